/*
 * Routes billing requests to a single YFPayController created with the Activity, choosing the
 * subscription or in-app call by the itemType string subs or inapp. Init must run before the
 * others because it initializes the controller with the Activity. Subscription and free-VIP checks
 * return the controller's current fields without querying anything, and several methods here only
 * log.
 */
package com.syvitor.sdk.pay;

import android.app.Activity;

import com.syvitor.util.LogUtil;

public class GooglePlayManager {
	public static GooglePlayManager Instance = null;
	private static String TAG = "GooglePlayManager";

	private Activity mActivity;
	private YFPayController yfPayController = null;

	public GooglePlayManager(Activity activity) {
		mActivity = activity;
		yfPayController = new YFPayController();
	}

	public void Init() {
		LogUtil.d(TAG, "Init --- ");
		yfPayController.YFPayInitialize(mActivity);
	}

	// 查询商品详情（itemType 为消耗品 inapp 或订阅品 subs）
	public void QuerySkuDetailsAsync(String skus, String itemType) {
		LogUtil.d(TAG,
				String.format("QuerySkuDetailsAsync --- [sku=%s][itemType=%s]", skus, itemType));
		// itemType.equals means a null itemType throws, and any value other than exactly subs or
		// inapp does nothing; skus is only logged, not passed on.
		if (itemType.equals("subs")) {
			yfPayController.QueryInventorySubs();
		} else if (itemType.equals("inapp")) {
			yfPayController.QueryInventoryInApp();
		}
	}

	public void GoodsPurchase(String sku, String itemType) {
		LogUtil.d(TAG,
				String.format("GoodsPurchase --- [sku=%s][itemType=%s]", sku, itemType));
		if (itemType.equals("subs")) {
			yfPayController.PurchaseSubs(sku);
		} else if (itemType.equals("inapp")) {
			yfPayController.PurchaseInAPP(sku);
		}
	}

	// 为消耗品inapp设置（为消耗品inapp需要设置、为订阅品subs不需要设置）
	public void ConsumeOrder(String sku) {
		LogUtil.d(TAG, "ConsumeOrder --- sku = " + sku);
		yfPayController.ConsumeAsync(sku);
	}

	public void QueryPurchases(String itemType) {
		LogUtil.d(TAG, "QueryPurchases --- itemType = " + itemType);
		// Only inapp is handled; subs falls through with no query.
		if (itemType.equals("inapp")) {
			yfPayController.QueryPurchasesInApp();
		}
	}

	public void SubsStateChange() {
		LogUtil.d(TAG, "SubsStateChange ---");
	}

	public boolean IsSubscribe() {
		// Returns whatever the controller last stored; no fresh query is made.
		LogUtil.d(TAG, "isSubscribe  ---  isSubscribe = " + yfPayController.isSubscribe);
		return yfPayController.isSubscribe;
	}
	
	public boolean IsSubscribePlus() {
		return yfPayController.isSubscribePlus;
	}

	public boolean IsFreeVIP() {
		LogUtil.d(TAG, "IsFreeVIP  ---  isFreeVIP = " + yfPayController.isFreeVIP);
		return yfPayController.isFreeVIP;
	}

	public void StartTimer() {
		LogUtil.d(TAG, "StartTimer ---");
	}

	public void IsConsume(boolean flag) {
		LogUtil.d(TAG, "IsConsume --- " + flag);
	}
	
	public void SetGoodsPurchaseExtra(String extra) {
		yfPayController.SetGoodsPurchaseExtra(extra);
	}
	
	public boolean IsAdjustVerifyPurchase() {
		return false;
	}

}
