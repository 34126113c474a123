/*
 * Connects an activity to an in-app billing helper and an order-verification helper, and turns
 * their asynchronous callbacks into pipe-separated strings passed to PayUACommunication.
 * YFPayInitialize must run first: it stores the activity, fills the SKU arrays, builds the
 * verifier, and then builds the billing helper that takes the verifier and arrays. The public
 * request methods do nothing while the billing helper is null, apart from logging and, in
 * PurchaseInAPP, recording the SKU. Fields shared between requests and callbacks carry state
 * across calls: purchaseSku for purchase reports, the consume* fields and isLostOrderAward for
 * reissuing an owned in-app order, and the two subscription flags updated by verification and by
 * owned-purchase queries.
 */
package com.syvitor.sdk.pay;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.syvitor.util.LogUtil;
import com.ralvodex.sdk.purchase.GoogleBillingUtil;
import com.ralvodex.sdk.purchase.GoogleDetails;
import com.ralvodex.sdk.purchase.GooglePurchase;
import com.ralvodex.sdk.purchase.VerifyPurchaseUtil;

import java.util.List;

public class YFPayController {
    /**
     * Log tag used by every LogUtil call in this class.
     */
    private String TAG = "YFPayController";

    private Activity mActivity;
    /**
     * Copied from LogUtil.isDebug in YFPayInitialize and passed to the billing helper's
     * setDebugAble, so it is read only when the helper is first built.
     */
    private boolean isYFDebug;

    /**
     * Built once by VerifyPurchaseInitialize and passed to setAutoVerifyPurchase when the billing
     * helper is built. If the helper were built first, it would receive null here.
     */
    private VerifyPurchaseUtil verifyPurchaseUtil = null;//订单验证工具
    private GoogleBillingUtil googleBillingUtil = null;

    /**
     * Written by onVerifyFinish for the nine standard VIP SKUs and by SetVipSubState. Only
     * SetVipSubState also sends the new state through PayUACommunication.
     */
    public boolean isSubscribe = false;//是否购买订阅
    public boolean isFreeVIP = false;//是否免费领取订阅
    public boolean isSubscribePlus = false;//是否购买豪华订阅

    private boolean isPurchaseSubs = false;//是否刚刚购买订阅商品

    /**
     * The detail fields below are overwritten for each item in a successful detail query, so after
     * a query they hold the values of the last item in the list.
     */
    private String detailsDescription;
    private String detailsPrice;
    private String detailsSku;
    private String detailsSkuType;
    /**
     * Raw price in micros as returned by getPriceAmountMicros, for example 4990000 for a price of
     * 4.99.
     */
    private long adjustPrice;

    /**
     * Stays null until a detail query succeeds. Java string concatenation then writes the text
     * "null" into the currency field of every purchase report.
     */
    private String currencyCode = null;

    /**
     * The consume* fields are filled in onQueryPurchasesAsyncCallback. consumeSku is filled for
     * any owned purchase, and the rest only for in-app ones. ConsumeAsync consumes
     * consumePurchaseToken, and the consume callbacks report these fields when isLostOrderAward is
     * set.
     */
    private String consumePurchaseToken = null;
    private String consumeOrderId = null;
    private String consumeSku = null;
    private long consumePurchasesTime = 0;
    private String consumeSignature = null;

    /**
     * Set by PurchaseInAPP before the purchase flow starts, and again from the purchase in the
     * completion callbacks. Failure, cancel and error reports echo it. PurchaseSubs does not set
     * it, so a failed subscription reports whatever SKU was stored last.
     */
    private String purchaseSku = "";//购买的商品id

    /**
     * Set by ConsumeAsync and cleared by whichever consume callback runs next. While it is true,
     * that callback reports the stored consume* order as a reissued purchase.
     */
    private boolean isLostOrderAward = false;//是否丢单奖励

    /**
     * Stored by SetGoodsPurchaseExtra.
     */
    private String PayExtra = "";//透传数据
    //订阅商品Sku
    private String[]  subsSkuArr;
    //内购商品sku
    private String[]  inAppSkuArr;

    //VIP订阅商品Sku
    private String[] vipSkus = {
            "ninja.creed.sniper.real3d.action.free.android.vip7free.499",
            "ninja.creed.sniper.real3d.action.free.android.vip7.499",
            "ninja.creed.sniper.real3d.action.free.android.vip30.1299",
            "ninja.creed.sniper.real3d.action.free.android.vip365.6999",
            "ninja.creed.sniper.real3d.action.free.android.vip7pack1.499",
            "ninja.creed.sniper.real3d.action.free.android.vip7pack2.999",
            "ninja.creed.sniper.real3d.action.free.android.vip30pack1.1999",
            "ninja.creed.sniper.real3d.action.free.android.vip30pack2.2999",
            "ninja.creed.sniper.real3d.action.free.android.vip365pack1.4999",
            "ninja.creed.sniper.real3d.action.free.android.vip365pack2.9999",
    };

    //豪华VIP订阅商品Sku
    private String[] vipPlusSkus = {
            "ninja.creed.sniper.real3d.action.free.android.vip7plus.999",
            "ninja.creed.sniper.real3d.action.free.android.vip30plus.2999",
            "ninja.creed.sniper.real3d.action.free.android.vip365plus.11999",
    };


    /**
     * 内购初始化
     * @param mActivity
     */
    public void  YFPayInitialize(Activity mActivity){
        // Used later as the context for both build calls and as the host activity for the purchase
        // flows.
        this.mActivity = mActivity;

        // The debug flag is read here and nowhere else, so changing LogUtil.isDebug afterwards
        // does not affect the helpers already built.
        isYFDebug = LogUtil.isDebug;
        LogUtil.d(TAG, "YiFanIAPInitialize --- 一帆,内购初始化  isYFDebug = "  +  isYFDebug );

        // Order matters: InitSKu fills the arrays and VerifyPurchaseInitialize creates the
        // verifier, and GoogleBillingInitialize reads all three when it builds the helper.
        InitSKu();
        VerifyPurchaseInitialize();
        GoogleBillingInitialize();
    }


