/*
 * Contract for an ad controller, with lifecycle hooks, a reload timer, and load, show and
 * ready-check calls for interstitial and rewarded-video ads.
 */
package com.syvitor.sdk.ad;

import android.app.Activity;

interface AdControllerListener
{
	void Destroy();
	void InitAd(Activity mActivity);
	
	void Pause();
	void Resume();
	
	void StartTimerAd();
	void StopTimerAd();	
	void TimerAdUpdate();
	
	void LoadInterstitialAd();
	void ShowInterstitialAd(String adPosition);
	boolean InterstitialAdReady();
	
	void LoadRewardVideoAd();
	void ShowRewardVideoAd(String adPosition);
	boolean RewardVideoAdReady();
}
