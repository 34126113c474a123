/*
 * Forwards events, user properties and account logins to the YFDataAgent static API. Events are
 * sent as an id plus the value's toString() text. Each user-property call wraps its single
 * key/value pair in a new one-entry HashMap, and a login passes the account id and platform
 * straight through.
 */
package com.syvitor.sdk.analyticsNew;

import com.syvitor.util.LogUtil;
import com.zenratra.sdk.dataacqu.YFDataAgent;

import java.util.HashMap;

public class AnalyticsNewYFDataAgent extends AnalyticsNewBase
{
    private String TAG = "AnalyticsNewYFDataAgent";


    @Override
    public void OnEvent(String eventId, Object value)
    {
        // value.toString() is evaluated while building this log line, so a null value throws
        // NullPointerException before trackEvents is reached.
        LogUtil.d(TAG,"OnEvent --- eventId = "+eventId +", value = " + value.toString());
        YFDataAgent.trackEvents(eventId , value.toString());
    }

    //只设置一次的用户属性
    public void OnUserSetOnceEvent(String eventId  , Object value)
    {
        LogUtil.d(TAG,"OnUserSetOnceEvent --- eventId = "+eventId +", value = " + value);
        // A fresh map is built for each call, so every call sends exactly one property named by
        // eventId.
        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put(eventId, value);
        YFDataAgent.trackUserSetOnce(dataMap);
    }

    //设置用户属性
    public void OnUserSetEvent(String eventId  , Object attributesId)
    {
        LogUtil.d(TAG,"OnUserSetEvent --- eventId = "+eventId + ", attributesId = "+ attributesId );
        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put(eventId,attributesId);
        YFDataAgent.trackUserSet(dataMap);
    }

    //跟踪用户属性的数目，如统计生涯累计游戏次数、获得金钱数
    public void OnUserAddEvent(String eventId  , Object attributesId)
    {
        LogUtil.d(TAG,"OnUserAddEvent --- eventId = "+eventId +", attributesId = "+attributesId);
        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put(eventId,attributesId);
        YFDataAgent.trackUserAdd(dataMap);
    }

    //注册  用户
    public void  OnLoginAccountEvent(String accountId  , String platform){
        LogUtil.d(TAG,"OnLoginAccountEvent --- eventId = "+accountId + ", attributesId = "+ platform );
        YFDataAgent.setLoginAccount(accountId,platform);
    }

}
