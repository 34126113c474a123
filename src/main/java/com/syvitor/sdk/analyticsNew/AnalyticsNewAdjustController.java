/*
 * Forwards analytics calls to the Adjust SDK as tracked events, revenue events and Play Store
 * subscriptions. Each override logs its arguments through LogUtil, builds the matching Adjust
 * object and passes it to the Adjust track call. The single-argument OnEvent also keeps three
 * one-time flags in the "data" shared preferences of the activity stored by AnalyticsNewInit, so
 * AnalyticsNewInit must run before that method. The two-argument OnEvent only calls the base
 * class, so it sends nothing to Adjust.
 */
package com.syvitor.sdk.analyticsNew;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustPlayStoreSubscription;
import com.syvitor.util.LogUtil;

import java.util.Objects;

public class AnalyticsNewAdjustController extends AnalyticsNewBase {
    String TAG = "AnalyticsNewAdjustController";
    @Override
    public void AnalyticsNewInit(Activity activity) {
        super.AnalyticsNewInit(activity);
    }

    @Override
    public void OnEvent(String eventId, Object key, Object value) {
        super.OnEvent(eventId, key, value);
        LogUtil.d(TAG,String.format("OnEvent  ----  eventId = %s,key = %s,value =  %s",eventId,key,value));
        // key becomes the Adjust event token and eventId the partner parameter name. key must be a
        // String, or the cast throws ClassCastException; value is sent as its text.
        AdjustEvent adjustEvent = new AdjustEvent((String) key);
        adjustEvent.addPartnerParameter(eventId,Objects.toString(value, null));
        Adjust.trackEvent(adjustEvent);
    }

    @Override
    public void OnEvent(String eventId, Object value) {
        super.OnEvent(eventId, value);
    }

    @Override
    public void OnEvent(String eventId) {
        super.OnEvent(eventId);
        LogUtil.d(TAG,String.format("OnEvent  ----  eventId = %s",eventId));
        // These two ids return before any preference is read or written, so this method never
        // sends them to Adjust.
        if (eventId.equals("iapevent") || eventId.equals("iapuser")) {
            return;
        }
        // mActivity is set by AnalyticsNewInit, and calling this method before that throws
        // NullPointerException here.
        SharedPreferences shared = mActivity.getSharedPreferences("data", Context.MODE_PRIVATE);
        // The one-time flags are read before this call writes its own.
        String iapUser = shared.getString("pck6my", "");
        String rewardVideoUser = shared.getString("5rno06", "");
        String interstitialUser = shared.getString("xsad6s", "");
        SharedPreferences.Editor editor = shared.edit();
        // At most one of the three ids can match, so at most one flag is written. The id is stored
        // as its own value, which lets the later check spot a repeat. Example: the first "5rno06"
        // call reads "" and is tracked; the second reads "5rno06", matches, and is only logged.
        if (eventId.equals("pck6my") ) {
            editor.putString("pck6my","pck6my");
        }
        if (eventId.equals("5rno06")) {
            editor.putString("5rno06","5rno06");
        }
        if (eventId.equals("xsad6s")) {
            editor.putString("xsad6s","xsad6s");
        }
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the next call already sees the flag.
        editor.apply();

        // The three flagged ids are tracked on their first call only. Every other id is tracked
        // on each call.
        if (!iapUser.equals(eventId) && !rewardVideoUser.equals(eventId)&& !interstitialUser.equals(eventId)) {
            AdjustEvent adjustEvent = new AdjustEvent(eventId);
            Adjust.trackEvent(adjustEvent);
        } else {
            LogUtil.d(TAG,String.format("OnEvent  ----  [iapuser=%s][RewardVideoUser=%s][InterstitialUser=%s]name = ",iapUser,rewardVideoUser,interstitialUser));
        }

    }

    @Override
    public void OnPurchaseSucEvent(String eventToken, float price, String currencyType) {
        LogUtil.d(TAG,"OnPurchaseSucEvent  ---  eventToken = " + eventToken + ",price = " + price + ", currencyType = " + currencyType);

        // Only this one token is tracked with revenue; any other token is logged and dropped.
        if (eventToken.equals("w19cfz")) {
            AdjustEvent adjustEvent = new AdjustEvent(eventToken);
            adjustEvent.setRevenue(price, currencyType);
            Adjust.trackEvent(adjustEvent);
        }
    }

    @Override
    public void OnPurchaseSucEvent(String sku, String currencyType, float price, String itemType, String itemName, int gold, int diamond, int count, String eventToken, String itemId, int stageNum, String mDeveloperPayload) {
        LogUtil.d(TAG,"OnPurchaseSucEvent  ---  price = " + price + ",currencyType = " + currencyType + ", token = " + eventToken);

        // Every call is tracked with the given token and revenue; the other purchase arguments are
        // not sent.
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        adjustEvent.setRevenue(price, currencyType);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Not an override, so callers need this concrete type. The purchase time is set on the
     * subscription after it is built and before it is tracked.
     */
    public void OnAdjustSubscriptionTrackEvent(long price, String currency, String sku, String orderId, String signature, String purchaseToken, long purchaseTime){
        LogUtil.d(TAG,String.format("OnAdjustSubscriptionTrackEvent  ---  price = %s\n" +
                " currency = %s\n" +
                " sku = %s\n" +
                " orderId = %s\n" +
                " signature = %s\n" +
                " purchaseToken = %s\n" +
                " purchaseTime = %s\n" ,price,currency,sku,orderId,signature,purchaseToken,purchaseTime));
        AdjustPlayStoreSubscription subscription = new AdjustPlayStoreSubscription(
                price,
                currency,
                sku,
                orderId,
                signature,
                purchaseToken
        );
        subscription.setPurchaseTime(purchaseTime);
        Adjust.trackPlayStoreSubscription(subscription);
    }
}
