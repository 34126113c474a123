/*
 * Tests the Google Play purchase flow end to end: subscription state at Init, the catalog of
 * in-app and subscription items, purchases, recovery and consumption of dropped orders, and server
 * verification. A test marks items as paid by adding Purchase objects to the static
 * BillingClient.paidPurchases list, which is cleared both before and after each test. Results are
 * read from messages sent to Unity. Verification answers off the main looper, so awaitVerification
 * polls for it.
 */
package com.syvitor.sdk.pay;

import static com.unity3d.player.UnityMessages.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import ninja.creed.sniper.real3d.action.free.android.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/**
 * The Google Play store (GooglePlayManager over YFPayController and the purchase package),
 * from MainActivity's start and the game's Init, against the Play Billing stand-in and the
 * stand-in verification server.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayManagerTest {

    /**
     * Product ids are built from this prefix, for example CASH is the prefix plus cash.099 and the
     * vip item is the prefix plus vip7.499.
     */
    private static final String PREFIX = "ninja.creed.sniper.real3d.action.free.android.";
    private static final String CASH = PREFIX + "cash.099";

    @Before
    public void start() {
        // The server is ensured before each test because paid purchases lead to a verification
        // request against it.
        StandInServer.ensureRunning();
        BillingClient.paidPurchases.clear();
    }

    @After
    public void clear() {
        BillingClient.paidPurchases.clear();
    }

    /**
     * Starts the activity, runs Init and drains the looper, so the Init subscription query has
     * already reported.
     */
    private static GooglePlayManager init() {
        Robolectric.buildActivity(MainActivity.class).setup();
        GooglePlayManager.Instance.Init();
        idle();
        return GooglePlayManager.Instance;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 times, 50 ms apart, so about 10 seconds, draining the looper each round. It
     * stops once any PurchaseVerify has arrived and does not fail on timeout; the assertion after
     * it does.
     */
    private static void awaitVerification() throws InterruptedException {
        for (int i = 0; i < 200 && sent("PurchaseVerify").isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    @Test
    public void storeAnswersUnpaidFromTheStart() {
        GooglePlayManager manager = init();
        // With nothing paid, Init reports both subscriptions as not owned.
        assertEquals(Arrays.asList("vip_false", "vipPlus_false"), sent("QuerySubsState"));

        manager.QuerySkuDetailsAsync("", "inapp");
        manager.QuerySkuDetailsAsync("", "subs");
        idle();
        List<String> details = sent("ItemDeTials");
        // The in-app and subscription queries together list five items.
        assertEquals(5, details.size());
        // Each entry reads price|id|description|currency|amount, here CASH at 0.99 USD.
        assertEquals("US$0.99|" + CASH + "|A stack of cash|USD|0.99", details.get(0));

        manager.GoodsPurchase(CASH, "inapp");
        idle();
        // An unpaid purchase fails with code 1 and USER_CANCELED, with blank fields where a paid
        // order would carry its data.
        assertEquals(Arrays.asList("false|" + CASH + "| | | | |USD|1|USER_CANCELED"), sent("PayCallBack"));

        manager.QueryPurchases("inapp");
        idle();
        // No dropped order is reported as one empty message, not as no message at all.
        assertEquals(Arrays.asList(""), sent("RecoveryPlayerDropPay"));

        manager.ConsumeOrder(CASH);
        idle();
        // Consuming an item that is not owned fails with code 8 and ITEM_NOT_OWNED, and its order
        // fields read null and 0.
        assertEquals("false|null|0|null|null|null|USD|8|ITEM_NOT_OWNED", sent("PayCallBack").get(1));
        assertFalse(manager.IsSubscribe());
        assertFalse(manager.IsSubscribePlus());
    }

    @Test
    public void purchasePaidByTestIsReportedConsumedAndVerified() throws InterruptedException {
        GooglePlayManager manager = init();
        // Marks CASH as paid before buying it, so the purchase succeeds.
        BillingClient.paidPurchases.add(new Purchase("GPA.1", CASH, "tok-1", 1700000000000L, Purchase.PurchaseState.PURCHASED));

        manager.GoodsPurchase(CASH, "inapp");
        idle();
        // A paid answer carries true, product id, purchase time, token, an empty field, order id,
        // null, code 0 and OK.
        assertEquals(Arrays.asList("true|" + CASH + "|1700000000000|tok-1||GPA.1|null|0|OK"), sent("PayCallBack"));
        // The paid list is empty afterwards, which shows the bought item was consumed.
        assertTrue(BillingClient.paidPurchases.isEmpty());
        awaitVerification();
        // Exactly one verification answer arrives for the purchase, and it is -1.
        assertEquals(Arrays.asList("-1"), sent("PurchaseVerify"));
    }

    @Test
    public void dropOrderConsumesOnceThenFails() {
        GooglePlayManager manager = init();
        // This item is paid but never bought in this run, so QueryPurchases finds it as a dropped
        // order.
        BillingClient.paidPurchases.add(new Purchase("GPA.2", CASH, "tok-2", 1700000000000L, Purchase.PurchaseState.PURCHASED));

        manager.QueryPurchases("inapp");
        manager.ConsumeOrder(CASH);
        idle();
        manager.ConsumeOrder(CASH);
        idle();
        // The dropped order is reported once, as orderId|productId.
        assertEquals(Arrays.asList("GPA.2|" + CASH), sent("RecoveryPlayerDropPay"));
        // The first consume succeeds. The second fails with code 8 and ITEM_NOT_OWNED yet still
        // carries the consumed purchase's fields.
        assertEquals(Arrays.asList(
                "true|" + CASH + "|1700000000000|tok-2||GPA.2|null|0|OK",
                "false|" + CASH + "|1700000000000|tok-2||GPA.2|null|8|ITEM_NOT_OWNED"), sent("PayCallBack"));
    }

    @Test
    public void ownedVipWaitsForVerificationWhichRefuses() throws InterruptedException {
        // Added before init, so the Init subscription query finds an owned vip.
        BillingClient.paidPurchases.add(new Purchase("GPA.3", PREFIX + "vip7.499", "tok-3", 1700000000000L, Purchase.PurchaseState.PURCHASED));
        GooglePlayManager manager = init();
        // The owned vip is not reported yet; only vipPlus_false is sent while the vip waits on
        // verification.
        assertEquals(Arrays.asList("vipPlus_false"), sent("QuerySubsState"));

        awaitVerification();
        assertEquals(Arrays.asList("-1"), sent("PurchaseVerify"));
        // Verification answered -1, so the vip subscription stays off.
        assertFalse(manager.IsSubscribe());
    }
}
