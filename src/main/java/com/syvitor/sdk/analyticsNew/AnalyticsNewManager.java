/*
 * Routes analytics calls from the game to one of five backend controllers (Adjust, Firebase, GA,
 * YFDataAgent, ThinkingData), chosen by a type string that must match an E_AnalyticsNewType
 * constant name. The constructor stores the Activity. AnalyticsNewInit creates the controllers and
 * initializes them, and they are then reused for the manager's lifetime. Each public method logs
 * its arguments and forwards the call only to the controllers that support that kind of event, so
 * a type with no matching branch is logged and dropped. AnalyticsNewInit must run before any event
 * method, because the controller fields stay null until then.
 */
package com.syvitor.sdk.analyticsNew;

import android.app.Activity;

import com.syvitor.util.LogUtil;

public class AnalyticsNewManager
{
    public static AnalyticsNewManager Instance;

    private String TAG = "AnalyticsNewManager";

    /**
     * Set once in the constructor and handed to each controller's AnalyticsNewInit, so its
     * lifetime is bound to the manager's.
     */
    private Activity mActivity ;

    //Adjust控制器
    private AnalyticsNewAdjustController myAnalyticsNewAdjustController = null;
    //Firebase控制器
    private AnalyticsNewFireBaseController myAnalyticsNewFireBaseController = null;
    //GA 控制器
    private AnalyticsNewGAController myAnalyticsNewGAController =null;
    //YFDataAgent 控制器
    private AnalyticsNewYFDataAgent myAnalyticsNewYFDataAgent =null;
    //ThinkingData 控制器
    private AnalyticsNewThinkingController myAnalyticsNewThinkingController =null;

    /**
     * Only stores the Activity; no controller exists until AnalyticsNewInit is called.
     */
    public AnalyticsNewManager(Activity activity)
    {
        mActivity= activity;
    }


    /**
     * The null checks let repeated calls reuse the existing controllers, but the init calls below
     * still run again on every call. Initialization order is Adjust, GA, Firebase, then Thinking;
     * the YFDataAgent wrapper is constructed but is not passed the Activity here.
     */
    public void AnalyticsNewInit()
    {
        LogUtil.d(TAG,"AnalyticsNewInitInit --- ");
        //判断控制器是否为null，如果为null则  创建  控制器对象
        if(myAnalyticsNewAdjustController == null)
        {
            myAnalyticsNewAdjustController = new AnalyticsNewAdjustController();
        }
        if(myAnalyticsNewFireBaseController == null)
        {
            myAnalyticsNewFireBaseController = new AnalyticsNewFireBaseController();
        }
        if(myAnalyticsNewGAController == null)
        {
            myAnalyticsNewGAController = new AnalyticsNewGAController();
        }
        if(myAnalyticsNewYFDataAgent == null)
        {
            myAnalyticsNewYFDataAgent = new AnalyticsNewYFDataAgent();
        }
        if(myAnalyticsNewThinkingController == null)
        {
            myAnalyticsNewThinkingController = new AnalyticsNewThinkingController();
        }
        //初始化
        myAnalyticsNewAdjustController.AnalyticsNewInit(mActivity);
        myAnalyticsNewGAController.AnalyticsNewInit(mActivity);
        myAnalyticsNewFireBaseController.AnalyticsNewInit(mActivity);
        myAnalyticsNewThinkingController.AnalyticsNewInit(mActivity);
    }
    //普通   打点统一方法
    public void OnEvent(String name , String analyticsNewType)
    {
        LogUtil.d(TAG,"OnEvent --- name = "+name +", analyticsNewType = " + analyticsNewType);
        // Matching is exact and case-sensitive against the enum constant names: "FireBase" reaches
        // Firebase, while "Firebase" or "firebase" reaches no controller. A null type throws
        // NullPointerException on this first equals call. A string equals at most one constant
        // name, so at most one of these independent if blocks runs.
        if(analyticsNewType.equals(E_AnalyticsNewType.GA.toString()))
        {
            myAnalyticsNewGAController.OnEvent(name);
        }
        if(analyticsNewType.equals(E_AnalyticsNewType.FireBase.toString()))
        {
            myAnalyticsNewFireBaseController.OnEvent(name);
        }
        if(analyticsNewType.equals(E_AnalyticsNewType.Adjust.toString()))
        {
            myAnalyticsNewAdjustController.OnEvent(name);
        }
        if(analyticsNewType.equals(E_AnalyticsNewType.YFDataAgent.toString()))
        {
            myAnalyticsNewYFDataAgent.OnEvent(name);
        }
        if(analyticsNewType.equals(E_AnalyticsNewType.Thinking.toString()))
        {
            myAnalyticsNewThinkingController.OnEvent(name);
        }
    }

