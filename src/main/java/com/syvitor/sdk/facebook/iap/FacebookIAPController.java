/*
 * Turns Facebook in-app purchase responses into pipe-joined strings for PayUACommunication.
 * FacebookIAPInit must run first, because it stores the activity whose application context every
 * later call reads. Each method sends a request through FacebookIAPUtil and does its work in the
 * callback. The catalog is reported item by item. Owned purchases are reported for recovery. A new
 * purchase is reported and then consumed, and consuming a recovered purchase reports it as a
 * completed purchase. The consume fields carry the last purchase seen by GetPurchasesInfo over to
 * ConsumePurchases.
 */
package com.syvitor.sdk.facebook.iap;

import android.app.Activity;

import com.syvitor.sdk.pay.PayUACommunication;
import com.syvitor.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookIAPController {
    private final String TAG = "FacebookIAPController";
    private Activity mActivity;
    /**
     * Overwritten for each entry GetPurchasesInfo reads, so after the loop they hold the last one;
     * ConsumePurchases reads them only when isPurchases is false.
     */
    private String consumeProductId, consumePurchaseToken, consumeSignedRequest, consumePurchaseTime, consumePaymentID;

    /**
     * Only the try block in Purchase assigns these, so after a failed purchase they keep the
     * values of the last successful one.
     */
    private String buyProductID, buyPurchaseToken, buySignedRequest, buyPurchaseTime, buyPaymentID;

    public void FacebookIAPInit(Activity activity)
    {
        mActivity = activity;

        LogUtil.d(TAG, "FacebookIAPInit --- 初始化");

        FacebookIAPUtil.GetInstance().FacebookIAPInit(mActivity.getApplicationContext(), response -> {
            LogUtil.d(TAG,String.format("FacebookIAPInit --- response = %s\n error = %s\n jsonObject = %s",
                    response,
                    response.getError(),
                    response.getJSONObject()));

            // The success message is logged only when the ready response carries no JSON object;
            // nothing is sent to PayUACommunication in either case.
            if (response.getJSONObject() == null)
            {
                LogUtil.d(TAG, "FacebookIAPInit --- 初始化成功");
            }
        });
    }

    public void QueryDetails()
    {
        FacebookIAPUtil.GetInstance().QueryDetails(mActivity.getApplicationContext(), response -> {
            LogUtil.d(TAG,"QueryDetails查询商品详细 --- response = " + response);
            // Without an array the request is treated as failed and a single empty string is sent.
            if(response.getJSONArray() != null)
            {
                JSONArray jsonArray = response.getJSONArray();

                LogUtil.d(TAG,"QueryDetails查询商品详细 --- jsonArray = " + jsonArray.toString());

                // Each product gets its own QuerySkuDetails call shaped "price|productId|", e.g.
                // price "0.99" and id "gem" give "0.99|gem|".
                for (int i = 0;i < jsonArray.length();i++)
                {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String productId = jsonObject.getString("productID");
                        String price = jsonObject.getString("price");

                        LogUtil.d(TAG, "QueryDetails查询商品详细成功 --- productId = " + productId + ", price = " + price);
                        PayUACommunication.QuerySkuDetails(price + "|" + productId + "|");
                    } catch (JSONException e) {
                        // An entry missing either key sends an empty string, and the loop goes on
                        // to the next entry.
                        e.printStackTrace();
                        LogUtil.d(TAG, "QueryDetails查询商品详细失败 --- e = " + e.getMessage());
                        PayUACommunication.QuerySkuDetails("");
                    }
                }
            }
            else
            {
                LogUtil.d(TAG, "QueryDetails查询商品详细失败 --- error = " + response.getError());
                PayUACommunication.QuerySkuDetails("");
            }
        });
    }

    public void GetPurchasesInfo()
    {
        FacebookIAPUtil.GetInstance().GetPurchasesInfo(mActivity.getApplicationContext(), response -> {
            LogUtil.d(TAG,"GetPurchasesInfo获取已购买商品信息 --- response = " + response);
            if(response.getJSONArray() != null)
            {
                JSONArray jsonArray = response.getJSONArray();

                LogUtil.d(TAG,"GetPurchasesInfo获取已购买商品信息 --- jsonArray = " + jsonArray.toString());

                for (int i = 0;i < jsonArray.length();i++)
                {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // getBoolean and getString throw JSONException on a missing key, so one
                        // incomplete entry reports an empty string without stopping the loop.
                        boolean isConsumed = jsonObject.getBoolean("isConsumed");
                        consumeProductId = jsonObject.getString("productID");
                        consumePurchaseToken = jsonObject.getString("purchaseToken");
                        consumeSignedRequest = jsonObject.getString("signedRequest");
                        consumePurchaseTime = jsonObject.getString("purchaseTime");
                        consumePaymentID = jsonObject.getString("paymentID");

                        LogUtil.d(TAG,String.format("GetPurchasesInfo获取已购买商品信息成功 --- isConsumed = %b\n consumeProductId = %s/n consumePurchaseToken = %s\n consumeSignedRequest = %s\n consumePaymentID = %s\n",
                                isConsumed,
                                consumeProductId,
                                consumePurchaseToken,
                                consumeSignedRequest,
                                consumePaymentID));

                        // An unconsumed purchase is sent for recovery as
                        // "purchaseToken|productId"; a consumed one sends an empty string, so the
                        // receiver gets one message per entry.
                        if (!isConsumed)
                        {
                            //商品已购买未消耗
                            LogUtil.d(TAG, "GetPurchasesInfo" + "商品已购买未消耗");
                            PayUACommunication.RecoveryPlayerDropPay(consumePurchaseToken + "|" + consumeProductId);
                        }
                        else
                        {
                            //商品已购买且已消耗
                            LogUtil.d(TAG, "GetPurchasesInfo" + "商品已购买且已消耗");
                            PayUACommunication.RecoveryPlayerDropPay("");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.d(TAG, "GetPurchasesInfo获取已购买商品信息失败 --- e = " + e.getMessage());
                        PayUACommunication.RecoveryPlayerDropPay("");
                    }
                }
            }
            else
            {
                LogUtil.d(TAG, "GetPurchasesInfo获取已购买商品信息失败 --- error = " + response.getError());
                PayUACommunication.RecoveryPlayerDropPay("");
            }
        });
    }

    /**
     * Starts a purchase of productId; on every path the callback reports a result and then calls
     * ConsumePurchases with isPurchases true.
     */
    public void Purchase(String productId)
    {
        LogUtil.d(TAG, "Purchase --- productId = " + productId);

        FacebookIAPUtil.GetInstance().Purchases(mActivity.getApplicationContext(), productId, response -> {
            LogUtil.d(TAG, "Purchase --- response = " + response);

            // There are three outcomes: a JSON object that parses, a response error, or neither.
            // The last two both report "false|".
            if (response.getJSONObject() != null)
            {
                JSONObject jsonObject = response.getJSONObject();

                LogUtil.d(TAG, "Purchase --- jsonObject = " + jsonObject.toString());

                try {
                    boolean isBuyConsumed = jsonObject.getBoolean("isConsumed");
                    buyProductID = jsonObject.getString("productID");
                    buyPurchaseToken = jsonObject.getString("purchaseToken");
                    buySignedRequest = jsonObject.getString("signedRequest");
                    buyPurchaseTime = jsonObject.getString("purchaseTime");
                    buyPaymentID = jsonObject.getString("paymentID");

                    LogUtil.d(TAG, String.format("Purchase购买成功 --- isBuyConsumed = %b\n buyProductID = %s\n buyPurchaseToken = %s\n buySignedRequest = %s\n buyPaymentID = %s\n",
                            isBuyConsumed,
                            buyProductID,
                            buyPurchaseToken,
                            buySignedRequest,
                            buyPaymentID));

                    // Six pipe fields: "true", product id, purchase time, the signed request
                    // twice, then payment id.
                    PayUACommunication.PurchaseCallBack("true|" + buyProductID + "|" + buyPurchaseTime + "|" + buySignedRequest + "|" + buySignedRequest + "|" + buyPaymentID);

                    // With isPurchases true, a successful consume only logs, so no second purchase
                    // report is sent; a failed consume still sends "false|" after the "true|"
                    // above.
                    ConsumePurchases(buyPurchaseToken, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.d(TAG, "Purchase购买失败 --- jsonObject = " + jsonObject.toString() + ", error = " + e.getMessage());
                    PayUACommunication.PurchaseCallBack("false|");
                    ConsumePurchases(buyPurchaseToken, true);
                }
            }
            else if (response.getError() != null)
            {
                LogUtil.d(TAG, "Purchase购买失败 ---  error = " + response.getError());
                PayUACommunication.PurchaseCallBack("false|");
                ConsumePurchases(buyPurchaseToken, true);
            }
            else
            {
                LogUtil.d(TAG, "Purchase购买失败 --- jsonObject = 未知错误");
                PayUACommunication.PurchaseCallBack("false|");
                ConsumePurchases(buyPurchaseToken, true);
            }
        });
    }

    /**
     * isPurchases separates a fresh purchase (true) from a recovered one (false); only the
     * recovered case reports a purchase on success.
     */
    public void ConsumePurchases(String purchaseToken, boolean isPurchases)
    {
        LogUtil.d(TAG, "ConsumePurchases --- purchaseToken = " + purchaseToken + ", isPurchases = " + isPurchases);
        FacebookIAPUtil.GetInstance().ConsumePurchases(mActivity.getApplicationContext(), purchaseToken, response -> {
            // An empty token is treated as failure even when the response holds a JSON object.
            if ((response.getJSONObject() != null && !purchaseToken.isEmpty()))
            {
                LogUtil.d(TAG, "ConsumePurchases消耗商品 --- jsonObject = " + (response.getJSONObject().toString()));
                if (isPurchases)
                {
                    //商品已购买，消耗
                    LogUtil.d(TAG, "ConsumePurchases消耗商品 --- 购买消耗成功");
                }
                else
                {
                    //掉单商品消耗
                    LogUtil.d(TAG, "ConsumePurchases消耗商品 --- 掉单消耗成功");
                    // The report is built from the consume fields set by the last
                    // GetPurchasesInfo, so it names the last purchase seen there rather than one
                    // looked up by purchaseToken.
                    PayUACommunication.PurchaseCallBack("true|" + consumeProductId + "|" + consumePurchaseTime + "|" + consumeSignedRequest + "|" + consumeSignedRequest + "|" + consumePaymentID);
                }
            }
            else
            {
                LogUtil.d(TAG, "ConsumePurchases消耗失败 --- purchaseToken = " + purchaseToken + ", error = " + response.getError());
                // A failure of either kind sends "false|".
                PayUACommunication.PurchaseCallBack("false|");
            }
        });
    }

}
