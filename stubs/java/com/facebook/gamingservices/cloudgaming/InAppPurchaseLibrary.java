// Stand-in for Facebook's cloud-games in-app purchases: a store that lists stubs/billing-catalogue.json's in-app products and sells nothing.
package com.facebook.gamingservices.cloudgaming;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.GraphResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class InAppPurchaseLibrary {

    private static final String TAG = "FacebookIAP";

    /** The purchases the store holds as paid (JSON as the game reads it). Nothing but test code adds to it. */
    public static final List<JSONObject> paidPurchases = new ArrayList<>();

    public static void onReady(Context context, DaemonRequest.Callback callback) {
        Log.i(TAG, "onReady --- ready");
        answer(callback, new GraphResponse(new JSONObject(), null, null));
    }

    public static void getCatalog(Context context, DaemonRequest.Callback callback) {
        JSONArray catalog = new JSONArray();
        try {
            // The catalogue comes from a local file, relative to the working directory, rather
            // than from the store, and only its "inapp" entries are listed.
            JSONArray catalogue = new JSONArray(new String(Files.readAllBytes(new File("stubs/billing-catalogue.json").toPath()), "UTF-8"));
            for (int i = 0; i < catalogue.length(); i++) {
                JSONObject product = catalogue.getJSONObject(i);
                if (product.optString("type").equals("inapp")) {
                    catalog.put(new JSONObject().put("productID", product.getString("productId"))
                            .put("title", product.optString("title")).put("description", product.optString("description"))
                            .put("price", product.optString("price")).put("priceCurrencyCode", product.optString("priceCurrencyCode")));
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "getCatalog --- catalogue not readable: " + e);
            answer(callback, new GraphResponse(null, null, new FacebookRequestError("catalogue not readable")));
            return;
        }
        Log.i(TAG, "getCatalog --- " + catalog.length() + " products");
        answer(callback, new GraphResponse(null, catalog, null));
    }

    public static void getPurchases(Context context, DaemonRequest.Callback callback) {
        Log.i(TAG, "getPurchases --- " + paidPurchases.size() + " purchases");
        answer(callback, new GraphResponse(null, new JSONArray(paidPurchases), null));
    }

    /**
     * A purchase succeeds only for a product already in paidPurchases, with no payment flow; any
     * other product gives an error, where the real store would take payment.
     */
    public static void purchase(Context context, String productID, String developerPayload, DaemonRequest.Callback callback) {
        for (JSONObject paid : paidPurchases) {
            if (paid.optString("productID").equals(productID)) {
                Log.i(TAG, "purchase --- " + productID + " paid");
                answer(callback, new GraphResponse(paid, null, null));
                return;
            }
        }
        Log.i(TAG, "purchase --- " + productID + " not paid");
        answer(callback, new GraphResponse(null, null, new FacebookRequestError("Purchase not completed")));
    }

    public static void consumePurchase(Context context, String purchaseToken, DaemonRequest.Callback callback) {
        for (JSONObject paid : paidPurchases) {
            if (paid.optString("purchaseToken").equals(purchaseToken)) {
                paidPurchases.remove(paid);
                Log.i(TAG, "consumePurchase --- " + purchaseToken + " consumed");
                answer(callback, new GraphResponse(new JSONObject(), null, null));
                return;
            }
        }
        Log.i(TAG, "consumePurchase --- " + purchaseToken + " not owned");
        answer(callback, new GraphResponse(null, null, new FacebookRequestError("Purchase not owned")));
    }

    private static void answer(DaemonRequest.Callback callback, GraphResponse response) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
    }
}