    //参数为Oject
    public void OnEvent(String name , Object param, String analyticsNewType)
    {
        LogUtil.d(TAG,"OnEvent --- name = "+name + ", param = " + param + ", analyticsNewType = "+analyticsNewType);
        // Unlike the key/value overload below, this overload also reaches Thinking. The
        // YFDataAgent controller sends param as its toString() text, so a null param fails on that
        // path.
        if(analyticsNewType.equals(E_AnalyticsNewType.GA.toString()))
        {
            myAnalyticsNewGAController.OnEvent(name ,param);
        }
        if(analyticsNewType.equals(E_AnalyticsNewType.FireBase.toString()))
        {
            myAnalyticsNewFireBaseController.OnEvent(name , param);
        }
        if(analyticsNewType.equals(E_AnalyticsNewType.Adjust.toString()))
        {
            myAnalyticsNewAdjustController.OnEvent(name , param);
        }
        if(analyticsNewType.equals(E_AnalyticsNewType.YFDataAgent.toString()))
        {
            myAnalyticsNewYFDataAgent.OnEvent(name ,param);
        }

        if(analyticsNewType.equals(E_AnalyticsNewType.Thinking.toString()))
        {
            myAnalyticsNewThinkingController.OnEvent(name ,param);
        }
    }

    //带键值对参数的打点
    public void OnEvent(String eventId, Object key , Object value  , String analyticsNewType)
    {
        LogUtil.d(TAG,"OnEvent --- eventId = "+eventId +",key = "+key +", value = "+value +", analyticsNewType = " + analyticsNewType);
        // There is no Thinking branch here, so type "Thinking" is logged and forwarded nowhere.
        if(analyticsNewType.equals(E_AnalyticsNewType.FireBase.toString()))
        {
            myAnalyticsNewFireBaseController.OnEvent(eventId, key , value);
        }
        if(analyticsNewType.equals(E_AnalyticsNewType.Adjust.toString()))
        {
            myAnalyticsNewAdjustController.OnEvent(eventId, key , value);
        }
        if(analyticsNewType.equals(E_AnalyticsNewType.GA.toString()))
        {
            myAnalyticsNewGAController.OnEvent(eventId,key,value);
        }
        if(analyticsNewType.equals(E_AnalyticsNewType.YFDataAgent.toString())){
            myAnalyticsNewYFDataAgent.OnEvent( eventId,key,value);
        }
    }

    //帐号注册统计
    public void OnLoginAccount(String accountId , String networkName , String analyticsNewType)
    {
        // Ends in the same YFDataAgent call as LoginAccountEvent, with networkName filling the
        // platform argument; every other type is dropped.
        LogUtil.d(TAG,"OnLoginAccount --- accountId = " + accountId + ", networkName = "+networkName+", analyticsNewType = "+analyticsNewType);
        if(analyticsNewType.equals(E_AnalyticsNewType.YFDataAgent.toString())) {
            myAnalyticsNewYFDataAgent.OnLoginAccountEvent(accountId,networkName);
        }
    }

    //内购
    public void OnPurchaseSucEvent(String sku, String currencyType, float price,
                                   String itemType, String itemName, int gold, int diamond,
                                   int count, String token,String itemId,int levelId,
                                   String cartType , String analyticsNewType)
    {
        // %s formats the float price through its string form, so 0.99f logs as "0.99". The full
        // argument list goes unchanged to GA, Firebase or Adjust; YFDataAgent and Thinking receive
        // nothing.
        String msg = String.format("OnPurchaseSucEvent --- sku=%s\n currencyType=%s\n price=%s\n itemType=%s\n itemName=%s\n gold=%s\n diamond=%s\n count=%s\n token=%s\n itemId=%s\n levelId=%s\n cartType=%s\n analyticsNewType=%s" ,sku,currencyType, price,itemType,itemName,gold,diamond,count,token,itemId,levelId,cartType,analyticsNewType);
        LogUtil.d(TAG,msg);
        if(analyticsNewType.equals(E_AnalyticsNewType.GA.toString()))
        {
            myAnalyticsNewGAController.OnPurchaseSucEvent(sku,currencyType, price,itemType,itemName,gold,diamond, count, token,itemId,levelId,cartType);
        }
        if(analyticsNewType.equals(E_AnalyticsNewType.FireBase.toString()))
        {
            myAnalyticsNewFireBaseController.OnPurchaseSucEvent(sku,currencyType, price,itemType,itemName,gold,diamond, count, token,itemId,levelId,cartType);
        }
        if(analyticsNewType.equals(E_AnalyticsNewType.Adjust.toString()))
        {
            myAnalyticsNewAdjustController.OnPurchaseSucEvent(sku,currencyType, price,itemType,itemName,gold,diamond, count, token,itemId,levelId,cartType);
        }


    }

