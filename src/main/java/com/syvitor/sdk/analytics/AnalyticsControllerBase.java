/*
 * Gives every callback of AnalyticsControllerListener an empty body, so a concrete controller
 * overrides only the events it reports and any other call does nothing. Init is the only method
 * with a body. It keeps the activity that subclasses read later, so a subclass that overrides Init
 * must call super.Init before it uses mActivity.
 */
package com.syvitor.sdk.analytics;

import android.app.Activity;

/**
 * 统计控制器接口主要声明接口  功能类，每个功能类处理其中内部的各个功能实现
 * 不同的统计类型继承此接口处理自己特有的逻辑实现
 * 外部统一调用此类的接口，实现对应的公司统计的功能
 */
public class AnalyticsControllerBase implements AnalyticsControllerListener {
    /**
     * Public, and null until Init runs; the Adjust controller reads it to open its preferences.
     */
    public Activity mActivity;

    @Override
    public void Init(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void OnPurchaseSucEvent(String sku, String currencyType, float price, String orderId, String itemName, int goldCount, int diamondCount, int count, String token, String itemId, int levelId, String payType) {

    }

    @Override
    public void OnPurchaseSucEvent(String sku, int count, String currencyType, String price, String orderId, String purchaseToken, String signature, String extra) {

    }

    /**
     * Matches the listener's (eventToken, price, currencyType) declaration despite the different
     * parameter names; the Adjust controller overrides it and treats the first argument as an
     * event token.
     */
    @Override
    public void OnPurchaseSucEvent(String sku, float price, String priceCur) {

    }
    @Override
    public void OnEvent(Object eventId, Object token, Object value) {

    }

    @Override
    public void OnEvent(Object name, Object param) {

    }

    @Override
    public void OnEvent(Object name) {

    }

    @Override
    public void OnFirebaseEvent(Object name) {

    }


    @Override
    public void OnRewardVideoWatchedEvent(int count, int scenesLevelID,String scenesamountID) {

    }

    @Override
    public void OnUserSignEvent(int count, int total, int constCount)
    {

    }

    @Override
    public void OnInterstitialWatchedEvent(int count, int scenesLevelID) {
    }

    @Override
    public void OnLoginEvent(int loginCount, int constCount) {
    }


    @Override
    public void OnBreakUserEvent() {
    }

    @Override
    public void AddResourceEvent(int flowType, String currencyType, float amount, String itemType, String itemId)
    {

    }
    @Override
    public void AddProgressionEvent(int progressionStatus, String progression01, String progression02, String progression03) {
    }
    @Override
    public void OnStartLevelEvent(String command) {
    }


    @Override
    public void OnFailLevelEvent(String command) {
    }
    @Override
    public void OnFinishLevelEvent(String command) {
    }

    @Override
    public void OnAdjustSubscriptionTrackEvent(long priceMicros, String priceCurrency, String productId, String orderId, String signature, String purchaseToken, long purchaseTime) {
    }

}
