/*
 * Tests FacebookLoginManager by answering the login screen it starts for result and reading what
 * it sends to Unity. A RESULT_OK result carrying userId and token logs the user in and sends
 * id|token on FacebookLoginSuccess until LogOut. A cancel, or a result without those extras, sends
 * FacebookLoginFailed instead and leaves the manager logged out.
 */
package com.syvitor.sdk.facebook.login;

import static com.unity3d.player.UnityMessages.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import ninja.creed.sniper.real3d.action.free.android.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

    private MainActivity activity;
    private FacebookLoginManager manager;

    /**
     * Each test gets a freshly started activity with LoginInit already run, so Login can open its
     * screen.
     */
    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        manager = FacebookLoginManager.Instance;
        manager.LoginInit();
    }

    @Test
    public void loginScreenResultLogsInUntilLogOut() {
        assertFalse(manager.IsLogin());
        loginScreenAnswers(Activity.RESULT_OK, new Intent().putExtra("userId", "1001").putExtra("token", "fbtok"));
        assertEquals(List.of("1001|fbtok"), sent("FacebookLoginSuccess"));
        assertTrue(manager.IsLogin());

        // GetUsrId while logged in sends the current id|token to Unity again.
        manager.GetUsrId();
        assertEquals(List.of("1001|fbtok", "1001|fbtok"), sent("FacebookLoginSuccess"));

        manager.LogOut();
        assertFalse(manager.IsLogin());
    }

    @Test
    public void cancelledAndFailedLoginsAreReportedAsFailed() {
        // A cancel with no data must report the literal text Cancel.
        loginScreenAnswers(Activity.RESULT_CANCELED, null);
        // RESULT_OK with an empty intent has no userId or token, so it must still fail, with a
        // message that is neither empty nor "null".
        loginScreenAnswers(Activity.RESULT_OK, new Intent());
        List<String> failed = sent("FacebookLoginFailed");
        assertEquals(2, failed.size());
        assertEquals("Cancel", failed.get(0));
        assertFalse(failed.get(1).isEmpty() || failed.get(1).equals("null"));
        assertTrue(sent("FacebookLoginSuccess").isEmpty());
        assertFalse(manager.IsLogin());
    }

    /**
     * Plays one login round: it opens the screen, answers it with the given code and data, then
     * drains the looper so the result's messages are sent.
     */
    private void loginScreenAnswers(int resultCode, Intent data) {
        manager.Login();
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(screen.intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

}
