/*
 * Forwards game analytics calls to the Adjust SDK. Purchases become revenue events, generic events
 * carry one partner parameter, single names pass through a fixed token list, and Play Store
 * subscriptions are sent with their purchase time. Init must run first: it stores the activity
 * through the base class and fills adjusTokentList, and the one-argument OnEvent reads both. That
 * method also keeps state across calls in the activity's "data" preferences, where three tokens
 * are recorded so that each is sent at most once while those preferences are kept.
 */
package com.syvitor.sdk.analytics;

import android.app.Activity;
import android.content.SharedPreferences;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustPlayStoreSubscription;
import com.syvitor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AnalyticsAdjustController extends AnalyticsControllerBase
{
    String TAG = "AnalyticsAdjustController";
    private List<String> adjustList = new ArrayList<String>();
    private List<String> adjusTokentList = new ArrayList<String>();
    @Override
    public void Init(Activity activity)
    {
        super.Init(activity);
        InitEventIdList();
    }
    /**
     * Of the twelve arguments only token, price and currencyType reach Adjust: token becomes the
     * event token, and price is widened to double as revenue in currencyType.
     */
    @Override
    public void OnPurchaseSucEvent(String sku, String currencyType, float price, String orderId, String itemName, int goldCount, int diamondCount, int count, String token, String itemId, int levelId, String payType) {
        LogUtil.d(TAG, "OnPurchaseSucEvent  ---  price = " + price+",currencyType = " +currencyType+", token = "+token);
        AdjustEvent adjustEvent = new AdjustEvent(token);
        adjustEvent.setRevenue(price, currencyType);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * The base declares this signature as (sku, price, priceCur); this override reads the first
     * argument as an Adjust event token.
     */
    @Override
    public void OnPurchaseSucEvent(String eventToken, float price, String currencyType)
    {
        LogUtil.d(TAG, "OnPurchaseSucEvent  ---  eventToken = " + eventToken+",price = " +price+", currencyType = "+currencyType);
        // Only this one event token is forwarded. Any other eventToken is logged and dropped.
        // eventToken must not be null.
        if(eventToken.equals("w19cfz")){
            AdjustEvent adjustEvent = new AdjustEvent(eventToken);
            adjustEvent.setRevenue(price, currencyType);
            Adjust.trackEvent(adjustEvent);
        }
    }

    /**
     * Unlike the one-argument overload, this path stores nothing and checks no token list, so
     * every call is sent.
     */
    @Override
    public void OnEvent(Object eventId, Object token, Object value) {
        LogUtil.d(TAG, "OnEvent  ----  eventId = " + eventId +",token = "+token +",value =  " +value);
        // token must be a String or null, or the cast throws ClassCastException; value is sent as
        // its text, and null stays null. eventId becomes the partner parameter key.
        AdjustEvent event = new AdjustEvent((String)token);
        event.addPartnerParameter((String)eventId,Objects.toString(value, null));//多参数
        Adjust.trackEvent(event);
    }
    /**
     * name must not be null, since equals is called on it first.
     */
    @Override
    public void OnEvent(Object name) {
        LogUtil.d(TAG, "OnEvent  ----  name = " + name);
        if( name.equals("iapevent") || name.equals("iapuser")){
            return;
        }

         // Mode 0 is Context.MODE_PRIVATE; mActivity comes from Init, so this call fails if Init
         // has not run.
         SharedPreferences share = mActivity.getSharedPreferences("data", 0);
        // 先读取已记录的一次性事件，再写入本次事件
        String iapuser  = share.getString("pck6my","");
        String rewardvideoser  = share.getString("5rno06","");
        String InterstitialUser  = share.getString("xsad6s","");
         SharedPreferences.Editor editor = share.edit(); //初始化编辑器对象
        // Only these three tokens are recorded; any other name in the token list is sent on every
        // call.
        if(name.equals("pck6my")){
            editor.putString("pck6my",(String) name);
        }
        if(name.equals("5rno06")){
            editor.putString("5rno06",(String) name);
        }
        if(name.equals("xsad6s")){
            editor.putString("xsad6s",(String) name);
        }
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // immediate second call already sees the recorded name.
        editor.apply();

        // Trace for pck6my: on the first call the values were read before the write, so they still
        // hold the default, the check fails and the loop sends it; on the next call iapuser equals
        // pck6my, so it is only logged.
        if(iapuser.equals(name) || rewardvideoser.equals(name) || InterstitialUser.equals(name) ){
            LogUtil.d(TAG, String.format("OnEvent  ----  [iapuser=%s][RewardVideoUser=%s][InterstitialUser=%s]name = ",iapuser,rewardvideoser,InterstitialUser));
        }else{
            // The list holds 27 distinct tokens, so at most one event is sent per call; a name not
            // in it, such as RewardVideo, sends nothing, though every entry is still logged on
            // each pass.
            for (String adjustStr : adjusTokentList){
                LogUtil.d(TAG, "OnEvent1  ----  adjustStr = " + adjustStr);
                if (adjustStr.equals(name)) {
                    LogUtil.d(TAG, "OnEvent2  ----  adjustStr = " + adjustStr);
                    Adjust.trackEvent(new AdjustEvent((String)name));
                }
            }
        }

    }
    /**
     * priceMicros reaches both the log and the subscription unchanged, so 1990000 stays 1990000;
     * setPurchaseTime runs before trackPlayStoreSubscription so that the time is part of what is
     * sent.
     */
    @Override
    public void OnAdjustSubscriptionTrackEvent(long priceMicros, String priceCurrency, String productId,
                                               String orderId, String signature, String purchaseToken, long purchaseTime)
    {
        final String bodyPattern = "OnAdjustSubscriptionTrackEvent  ---  price = %s\n"
                + " currency = %s\n" + " sku = %s\n" + " orderId = %s\n"
                + " signature = %s\n purchaseToken = %s\n purchaseTime = %s\n";
        String body = String.format(bodyPattern, priceMicros, priceCurrency, productId, orderId, signature, purchaseToken, purchaseTime);

        LogUtil.d(TAG, body);

        AdjustPlayStoreSubscription subscription = new AdjustPlayStoreSubscription(
                priceMicros, priceCurrency, productId, orderId, signature, purchaseToken);

        subscription.setPurchaseTime(purchaseTime);

        Adjust.trackPlayStoreSubscription(subscription);
    }
    /**
     * Appends rather than replaces, so a second Init would add every token again, and a matching
     * name would then be sent once per copy.
     */
    public void InitEventIdList() {
        adjustList.add("Login3DaysEvent");
        adjustList.add("Login7DaysEvent");
        adjustList.add("RewardVideo");
        adjustList.add("RewardVideoUser");

        adjusTokentList.add("w19cfz");
        adjusTokentList.add("pck6my");
        adjusTokentList.add("2vddfl");
        adjusTokentList.add("bzy7o5");
        adjusTokentList.add("xwsg5b");
        adjusTokentList.add("iao51g");
        adjusTokentList.add("cpnvyr");
        adjusTokentList.add("fkwuuf");
        adjusTokentList.add("qr1x3y");
        adjusTokentList.add("kx1ce7");
        adjusTokentList.add("944dzr");
        adjusTokentList.add("x9e8i9");
        adjusTokentList.add("3qbyd2");
        adjusTokentList.add("41slpo");
        adjusTokentList.add("etf3j1");
        adjusTokentList.add("to2b8s");
        adjusTokentList.add("aqv5oh");
        adjusTokentList.add("wc5chx");
        adjusTokentList.add("eduqf4");
        adjusTokentList.add("1g166r");
        adjusTokentList.add("rpffye");
        adjusTokentList.add("p0if78");
        adjusTokentList.add("p0djfj");
        adjusTokentList.add("wlgyye");
        adjusTokentList.add("5rno06");
        adjusTokentList.add("c5awkm");
        adjusTokentList.add("xsad6s");
    }
}
