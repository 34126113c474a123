/*
 * Static bridge that reports ad events to the Unity side. Only the state-change and revenue
 * methods send messages, through UnitySendMessage to the object named UACommunication, and the
 * other methods only log.
 */
package com.syvitor.sdk.ad;

import com.syvitor.util.LogUtil;
import com.unity3d.player.UnityPlayer;

public class AdUACommunication {

		private static String TAG = "AdUACommunication";

		//Reward Video------------------------------------------------------------------------------------------
		public static void AdRewardVideoClose() {
			LogUtil.d(TAG, "AdRewardVideoClose --- ");
		}
		public static void AdRewardVideoRewarded() {
			LogUtil.d(TAG, "AdRewardVideoRewarded --- ");
		}

		public static void AdRewardVideoStart() {
			LogUtil.d(TAG, "AdRewardVideoStart --- ");
		}

		public static void AdRewardVideoFailedToLoad() {
			LogUtil.d(TAG, "AdRewardVideoFailedToLoad --- ");
		}

		public static void AdRewardVideoChange(int adState)
		{
			LogUtil.d(TAG, "AdRewardVideoChange ---  adState = " + adState);
			{
				// Rewarded and interstitial changes go to the same OnAdStateChange method with
				// only the E_AdState ordinal as text, so the message itself does not say which ad
				// type changed.
				UnityPlayer.UnitySendMessage("UACommunication", "OnAdStateChange", adState + "");
			}
		}

		//Interstitial --------------------------------------------------------------------------
		public static void AdInterstitialPlay() {
			LogUtil.d(TAG, "AdInterstitialPlay --- ");
		}

		public static void AdInterstitialClose() {
			LogUtil.d(TAG, "AdInterstitialClose --- ");
		}

		public static void AdInterstitialFailedToLoad() {
			LogUtil.d(TAG, "AdInterstitialFailedToLoad --- ");
		}

		public static void AdInterstitialChange(int adState)
		{
			LogUtil.d(TAG, "AdInterstitialChange --- adState = " + adState);
			{
				UnityPlayer.UnitySendMessage("UACommunication", "OnAdStateChange", adState + "");
			}
		}

		//Ad Revenue-------------------------------------------------------------------------------------------------
		public static void AdRevenue(double revenue){
			LogUtil.d(TAG, "AdRevenue --- revenue = " + revenue);
			// The revenue is sent as Java's text form of the double, so 0.25 becomes "0.25".
			UnityPlayer.UnitySendMessage("UACommunication", "OnAdRevenue", revenue + "");
		}
}
