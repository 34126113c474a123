/*
 * Wraps one Play BillingClient in a shared object set up through chained setters: product ids,
 * listeners and an optional verifier are stored first, then build creates the client and starts
 * its connection. Every later query, purchase or consume goes through that client, so build must
 * have run before any of them; until then billingClient is null. Purchases started by purchase
 * come back through onPurchasesUpdated, which acknowledges subscriptions, hands purchased items to
 * the verifier and reports to the purchase listener. Setup, queries, purchases and consumes each
 * call their own listener field without a null check, so that listener must be set before the
 * call.
 */
package com.ralvodex.sdk.purchase;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.ralvodex.sdk.purchase.log.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide singleton over Play Billing: connection, product details, purchase flow, owned
 * purchases and consume, each reported through the listener set for it. With a VerifyPurchaseUtil
 * set, completed purchases and owned subscriptions are also sent to it.
 */
public class GoogleBillingUtil {

    private static final String TAG = "GoogleBillingUtil";
    /**
     * Created lazily by getInstance; all callers share this one object and the state below.
     */
    private static GoogleBillingUtil instance = null;

    /**
     * Null until build runs; each call to build replaces it with a new client.
     */
    private BillingClient billingClient;
    private VerifyPurchaseUtil verifyPurchaseUtil;
    /**
     * Ids sent by queryInventoryInApp; empty until setInAppSKUS is called.
     */
    private String[] inAppSKUS = new String[0];
    /**
     * Besides queryInventorySubs, isSubs checks purchases against this list, so a subscription id
     * missing here makes its purchase handled as in-app.
     */
    private String[] subsSKUS = new String[0];

    private OnStartSetupFinishedListener onStartSetupFinishedListener;
    private OnQueryFinishedListener onQueryFinishedListener;
    private OnQueryUnConsumeOrderListener onQueryUnConsumeOrderListener;
    private OnPurchaseFinishedListener onPurchaseFinishedListener;
    private OnConsumeFinishedListener onConsumeFinishedListener;
    private OnQueryHistoryPurchaseListener onQueryHistoryPurchaseListener;
    private OnQueryPurchasesAsyncListener onQueryPurchasesAsyncListener;

    /**
     * The first call creates the object; later calls return the same one.
     */
    public static GoogleBillingUtil getInstance() {
        if (instance == null) {
            instance = new GoogleBillingUtil();
        }
        return instance;
    }

    /**
     * Sets the shared switch that Logger2.info reads, so it affects every class that logs through
     * Logger2.
     */
    public GoogleBillingUtil setDebugAble(boolean isDebug) {
        Logger2.isDebug = isDebug;
        return this;
    }

    /**
     * With a non-null verifier, purchased items from onPurchasesUpdated and owned subscriptions
     * from queryPurchasesSubs are sent to it; null turns that off.
     */
    public GoogleBillingUtil setAutoVerifyPurchase(VerifyPurchaseUtil verifyPurchaseUtil) {
        this.verifyPurchaseUtil = verifyPurchaseUtil;
        return this;
    }

    /**
     * The array is stored as given; a null array makes Arrays.asList throw in queryInventory,
     * which reports onQueryError.
     */
    public GoogleBillingUtil setInAppSKUS(String[] skus) {
        inAppSKUS = skus;
        return this;
    }

