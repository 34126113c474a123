/*
 * Forwards design, resource and progression events to GameAnalytics through its static methods.
 * AnalyticsNewInit only stores the activity and logs, and the methods here never read mActivity.
 * The int codes from callers are mapped to GameAnalytics enums with nested ternaries. Any code
 * outside the mapped range becomes null, which is passed to the SDK unchanged. The purchase
 * overrides only call the empty base methods, so purchases send nothing to GameAnalytics.
 */
package com.syvitor.sdk.analyticsNew;

import android.app.Activity;

import com.syvitor.util.LogUtil;
import com.gameanalytics.sdk.GAProgressionStatus;
import com.gameanalytics.sdk.GAResourceFlowType;
import com.gameanalytics.sdk.GameAnalytics;

public class AnalyticsNewGAController extends AnalyticsNewBase {

    private String TAG = "AnalyticsNewGAController";

    @Override
    public void AnalyticsNewInit(Activity activity) {
        super.AnalyticsNewInit(activity);
        LogUtil.d(TAG,"AnalyticsNewInit");
    }

    @Override
    public void OnEvent(String eventId) {
        super.OnEvent(eventId);
        LogUtil.d(TAG,"AddDesignEvent --- eventId = " + eventId );
        GameAnalytics.addDesignEventWithEventId(eventId);
    }

    @Override
    public void OnEvent(String eventId, Object value) {
        super.OnEvent(eventId, value);
        LogUtil.d(TAG,"AddDesignEvent --- eventId = " + eventId + ",value = " +value);
        // Casting an Object to double unboxes it as a Double, so value must be a Double. An
        // Integer such as 5 throws ClassCastException here.
        GameAnalytics.addDesignEventWithEventId(eventId, (double) value);
    }

    @Override
    public void OnPurchaseSucEvent(String sku, String currencyType, float price, String itemType, String itemName, int gold, int diamond, int count, String eventToken, String itemId, int stageNum, String mDeveloperPayload) {
        super.OnPurchaseSucEvent(sku, currencyType, price, itemType, itemName, gold, diamond, count, eventToken, itemId, stageNum, mDeveloperPayload);
    }

    @Override
    public void OnPurchaseSucEvent(String eventToken, int price, String currencyType, String itemType, String itemName, String sku, String token, String developerPayload) {
        super.OnPurchaseSucEvent(eventToken, price, currencyType, itemType, itemName, sku, token, developerPayload);
    }

    public void AddResourceEvent(int flowType, String currency, float amount, String itemType, String itemId) {
        LogUtil.d(TAG,String.format("AddResourceEvent --- [flowType=%d][currency=%s][amount=%f][itemType=%s][itemId=%s]",flowType,currency,amount,itemType,itemId));

        // 0 maps to Source and 1 maps to Sink; any other flowType gives null.
        GAResourceFlowType mGAResourceFlowType = flowType == 0
                ? GAResourceFlowType.Source
                : (flowType == 1)
                ? GAResourceFlowType.Sink
                : null;
        GameAnalytics.addResourceEventWithFlowType(mGAResourceFlowType,currency, amount, itemType, itemId);
    }

    public void AddProgressionEvent(int status, String progress01, String progress02, String progress03) {
        LogUtil.d(TAG,String.format("AddProgressionEvent --- [status=%d][chapter=%s][model=%s][stageLevel=%s]",status,progress01,progress02,progress03));
        // 0 maps to Start, 1 to Fail and 2 to Complete; any other status gives null. Example:
        // status 2 logs Complete for the three progress strings in order.
        GAProgressionStatus gaProgressionStatus = status == 0
                ? GAProgressionStatus.Start
                : status == 1
                    ? GAProgressionStatus.Fail
                    : status == 2
                        ? GAProgressionStatus.Complete
                        : null;

        LogUtil.d(TAG,"AddProgressionEvent --- gaProgressionStatus = " + gaProgressionStatus);

        GameAnalytics.addProgressionEventWithProgressionStatus(gaProgressionStatus, progress01,progress02, progress03);
    }

    public void OnProgressionEvent(int status, String level_id, String sub_level_id, String entrance) {
        LogUtil.d(TAG,String.format("AddProgressionEvent --- [status=%d][progression01=%s][progression02=%s][progression03=%s]",status,level_id,sub_level_id,entrance));
        // Uses the same mapping as AddProgressionEvent, with level_id, sub_level_id and entrance
        // as the three progression levels in that order.
        GAProgressionStatus gaProgressionStatus = status == 0
                ? GAProgressionStatus.Start
                : status == 1
                ? GAProgressionStatus.Fail
                : status == 2
                ? GAProgressionStatus.Complete
                : null;

        GameAnalytics.addProgressionEventWithProgressionStatus(gaProgressionStatus, level_id, sub_level_id, entrance);

    }
}
