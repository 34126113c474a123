package com.zenratra.sdk.dataacqu;

import android.util.Log;

/**
 * The data SDK's log, written through android.util.Log under one tag.
 */
public class LogUtils {

    private static final String TAG = "YFDataAgent";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
