/*
 * Connects AdControllerBase to the cloud-gaming InAppAdLibrary. Each load or show call goes to the
 * library with a fixed placement ID, and the asynchronous completion callback maps the response
 * onto the base class's loaded, failed, closed and rewarded hooks. Two boolean flags track whether
 * an interstitial and a rewarded video are loaded: load callbacks set them and show callbacks
 * clear them. The ready checks start a reload while a flag is false. InitAd should run first,
 * since it gives the activity to the base class and then starts loading both ad kinds.
 */
package com.syvitor.sdk.facebook.ad;

import android.app.Activity;

import com.syvitor.sdk.ad.AdControllerBase;
import com.syvitor.util.LogUtil;
import com.facebook.FacebookSdk;
import com.facebook.gamingservices.cloudgaming.InAppAdLibrary;

public class FacebookAdController extends AdControllerBase {
    private final String TAG = "FacebookAdController";
    /**
     * Fixed placement IDs sent on every load and show; the show methods pass these to the library,
     * not their placeId argument.
     */
    private String RewardVideo_PlacementId = "YOUR_REWARDED_VIDEO_PLACEMENT_ID";
    private String Interstitial_PlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    /**
     * Readiness flags: a successful load callback sets one true, and a failed load or any show
     * completion sets it false.
     */
    private boolean isInterstitialReady = false;
    private boolean isRewardedVideoReady = false;

    @Override
    public void InitAd(Activity act) {
        // Base setup runs before the inherited mActivity is read below.
        super.InitAd(act);

        LogUtil.d(TAG, "InitAd --- ");
        // Hands the application context to the shared FacebookAdUtil singleton, which only stores
        // it.
        FacebookAdUtil.GetInstance().InitAd(this.mActivity.getApplicationContext());
        // Both ad kinds start loading at once; their results arrive later through the load
        // callbacks.
        LoadInterstitialAd();
        LoadRewardVideoAd();
    }

    @Override
    public void LoadInterstitialAd() {
        super.LoadInterstitialAd();

        LogUtil.d(TAG, "LoadAdInterstitial --- ");
        // Branch order matters: a missing JSON body counts as a load failure before the error is
        // checked, and success needs a JSON body with no error.
        InAppAdLibrary.loadInterstitialAd(FacebookSdk.getApplicationContext(), Interstitial_PlacementId, (response) -> {
            // A null response is only logged: the flag keeps its value and no base hook fires.
            if (response == null) {
                LogUtil.d(TAG, "LoadInterstitialAd --- onCompleted  Response is null");
            } else if (response.getJSONObject() == null) {
                LogUtil.d(TAG, "LoadInterstitialAd --- onCompleted  JSONObject is null");
                isInterstitialReady = false;
                FacebookAdController.super.OnInterstitialAdFailedToLoad();
            } else if (response.getError() != null) {
                LogUtil.d(TAG, "LoadInterstitialAd --- onCompleted  error = " + response.getError());
                isInterstitialReady = false;
                FacebookAdController.super.OnInterstitialAdFailedToLoad();
            } else if (response.getJSONObject() != null) {
                LogUtil.d(TAG, "LoadInterstitialAd --- onCompleted  jSONObject = " + response.getJSONObject());
                // The interstitial is marked loaded before the base class is notified, so a ready
                // check made from that hook already sees true.
                isInterstitialReady = true;
                FacebookAdController.super.OnInterstitialAdLoaded();
            } else {
                LogUtil.d(TAG, "LoadInterstitialAd --- onCompleted  LoadAd");
            }
        });
    }

    @Override
    public boolean InterstitialAdReady() {
        LogUtil.d(TAG, "AdInterstitialEnable --- isInterstitialReady = " + isInterstitialReady);
        // While not ready, each call starts another load and still returns false; the new result
        // shows up only on a later call.
        if (!isInterstitialReady) {
            LoadInterstitialAd();
        }
        return isInterstitialReady;
    }