    /**
     * Must not be null, since isSubs reads it for every purchased item in the billing callback.
     */
    public GoogleBillingUtil setSubsSKUS(String[] skus) {
        subsSKUS = skus;
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        onStartSetupFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        onQueryFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryUnConsumeOrderListener(OnQueryUnConsumeOrderListener listener) {
        onQueryUnConsumeOrderListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        onPurchaseFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnConsumeFinishedListener(OnConsumeFinishedListener listener) {
        onConsumeFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryHistoryQurchaseListener(OnQueryHistoryPurchaseListener listener) {
        onQueryHistoryPurchaseListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryPurchasesAsyncListener(OnQueryPurchasesAsyncListener listener) {
        onQueryPurchasesAsyncListener = listener;
        return this;
    }

    /**
     * Makes a new BillingClient for the activity and starts its connection; the setup listener
     * hears the outcome later.
     */
    public GoogleBillingUtil build(Activity activity) {
        Logger2.info(TAG, "build --- ");
        try {
            // Every purchase update from the client goes to onPurchasesUpdated;
            // enablePendingPurchases lets unpaid purchases arrive there, where they are reported
            // pending.
            billingClient = BillingClient.newBuilder(activity)
                    .setListener(this::onPurchasesUpdated)
                    .enablePendingPurchases()
                    .build();
            // Connecting is asynchronous: build returns at once and the outcome arrives later in
            // one of the two callbacks.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    Logger2.info(TAG, "onBillingSetupFinished --- code = " + billingResult.getResponseCode());
                    // Only OK counts as success; any other code is passed on to onSetupFail
                    // unchanged.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        onStartSetupFinishedListener.onSetupSuccess();
                    } else {
                        onStartSetupFinishedListener.onSetupFail(billingResult.getResponseCode());
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Logger2.info(TAG, "onBillingServiceDisconnected --- ");
                    // A dropped connection is reported as a setup error; nothing here reconnects,
                    // so calling build again is how a new connection is made.
                    onStartSetupFinishedListener.onSetupError();
                }
            });
        } catch (Exception e) {
            // A failure while creating or starting the client is reported the same way as a
            // disconnect.
            Logger2.error(TAG, "build --- " + e);
            onStartSetupFinishedListener.onSetupError();
        }
        return this;
    }

    public void queryInventoryInApp() {
        queryInventory(BillingClient.SkuType.INAPP, inAppSKUS);
    }

    public void queryInventorySubs() {
        queryInventory(BillingClient.SkuType.SUBS, subsSKUS);
    }

    /**
     * Shared by both inventory queries; skuType goes back to the listener so one listener can tell
     * in-app results from subscription results.
     */
    private void queryInventory(String skuType, String[] skus) {
        Logger2.info(TAG, "queryInventory --- skuType = " + skuType);
        try {
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(skuType).setSkusList(Arrays.asList(skus)).build();
            // The callback runs later, so exceptions thrown inside it are outside the surrounding
            // try, which only covers building the request and starting the call.
            billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
                // Stays null when the client gives no list, and the same value goes to success and
                // failure, so the listener may see null in either case.
                List<GoogleDetails> details = null;
                if (skuDetailsList != null) {
                    details = new ArrayList<>();
                    for (SkuDetails skuDetails : skuDetailsList) {
                        details.add(new GoogleDetails(skuDetails));
                    }
                }
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    onQueryFinishedListener.onQuerySuccess(skuType, details);
                } else {
                    onQueryFinishedListener.onQueryFail(billingResult.getResponseCode(), skuType, details);
                }
            });
        } catch (Exception e) {
            Logger2.error(TAG, "queryInventory --- " + e);
            onQueryFinishedListener.onQueryError();
        }
    }

    public void purchaseInApp(Activity activity, String sku) {
        purchase(activity, sku, BillingClient.SkuType.INAPP);
    }

    public void purchaseSubs(Activity activity, String sku) {
        purchase(activity, sku, BillingClient.SkuType.SUBS);
    }

    /**
     * Looks the product up, then launches the billing flow; the outcome comes through
     * onPurchasesUpdated.
     */
    private void purchase(Activity activity, String sku, String skuType) {
        Logger2.info(TAG, "purchase --- sku = " + sku + ", skuType = " + skuType);
        try {
            // The query asks for this one id only, so the first entry of the answer is the product
            // to buy.
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(skuType).setSkusList(Collections.singletonList(sku)).build();
            billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    onPurchaseFinishedListener.onPurchaseFailed(billingResult.getResponseCode());
                } else if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                    // An OK answer without the product is reported with ITEM_UNAVAILABLE instead
                    // of the client's code.
                    onPurchaseFinishedListener.onPurchaseFailed(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
                } else {
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                    // This only opens the purchase screen; a non-OK code means it did not open,
                    // while the purchase itself is reported later through onPurchasesUpdated.
                    BillingResult result = billingClient.launchBillingFlow(activity, flowParams);
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        onPurchaseFinishedListener.onPurchaseFailed(result.getResponseCode());
                    }
                }
            });
        } catch (Exception e) {
            Logger2.error(TAG, "purchase --- " + e);
            // An exception while starting the lookup goes to onPurchaseError with its text, not to
            // onPurchaseFailed with a code.
            onPurchaseFinishedListener.onPurchaseError(e.toString());
        }
    }

    /**
     * A purchased item is acknowledged when it is a subscription, sent for verification, and
     * reported completed; any other state is reported pending.
     */
    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        Logger2.info(TAG, "onPurchasesUpdated --- code = " + code);
        // Each purchase in an OK list is reported separately, so one update can call the listener
        // several times; OK with a null list falls through to onPurchaseFailed with code OK (0).
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // The type is decided only by the purchase's ids appearing in subsSKUS, not by
                    // the call that launched the flow.
                    boolean isSubs = isSubs(purchase);
                    // Only unacknowledged subscriptions are acknowledged here; the result is only
                    // logged, and the purchase is reported completed without waiting for it.
                    if (isSubs && !purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                        billingClient.acknowledgePurchase(params, result ->
                                Logger2.info(TAG, "onAcknowledgePurchaseResponse --- code = " + result.getResponseCode()));
                    }
                    if (verifyPurchaseUtil != null) {
                        verifyPurchaseUtil.verifyPurchase(isSubs ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP, purchase);
                    }
                    onPurchaseFinishedListener.onPurchaseCompleted(code, purchase);
                } else {
                    // Any state other than PURCHASED, such as a payment still pending, is reported
                    // pending along with the OK code.
                    onPurchaseFinishedListener.onPurchasePending(code, purchase);
                }
            }
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            onPurchaseFinishedListener.onPurchaseCanceled();
        } else {
            onPurchaseFinishedListener.onPurchaseFailed(code);
        }
    }

    /**
     * True when any of the purchase's ids is in subsSKUS; e.g. with subsSKUS {"vip"}, a purchase
     * of ["vip"] is a subscription and one of ["coins"] is not.
     */
    private boolean isSubs(Purchase purchase) {
        for (String sku : purchase.getSkus()) {
            if (Arrays.asList(subsSKUS).contains(sku)) {
                return true;
            }
        }
        return false;
    }

    public void queryPurchasesInApp() {
        queryPurchases(BillingClient.SkuType.INAPP);
    }

    /**
     * Owned subscriptions are also sent for verification, so the subscription state comes from the
     * verification service.
     */
    public void queryPurchasesSubs() {
        queryPurchases(BillingClient.SkuType.SUBS);
    }

    /**
     * Reads the client's owned purchases synchronously, so the listener is called before this
     * method returns.
     */
    private void queryPurchases(String skuType) {
        List<Purchase> purchases = billingClient.queryPurchases(skuType).getPurchasesList();
        Logger2.info(TAG, "queryPurchases --- skuType = " + skuType + ", count = " + (purchases == null ? "null" : purchases.size()));
        // Only subscriptions in PURCHASED state are sent to the verifier; in-app purchases are
        // listed but not verified here.
        if (verifyPurchaseUtil != null && purchases != null && skuType.equals(BillingClient.SkuType.SUBS)) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    verifyPurchaseUtil.verifyPurchase(skuType, purchase);
                }
            }
        }
        // The list is passed on as the client gave it, pending items included, and may be null.
        onQueryPurchasesAsyncListener.onQueryPurchasesAsyncCallback(skuType, purchases);
    }

    public void queryUnConsumeOrders(Activity activity) {
        // Lists in-app purchases the client still holds; each becomes a GooglePurchase carrying
        // only its id and state.
        List<Purchase> purchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
        // A missing list is reported as failure with ERROR; an empty list is a success with no
        // orders.
        if (purchases == null) {
            onQueryUnConsumeOrderListener.onQueryUnConsumeFail(BillingClient.BillingResponseCode.ERROR, BillingClient.SkuType.INAPP);
            return;
        }
        List<GooglePurchase> orders = new ArrayList<>();
        for (Purchase purchase : purchases) {
            // Only the first id is kept, or an empty string when there is none; with no server
            // answer, the other fields stay at their defaults.
            orders.add(new GooglePurchase(purchase.getSkus().isEmpty() ? "" : purchase.getSkus().get(0), purchase.getPurchaseState(), null));
        }
        onQueryUnConsumeOrderListener.onQueryUnConsumeSuccess(BillingClient.BillingResponseCode.OK, orders);
    }

    /**
     * A null token consumes nothing and is reported as failed.
     */
    public void consumeAsync(String purchaseToken) {
        Logger2.info(TAG, "consumeAsync --- purchaseToken = " + purchaseToken);
        if (purchaseToken == null) {
            onConsumeFinishedListener.onConsumeFail(BillingClient.BillingResponseCode.DEVELOPER_ERROR, null);
            return;
        }
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        // The result arrives later; the token passed to the listener is the one the client reports
        // back, so it can be matched to the consume request.
        billingClient.consumeAsync(params, (billingResult, token) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                onConsumeFinishedListener.onConsumeSuccess(token);
            } else {
                onConsumeFinishedListener.onConsumeFail(billingResult.getResponseCode(), token);
            }
        });
    }

    /**
     * Logs the last known state of an order.
     */
    public void updateStatus(String orderId, int purchaseState) {
        Logger2.info(TAG, "updateStatus --- orderId = " + orderId + ", purchaseState = " + purchaseState);
    }

    /**
     * Setup outcome: success on OK, fail with the client's code, error on a disconnect or an
     * exception in build.
     */
    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int responseCode);

        void onSetupError();
    }

    /**
     * Product details outcome: success and fail both carry the type and a list that may be null;
     * error means the request could not be started.
     */
    public interface OnQueryFinishedListener {
        void onQuerySuccess(String skuType, List<GoogleDetails> list);

        void onQueryFail(int responseCode, String skuType, List<GoogleDetails> list);

        void onQueryError();
    }

    /**
     * Result of queryUnConsumeOrders, whose failure carries ERROR and the in-app type.
     */
    public interface OnQueryUnConsumeOrderListener {
        void onQueryUnConsumeSuccess(int billingCode, List<GooglePurchase> list);

        void onQueryUnConsumeFail(int responseCode, String skuType);
    }

    /**
     * Completed and pending come from onPurchasesUpdated once per purchase; canceled on
     * USER_CANCELED; failed with a billing code; error with the exception text when starting the
     * flow threw.
     */
    public interface OnPurchaseFinishedListener {
        void onPurchaseCompleted(int responseCode, Purchase purchase);

        void onPurchasePending(int responseCode, Purchase purchase);

        void onPurchaseFailed(int responseCode);

        void onPurchaseCanceled();

        void onPurchaseError(String msg);
    }

    /**
     * Consume outcomes from consumeAsync; fail carries the billing code and the token, null when
     * none was given.
     */
    public interface OnConsumeFinishedListener {
        void onConsumeSuccess(String token);

        void onConsumeFail(int resultCode, String token);

        void onRepeatConsume(String token);
    }

    public interface OnQueryHistoryPurchaseListener {
        void onQueryHistory(String skuType, int billingCode, List<PurchaseHistoryRecord> list);
    }

    /**
     * Receives queryPurchases' result together with the type that was asked for.
     */
    public interface OnQueryPurchasesAsyncListener {
        void onQueryPurchasesAsyncCallback(String skuType, List<Purchase> list);
    }
}