    //道具
   public void OnPurchaseSucEvent(String currencyType, int amount, String itemType,
                                   String itemId, String cartType,String flowType,String extension , String extra , String analyticsNewType)
    {
        // This item-flow overload reaches GA only and writes no log line of its own.
        if(analyticsNewType.equals(E_AnalyticsNewType.GA.toString()))
        {
            myAnalyticsNewGAController.OnPurchaseSucEvent(currencyType, amount,itemType,itemId,cartType,flowType,extension,extra);
        }
    }

    //Adjust 内购
    public void OnPurchaseSucEvent(String eventToken, float price, String currencyType , String analyticsNewType)
    {
        LogUtil.d(TAG,"OnPurchaseSucEvent --- eventToken = " + eventToken +" ,price = "+price +" ,currencyType = "+currencyType
                + ", analyticsNewType = "+analyticsNewType);
        // Adjust-only purchase keyed by an Adjust event token rather than a SKU; any other type is
        // ignored.
        if(analyticsNewType.equals(E_AnalyticsNewType.Adjust.toString()))
        {
            myAnalyticsNewAdjustController.OnPurchaseSucEvent(eventToken,price,currencyType);
        }
    }

    //激励广告
    public void OnRewardVideoWatchedEvent(int count , int levelId , String place , String  analyticsNewType)
    {
        String msg = String.format("OnRewardVideoWatchedEvent --- count=%s\n levelId=%s\n place=%s\n analyticsNewType=%s" , count, levelId, place , analyticsNewType);
        LogUtil.d(TAG,msg);
        // Reward-video views are forwarded only to Firebase.
        if(analyticsNewType.equals(E_AnalyticsNewType.FireBase.toString()))
        {
            myAnalyticsNewFireBaseController.OnRewardVideoWatchedEvent(count, levelId, place);
        }
    }

    //插屏广告
    public void OnInterstitialWatchedEvent(int count , int levelId , String analyticsNewType)
    {
        LogUtil.d(TAG,"OnInterstitialWatchedEvent --- count = " + count + ",levelId = "+ levelId + ", analyticsNewType = " + analyticsNewType);
        // Interstitial views are forwarded only to Firebase.
        if(analyticsNewType.equals(E_AnalyticsNewType.FireBase.toString()))
        {
            myAnalyticsNewFireBaseController.OnInterstitialWatchedEvent(count,levelId);
        }
    }

    //用户每日签到
    public void OnUserSignEvent(int day , int totalDay , int constDay , String analyticsNewType)
    {
        // Only writes a debug log; no controller is called for any type.
        LogUtil.d(TAG,"OnUserSignEvent --- day = "+ day + ",totalDay = "+ totalDay + ",constDay = "+constDay+ ", analyticsNewType = " + analyticsNewType);
    }

    //用户登录事件
    public void OnLoginEvent(int totalDay , int constDay, String analyticsNewType)
    {
        LogUtil.d(TAG,"OnLoginEvent --- totalDay = " + totalDay + ",constDay = "+ constDay + ", analyticsNewType = " + analyticsNewType);
        // Login streak counts (totalDay, constDay) are forwarded only to Firebase.
        if(analyticsNewType.equals(E_AnalyticsNewType.FireBase.toString()))
        {
            myAnalyticsNewFireBaseController.OnLoginEvent(totalDay,constDay);
        }
    }

