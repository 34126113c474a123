package com.zenratra.utils;

import android.util.Log;

/**
 * The shared utilities' log, written through android.util.Log under one tag.
 */
public class LogUtils {

    private static final String TAG = "ZenratraUtils";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