    /**
     * 订单验证
     */
    public void VerifyPurchaseInitialize(){
        LogUtil.d(TAG, "VerifyPurchaseInitialize --- 内购订单验证初始化" );


        // The null check makes repeat calls a no-op, so the first activity and listener passed to
        // build stay in place.
        if( verifyPurchaseUtil == null){
            verifyPurchaseUtil = VerifyPurchaseUtil.getInstance()
                    .setMaxVerifyTime(15)//设置在线验证次数
                    .setOnVerifyPurchaseListener(new VerifyPurchaseUtil.OnVerifyPurchaseListener() {
                        @Override
                        public void onVerifyFinish(GooglePurchase googlePurchase) {
                            // The purchase state is sent first, before the flags below are
                            // touched, and it is sent for every verified SKU, including in-app
                            // ones.
                            PayUACommunication.PurchaseVerify(String.valueOf(googlePurchase.getPurchaseState()));
                            /**
                             * 验证完成
                             * 读取订阅相关信息，并根据sku更新订阅状态
                             **/
                            long serverTime = googlePurchase.getServerTimeMillis();
                            long startTime = googlePurchase.getStartTimeMillis();
                            long expiryTime = googlePurchase.getExpiryTimeMillis();
                            int subPaymentState = googlePurchase.getSubPaymentState();
                            boolean validSub = googlePurchase.isValidSub();
                            boolean autoRenewing = googlePurchase.isAutoRenewing();
                            String itemSku = googlePurchase.getProductId();//商品sku
                            LogUtil.d(TAG,  String .format( ""
                                            + "VerifyPurchaseInitialize --- onVerifyFinish内购订单验证完成"
                                            + "\n isValidSub当前订阅是否有效 = %s"
                                            + "\n isAutoRenewing当前订阅是否为自动续订 = %s"
                                            + "\n getServerTimeMillis服务器当前时间戳 = %s"
                                            + "\n getStartTimeMillis订阅开始时间戳 = %s"
                                            + "\n getExpiryTimeMillis订阅到期时间戳 = %s"
                                            + "\n getSubPaymentState订阅订单的付款状态 = %s"
                                            + "\n ProductId商品ID = %s"  ,

                                    validSub ,autoRenewing ,serverTime , startTime ,expiryTime , subPaymentState, itemSku ));


                            // The nine standard VIP SKUs (vipSkus without vip7free) copy the
                            // verification result into isSubscribe, and the three plus SKUs copy
                            // it into isSubscribePlus. Any other SKU, such as vip7free or an
                            // in-app item, leaves both flags as they are. Unlike SetVipSubState,
                            // no state string is sent from here.
                            if (itemSku.equals("ninja.creed.sniper.real3d.action.free.android.vip7.499") || itemSku.equals("ninja.creed.sniper.real3d.action.free.android.vip30.1299") ||itemSku.equals("ninja.creed.sniper.real3d.action.free.android.vip365.6999")
                                    ||itemSku.equals("ninja.creed.sniper.real3d.action.free.android.vip7pack1.499") || itemSku.equals("ninja.creed.sniper.real3d.action.free.android.vip7pack2.999") ||itemSku.equals("ninja.creed.sniper.real3d.action.free.android.vip30pack1.1999")
                                    ||itemSku.equals("ninja.creed.sniper.real3d.action.free.android.vip30pack2.2999") || itemSku.equals("ninja.creed.sniper.real3d.action.free.android.vip365pack1.4999") ||itemSku.equals("ninja.creed.sniper.real3d.action.free.android.vip365pack2.9999")
                            ){
                                isSubscribe = validSub;
                            }
                            if (itemSku.equals("ninja.creed.sniper.real3d.action.free.android.vip7plus.999") || itemSku.equals("ninja.creed.sniper.real3d.action.free.android.vip30plus.2999") ||itemSku.equals("ninja.creed.sniper.real3d.action.free.android.vip365plus.11999") ){
                                isSubscribePlus = validSub;
                            }

                        }

                        @Override
                        public void onVerifyError(int responseCode, GooglePurchase googlePurchase) {
                            // A failed verification is only logged; no flag changes and nothing is
                            // reported through PayUACommunication.
                            LogUtil.d(TAG, String .format( "VerifyPurchaseInitialize --- onVerifyError内购订单验证失败\n responseCode = %o" , responseCode ) );
                            /**
                             *  验证失败后的回调
                             **/

                        }
                    })
                    .build(mActivity);
        }
    }

