/*
 * Connects MoPub mediation, with AppLovin, InMobi and Vungle set up alongside it, to the load,
 * readiness, show and callback lifecycle defined by AdControllerBase. Init posts SDK startup to
 * the UI thread, and only when MoPub reports that initialization has finished does it load the
 * static interstitial and the rewarded ad and start the base timer. Three interstitial slots,
 * keyed by the strings "Static", "Video" and "Scene", are created lazily, loaded and shown on the
 * UI thread, and report their events to the base class tagged with the matching E_AdType. A single
 * rewarded unit is tracked through the isEnable flag and MoPub's own cache. Each impression is
 * forwarded to Adjust as ad revenue until Destroy removes the listener.
 */
package com.syvitor.sdk.ad;

import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.applovin.sdk.AppLovinSdk;
import com.syvitor.util.LogUtil;
import com.inmobi.sdk.InMobiSdk;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.InMobiAdapterConfiguration;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedAdListener;
import com.mopub.mobileads.MoPubRewardedAds;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.VungleAdapterConfiguration;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionListener;
import com.mopub.network.ImpressionsEmitter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The overridden Load and Show methods call the base version before touching MoPub objects, and
 * every MoPub callback is passed back through AdMoPubController.super.On... so the base class sees
 * each load, open, click, close and reward event.
 */
public class AdMoPubController extends AdControllerBase {

    private static String TAG = "AdMoPubController";

    //激励
    private String RewardVideo_One_UnitId = "YOUR_MOPUB_REWARDED_AD_UNIT_ID";
    /**
     * RewardVideo_One_UnitId is the unit given to SdkConfiguration.Builder in Init and the one
     * used by every rewarded load, show and readiness check in this class.
     */
    private String RewardVideo_Two_UnitId = "";

    //插屏广告
    private MoPubInterstitial mInterstitialStatic;
    /**
     * Each interstitial field stays null until LoadAdInterstitial first asks for its type; after
     * that the same instance is reused and only its listener is replaced on each load.
     */
    private MoPubInterstitial mInterstitialVideo;
    private MoPubInterstitial mInterstitialScene;

    //插屏广告ID
    private String Interstitial_Static_UnitId = "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID";
    /**
     * A unit ID is bound to its MoPubInterstitial only when that instance is first created, so
     * changing one of these fields later does not affect an instance that already exists.
     */
    private String Interstitial_Video_UnitId = "";
    private String Interstitial_Scene_UnitId = "";

    /**
     * Set true on a rewarded load success and false on a load failure; nothing else here changes
     * it, so it keeps its last value after an ad is shown or closed.
     */
    private boolean isEnable = false;

