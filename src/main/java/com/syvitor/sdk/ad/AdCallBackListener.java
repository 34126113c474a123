package com.syvitor.sdk.ad;

/**
 * Contract for the ad SDK events a controller receives: load, display, reward, click and close
 * of interstitial and rewarded ads.
 */
interface AdCallBackListener
{
	void OnRewardedVideoAdFailedToLoad();
	void OnRewardedVideoAdLoaded();
	void OnRewardedVideoAdDisplay();
	void OnRewardedVideoAdClosed();
	void OnRewardedVideoDisplayFailed();
	void OnRewardedVideoCompleted();
	void OnRewarded();
	void OnRewardedVideoClick();
	
	void OnInterstitialAdLoaded();
	void OnInterstitialAdFailedToLoad();
	void OnInterstitialAdDisplay();
	void OnInterstitialDisplayFailed();
	void OnInterstitialAdClicked();
	void OnInterstitialAdClosed();
}
