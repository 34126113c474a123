/*
 * Runs the app's start in the order the platform and the game use. It checks that the application
 * is MyApplication and that the Unity view is the first child of the main container while the
 * splash is shown. It then runs each SDK's boot Init call and calls hideSplash. The container's
 * child count taken before hideSplash is the baseline for checking that exactly one view, the
 * splash, goes away.
 */
package ninja.creed.sniper.real3d.action.free.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.syvitor.sdk.ad.AdManager;
import com.syvitor.sdk.analytics.AnalyticsManager;
import com.syvitor.sdk.analytics.MyApplication;
import com.syvitor.sdk.facebook.ad.FacebookAdManager;
import com.syvitor.sdk.facebook.iap.FacebookIAPManager;
import com.syvitor.sdk.facebook.login.FacebookLoginManager;
import com.syvitor.sdk.pay.GooglePlayManager;
import com.syvitor.sdk.signIn.GooglePlaySignInClientManager;
import com.syvitor.util.TextEditTextView;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * The app's start as Android and the game make it: the application, MainActivity with its splash
 * over the Unity view, the game's boot calls, then hideSplash. The README's start command runs it;
 * it prints what reaches Unity and the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsWithSplashOverUnityThenHidesIt() {
        ShadowLog.stream = System.out;
        // The application's start talks to the shared server, so ensureRunning must come before
        // buildActivity.
        StandInServer.ensureRunning();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof MyApplication);

        FrameLayout container = activity.findViewById(R.id.main_layout_container);
        assertTrue(container.getChildAt(0) instanceof UnityPlayer);
        assertSame(container, container.getChildAt(0).getParent());
        // Keeps the count with the splash, so the later check needs no fixed number: one fewer
        // child, for example 3 becomes 2.
        int withSplash = container.getChildCount();
        System.out.println("Start: MainActivity started, splash over the Unity view");

        // The game's boot calls.
        AdManager.Instance.Init();
        GooglePlayManager.Instance.Init();
        GooglePlaySignInClientManager.Instance.Init();
        FacebookLoginManager.Instance.LoginInit();
        FacebookAdManager.Instance.InitAd();
        FacebookIAPManager.Instance.Init();
        AnalyticsManager.Instance.Init();
        // Idling runs any callbacks the Init calls posted, before hideSplash as in a real boot.
        shadowOf(Looper.getMainLooper()).idle();

        activity.hideSplash();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(withSplash - 1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof UnityPlayer);
        // After removal the Unity view is still first and the text field comes next.
        assertTrue(container.getChildAt(1) instanceof TextEditTextView);
        System.out.println("Start: hideSplash removed the splash");
        // Resetting the stream stops later tests in the same JVM from printing their logs.
        ShadowLog.stream = null;
    }
}
