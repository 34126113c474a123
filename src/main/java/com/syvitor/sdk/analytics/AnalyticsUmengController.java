/*
 * Stands in the analytics controller role but only writes log lines: no event is sent anywhere.
 * The constructor ignores its activity, UmengInit does nothing, and this file never assigns the
 * static Instance. AnalyticsManager.Init does not register this controller, so manager events do
 * not reach it through that map. Any base method that is not overridden here keeps the base
 * behaviour.
 */
package com.syvitor.sdk.analytics;

import android.app.Activity;

import com.syvitor.util.LogUtil;

public class AnalyticsUmengController extends AnalyticsControllerBase {
        private String TAG = "AnalyseUmengController";
        public static AnalyticsUmengController Instance;
        public AnalyticsUmengController(Activity activity) {}
        public void UmengInit() {}
        @Override
        public void OnEvent(Object name) {
            LogUtil.d(TAG, "OnEvent  ---  eventId = " + name);
        }

        @Override
        public void OnEvent(Object name, Object param) {
            LogUtil.d(TAG, "OnEvent  ---  eventId = " + name + ",label = " + param);
        }

        @Override
        public void OnEvent(Object name, Object key, Object value) {
            LogUtil.d(TAG, "OnEvent  ---  eventId = " + name + ",mapKey = " + key + ",mapValue = " + value);
        }

        @Override
        public void OnStartLevelEvent(String level) {
            LogUtil.d(TAG, "OnStartLevelEvent  ---  level = " + level);
        }

        @Override
        public void OnFinishLevelEvent(String level) {
            // The log label reads OnFinishLevel, not the method name.
            LogUtil.d(TAG, "OnFinishLevel  --- level = " + level);
        }

        @Override
        public void OnFailLevelEvent(String level) {
            LogUtil.d(TAG, "OnFailLevel  ---  level = " + level);
        }

        @Override
        public void OnPurchaseSucEvent(String sku, String currencyType, float price, String itemType, String itemName, int gold, int diamond, int count, String token, String itemId, int levelId, String cartType) {
            // Only price and count are logged; the other ten arguments are ignored.
            LogUtil.d(TAG, "OnPayEvent  ---  price = " + price + ",count = " + count);
        }

}
