/*
 * Runs two interstitial and two rewarded AppLovin MAX ad units side by side, passing their
 * lifecycle events to the base-class hooks and reporting them to analytics. InitAd starts the SDK
 * on the UI thread. Once the SDK reports it is initialized, it creates and loads all four units,
 * and each Create method builds its unit once and then loads it. The ready checks return true when
 * either unit of a kind is loaded, and the show methods prefer the _02 unit and fall back to the
 * first. Show, show-end and failure events go through AdAnalytics, where a display failure is
 * resent on a shared timer until a later successful display stops it. Paid revenue goes to Adjust
 * and to the analytics manager.
 */
package com.syvitor.sdk.ad;

import android.app.Activity;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.syvitor.sdk.analyticsNew.AnalyticsNewManager;
import com.syvitor.sdk.analyticsNew.E_AnalyticsNewType;
import com.syvitor.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AdController extends AdControllerBase implements MaxAdRevenueListener {
    private String TAG = "AdController";
    private MaxInterstitialAd interstitialAd;
    /**
     * Set by ShowInterstitialAd just before an ad is shown and read by the listeners of both
     * interstitial units, so events from either unit carry the position of the latest show
     * request.
     */
    private String interstitialAdPosition;
    private int retryAttemptInterstitial;
    /**
     * Counts load failures of the second interstitial unit only and is never reset in this class,
     * so from the third failure on that unit's failures no longer reach
     * OnInterstitialAdFailedToLoad.
     */
    private int interstitial_load_fail;
    private String INTERSTITIAL_UNIT_ID = "YOUR_INTERSTITIAL_UNIT_ID";

    private int retryAttemptRewarded;
    /**
     * Same cap as interstitial_load_fail, applied only to the second rewarded unit's load
     * failures.
     */
    private int rewarded_load_fail;
    /**
     * Set by ShowRewardVideoAd and shared by both rewarded listeners, which put it into every
     * rewarded analytics event.
     */
    private String rewardedAdPosition;
    private String REWARDED_UNIT_ID = "YOUR_REWARDED_UNIT_ID";

    private MaxInterstitialAd interstitialAd_02;
    private String INTERSTITIAL_UNIT_ID_02 = "YOUR_INTERSTITIAL_UNIT_ID_02";

    /**
     * Obtained through MaxRewardedAd.getInstance keyed by the unit id, unlike the interstitials,
     * which are constructed directly.
     */
    private MaxRewardedAd rewardedAd;
    private MaxRewardedAd rewardedAd_02;
    private String REWARDED_UNIT_ID_02 = "YOUR_REWARDED_UNIT_ID_02";

    @Override
    public void InitAd(Activity activity) {
        super.InitAd(activity);
        // Until the initialization callback below runs, all four unit fields stay null. Public
        // Load calls then reach only the base class, and the ready checks return false.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The mediation provider "max" selects AppLovin MAX mediation for every unit
                // created after initialization.
                AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY")
                        .setMediationProvider("max")
                        .build();
                AppLovinSdk.getInstance(mActivity).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
                    @Override
                    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                        LogUtil.d(TAG, "InitAd --- onSdkInitialized");
                        // Each Create call builds its unit and immediately requests a load, so all
                        // four units start loading as soon as the SDK is ready.
                        CreateInterstitialAd();
                        CreateRewardVideoAd();
                        CreateInterstitialAd_02();
                        CreateRewardVideoAd_02();
                    }
                });
            }
        });
    }

    // Interstitials
    private void CreateInterstitialAd() {
        // The null guard makes Create idempotent: a repeated call reuses the existing unit and its
        // listener and only triggers another load.
        if (interstitialAd == null) {
            interstitialAd = new MaxInterstitialAd(INTERSTITIAL_UNIT_ID);
            // Routing revenue to this object sends every paid impression from this unit to
            // onAdRevenuePaid.
            interstitialAd.setRevenueListener(this);
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(final MaxAd ad) {
                    OnInterstitialAdLoaded();
                }

                @Override
                public void onAdDisplayed(final MaxAd ad) {
                    // The country code from the SDK configuration is only logged and is not added
                    // to the analytics event.
                    String countryCode = AppLovinSdk.getInstance(mActivity).getConfiguration().getCountryCode();
                    LogUtil.d(TAG, "Interstitial  onAdDisplayed --- countryCode = " + countryCode);
                    OnInterstitialAdDisplay();
                    // A successful display stops the timer that keeps resending an earlier display
                    // failure.
                    StopAdDisplayFailedTimer();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ad_position", interstitialAdPosition);
                        jsonObject.put("ad_type", "interstitial_video");
                        jsonObject.put("ad_network", ad.getNetworkName());
                        // The revenue value from the ad is reported with a fixed currency label of
                        // USD.
                        jsonObject.put("ad_revenue", ad.getRevenue());
                        jsonObject.put("ad_revenue_currency","USD");
                        AdAnalytics("ad_show", jsonObject.toString(), false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdHidden(final MaxAd ad) {
                    LogUtil.d(TAG, "Interstitial  onAdHidden --- ");
                    OnInterstitialAdClosed();
                    // Interstitial revenue is passed on when the ad closes, whereas the rewarded
                    // units pass it on when the reward is granted.
                    AdUACommunication.AdRevenue(ad.getRevenue());
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ad_position", interstitialAdPosition);
                        jsonObject.put("ad_type", "interstitial_video");
                        jsonObject.put("ad_network", ad.getNetworkName());
                        jsonObject.put("ad_revenue", ad.getRevenue());
                        jsonObject.put("ad_revenue_currency","USD");
                        AdAnalytics("ad_show_end", jsonObject.toString(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(final MaxAd ad) {
                    OnInterstitialAdClicked();
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    // The first interstitial unit forwards every load failure with no cap, unlike
                    // the second unit.
                    OnInterstitialAdFailedToLoad();
                }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    String countryCode = AppLovinSdk.getInstance(mActivity).getConfiguration().getCountryCode();
                    LogUtil.d(TAG, "Interstitial  onAdDisplayFailed --- countryCode = " + countryCode);
                    OnInterstitialDisplayFailed();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ad_position", interstitialAdPosition);
                        jsonObject.put("ad_type", "interstitial_video");
                        jsonObject.put("fail_code", error.getCode());
                        jsonObject.put("fail_reason", error.getMessage());    // 错误信息
                        // Passing true makes AdAnalytics resend this failure event every 4 seconds
                        // until some ad is displayed.
                        AdAnalytics("ad_fail", jsonObject.toString(), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Runs whether the unit was just created or already existed, so every Create call results
        // in a load request.
        LoadInterstitialAd();
    }

    @Override
    public void LoadInterstitialAd() {
        // The base hook runs first. If the unit has not been created yet, only that hook runs and
        // no SDK load is requested.
        super.LoadInterstitialAd();
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }
    private void CreateInterstitialAd_02() {
        if (interstitialAd_02 == null) {
            interstitialAd_02 = new MaxInterstitialAd(INTERSTITIAL_UNIT_ID_02);
            interstitialAd_02.setRevenueListener(this);
            interstitialAd_02.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(final MaxAd ad) {
                    OnInterstitialAdLoaded();
                }

                @Override
                public void onAdDisplayed(final MaxAd ad) {
                    String countryCode = AppLovinSdk.getInstance(mActivity).getConfiguration().getCountryCode();
                    LogUtil.d(TAG, "Interstitial  onAdDisplayed --- countryCode = " + countryCode);
                    OnInterstitialAdDisplay();
                    StopAdDisplayFailedTimer();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ad_position", interstitialAdPosition);
                        jsonObject.put("ad_type", "interstitial_video");
                        jsonObject.put("ad_network", ad.getNetworkName());
                        jsonObject.put("ad_revenue", ad.getRevenue());
                        jsonObject.put("ad_revenue_currency","USD");
                        AdAnalytics("ad_show", jsonObject.toString(), false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdHidden(final MaxAd ad) {
                    LogUtil.d(TAG, "Interstitial  onAdHidden --- ");
                    OnInterstitialAdClosed();
                    AdUACommunication.AdRevenue(ad.getRevenue());
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ad_position", interstitialAdPosition);
                        jsonObject.put("ad_type", "interstitial_video");
                        jsonObject.put("ad_network", ad.getNetworkName());
                        jsonObject.put("ad_revenue", ad.getRevenue());
                        jsonObject.put("ad_revenue_currency","USD");
                        AdAnalytics("ad_show_end", jsonObject.toString(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(final MaxAd ad) {
                    OnInterstitialAdClicked();
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    // Worked example: on failures 1 and 2 the counter reaches 1 and 2 and the hook
                    // is called. On failure 3 the counter hits 3, which satisfies >= 3, so the
                    // hook is skipped, as it is for every later failure.
                    interstitial_load_fail ++;
                    if (interstitial_load_fail >= 3) {
                        return;
                    }
                    OnInterstitialAdFailedToLoad();
                }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    String countryCode = AppLovinSdk.getInstance(mActivity).getConfiguration().getCountryCode();
                    LogUtil.d(TAG, "Interstitial  onAdDisplayFailed --- countryCode = " + countryCode);
                    OnInterstitialDisplayFailed();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ad_position", interstitialAdPosition);
                        jsonObject.put("ad_type", "interstitial_video");
                        jsonObject.put("fail_code", error.getCode());
                        jsonObject.put("fail_reason", error.getMessage());    // 错误信息
                        AdAnalytics("ad_fail", jsonObject.toString(), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        LoadInterstitialAd_02();
    }
    public void LoadInterstitialAd_02() {
        // Uses the same base hook as the first interstitial unit, so the base class cannot tell
        // which unit is loading.
        super.LoadInterstitialAd();
        if (interstitialAd_02 != null) {
            interstitialAd_02.loadAd();
        }
    }
    @Override
    public boolean InterstitialAdReady() {
        // Both units must exist before readiness is checked. If either is null, the result is
        // false even when the other unit has a loaded ad.
        if (interstitialAd == null) {
            return false;
        }
        if (interstitialAd_02 == null) {
            return false;
        }
        boolean isReady = interstitialAd.isReady();
        boolean isReady_02 = interstitialAd_02.isReady();
        LogUtil.d(TAG, "InterstitialAdReady --- isReady: " + isReady + ", isReady_02: " + isReady_02);
        Log.d(TAG, "InterstitialAdReady --- isReady: " + isReady + ", isReady_02: " + isReady_02);
        // One loaded unit is enough. The show method then picks whichever unit is ready.
        if (isReady_02 || isReady) {
            return true;
        }
        return false;
    }
    @Override
    public void ShowInterstitialAd(String adPosition) {
        super.ShowInterstitialAd(adPosition);
        LogUtil.d(TAG, "ShowInterstitialAd adPosition = " + adPosition);
        // The position is stored before the ad is shown so that the display and hide listeners of
        // either unit read the current value.
        interstitialAdPosition = adPosition;
        // The _02 unit is preferred when both are ready. If neither is ready, nothing is shown and
        // no event is sent, although the base hook has already run and the position has been
        // updated.
        if (interstitialAd_02.isReady()) {
            interstitialAd_02.showAd(mActivity);
        } else if (interstitialAd.isReady()) {
            interstitialAd.showAd(mActivity);
        }
    }

    // Rewarded Ad
    private void CreateRewardVideoAd() {
        if (rewardedAd == null) {
            // Both rewarded units register this object as their revenue listener, so revenue from
            // rewarded ads also flows to onAdRevenuePaid.
            rewardedAd = MaxRewardedAd.getInstance(REWARDED_UNIT_ID);
            rewardedAd.setRevenueListener(this);
            rewardedAd.setListener(new MaxRewardedAdListener() {
                public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                    LogUtil.d(TAG, "RewardVideo onUserRewarded --- ad_network = " + ad.getNetworkName() + "\n ad_revenue = " + ad.getRevenue());
                    // The reward hook, the completion hook, revenue reporting and the ad_show_end
                    // event all happen here. Rewarded show-end is therefore logged when the reward
                    // is granted, not when the ad closes.
                    OnRewarded();
                    String countryCode = AppLovinSdk.getInstance(mActivity).getConfiguration().getCountryCode();
                    LogUtil.d(TAG, "RewardVideo  onRewardedVideoCompleted --- countryCode = " + countryCode);
                    OnRewardedVideoCompleted();
                    AdUACommunication.AdRevenue(ad.getRevenue());
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ad_position", rewardedAdPosition);
                        jsonObject.put("ad_type", "rewarded_video");
                        jsonObject.put("ad_network", ad.getNetworkName());
                        jsonObject.put("ad_revenue", ad.getRevenue());
                        jsonObject.put("ad_revenue_currency","USD");
                        AdAnalytics("ad_show_end", jsonObject.toString(), false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                public void onAdLoaded(final MaxAd ad) {
                    LogUtil.d(TAG, "RewardVideo onAdLoaded --- ad_network = " + ad.getNetworkName() + "\n ad_revenue = " + ad.getRevenue());
                    OnRewardedVideoAdLoaded();
                }
                public void onAdDisplayed(final MaxAd ad) {
                    String countryCode = AppLovinSdk.getInstance(mActivity).getConfiguration().getCountryCode();
                    LogUtil.d(TAG, "RewardVideo  onAdDisplayed --- countryCode = " + countryCode);
                    OnRewardedVideoAdDisplay();
                    StopAdDisplayFailedTimer();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ad_position", rewardedAdPosition);
                        jsonObject.put("ad_type", "rewarded_video");
                        jsonObject.put("ad_network", ad.getNetworkName());
                        jsonObject.put("ad_revenue", ad.getRevenue());
                        jsonObject.put("ad_revenue_currency","USD");
                        AdAnalytics("ad_show", jsonObject.toString(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Closing a rewarded ad only calls the base hook, and no analytics event is sent
                // from here.
                public void onAdHidden(final MaxAd ad) {
                    OnRewardedVideoAdClosed();
                }
                public void onAdClicked(final MaxAd ad) {
                    OnRewardedVideoClick();
                }
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    LogUtil.d(TAG, "LoadRewardVideoAd --- onAdLoadFailed  retryAttemptRewarded = " + retryAttemptRewarded + ", error = " + error);
                    // The first rewarded unit forwards every load failure, while the _02 unit
                    // stops forwarding after its third failure.
                    OnRewardedVideoAdFailedToLoad();
                }
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    LogUtil.d(TAG, "RewardVideo  onAdDisplayFailed --- ");
                    OnRewardedVideoDisplayFailed();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ad_position", rewardedAdPosition);
                        jsonObject.put("ad_type", "rewarded_video");
                        jsonObject.put("fail_code", error.getCode());
                        jsonObject.put("fail_reason", error.getMessage());    // 错误信息
                        AdAnalytics("ad_fail", jsonObject.toString(), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Loads immediately after creation, or reloads an existing unit, the same way the
        // interstitial Create method does.
        LoadRewardVideoAd();
    }
    @Override
    public void LoadRewardVideoAd() {
        // If the rewarded unit has not been created yet, only the base hook runs.
        super.LoadRewardVideoAd();
        if (rewardedAd != null) {
            rewardedAd.loadAd();
        }
    }
    // Rewarded Ad_02
    private void CreateRewardVideoAd_02() {
        if (rewardedAd_02 == null) {
            rewardedAd_02 = MaxRewardedAd.getInstance(REWARDED_UNIT_ID_02);
            rewardedAd_02.setRevenueListener(this);
            rewardedAd_02.setListener(new MaxRewardedAdListener() {
                public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                    LogUtil.d(TAG, "RewardVideo onUserRewarded --- ad_network = " + ad.getNetworkName() + "\n ad_revenue = " + ad.getRevenue());
                    OnRewarded();
                    String countryCode = AppLovinSdk.getInstance(mActivity).getConfiguration().getCountryCode();
                    LogUtil.d(TAG, "RewardVideo  onRewardedVideoCompleted --- countryCode = " + countryCode);
                    OnRewardedVideoCompleted();
                    AdUACommunication.AdRevenue(ad.getRevenue());
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ad_position", rewardedAdPosition);
                        jsonObject.put("ad_type", "rewarded_video");
                        jsonObject.put("ad_network", ad.getNetworkName());
                        jsonObject.put("ad_revenue", ad.getRevenue());
                        jsonObject.put("ad_revenue_currency","USD");
                        AdAnalytics("ad_show_end", jsonObject.toString(), false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                public void onAdLoaded(final MaxAd ad) {
                    LogUtil.d(TAG, "RewardVideo onAdLoaded --- ad_network = " + ad.getNetworkName() + "\n ad_revenue = " + ad.getRevenue());
                    OnRewardedVideoAdLoaded();
                }
                public void onAdDisplayed(final MaxAd ad) {
                    String countryCode = AppLovinSdk.getInstance(mActivity).getConfiguration().getCountryCode();
                    LogUtil.d(TAG, "RewardVideo  onAdDisplayed --- countryCode = " + countryCode);
                    OnRewardedVideoAdDisplay();
                    StopAdDisplayFailedTimer();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ad_position", rewardedAdPosition);
                        jsonObject.put("ad_type", "rewarded_video");
                        jsonObject.put("ad_network", ad.getNetworkName());
                        jsonObject.put("ad_revenue", ad.getRevenue());
                        jsonObject.put("ad_revenue_currency","USD");
                        AdAnalytics("ad_show", jsonObject.toString(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                public void onAdHidden(final MaxAd ad) {
                    OnRewardedVideoAdClosed();
                }
                public void onAdClicked(final MaxAd ad) {
                    OnRewardedVideoClick();
                }
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    LogUtil.d(TAG, "LoadRewardVideoAd --- onAdLoadFailed  retryAttemptRewarded = " + retryAttemptRewarded + ", error = " + error);
                    rewarded_load_fail ++;
                    // Worked example: the second and later calls bring the counter to 2 and then
                    // 3. At 3 the check passes and the method returns before
                    // OnRewardedVideoAdFailedToLoad is called.
                    if (rewarded_load_fail >= 3) {
                        return;
                    }
                    OnRewardedVideoAdFailedToLoad();
                }
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    LogUtil.d(TAG, "RewardVideo  onAdDisplayFailed --- ");
                    OnRewardedVideoDisplayFailed();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ad_position", rewardedAdPosition);
                        jsonObject.put("ad_type", "rewarded_video");
                        jsonObject.put("fail_code", error.getCode());
                        jsonObject.put("fail_reason", error.getMessage());    // 错误信息
                        AdAnalytics("ad_fail", jsonObject.toString(), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        LoadRewardVideoAd_02();
    }
    public void LoadRewardVideoAd_02() {
        // Calls the same base load hook as the first rewarded unit.
        super.LoadRewardVideoAd();
        if (rewardedAd_02 != null) {
            rewardedAd_02.loadAd();
        }
    }
    @Override
    public boolean RewardVideoAdReady() {
        // As with interstitials, readiness is false unless both rewarded units have been created.
        if (rewardedAd == null) {
            return false;
        }
        if (rewardedAd_02 == null) {
            return false;
        }
        boolean isReady = rewardedAd.isReady();
        boolean isReady_02 = rewardedAd_02.isReady();
        LogUtil.d(TAG, "RewardVideoAdReady --- isReady: " + isReady + ", isReady_02: " + isReady_02);
        Log.d(TAG, "RewardVideoAdReady --- isReady: " + isReady + ", isReady_02: " + isReady_02);
        if (isReady_02 || isReady) {
            return true;
        }
        return false;
    }
    @Override
    public void ShowRewardVideoAd(String adPosition) {
        super.ShowRewardVideoAd(adPosition);
        LogUtil.d(TAG, "ShowRewardVideoAd --- adPosition = " + adPosition);
        rewardedAdPosition = adPosition;
        // The _02 unit takes priority over the first one. When neither is ready, the call ends
        // after the base hook and the position update, without showing anything.
        if (rewardedAd_02.isReady()) {
            rewardedAd_02.showAd(mActivity);
        } else if (rewardedAd.isReady()) {
            rewardedAd.showAd(mActivity);
        }
    }

    // Display failures are re-sent every 4 seconds until an ad is displayed again.
    public void AdAnalytics(final String eventName, final String strJson, final boolean isDisplayFailed) {
        // Only one repeating timer exists at a time. A new failure that arrives while the timer is
        // running is dropped, so the resent event keeps the name and JSON of the first failure
        // until StopAdDisplayFailedTimer clears the timer.
        LogUtil.d(TAG, "AdAnalytics --- eventName = " + eventName + ", strJson = " + strJson + ", isDisplayFailed = " + isDisplayFailed);
        if (isDisplayFailed) {
            if (adDisplayFailedTimer == null) {
                adDisplayFailedTimer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's own background thread and sends the captured event
                        // with the YFDataAgent analytics type.
                        AnalyticsNewManager.Instance.OnEvent(eventName, strJson, E_AnalyticsNewType.YFDataAgent.toString());
                    }
                };
                // A delay of 0 sends the first copy at once, then again every 4000 ms, for example
                // at 0, 4 and 8 seconds, until the timer is cancelled.
                adDisplayFailedTimer.schedule(timerTask, 0, 4000);
            }
        } else {
            // Show and show-end events are sent once, with no repetition.
            AnalyticsNewManager.Instance.OnEvent(eventName, strJson, E_AnalyticsNewType.YFDataAgent.toString());
        }
    }
    /**
     * One timer is shared by all four units, so a successful display of any interstitial or
     * rewarded ad stops a failure resend started by another unit.
     */
    private Timer adDisplayFailedTimer;
    public void StopAdDisplayFailedTimer() {
        if (adDisplayFailedTimer != null) {
            // A cancelled java.util.Timer cannot schedule new tasks. Setting the field to null
            // lets the next display failure create a fresh timer.
            adDisplayFailedTimer.cancel();
            adDisplayFailedTimer = null;
        }
    }

    @Override
    public void onAdRevenuePaid(final MaxAd ad) {
        // "applovin_max_sdk" tells Adjust which mediation source produced the revenue.
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
        // MAX reports revenue in USD, so the amount is passed through with that currency.
        adjustAdRevenue.setRevenue(ad.getRevenue(), "USD");
        adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
        adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
        adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());
        // Sent once per paid impression, separately from the ad_show and ad_show_end events built
        // in the listeners.
        Adjust.trackAdRevenue(adjustAdRevenue);
        // The same impression is also recorded as custom_ad_impression with source "appLovin", the
        // network, the ad format label and the unit id, routed to the FireBase analytics type.
        AnalyticsNewManager.Instance.AdRevenue("custom_ad_impression", "appLovin", ad.getNetworkName(), ad.getFormat().getLabel(),
                ad.getAdUnitId(), ad.getRevenue(), "USD", E_AnalyticsNewType.FireBase.toString());
    }
}
