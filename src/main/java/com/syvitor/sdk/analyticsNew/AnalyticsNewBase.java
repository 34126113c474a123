/*
 * Defines the shared interface of the analytics controllers. Every method except AnalyticsNewInit
 * has an empty body, so a subclass overrides only the calls it sends to its own service, and the
 * others do nothing. AnalyticsNewInit stores the activity in mActivity for subclasses that need a
 * Context.
 */
package com.syvitor.sdk.analyticsNew;

import android.app.Activity;

public class AnalyticsNewBase {

    /**
     * Null until AnalyticsNewInit runs; subclasses read it for preferences and SDK instances.
     */
    public Activity mActivity;

    public void AnalyticsNewInit(Activity activity) {
        mActivity = activity;
    }

    public void OnEvent(String eventId) {

    }

    public void OnEvent(String eventId, Object value) {

    }

    public void OnEvent(String eventId, Object key, Object value) {

    }

    public void SuperPropertiesEvent(String key, String value) {

    }

    public void FirstEvent(String eventId, String key, Object value) {

    }

    public void UserSet(String key, Object value) {

    }

    public void UserAdd(String key, Object value) {

    }

    public void SetAccountId(String accountId) {

    }

    public void UserSetOnce(String key, Object value) {

    }

    public void OnLoginAccount(String account, String accountId) {
    }

    public void OnPurchaseSucEvent(String sku, String currencyType, float price, String itemType, String itemName, int gold, int diamond, int count, String eventToken, String itemId, int stageNum, String mDeveloperPayload) {

    }

    /**
     * Takes an int price and a different parameter order from the other purchase overloads, so
     * callers pick the overload by argument types.
     */
    public void OnPurchaseSucEvent(String eventToken, int price, String currencyType, String itemType, String itemName, String sku, String token, String developerPayload) {

    }
    public void OnPurchaseSucEvent(String eventToken, float price, String currencyType) {

    }
}
