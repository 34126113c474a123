/*
 * Drives the CDK text field through MainActivity and checks what reaches Unity. OpenInput shows
 * the field and sends OnInputShowChange true plus the starting value. Each edit, whether an
 * append, a Del key press or an input-connection commit, sends the full new text on
 * OnInputValueChange. The Done action hides the field and sends false. The second test shows that
 * text on the clipboard replaces the value passed to OpenInput, and that Del on empty text sends
 * nothing.
 */
package ninja.creed.sniper.real3d.action.free.android;

import static com.unity3d.player.UnityMessages.sent;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.syvitor.util.ClipBoardUtil;
import com.syvitor.util.TextEditTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputFieldTest {

    @Test
    public void openTypeDeleteOneCharacterAndClose() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.OpenInput("CDK-1");
        // Idling runs the work OpenInput left on the main looper before the field is checked.
        shadowOf(Looper.getMainLooper()).idle();
        TextEditTextView field = main.findViewById(R.id.et_cdk);
        assertEquals(View.VISIBLE, field.getVisibility());
        assertEquals(List.of("true"), sent("OnInputShowChange"));
        assertEquals(List.of("CDK-1"), sent("OnInputValueChange"));

        field.append("23");
        pressDel(main);
        field.onCreateInputConnection(new EditorInfo()).commitText("Z", 1);
        assertEquals("CDK-12Z", field.getText().toString());
        // Each edit yields one message with the whole text: the append gives CDK-123, Del gives
        // CDK-12 and the commit gives CDK-12Z.
        assertEquals(List.of("CDK-1", "CDK-123", "CDK-12", "CDK-12Z"), sent("OnInputValueChange"));

        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.GONE, field.getVisibility());
        assertEquals(List.of("true", "false"), sent("OnInputShowChange"));
    }

    @Test
    public void clipboardTextWinsAndDelOnEmptyTextDoesNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ClipBoardUtil.getInstance().Copy("X", main);
        main.OpenInput("from-game");
        shadowOf(Looper.getMainLooper()).idle();
        TextEditTextView field = main.findViewById(R.id.et_cdk);
        assertEquals("X", field.getText().toString());

        pressDel(main);
        // The first Del clears the single X and sends an empty value. The second finds nothing to
        // delete and sends no message, so the list ends with X and an empty string.
        pressDel(main);
        assertEquals("", field.getText().toString());
        assertEquals(List.of("X", ""), sent("OnInputValueChange"));
    }

    private static void pressDel(MainActivity main) {
        // Sends both down and up through the activity's dispatch, the way a real key press
        // arrives, instead of calling the field directly.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

}
