/*
 * Adapts the shared analytics controller calls to the GameAnalytics SDK. Init sets the build
 * version from the app version name, registers empty currency and item-type lists, turns on info
 * logging and then initializes the SDK with the two keys, so every configure call comes before
 * initialization. Design events, resource flows and progression events are forwarded, with integer
 * codes translated into the SDK's enums. Both purchase overloads report nothing.
 */
package com.syvitor.sdk.analytics;

import android.app.Activity;

import com.syvitor.util.CommonUtil;
import com.syvitor.util.LogUtil;
import com.gameanalytics.sdk.GAProgressionStatus;
import com.gameanalytics.sdk.GAResourceFlowType;
import com.gameanalytics.sdk.GameAnalytics;

public class AnalyticsGameAnalyticsController extends AnalyticsControllerBase {

    /**
     * Passed together with secretKey to initializeWithGameKey in Init.
     */
    private String gameKey = "YOUR_GAME_KEY";
    private String secretKey = "YOUR_SECRET_KEY";

    private String TAG = "AnalyseGameAnalyticsController";

    @Override
    public void Init(Activity activity) {
        super.Init(activity);

        LogUtil.d(TAG, "Init  ---  VersionName = " + CommonUtil.Instance.GetVersionName());

        GameAnalytics.configureBuild(CommonUtil.Instance.GetVersionName());

        GameAnalytics.configureAvailableResourceCurrencies("");
        GameAnalytics.configureAvailableResourceItemTypes("");
        GameAnalytics.setEnabledInfoLog(true);

        GameAnalytics.initializeWithGameKey(mActivity, gameKey, secretKey);
    }

    @Override
    public void OnEvent(Object name) {

        LogUtil.d(TAG, "AddDesignEvent --- eventId = " + name);

        // The name must be a String; any other type throws ClassCastException here.
        GameAnalytics.addDesignEventWithEventId((String) name);
    }

    @Override
    public void OnEvent(Object name, Object param) {
        LogUtil.d(TAG, "AddDesignEvent --- eventId = " + name + ",value = " + param);

        // The param must be a boxed Double, so an Integer or Float throws ClassCastException, and
        // a null param throws NullPointerException when it is unboxed.
        GameAnalytics.addDesignEventWithEventId((String) name, ((Double) param).doubleValue());
    }

    /**
     * Accepts purchases without forwarding anything to GameAnalytics.
     */
    @Override
    public void OnPurchaseSucEvent(String sku, String currencyType, float price, String itemType, String itemName, int gold, int diamond, int count, String token, String itemId, int levelId, String cartType) {

    }

    @Override
    public void OnPurchaseSucEvent(String orderId, int levelId, String channel, String itemType, String itemId, String token, String price, String levelType) {


    }

    @Override
    public void AddResourceEvent(int flowType, String currency, float amount, String itemType, String itemId) {
        LogUtil.d(TAG, String.format("AddResourceEvent --- [flowType=%d][currency=%s][amount=%f][itemType=%s][itemId=%s]", flowType, currency, amount, itemType, itemId));

        GAResourceFlowType type = null;

        // Code 0 maps to Source and 1 to Sink; any other code leaves type null, and that null is
        // handed to the SDK as is.
        if (flowType == 0) {
            type = GAResourceFlowType.Source;
        } else if (flowType == 1) {
            type = GAResourceFlowType.Sink;
        }

        GameAnalytics.addResourceEventWithFlowType(type, currency, amount, itemType, itemId);
    }

    @Override
    public void AddProgressionEvent(int status, String chapter, String model, String stageLevel) {
        LogUtil.d(TAG, String.format("AddProgressionEvent --- [status=%d][chapter=%s][model=%s][stageLevel=%s]", status, chapter, model, stageLevel));

        GAProgressionStatus gaProgressionStatus = null;

        // Codes 0, 1 and 2 map to Start, Fail and Complete; for example, status 2 reports
        // Complete, while any other code leaves the status null.
        if (status == 0) {
            gaProgressionStatus = GAProgressionStatus.Start;
        } else if (status == 1) {
            gaProgressionStatus = GAProgressionStatus.Fail;
        } else if (status == 2) {
            gaProgressionStatus = GAProgressionStatus.Complete;
        }

        // Logs the resolved enum, so an unmapped status shows up as null before the SDK call.
        LogUtil.d(TAG, "AddProgressionEvent --- gaProgressionStatus = " + gaProgressionStatus);

        GameAnalytics.addProgressionEventWithProgressionStatus(gaProgressionStatus, chapter, model, stageLevel);

    }
}
