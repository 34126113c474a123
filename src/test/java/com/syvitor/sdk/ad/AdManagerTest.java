/*
 * Robolectric tests that start MainActivity, then drive the AdManager singleton and check two
 * outputs: the "OnAd" messages recorded by UnityMessages, and log lines found by tag. Each ad call
 * is followed by idling the main Looper, so callbacks posted to it run before any assertion.
 * Network loss is simulated by clearing the shadowed active network.
 */
package com.syvitor.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.unity3d.player.UnityMessages;

import ninja.creed.sniper.real3d.action.free.android.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private AdManager ads;

    @Before
    public void startApp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ads = AdManager.Instance;
    }

    @Test
    public void interstitialShowsThenReportsCloseAndRevenue() {
        ads.Init();
        // Idling after Init and after each load lets their posted callbacks finish before
        // readiness is checked.
        idle();
        ads.LoadAdInterstitial();
        idle();
        assertTrue(ads.AdInterstitialEnable());

        ads.ShowAdInterstitial("level_end");
        idle();
        // The list is exact and ordered: the interstitial state message comes before the revenue
        // message.
        assertEquals(List.of("OnAdStateChange 7", "OnAdRevenue 0.0"), unity());
        assertTrue(logged("Adjust", "trackAdRevenue source=applovin_max_sdk revenue=0.0 USD"));
        assertTrue(logged("FirebaseAnalytics", "logEvent custom_ad_impression"));
        // The quotes make the match a whole JSON string, so "ad_show" does not also match
        // "ad_show_end".
        assertTrue(logged("YFDataAgent", "\"ad_show\""));
        assertTrue(logged("YFDataAgent", "\"ad_show_end\""));
    }

    @Test
    public void rewardedVideoRewardsThenCloses() {
        ads.Init();
        idle();
        ads.LoadAdRewardVideo();
        idle();
        assertTrue(ads.AdRewardVideoEnable());

        ads.ShowAdRewardVideo("revive");
        idle();
        // A rewarded show must report its states in exactly this order, with revenue before the
        // final state.
        assertEquals(List.of("OnAdStateChange 6", "OnAdStateChange 5", "OnAdRevenue 0.0", "OnAdStateChange 7"), unity());
    }

    @Test
    public void secondShowOfOneFillFailsAndTheOtherUnitStillShows() {
        ads.Init();
        idle();
        // Both calls find the preferred unit ready; the second show finds its fill used up.
        ads.ShowAdInterstitial("a");
        // Both shows run before the Looper is idled, so the second finds the same fill already
        // taken.
        ads.ShowAdInterstitial("b");
        idle();
        assertEquals(List.of("OnAdStateChange 7", "OnAdRevenue 0.0", "OnAdStateChange 8"), unity());

        assertTrue(ads.AdInterstitialEnable());
        ads.ShowAdInterstitial("c");
        idle();
        // unity() returns the whole recorded history, so this list repeats the first three
        // messages and adds the two from the third show.
        assertEquals(List.of("OnAdStateChange 7", "OnAdRevenue 0.0", "OnAdStateChange 8", "OnAdStateChange 7", "OnAdRevenue 0.0"), unity());
    }

    @Test
    public void failedLoadIsRetriedAfterTwoSeconds() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network is saved here so it can be restored later.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        ads.Init();
        idle();
        assertFalse(ads.AdInterstitialEnable());
        ads.ShowAdInterstitial("not_ready");
        idle();
        // A show while nothing is loaded sends no "OnAd" message at all.
        assertEquals(List.of(), unity());

        shadowOf(network).setActiveNetworkInfo(online);
        // The clock starts at the failed load; 1900 ms is not yet enough.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(ads.AdInterstitialEnable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After 2000 ms in total the retried load has filled, which pins the retry delay at two
        // seconds.
        assertTrue(ads.AdInterstitialEnable());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> unity() {
        List<String> sent = new ArrayList<>();
        for (String message : UnityMessages.all()) {
            // Only messages starting with "OnAd" are kept, so other Unity traffic does not break
            // the exact-list checks.
            if (message.startsWith("OnAd")) sent.add(message);
        }
        return sent;
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A substring match on the message is enough for a line to count as logged.
            if (item.msg.contains(text)) return true;
        }
        return false;
    }
}