    /**
     * 内购初始化
     */
    public void GoogleBillingInitialize( ){

        LogUtil.d(TAG, "GoogleBillingInitialize --- 内购初始化" );


        // Like the verifier, the helper is built at most once. Later calls keep the listeners and
        // SKU arrays from the first build.
        if( googleBillingUtil == null){
            googleBillingUtil = GoogleBillingUtil.getInstance()
                    .setDebugAble( isYFDebug )//是否打印日志
                    .setAutoVerifyPurchase( verifyPurchaseUtil )//设置支付验证
                    .setInAppSKUS(inAppSkuArr)//设置内购商品
                    .setSubsSKUS(subsSkuArr)//设置订阅商品

                    //初始化启动监听器
                    .setOnStartSetupFinishedListener(new GoogleBillingUtil.OnStartSetupFinishedListener() {
                        @Override
                        public void onSetupSuccess() {
                            // Once setup succeeds, QueryPurchasesSubs runs, so owned subscriptions
                            // are checked right after the connection comes up. Setup failure and
                            // error are only logged, and the request methods still go ahead
                            // because the helper object exists.
                            LogUtil.d(TAG, "GoogleBillingInitialize --- onSetupSuccess设置初始化启动监听器成功" );
                            /**
                             * 初始化启动监听器成功
                             * 查询已订阅的服务
                             **/
                            QueryPurchasesSubs();
                        }

                        @Override
                        public void onSetupFail(int responseCode) {
                            LogUtil.d(TAG, "GoogleBillingInitialize --- onSetupFail设置初始化启动监听器失败\n  responseCode = " + responseCode);
                            /**
                             * 初始化启动监听器失败
                             **/
                        }

                        @Override
                        public void onSetupError() {
                            LogUtil.d(TAG, "GoogleBillingInitialize --- onSetupError设置初始化启动监听器错误");
                            /**
                             * 初始化启动监听器错误
                             **/
                        }
                    })

                    //查询商品详情监听器
                    .setOnQueryFinishedListener(new GoogleBillingUtil.OnQueryFinishedListener() {
                        @Override
                        public void onQuerySuccess(String skuType, List<GoogleDetails> detailsList) {

                            /**
                             * 查询商品详情成功
                             **/
                            if(detailsList != null ){
                                // One string is sent per returned item, so a query that returns N
                                // details makes N QuerySkuDetails calls. Each item also overwrites
                                // the shared detail fields and currencyCode.
                                for (GoogleDetails googleDetails : detailsList ) {
                                    //商品的格式化价格
                                     detailsPrice = googleDetails.getFormattedPrice();
                                     //google的sku
                                     detailsSku = googleDetails.getProductId();
                                     //sku的描述
                                     detailsDescription = googleDetails.getDescription();
                                     //sku的类型
                                     detailsSkuType = googleDetails.getType();
                                     adjustPrice = googleDetails.getPriceAmountMicros();
                                     //sku的货币
                                     currencyCode = googleDetails.getPriceCurrencyCode();
                                     // Micros are divided by one million to give a decimal amount:
                                     // for example, 4990000 micros becomes 4.99.
                                     double adPrice = googleDetails.getPriceAmountMicros() / 1000000.0;


                                     // The layout is price|sku|description|currency|amount. For
                                     // example, "$4.99|<sku>|<description>|USD|4.99". A "|" inside
                                     // a description would add extra fields for the receiver.
                                     PayUACommunication.QuerySkuDetails(detailsPrice + "|" + detailsSku + "|" +detailsDescription + "|" + currencyCode + "|"+adPrice);
                                }
                            }else{
                                // A null list, a failed query and a query error all send an empty
                                // string, so the receiver cannot tell these three cases apart.
                                PayUACommunication.QuerySkuDetails("");
                            }




                        }

                        @Override
                        public void onQueryFail(int responseCode, String skuType, List<GoogleDetails> details) {
                            LogUtil.d(TAG, String .format( ""
                                            + "GoogleBillingInitialize --- onQueryFail查询商品详情失败"
                                            + "\n responseCode = %o"
                                            + "\n skuType = %s"
                                            + "\n list = %s"  ,

                                            responseCode , skuType ,details == null ? "null" : details.size() ));

                            // The response code is only logged; the receiver gets the same empty
                            // string as for a null list.
                            PayUACommunication.QuerySkuDetails("");

                            /**
                             *  查询商品详情失败
                             *   -  inapp-商品sku 被视为正常内购商品也就是消耗品
                             *   -  subs  -商品sku 被视为订阅内购商品
                             **/
                        }

                        @Override
                        public void onQueryError() {
                            /**
                             * 查询商品详情错误
                             **/
                            LogUtil.d(TAG, "GoogleBillingInitialize --- onQueryError查询商品详情错误" );

                            // Same empty-string signal as a failed query.
                            PayUACommunication.QuerySkuDetails("");
                        }

                    })

                    //查询未消耗的订单监听器
                    .setOnQueryUnConsumeOrderListener(new GoogleBillingUtil.OnQueryUnConsumeOrderListener() {
                        @Override
                        public void onQueryUnConsumeSuccess(int billingCode, List<GooglePurchase> list) {
                            /**
                             *  查询未消耗的订单成功
                             **/
                        }

                        @Override
                        public void onQueryUnConsumeFail(int responseCode, String skuType) {
                            /**
                             *  查询未消耗的订单失败
                             **/
                        }

                    })

                    //内购商品购买完成监听器
                    .setOnPurchaseFinishedListener(new GoogleBillingUtil.OnPurchaseFinishedListener() {

                        @Override
                        public void onPurchaseCompleted(int responseCode, Purchase purchase) {
                            LogUtil.d(TAG, String .format( "GoogleBillingInitialize --- onPurchaseCompleted购买成功\n responseCode = %o\n purchaseState = %s" , responseCode  ,purchase.getPurchaseState() ));
                            /**
                             *  购买成功
                             **/
                            if( purchase != null ){
                                //获取商品id
                                for( String sku : purchase.getSkus() ){
                                    // If the purchase carries several SKUs, the loop leaves the
                                    // last one in purchaseSku.
                                    purchaseSku = sku;
                                }

                                long purchaseTime = purchase.getPurchaseTime();//购买完成时间
                                String   purchaseToken = purchase.getPurchaseToken();//购买验证的token 供服务器验证
                                String   sign = purchase.getSignature();//签名
                                String   orderId = purchase.getOrderId();//订单id

                                LogUtil.d(TAG, String .format( "GoogleBillingInitialize --- onPurchaseCompleted购买成功"
                                                + "\n purchaseSku = %s"
                                                + "\n purchaseTime = %o"
                                                + "\n purchaseToken = %s"
                                                + "\n signature = %s"
                                                + "\n orderId = %s"  ,

                                        purchaseSku , purchaseTime , purchaseToken ,sign ,orderId));

                                // The success layout is
                                // true|sku|purchaseTime|token|signature|orderId|currency|responseCode|description,
                                // where the description comes from GetPurchaseStateDescribe.
                                // Failure reports use the same nine fields.
                                PayUACommunication.PurchaseCallBack("true" + "|" + purchaseSku + "|" + purchase.getPurchaseTime() + "|" +
                                        purchase.getPurchaseToken() + "|"+ purchase.getSignature()+ "|"+ purchase.getOrderId() + "|" + currencyCode +"|"+ responseCode +"|" + GetPurchaseStateDescribe(responseCode) );
                                // The order status is updated before consuming. The consume result
                                // comes back through onConsumeSuccess or onConsumeFail, which send
                                // nothing here while isLostOrderAward is false.
                                googleBillingUtil.updateStatus( purchase.getOrderId(), purchase.getPurchaseState() ); // 更新订单状态
                                googleBillingUtil.consumeAsync( purchaseToken );// 消耗商品，消耗成功后在 onConsumeSuccess 中消耗成功回调中处理
                            }

                        }

                        @Override
                        public void onPurchasePending(int responseCode, Purchase purchase) {
                            // Only a pending callback with code 0 (BillingResponseCode.OK) and
                            // purchase state 1 (Purchase.PurchaseState.PURCHASED) is reported and
                            // consumed. This path skips the updateStatus call made on completion,
                            // and any other pending state sends nothing.
                            LogUtil.d(TAG, String .format( "GoogleBillingInitialize --- onPurchasePending购买未完成\n responseCode = %o\n purchaseState = %o" , responseCode ,purchase.getPurchaseState()   ));
                            /**
                             *  购买还在进行中
                             *  已完成购买时按购买成功处理并消耗
                             * */
                            if (responseCode == 0 && purchase.getPurchaseState() == 1){
                                for( String sku : purchase.getSkus() ){
                                    purchaseSku = sku;
                                }
                                PayUACommunication.PurchaseCallBack("true" + "|" + purchaseSku + "|" + purchase.getPurchaseTime() + "|" +
                                        purchase.getPurchaseToken() + "|"+ purchase.getSignature()+ "|"+ purchase.getOrderId() + "|" + currencyCode +"|"+ responseCode +"|" + GetPurchaseStateDescribe(responseCode) );
                                googleBillingUtil.consumeAsync( purchase.getPurchaseToken() );// 消耗商品，消耗成功后在 onConsumeSuccess 中消耗成功回调中处理
                            }
                        }

                        @Override
                        public void onPurchaseFailed(int responseCode) {
                            // The failure layout keeps the nine-field shape: false|sku| | | |
                            // |currency|code|description, with single spaces where the time,
                            // token, signature and order id would be.
                            LogUtil.d(TAG, "GoogleBillingInitialize --- onPurchaseFailed购买失败 responseCode = " + responseCode);
                            /**
                             *  购买失败
                             *  错误代码见 google的文档，里面有详细说明
                             * */
                            PayUACommunication.PurchaseCallBack("false" + "|" + purchaseSku + "| | | | " + "|" + currencyCode +"|"+ responseCode +"|" + GetPurchaseStateDescribe(responseCode) );
                        }

                        @Override
                        public void onPurchaseCanceled() {
                            // A cancel has no response code of its own, so USER_CANCELED is
                            // written into the code field and described through
                            // GetPurchaseStateDescribe.
                            LogUtil.d(TAG, "GoogleBillingInitialize --- onPurchaseCanceled购买取消");
                            /**
                             *  购买取消
                             * */
                            PayUACommunication.PurchaseCallBack("false" + "|" + purchaseSku + "| | | | " + "|" + currencyCode +"|" + BillingClient.BillingResponseCode.USER_CANCELED + "|" + GetPurchaseStateDescribe(BillingClient.BillingResponseCode.USER_CANCELED));
                        }

                        @Override
                        public void onPurchaseError(String msg) {
                            // The error message is only logged. The report carries the generic
                            // ERROR code, so the receiver cannot see the message.
                            LogUtil.d(TAG, "GoogleBillingInitialize --- onPurchaseError购买错误 msg = " + msg);
                            /**
                             *  购买错误
                             *  具体错误见msg
                             * */
                            PayUACommunication.PurchaseCallBack("false" + "|" + purchaseSku + "| | | | "+ "|" + currencyCode +"|" + BillingClient.BillingResponseCode.ERROR + "|" + GetPurchaseStateDescribe(BillingClient.BillingResponseCode.ERROR) );
                        }

                    })

                    //内购商品消耗完成监听器
                    .setOnConsumeFinishedListener(new GoogleBillingUtil.OnConsumeFinishedListener() {
                        @Override
                        public void onConsumeSuccess(String token) {
                            // This callback reports only for a consume started by ConsumeAsync. It
                            // sends the stored consume* fields with code OK and does not compare
                            // the token argument with consumePurchaseToken.
                            LogUtil.d(TAG, String .format( "GoogleBillingInitialize --- onConsumeSuccess商品消耗成功\n purchaseToken = %s\n consumePurchaseToken = %s" , token  ,consumePurchaseToken ));
                            /**
                             *  消耗成功
                             *  -  inapp -只支持内购商品的消耗
                             **/
                            if( isLostOrderAward ){
                                //丢单补发成功
                                PayUACommunication.PurchaseCallBack("true" + "|" + consumeSku + "|" + consumePurchasesTime + "|" +
                                        consumePurchaseToken + "|"+ consumeSignature+ "|"+ consumeOrderId + "|" + currencyCode +"|"+ BillingClient.BillingResponseCode.OK +"|" + GetPurchaseStateDescribe(BillingClient.BillingResponseCode.OK));
                                // Clearing the flag means a later consume from an ordinary
                                // purchase does not repeat the reissue report.
                                isLostOrderAward = false;
                            }
                        }

                        @Override
                        public void onConsumeFail(int resultCode, String token) {
                            // Whatever resultCode arrives, the reissue failure is reported with
                            // ITEM_NOT_OWNED. The actual code appears only in the log.
                            LogUtil.d(TAG, String .format( "GoogleBillingInitialize --- onConsumeFail商品消耗失败\n responseCode = %o\n purchaseToken = %s\n consumePurchaseToken = %s" , resultCode , token , consumePurchaseToken ));
                            /**
                             *  消耗失败
                             **/
                            if( isLostOrderAward ){
                                //丢单补发失败
                                PayUACommunication.PurchaseCallBack("false" + "|" + consumeSku + "|" + consumePurchasesTime + "|" +
                                        consumePurchaseToken + "|"+ consumeSignature+ "|"+ consumeOrderId + "|" + currencyCode +"|"+ BillingClient.BillingResponseCode.ITEM_NOT_OWNED +"|" + GetPurchaseStateDescribe(BillingClient.BillingResponseCode.ITEM_NOT_OWNED));
                                // Reset for the same reason as in onConsumeSuccess, so only one
                                // report follows each ConsumeAsync call.
                                isLostOrderAward = false;
                            }
                        }

                        @Override
                        public void onRepeatConsume(String token) {
                            /**
                             *  重复提交消耗
                             **/
                        }

                    })

                    //查询历史订单监听器
                    .setOnQueryHistoryQurchaseListener((skuType, billingCode, purchaseList) -> {
                    })

                    //查询已购买订单监听器（丢单补发）
                    .setOnQueryPurchasesAsyncListener(new GoogleBillingUtil.OnQueryPurchasesAsyncListener() {

                        @Override
                        public void onQueryPurchasesAsyncCallback(String skuType, List<Purchase> list) {
                            // This callback runs for both the in-app and the subscription query,
                            // and skuType ("inapp" or "subs") chooses which branch below runs.
                            LogUtil.d(TAG, "GoogleBillingInitialize --- onQueryPurchasesAsyncCallback  skuType = " + skuType);


                            // A null list is treated like an empty one and goes to the else
                            // branch.
                            if (null  != list && list.size() > 0) {
                                for (Purchase p : list) {
                                    LogUtil.d(TAG, "GoogleBillingInitialize --- onQueryPurchasesAsyncCallback查询掉单  purchaseState = " + p.getPurchaseState());

                                    //订单不是已购买状态时，通知无掉单并直接消耗
                                    if(p.getPurchaseState() != 1 ){
                                        // A purchase whose state is not 1 (PURCHASED) sends an
                                        // empty string, meaning no lost order, and is consumed.
                                        // The break then stops the loop, so later purchases in the
                                        // list are not examined in this callback.
                                        PayUACommunication.RecoveryPlayerDropPay("");
                                        googleBillingUtil.consumeAsync(p.getPurchaseToken());
                                        break;
                                    }else{
                                        //消耗商品id
                                        for( String sku : p.getSkus() ){
                                            // This runs before the skuType check, so a
                                            // subscription query also overwrites consumeSku. The
                                            // other consume fields are overwritten only for in-app
                                            // purchases.
                                            consumeSku = sku;
                                        }

                                        if( skuType.equals("inapp") ){//丢单补发 只支持内购商品的补发
                                            // With several owned in-app purchases, each one is
                                            // reported in turn, and the consume* fields end up
                                            // holding the last one. That last order is what a
                                            // later ConsumeAsync consumes.
                                            consumeOrderId = p.getOrderId();
                                            consumePurchaseToken = p.getPurchaseToken();
                                            consumePurchasesTime = p.getPurchaseTime();
                                            consumeSignature = p.getSignature();

                                            //获取丢单
                                            LogUtil.d(TAG,   String .format( "GoogleBillingInitialize --- onQueryPurchasesAsyncCallback查询掉单"
                                                            + "\n consumePurchaseToken = %s"
                                                            + "\n consumeSignature = %s"
                                                            + "\n consumePurchasesTime = %o"
                                                            + "\n consumeOrderId = %s"
                                                            + "\n consumeSku = %s\n"  ,

                                                    consumePurchaseToken , consumeSignature   ,consumePurchasesTime ,consumeOrderId ,consumeSku  ));


                                            // The lost-order report is orderId|sku. For example,
                                            // "<orderId>|<sku>". An empty string means no lost
                                            // order.
                                            PayUACommunication.RecoveryPlayerDropPay(consumeOrderId + "|" + consumeSku );
                                        }

                                        if( skuType.equals("subs") ){//订阅商品 只是查询 不处理补发
                                            // The check covers the whole list, so it gives the
                                            // same answer for every purchase in the loop. This
                                            // branch can only clear the flags; setting them to
                                            // true happens in onVerifyFinish.
                                            if( !ContentSubs( list , vipSkus ) ){// 是否拥有订阅的商品 没有拥有订阅立即关闭解锁内容
                                                SetVipSubState(false);
                                            }
                                            if( !ContentSubs( list , vipPlusSkus ) ){
                                                SetVipPlusSubState(false);
                                            }


                                            // The subscription's token, signature, time and order
                                            // id are only logged, not stored or reported.
                                            String   purchaseSubsToken = p.getPurchaseToken();//购买验证的token 供服务器验证
                                            String   signature = p.getSignature();// 签名
                                            long  purchaseSubsTime = p.getPurchaseTime();//购买完成时间
                                            String   subsOrderId = p.getOrderId();// 订单id
                                            LogUtil.d(TAG,  String .format( "GoogleBillingInitialize --- onQueryPurchasesAsyncCallback查询已订阅的服务"
                                                            + "\n purchaseSubsToken = %s"
                                                            + "\n signature = %s"
                                                            + "\n purchaseSubsTime = %o"
                                                            + "\n orderId = %s"
                                                            + "\n sku = %s\n"  ,

                                                    purchaseSubsToken , signature   ,purchaseSubsTime ,subsOrderId ,consumeSku));
                                        }
                                    }

                                }
                            }
                            else{
                                // An empty in-app result reports that there is no lost order. An
                                // empty subscription result turns off both VIP levels and sends
                                // their state strings.
                                if( skuType.equals("inapp") ){//丢单补发 只支持内购商品的补发
                                    LogUtil.d(TAG, "GoogleBillingInitialize --- onQueryPurchasesAsyncCallback 没有掉单");
                                    PayUACommunication.RecoveryPlayerDropPay("");
                                }
                                if( skuType.equals("subs") ){//没有订阅商品
                                    SetVipSubState(false);
                                    SetVipPlusSubState(false);
                                }
                            }

                        }

                    })

                    .build( mActivity );
        }



    }



