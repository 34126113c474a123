/*
 * Checks MainActivity's input handling. Key down and up for E, S, A, Q, R and Space go to Unity as
 * OnInputKeyDown and OnInputKeyUp messages in press order, while Z sends nothing. The second test
 * shows how taps set LogUtil's debug flag. Before hideSplash, two quick taps turn it on and two
 * taps 1.1 s apart turn it off. After hideSplash, taps leave it unchanged.
 */
package ninja.creed.sniper.real3d.action.free.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.syvitor.util.LogUtil;
import com.unity3d.player.UnityMessages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {


    @Test
    public void gameKeysGoToUnityOnDownAndUp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] codes = {KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_A,
                KeyEvent.KEYCODE_Q, KeyEvent.KEYCODE_R, KeyEvent.KEYCODE_SPACE, KeyEvent.KEYCODE_Z};
        // Clearing the log drops the messages from the activity's start, so only these key
        // messages are compared.
        ShadowLog.clear();
        for (int code : codes) {
            activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
            activity.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        List<String> expected = new ArrayList<>();
        for (String key : new String[]{"E", "S", "A", "Q", "R", "SPACE"}) {
            expected.add("OnInputKeyDown " + key);
            expected.add("OnInputKeyUp " + key);
        }
        // The expected list has no Z entries, so a forwarded Z would fail here.
        assertEquals(expected, UnityMessages.all());
    }

    @Test
    public void twoQuickTapsBeforeHideSplashTurnDebugLogOnAndSlowTapsTurnItOff() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LogUtil.SetIsDebug(false);
        tap(activity);
        tap(activity);
        assertTrue(LogUtil.isDebug);

        tap(activity);
        // A pause of 1.1 s is long enough that the next tap counts as slow and the flag goes off.
        Thread.sleep(1100);
        tap(activity);
        assertFalse(LogUtil.isDebug);

        activity.hideSplash();
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity);
        tap(activity);
        tap(activity);
        assertFalse(LogUtil.isDebug);
    }

    private static void tap(MainActivity activity) {
        // A single ACTION_DOWN at (1, 1) counts as one tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }
}
