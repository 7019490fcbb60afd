/*
 * Accepts only empty text or digits whose first digit is 1 to 9. "10" passes, while "0", "05" and
 * "1a" are undone by the base watcher.
 */
package com.fenrobex.user.common.util;

import android.widget.EditText;

import com.fenrobex.user.common.pub.AbstractInputFilterTextWatcher;

/**
 * Lets a number field take only whole numbers that do not start with 0; other input is undone.
 */
public class NoneZeroInputFilterUtil extends AbstractInputFilterTextWatcher {

    public NoneZeroInputFilterUtil(EditText pEt) {
        super(pEt);
    }

    @Override
    public boolean isValueValid(String pText) {
        return pText == null || pText.length() == 0 || pText.matches("[1-9][0-9]*");
    }
}