    /**
     * 购买内购商品
     * @param sku
     */
    public void  PurchaseInAPP(String sku){
        // The log records whether the helper exists, so a purchase ignored before initialization
        // shows up in the log.
        LogUtil.d(TAG, String .format(  "PurchaseInAPP --- 购买商品\n sku = %s\n googleBillingUtil = %s"  ,sku , googleBillingUtil == null ? "null" : "true" ));
        // The SKU is recorded even when the helper is null, so later failure reports still name
        // the last requested item.
        purchaseSku = sku;
        if( googleBillingUtil != null){
            googleBillingUtil.purchaseInApp( mActivity  , sku );// 正常购买
        }
    }


    /**
     * Launches a subscription purchase. Unlike PurchaseInAPP, it leaves purchaseSku unchanged and
     * sets isPurchaseSubs only when the helper exists.
     */
    public void  PurchaseSubs(String sku){
        LogUtil.d(TAG, String .format(  "PurchaseSubs --- 购买订阅\n sku = %s\n googleBillingUtil = %s"  ,sku , googleBillingUtil == null ? "null" : "true" ));
        if( googleBillingUtil != null){
            isPurchaseSubs = true;
            googleBillingUtil.purchaseSubs( mActivity  , sku ); // 正常购买
        }
    }

    /**
     * 查询已经购买且未消耗的内购商品
     */
    public void QueryPurchasesInApp(){
        // Asks the helper for owned in-app purchases. QueryHistoryInApp makes the same helper
        // call.
        LogUtil.d(TAG, "QueryPurchasesInApp --- 查询已经购买且未消耗的商品" );
        if(googleBillingUtil != null){
            googleBillingUtil.queryPurchasesInApp();
        }
    }