    //破产补助事件
    public void OnBreakUserEvent( String analyticsNewType)
    {
        LogUtil.d(TAG,"OnBreakUserEvent --- analyticsNewType = " + analyticsNewType);
        // Carries no payload beyond the type and is forwarded only to Firebase.
        if(analyticsNewType.equals(E_AnalyticsNewType.FireBase.toString()))
        {
            myAnalyticsNewFireBaseController.OnBreakUserEvent();
        }
    }

    //游戏关卡
    //进入关卡事件
    public void OnStartLevelEvent( String level,String analyticsNewType)
    {
        // This method and the two level methods below only log; no controller is called.
        LogUtil.d(TAG,"OnStartLevelEvent --- level = " + level + ", analyticsNewType = " + analyticsNewType);

    }
    //完成关卡事件
    public void OnFinishLevelEvent( String level, String analyticsNewType)
    {
        LogUtil.d(TAG,"OnFinishLevelEvent --- level = " + level + ", analyticsNewType = " + analyticsNewType);

    }
    //关卡失败事件
    public void OnFailLevelEvent( String level, String analyticsNewType)
    {
        LogUtil.d(TAG,"OnFailLevelEvent --- level = " + level + ", analyticsNewType = " + analyticsNewType);

    }

    public void AddResourceEvent( int flowType, String currency, float amount, String itemType, String itemId,String analyticsNewType)
    {
        // %d needs an int for flowType, and %f prints amount with six decimals, so 2.5f logs as
        // "2.500000". Only GA receives the event.
        String msg = String.format("AddResourceEvent  --- flowType=%d\n currency=%s\n amount=%f\n itemType=%s\n itemId=%s\n analyticsNewType=%s" , flowType, currency, amount, itemType, itemId,analyticsNewType);
        LogUtil.d(TAG,msg );
        if(analyticsNewType.equals(E_AnalyticsNewType.GA.toString()))
        {
            myAnalyticsNewGAController.AddResourceEvent(flowType, currency, amount, itemType, itemId);
        }
    }

    public void AddProgressionEvent( int status, String chapter, String model, String stageLevel,
                                     String analyticsNewType)
    {
        // status is logged with %d; the four values go unchanged to GA only.
        String msg = String.format("AddProgressionEvent  --- status=%d\n chapter=%s\n model=%s\n stageLevel=%s\n analyticsNewType=%s", status, chapter, model, stageLevel , analyticsNewType);
        LogUtil.d(TAG,msg);
        if(analyticsNewType.equals(E_AnalyticsNewType.GA.toString()))
        {
            myAnalyticsNewGAController.AddProgressionEvent(status, chapter, model, stageLevel);
        }
    }

    public void OnProgressionEvent(int status,
                                   String progression01,
                                   String progression02,
                                   String progression03,
                                   String analyticsNewType) {
        // Here status is formatted with %s, so 1 logs as "1". Like AddProgressionEvent, only GA is
        // called.
        String msg = String.format("AddProgressionEvent  --- status=%s\n progression01=%s\n progression02=%s\n progression03=%s\n analyticsNewType=%s",
                status, progression01, progression02, progression03, analyticsNewType);
        LogUtil.d(TAG, msg);
        if (analyticsNewType.equals(E_AnalyticsNewType.GA.toString())) {
            myAnalyticsNewGAController.OnProgressionEvent(status, progression01, progression02, progression03);
        }
    }
            //订阅打点发送Adjust
    public void  OnAdjustSubscriptionTrackEvent(long price,
                                                String currency ,
                                                String sku,
                                                String orderId ,
                                                String signature  ,
                                                String purchaseToken ,
                                                long purchaseTime,
                                                String analyticsNewType
    )
    {
        // The long values price and purchaseTime are logged as raw numbers through %s. The
        // subscription details reach Adjust only.
        String msg = String.format("OnAdjustSubscriptionTrackEvent  ---  price = %s\n currency = %s\n sku = %s\n orderId = %s\n signature = %s\n purchaseToken = %s\n purchaseTime = %s\n analyticsNewType = %s",
                price, currency, sku, orderId, signature, purchaseToken, purchaseTime, analyticsNewType);
        LogUtil.d(TAG,msg);
        if(analyticsNewType.equals(E_AnalyticsNewType.Adjust.toString()))
        {
            myAnalyticsNewAdjustController.OnAdjustSubscriptionTrackEvent(price,currency,sku,orderId,signature,purchaseToken, purchaseTime);
        }
    }

