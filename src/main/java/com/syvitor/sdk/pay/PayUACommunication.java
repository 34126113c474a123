/*
 * Forwards payment results to Unity: each method logs its string and calls UnitySendMessage on the
 * GameObject UACommunication. Unity method names do not always match the Java ones, so
 * PurchaseCallBack goes to PayCallBack, QuerySkuDetails to ItemDeTials and RestorePurchase to
 * RecoveryPurchaseCallBack. These strings must match the Unity receiver exactly. The state string
 * is passed unchanged, so its format is set by the caller.
 */
package com.syvitor.sdk.pay;

import com.syvitor.util.LogUtil;
import com.unity3d.player.UnityPlayer;

public class PayUACommunication {
	private static String TAG = "GooglePayUACommunication";

//	 购买支付的结果回调
	public static void PurchaseCallBack(String state) {
		LogUtil.d(TAG, "PurchaseCallBack --- state = " + state);
		UnityPlayer.UnitySendMessage("UACommunication", "PayCallBack", state);
	}
	
	public static void RecoveryPlayerDropPay(String state) {
		LogUtil.d(TAG, "RecoveryPlayerDropPay --- state = " + state);
		UnityPlayer.UnitySendMessage("UACommunication", "RecoveryPlayerDropPay", state);
	}
	
	public static void QueryPurchaseTime(String state) {
		LogUtil.d(TAG, "RecoveryPlayerDropPay --- state = " + state);
		UnityPlayer.UnitySendMessage("UACommunication", "QueryPurchaseTime", state);
	}
	
//	 查询道具详情
	public static void QuerySkuDetails(String state) {
		LogUtil.d(TAG, "QuerySkuDetails --- price = " + state);
		UnityPlayer.UnitySendMessage("UACommunication", "ItemDeTials", state);
	}
	
//	 查询订阅状态
	public static void QuerySubsState(String state) {
		LogUtil.d(TAG, "QuerySubsState --- state = " + state);
		UnityPlayer.UnitySendMessage("UACommunication", "QuerySubsState", state);
	}
	
//	 恢复购买的结果回调
	public static void RestorePurchase(String state) {
		LogUtil.d(TAG, "RestorePurchase --- state = " + state);
		UnityPlayer.UnitySendMessage("UACommunication", "RecoveryPurchaseCallBack", state);
	}
	
	public static void SubsState(String state) {
		LogUtil.d(TAG, "SubsState订阅状态 --- state = " + state);
		UnityPlayer.UnitySendMessage("UACommunication", "SubsState", state);
	}

//	 购买后验证结果回调
	public static void PurchaseVerify(String state) {
		LogUtil.d(TAG, "PurchaseVerify购买验证 --- state = " + state);
		UnityPlayer.UnitySendMessage("UACommunication", "PurchaseVerify", state);
	}

}
