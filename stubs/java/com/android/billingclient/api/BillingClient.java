// Stand-in for Play Billing's BillingClient: a store that answers from stubs/billing-catalogue.json and sells nothing.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    private static final String TAG = "PlayBilling";
    private static final File CATALOGUE = new File("stubs/billing-catalogue.json");

    /** The purchases the store holds as paid. Nothing but test code adds to it. */
    public static final List<Purchase> paidPurchases = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    /**
     * The context is ignored, while the real client needs one to bind to the Play service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        Log.i(TAG, "startConnection --- OK");
        handler.post(() -> {
            ready = true;
            // Setup always succeeds, and this stub never reports a disconnect.
            listener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public BillingResult isFeatureSupported(String feature) {
        Log.i(TAG, "isFeatureSupported --- " + feature + " OK");
        // Every feature is reported as supported.
        return result(BillingResponseCode.OK);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        int code = BillingResponseCode.OK;
        try {
            JSONArray catalogue = readCatalogue();
            for (int i = 0; i < catalogue.length(); i++) {
                JSONObject product = catalogue.getJSONObject(i);
                if (product.optString("type").equals(params.skuType) && params.skusList.contains(product.optString("productId"))) {
                    found.add(new SkuDetails(product));
                }
            }
        } catch (Exception e) {
            code = BillingResponseCode.ERROR;
        }
        Log.i(TAG, "querySkuDetailsAsync --- " + params.skuType + " " + params.skusList.size() + " asked, " + found.size() + " found, code " + code);
        final int responseCode = code;
        handler.post(() -> listener.onSkuDetailsResponse(result(responseCode), responseCode == BillingResponseCode.OK ? found : null));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase paid = findPaid(params.skuDetails.getSku(), null);
        Log.i(TAG, "launchBillingFlow --- " + params.skuDetails.getSku() + (paid == null ? " USER_CANCELED" : " paid"));
        // No purchase screen is shown: the flow pays only if test code put a purchase of this
        // product in paidPurchases, and otherwise reports USER_CANCELED.
        handler.post(() -> {
            if (paid == null) {
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(paid));
            }
        });
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        Purchase paid = findPaid(null, params.purchaseToken);
        if (paid != null && paid.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            paidPurchases.remove(paid);
        } else {
            paid = null;
        }
        int code = paid == null ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.OK;
        Log.i(TAG, "consumeAsync --- " + params.purchaseToken + " code " + code);
        handler.post(() -> listener.onConsumeResponse(result(code), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        Purchase paid = findPaid(null, params.purchaseToken);
        if (paid != null) {
            paid.acknowledged = true;
        }
        int code = paid == null ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.OK;
        Log.i(TAG, "acknowledgePurchase --- " + params.purchaseToken + " code " + code);
        handler.post(() -> listener.onAcknowledgePurchaseResponse(result(code)));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : paidPurchases) {
            if (skuType.equals(typeOf(purchase.getSku()))) {
                owned.add(purchase);
            }
        }
        Log.i(TAG, "queryPurchases --- " + skuType + " " + owned.size() + " owned");
        return new Purchase.PurchasesResult(owned);
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        Log.i(TAG, "queryPurchaseHistoryAsync --- " + skuType + " none");
        // History is always empty, whatever the store holds.
        handler.post(() -> listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), new ArrayList<>()));
    }

    private static Purchase findPaid(String sku, String token) {
        for (Purchase purchase : paidPurchases) {
            if (purchase.getSku().equals(sku) || purchase.getPurchaseToken().equals(token)) {
                return purchase;
            }
        }
        return null;
    }

    private static String typeOf(String sku) {
        try {
            JSONArray catalogue = readCatalogue();
            for (int i = 0; i < catalogue.length(); i++) {
                if (catalogue.getJSONObject(i).optString("productId").equals(sku)) {
                    return catalogue.getJSONObject(i).optString("type");
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "catalogue not readable: " + e);
        }
        return null;
    }

    private static JSONArray readCatalogue() throws Exception {
        return new JSONArray(new String(Files.readAllBytes(CATALOGUE.toPath()), "UTF-8"));
    }

    private static BillingResult result(int code) {
        // The debug message is always empty.
        return new BillingResult(code, "");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener purchasesUpdatedListener) {
            listener = purchasesUpdatedListener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds even without a listener or enablePendingPurchases, cases where Play Billing's
         * build throws.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }
}
