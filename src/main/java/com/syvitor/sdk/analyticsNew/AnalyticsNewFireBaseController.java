/*
 * Sends game analytics to Firebase Analytics through the FirebaseAnalytics instance held in a
 * wrapped AnalyticsFireBaseController. AnalyticsNewInit creates that wrapper and instance, and the
 * other methods that send events dereference them, so init must run first or those calls throw
 * NullPointerException. The overrides turn generic events and purchases into named Firebase events
 * with parameter bundles. The added methods cover ad views, login streaks, a Crack_user event and
 * ad revenue. Milestone events depend on counts passed in by the caller, since this class keeps no
 * counters of its own.
 */
package com.syvitor.sdk.analyticsNew;

import android.app.Activity;
import android.os.Bundle;

import com.syvitor.sdk.analytics.AnalyticsFireBaseController;
import com.syvitor.util.LogUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Iterator;

public class  AnalyticsNewFireBaseController extends AnalyticsNewBase {

    /**
     * Created in AnalyticsNewInit; only its mFirebaseAnalytics field is used here.
     */
    private AnalyticsFireBaseController fireBaseController;
    private String TAG = "AnalyticsNewFireBaseController";

    @Override
    public void AnalyticsNewInit(Activity activity) {
        super.AnalyticsNewInit(activity);
        // Both null checks make repeated init calls keep the existing wrapper and instance rather
        // than replace them.
        if(fireBaseController == null) {
            fireBaseController = new AnalyticsFireBaseController();
        }
        if(fireBaseController.mFirebaseAnalytics == null) {
            fireBaseController.mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
        }
    }


    @Override
    public void OnEvent(String eventId) {
        super.OnEvent(eventId);
        LogUtil.d(TAG,String.format("OnEvent  --- eventId = %s",eventId));

        // An empty bundle logs the event with no parameters.
        fireBaseController.mFirebaseAnalytics.logEvent(eventId,new Bundle());
    }

    @Override
    public void OnEvent(String eventId, Object value) {
        // Not forwarded to Firebase, so this call has no effect beyond the empty base method.
        super.OnEvent(eventId, value);
    }

    @Override
    public void OnEvent(String eventId, Object key, Object value) {
        super.OnEvent(eventId, key, value);
        // The map holds exactly one entry, so the loop body runs once. key must be a String, or
        // this cast throws; value goes in as it is, and its type picks the bundle put below.
        HashMap<String, Object> m = new HashMap<>();
        m.put((String) key, value);

        Bundle b1 = new Bundle();
        Iterator<String> iter = m.keySet().iterator();
        while (iter.hasNext()) {
            String k = iter.next();
            // The lookup uses the original key, which is the map's only key, so v is the same
            // object as value.
            Object v = m.get(key);
            // Only Integer, Float and String values are added. Any other type, such as a Double,
            // is logged as an error and the event is still sent with an empty bundle. Example:
            // value 3 gives putInt(k, 3), while 2.5 passed as a Double gives an empty bundle.
            if(value instanceof Integer) {
                b1.putInt(k, (Integer) v);
            }
            else if(value instanceof Float) {
                b1.putFloat(k, (Float)v);
            }
            else if(value instanceof String) {
                b1.putString(k, (String)v);
            }
            else {
                LogUtil.d(TAG,"Error Param Type OnEvent:"+key+"="+value);
            }
        }
        LogUtil.d(TAG,"OnEvent  ---  eventId = " + eventId + " : bundle = " + b1);
        fireBaseController.mFirebaseAnalytics.logEvent(eventId,b1);
    }

    @Override
    public void OnPurchaseSucEvent(String sku, String currencyType, float price, String itemType, String itemName, int gold, int diamond, int count, String eventToken, String itemId, int stageNum, String mDeveloperPayload) {
        super.OnPurchaseSucEvent(sku, currencyType, price, itemType, itemName, gold, diamond, count, eventToken, itemId, stageNum, mDeveloperPayload);
        LogUtil.d(TAG,String.format("OnPurchaseSucEvent  itemId=%s, itemName=%s, currencyType=%s, price=%s, count=%s",itemId,itemName,currencyType,price,count));

        //1.自定义事件iap_event,针对iap付费的所有玩家
        Bundle b = new Bundle();

        // Logged with no parameters on every call, before the other purchase events.
        fireBaseController.mFirebaseAnalytics.logEvent("iap_event", new Bundle());
        //2.iap_user,针对iap首次付费的玩家，定义为iap用户
        if(count == 1) {
            LogUtil.d(TAG,String.format("OnPurchaseSuc iap_user  levelId=%s",stageNum));
            b = new Bundle();
            b.putFloat("level_id", stageNum);
            fireBaseController.mFirebaseAnalytics.logEvent("iap_user", b);
        }
        //3.purchase, FB事件
        b = new Bundle();
        b.putString(FirebaseAnalytics.Param.CURRENCY,currencyType);
        // The float price is widened to a double for the standard purchase parameter.
        b.putDouble(FirebaseAnalytics.Param.PRICE,price);
        LogUtil.d(TAG,"OnPurchaseSucEvent  --- ");
        fireBaseController.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, b);

        b = new Bundle();
        // price is sent under price_usd as passed in; this method does no currency conversion.
        b.putFloat("price_usd", price);
        LogUtil.d(TAG,"OnPurchaseSuc iap_value");
        fireBaseController.mFirebaseAnalytics.logEvent("iap_value", b);

        // gold and diamond are checked separately, so one purchase can log both events.
        if(gold > 0) {
            // FB事件，通过内购获得金币
            b = new Bundle();
            b.putFloat("count",gold);
            b.putString("sku", sku);
            b.putFloat("level",stageNum);
            fireBaseController.mFirebaseAnalytics.logEvent("earn_gold_iap", b);
        }

