/*
 * Checks that FacebookCloudGamesManager logs in only once FacebookLoginManager holds a Facebook
 * login. A cloud login attempted before that sends one FacebookLoginFailed to Unity and leaves the
 * manager logged out. After the login screen answers with a user id and token, CloudGamesLogin
 * succeeds and reports the same id|token pair.
 */
package com.syvitor.sdk.facebook.cloudGames;

import static com.unity3d.player.UnityMessages.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.syvitor.sdk.facebook.login.FacebookLoginManager;

import ninja.creed.sniper.real3d.action.free.android.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookCloudGamesTest {

    @Test
    public void cloudGamesLoginNeedsAFacebookLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FacebookCloudGamesManager cloudGames = FacebookCloudGamesManager.Instance;

        cloudGames.CloudGamesLoginInit();
        // The early attempt yields exactly one failure message and no login state.
        assertEquals(1, sent("FacebookLoginFailed").size());
        assertFalse(cloudGames.IsCloudGamesLogin());

        FacebookLoginManager.Instance.LoginInit();
        FacebookLoginManager.Instance.Login();
        // Login starts an activity for result. Answering it with RESULT_OK plus userId and token
        // plays the part of the user finishing the screen.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK,
                new Intent().putExtra("userId", "2002").putExtra("token", "cgtok"));
        shadowOf(Looper.getMainLooper()).idle();

        cloudGames.CloudGamesLogin();
        // There are two identical successes: one from the Facebook login itself and one from
        // CloudGamesLogin reusing that login, both in id|token form.
        assertEquals(List.of("2002|cgtok", "2002|cgtok"), sent("FacebookLoginSuccess"));
        assertTrue(cloudGames.IsCloudGamesLogin());
    }

}
