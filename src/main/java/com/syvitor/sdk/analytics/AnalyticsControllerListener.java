package com.syvitor.sdk.analytics;

import android.app.Activity;

/**
 * 统计控制器接口主要声明接口
 * 功能类，每个功能类处理其中内部的各个功能实现
 * 不同的统计类型继承此接口处理自己特有的逻辑实现
 * 外部统一调用此类的接口，实现对应的公司统计的功能
 */
interface AnalyticsControllerListener {
    /**
     * Must be called before any event method; implementations keep the Activity passed here and
     * use it later.
     */
    void Init(Activity activity);

    /**
     * 统计sdk收费接口
     */
    void OnPurchaseSucEvent(String sku, String currencyType, float price, String orderId, String itemName, int goldCount, int diamondCount, int count, String token, String itemId, int levelId, String payType);
    /**
     * Here price is a String and count comes second, unlike the float-price overloads.
     */
    void OnPurchaseSucEvent(String sku, int count, String currencyType, String price, String orderId, String purchaseToken, String signature, String extra);
    /**
     * The first argument is an Adjust event token, not a store SKU; the Adjust controller passes
     * it straight to AdjustEvent.
     */
    void OnPurchaseSucEvent(String eventToken, float price, String currencyType);

    /**
     * 统计感兴趣的事件
     */
    void OnEvent(Object eventId, Object token, Object value);
    /**
     * These parameters are of type Object. Implementations must cast them before using them as
     * text.
     */
    void OnEvent(Object name, Object param);
    void OnEvent(Object name);

    /**
     * 统计firebase事件
     */
    void OnFirebaseEvent(Object name);
    /**
     * 统计sdk广告接口
     *
     * @param count  影片播放次数
     * @param scenesLevelID 影片播放时的关卡
     * @param scenesamountID 影片播放的场景
     */
    void OnRewardVideoWatchedEvent(int count, int scenesLevelID,String scenesamountID);

    /**
     * 统计sdk广告接口
     *
     * @param count  插屏播放次数
     * @param scenesLevelID 插屏播放时的关卡
     */
    void OnInterstitialWatchedEvent(int count, int scenesLevelID);

    /**
     * 统计sdk登录接口
     *
     * @param loginCount     累计登录天数
     * @param continueCount  连续登录天数
     */
    void OnLoginEvent(int loginCount, int continueCount);
    void OnUserSignEvent(int count,int total , int constCount);

    /**
     * 统计破解用户
     */
    void OnBreakUserEvent();

    /**
     * 统计sdk资源接口
     */
    void AddResourceEvent(int flowType, String currencyType, float amount, String itemType, String itemId);

    //==========Progression====================================================================================================================
    void AddProgressionEvent(int progressionStatus, String progression01, String progression02, String progression03);
    //打点
    void OnStartLevelEvent(String command);
    /**
     * command is passed through unchanged; the base class ignores it.
     */
    void OnFailLevelEvent(String command);
    void OnFinishLevelEvent(String command);
    /*记录支付内购信息*/
    void OnAdjustSubscriptionTrackEvent(long priceMicros,
                                        String priceCurrency, String productId, String orderId,
                                        String signature, String purchaseToken, long purchaseTime);

}
