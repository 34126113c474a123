/*
 * Forwards each ad call, with a debug log, to one FacebookAdController created in the constructor.
 * The activity reaches the controller only when InitAd runs, so InitAd must come before the other
 * calls. Only ShowInterstitialAd forwards its placementId, and the controller loads and shows its
 * own fixed placements.
 */
package com.syvitor.sdk.facebook.ad;

import android.app.Activity;

import com.syvitor.util.LogUtil;

public class FacebookAdManager {
    private String TAG = "FacebookAdManager";

    public static FacebookAdManager Instance;

    private Activity mActivity;

    private FacebookAdController mFacebookAdController = null;

    public FacebookAdManager(Activity activity) {
        mActivity = activity;
        mFacebookAdController = new FacebookAdController();
    }

    public void InitAd() {
        LogUtil.d(TAG, "Init --- ");
        mFacebookAdController.InitAd(mActivity);
    }

    public void LoadInterstitialAd(String placementId) {
        LogUtil.d(TAG, "LoadInterstitialAd --- ");
        // The controller loads its fixed interstitial placement whatever placementId holds.
        mFacebookAdController.LoadInterstitialAd();
    }

    public boolean InterstitialAdReady(String placementId) {
        LogUtil.d(TAG, "InterstitialAdReady --- ");
        return mFacebookAdController.InterstitialAdReady();
    }

    public void ShowInterstitialAd(String placementId) {
        LogUtil.d(TAG, "ShowInterstitialAd --- ");
        mFacebookAdController.ShowInterstitialAd(placementId);
    }

    public void LoadRewardedVideoAd() {
        LogUtil.d(TAG, "LoadRewardedVideoAd --- ");
        mFacebookAdController.LoadRewardVideoAd();
    }

    public boolean RewardedVideoAdReady() {
        LogUtil.d(TAG, "RewardedVideoAdReady --- ");
        return mFacebookAdController.RewardVideoAdReady();
    }

    public void ShowRewardedVideoAd() {
        LogUtil.d(TAG, "ShowRewardedVideoAd --- ");
        // An empty placeId is passed; the controller shows its fixed rewarded placement either
        // way.
        mFacebookAdController.ShowRewardVideoAd("");
    }

}
