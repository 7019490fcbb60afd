/*
 * A Keyboard whose keys are loaded from the given xml resource; KeyboardManager handles its keys.
 */
package com.fenrobex.user.common.view.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * Digit keyboard described by an xml keyboard resource (digits, point and delete).
 */
public class NumberKeyboard extends Keyboard {

    /**
     * A positive code, so KeyboardManager inserts it as the character with this code.
     */
    public static final int KEYCODE_POINT = 46;

    public NumberKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }
}
