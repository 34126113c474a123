/*
 * Implements the ThinkingData-facing controller. Initialization is left to the base class, and the
 * event and user-property methods only write debug logs of their arguments. Only UserAdd
 * transforms its input before logging.
 */
package com.syvitor.sdk.analyticsNew;

import android.app.Activity;

import com.syvitor.util.LogUtil;

public class AnalyticsNewThinkingController extends AnalyticsNewBase {
    private String TAG = "AnalyticsNewThinkingController";

    private String TA_APP_ID = "YOUR_TA_APP_ID";


    @Override
    public void AnalyticsNewInit(Activity activity)
    {
        super.AnalyticsNewInit(activity);
    }

    @Override
    public void FirstEvent(String eventId,String key,Object value)
    {
        LogUtil.d(TAG , "FirstEvent --- eventId = "+eventId+", key = "+key+ ", value = "+value);
    }
    @Override
    public void SuperPropertiesEvent(String key,String value)
    {
        LogUtil.d(TAG , "SuperPropertiesEvent --- key = "+key+", value = " + value);
    }
    @Override
    public void UserSet(String eventId, Object value)
    {
        LogUtil.d(TAG , "UserSet --- eventId = "+eventId +", value = " + value);
    }

    @Override
    public void UserSetOnce(String eventId, Object value)
    {
        LogUtil.d(TAG , "UserSetOnce --- eventId = "+eventId +", value = " + value);
    }

    @Override
    public void UserAdd(String eventId, Object value)
    {
        // Parses the value's text as an int. A null value throws NullPointerException, and a
        // non-integer text such as "2.5" throws NumberFormatException before anything is logged.
        // For example, "5" gives 5.
        int valueInt = Integer.parseInt(value.toString());
        LogUtil.d(TAG , "UserAdd --- eventId = "+eventId +", value = " + value + ", valueInt = " + valueInt);
    }


    @Override
    public void OnEvent(String eventId, Object value)
    {
        LogUtil.d(TAG , "OnEvent --- eventId = "+eventId +", value = " + value);
    }
}
