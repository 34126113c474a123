package com.syvitor.sdk.oneSignal;

import android.app.Activity;

/**
 * The constructor and all methods have empty bodies. The fields are never set, and calls have no
 * effect.
 */
public class OneSignalManager {
    private String TAG = "OneSignalManager";
    public static OneSignalManager Instance;
    private Activity mActivity;

    private OneSignalController mOneSignalController;
    public OneSignalManager(Activity activity) {
    }

    public void InitOneSignalSDK() {
    }

    public void PostNotification(String message, String body, String data, long delay) {
    }

    public void CancelNotification() {
    }
}
