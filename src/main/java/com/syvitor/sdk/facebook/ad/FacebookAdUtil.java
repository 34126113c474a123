/*
 * Process-wide singleton that wraps InAppAdLibrary for rewarded videos and interstitials and
 * reports each asynchronous outcome to a listener the caller supplies. Callers pass the placement
 * ID on each call. Load failures carry the SDK's sub-error code, while show failures carry its
 * error code. Two flags track readiness: a successful load sets one, and a failed load or any show
 * completion clears it. The ready getters only read the flags and never start a load. InitAd only
 * stores a context; the library calls use FacebookSdk's application context instead.
 */
package com.syvitor.sdk.facebook.ad;

import android.content.Context;

import com.syvitor.util.LogUtil;
import com.facebook.FacebookSdk;
import com.facebook.gamingservices.cloudgaming.InAppAdLibrary;

public class FacebookAdUtil {
    /**
     * volatile makes the double-checked locking in GetInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile FacebookAdUtil instance = null;

    private String TAG = "FacebookAdUtil";
    private Context mContext;

    /**
     * Set true by a successful load and false by a failed load or any show completion; both start
     * false.
     */
    private boolean isInterstitialReady = false;
    private boolean isRewardedVideoReady = false;

    public static FacebookAdUtil GetInstance() {
        if (instance == null) {
            synchronized (FacebookAdUtil.class) {
                // Checked again inside the lock, so two threads that both saw null create only one
                // instance.
                if (instance == null) {
                    instance = new FacebookAdUtil();
                }
            }
        }
        return instance;
    }

    public void InitAd(Context context) {
        mContext = context;
    }

    /**
     * 加载激励视频广告
     *
     * @param placementId 广告代码位ID
     * @param listener    加载广告回调监听
     */
    public void LoadRewardedVideoAd(String placementId, FacebookAdLoadListener listener) {

        // A null response is only logged: the listener is not called and the flag keeps its old
        // value. A missing JSON body without an SDK error fails with -2. An SDK error fails with
        // its sub-error code and message. Anything else is a success.
        InAppAdLibrary.loadRewardedVideo(FacebookSdk.getApplicationContext(), placementId, (response) -> {
            if (response == null) {
                LogUtil.d(TAG, "LoadRewardedVideoAd --- onCompleted  Response is null");
            } else if (response.getJSONObject() == null && response.getError() == null) {
                isRewardedVideoReady = false;
                LogUtil.d(TAG, "LoadRewardedVideoAd --- onCompleted  JSONObject is null");
                // -2 marks a response with neither a JSON body nor an error; SDK errors pass their
                // own codes.
                // The listener must be non-null for any non-null response.
                listener.onLoadAdFailed(-2, "JSONObject is null");
            } else if (response.getError() != null) {
                LogUtil.d(TAG, "LoadRewardedVideoAd --- onCompleted  error = " + response.getError());
                isRewardedVideoReady = false;
                listener.onLoadAdFailed(response.getError().getSubErrorCode(), response.getError().getErrorMessage());
            } else if (response.getJSONObject() != null) {
                LogUtil.d(TAG, "LoadRewardedVideoAd --- onCompleted  jSONObject = " + response.getJSONObject());
                // The flag is set before the listener runs, so RewardedVideoReady already returns
                // true inside onLoadAdSuccess.
                isRewardedVideoReady = true;
                listener.onLoadAdSuccess(response);
            } else {
                LogUtil.d(TAG, "LoadRewardedVideoAd --- onCompleted  LoadAd");
            }
        });
    }

    /**
     * @return 激励视频广告是否准备就绪
     */
    public boolean RewardedVideoReady() {
        // Only reads the flag: it never starts a load and stays false while one is pending.
        return isRewardedVideoReady;
    }

