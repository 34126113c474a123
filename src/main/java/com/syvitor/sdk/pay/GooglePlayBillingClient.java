/*
 * Wraps the Play Billing library behind one shared instance: Init builds the BillingClient with a
 * purchase-update listener that routes each result to a PurchaseCallBackListener, then starts the
 * service connection. Connection callbacks set and clear the connection flag, and most request
 * methods restart the connection when the flag is false, then issue their request without waiting
 * for setup. GoodsPurchase looks up SKU details and then launches the purchase screen; completed
 * purchases come back through the listener given to Init, after which callers consume or
 * acknowledge them. QueryPurchases is synchronous, and the other queries answer through the
 * listeners passed to them.
 */
package com.syvitor.sdk.pay;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.syvitor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GooglePlayBillingClient {

    private static String TAG = "GooglePlayBillingClient";

    /**
     * Created on the first call to GetInstance; every caller then shares the same client, activity
     * and connection flag.
     */
    private static GooglePlayBillingClient Instance = null;
    public static GooglePlayBillingClient GetInstance() {
        if(Instance == null)
            Instance = new GooglePlayBillingClient();
        return Instance;
    }


    /**
     * Built once in Init and never rebuilt; while it is null, every request method does nothing or
     * returns null or false.
     */
    private BillingClient billingClient;
    /**
     * Replaced on each Init call; GoodsPurchase needs it to be non-null before it can show the
     * purchase screen.
     */
    private Activity mActivity;
    /**
     * Becomes true only after a successful setup callback and false again after a disconnect; a
     * failed setup leaves the previous value in place.
     */
    public boolean mIsServiceConnected = false;

    /**
     * Must run before any other method, because it creates the client. The client is built only
     * once, so the purchase listener from the first call is kept; later calls only swap the
     * activity and reconnect.
     */
    public void Init(Activity activity, PurchaseCallBackListener purchaseListener) {

        LogUtil.d(TAG, "Init");

        mActivity = activity;

        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(mActivity)
                    .setListener(new PurchasesUpdatedListener() {
                        @Override
                        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                            // A USER_CANCELED result with a null list is not treated as a cancel
                            // and falls through to responseCode(USER_CANCELED, message);
                            // ITEM_ALREADY_OWNED is matched whatever the list holds.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                                purchaseListener.onPaySuccess(list);
                            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED && list != null) {
                                purchaseListener.onUserCancel();
                            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                                purchaseListener.onItemAlreadyOwned();
                            } else {
                                // Every other code, including OK with a null list, is passed on
                                // raw along with the library's debug message.
                                purchaseListener.responseCode(billingResult.getResponseCode(), billingResult.getDebugMessage());
                            }
                        }
                    }).enablePendingPurchases().build();
        }

        StartServiceConnection();
    }

    /**
     * Starts an asynchronous connection and returns at once, so a caller that sends a request
     * right after it does not wait for the setup callback.
     */
    private void StartServiceConnection() {

        LogUtil.d(TAG, String.format("StartServiceConnection --- [billingClient=%s]", billingClient != null));
        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // A setup result other than OK is neither logged nor retried here.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        LogUtil.d(TAG, "onBillingSetupFinished --- ResponseCode = " + billingResult.getResponseCode());
                        mIsServiceConnected = true;
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    LogUtil.d(TAG, "onBillingServiceDisconnected --- ");
                    mIsServiceConnected = false;
                }
            });
        }
    }

    /**
     * Reconnects if needed and then passes the query straight through; with a null SKU list
     * nothing is sent and the listener is never called.
     */
    public void QuerySkuDetailsAsync(@BillingClient.SkuType String itemType, List<String> skuList, SkuDetailsResponseListener listener) {
        LogUtil.d(TAG, "QuerySkuDetailsAsync  mIsServiceConnected = " + mIsServiceConnected);
        if (!mIsServiceConnected) {
            StartServiceConnection();
        }
        if (billingClient != null && skuList != null) {
            SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder().setType(itemType).setSkusList(skuList).build();
            billingClient.querySkuDetailsAsync(skuDetailsParams, listener);
        }
    }
    /**
     * Purchases one SKU in two asynchronous steps: the details are fetched first, then the billing
     * flow is launched from the stored activity. The outcome arrives later through the listener
     * given to Init, not here.
     */
    public void GoodsPurchase(final String Sku, @BillingClient.SkuType final String itemType) {

        LogUtil.d(TAG, String.format("GoodsPurchase ---- [sku = %s] [itemType = %s] [mIsServiceConnected = %s] [billingClient = %s] [mActivity]",
                Sku, itemType, mIsServiceConnected, billingClient != null, mActivity != null));

        if (!mIsServiceConnected) {
            StartServiceConnection();
        }

        List<String> skuList = new ArrayList<>();
        skuList.add(Sku);

        if (billingClient != null && mActivity != null) {
            //sku的类型是inapp或subs
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(itemType).build();
            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {

                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {

                        // A billing flow is launched for each returned entry; price and type are
                        // read only for the log.
                        for (SkuDetails skuDetails : list) {
                            final String sku = skuDetails.getSku();
                            String price = skuDetails.getPrice();
                            String skuType = skuDetails.getType();

                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetails)
                                    .build();
                            // This result only tells whether the purchase screen opened; it is
                            // logged and not reported to any listener.
                            final BillingResult result = billingClient.launchBillingFlow(mActivity, billingFlowParams);

                            LogUtil.d(TAG, String.format("GoodsPurchase --- [sku=%s][price=%s][skuType=%s][result=%s][msg=%s]",
                                    sku, price, skuType, result.getResponseCode(), result.getDebugMessage()));
                        }
                    } else {
                        // A failed lookup or a null list is only logged, and no listener is told
                        // about it.
                        LogUtil.d(TAG, String.format("GoodsPurchase  ---  [ResponseCode=%s][Message=%s][list=%s]",
                                billingResult.getResponseCode(), billingResult.getDebugMessage(), list == null ? "null" : list.size()));
                    }
                }
            });
        }
    }

    /**
     * Consumes a purchase so that it can be bought again. Only purchases in the PURCHASED state
     * are sent; a pending purchase or a null client is skipped, and the listener is never called.
     */
    public void ConsumeResponse(final Purchase purchase, ConsumeResponseListener listener){

        LogUtil.d(TAG, String.format("ConsumeResponse --- [orderId=%s][sku=%s][isAcknowledged=%s][mIsServiceConnected=%s][billingClient=%s]",
                purchase.getOrderId(), purchase.getSku(), purchase.isAcknowledged(), mIsServiceConnected, billingClient != null));
        if(!mIsServiceConnected){
            StartServiceConnection();
        }
        if(billingClient != null){
            if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                ConsumeParams consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.consumeAsync(consumeParams, listener);
            }
        }
    }

    public void AcknowledgePurchase(final Purchase purchase, AcknowledgePurchaseResponseListener listener){

        LogUtil.d(TAG, "AcknowledgePurchase --- purchase.getSku = " + purchase.getSku());

        if(!mIsServiceConnected){
            StartServiceConnection();
        }

        // Acknowledgement is gated on subscription support, checked through isFeatureSupported,
        // which may start the connection a second time.
        if(billingClient != null && isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)){
            // A pending purchase is skipped and the listener is not called.
            if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
            }
        }
    }


    /**
     * Reads the purchases synchronously. It checks isReady instead of the flag, does not
     * reconnect, and returns null when the client is not ready.
     */
    public List<Purchase> QueryPurchases(String skuType){

        LogUtil.d(TAG, String.format("QueryPurchases --- [skuType=%s][billingClient=%s][isReady=%s]",
                skuType, billingClient != null, billingClient != null && billingClient.isReady()));
        if(billingClient != null && billingClient.isReady()){
            Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(skuType);
            return purchasesResult.getPurchasesList();
        } else {
            return null;
        }
    }

    /**
     * Unlike the other requests, this one does not try to reconnect first.
     */
    public void QueryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener){

        LogUtil.d(TAG, "QueryPurchaseHistoryAsync --- type = " + skuType);
        if(billingClient != null){
            billingClient.queryPurchaseHistoryAsync(skuType, listener);
        }
    }

    /**
     * Returns true only when the client exists and reports OK; any other code is logged and gives
     * false.
     */
    public boolean isFeatureSupported(String type){

        LogUtil.d(TAG, "isFeatureSupported --- feature = " + type);
        if(!mIsServiceConnected){
            StartServiceConnection();
        }
        if(billingClient != null){
            BillingResult result = billingClient.isFeatureSupported(type);
            if(result.getResponseCode() == BillingClient.BillingResponseCode.OK){
                return true;
            } else {
                LogUtil.d(TAG, "isFeatureSupported --- isFeatureSupported = false , errorMsg : " + result.getDebugMessage());
            }
        }
        return false;
    }

}