    /**
     * 查询已订阅的服务
     */
    public void  QueryPurchasesSubs(){
        // Asks the helper for owned subscriptions. This also runs automatically after setup
        // succeeds, and QueryHistorySubs makes the same helper call.
        LogUtil.d(TAG, String.format( "QueryPurchasesSubs --- 查询已订阅的服务  googleBillingUtil = %s" ,googleBillingUtil == null ? "null" : "true" ));
        if(googleBillingUtil != null){
            googleBillingUtil.queryPurchasesSubs();
        }
    }

    /**
     *重新消耗购买的物品
     */
    public void   ConsumeAsync(String sku){
        // The sku argument is only logged. The purchase consumed is the one whose token was
        // captured by the last in-app owned-purchase query, so that query has to run first.
        LogUtil.d(TAG, String .format(  "ConsumeAsync --- 开始消耗已购买的商品\n consumePurchaseToken = %s\n consumeSku =%s\n sku = %s\n googleBillingUtil = %s"  ,consumePurchaseToken ,consumeSku ,sku , googleBillingUtil == null ? "null" : "true" ));
        if( googleBillingUtil != null){
            // The flag is set before consuming so the consume callback reports the stored order as
            // reissued.
            isLostOrderAward = true;
            googleBillingUtil.consumeAsync( consumePurchaseToken );
        }
    }

