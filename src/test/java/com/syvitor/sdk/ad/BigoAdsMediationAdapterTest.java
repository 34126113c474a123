/*
 * Robolectric tests that drive BigoAdsMediationAdapter as the mediation layer would: initialize,
 * load, then show. Listeners are dynamic proxies that print each callback's name to System.out,
 * which is captured for the whole test and restored afterwards. Assertions compare the captured
 * lines that start with "MAX ", so stray output from the libraries cannot affect them. Network
 * loss is simulated by clearing the shadowed active network.
 */
package com.syvitor.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;

import ninja.creed.sniper.real3d.action.free.android.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BigoAdsMediationAdapterTest {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * The real stdout is kept so that restoreStdout can put it back and later tests print
     * normally.
     */
    private final PrintStream stdout = System.out;
    private Activity activity;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Auto-flush puts each println in the buffer at once, so printed() sees every line.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreStdout() {
        System.setOut(stdout);
    }

    /** Runs the README's example as it is written there. */
    @Test
    public void readmeExampleLoadsAndShowsThroughMax() {
        // The proxy answers every listener method by printing its name and returning null.
        MaxRewardedAdapterListener listener = (MaxRewardedAdapterListener) Proxy.newProxyInstance(
                MaxRewardedAdapterListener.class.getClassLoader(), new Class<?>[] {MaxRewardedAdapterListener.class},
                (proxy, method, args) -> { System.out.println("MAX listener: " + method.getName()); return null; });
        // An anonymous implementation with no overrides stands for the parameters the mediation
        // layer would pass.
        MaxAdapterResponseParameters response = new MaxAdapterResponseParameters() { };
        BigoAdsMediationAdapter adapter = new BigoAdsMediationAdapter(AppLovinSdk.getInstance(activity));
        // The supplier yields the slot id; the log check below confirms that the load used it.
        adapter.initialize(() -> "bigo-slot-1", activity, (status, message) -> System.out.println("MAX init: " + status));
        adapter.loadRewardedAd(response, activity, listener);
        shadowOf(Looper.getMainLooper()).idle(); // the main Looper delivers the SDKs' callbacks
        adapter.showRewardedAd(response, activity, listener);
        shadowOf(Looper.getMainLooper()).idle();

        // Exact order: init reports INITIALIZING before success, and the reward comes between
        // display and hide.
        assertEquals(Arrays.asList("MAX init: INITIALIZING", "MAX init: INITIALIZED_SUCCESS",
                "MAX listener: onRewardedAdLoaded", "MAX listener: onRewardedAdDisplayed",
                "MAX listener: onUserRewarded", "MAX listener: onRewardedAdHidden"), printed());
        // The log line must equal this text exactly, not just contain it.
        assertTrue(ShadowLog.getLogsForTag("Bigo").stream().anyMatch(item -> item.msg.equals("loadAd slotId=bigo-slot-1")));
    }

    @Test
    public void failedLoadIsReportedOnceAndLeavesNothingToShow() {
        ConnectivityManager network = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        MaxRewardedAdapterListener listener = (MaxRewardedAdapterListener) Proxy.newProxyInstance(
                MaxRewardedAdapterListener.class.getClassLoader(), new Class<?>[] {MaxRewardedAdapterListener.class},
                (proxy, method, args) -> { System.out.println("MAX listener: " + method.getName() + " " + args[0]); return null; });
        BigoAdsMediationAdapter adapter = new BigoAdsMediationAdapter(AppLovinSdk.getInstance(activity));
        adapter.initialize(() -> "bigo-slot-1", activity, (status, message) -> { });
        // With no network the load is expected to fail, and null parameters are passed through as
        // given.
        adapter.loadRewardedAd(null, activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // No idle follows, so the display failure must reach the listener during this call.
        adapter.showRewardedAd(null, activity, listener);

        // Exactly two lines: the load failure is reported once, and the show finds nothing ready.
        assertEquals(Arrays.asList("MAX listener: onRewardedAdLoadFailed INVALID_LOAD_STATE", "MAX listener: onRewardedAdDisplayFailed AD_NOT_READY"), printed());
    }

    private List<String> printed() {
        // Splits on any line break and keeps only the listener and init lines.
        return Arrays.stream(out.toString().split("\\R")).filter(line -> line.startsWith("MAX ")).collect(Collectors.toList());
    }
}
