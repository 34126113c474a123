/*
 * Checks that AnalyticsManager, after Init on a started MainActivity, forwards events to the
 * analytics SDKs, seen only through their log tags. A bare event name goes to GameAnalytics as a
 * design event and to Adjust as a token. A name with one key and value goes to Firebase as a
 * one-entry bundle, and to Adjust with the key as token and name=value as partner parameter.
 */
package com.syvitor.sdk.analytics;

import static org.junit.Assert.assertTrue;

import ninja.creed.sniper.real3d.action.free.android.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    /**
     * True only if some line under the tag equals the text exactly, so a line that merely contains
     * it does not count.
     */
    private static boolean logged(String tag, String line) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(line));
    }

    @Test
    public void eventsFanOutToGameAnalyticsFirebaseAndAdjustAfterInit() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AnalyticsManager.Instance.Init();
        assertTrue(logged("GameAnalytics", "initializeWithGameKey YOUR_GAME_KEY"));

        AnalyticsManager.Instance.OnEvent("2vddfl");
        assertTrue(logged("GameAnalytics", "addDesignEvent 2vddfl"));
        assertTrue(logged("Adjust", "trackEvent token=2vddfl"));

        // The key "level" becomes the Adjust token and the event name becomes the partner key,
        // giving token=level partner={level_win=3}.
        AnalyticsManager.Instance.OnEvent("level_win", "level", "3");
        assertTrue(logged("FirebaseAnalytics", "logEvent level_win {level=3}"));
        assertTrue(logged("Adjust", "trackEvent token=level partner={level_win=3}"));

        // Same path with an int value, which must appear as a plain 4 in both logs.
        AnalyticsManager.Instance.OnEvent("level_lose", "level", 4);
        assertTrue(logged("FirebaseAnalytics", "logEvent level_lose {level=4}"));
        assertTrue(logged("Adjust", "trackEvent token=level partner={level_lose=4}"));
    }
}
