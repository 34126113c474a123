package com.syvitor.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The game's input field. The Back key closes the soft keyboard before the activity sees it, so
 * the field hands Back to its listener here, before the input method takes it.
 */
public class TextEditTextView extends EditText {

    public interface OnMyKeyPreImeListener {
        void onKeyPreIme();
    }

    private OnMyKeyPreImeListener onKeyPreImeListener;

    public TextEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void SetOnKeyPreImeListener(OnMyKeyPreImeListener listener) {
        onKeyPreImeListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && onKeyPreImeListener != null) {
            onKeyPreImeListener.onKeyPreIme();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
