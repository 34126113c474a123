package com.syvitor.util;

import android.util.Log;

/**
 * The project's log: android.util.Log, written only while debug logging is on. It is off in a
 * release build; the debug-log gesture in MainActivity turns it on and off.
 */
public class LogUtil {

    public static final String TAG_Unity = "Unity";

    public static boolean isDebug = false;

    public static void SetIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String msg) {
        d(TAG_Unity, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (isDebug) Log.v(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, msg);
    }
}
