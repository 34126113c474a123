/*
 * Exercises the Facebook store flow: listing the catalog, buying, recovering dropped purchases and
 * consuming them, with results read from messages sent to Unity. A test marks purchases as paid by
 * adding JSON records to the static paidPurchases list of InAppPurchaseLibrary. The @After hook
 * empties that list so records never carry into the next test. Every store call is followed by a
 * main-looper idle, since the answers arrive as posted work.
 */
package com.syvitor.sdk.facebook.iap;

import static com.unity3d.player.UnityMessages.sent;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.gamingservices.cloudgaming.InAppPurchaseLibrary;

import ninja.creed.sniper.real3d.action.free.android.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;


/**
 * The Facebook store (FacebookIAPManager), from MainActivity's start and the game's Init,
 * against the InAppPurchaseLibrary stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookIAPManagerTest {

    /**
     * Full product id that is both the first catalog entry and the item the tests buy.
     */
    private static final String CASH = "ninja.creed.sniper.real3d.action.free.android.cash.099";

    /**
     * Runs after every test because paidPurchases is static and would otherwise leak purchases
     * between tests.
     */
    @After
    public void clear() {
        InAppPurchaseLibrary.paidPurchases.clear();
    }

    /**
     * Starts the activity, runs Init and drains the looper, so each test begins with the store
     * ready.
     */
    private static FacebookIAPManager init() {
        Robolectric.buildActivity(MainActivity.class).setup();
        FacebookIAPManager.Instance.Init();
        idle();
        return FacebookIAPManager.Instance;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storeListsCatalogAndAnswersUnpaid() {
        FacebookIAPManager manager = init();

        // With an empty id list, three ItemDeTials messages come back, each formatted as price|id|
        // with an empty last field.
        manager.QuerySkuDetailsAsync("", "inapp");
        idle();
        List<String> details = sent("ItemDeTials");
        assertEquals(3, details.size());
        assertEquals("US$0.99|" + CASH + "|", details.get(0));

        manager.GoodsPurchase(CASH, "inapp");
        idle();
        // One unpaid purchase sends PayCallBack twice, both times false|.
        assertEquals(Arrays.asList("false|", "false|"), sent("PayCallBack"));

        manager.QueryPurchases("inapp");
        manager.ConsumeOrder("tok-1");
        idle();
        // With nothing paid, no drop order is recovered. QueryPurchases plus consuming an unknown
        // token add exactly one more PayCallBack, for three in all.
        assertEquals(Collections.emptyList(), sent("RecoveryPlayerDropPay"));
        assertEquals(3, sent("PayCallBack").size());
    }

    @Test
    public void purchasePaidByTestIsGrantedAndDropOrderConsumed() throws Exception {
        FacebookIAPManager manager = init();
        // There are two paid records: CASH is bought directly, while "other" is left for
        // drop-order recovery.
        InAppPurchaseLibrary.paidPurchases.add(paid(CASH, "tok-1", "pay-1"));
        InAppPurchaseLibrary.paidPurchases.add(paid("other", "tok-2", "pay-2"));

        manager.GoodsPurchase(CASH, "inapp");
        idle();
        manager.QueryPurchases("inapp");
        idle();
        manager.ConsumeOrder("tok-2");
        idle();
        // The same token is consumed twice; the first call succeeds and the second finds nothing
        // and answers false|.
        manager.ConsumeOrder("tok-2");
        idle();
        // Only the purchase not already granted is reported, as token|productId; CASH was granted
        // by GoodsPurchase.
        assertEquals(Arrays.asList("tok-2|other"), sent("RecoveryPlayerDropPay"));
        // Each paid answer joins true, the product id, the purchase time, the two signed fields
        // and the payment id with |, for example pay-1 for CASH. The trailing false| comes from
        // the second consume of tok-2.
        assertEquals(Arrays.asList("true|" + CASH + "|1700000000|signed|signed|pay-1",
                "true|other|1700000000|signed|signed|pay-2", "false|"), sent("PayCallBack"));
    }

    /**
     * Builds an unconsumed purchase record with fixed signed-request and purchase-time values, so
     * the expected PayCallBack strings can be written out in full.
     */
    private static JSONObject paid(String productId, String token, String paymentId) throws Exception {
        return new JSONObject().put("isConsumed", false).put("productID", productId).put("purchaseToken", token)
                .put("signedRequest", "signed").put("purchaseTime", "1700000000").put("paymentID", paymentId);
    }
}