    /**
     * 展示激励视频广告
     *
     * @param placementId 广告代码位ID
     * @param listener    播放激励视频广告回调监听
     */
    public void ShowRewardedVideoAd(String placementId, FacebookAdRewardedVideoListener listener) {

        // Unlike the load, a null response here still clears the flag below, though no listener
        // method is called.
        InAppAdLibrary.showRewardedVideo(FacebookSdk.getApplicationContext(), placementId, (response) -> {
            if (response == null) {
                LogUtil.d(TAG, "ShowRewardedVideoAd --- onCompleted  Response is null");
            } else if (response.getJSONObject() == null && response.getError() == null) {
                LogUtil.d(TAG, "ShowRewardedVideoAd --- onCompleted  JSONObject is null");
                // Same -2 code as the load path for a response with neither a body nor an error.
                listener.onRewardedDisplayFailed(-2, "JSONObject is null");
            } else if (response.getError() != null) {
                LogUtil.d(TAG, "ShowRewardedVideoAd --- onCompleted  error = " + response.getError());
                // Show failures pass getErrorCode, while load failures pass getSubErrorCode.
                listener.onRewardedDisplayFailed(response.getError().getErrorCode(), response.getError().getErrorMessage());
            } else if (response.getJSONObject() != null) {
                LogUtil.d(TAG, "ShowRewardedVideoAd --- onCompleted  jsonObject = " + response.getJSONObject());
                // On success all three callbacks fire in this order within one completion:
                // display, reward, close.
                listener.onRewardedDisplaySuccess(response);
                listener.onRewarded(response);
                listener.onRewardedVideoClose(response);
            } else {
                LogUtil.d(TAG, "ShowRewardedVideoAd --- onCompleted  ShowAd");
            }
            // Cleared after every completion, so a played ad is not reported ready again until a
            // new load succeeds.
            isRewardedVideoReady = false;
        });
    }


    /**
     * 加载插屏广告
     *
     * @param placementId 广告代码位ID
     * @param listener    加载广告回调监听
     */
    public void LoadInterstitialAd(String placementId, FacebookAdLoadListener listener) {

        // Mirrors LoadRewardedVideoAd but drives the interstitial flag; a null response is only
        // logged.
        InAppAdLibrary.loadInterstitialAd(FacebookSdk.getApplicationContext(), placementId, (response) -> {
            if (response == null) {
                LogUtil.d(TAG, "LoadInterstitialAd --- onCompleted  Response is null");
            } else if (response.getJSONObject() == null && response.getError() == null) {
                LogUtil.d(TAG, "LoadInterstitialAd --- onCompleted  JSONObject is null");
                isInterstitialReady = false;
                listener.onLoadAdFailed(-2, "JSONObject is null");
            } else if (response.getError() != null) {
                LogUtil.d(TAG, "LoadInterstitialAd --- onCompleted  error = " + response.getError());
                isInterstitialReady = false;
                // Load failures again use the sub-error code.
                listener.onLoadAdFailed(response.getError().getSubErrorCode(), response.getError().getErrorMessage());
            } else if (response.getJSONObject() != null) {
                LogUtil.d(TAG, "LoadInterstitialAd --- onCompleted  jSONObject = " + response.getJSONObject());
                // Set before onLoadAdSuccess, so InterstitialReady returns true inside it.
                isInterstitialReady = true;
                listener.onLoadAdSuccess(response);
            } else {
                LogUtil.d(TAG, "LoadInterstitialAd --- onCompleted  LoadAd");
            }
        });
    }

    /**
     * @return 插屏广告是否准备就绪
     */
    public boolean InterstitialReady() {
        // A plain read; a load has to succeed first, since nothing here retries.
        return isInterstitialReady;
    }

    /**
     * 展示插屏广告
     *
     * @param placementId 广告代码位ID
     * @param listener    插屏广告关闭回调监听
     */
    public void ShowInterstitialAd(String placementId, FacebookAdInterstitialListener listener) {

        // A null response calls no listener method but still clears the flag at the end.
        InAppAdLibrary.showInterstitialAd(FacebookSdk.getApplicationContext(), placementId, (response) -> {
            if (response == null) {
                LogUtil.d(TAG, "ShowRewardedVideoAd --- onCompleted  Response is null");
            } else if (response.getJSONObject() == null && response.getError() == null) {
                LogUtil.d(TAG, "ShowRewardedVideoAd --- onCompleted  JSONObject is null");
                listener.onInterstitialDisplayFailed(-2, "JSONObject is null");
            } else if (response.getError() != null) {
                LogUtil.d(TAG, "ShowRewardedVideoAd --- onCompleted  error = " + response.getError());
                listener.onInterstitialDisplayFailed(response.getError().getErrorCode(), response.getError().getErrorMessage());
            } else if (response.getJSONObject() != null) {
                LogUtil.d(TAG, "ShowRewardedVideoAd --- onCompleted  jsonObject = " + response.getJSONObject());
                // Success reports display and then close within one completion.
                listener.onInterstitialDisplaySuccess(response);
                listener.onInterstitialClose(response);
            } else {
                LogUtil.d(TAG, "ShowRewardedVideoAd --- onCompleted  ShowAd");
            }
            // Cleared on every completion, including failures and a null response.
            isInterstitialReady = false;
        });
    }
}
