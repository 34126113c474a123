// Stand-in for GameAnalytics: it logs its setup and each design, resource and progression event.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

/**
 * Each call only logs its arguments and nothing is checked, stored or sent, unlike GameAnalytics,
 * which queues events and sends them to its servers.
 */
public class GameAnalytics {

    private static final String TAG = "GameAnalytics";

    public static void configureBuild(String build) {
        Log.i(TAG, "configureBuild " + build);
    }

    public static void configureAvailableResourceCurrencies(String... currencies) {
        Log.i(TAG, "configureAvailableResourceCurrencies " + Arrays.toString(currencies));
    }

    public static void configureAvailableResourceItemTypes(String... itemTypes) {
        Log.i(TAG, "configureAvailableResourceItemTypes " + Arrays.toString(itemTypes));
    }

    public static void setEnabledInfoLog(boolean enabled) {
        Log.i(TAG, "setEnabledInfoLog " + enabled);
    }

    public static void initializeWithGameKey(Activity activity, String gameKey, String secretKey) {
        Log.i(TAG, "initializeWithGameKey " + gameKey);
    }

    public static void addDesignEventWithEventId(String eventId) {
        Log.i(TAG, "addDesignEvent " + eventId);
    }

    public static void addDesignEventWithEventId(String eventId, double value) {
        Log.i(TAG, "addDesignEvent " + eventId + " " + value);
    }

    public static void addResourceEventWithFlowType(GAResourceFlowType flowType, String currency, float amount,
                                                    String itemType, String itemId) {
        Log.i(TAG, "addResourceEvent " + flowType + " " + currency + " " + amount + " " + itemType + " " + itemId);
    }

    public static void addProgressionEventWithProgressionStatus(GAProgressionStatus status, String progression01,
                                                                String progression02, String progression03) {
        Log.i(TAG, "addProgressionEvent " + status + " " + progression01 + " " + progression02 + " " + progression03);
    }
}
