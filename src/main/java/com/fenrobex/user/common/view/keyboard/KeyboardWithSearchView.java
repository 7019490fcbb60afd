/*
 * Wraps one full-width KeyboardView. KeyboardManager loads a keyboard and a listener into it each
 * time it shows the keyboard for a field, and shows or hides the keyboard by setting this
 * container's visibility.
 */
package com.fenrobex.user.common.view.keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Place in a layout where the in-app keyboard is shown; holds the KeyboardView.
 */
public class KeyboardWithSearchView extends FrameLayout {

    private final KeyboardView keyboardView;

    public KeyboardWithSearchView(Context context) {
        this(context, null);
    }

    public KeyboardWithSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardWithSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        keyboardView = new KeyboardView(context, null);
        // With previews off, pressing a key shows no popup above it.
        keyboardView.setPreviewEnabled(false);
        addView(keyboardView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public KeyboardView getKeyboardView() {
        return keyboardView;
    }
}
