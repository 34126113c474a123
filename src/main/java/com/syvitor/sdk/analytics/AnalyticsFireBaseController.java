/*
 * Reports game events to Firebase Analytics. Init stores the activity, obtains the
 * FirebaseAnalytics instance and fills two name lists, and every other override here calls
 * logEvent on that instance, so Init must run first. Generic events become a one-entry Bundle, and
 * OnFirebaseEvent sends only names equal to a FireBaseEnum constant. The purchase, ad, login and
 * break-user callbacks each expand into one or more fixed-name events, some of them picked by
 * count thresholds.
 */
package com.syvitor.sdk.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.syvitor.util.LogUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsFireBaseController extends AnalyticsControllerBase {
    /**
     * Null until Init; each logging method dereferences it.
     */
    public FirebaseAnalytics mFirebaseAnalytics;
    private String TAG = "AnalyticsFireBaseController";
    private List<String> eventIdList = new ArrayList<String>();
    private List<String> fireBaseList = new ArrayList<String>();
    @Override
    public void Init(Activity activity) {
        super.Init(activity);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
        InitEventIdList();
    }
    /**
     * Adds 18 names to eventIdList and 29 to fireBaseList; the lists are appended to, so each
     * extra Init call adds another copy.
     */
    public void InitEventIdList() {
        LogUtil.d(TAG, "InitEventIdList --- ");
        eventIdList.add("login");
        eventIdList.add("Level_up");
        eventIdList.add("Purchase");
        eventIdList.add("MainMission");
        eventIdList.add("HuntingList");
        eventIdList.add("RegionalLords");
        eventIdList.add("BountyTasks");
        eventIdList.add("DailyTask");
        eventIdList.add("ArmedConflicts");
        eventIdList.add("BloodBattle");
        eventIdList.add("PurchaseWeapon");
        eventIdList.add("UpgradeWeapon");

        eventIdList.add("RewardVideoClick");
        eventIdList.add("RewardVideoFinish");
        eventIdList.add("SignReward");
        eventIdList.add("AreaReward");
        eventIdList.add("EagleEye");
        eventIdList.add("TalentReset");

        fireBaseList.add("Freecash");
        fireBaseList.add("Freediamond");
        fireBaseList.add("PurchaseClick");
        fireBaseList.add("CashPackClick");
        fireBaseList.add("DiaPackClick");
        fireBaseList.add("GiftPackClick");
        fireBaseList.add("PiggybankClick");
        fireBaseList.add("VIPClick");
        fireBaseList.add("PackageClick");
        fireBaseList.add("DailyTasksClick");
        fireBaseList.add("EnergyBuy");
        fireBaseList.add("Level3Count");
        fireBaseList.add("Level5Count");
        fireBaseList.add("tutorial_step_5_2");
        fireBaseList.add("tutorial_step_12_3");
        fireBaseList.add("Sign1DayReward");
        fireBaseList.add("Sign2DayReward");
        fireBaseList.add("Sign3DayReward");
        fireBaseList.add("Sign4DayReward");
        fireBaseList.add("Sign5DayReward");

        fireBaseList.add("CommonReward");
        fireBaseList.add("PassReward");
        fireBaseList.add("PurchasePvpEq");
        fireBaseList.add("UpgradePvpEq");
        fireBaseList.add("BasicSupplies");
        fireBaseList.add("UpgradeSeal");
        fireBaseList.add("AdvancedSupplies");
        fireBaseList.add("ForbiddenSupplies");
        fireBaseList.add("PVPStart");


    }
    /**
     * eventId is cast to String as the event name, so a non-String eventId throws
     * ClassCastException before anything is sent.
     */
    @Override
    public void OnEvent(Object eventId, Object mapKey, Object value) {
        // The map holds one entry keyed by mapKey. value goes in as it is, and its type picks the
        // bundle put below.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put((String) mapKey, value);
        Bundle bundle = new Bundle();
        for (String key : paramMap.keySet()) {
            Object value2 = paramMap.get(key);
            // Only Integer, Float and String values are kept; a Double such as 2.5 or a Long is
            // logged as an error, and the event still goes out with an empty bundle.
            if (value2 instanceof Integer) {
                bundle.putInt(key, (Integer) value2);
            } else if (value2 instanceof Float) {
                bundle.putFloat(key, (Float) value2);
            } else if (value2 instanceof String) {
                bundle.putString(key, (String) value2);
            } else {
                LogUtil.d(TAG, "Error Param Type OnEvent:" + key + "=" + value2);
            }
        }
        LogUtil.d(TAG, "OnEvent  ---  name = " + eventId+" : bundle = " + bundle);
        mFirebaseAnalytics.logEvent((String)eventId, bundle);
    }

    /**
     * name is compared with String.equals, so a non-String name, even a FireBaseEnum constant
     * itself, never matches and nothing is sent.
     */
    @Override
    public void OnFirebaseEvent(Object name) {
        LogUtil.d(TAG, "OnFirebaseEvent  --- name = "+name);
        AnalyticsDefine.FireBaseEnum[] fireBaseEnums = AnalyticsDefine.FireBaseEnum.values();
        // Constant names are distinct, so at most one event is logged per call. A name matching no
        // constant is only written to the debug log.
        for (int i=0; i < fireBaseEnums.length; i++) {
            if(fireBaseEnums[i].toString().equals(name)){
                LogUtil.d(TAG, "OnFirebaseEvent  --- fireBaseEnums = "+fireBaseEnums[i] +"\n name = "+name);
                // The cast cannot fail here, because String.equals returns true only for a String
                // argument.
                mFirebaseAnalytics.logEvent((String) name, new Bundle());
            }
        }
    }

    /**
     * Each purchase sends iap_event, purchase and iap_value, plus iap_user when count is 1, and
     * earn_gold_iap or earn_diamond_iap when those counts are positive. For count 1, goldCount 0
     * and diamondCount 100 that makes five events in this order: iap_event, iap_user, purchase,
     * iap_value, earn_diamond_iap.
     */
    @Override
    public void OnPurchaseSucEvent(String sku, String currencyType, float price, String orderId, String itemName, int goldCount, int diamondCount, int count, String token, String itemId, int levelId, String payType) {
        LogUtil.d(TAG, String.format("OnPurchaseSucEvent  itemId=%s, itemName=%s, currencyType=%s, price=%s, count=%s", itemId,itemName,currencyType,price,count));
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("iap_event", new Bundle());
        if (count == 1) {
            LogUtil.d(TAG, String.format("OnPurchaseSuc iap_user  levelId=%s", levelId));
            // The purchase event below reuses this bundle, so when count is 1 purchase carries
            // level_id along with currency and price; levelId is widened to float, so 12 goes in
            // as 12.0.
            bundle = new Bundle();
            bundle.putFloat("level_id", levelId);
            mFirebaseAnalytics.logEvent("iap_user", bundle);
        }
        bundle.putString("currency", currencyType);
        // price is widened to double here and kept as a float for price_usd; no currency
        // conversion is done, so both carry the same amount in currencyType.
        bundle.putDouble("price", price);
        LogUtil.d(TAG, "OnPurchaseSucEvent  --- ");
        mFirebaseAnalytics.logEvent("purchase", bundle);

        bundle = new Bundle();
        bundle.putFloat("price_usd", price);
        LogUtil.d(TAG, "OnPurchaseSuc iap_value");
        mFirebaseAnalytics.logEvent("iap_value", bundle);

        // A zero or negative count skips the event; the counts and levelId go in as floats.
        if (goldCount > 0) {
            bundle = new Bundle();
            bundle.putFloat("count", goldCount);
            bundle.putString("sku", sku);
            bundle.putFloat("level", levelId);
            mFirebaseAnalytics.logEvent("earn_gold_iap", bundle);
        }
        if (diamondCount > 0) {
            bundle = new Bundle();
            bundle.putFloat("count", diamondCount);
            bundle.putString("sku", sku);
            bundle.putFloat("level", levelId);

            mFirebaseAnalytics.logEvent("earn_diamond_iap", bundle);

        }
    }

    /**
     * Every call sends ad_event_moti_allevent and Reward_Video_finish, and counts 1, 3 and 5 each
     * add one milestone event, so count 3 sends three events and count 4 sends two.
     */
    @Override
    public void OnRewardVideoWatchedEvent(int count, int scenesLevelID,String scenesamountID) {
        LogUtil.d(TAG, String.format("OnRewardVideoWatchedEvent  ---  count=%s", count ));
        mFirebaseAnalytics.logEvent("ad_event_moti_allevent", new Bundle());
        if(count == 1){
            LogUtil.d(TAG, "OnRewardVideoWatchedEvent  ---  ad_user_moti_alluser");
            mFirebaseAnalytics.logEvent("ad_user_moti_alluser", new Bundle());
        }
        if(count == 3) {
            LogUtil.d(TAG, "OnRewardVideoWatchedEvent  ---  ad_user_moti_3c_user");
            mFirebaseAnalytics.logEvent("ad_user_moti_3c_user", new Bundle());
        }
        if(count == 5) {
            LogUtil.d(TAG, "OnRewardVideoWatchedEvent  --- ad_user_moti_5c_user");
            mFirebaseAnalytics.logEvent("ad_user_moti_5c_user", new Bundle());
        }
        Bundle bundle = new Bundle();
        bundle.putInt("level",scenesLevelID);
        bundle.putString("place",scenesamountID);
        mFirebaseAnalytics.logEvent("Reward_Video_finish", bundle);

    }

    /**
     * Follows the reward video pattern: ad_event_inter_allevent and interstitial are always sent,
     * plus one milestone at counts 1, 3 and 5; this event carries only the level, with no place.
     */
    @Override
    public void OnInterstitialWatchedEvent(int count, int scenesLevelID) {
        LogUtil.d(TAG, String.format("OnInterstitialWatchedEvent ---  count=%s", count ));
        mFirebaseAnalytics.logEvent("ad_event_inter_allevent", new Bundle());
        if(count == 1){
            LogUtil.d(TAG, "OnInterstitialWatchedEvent ---  ad_user_inter_alluser");
            mFirebaseAnalytics.logEvent("ad_user_inter_alluser", new Bundle());
        }
        if(count == 3){
            LogUtil.d(TAG, "OnInterstitialWatchedEvent ---   ad_user_inter_3c_user");
            mFirebaseAnalytics.logEvent("ad_user_inter_3c_user", new Bundle());
        }
        if(count == 5){
            LogUtil.d(TAG, "OnInterstitialWatchedEvent  ---  ad_user_inter_5c_user");
            mFirebaseAnalytics.logEvent("ad_user_inter_5c_user", new Bundle());
        }
        Bundle bundle = new Bundle();
        bundle.putInt("level",scenesLevelID);
        mFirebaseAnalytics.logEvent("interstitial", bundle);
    }


    /**
     * Only a constDay of exactly 3 or 7 sends an event, and totalDay is only logged, so constDay 5
     * or 8 sends nothing.
     */
    @Override
    public void OnLoginEvent(int totalDay, int constDay) {
        LogUtil.d(TAG, String.format("OnLoginEvent  ---  totalDay=%s,constDay=%s", totalDay,constDay));
            if(constDay == 3){
                LogUtil.d(TAG, "OnLoginEvent ---  ret_user_login_3d");
                mFirebaseAnalytics.logEvent("ret_user_login_3d", new Bundle());
            }else if(constDay == 7){
                LogUtil.d(TAG, "OnLoginEvent ---  ret_user_login_7d");
                mFirebaseAnalytics.logEvent("ret_user_login_7d", new Bundle());
            }
    }


    /**
     * Sends a fixed event name with an empty bundle on every call, with no once-only check.
     */
    @Override
    public void OnBreakUserEvent() {
        LogUtil.d(TAG, "OnBreakUserEvent ---  ");
        mFirebaseAnalytics.logEvent("Crack_user", new Bundle());

    }

    /**
     * Empty override, so one-argument events send nothing to Firebase, while the Adjust controller
     * does handle them.
     */
    @Override
    public void OnEvent(Object eventId) {
    }
}
