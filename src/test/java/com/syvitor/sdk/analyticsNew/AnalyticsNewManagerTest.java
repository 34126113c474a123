/*
 * Checks AnalyticsNewManager, whose calls end with an argument naming the one controller that
 * should receive them: "GA", "FireBase", "Adjust" or "YFDataAgent". Each test starts MainActivity
 * first, then reads the SDK log tags to see which controller was reached and how often. The cases
 * are routing by name, key-value events with int, float and string values, and Adjust tokens of
 * which two are sent once and one not at all.
 */
package com.syvitor.sdk.analyticsNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ninja.creed.sniper.real3d.action.free.android.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsNewManagerTest {

    /**
     * Counts the lines under the tag that contain the text, so a repeated send shows up as 2
     * rather than passing silently.
     */
    private static long count(String tag, String part) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(part)).count();
    }

    /**
     * Runs before every test so each one works against a started MainActivity.
     */
    @Before
    public void startApp() {
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void eachEventReachesOnlyTheNamedController() {
        // Each of these three events names a different controller.
        AnalyticsNewManager.Instance.OnEvent("lvl_up", "GA");
        AnalyticsNewManager.Instance.OnEvent("open_shop", "FireBase");
        AnalyticsNewManager.Instance.OnEvent("2vddfl", "Adjust");
        assertEquals(1, count("GameAnalytics", "addDesignEvent lvl_up"));
        // An event with no key-value pair reaches Firebase with an empty bundle, logged as {}.
        assertEquals(1, count("FirebaseAnalytics", "logEvent open_shop {}"));
        assertEquals(1, count("Adjust", "trackEvent token=2vddfl"));
        // A zero sum across the other tags shows that no event reached a controller it was not
        // named for.
        assertEquals(0, count("FirebaseAnalytics", "lvl_up") + count("Adjust", "lvl_up") + count("GameAnalytics", "open_shop"));

        // A login forwarded by type reaches the data SDK and is stored as a user record.
        AnalyticsNewManager.Instance.OnLoginAccount("acc-42", "Google", "YFDataAgent");
        assertTrue(ShadowLog.getLogsForTag("YFDataAgent").stream().anyMatch(l ->
                l.msg.startsWith("DBManager saveUserData") && l.msg.contains("user_login") && l.msg.contains("acc-42")));
    }

    @Test
    public void keyValueEventCarriesNumbersToFirebaseAndAdjust() {
        // Only the value type changes between these calls, and each must appear in the bundle as
        // its plain value, for example 1.5f as 1.5.
        AnalyticsNewManager.Instance.OnEvent("level_end", "level", 3, "FireBase");
        AnalyticsNewManager.Instance.OnEvent("level_end", "speed", 1.5f, "FireBase");
        AnalyticsNewManager.Instance.OnEvent("level_end", "mode", "hard", "FireBase");
        assertEquals(1, count("FirebaseAnalytics", "logEvent level_end {level=3}"));
        assertEquals(1, count("FirebaseAnalytics", "logEvent level_end {speed=1.5}"));
        assertEquals(1, count("FirebaseAnalytics", "logEvent level_end {mode=hard}"));
        // For Adjust the key becomes the token and the event name becomes the partner key, so
        // "lvlTok" with 3 gives token=lvlTok partner={level_end=3}.
        AnalyticsNewManager.Instance.OnEvent("level_end", "lvlTok", 3, "Adjust");
        assertEquals(1, count("Adjust", "trackEvent token=lvlTok partner={level_end=3}"));
    }

    @Test
    public void oneTimeAdjustTokensAreSentOnlyOnce() {
        // Every token is sent twice, so the counts below can tell a once-only token from a
        // repeated one.
        for (int i = 0; i < 2; i++) {
            AnalyticsNewManager.Instance.OnEvent("pck6my", "Adjust");
            AnalyticsNewManager.Instance.OnEvent("5rno06", "Adjust");
            AnalyticsNewManager.Instance.OnEvent("iapevent", "Adjust");
        }
        assertEquals(1, count("Adjust", "trackEvent token=pck6my"));
        assertEquals(1, count("Adjust", "trackEvent token=5rno06"));
        // This matches any Adjust line mentioning the token, so iapevent must never reach Adjust
        // at all.
        assertFalse(count("Adjust", "iapevent") > 0);
    }
}