    /**
     * 查询商品详情
     */
    public void QueryInventoryInApp() {
        // Results arrive in onQuerySuccess, onQueryFail or onQueryError. Each result item is
        // reported separately, and the item list comes from inAppSkuArr.
        LogUtil.d(TAG, String.format( "QueryInventoryInApp --- 查询商品详情  googleBillingUtil = %b" ,googleBillingUtil != null));
        if ( googleBillingUtil != null) {
            googleBillingUtil.queryInventoryInApp();
        }
    }


    /**
     * 查询订阅详情信息
     */
    public void QueryInventorySubs() {
        // Uses the same detail listener as QueryInventoryInApp, so subscription details also
        // overwrite the shared detail fields and currencyCode.
        LogUtil.d(TAG, String .format(  "QueryInventorySubs --- 查询订阅详情信息  googleBillingUtil = %b" ,googleBillingUtil != null));
        if ( googleBillingUtil != null) {
            googleBillingUtil.queryInventorySubs();
        }
    }


    /**
     * 查询未消耗的订单
     */
    public void QueryUnConsumeOrders(){
        // The unconsumed-order listener registered above has empty bodies, so this query's results
        // cause no report.
        LogUtil.d(TAG, String .format( "QueryUnConsumeOrders --- 查询未被消耗的内购商品  googleBillingUtil = %b" ,googleBillingUtil != null));
        if ( googleBillingUtil != null) {
            googleBillingUtil.queryUnConsumeOrders(mActivity);
        }
    }

    /**
     * 查询购买的历史记录
     */
    public void QueryHistoryInApp() {
        // This makes the same helper call as QueryPurchasesInApp rather than a separate history
        // query. The history listener registered above does nothing.
        LogUtil.d(TAG, String .format( "QueryHistoryInApp --- 查询购买的历史记录  googleBillingUtil = %b" , googleBillingUtil == null ? "null" : "true" ));
        if (googleBillingUtil != null) {
            googleBillingUtil.queryPurchasesInApp();//内购购买历史
        }
    }

    /**
     * 查询订阅购买的历史记录
     */
    public void QueryHistorySubs() {
        // This makes the same helper call as QueryPurchasesSubs, so the results go through the
        // owned-purchase handling and can clear the VIP flags.
        LogUtil.d(TAG, String .format( "QueryHistorySubs --- 查询订阅购买历史记录  googleBillingUtil = %b" , googleBillingUtil == null ? "null" : "true" ));
        if (googleBillingUtil != null) {
            googleBillingUtil.queryPurchasesSubs(); // 订阅购买历史
        }
    }