    @Override
    public void ShowInterstitialAd(String placeId) {
        super.ShowInterstitialAd(placeId);

        LogUtil.d(TAG, "ShowAdInterstitial --- ");
        // On success the base class hears only that the ad closed; failures report a display
        // failure.
        InAppAdLibrary.showInterstitialAd(FacebookSdk.getApplicationContext(), Interstitial_PlacementId, (response) -> {
            if (response == null) {
                LogUtil.d(TAG, "ShowRewardedVideoAd --- onCompleted  Response is null");
            } else if (response.getJSONObject() == null) {
                LogUtil.d(TAG, "ShowRewardedVideoAd --- onCompleted  JSONObject is null");
                FacebookAdController.super.OnInterstitialDisplayFailed();
            } else if (response.getError() != null) {
                LogUtil.d(TAG, "ShowRewardedVideoAd --- onCompleted  error = " + response.getError());
                FacebookAdController.super.OnInterstitialDisplayFailed();
            } else if (response.getJSONObject() != null) {
                LogUtil.d(TAG, "ShowRewardedVideoAd --- onCompleted  jsonObject = " + response.getJSONObject());
                FacebookAdController.super.OnInterstitialAdClosed();
            }
            // Runs after every completion, even a null response, so each show needs a new load
            // before the next ready check returns true.
            isInterstitialReady = false;
        });
    }

    @Override
    public void LoadRewardVideoAd() {
        super.LoadRewardVideoAd();

        LogUtil.d(TAG, "LoadAdRewardVideo --- ");
        // Same branch order as the interstitial load; a null response again leaves the flag and
        // the hooks untouched.
        InAppAdLibrary.loadRewardedVideo(FacebookSdk.getApplicationContext(), RewardVideo_PlacementId, (response) -> {
            if (response == null) {
                LogUtil.d(TAG, "LoadRewardedVideoAd --- onCompleted  Response is null");
            } else if (response.getJSONObject() == null) {
                isRewardedVideoReady = false;
                LogUtil.d(TAG, "LoadRewardedVideoAd --- onCompleted  JSONObject is null");
                FacebookAdController.super.OnRewardedVideoAdFailedToLoad();
            } else if (response.getError() != null) {
                LogUtil.d(TAG, "LoadRewardedVideoAd --- onCompleted  error = " + response.getError());
                isRewardedVideoReady = false;
                FacebookAdController.super.OnRewardedVideoAdFailedToLoad();
            } else if (response.getJSONObject() != null) {
                LogUtil.d(TAG, "LoadRewardedVideoAd --- onCompleted  jSONObject = " + response.getJSONObject());
                isRewardedVideoReady = true;
                FacebookAdController.super.OnRewardedVideoAdLoaded();
            }
        });
    }

    @Override
    public boolean RewardVideoAdReady() {
        LogUtil.d(TAG, "AdRewardVideoEnable --- isRewardedVideoReady = " + isRewardedVideoReady);
        // Mirrors the interstitial check: a false result also triggers a new rewarded load.
        if (!isRewardedVideoReady) {
            LoadRewardVideoAd();
        }
        return isRewardedVideoReady;
    }

    @Override
    public void ShowRewardVideoAd(String placeId) {
        super.ShowRewardVideoAd(placeId);

        LogUtil.d(TAG, "ShowAdRewardVideo --- ");
        InAppAdLibrary.showRewardedVideo(FacebookSdk.getApplicationContext(), RewardVideo_PlacementId, (response) -> {
            if (response == null) {
                LogUtil.d(TAG, "ShowRewardedVideoAd --- onCompleted  Response is null");
            } else if (response.getJSONObject() == null) {
                LogUtil.d(TAG, "ShowRewardedVideoAd --- onCompleted  JSONObject is null");
                FacebookAdController.super.OnRewardedVideoDisplayFailed();
            } else if (response.getError() != null) {
                LogUtil.d(TAG, "ShowRewardedVideoAd --- onCompleted  error = " + response.getError());
                FacebookAdController.super.OnRewardedVideoDisplayFailed();
            } else if (response.getJSONObject() != null) {
                LogUtil.d(TAG, "ShowRewardedVideoAd --- onCompleted  jsonObject = " + response.getJSONObject());
                // A successful show grants the reward first, then reports the close.
                FacebookAdController.super.OnRewarded();
                FacebookAdController.super.OnRewardedVideoAdClosed();
            }
            // Cleared on every completion, null response included.
            isRewardedVideoReady = false;
        });
    }
}
