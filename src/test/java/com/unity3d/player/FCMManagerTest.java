/*
 * Checks the push setup that MyApplication starts at launch. Idling the main looper lets the
 * logged token request and the weather topic subscription finish. The token read from the
 * FirebaseMessaging log must then come back in MyApplication's log after GetToken. Debug logging
 * is on only for the second half, so the app's own log lines appear. The After hook turns it off
 * again because the flag is static and would carry into later tests.
 */
package com.unity3d.player;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvitor.util.LogUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FCMManagerTest {

    @After
    public void quiet() {
        LogUtil.SetIsDebug(false);
    }

    @Test
    public void applicationStartsPushWithTokenAndTopic() {
        assertNotNull("MyApplication.onCreate sets FCMManager.Instance", FCMManager.Instance);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("FirebaseMessaging", "subscribeToTopic: weather"));
        // The token is the text after the 10-character "getToken: " prefix.
        String token = ShadowLog.getLogsForTag("FirebaseMessaging").stream()
                .filter(item -> item.msg.startsWith("getToken: ")).findFirst().get().msg.substring(10);

        LogUtil.SetIsDebug(true);
        FCMManager.Instance.GetToken();
        FCMManager.Instance.SubscribeToTopic();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("MyApplication", "firebaseToken = " + token));
        assertTrue(logged("FCMManager", "Subscribed"));
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }
}
