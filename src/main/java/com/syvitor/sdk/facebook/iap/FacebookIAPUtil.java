/*
 * Lazily created singleton that adapts InAppPurchaseLibrary calls to this package's listener
 * interfaces. Each method gives the library the application context from FacebookSdk, and the
 * listener's method reference serves as the library callback.
 */
package com.syvitor.sdk.facebook.iap;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.gamingservices.cloudgaming.InAppPurchaseLibrary;

public class FacebookIAPUtil {
    /**
     * volatile, so a thread that reads a non-null instance also sees it fully constructed under
     * double-checked locking.
     */
    private static volatile FacebookIAPUtil instance;

    public static FacebookIAPUtil GetInstance()
    {
        if (instance == null)
        {
            synchronized (FacebookIAPUtil.class)
            {
                // Checked again inside the lock, since another thread may have created the
                // instance while this one waited.
                if (instance == null)
                    instance = new FacebookIAPUtil();
            }
        }
        return instance;
    }

    public void FacebookIAPInit(Context context, FacebookIAPCallBackListener facebookIAPCallBackListener)
    {
        // The method references fit because each listener has one method that takes the
        // GraphResponse the library callback delivers.
        InAppPurchaseLibrary.onReady(FacebookSdk.getApplicationContext(), facebookIAPCallBackListener::onInit);
    }

    public void QueryDetails(Context context, FacebookIAPDetailsCallBackListener facebookIAPDetailsCallBackListener)
    {
        InAppPurchaseLibrary.getCatalog(FacebookSdk.getApplicationContext(), facebookIAPDetailsCallBackListener::onQueryDetails);
    }

    public void GetPurchasesInfo(Context context, FacebookIAPHistoryPurchasesCallBackListener facebookIAPHistoryPurchasesCallBackListener)
    {
        InAppPurchaseLibrary.getPurchases(FacebookSdk.getApplicationContext().getApplicationContext(), facebookIAPHistoryPurchasesCallBackListener::onHistoryPurchases);
    }

    public void Purchases(Context context, String productID, FacebookIAPPurchasesCallBackListener facebookIAPPurchasesCallBackListener)
    {
        InAppPurchaseLibrary.purchase(FacebookSdk.getApplicationContext(), productID, null, facebookIAPPurchasesCallBackListener::onPurchase);
    }

    public void ConsumePurchases(Context context, String purchaseToken, FacebookIAPConsumePurchaseCallBackListener facebookIAPConsumePurchaseCallBackListener)
    {
        InAppPurchaseLibrary.consumePurchase(FacebookSdk.getApplicationContext(), purchaseToken, facebookIAPConsumePurchaseCallBackListener::onConsumePurchase);
    }
}
