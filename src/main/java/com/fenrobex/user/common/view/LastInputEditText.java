/*
 * Moves any cursor or selection change back to the end of the text, so taps and selections cannot
 * place the caret elsewhere.
 */
package com.fenrobex.user.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * EditText that always keeps the cursor after the last character.
 */
public class LastInputEditText extends AppCompatEditText {

    public LastInputEditText(Context context) {
        super(context);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        CharSequence text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            // This call re-enters onSelectionChanged with both ends at the length, where the check
            // fails, so it does not loop.
            setSelection(text.length());
        }
    }
}
