/*
 * Entry point for Facebook purchases. It holds the activity and a FacebookIAPController, logs each
 * request's arguments and forwards the request. Init must come first because it hands the activity
 * to the controller. ConsumeOrder uses the recovery path, so a successful consume is reported as a
 * completed purchase.
 */
package com.syvitor.sdk.facebook.iap;

import android.app.Activity;

import com.syvitor.util.LogUtil;

public class FacebookIAPManager {
    public static FacebookIAPManager Instance;
    private final String TAG = "FacebookIAPManager";
    private Activity mActivity;
    private FacebookIAPController facebookIAPController = null;

    public FacebookIAPManager(Activity activity)
    {
        mActivity = activity;
        facebookIAPController = new FacebookIAPController();
    }

    public void Init()
    {
        LogUtil.d(TAG, "Init --- ");
        facebookIAPController.FacebookIAPInit(mActivity);
    }

    public void QuerySkuDetailsAsync(String sku, String itemType)
    {
        LogUtil.d(TAG, String.format("QuerySkuDetailsAsync --- [sku=%s][itemType=%s]", sku, itemType));
        // Only item type "inapp" triggers a query; the sku is not passed on and the whole catalog
        // is reported.
        if (itemType.equals("inapp"))
        {
            facebookIAPController.QueryDetails();
        }
    }

    public void GoodsPurchase(String sku, String itemType)
    {
        LogUtil.d(TAG, String.format("GoodsPurchase --- [sku=%s][itemType=%s]", sku, itemType));
        facebookIAPController.Purchase(sku);
    }

    public void ConsumeOrder(String purchaseToken)
    {
        LogUtil.d(TAG, "ConsumeOrder --- purchaseToken = " + purchaseToken);
        // false selects the recovered-purchase branch in ConsumePurchases, which reports the
        // purchase last read by QueryPurchases.
        facebookIAPController.ConsumePurchases(purchaseToken, false);
    }

    public void QueryPurchases(String itemType)
    {
        LogUtil.d(TAG, "QueryPurchases --- itemType = " + itemType);
        facebookIAPController.GetPurchasesInfo();
    }

    public boolean IsAdjustVerifyPurchase()
    {
        return false;
    }
}
