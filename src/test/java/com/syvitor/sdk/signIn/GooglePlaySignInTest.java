/*
 * Tests GooglePlaySignInClientManager: the sign-in screen it starts for result, silent sign-in,
 * and saving and loading game data as a snapshot. Results are observed through messages sent to
 * Unity and through log lines. Init runs before each test on a started activity. Debug logging is
 * switched on for each test and off again afterwards, so the static flag does not carry over to
 * other tests.
 */
package com.syvitor.sdk.signIn;

import static com.unity3d.player.UnityMessages.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.syvitor.util.LogUtil;

import ninja.creed.sniper.real3d.action.free.android.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GooglePlaySignInTest {

    private MainActivity activity;
    private GooglePlaySignInClientManager manager;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        manager = GooglePlaySignInClientManager.Instance;
        manager.Init();
        LogUtil.SetIsDebug(true);
    }

    @After
    public void quiet() {
        LogUtil.SetIsDebug(false);
    }

    @Test
    public void signInScreenResultSignsInAndReachesYFDataAgent() {
        signInThroughScreen("42", "tok");

        assertEquals(List.of("42|tok"), sent("SignInSuccessCallBack"));
        assertTrue(manager.IsGoogleSignIn());
        // A successful sign-in also forwards the id, with attributesId Google, to the data agent,
        // which shows up in that agent's log.
        assertTrue(logged("AnalyticsNewYFDataAgent", "eventId = 42, attributesId = Google"));

        // With an account already signed in, the silent path sends the same id|tok a second time.
        manager.SignInSilently();
        idle();
        assertEquals(List.of("42|tok", "42|tok"), sent("SignInSuccessCallBack"));
    }

    @Test
    public void savedDataLoadsBack() {
        signInThroughScreen("42", "tok");

        // Saving follows a screen sign-in; the payload goes in as raw bytes and must load back as
        // the same text.
        manager.SaveData("level=7;gold=120".getBytes());
        idle();
        // A successful save sends one empty message.
        assertEquals(List.of(""), sent("SaveDataSuccessCallBack"));

        manager.LoadSnapshot();
        idle();
        assertEquals(List.of("level=7;gold=120"), sent("LoadDataSuccessCallBack"));

        // The load closed its snapshot, so the next save opens it again.
        manager.SaveData("level=8;gold=95".getBytes());
        idle();
        assertEquals(List.of("", ""), sent("SaveDataSuccessCallBack"));
        assertTrue(sent("SaveDataFailCallBack").isEmpty());
    }

    @Test
    public void signInScreenOpensForCachedAccountWhenGameClearedTheFlag() {
        signInThroughScreen("42", "tok");
        // Clears the game's signed-in flag while the account stays cached, so the next
        // StartSignInIntent must still open the screen.
        manager.StartIsGoogleSignIn(false);

        manager.StartSignInIntent();
        idle();
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // The started screen must carry the manager's RC_SIGN_IN request code.
        assertEquals(manager.RC_SIGN_IN, screen.requestCode);
    }

    @Test
    public void cancelledOrSilentSignInWithoutAccountFails() {
        manager.SignInSilently();
        idle();
        // With no account, silent sign-in fails with code 4 and leaves the manager signed out.
        assertEquals(List.of("4"), sent("SignInFailCallBack"));
        assertFalse(manager.IsGoogleSignIn());

        manager.LoadSnapshot();
        // Loading without an account fails straight away, with no idle needed, and sends an empty
        // message.
        assertEquals(List.of(""), sent("LoadDataFailCallBack"));

        manager.StartSignInIntent();
        idle();
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(manager.RC_SIGN_IN, screen.requestCode);
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
        idle();
        // The cancelled screen adds failure code 12501 after the earlier 4, and no success is ever
        // sent.
        assertEquals(List.of("4", "12501"), sent("SignInFailCallBack"));
        assertTrue(sent("SignInSuccessCallBack").isEmpty());
    }

    /**
     * Signs in through the screen with the given id and token plus a fixed email, draining the
     * looper both before and after the result.
     */
    private void signInThroughScreen(String id, String token) {
        manager.StartSignInIntent();
        idle();
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK,
                new Intent().putExtra("id", id).putExtra("idToken", token).putExtra("email", "p@example.test"));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Substring match, since the data-agent log line carries more text around the expected fields.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

}
