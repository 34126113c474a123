/*
 * Reads the app's version name and keeps launch statistics in the SDK's shared cache: the time of
 * the first start and a count of the distinct days the app was started on. It also answers yes/no
 * questions from that cache and from the class path. The cache-based methods all dereference
 * EventDataManager.cacheUtils, so they can run only after YFDataAgent.init has set it.
 */
package com.zenratra.sdk.dataacqu;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zenratra.sdk.dataacqu.manager.EventDataManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers over the SDK's cache and the app's package.
 */
public class EventDataUtils {

    /** The class an OAID provider library brings; absent from this build. */
    private static final String OAID_CLASS = "com.bun.miitmdid.core.MdidSdkHelper";

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is logged and gives null rather than an exception.
            LogUtils.e("EventDataUtils getVersionName is Exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * Keeps the first start time ("__first_start_time", epoch seconds) and counts the distinct
     * days the app was started on ("__active_days").
     */
    public static void activiteDays() {
        // Written only while absent, so later starts never move the first start time.
        if (EventDataManager.cacheUtils.getString("__first_start_time") == null) {
            EventDataManager.cacheUtils.putString("__first_start_time", String.valueOf(System.currentTimeMillis() / 1000));
        }
        // Days are keyed by the device's local date, and Locale.US keeps the digits ASCII; two
        // starts on one day and one on the next give a count of 2.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(EventDataManager.cacheUtils.getString("__active_date"))) {
            String days = EventDataManager.cacheUtils.getString("__active_days");
            // An absent count starts at 1; a stored value that is not a number makes parseInt
            // throw.
            int count = days == null ? 1 : Integer.parseInt(days) + 1;
            EventDataManager.cacheUtils.putString("__active_days", String.valueOf(count));
            EventDataManager.cacheUtils.putString("__active_date", today);
        }
        LogUtils.d("EventDataUtils activiteDays: " + EventDataManager.cacheUtils.getString("__active_days"));
    }

    /**
     * True only when the class loads by name from this build's class path.
     */
    public static boolean checkOaidClass() {
        try {
            Class.forName(OAID_CLASS);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * True when "__fid" holds a value that is neither null nor empty.
     */
    public static boolean isFid() {
        return !TextUtils.isEmpty(EventDataManager.cacheUtils.getString("__fid"));
    }

    /**
     * An absent "first_start_app" also counts as a first start; only the exact value "1" ends it.
     */
    public static boolean isFirstStartApp() {
        return !"1".equals(EventDataManager.cacheUtils.getString("first_start_app"));
    }
}
