/*
 * Front for the game that forwards ad load, show and ready-check calls to one AdController created
 * in the constructor, and logs each call. The activity given to the constructor reaches the
 * controller only when Init calls InitAd.
 */
package com.syvitor.sdk.ad;

import android.app.Activity;

import com.syvitor.util.LogUtil;

public class AdManager
{
	public static AdManager Instance;
	private String TAG = "AdManager";
	private AdControllerBase adController = null;
	private Activity mActivity;

	public AdManager(Activity mActivity){
		this.mActivity = mActivity;
		// AdController is a subtype of AdControllerBase, so its overrides of the load and show
		// methods decide what each forwarded call does.
		adController = new AdController();
	}
	
	public void Init(){
		LogUtil.d(TAG, "Init --- ");
		adController.InitAd(mActivity);
	}

	public void LoadAdInterstitial()
	{
		LogUtil.d(TAG, "LoadADInterstitial ---");
		adController.LoadInterstitialAd();
	}
	public void ShowAdInterstitial(String adPosition)
	{
		LogUtil.d(TAG, "ShowAdInterstitial --- adPosition = " + adPosition);
		adController.ShowInterstitialAd(adPosition);
	}
	public boolean AdInterstitialEnable()
	{
		LogUtil.d(TAG, "AdInterstitialEnable --- ");
		return adController.InterstitialAdReady();
	}
	
	public void LoadAdRewardVideo()
	{
		LogUtil.d(TAG, "LoadAdRewardVideo --- ");
		adController.LoadRewardVideoAd();
	}
	public void ShowAdRewardVideo(String adPosition)
	{
		LogUtil.d(TAG, "ShowAdRewardVideo --- ");
		adController.ShowRewardVideoAd(adPosition);
	}
	public boolean AdRewardVideoEnable()
	{
		LogUtil.d(TAG, "AdRewardVideoEnable --- ");
		return adController.RewardVideoAdReady();
	}
	
	public void StartTimer(){
	}
	
	public void StopTimer(){
	}
	
	public void OnDestroy(){
		adController.Destroy();
	}
}
