/*
 * Checks the app's two in-app browsers. MainActivity.OpenWebBrowser starts WebViewActivity, and
 * the test replays that intent to build it. Its toolbar buttons then give goBack, goForward,
 * reload, a share chooser and finish. For both this WebViewActivity and Unity's player copy, only
 * Back leaves: it goes back while the page has history and finishes otherwise. The counting
 * subclasses show that onBackPressed runs once per press when there is no history.
 */
package ninja.creed.sniper.real3d.action.free.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static final String URL = "https://example.test/help";

    @Test
    public void openWebBrowserShowsTheUrlAndItsButtonsWork() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.OpenWebBrowser(URL);
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from here and used to build the browser.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        ShadowWebView view = shadowOf((WebView) web.findViewById(R.id.webView));
        assertEquals(URL, view.getLastLoadedUrl());

        // Two history entries give the back and forward buttons somewhere to go, and each count
        // shows one call per button.
        view.pushEntryToHistory(URL);
        view.pushEntryToHistory("https://example.test/next");
        web.findViewById(R.id.ib_back).performClick();
        web.findViewById(R.id.ib_front).performClick();
        web.findViewById(R.id.ib_refresh).performClick();
        assertEquals(1, view.getGoBackInvocations());
        assertEquals(1, view.getGoForwardInvocations());
        assertEquals(1, view.getReloadInvocations());

        web.findViewById(R.id.ib_share).performClick();
        // Share starts a chooser intent rather than going straight to one app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        web.findViewById(R.id.ib_exit).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void onlyTheBackKeyLeavesEitherBrowser() {
        // The same checks run on both classes because the app and the Unity player each have their
        // own browser activity.
        for (Class<? extends Activity> type : List.of(WebViewActivity.class, com.unity3d.player.WebViewActivity.class)) {
            Activity web = Robolectric.buildActivity(type, new Intent().putExtra("webUrl", URL)).setup().get();
            ShadowWebView view = shadowOf((WebView) web.findViewById(R.id.webView));

            // Volume and letter keys must not close the browser.
            press(web, KeyEvent.KEYCODE_VOLUME_UP);
            press(web, KeyEvent.KEYCODE_E);
            assertFalse(type.getName(), web.isFinishing());

            // setCanGoBack sets what the WebView reports, which decides between going back and
            // finishing.
            view.setCanGoBack(true);
            press(web, KeyEvent.KEYCODE_BACK);
            assertEquals(1, view.getGoBackInvocations());
            assertFalse(type.getName(), web.isFinishing());

            view.setCanGoBack(false);
            press(web, KeyEvent.KEYCODE_BACK);
            assertTrue(type.getName(), web.isFinishing());
        }
    }

    @Test
    public void backWithoutHistoryIsHandledOnce() {
        for (Class<? extends Activity> type : List.of(CountingWebViewActivity.class, CountingPlayerWebViewActivity.class)) {
            Activity web = Robolectric.buildActivity(type, new Intent().putExtra("webUrl", URL)).setup().get();
            // Reset for each class, because both subclasses count into the same static field.
            backPresses = 0;
            press(web, KeyEvent.KEYCODE_BACK);
            // A count of 1, not 2, shows that the down and up of one press reach onBackPressed
            // only once.
            assertEquals(type.getName(), 1, backPresses);
        }
    }

    /**
     * Static, so the subclasses that Robolectric creates can count into it without a reference to
     * the test.
     */
    private static int backPresses;

    public static class CountingWebViewActivity extends WebViewActivity {
        @Override public void onBackPressed() { backPresses++; super.onBackPressed(); }
    }

    public static class CountingPlayerWebViewActivity extends com.unity3d.player.WebViewActivity {
        @Override public void onBackPressed() { backPresses++; super.onBackPressed(); }
    }

    /**
     * Sends down then up through dispatchKeyEvent, the way the system delivers one key press.
     */
    private static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}
