/*
 * Drives Google Play purchases through the GooglePlayBillingClient singleton and reports each
 * outcome to the game layer as pipe-delimited strings through static PayUACommunication calls.
 * Init fills the subscription SKU list and registers a listener that keeps the latest purchase in
 * myPurchase. GoodsPurchase records the chosen SKU and type, and after AdjustVerifyPurchase
 * finishes, ConsumeOrder consumes or acknowledges that purchase. QueryPurchases reads owned
 * purchases to report undelivered orders, restores and subscription state, and keeps the list for
 * ConsumeOrder(String). Subscription checks re-arm themselves through two mutually exclusive
 * timers: 12 hours after a subscribed result, or one minute after an empty one.
 */
package com.syvitor.sdk.pay;

import android.app.Activity;

import com.adjust.sdk.purchase.ADJPVerificationInfo;
import com.adjust.sdk.purchase.ADJPVerificationState;
import com.adjust.sdk.purchase.AdjustPurchase;
import com.adjust.sdk.purchase.OnADJPVerificationFinished;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.syvitor.sdk.analytics.AnalyticsManager;
import com.syvitor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GooglePlayController {

    /**
     * Prefix for every LogUtil line written by this class.
     */
    private static String TAG = "GooglePlayController";

    /**
     * All six product fields are overwritten by each item of every SKU details response, so after
     * a query they describe its last item. AcknowledgePurchase reads adjustPrice and currencyCode
     * from here rather than from the purchase.
     */
    private String price = "";  //商品售价
    private String skuId = "";  //查询SKU返回的商品Sku
    private String description = "";  //商品描述
    private String skuType = "";  //商品类型
    private String currencyCode = "";  //货币
    /**
     * For example, a price of 4.99 is held as 4990000.
     */
    private long adjustPrice;  //价格（micro 单位）
    /**
     * Written only by QueryPurchases and read by ConsumeOrder(String), so that method works on the
     * snapshot from the latest query. It stays null until the first query, or when the client
     * returns null.
     */
    private List<Purchase> purchaseList = null;  //查询购买过的商品记录

    private List<String> inappSkuList = new ArrayList<String>();//商品Sku列表
    /**
     * Filled by InitSkuList. Membership here decides whether a purchase with no recorded type is
     * acknowledged rather than consumed, and whether an owned SKU counts as a subscription in
     * QuerySubscribe.
     */
    private List<String> subsSkuList = new ArrayList<String>(); //Vip订阅Sku列表

    /**
     * Set by GoodsPurchase and empty until a purchase is started; ConsumeOrder falls back to
     * subsSkuList while it is empty. It is compared against the billing library's type strings
     * ("inapp", "subs").
     */
    private String mySkuType = "";  //查询时商品类型
    private String mySku = "";  //记录购买勾选的商品Sku
    /**
     * Replaced by each purchase the billing listener delivers; ConsumeOrder needs it to be
     * non-null.
     */
    public Purchase myPurchase;  //勾选商品专用购买记录

    /**
     * Public flags read by callers: isSubscribe is set by QuerySubscribe, isFreeVIP by
     * QueryFreeVIP, and isAdjustVerify by the Adjust verification callback.
     */
    public boolean isSubscribe = false;//订阅状态
    private String PayExtra = "";//预留信息
    public boolean isConsume = false;
    public boolean isFreeVIP = false;//免费VIP是否被使用了
    public boolean isAdjustVerify = false;//Adjust支付验证结果


//    ------------------------------------  定时器相关---------------------------------------

    private Timer timer1 = null;
    /**
     * At most one of the two timers is live, because each start method cancels the other first,
     * and Timer.cancel drops any task still pending on it.
     */
    private Timer timer2 = null;

    /**
     * Must run before the other methods: it fills the SKU lists and hands the activity and the
     * purchase listener to the billing client singleton.
     */
    public void Init(Activity activity) {
        LogUtil.d(TAG, "Init --- ");

        InitSkuList();

        GooglePlayBillingClient.GetInstance().Init(activity, new PurchaseCallBackListener() {
            @Override
            public void onPaySuccess(List<Purchase> purchases) {
                // Only the last purchase in the list survives in myPurchase. Nothing is reported
                // to the game layer here; success is reported later by ConsumeOrder(String).
                for (Purchase purchase : purchases) {
                    LogUtil.d(TAG, String.format("PurchaseCallBack购买成功 --- onPaySuccess: [orderId=%s][sku=%s][isAcknowledged=%s][DeveloperPayload=%s]", purchase.getOrderId(), purchase.getSku(), purchase.isAcknowledged(), purchase.getDeveloperPayload()));

                    myPurchase = purchase;   //获取购买记录中单个商品的相关信息

                }
            }

            @Override
            public void onUserCancel() {
                // A cancel is only logged; the game layer is not notified, and the same holds for
                // an already-owned item below.
                LogUtil.d(TAG, "PurchaseCallBack购买取消 --- onUserCancel");

            }

            @Override
            public void onItemAlreadyOwned() {
            }

            @Override
            public void responseCode(int responseCode, String message) {
                // Any failure code is reported as "false|message". The subscription branch below
                // only adds a log line for codes 2 and -1, which the billing library uses for
                // service unavailable and service disconnected.
                LogUtil.d(TAG, "PurchaseCallBack购买失败 --- responseCode : resultCode = " + responseCode + ", resultMsg = " + message);

                PayUACommunication.PurchaseCallBack("false" + "|" + message);

                if (mySkuType.equals("subs") && (responseCode == 2 || responseCode == -1)) {
                    //订阅保留状态
                    LogUtil.d(TAG, "PurchaseCallBack购买失败 --- responseCode : resultCode = " + responseCode + "订阅保留状态---");
                }

            }
        });
    }

    /**
     * Sku is only logged. The query always asks for the fixed list below, with itemType passed
     * through unchanged.
     */
    public void QuerySkuDetailsAsync(String Sku, String itemType) {

        LogUtil.d(TAG, String.format("QuerySkuDetailsAsync查询商品详情 --- [sku=%s][itemType=%s]", Sku, itemType));

        // A product whose SKU is not added here never has its details reported to the game layer.
        List<String> skuList = new ArrayList<>();
        skuList.add("ninja.creed.sniper.real3d.action.free.android.vip7free.499");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.vip7.499");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.vip30.1299");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.vip365.6999");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.cash.099");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.cash.199");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.cash.499");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.cash.999");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.cash.1999");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.cash.2999");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.cash.4999");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.cash.9999");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.diam.099");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.diam.199");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.diam.499");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.diam.999");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.diam.1999");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.diam.2999");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.diam.4999");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.diam.9999");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.pack.299");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.pack.999");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.discdiam.499");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.bank.299");
        //2bank
        skuList.add("ninja.creed.sniper.real3d.action.free.android.2bank.499");
        //pack111
        skuList.add("ninja.creed.sniper.real3d.action.free.android.pack111.499");

        //dis1--dis6
        skuList.add("ninja.creed.sniper.real3d.action.free.android.dis1.2999");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.dis2.4999");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.dis3.9999");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.dis4.2999");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.dis5.4999");
        skuList.add("ninja.creed.sniper.real3d.action.free.android.dis6.9999");

        //pack111.1999
        skuList.add("ninja.creed.sniper.real3d.action.free.android.pack111.1999");

        //packnoads
        skuList.add("ninja.creed.sniper.real3d.action.free.android.packnoads.199");

        //packhallo.1999
        skuList.add("ninja.creed.sniper.real3d.action.free.android.packhallo.1999");

        //token.499
        skuList.add("ninja.creed.sniper.real3d.action.free.android.token.499");
        //token.999
        skuList.add("ninja.creed.sniper.real3d.action.free.android.token.999");
        //token.1999
        skuList.add("ninja.creed.sniper.real3d.action.free.android.token.1999");
        //token.2999
        skuList.add("ninja.creed.sniper.real3d.action.free.android.token.2999");
        //token.4999
        skuList.add("ninja.creed.sniper.real3d.action.free.android.token.4999");
        //token.9999
        skuList.add("ninja.creed.sniper.real3d.action.free.android.token.9999");
        //season
        skuList.add("ninja.creed.sniper.real3d.action.free.android.season.999");



        // The response arrives asynchronously. Each returned item is sent separately as
        // "price|sku|description", and a failed or null response sends a single empty string.
        GooglePlayBillingClient.GetInstance().QuerySkuDetailsAsync(itemType, skuList, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                LogUtil.d(TAG, String.format("onSkuDetailsResponse查询商品详情 --- [billingResultCode=%s][billingResultMes=%s]", billingResult.getResponseCode(), billingResult.getDebugMessage()));

                //根据具体商品sku来获取具体SkuDetails
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {

                    // Each iteration overwrites the shared fields, so the closing log line and
                    // later readers see only the last item.
                    for (SkuDetails skuDetails : skuDetailsList) {

                        price = skuDetails.getPrice();
                        skuId = skuDetails.getSku();
                        description = skuDetails.getDescription();
                        skuType = skuDetails.getType();

                        adjustPrice = skuDetails.getPriceAmountMicros();
                        currencyCode = skuDetails.getPriceCurrencyCode();

                        LogUtil.d(TAG, String.format("onSkuDetailsResponse查询商品详情 --- [sku=%s] [price = %s]", skuDetails.getSku(), price));
                        PayUACommunication.QuerySkuDetails(price + "|" + skuId + "|" + description);

                    }
                    LogUtil.d(TAG, "onSkuDetailsResponse查询商品详情成功 succeed --- price = " + price + ",sku = " + skuId + ",description = " + description + ",skuType = " + skuType);
                } else {
                    LogUtil.d(TAG, String.format("onSkuDetailsResponse查询商品详情失败 failed --- [billingResultCode=%s][billingResultMes=%s]", billingResult.getResponseCode(), billingResult.getDebugMessage()));
                    PayUACommunication.QuerySkuDetails("");
                }
            }
        });
    }

    public void SetGoodsPurchaseExtra(String extra) {
        PayExtra = extra;
    }

    /**
     * Records sku and itemType before launching the flow, so that ConsumeOrder and the failure
     * callback can tell one-off items from subscriptions. The result comes back through the
     * listener set in Init.
     */
    public void GoodsPurchase(String sku, String itemType) {
        LogUtil.d(TAG, String.format("GoodsPurchase商品购买 --- [sku=%s][itemType=%s]", sku, itemType));
        mySkuType = itemType;
        mySku = sku;
        GooglePlayBillingClient.GetInstance().GoodsPurchase(sku, itemType);
    }

    /**
     * Settles myPurchase. With a known type, in-app purchases are consumed and subscriptions
     * acknowledged; with no recorded type, membership in subsSkuList decides. A purchase that is
     * already acknowledged is left alone.
     */
    public void ConsumeOrder() {
        LogUtil.d(TAG, String.format("ConsumeOrder消耗商品 --- [myPurchase = %b]  [mySkuType = %s]", myPurchase != null, mySkuType));

        if (!mySkuType.equals("")) {
            if (mySkuType.equals(BillingClient.SkuType.INAPP)) {
                //一次性商品  判断是否已经消耗
                if (!myPurchase.isAcknowledged()) {
                    //消耗一次性商品
                    ConsumeResponse(myPurchase);
                }
            } else if (mySkuType.equals(BillingClient.SkuType.SUBS)) {
                //订阅
                if (!myPurchase.isAcknowledged()) {
                    //确认订阅
                    AcknowledgePurchase(myPurchase);
                }
            }
        } else {
            // Example: a vip30 purchase delivered before any GoodsPurchase in this session is in
            // subsSkuList, so it is acknowledged rather than consumed.
            if (!myPurchase.isAcknowledged()) {
                if (subsSkuList.contains(myPurchase.getSku())) {
                    //确认订阅
                    AcknowledgePurchase(myPurchase);
                } else {
                    //消耗一次性商品
                    ConsumeResponse(myPurchase);
                }
            }
        }
    }

    /**
     * Consuming lets the same one-off item be bought again. The result is only logged, so a failed
     * consume is neither reported nor retried here.
     */
    public void ConsumeResponse(Purchase purchase) {
        LogUtil.d(TAG, String.format("ConsumeResponse确认购买(一次性商品) --- [orderId=%s][sku=%s][isAcknowledged=%s]", purchase.getOrderId(), purchase.getSku(), purchase.isAcknowledged()));

        GooglePlayBillingClient.GetInstance().ConsumeResponse(purchase, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                LogUtil.d(TAG, String.format("onConsumeResponse确认购买(一次性商品) --- [billingResultCode=%s][billingResultMsg=%s][purchaseToken=%s]", billingResult.getResponseCode(), billingResult.getDebugMessage(), purchaseToken));
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    LogUtil.d(TAG, "ConsumeResponse确认购买成功(一次性商品)");
                } else {
                    LogUtil.d(TAG, "ConsumeResponse确认购买失败(一次性商品)  ---- code = " + billingResult.getResponseCode() + ", message = " + billingResult.getDebugMessage() + ", purchaseToken = " + purchaseToken);
                }
            }
        });
    }

    //确认购买
    public void AcknowledgePurchase(Purchase purchase) {
        // Acknowledges a subscription. On success, the tracking event is sent with adjustPrice and
        // currencyCode from the latest SKU details response, plus the purchase's own SKU, order
        // id, signature, token and time.
        LogUtil.d(TAG, String.format("AcknowledgePurchase确认购买(订阅) --- [orderId=%s][sku=%s][isAcknowledged=%s]", purchase.getOrderId(), purchase.getSku(), purchase.isAcknowledged()));
        GooglePlayBillingClient.GetInstance().AcknowledgePurchase(purchase, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                LogUtil.d(TAG, "onAcknowledgePurchaseResponse确认购买(订阅) --- billingResultCode = " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The log splits the formatted price at index 3; for example, "US$4.99" gives
                    // the amount "4.99" and the prefix "US$".
                    LogUtil.d(TAG, String.format("AcknowledgePurchase确认购买成功(订阅)  ----  price = %s\n currency = %s\n sku = %s\n orderId = %s\n signature = %s\n PurchaseToken = %s\n tPurchaseTime = %s\n",
                            price.substring(3), price.substring(0, 3), purchase.getSku(), purchase.getOrderId(), purchase.getSignature(), purchase.getPurchaseToken(), purchase.getPurchaseTime()));

                    LogUtil.d(TAG, "AcknowledgePurchase确认购买成功(订阅)  --- adjustPrice = " + adjustPrice + ", currencyCode" + currencyCode);
                    AnalyticsManager.Instance.OnAdjustSubscriptionTrackEvent(
                            adjustPrice,
                            currencyCode,
                            purchase.getSku(),
                            purchase.getOrderId(),
                            purchase.getSignature(),
                            purchase.getPurchaseToken(),
                            purchase.getPurchaseTime());

                } else {
                    // A failed acknowledgement is only logged: no tracking event is sent and no
                    // retry is made here.
                    LogUtil.d(TAG, "AcknowledgePurchase确认购买失败(订阅)  --- code = " + billingResult.getResponseCode() + ", message = " + billingResult.getDebugMessage());
                }
            }
        });
    }

    /**
     * Reads owned purchases of one type from the client without a network request, and reports
     * them. For in-app, each purchase is sent as an undelivered order "orderId|sku"; for
     * subscriptions, each one drives QuerySubscribe and a state report. An empty in-app result
     * chains a subscription query, so one INAPP call covers both types.
     */
    public void QueryPurchases(final String skuType) {
        LogUtil.d(TAG, "QueryPurchases查询购买记录(是否存在掉单,不发起网络请求) --- mIsServiceConnected = " + GooglePlayBillingClient.GetInstance().mIsServiceConnected + ",skuType = " + skuType);

        //先查询是否已经购买過
        purchaseList = GooglePlayBillingClient.GetInstance().QueryPurchases(skuType);
        // The list is kept in purchaseList for ConsumeOrder(String), even when it is null.
        LogUtil.d(TAG, "QueryPurchases查询购买记录(是否存在掉单,不发起网络请求) --- count = " + (purchaseList == null ? "null" : purchaseList.size()));

        if (purchaseList != null) {
            if (purchaseList.size() > 0) {
                for (Purchase purchase : purchaseList) {

                    LogUtil.d(TAG, "QueryPurchases查询购买记录(是否存在掉单,不发起网络请求) --- Sku = " + purchase.getSku() + ",PurchaseTime = " + purchase.getPurchaseTime());


                    if (BillingClient.SkuType.INAPP.equals(skuType)) {
                        //通知当前存在掉单
                        PayUACommunication.RecoveryPlayerDropPay(purchase.getOrderId() + "|" + purchase.getSku());
                    }
                    // The no-ads pack is reported as restored, as "sku|true", whichever type was
                    // queried.
                    if (purchase.getSku().equals("ninja.creed.sniper.real3d.action.free.android.packnoads.199")) {
                        PayUACommunication.RestorePurchase(purchase.getSku() + "|" + "true");
                    }

                    // QuerySubscribe runs before the state report, and for a SKU in subsSkuList it
                    // arms the 12-hour timer.
                    if (BillingClient.SkuType.SUBS.equals(skuType)) {
                        //查询订阅Sku信息 确认是否在订阅列表
                        QuerySubscribe(purchase.getSku());

                        boolean myIsisAutoRenewing = purchase.isAutoRenewing();  //订阅是否自动续订
                        int purchaseState = purchase.getPurchaseState();   //订阅付款状态
                        LogUtil.d(TAG, "QueryPurchases查询购买记录(是否存在掉单,不发起网络请求)  --- myIsisAutoRenewing订阅是否自动续订 = " + myIsisAutoRenewing + ", purchaseState订阅付款状态 = " + purchaseState);
                        // A purchase state of 0 is reported as retain; any other state is reported
                        // as recover or cancel, depending on auto-renewal. The number sent is the
                        // enum's ordinal, so reordering E_SubscriptionState changes what the
                        // receiver gets.
                        if (purchaseState == 0) {
                            LogUtil.d(TAG, "QueryPurchases查询购买记录(是否存在掉单,不发起网络请求)  --- purchaseState订阅付款状态(订阅保留状态) = " + purchaseState);

                            PayUACommunication.SubsState(E_SubscriptionState.retain.ordinal() + "|" + purchase.getSku());
                        } else {
                            LogUtil.d(TAG, "QueryPurchases查询购买记录(是否存在掉单,不发起网络请求)  --- 订阅状态");
                            if (myIsisAutoRenewing) {
                                LogUtil.d(TAG, "QueryPurchases查询购买记录(是否存在掉单,不发起网络请求)  --- 订阅恢复状态");
                                PayUACommunication.SubsState(E_SubscriptionState.recover.ordinal() + "|" + purchase.getSku());
                            } else {
                                LogUtil.d(TAG, "QueryPurchases查询购买记录(是否存在掉单,不发起网络请求)  --- 订阅取消状态");
                                PayUACommunication.SubsState(E_SubscriptionState.cancel.ordinal() + "|" + purchase.getSku());
                            }
                        }
                    }

                }

            } else {
                LogUtil.d(TAG, "QueryPurchases查询购买记录(是否存在掉单,不发起网络请求) --- purchaseList.size() <= 0");

                // The nested SUBS query sends all of its reports before the empty ones this level
                // sends next. An INAPP query that finds owned items does not chain.
                if (BillingClient.SkuType.INAPP.equals(skuType)) {
                    QueryPurchases(BillingClient.SkuType.SUBS);
                }

                // Empty strings tell the game layer that nothing is pending or restorable.
                PayUACommunication.RecoveryPlayerDropPay("");

                // An empty SKU makes QuerySubscribe clear isSubscribe and arm the one-minute
                // retry.
                if (BillingClient.SkuType.SUBS.equals(skuType)) {
                    QuerySubscribe("");
                }
                PayUACommunication.RestorePurchase("" + "|" + "false");


            }
        } else {
            // A null result is handled like an empty list, except that an INAPP query does not
            // chain a SUBS query.
            PayUACommunication.RecoveryPlayerDropPay("");

            PayUACommunication.RestorePurchase("" + "|" + "false");

            if (BillingClient.SkuType.SUBS.equals(skuType)) {
                QuerySubscribe("");
            }
        }
    }

    /**
     * Asks the store over the network for recent purchase history; only a SUBS query touches
     * isFreeVIP.
     */
    public void QueryPurchaseHistoryAsync(String skuType) {
        LogUtil.d(TAG, "QueryPurchaseHistoryAsync查询最近的购买交易（发起网络请求） --- skuType = " + skuType);

        GooglePlayBillingClient.GetInstance().QueryPurchaseHistoryAsync(skuType, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
                // For SUBS, a successful history without the free-trial SKU leaves isFreeVIP
                // unchanged; only a failed or null response resets it to false.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchaseHistoryRecordList != null) {
                    for (PurchaseHistoryRecord record : purchaseHistoryRecordList) {
                        LogUtil.d(TAG, String.format("QueryPurchaseHistoryAsync查询最近的购买交易（发起网络请求）  --- [Sku=%s][PurchaseTime=%s]", record.getSku(), record.getPurchaseTime()));

                        if (skuType.equals(BillingClient.SkuType.SUBS) && record.getSku().equals("ninja.creed.sniper.real3d.action.free.android.vip7free.499")) {
                            QueryFreeVIP(record.getSku());
                        }
                    }
                } else {
                    //没从服务器拿到数据的话 默认免费的VIP没被使用
                    if (skuType.equals(BillingClient.SkuType.SUBS)) QueryFreeVIP("");
                }

            }
        });


    }

    /**
     * Consumes every entry of the last QueryPurchases snapshot whose SKU equals sku. It reports
     * success as "true|sku|purchaseTime|token|signature|orderId" right after starting the consume,
     * without waiting for its result, and does nothing while purchaseList is null.
     */
    public void ConsumeOrder(String sku) {
        LogUtil.d(TAG, String.format("ConsumeOrder消耗订单 --- [sku=%s][purchaseList = %b]", sku, purchaseList != null));

        if (purchaseList != null) {
            for (Purchase purchase : purchaseList) {
                LogUtil.d(TAG, String.format("ConsumeOrder消耗订单 --- [orderId=%s][sku=%s][isAcknowledged=%s]", purchase.getOrderId(), purchase.getSku(), purchase.isAcknowledged()));

                if (purchase.getSku().equals(sku)) {
                    LogUtil.d(TAG, "ConsumeOrder消耗订单 --- 消耗订单");

                    //消耗一次性商品
                    ConsumeResponse(purchase);

                    PayUACommunication.PurchaseCallBack("true" + "|" + purchase.getSku() + "|" + purchase.getPurchaseTime() + "|" + purchase.getPurchaseToken() + "|" + purchase.getSignature() + "|" + purchase.getOrderId());
                }
            }
        }
    }

    /**
     * An empty sku resets the flag to false, the free-trial SKU sets it true, and any other value
     * leaves it as it was.
     */
    private void QueryFreeVIP(String sku) {
        LogUtil.d(TAG, "QueryFreeVIP查询免费VIP有没有被使用 ---  sku = " + sku + ", isFreeVIP = " + isFreeVIP);
        if (sku.equals("")) {
            isFreeVIP = false;
        } else {
            if (sku.equals("ninja.creed.sniper.real3d.action.free.android.vip7free.499")) {
                isFreeVIP = true;
            }
        }
        LogUtil.d(TAG, "QueryFreeVIP查询免费VIP有没有被使用 --- isFreeVIP = " + isFreeVIP);
    }

    /**
     * An empty sku means no subscription: the flag goes false, "false" is reported, and the
     * one-minute retry is armed. A SKU in subsSkuList sets the flag true, reports "true" and arms
     * the 12-hour timer. Any other SKU changes nothing and arms no timer.
     */
    private void QuerySubscribe(String sku) {
        LogUtil.d(TAG, "QuerySubscribe查询当前是否为订阅 --- sku = " + sku);
        if (sku.equals("")) {
            isSubscribe = false;

            PayUACommunication.QuerySubsState("false");

            StartTimer2();
        } else {
            for (String item : subsSkuList) {
                if (item.equals(sku)) {
                    isSubscribe = true;

                    PayUACommunication.QuerySubsState("true");
                    StartTimer1();
                }
            }
        }
        LogUtil.d(TAG, "QuerySubscribe查询当前是否为订阅  isSubscribe  = " + isSubscribe);
    }

    /**
     * Schedules one SUBS purchase and history check in 12 hours. That check reaches QuerySubscribe
     * again, which re-arms a timer, so the checks keep recurring. The task runs on the Timer's own
     * thread, not on the caller's.
     */
    public void StartTimer1() {
        LogUtil.d(TAG, "StartTimer  ---- ");
        if (null != timer2) {
            timer2.cancel();
            timer2 = null;
        }
        // An existing timer1 is reused, so a second call adds another pending task alongside the
        // first.
        if (null == timer1)
            timer1 = new Timer();

        timer1.schedule(new TimerTask() {
            @Override
            public void run() {

                QueryPurchases(BillingClient.SkuType.SUBS);
                QueryPurchaseHistoryAsync(BillingClient.SkuType.SUBS);

            }
        }, 43200000L);  //12小时后 发起一次请求
    }

    /**
     * Works like StartTimer1 but fires after one minute, so a check that found no subscription is
     * retried soon.
     */
    public void StartTimer2() {
        LogUtil.d(TAG, "StartTimer  ---- ");
        if (null != timer1) {
            timer1.cancel();
            timer1 = null;
        }
        if (null == timer2)
            timer2 = new Timer();

        timer2.schedule(new TimerTask() {
            @Override
            public void run() {

                QueryPurchases(BillingClient.SkuType.SUBS);
                QueryPurchaseHistoryAsync(BillingClient.SkuType.SUBS);

            }
        }, 60000L);  //1分钟后 发起一次请求
    }

    /**
     * Cancels both timers and their pending checks; nothing re-arms them until QuerySubscribe runs
     * again.
     */
    public void StopTimer() {
        LogUtil.d(TAG, "StopTimer  ---- ");
        if (null != timer1) {
            timer1.cancel();
            timer1 = null;
        }
        if (null != timer2) {
            timer2.cancel();
            timer2 = null;
        }
    }

    /**
     * Called from Init. The four subscription SKUs added here are the only ones that
     * QuerySubscribe and ConsumeOrder treat as subscriptions.
     */
    public void InitSkuList() {
        subsSkuList.add("ninja.creed.sniper.real3d.action.free.android.vip7free.499");
        subsSkuList.add("ninja.creed.sniper.real3d.action.free.android.vip7.499");
        subsSkuList.add("ninja.creed.sniper.real3d.action.free.android.vip30.1299");
        subsSkuList.add("ninja.creed.sniper.real3d.action.free.android.vip365.6999");

        inappSkuList.add("ninja.creed.sniper.real3d.action.free.android.cash.099");
        inappSkuList.add("ninja.creed.sniper.real3d.action.free.android.cash.199");
        inappSkuList.add("ninja.creed.sniper.real3d.action.free.android.cash.499");
        inappSkuList.add("ninja.creed.sniper.real3d.action.free.android.cash.999");
        inappSkuList.add("ninja.creed.sniper.real3d.action.free.android.cash.1999");
        inappSkuList.add("ninja.creed.sniper.real3d.action.free.android.cash.2999");
        inappSkuList.add("ninja.creed.sniper.real3d.action.free.android.cash.4999");
        inappSkuList.add("ninja.creed.sniper.real3d.action.free.android.cash.9999");
        inappSkuList.add("ninja.creed.sniper.real3d.action.free.android.diam.099");
        inappSkuList.add("ninja.creed.sniper.real3d.action.free.android.diam.199");
        inappSkuList.add("ninja.creed.sniper.real3d.action.free.android.diam.499");
        inappSkuList.add("ninja.creed.sniper.real3d.action.free.android.diam.999");
        inappSkuList.add("ninja.creed.sniper.real3d.action.free.android.diam.1999");
        inappSkuList.add("ninja.creed.sniper.real3d.action.free.android.diam.2999");
        inappSkuList.add("ninja.creed.sniper.real3d.action.free.android.diam.4999");
        inappSkuList.add("ninja.creed.sniper.real3d.action.free.android.diam.9999");
        inappSkuList.add("ninja.creed.sniper.real3d.action.free.android.pack.299");
        inappSkuList.add("ninja.creed.sniper.real3d.action.free.android.pack.999");
        inappSkuList.add("ninja.creed.sniper.real3d.action.free.android.discdiam.499");
        inappSkuList.add("ninja.creed.sniper.real3d.action.free.android.bank.499");
    }


    //=============================Adjust支付验证=============================

    public void AdjustVerifyPurchase(String Sku, String Token, String DevelopPayLoad) {
        // Asks Adjust to verify the purchase asynchronously. Every outcome (passed, failed or
        // unfinished) ends in ConsumeOrder, and only isAdjustVerify records which one it was, so
        // callers must read that flag to tell them apart.
        LogUtil.d(TAG, "AdjustVerifyPurchase ---  Adjust支付验证 sku = " + Sku + ", token = " + Token + ", developerPayload = " + DevelopPayLoad);
        AdjustPurchase.verifyPurchase(Sku, Token, DevelopPayLoad, new OnADJPVerificationFinished() {
            @Override
            public void onVerificationFinished(ADJPVerificationInfo verificationInfo) {
                if (verificationInfo.getVerificationState() == ADJPVerificationState.ADJPVerificationStatePassed) {
                    /**
                     * 验证成功，做业务处理
                     */
                    LogUtil.d(TAG, "AdjustVerifyPurchase ---  Adjust支付验证 购买验证成功 mySkuType = " + mySkuType);
                    isAdjustVerify = true;
                    /**
                     * 这边进行内购商品后续的处理
                     */
                    ConsumeOrder();
                } else if (verificationInfo.getVerificationState() == ADJPVerificationState.ADJPVerificationStateFailed) {
                    /**
                     * 验证失败，做业务处理
                     */
                    LogUtil.d(TAG, "AdjustVerifyPurchase ---  Adjust支付验证 购买验证失败111");
                    isAdjustVerify = false;
                    /**
                     * 这边进行内购商品后续的处理
                     */
                    ConsumeOrder();
                } else {
                    /**
                     * 验证未完成，做业务处理
                     */
                    LogUtil.d(TAG, "AdjustVerifyPurchase ---  Adjust支付验证 购买验证失败222");
                    isAdjustVerify = false;
                    /**
                     * 这边进行内购商品后续的处理
                     */
                    ConsumeOrder();
                }
            }
        });
    }


}
