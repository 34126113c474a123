package com.zenratra.sdk.dataacqu.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's shared state: its cache, the app version it reports and the upload batch size.
 */
public class EventDataManager {

    /** Set by YFDataAgent.init. */
    public static CacheUtils cacheUtils;

    /** The app's version name (AppInfo fills it). */
    public static String versionName;

    /** Event rows per upload: the upload starts once this many are stored. */
    public static int mountNum = 5;

    /**
     * The SDK's key-value cache, kept in the SharedPreferences file "easpro_cache".
     */
    public static class CacheUtils {

        private final SharedPreferences preferences;

        public CacheUtils(Context context) {
            preferences = context.getSharedPreferences("easpro_cache", Context.MODE_PRIVATE);
        }

        /** @return the value, or null when the key is absent */
        public String getString(String key) {
            return preferences.getString(key, null);
        }

        /** A null value removes the key. */
        public void putString(String key, String value) {
            preferences.edit().putString(key, value).apply();
        }

        public void put(String key, String value) {
            putString(key, value);
        }

        /** @return the value, false when the key is absent */
        public boolean getBoolean(String key) {
            return preferences.getBoolean(key, false);
        }

        public void putBoolean(String key, boolean value) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }
}
