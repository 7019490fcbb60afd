/*
 * Replaces the system keyboard with an in-app one on chosen fields. bindToEditor turns off the
 * soft input on focus, then makes focus or a click call show and loss of focus call hide. show
 * hides any system keyboard, loads the given Keyboard into the container's single KeyboardView and
 * replaces its action listener with one that edits that field. All fields share one KeyboardView,
 * so the field shown most recently receives the keys.
 */
package com.fenrobex.user.common.view.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Types into an EditText with an in-app keyboard instead of the system one: while the field has
 * the focus its keyboard is shown in the KeyboardWithSearchView.
 */
public class KeyboardManager {

    private final Context context;
    private final KeyboardWithSearchView keyboardContainer;

    public KeyboardManager(Context context, KeyboardWithSearchView keyboardContainer) {
        this.context = context;
        this.keyboardContainer = keyboardContainer;
    }

    /**
     * Shows the keyboard at once and whenever the field gets the focus.
     */
    public void bindToEditor(final EditText editText, final Keyboard keyboard) {
        // With no field or no container there is nothing to bind, so no listener is set.
        if (editText == null || keyboardContainer == null) {
            return;
        }
        // setShowSoftInputOnFocus exists only from API 21. On older versions only the hide call in
        // show keeps the system keyboard away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText.setShowSoftInputOnFocus(false);
        }
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    show(editText, keyboard);
                } else {
                    hide();
                }
            }
        });
        // A click on a field that already has the focus fires no focus change, so this brings the
        // keyboard back after hide.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(editText, keyboard);
            }
        });
        // Shows the keyboard at once, because the field may already have the focus when it is
        // bound.
        show(editText, keyboard);
    }

    private void show(final EditText editText, Keyboard keyboard) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        KeyboardView keyboardView = keyboardContainer.getKeyboardView();
        keyboardView.setKeyboard(keyboard);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                Editable editable = editText.getText();
                // getSelectionStart returns -1 when the field has no selection. Clamping it to 0
                // sends typing to the front of the text.
                int start = Math.max(editText.getSelectionStart(), 0);
                // Delete removes the one character before the cursor and does nothing at position
                // 0. Other positive codes are inserted as the character with that code, and other
                // negative codes are ignored.
                if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    if (editable.length() > 0 && start > 0) {
                        editable.delete(start - 1, start);
                    }
                } else if (primaryCode > 0) {
                    editable.insert(start, String.valueOf((char) primaryCode));
                }
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
                // Text from keys that carry whole strings is inserted at the clamped cursor in the
                // same way.
                editText.getText().insert(Math.max(editText.getSelectionStart(), 0), text);
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
        keyboardContainer.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (keyboardContainer != null) {
            keyboardContainer.setVisibility(View.GONE);
        }
    }
}