    public void SuperPropertiesEvent(String key,String value,String analyticsNewType)
    {
        LogUtil.d(TAG,"SuperPropertiesEvent --- key = "+key+ ", value = "+value+", analyticsNewType = " + analyticsNewType);
        // Super properties are a Thinking-only call; both key and value are strings.
        if(analyticsNewType.equals(E_AnalyticsNewType.Thinking.toString()))
        {
            myAnalyticsNewThinkingController.SuperPropertiesEvent(key,value);
        }
    }


    public void FirstEvent(String eventId,String key,Object value,String analyticsNewType)
    {
        LogUtil.d(TAG,"FirstEvent --- eventId = "+eventId+ ", key = "+key+", value = " + value+ ", analyticsNewType = " + analyticsNewType);
        // Forwarded only to Thinking.
        if(analyticsNewType.equals(E_AnalyticsNewType.Thinking.toString()))
        {
            myAnalyticsNewThinkingController.FirstEvent(eventId,key,value);
        }
    }


    public void UserSetOnce(String key, Object value,String analyticsNewType)
    {
        LogUtil.d(TAG,"UserSetOnce --- eventId = "+key+ ", attributesId = "+ value+ ", analyticsNewType = " + analyticsNewType);
        // Reaches Thinking or YFDataAgent, depending on the type. YFDataAgent wraps the single
        // key/value pair in a one-entry map.
        if(analyticsNewType.equals(E_AnalyticsNewType.Thinking.toString()))
        {
            myAnalyticsNewThinkingController.UserSetOnce(key,value);
        }
        if(analyticsNewType.equals(E_AnalyticsNewType.YFDataAgent.toString())){
            myAnalyticsNewYFDataAgent.OnUserSetOnceEvent(key,value);
        }
    }

    public void UserSet(String key, Object value,String analyticsNewType)
    {
        LogUtil.d(TAG,"UserSet --- eventId = "+key+ ", attributesId = "+value + ", analyticsNewType = " + analyticsNewType);
        // Same routing as UserSetOnce, but the YFDataAgent side calls its overwriting user-set
        // method.
        if(analyticsNewType.equals(E_AnalyticsNewType.Thinking.toString()))
        {
            myAnalyticsNewThinkingController.UserSet(key,value);
        }
        if(analyticsNewType.equals(E_AnalyticsNewType.YFDataAgent.toString()))
        {
            myAnalyticsNewYFDataAgent.OnUserSetEvent(key,value);
        }
    }

    public void UserAdd(String key, Object value,String analyticsNewType)
    {
        LogUtil.d(TAG,"UserAdd --- eventId = "+key+ ", attributesId = "+ value + ", analyticsNewType = " + analyticsNewType);
        // On the Thinking path, value must print as an int: "3" parses, while "3.5" or "abc"
        // throws NumberFormatException. The YFDataAgent path passes the object through unparsed.
        if(analyticsNewType.equals(E_AnalyticsNewType.Thinking.toString()))
        {
            myAnalyticsNewThinkingController.UserAdd(key,value);
        }
        if(analyticsNewType.equals(E_AnalyticsNewType.YFDataAgent.toString())){
            myAnalyticsNewYFDataAgent.OnUserAddEvent(key,value);
        }
    }

    public void LoginAccountEvent(String accountId,String platform,String analyticsNewType)
    {
        LogUtil.d(TAG,"LoginAccountEvent --- eventId = "+accountId+ ", attributesId = "+platform + ", analyticsNewType = " + analyticsNewType);
        // accountId and platform are passed to YFDataAgent.setLoginAccount in that order.
        if(analyticsNewType.equals(E_AnalyticsNewType.YFDataAgent.toString()))
        {
            myAnalyticsNewYFDataAgent.OnLoginAccountEvent(accountId,platform);
        }
    }

    //广告收益
    public void AdRevenue( String eventName, String ad_platform, String ad_source, String ad_format, String ad_unit_name, double value, String currency,String analyticsNewType)
    {
        // Ad revenue is forwarded only to Firebase, and this method writes no log line.
        if(analyticsNewType.equals(E_AnalyticsNewType.FireBase.toString())){
            myAnalyticsNewFireBaseController.AdRevenue(eventName,ad_platform,ad_source,ad_format,ad_unit_name,value,currency);
        }
    }


}
