/*
 * AppLovin MAX mediation adapter that serves Bigo rewarded-video ads. initialize starts the Bigo
 * SDK and builds one ad request from the MAX ad unit id. loadRewardedAd loads with that request
 * and keeps the loaded ad, and showRewardedAd shows it. Bigo's interaction events on each loaded
 * ad become calls on the MAX listener passed to the load that produced it, so MAX sees display,
 * click, reward, hide and display-failure events. loadRewardedAd relies on initialize having built
 * the request first.
 */
package com.syvitor.sdk.ad;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.MediationAdapterBase;
import com.applovin.sdk.AppLovinSdk;
import com.syvitor.util.LogUtil;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

public class BigoAdsMediationAdapter extends MediationAdapterBase implements MaxRewardedAdapter {

    //AD
    private RewardVideoAdRequest rewardVideoAdRequest;
    private String TAG = "BigoAdsMediationAdapter";
    /**
     * The single ad kept between load and show; it is null before the first load and after a
     * failed load or onDestroy.
     */
    private RewardVideoAd mRewardVideoAd = null;

    public BigoAdsMediationAdapter(AppLovinSdk appLovinSdk) {
        super(appLovinSdk);
    }

    @Override
    public void initialize(MaxAdapterInitializationParameters maxAdapterInitializationParameters, Activity activity, MaxAdapter.OnCompletionListener onCompletionListener) {
        LogUtil.d(TAG, "initialize --- ");

        // MAX is told at once that initialization has started, and success is reported later from
        // Bigo's own callback.
        onCompletionListener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZING, "");
        AdConfig adConfig = new AdConfig.Builder()
                .setAppId("YOUR_BIGO_APP_ID")
                .setDebug(LogUtil.isDebug)
                .build();
        BigoAdSdk.initialize(activity, adConfig, new BigoAdSdk.InitListener()
        {
            @Override
            public void onInitialized() {
                onCompletionListener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS, "");
            }
        });

        String unitId = maxAdapterInitializationParameters.getAdUnitId();
        // Only logged, alongside the unit id.
        String parametersId = maxAdapterInitializationParameters.toString();
        LogUtil.d(TAG, "initialize --- unitId: "+unitId+", parametersId: "+parametersId);
        // The request is built once here and reused by every loadRewardedAd; its slot id is unitId.
        rewardVideoAdRequest = new RewardVideoAdRequest.Builder().withSlotId(unitId).build();
    }

    @Override
    public String getSdkVersion() {
        return null;
    }

    @Override
    public String getAdapterVersion() {
        return null;
    }

    @Override
    public void onDestroy() {
        if(mRewardVideoAd !=null) {
            mRewardVideoAd.destroy();
            mRewardVideoAd = null;
        }
    }

    @Override
    public void loadRewardedAd(MaxAdapterResponseParameters maxAdapterResponseParameters, Activity activity, MaxRewardedAdapterListener maxRewardedAdapterListener) {
        // Each load builds a new loader, but every loader sends the same request built in
        // initialize.
        RewardVideoAdLoader loader = new RewardVideoAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<RewardVideoAd>() {
                    @Override
                    public void onError(AdError adError) {
                        LogUtil.d(TAG,"initialize --- LoaderError");
                        // Any Bigo load error reaches MAX as INVALID_LOAD_STATE, and the stored ad
                        // is dropped so that showRewardedAd reports not ready.
                        maxRewardedAdapterListener.onRewardedAdLoadFailed(MaxAdapterError.INVALID_LOAD_STATE);
                        mRewardVideoAd = null;
                    }
                    @Override
                    public void onAdLoaded(RewardVideoAd rewardVideoAd) {
                        LogUtil.d(TAG,"initialize --- onAdLoaded");
                        // The stored ad is replaced on every successful load, and the previous
                        // one is destroyed first.
                        if (mRewardVideoAd != null) {
                            mRewardVideoAd.destroy();
                        }
                        mRewardVideoAd = rewardVideoAd;
                        // The interaction listener is attached before MAX hears of the load, so
                        // events from a later show reach this load's MAX listener.
                        SetRewardVideoAdInteractionListener(maxRewardedAdapterListener);
                        maxRewardedAdapterListener.onRewardedAdLoaded();
                    }
                })
                .build();
        loader.loadAd(rewardVideoAdRequest);
    }

    @Override
    public void showRewardedAd(MaxAdapterResponseParameters maxAdapterResponseParameters, Activity activity, MaxRewardedAdapterListener maxRewardedAdapterListener) {
        // An expired ad is not shown, and MAX gets AD_NOT_READY instead, the same as when nothing
        // has loaded.
        if(mRewardVideoAd!=null && !mRewardVideoAd.isExpired()) {
            mRewardVideoAd.show();
        }else{
            maxRewardedAdapterListener.onRewardedAdDisplayFailed(MaxAdapterError.AD_NOT_READY);
        }
    }

    //Ad InteractionListener
    public void SetRewardVideoAdInteractionListener(MaxRewardedAdapterListener maxRewardedAdapterListener) {
        // Must be called only after mRewardVideoAd is set, because it calls a method on that field
        // directly.
        LogUtil.d(TAG, "SetRewardVideoAdInteractionListener ---");
        mRewardVideoAd.setAdInteractionListener(new RewardAdInteractionListener() {
            @Override
            public void onAdRewarded() {
                LogUtil.d(TAG, "RewardVideoAd --- onAdRewarded");
                // The reward passed to MAX has amount 0 and no label.
                MaxReward reward = new MaxReward() {
                    @Override
                    public int getAmount() {
                        return 0;
                    }

                    @Override
                    public String getLabel() {
                        return null;
                    }
                };
                maxRewardedAdapterListener.onUserRewarded(reward);
            }

            @Override
            public void onAdError(AdError adError) {
                LogUtil.d(TAG, "RewardVideoAd --- onAdError");
                // A Bigo error during display reaches MAX as AD_DISPLAY_FAILED.
                maxRewardedAdapterListener.onRewardedAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
            }

            @Override
            public void onAdImpression() {
                LogUtil.d(TAG, "RewardVideoAd --- onAdImpression");
                // MAX counts the impression as the display, not the open event.
                maxRewardedAdapterListener.onRewardedAdDisplayed();
            }

            @Override
            public void onAdClicked() {
                LogUtil.d(TAG, "RewardVideoAd --- onAdClicked");
                maxRewardedAdapterListener.onRewardedAdClicked();
            }

            @Override
            public void onAdOpened() {
                // Opening only logs, and MAX is not notified.
                LogUtil.d(TAG, "RewardVideoAd --- onAdOpened");
            }

            @Override
            public void onAdClosed() {
                LogUtil.d(TAG, "RewardVideoAd --- onAdClosed");
                // Closing the ad reports it to MAX as hidden.
                maxRewardedAdapterListener.onRewardedAdHidden();
            }
        });
    }
}
