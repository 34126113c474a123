/*
 * Fans each analytics call out to every registered controller. The constructor only stores the
 * activity. Init must run before any event method, because it creates the controller map that
 * every event method iterates; before Init the map is null and the event methods throw
 * NullPointerException. Init registers the GameAnalytics, Firebase and Adjust controllers and
 * initializes each with the activity. Most event methods log their arguments, then pass them
 * unchanged to each controller, which decides whether to act on them.
 */
package com.syvitor.sdk.analytics;

import android.app.Activity;

import com.syvitor.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsManager {

    /**
     * Nothing in this class assigns this field, so callers must set it before using it.
     */
    public static AnalyticsManager Instance;

    private static String TAG = "AnalyticsManager";

    private Activity mActivity;
    /**
     * Keyed by backend type, so each type holds at most one controller; Umeng is not registered.
     * HashMap iteration order is unspecified, so controllers receive events in no fixed order.
     */
    private Map<E_AnalyticsType, AnalyticsControllerBase> mAnalytics;

    public AnalyticsManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * Calling Init again builds a new map with fresh controllers and initializes them again.
     */
    public void Init() {
        mAnalytics = new HashMap<>();


        mAnalytics.put(E_AnalyticsType.GameAnalytics, new AnalyticsGameAnalyticsController());
        mAnalytics.put(E_AnalyticsType.FireBase, new AnalyticsFireBaseController());
        mAnalytics.put(E_AnalyticsType.Adjust, new AnalyticsAdjustController());

        // Runs only after all three puts, so every registered controller is initialized with the
        // same activity.
        for (AnalyticsControllerBase analytics : mAnalytics.values()) {
            analytics.Init(mActivity);
        }
    }

    public void OnEvent(Object name) {
        LogUtil.d(TAG, "OnEvent --- name = " + name);

        for (AnalyticsControllerBase analytics : mAnalytics.values()) {
            analytics.OnEvent(name);
        }
    }

    /**
     * Unlike the other forwarders, this one logs nothing, and it still goes to every controller,
     * not only the Firebase one.
     */
    public void OnFirebaseEvent(Object name) {
        for (AnalyticsControllerBase analytics : mAnalytics.values()) {
            analytics.OnFirebaseEvent(name);
        }
    }

    public void OnEvent(Object name, Object param) {
        LogUtil.d(TAG, "OnEvent --- name = " + name + ",param = " + param);

        for (AnalyticsControllerBase analytics : mAnalytics.values()) {
            analytics.OnEvent(name, param);
        }
    }

    /**
     * The log calls the second and third arguments mapKey and mapValue.
     */
    public void OnEvent(Object eventId, Object label, Object value) {
        LogUtil.d(TAG, "OnEvent --- eventId = " + eventId + ",mapKey = " + label + ", mapValue = " + value);

        for (AnalyticsControllerBase analytics : mAnalytics.values()) {
            analytics.OnEvent(eventId, label, value);
        }
    }

    public void OnPurchaseSucEvent(String sku, String currencyType, float price, String itemType, String itemName, int gold, int diamond, int count, String token, String itemId, int levelId, String cartType) {
        LogUtil.d(TAG, String.format("OnPurchaseSucEvent --- [sku=%s][currencyType=%s][price=%s][itemType=%s][itemName=%s][gold=%s][diamond=%s][count=%s][token=%s][itemId=%s][levelId=%s][cartType=%s]", sku, currencyType, price, itemType, itemName, gold, diamond, count, token, itemId, levelId, cartType));

        for (AnalyticsControllerBase analytics : mAnalytics.values()) {
            analytics.OnPurchaseSucEvent(sku, currencyType, price, itemType, itemName, gold, diamond, count, token, itemId, levelId, cartType);
        }
    }

    /**
     * This eight-argument overload also skips logging, and its argument order differs from the
     * twelve-argument one: count comes second and levelId is a String.
     */
    public void OnPurchaseSucEvent(String sku, int count, String currencyType, String itemType, String itemName, String token, String itemId, String levelId) {
        for (AnalyticsControllerBase analytics : mAnalytics.values()) {
            analytics.OnPurchaseSucEvent(sku, count, currencyType, itemType, itemName, token, itemId, levelId);
        }
    }

    /**
     * Each controller receives the token, price and currency as given, with no conversion here.
     */
    public void OnPurchaseSucEvent(String eventToken, float price, String currencyType) {
        LogUtil.d(TAG, "OnPurchaseSucEvent --- eventToken = " + eventToken + " ,price = " + price + " ,currencyType = " + currencyType);

        for (AnalyticsControllerBase analytics : mAnalytics.values()) {
            analytics.OnPurchaseSucEvent(eventToken, price, currencyType);
        }
    }

    /**
     * The scene argument appears in the log under the name place.
     */
    public void OnRewardVideoWatchedEvent(int count, int levelId, String scene) {
        LogUtil.d(TAG, String.format("OnRewardVideoWatchedEvent --- [count=%s][levelId=%s][place=%s]", count, levelId, scene));

        for (AnalyticsControllerBase analytics : mAnalytics.values()) {
            analytics.OnRewardVideoWatchedEvent(count, levelId, scene);
        }
    }

    public void OnInterstitialWatchedEvent(int count, int levelId) {
        LogUtil.d(TAG, "OnInterstitialWatchedEvent --- count = " + count + ",levelId = " + levelId);

        for (AnalyticsControllerBase analytics : mAnalytics.values()) {
            analytics.OnInterstitialWatchedEvent(count, levelId);
        }
    }

    /**
     * In the log, loginDays appears as day, total as totalDay and serial as constDay.
     */
    public void OnUserSignEvent(int loginDays, int total, int serial) {
        LogUtil.d(TAG, "OnUserSignEvent --- day = " + loginDays + ",totalDay = " + total + ",constDay = " + serial);

        for (AnalyticsControllerBase analytics : mAnalytics.values()) {
            analytics.OnUserSignEvent(loginDays, total, serial);
        }

    }

    public void OnLoginEvent(int total, int serial) {
        LogUtil.d(TAG, "OnLoginEvent --- totalDay = " + total + ",constDay = " + serial);

        for (AnalyticsControllerBase analytics : mAnalytics.values()) {
            analytics.OnLoginEvent(total, serial);
        }
    }

    public void OnBreakUserEvent() {
        LogUtil.d(TAG, "OnBreakUserEvent --- ");

        for (AnalyticsControllerBase analytics : mAnalytics.values()) {
            analytics.OnBreakUserEvent();
        }
    }

    public void OnStartLevelEvent(String level) {
        LogUtil.d(TAG, "OnStartLevelEvent --- level = " + level);

        for (AnalyticsControllerBase analytics : mAnalytics.values()) {
            analytics.OnStartLevelEvent(level);
        }
    }

    public void OnFinishLevelEvent(String level) {
        LogUtil.d(TAG, "OnFinishLevelEvent --- level = " + level);

        for (AnalyticsControllerBase analytics : mAnalytics.values()) {
            analytics.OnFinishLevelEvent(level);
        }
    }

    public void OnFailLevelEvent(String level) {
        LogUtil.d(TAG, "OnFailLevelEvent --- level = " + level);

        for (AnalyticsControllerBase analytics : mAnalytics.values()) {
            analytics.OnFailLevelEvent(level);
        }
    }

    /**
     * The GameAnalytics controller reads flowType 0 as Source and 1 as Sink.
     */
    public void AddResourceEvent(int flowType, String currency, float amount, String itemType, String itemId) {
        LogUtil.d(TAG, String.format("AddResourceEvent  --- [flowType=%d][currency=%s][amount=%f][itemType=%s][itemId=%s]", flowType, currency, amount, itemType, itemId));

        for (AnalyticsControllerBase analytics : mAnalytics.values()) {
            analytics.AddResourceEvent(flowType, currency, amount, itemType, itemId);
        }
    }

    /**
     * The GameAnalytics controller reads status 0, 1 and 2 as Start, Fail and Complete.
     */
    public void AddProgressionEvent(int status, String chapter, String model, String stageLevel) {
        LogUtil.d(TAG, String.format("AddProgressionEvent  --- [status=%d][chapter=%s][model=%s][stageLevel=%s]", status, chapter, model, stageLevel));

        for (AnalyticsControllerBase analytics : mAnalytics.values()) {
            analytics.AddProgressionEvent(status, chapter, model, stageLevel);
        }
    }

    /**
     * The price is a long and is logged with %s, and each field goes on its own line of a single
     * log entry.
     */
    public void OnAdjustSubscriptionTrackEvent(long price, String currency, String sku, String orderId, String signature, String purchaseToken, long purchaseTime){
        LogUtil.d(TAG,
            String.format("OnAdjustSubscriptionTrackEvent  ---  price = %s\n currency = %s\n sku = %s\n orderId = %s\n signature = %s\n purchaseToken = %s\n purchaseTime = %s\n",
                            price, currency, sku, orderId, signature, purchaseToken, purchaseTime
            )
        );
        for (AnalyticsControllerBase analytics : mAnalytics.values()) {
            analytics.OnAdjustSubscriptionTrackEvent(price, currency, sku, orderId, signature, purchaseToken, purchaseTime);
        }
    }


}