    @Override
    public void Init(Activity activity) {
        // mActivity is inherited from AdControllerBase, and super.Init runs before anything in
        // this method uses it.
        super.Init(activity);
        LogUtil.d(TAG, "Init --- ");
        // SDK startup is posted to the UI thread, while the impression listener further down is
        // registered straight away on the calling thread, so it can be in place before MoPub
        // finishes initializing.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppLovinSdk.initializeSdk(mActivity);
                // This map holds the Vungle appId and is handed to the Vungle adapter through
                // withMediatedNetworkConfiguration; AppLovin and InMobi are initialized directly,
                // before MoPub.
                Map<String, String> config = new HashMap<String, String>();
                config.put("appId", "YOUR_VUNGLE_APP_ID");
                // The InMobi callback does nothing with its error argument, so MoPub
                // initialization below goes ahead whatever InMobi reports.
                InMobiSdk.init(mActivity, "YOUR_INMOBI_ACCOUNT_ID", null, error -> { });

                // The rewarded unit ID serves as the initialization unit, log level NONE turns
                // MoPub logging off, Vungle and InMobi are added as extra mediated networks, and
                // legitimate interest is disallowed.
                SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(RewardVideo_One_UnitId)
                        .withLogLevel(MoPubLog.LogLevel.NONE)
                        .withAdditionalNetwork(VungleAdapterConfiguration.class.getName())
                        .withMediatedNetworkConfiguration(VungleAdapterConfiguration.class.getName(), config)
                        .withAdditionalNetwork(InMobiAdapterConfiguration.class.getName())
                        .withLegitimateInterestAllowed(false)
                        .build();
                MoPub.initializeSdk(mActivity, sdkConfiguration, new SdkInitializationListener() {
                    @Override
                    public void onInitializationFinished() {

                        // Ad loads are started only here, after initialization has finished; the
                        // Video and Scene interstitials are never loaded at startup and wait for
                        // an explicit LoadAdInterstitial call.
                        LogUtil.d(TAG, "Init --- InitializationFinished");

                        // LoadAdInterstitial dispatches on string literals, so this call relies on
                        // E_AdType.Static.toString() producing exactly "Static".
                        LoadAdInterstitial(E_AdType.Static.toString());
                        LoadAdRewardVideo();

                        // The base timer is started only once MoPub is ready, after both initial
                        // loads have been requested.
                        AdMoPubController.super.StartTimer();//启动定时执行方法;
                    }
                });
            }
        });
        // The listener is stored in a field as it is registered so that Destroy can remove this
        // exact instance.
        ImpressionsEmitter.addListener(impressionListener = new ImpressionListener() {
            @Override
            public void onImpression(String adUnitId, ImpressionData impressionData) {
                //广告回调 impressionData.jsonRepresentation
                LogUtil.d(TAG, String.format("onImpression --- [adUnitId = %s][impressionData = %s ]", adUnitId, impressionData != null));
                // Impressions without data are only logged. Otherwise the JSON form is sent to
                // Adjust as revenue with source "mopub", and any exception is caught and printed
                // so that it does not propagate out of MoPub's callback.
                if (impressionData != null) {
                    try {
                        Adjust.trackAdRevenue("mopub", impressionData.getJsonRepresentation());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private ImpressionListener impressionListener;

    /**
     * Creates the static interstitial on first use and attaches a fresh listener on every call;
     * each MoPub event is mapped to the base handler with E_AdType.Static. The Video and Scene
     * versions below follow the same pattern with their own field, unit ID and type.
     */
    private void CreateInterstitialStaticAd() {

        LogUtil.d(TAG, "CreateInterstitialStaticAd --- mInterstitialStatic = " + (mInterstitialStatic == null));

        if (mInterstitialStatic == null) {
            mInterstitialStatic = new MoPubInterstitial(mActivity, Interstitial_Static_UnitId);
        }

        mInterstitialStatic.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                LogUtil.d(TAG, String.format("CreateInterstitialStaticAd  ---  onInterstitialLoaded  [mInterstitialStatic=%b][isReady=%b]", mInterstitialStatic != null , mInterstitialStatic.isReady()));
                // A load is reported only if the instance exists and MoPub says it is ready, so a
                // load event that is not yet showable produces no base notification.
                if(mInterstitialStatic != null && mInterstitialStatic.isReady()){
                    AdMoPubController.super.OnInterstitialLoaded(E_AdType.Static);
                }
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                LogUtil.d(TAG, String.format("CreateInterstitialStaticAd  ---  onInterstitialFailed  [interstitial=%s][errorCode=%s]", interstitial.isReady(), errorCode));
                // Failures are reported unconditionally, and nothing in this listener retries; a
                // new attempt needs another LoadAdInterstitial("Static") call.
                AdMoPubController.super.OnInterstitialFailedToLoad(E_AdType.Static);
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                LogUtil.d(TAG, String.format("CreateInterstitialStaticAd  ---  onInterstitialShown  [interstitial=%s]", interstitial.isReady()));
                AdMoPubController.super.OnInterstitialOpened(E_AdType.Static);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                LogUtil.d(TAG, String.format("CreateInterstitialStaticAd  ---  onInterstitialClicked  [interstitial=%s]", interstitial.isReady()));
                AdMoPubController.super.OnInterstitialClicked(E_AdType.Static);
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                LogUtil.d(TAG, String.format("CreateInterstitialStaticAd  ---  onInterstitialDismissed  [interstitial=%s]", interstitial.isReady()));
                // Dismissal is passed to the base class, and this listener does not start a reload
                // by itself.
                AdMoPubController.super.OnInterstitialClosed(E_AdType.Static);
            }
        });
    }

    /**
     * Same lazy creation and listener replacement as the static slot, using
     * Interstitial_Video_UnitId and reporting every event as E_AdType.Video.
     */
    private void CreateInterstitialVideoAd() {

        LogUtil.d(TAG, "CreateInterstitialVideoAd --- mInterstitialVideo = " + (mInterstitialVideo == null));

        if (mInterstitialVideo == null) {
            mInterstitialVideo = new MoPubInterstitial(mActivity, Interstitial_Video_UnitId);
        }

        mInterstitialVideo.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                LogUtil.d(TAG, String.format("CreateInterstitialVideoAd  ---  onInterstitialLoaded  [mInterstitialVideo=%b][isReady=%b]", mInterstitialVideo != null , mInterstitialVideo.isReady()));
                if(mInterstitialVideo != null && mInterstitialVideo.isReady()){
                    AdMoPubController.super.OnInterstitialLoaded(E_AdType.Video);
                }
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                LogUtil.d(TAG, String.format("CreateInterstitialVideoAd  ---  onInterstitialFailed  [interstitial=%s][errorCode=%s]", interstitial.isReady(), errorCode));
                AdMoPubController.super.OnInterstitialFailedToLoad(E_AdType.Video);
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                LogUtil.d(TAG, String.format("CreateInterstitialVideoAd  ---  onInterstitialShown  [interstitial=%s]", interstitial.isReady()));
                AdMoPubController.super.OnInterstitialOpened(E_AdType.Video);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                LogUtil.d(TAG, String.format("CreateInterstitialVideoAd  ---  onInterstitialClicked  [interstitial=%s]", interstitial.isReady()));
                AdMoPubController.super.OnInterstitialClicked(E_AdType.Video);
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                LogUtil.d(TAG, String.format("CreateInterstitialVideoAd  ---  onInterstitialDismissed  [interstitial=%s]", interstitial.isReady()));
                AdMoPubController.super.OnInterstitialClosed(E_AdType.Video);
            }
        });
    }

    /**
     * Same lazy creation and listener replacement as the static slot, using
     * Interstitial_Scene_UnitId and reporting every event as E_AdType.Scene.
     */
    private void CreateInterstitialSceneAd() {

        LogUtil.d(TAG, "CreateInterstitialSceneAd --- mInterstitialScene = " + (mInterstitialScene == null));

        if (mInterstitialScene == null) {
            mInterstitialScene = new MoPubInterstitial(mActivity, Interstitial_Scene_UnitId);
        }

        mInterstitialScene.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                LogUtil.d(TAG, String.format("CreateInterstitialSceneAd  ---  onInterstitialLoaded  [mInterstitialScene=%b][isReady=%b]", mInterstitialScene != null , mInterstitialScene.isReady()));
                if(mInterstitialScene != null && mInterstitialScene.isReady()){
                    AdMoPubController.super.OnInterstitialLoaded(E_AdType.Scene);
                }
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                LogUtil.d(TAG, String.format("CreateInterstitialSceneAd  ---  onInterstitialFailed  [interstitial=%s][errorCode=%s]", interstitial.isReady(), errorCode));
                AdMoPubController.super.OnInterstitialFailedToLoad(E_AdType.Scene);
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                LogUtil.d(TAG, String.format("CreateInterstitialSceneAd  ---  onInterstitialShown  [interstitial=%s]", interstitial.isReady()));
                AdMoPubController.super.OnInterstitialOpened(E_AdType.Scene);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                LogUtil.d(TAG, String.format("CreateInterstitialSceneAd  ---  onInterstitialClicked  [interstitial=%s]", interstitial.isReady()));
                AdMoPubController.super.OnInterstitialClicked(E_AdType.Scene);
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                LogUtil.d(TAG, String.format("CreateInterstitialSceneAd  ---  onInterstitialDismissed  [interstitial=%s]", interstitial.isReady()));
                AdMoPubController.super.OnInterstitialClosed(E_AdType.Scene);
            }
        });
    }

    @Override
    public void LoadAdInterstitial(String type) {

        LogUtil.d(TAG, String.format("LoadAdInterstitial --- [adType=%s][mInterstitialStatic=%b][mInterstitialVideo=%b][mInterstitialScene=%b]",type,mInterstitialStatic!=null,mInterstitialVideo!=null,mInterstitialScene!=null));

        // The base version is called for every type string, including ones that match none of the
        // branches below.
        super.LoadAdInterstitial(type);

        // Matching is exact and case-sensitive on "Static", "Video" and "Scene"; any other string
        // does nothing past the base call, and a null type throws NullPointerException at equals.
        if (type.equals("Static")) {
            // Creation happens on the calling thread, while load() is posted to the UI thread, and
            // the null check runs again there before loading.
            CreateInterstitialStaticAd();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialStatic != null) {
                        mInterstitialStatic.load();
                    }
                }
            });
        }
        else if (type.equals("Video")) {
            CreateInterstitialVideoAd();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialVideo != null) {
                        mInterstitialVideo.load();
                    }
                }
            });
        }
        else if (type.equals("Scene")) {
            CreateInterstitialSceneAd();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialScene != null) {
                        mInterstitialScene.load();
                    }
                }
            });
        }
    }

    /**
     * Returns MoPub's isReady for the matching slot. For example, AdInterstitialEnable("Video")
     * before any LoadAdInterstitial("Video") returns false, because mInterstitialVideo is still
     * null; an unknown type also falls through to false.
     */
    @Override
    public boolean AdInterstitialEnable(String type) {

        LogUtil.d(TAG, String.format("AdInterstitialEnable --- [adType=%s][mInterstitialStatic=%b][mInterstitialVideo=%b][mInterstitialScene=%b]", type, mInterstitialStatic!=null, mInterstitialVideo!=null, mInterstitialScene!=null));

        if (type.equals("Static")) {
            if (mInterstitialStatic != null) {
                LogUtil.d(TAG, String.format("AdInterstitialEnable --- [mInterstitialStatic.isReady=%b]", mInterstitialStatic.isReady()));
                return mInterstitialStatic.isReady();
            }
        }
        else if (type.equals("Video")) {
            if (mInterstitialVideo != null) {
                LogUtil.d(TAG, String.format("AdInterstitialEnable --- [mInterstitialVideo.isReady=%b]", mInterstitialVideo.isReady()));
                return mInterstitialVideo.isReady();
            }
        }
        else if (type.equals("Scene")) {
            if (mInterstitialScene != null) {
                LogUtil.d(TAG, String.format("AdInterstitialEnable --- [mInterstitialScene.isReady=%b]", mInterstitialScene.isReady()));
                return mInterstitialScene.isReady();
            }
        }

        return false;
    }

    @Override
    public void ShowAdInterstitial(String type) {

        LogUtil.d(TAG, String.format("ShowAdInterstitial --- [adType=%s][mInterstitialStatic=%b][mInterstitialVideo=%b][mInterstitialScene=%b]",type,mInterstitialStatic!=null,mInterstitialVideo!=null,mInterstitialScene!=null));

        // The base version is called before readiness is checked, so it runs even when nothing
        // ends up being shown.
        super.ShowAdInterstitial(type);

        if (type.equals("Static")) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Readiness is checked again on the UI thread at the moment of showing; if the
                    // ad is not ready, show() is skipped and no callback reaches the base class.
                    if (mInterstitialStatic != null && mInterstitialStatic.isReady()) {
                        mInterstitialStatic.show();
                    }
                }
            });
        }
        else if (type.equals("Video")) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialVideo != null && mInterstitialVideo.isReady()) {
                        mInterstitialVideo.show();
                    }
                }
            });
        }
        else if (type.equals("Scene")) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialScene != null && mInterstitialScene.isReady()) {
                        mInterstitialScene.show();
                    }
                }
            });
        }
    }

    /* Video */

    public void CreateRewardVideoAd() {
        // Installs the rewarded listener through a static MoPubRewardedAds setter, so one listener
        // handles events for any rewarded unit, and each call passes in a new listener object.
        LogUtil.d(TAG, "CreateRewardVideoAd");
        MoPubRewardedAds.setRewardedAdListener(new MoPubRewardedAdListener() {
            @Override
            public void onRewardedAdLoadSuccess(String adUnitId) {
                // isEnable is set for whichever unit loaded, but the base class is told of success
                // only if MoPub holds an ad for RewardVideo_One_UnitId.
                isEnable = true;
                LogUtil.d(TAG, String.format("CreateRewardVideoAd  ---  onRewardedVideoLoadSuccess  [adUnitId=%s][isEnable=%b][hasRewardedVideo=%b]", adUnitId, isEnable, MoPubRewardedVideos.hasRewardedVideo(adUnitId)));
                if (MoPubRewardedAds.hasRewardedAd(RewardVideo_One_UnitId)) {
                    AdMoPubController.super.OnRewardedVideoAdLoaded();
                }
            }

            @Override
            public void onRewardedAdLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
                isEnable = false;
                LogUtil.d(TAG, String.format("CreateRewardVideoAd  ---  onRewardedVideoLoadFailure  [adUnitId=%s][isEnable=%b][hasRewardedVideo=%b][errorCode=%s]", adUnitId, isEnable, MoPubRewardedVideos.hasRewardedVideo(adUnitId), errorCode));
                // Failure reaches the base class only when no ad is cached for the main unit. For
                // example, a failed reload while an earlier ad is still cached clears isEnable but
                // sends no failure notice.
                if (!MoPubRewardedAds.hasRewardedAd(RewardVideo_One_UnitId)) {
                    AdMoPubController.super.OnRewardedVideoAdFailedToLoad();
                }
            }

            @Override
            public void onRewardedAdStarted(String adUnitId) {
                LogUtil.d(TAG, String.format("CreateRewardVideoAd  ---  onRewardedVideoStarted  [adUnitId=%s][isEnable=%b][hasRewardedVideo=%b]", adUnitId, isEnable, MoPubRewardedAds.hasRewardedAd(adUnitId)));
                AdMoPubController.super.OnRewardedVideoStarted();
            }

            @Override
            public void onRewardedAdShowError(String adUnitId, MoPubErrorCode errorCode) {
                LogUtil.d(TAG, String.format("CreateRewardVideoAd  ---  onRewardedVideoPlaybackError  [adUnitId=%s][isEnable=%b][hasRewardedVideo=%b][errorCode=%s]", adUnitId, isEnable, MoPubRewardedAds.hasRewardedAd(adUnitId), errorCode));
                // Both show errors reported by MoPub and the no-ad case in ShowAdRewardVideo end
                // up in OnRewardedVideoDisplayFailed.
                AdMoPubController.super.OnRewardedVideoDisplayFailed();
            }

            @Override
            public void onRewardedAdClicked(String adUnitId) {
                LogUtil.d(TAG, String.format("CreateRewardVideoAd  ---  onRewardedVideoClicked  [adUnitId=%s][isEnable=%b][hasRewardedVideo=%b]", adUnitId, isEnable, MoPubRewardedAds.hasRewardedAd(adUnitId)));
                AdMoPubController.super.OnRewardedVideoClick();
            }

            @Override
            public void onRewardedAdClosed(String adUnitId) {
                LogUtil.d(TAG, String.format("CreateRewardVideoAd  ---  onRewardedVideoClosed  [adUnitId=%s][isEnable=%b][hasRewardedVideo=%b]", adUnitId, isEnable, MoPubRewardedAds.hasRewardedAd(adUnitId)));
                AdMoPubController.super.OnRewardedVideoAdClosed();
            }

            @Override
            public void onRewardedAdCompleted(Set<String> adUnitIds, MoPubReward reward) {
                LogUtil.d(TAG, String.format("CreateRewardVideoAd  ---  onRewardedVideoCompleted  [adUnitId=%s][isEnable=%b][hasRewardedVideo=%b]", adUnitIds, isEnable, MoPubRewardedAds.hasRewardedAd(adUnitIds.toString())));
                // The reward is passed to the base class as its toString() form; the set of unit
                // IDs is only logged.
                AdMoPubController.super.OnRewarded(reward.toString());
            }
        });
    }

    @Override
    public void LoadAdRewardVideo() {

        LogUtil.d(TAG, "LoadAdRewardVideo --- ");

        // The order is base bookkeeping, then the listener is reinstalled, then the load is posted
        // to the UI thread, so the listener is already set when the load request is made.
        super.LoadAdRewardVideo();

        CreateRewardVideoAd();

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MoPubRewardedAds.loadRewardedAd(RewardVideo_One_UnitId);
            }
        });
    }

    @Override
    public boolean AdRewardVideoEnable() {

        LogUtil.d(TAG, String.format("AdRewardVideoEnable --- [hasRewardedVideo1=%b][isEnable=%b]", MoPubRewardedAds.hasRewardedAd(RewardVideo_One_UnitId), isEnable));

        // All three must hold: the base load state equals State_Load_Success, MoPub has a cached
        // ad for the main unit, and isEnable is true. After a load failure isEnable is false, so
        // this returns false even if an older ad is still cached.
        return State_LoadRewardVideo == State_Load_Success && MoPubRewardedAds.hasRewardedAd(RewardVideo_One_UnitId) && isEnable;
    }

    @Override
    public void ShowAdRewardVideo() {

        LogUtil.d(TAG, "ShowAdRewardVideo --- ");

        super.ShowAdRewardVideo();

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // If no ad is cached, the display failure is reported to the base class at once
                // instead of calling showRewardedAd.
                if (MoPubRewardedAds.hasRewardedAd(RewardVideo_One_UnitId)) {
                    MoPubRewardedAds.showRewardedAd(RewardVideo_One_UnitId);
                } else {
                    AdMoPubController.super.OnRewardedVideoDisplayFailed();
                }
            }
        });
    }

    @Override
    public void Destroy() {

        // Each interstitial is destroyed only if it was created, which means its type was
        // requested through LoadAdInterstitial at least once.
        if(mInterstitialStatic != null) {
            mInterstitialStatic.destroy();
        }

        if(mInterstitialVideo != null) {
            mInterstitialVideo.destroy();
        }

        if(mInterstitialScene != null) {
            mInterstitialScene.destroy();
        }

        // The field is cleared after the listener is removed, so a second Destroy call skips
        // removeListener.
        if(impressionListener != null) {
            ImpressionsEmitter.removeListener(impressionListener);
            impressionListener = null;
        }
    }
}