        if(diamond > 0) {
            b = new Bundle();
            b.putFloat("count",diamond);
            b.putString("sku", sku);
            b.putFloat("level",stageNum);
            fireBaseController.mFirebaseAnalytics.logEvent("earn_diamond_iap", b);
        }
    }

//   自己需要的事件
    public void OnRewardVideoWatchedEvent(int count, int stageNum, String mEntrance) {
        // Each call logs the all-views event and Reward_Video_finish, and count adds at most one
        // milestone event. Example: count 3 logs three events and count 4 logs two.
        LogUtil.d(TAG,String.format("OnRewardVideoWatchedEvent  ---  count=%s",count));
        ///1.每次观看激励视频都打点 ad_event_moti_allevent
        fireBaseController.mFirebaseAnalytics.logEvent("ad_event_moti_allevent", new Bundle());
        if (count == 1) {
            LogUtil.d(TAG,"OnRewardVideoWatchedEvent  ---  ad_user_moti_alluser");
            //2.首次观看激励视频的玩家打点 ad_user_moti_alluser
            fireBaseController.mFirebaseAnalytics.logEvent("ad_user_moti_alluser", new Bundle());
        }
        if (count == 3) {
            LogUtil.d(TAG,"OnRewardVideoWatchedEvent  ---  ad_user_moti_3c_user");
            //3.累积观看三次激励视频的玩家打点 ad_user_moti_3c_user
            fireBaseController.mFirebaseAnalytics.logEvent("ad_user_moti_3c_user", new Bundle());
        }
        if (count == 5) {
            //4.累积观看5次激励视频的玩家打点 ad_user_moti_5c_user
            LogUtil.d(TAG,"OnRewardVideoWatchedEvent  --- ad_user_moti_5c_user");
            fireBaseController.mFirebaseAnalytics.logEvent("ad_user_moti_5c_user", new Bundle());
        }

        Bundle b = new Bundle();
        b.putInt("level", stageNum); //当前关卡 --stageNum 关卡成功的记录
        b.putString("place", mEntrance);//广告位 --entrance 广告位标记
        fireBaseController.mFirebaseAnalytics.logEvent("Reward_Video_finish", b);
    }

    public void OnInterstitialWatchedEvent(int count, int stageNum) {
        // Same pattern as the reward-video method. Example: count 1 logs ad_event_inter_allevent,
        // ad_user_inter_alluser and interstitial.
        LogUtil.d(TAG,String.format("OnInterstitialWatchedEvent ---  count=%s",count));

        ///1.每次观看插屏都打点 ad_event_inter_allevent
        fireBaseController.mFirebaseAnalytics.logEvent("ad_event_inter_allevent", new Bundle());
        if (count == 1) {
            //2.首次观看插屏的玩家打点 ad_user_inter_alluser
            LogUtil.d(TAG,"OnInterstitialWatchedEvent ---  ad_user_inter_alluser");
            fireBaseController.mFirebaseAnalytics.logEvent("ad_user_inter_alluser", new Bundle());
        }
        if (count == 3) {
            //3.累积观看三次插屏的玩家打点 ad_user_inter_3c_user
            LogUtil.d(TAG,"OnInterstitialWatchedEvent ---   ad_user_inter_3c_user");
            fireBaseController.mFirebaseAnalytics.logEvent("ad_user_inter_3c_user", new Bundle());
        }
        if (count == 5) {
            //4.累积观看5次插屏的玩家打点 ad_user_inter_5c_user
            LogUtil.d(TAG,"OnInterstitialWatchedEvent  ---  ad_user_inter_5c_user");
            fireBaseController.mFirebaseAnalytics.logEvent("ad_user_inter_5c_user", new Bundle());
        }

        Bundle b = new Bundle();
        b.putInt("level", stageNum);//当前关卡 --stageNum 关卡成功的记录
        fireBaseController.mFirebaseAnalytics.logEvent("interstitial", b);
    }

    public void OnLoginEvent(int totalDay, int constDay) {
        LogUtil.d(TAG,String.format("OnLoginEvent  ---  totalDay=%s,constDay=%s",totalDay,constDay));
        // Only constDay 3 or 7 logs an event. totalDay is only written to the log.
        if(constDay == 3) {
            LogUtil.d(TAG,"OnLoginEvent ---  ret_user_login_3d");
            fireBaseController.mFirebaseAnalytics.logEvent("ret_user_login_3d", new Bundle());
        }
       else if(constDay == 7) {
            LogUtil.d(TAG,"OnLoginEvent ---  ret_user_login_7d");
            fireBaseController.mFirebaseAnalytics.logEvent("ret_user_login_7d", new Bundle());
        }
    }

    public void OnBreakUserEvent() {
        LogUtil.d(TAG,"OnBreakUserEvent ---  ");
        // Logged with no parameters; the method takes no input.
        fireBaseController.mFirebaseAnalytics.logEvent("Crack_user", new Bundle());
    }

    /**
     * Logs under the caller's event name with six fixed parameter keys; value is the only numeric
     * one and is stored as a double.
     */
    public void AdRevenue(String eventName, String ad_platform, String ad_source, String ad_format, String ad_unit_name, double value, String currency) {

        Bundle b  =new Bundle();
        b.putString("ad_platform", ad_platform);
        b.putString("ad_source", ad_source);
        b.putString("ad_format", ad_format);
        b.putString("ad_unit_name", ad_unit_name);
        b.putDouble("value", value);
        b.putString("currency", currency);
        fireBaseController.mFirebaseAnalytics.logEvent(eventName,b);
    }

}