    /**
     * Replaces both arrays on each call. The thirteen subscription SKUs are the union of vipSkus
     * (ten) and vipPlusSkus (three), so all three lists have to be edited together. The arrays are
     * read only when the billing helper is first built.
     */
    public void InitSKu(){
        subsSkuArr = new String[]{
                "ninja.creed.sniper.real3d.action.free.android.vip7free.499",
                "ninja.creed.sniper.real3d.action.free.android.vip7.499",
                "ninja.creed.sniper.real3d.action.free.android.vip30.1299",
                "ninja.creed.sniper.real3d.action.free.android.vip365.6999",
                "ninja.creed.sniper.real3d.action.free.android.vip7plus.999",
                "ninja.creed.sniper.real3d.action.free.android.vip30plus.2999",
                "ninja.creed.sniper.real3d.action.free.android.vip365plus.11999",
                "ninja.creed.sniper.real3d.action.free.android.vip7pack1.499",
                "ninja.creed.sniper.real3d.action.free.android.vip7pack2.999",
                "ninja.creed.sniper.real3d.action.free.android.vip30pack1.1999",
                "ninja.creed.sniper.real3d.action.free.android.vip30pack2.2999",
                "ninja.creed.sniper.real3d.action.free.android.vip365pack1.4999",
                "ninja.creed.sniper.real3d.action.free.android.vip365pack2.9999",
               };

        inAppSkuArr = new String[]{
                "ninja.creed.sniper.real3d.action.free.android.cash.099",
                "ninja.creed.sniper.real3d.action.free.android.cash.199",
                "ninja.creed.sniper.real3d.action.free.android.cash.499",
                "ninja.creed.sniper.real3d.action.free.android.cash.999",
                "ninja.creed.sniper.real3d.action.free.android.cash.1999",
                "ninja.creed.sniper.real3d.action.free.android.cash.2999",
                "ninja.creed.sniper.real3d.action.free.android.cash.4999",
                "ninja.creed.sniper.real3d.action.free.android.cash.9999",
                "ninja.creed.sniper.real3d.action.free.android.diam.099",
                "ninja.creed.sniper.real3d.action.free.android.diam.199",
                "ninja.creed.sniper.real3d.action.free.android.diam.499",
                "ninja.creed.sniper.real3d.action.free.android.diam.999",
                "ninja.creed.sniper.real3d.action.free.android.diam.1999",
                "ninja.creed.sniper.real3d.action.free.android.diam.2999",
                "ninja.creed.sniper.real3d.action.free.android.diam.4999",
                "ninja.creed.sniper.real3d.action.free.android.diam.9999",
                "ninja.creed.sniper.real3d.action.free.android.pack.299",
                "ninja.creed.sniper.real3d.action.free.android.newpack.499",
                "ninja.creed.sniper.real3d.action.free.android.pack.999",
                "ninja.creed.sniper.real3d.action.free.android.discdiam.499",
                "ninja.creed.sniper.real3d.action.free.android.bank.299",
                "ninja.creed.sniper.real3d.action.free.android.2bank.499",
                "ninja.creed.sniper.real3d.action.free.android.pack111.499",
                "ninja.creed.sniper.real3d.action.free.android.dis1.2999",
                "ninja.creed.sniper.real3d.action.free.android.dis2.4999",
                "ninja.creed.sniper.real3d.action.free.android.dis3.9999",
                "ninja.creed.sniper.real3d.action.free.android.dis4.2999",
                "ninja.creed.sniper.real3d.action.free.android.dis5.4999",
                "ninja.creed.sniper.real3d.action.free.android.dis6.9999",
                "ninja.creed.sniper.real3d.action.free.android.pack111.1999",
                "ninja.creed.sniper.real3d.action.free.android.packnoads.199",
                "ninja.creed.sniper.real3d.action.free.android.packhallo.1999",
                "ninja.creed.sniper.real3d.action.free.android.token.499",
                "ninja.creed.sniper.real3d.action.free.android.token.999",
                "ninja.creed.sniper.real3d.action.free.android.token.1999",
                "ninja.creed.sniper.real3d.action.free.android.token.2999",
                "ninja.creed.sniper.real3d.action.free.android.token.4999",
                "ninja.creed.sniper.real3d.action.free.android.token.9999",
                "ninja.creed.sniper.real3d.action.free.android.season.999",
                "ninja.creed.sniper.real3d.action.free.android.rareweapon.2999",
                "ninja.creed.sniper.real3d.action.free.android.2021packhallo.2999",
                "ninja.creed.sniper.real3d.action.free.android.thanksgiving.099",
                "ninja.creed.sniper.real3d.action.free.android.thanksgivingcash1.499",
                "ninja.creed.sniper.real3d.action.free.android.thanksgivingcash2.2999",
                "ninja.creed.sniper.real3d.action.free.android.thanksgivingcash3.4999",
                "ninja.creed.sniper.real3d.action.free.android.thanksgivingcash4.9999",
                "ninja.creed.sniper.real3d.action.free.android.thanksgivingdiam1.499",
                "ninja.creed.sniper.real3d.action.free.android.thanksgivingdiam2.2999",
                "ninja.creed.sniper.real3d.action.free.android.thanksgivingdiam3.4999",
                "ninja.creed.sniper.real3d.action.free.android.thanksgivingdiam4.9999",
                "ninja.creed.sniper.real3d.action.free.android.thanksgivingtoken1.499",
                "ninja.creed.sniper.real3d.action.free.android.thanksgivingtoken2.2999",
                "ninja.creed.sniper.real3d.action.free.android.thanksgivingtoken3.4999",
                "ninja.creed.sniper.real3d.action.free.android.thanksgivingtoken4.9999",

                "ninja.creed.sniper.real3d.action.free.android.epicrune1.2999",
                "ninja.creed.sniper.real3d.action.free.android.epicrune2.2999",
                "ninja.creed.sniper.real3d.action.free.android.epicrune3.2999",
                "ninja.creed.sniper.real3d.action.free.android.epicrune4.2999",
                "ninja.creed.sniper.real3d.action.free.android.epicrune5.2999",
                "ninja.creed.sniper.real3d.action.free.android.epicrune6.2999",

                "ninja.creed.sniper.real3d.action.free.android.legendrune1.9999",
                "ninja.creed.sniper.real3d.action.free.android.legendrune2.9999",
                "ninja.creed.sniper.real3d.action.free.android.legendrune3.9999",
                "ninja.creed.sniper.real3d.action.free.android.legendrune4.9999",
                "ninja.creed.sniper.real3d.action.free.android.legendrune5.9999",
                "ninja.creed.sniper.real3d.action.free.android.legendrune6.9999",

                "ninja.creed.sniper.real3d.action.free.android.gingerbreadman.099",
                "ninja.creed.sniper.real3d.action.free.android.snowman.499",
                "ninja.creed.sniper.real3d.action.free.android.christmaselk.999",
                "ninja.creed.sniper.real3d.action.free.android.christmaslongbow.2999",
                "ninja.creed.sniper.real3d.action.free.android.pass.1999",

                "ninja.creed.sniper.real3d.action.free.android.growthpack.499",
                "ninja.creed.sniper.real3d.action.free.android.upgradepack.999",
                "ninja.creed.sniper.real3d.action.free.android.runepack.999",
                "ninja.creed.sniper.real3d.action.free.android.sppack.999",
                "ninja.creed.sniper.real3d.action.free.android.selectupgradepack.1999",
                "ninja.creed.sniper.real3d.action.free.android.selectrunepack.1999",
                "ninja.creed.sniper.real3d.action.free.android.selectsppack.1999",
                "ninja.creed.sniper.real3d.action.free.android.exclusiveupgradepack.4999",
                "ninja.creed.sniper.real3d.action.free.android.exclusiverunepack.4999",
                "ninja.creed.sniper.real3d.action.free.android.exclusivesppack.4999",
                "ninja.creed.sniper.real3d.action.free.android.mixedgrowthpack.9999",
                "ninja.creed.sniper.real3d.action.free.android.mixedrunepack.9999",
                "ninja.creed.sniper.real3d.action.free.android.mixedsppack.9999",
                "ninja.creed.sniper.real3d.action.free.android.superupgrowthpack.9999",
                "ninja.creed.sniper.real3d.action.free.android.superrunepack.9999",
                "ninja.creed.sniper.real3d.action.free.android.supersppack.9999",
                "ninja.creed.sniper.real3d.action.free.android.dis7.499",
                "ninja.creed.sniper.real3d.action.free.android.dis8.999",
                "ninja.creed.sniper.real3d.action.free.android.dis9.499",
                "ninja.creed.sniper.real3d.action.free.android.dis10.999",
                "ninja.creed.sniper.real3d.action.free.android.dis11.1999",
                "ninja.creed.sniper.real3d.action.free.android.dis12.2999",
                "ninja.creed.sniper.real3d.action.free.android.dis13.4999",
                "ninja.creed.sniper.real3d.action.free.android.dis14.9999",

                "ninja.creed.sniper.real3d.action.free.android.talentpack1.999",
                "ninja.creed.sniper.real3d.action.free.android.talentpack2.4999",
                "ninja.creed.sniper.real3d.action.free.android.dis15.4999",
                "ninja.creed.sniper.real3d.action.free.android.dis16.9999",
                "ninja.creed.sniper.real3d.action.free.android.competitionbow.4999",
                "ninja.creed.sniper.real3d.action.free.android.2022hallopack.4999",
                "ninja.creed.sniper.real3d.action.free.android.2022halloweapon.1999",
                "ninja.creed.sniper.real3d.action.free.android.2022christmas.4999",

        };
    }

