/*
 * Sends a purchase's details to a verification service and turns its reply into a GooglePurchase
 * for a listener. Callers set the listener and the number of tries, then build stores the
 * application context that verifyPurchase needs for the service address and package name, so build
 * must run before verifyPurchase. Requests run one after another on a single background thread,
 * and each result is posted to the main thread.
 */
package com.ralvodex.sdk.purchase;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.ralvodex.sdk.purchase.log.Logger2;
import com.zenratra.utils.AppUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Online order verification: asks the service named by the application's meta-data setting
 * PURCHASE_VERIFY_URL about a purchase (HTTP POST, JSON), up to the max tries, and reports the
 * answer on the main thread.
 */
public class VerifyPurchaseUtil {

    private static final String TAG = "VerifyPurchaseUtil";
    private static final String VERIFY_URL_KEY = "PURCHASE_VERIFY_URL";
    private static VerifyPurchaseUtil instance = null;

    /**
     * One worker thread, so verifications run in call order; as a daemon thread it does not keep
     * the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });

    private Context mContext;
    /**
     * Tries per purchase; at zero or below nothing is sent and onVerifyError gets -1.
     */
    private int maxVerifyTime = 1;
    private OnVerifyPurchaseListener onVerifyPurchaseListener;

    public static VerifyPurchaseUtil getInstance() {
        if (instance == null) {
            instance = new VerifyPurchaseUtil();
        }
        return instance;
    }

    public VerifyPurchaseUtil setMaxVerifyTime(int maxVerifyTime) {
        this.maxVerifyTime = maxVerifyTime;
        return this;
    }

    public VerifyPurchaseUtil setOnVerifyPurchaseListener(OnVerifyPurchaseListener listener) {
        onVerifyPurchaseListener = listener;
        return this;
    }

    public VerifyPurchaseUtil build(Activity activity) {
        // Keeps the application context rather than the activity, so this shared object is not
        // tied to one screen.
        mContext = activity.getApplicationContext();
        return this;
    }

    /**
     * Sends the purchase to the verification service on a background thread. A try that gets no
     * 200 answer with JSON is repeated; when every try has failed, onVerifyError gets the last HTTP
     * code (-1 when none came back).
     */
    public void verifyPurchase(String skuType, Purchase purchase) {
        // Only the first id is sent and reported; an empty id list gives an empty string.
        String productId = purchase.getSkus().isEmpty() ? "" : purchase.getSkus().get(0);
        String verifyUrl = null;
        String body = null;
        // If reading the setting or building the body throws, the error is only logged and url or
        // body stays null, which makes the loop below skip every try and report -1.
        try {
            verifyUrl = AppUtils.getMetaDataInApp(mContext, VERIFY_URL_KEY);
            body = new JSONObject()
                    .put("packageName", mContext.getPackageName())
                    .put("skuType", skuType)
                    .put("productId", productId)
                    .put("orderId", purchase.getOrderId())
                    .put("purchaseToken", purchase.getPurchaseToken())
                    .put("purchaseTime", purchase.getPurchaseTime())
                    .put("purchaseState", purchase.getPurchaseState())
                    .toString();
        } catch (Exception e) {
            Logger2.error(TAG, "verifyPurchase --- " + e);
        }
        Logger2.info(TAG, "verifyPurchase --- productId = " + productId + ", url = " + verifyUrl);
        final String url = verifyUrl;
        final String request = body;
        // Everything from here runs on the worker thread, so verifyPurchase returns at once.
        executor.execute(() -> {
            int code = -1;
            // The null checks sit in the loop condition, so with no url or body the loop runs zero
            // times; e.g. with 3 tries and answers 500, 500, 200 the third try succeeds, and with
            // 500 three times onVerifyError gets 500.
            for (int i = 0; url != null && request != null && i < maxVerifyTime; i++) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(request.getBytes(StandardCharsets.UTF_8));
                    }
                    // A non-200 code is kept and the next try starts; an exception keeps the code
                    // from the last try that got one.
                    code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        // A 200 reply whose body is not JSON throws here and counts as a failed
                        // try, while code stays 200.
                        JSONObject answer = new JSONObject(read(connection.getInputStream()));
                        Logger2.info(TAG, "verifyPurchase --- answer = " + answer);
                        // -1 is the fallback state, used only when the answer has no
                        // purchaseState.
                        GooglePurchase googlePurchase = new GooglePurchase(productId, -1, answer);
                        // Return ends the task, so no further tries are made after a success.
                        new Handler(Looper.getMainLooper()).post(() -> onVerifyPurchaseListener.onVerifyFinish(googlePurchase));
                        return;
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, "verifyPurchase --- try " + (i + 1) + " failed: " + e);
                }
            }
            final int responseCode = code;
            // On failure the listener still gets a record with the product id, state -1 and every
            // other field at its default.
            GooglePurchase googlePurchase = new GooglePurchase(productId, -1, null);
            new Handler(Looper.getMainLooper()).post(() -> onVerifyPurchaseListener.onVerifyError(responseCode, googlePurchase));
        });
    }

    /**
     * Reads the whole stream into memory and decodes it as UTF-8; the stream is closed when
     * reading ends or fails.
     */
    private static String read(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /**
     * Called on the main thread by verifyPurchase: finish with the parsed answer, error with the
     * last HTTP code or -1.
     */
    public interface OnVerifyPurchaseListener {
        void onVerifyFinish(GooglePurchase googlePurchase);

        void onVerifyError(int responseCode, GooglePurchase googlePurchase);
    }
}
