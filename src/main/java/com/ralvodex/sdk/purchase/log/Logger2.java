package com.ralvodex.sdk.purchase.log;

import android.util.Log;

/**
 * The purchase SDK's log: info lines only while debug logging is on (GoogleBillingUtil.setDebugAble),
 * errors always.
 */
public class Logger2 {

    public static boolean isDebug = false;

    public static void info(String tag, String msg) {
        if (isDebug) Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