    /**
     * Replaces the stored pass-through text with the given value.
     */
    public void  SetGoodsPurchaseExtra(String ext){
        PayExtra = ext;

    }

    /**
     * 是否拥有 获取订阅商品的所有Sku与决定解锁内容的Sku对比
     * @param skuDetailsDet 已购买的订阅订单
     * @param SkuArr 决定解锁内容的Sku
     * @return 任一订单包含其中的Sku时返回true
     */
    public  boolean ContentSubs( List<Purchase> skuDetailsDet, String[] SkuArr ){
        // Returns true at the first purchase SKU that equals any SKU in the array, and false for
        // an empty list. For example, a list holding one purchase with SKU vip30plus.2999 checked
        // against vipSkus gives false, and against vipPlusSkus gives true.
        for(int m = 0; m < skuDetailsDet.size(); ++m) {
            for(int n = 0; n < SkuArr.length; ++n) {
                for( String sku : skuDetailsDet.get(m).getSkus()){
                    String detailsInAppSKUS = sku;
                    if(detailsInAppSKUS.equals(SkuArr[n])) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * Sku是否在数组中
     * @param subSku 要查找的Sku
     * @param SkuArr Sku数组
     * @return 包含时返回true
     */
    public  boolean ContentSubs(String subSku,String[] SkuArr) {
        // A linear, case-sensitive exact match that returns true at the first equal entry. An
        // empty array gives false.
        for(int n = 0; n < SkuArr.length; ++n) {
            if(subSku.equals(SkuArr[n])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends "vip_true" or "vip_false", built from the boolean's string form, after updating
     * isSubscribe.
     */
    public void SetVipSubState(boolean isSub ){
        isSubscribe = isSub;
        PayUACommunication.QuerySubsState("vip_" + isSub);
        LogUtil.d(TAG, "QueryPurchasesSubs --- onQuerySubValidFinish  isSubscribe = " +  isSubscribe );
    }

    /**
     * Same as SetVipSubState but for the plus level, sending "vipPlus_true" or "vipPlus_false".
     */
    public void SetVipPlusSubState(boolean isSub ){
        isSubscribePlus = isSub;
        PayUACommunication.QuerySubsState("vipPlus_" + isSub);
        LogUtil.d(TAG, "QueryPurchasesSubs --- onQuerySubValidFinish  isSubscribePlus = " +  isSubscribePlus );
    }

    /**
     * Compares the code against each E_PurchaseResponse constant's value in turn and returns that
     * constant's toString for the first match. A code that matches none returns an empty string,
     * so the last report field is blank.
     */
    public String GetPurchaseStateDescribe(int state) {
        if (state == E_PurchaseResponse.FEATURE_NOT_SUPPORTED.getValue()){
            return E_PurchaseResponse.FEATURE_NOT_SUPPORTED.toString();
        }
        if (state == E_PurchaseResponse.SERVICE_DISCONNECTED.getValue()){
            return E_PurchaseResponse.SERVICE_DISCONNECTED.toString();
        }
        if (state == E_PurchaseResponse.OK.getValue()){
            return E_PurchaseResponse.OK.toString();
        }
        if (state == E_PurchaseResponse.USER_CANCELED.getValue()){
            return E_PurchaseResponse.USER_CANCELED.toString();
        }
        if (state == E_PurchaseResponse.SERVICE_UNAVAILABLE.getValue()){
            return E_PurchaseResponse.SERVICE_UNAVAILABLE.toString();
        }
        if (state == E_PurchaseResponse.BILLING_UNAVAILABLE.getValue()){
            return E_PurchaseResponse.BILLING_UNAVAILABLE.toString();
        }

        if (state == E_PurchaseResponse.ITEM_UNAVAILABLE.getValue()){
            return E_PurchaseResponse.ITEM_UNAVAILABLE.toString();
        }

        if (state == E_PurchaseResponse.DEVELOPER_ERROR.getValue()){
            return E_PurchaseResponse.DEVELOPER_ERROR.toString();
        }
        if (state == E_PurchaseResponse.ERROR.getValue()){
            return E_PurchaseResponse.ERROR.toString();
        }

        if (state == E_PurchaseResponse.ITEM_ALREADY_OWNED.getValue()){
            return E_PurchaseResponse.ITEM_ALREADY_OWNED.toString();
        }
        if (state == E_PurchaseResponse.ITEM_NOT_OWNED.getValue()){
            return E_PurchaseResponse.ITEM_NOT_OWNED.toString();
        }
        // Reached only by a code that matches none of the listed constants.
        return "";
    }


}
