// Stand-in for Adjust's purchase verification: every purchase comes back as failed.
package com.adjust.sdk.purchase;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AdjustPurchase {

    public static void verifyPurchase(String sku, String purchaseToken, String developerPayload, OnADJPVerificationFinished callback) {
        Log.i("Adjust", "verifyPurchase --- " + sku + " Failed");
        // Reports failed without the server check that Adjust's purchase SDK makes.
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onVerificationFinished(new ADJPVerificationInfo(ADJPVerificationState.ADJPVerificationStateFailed)));
    }
}
