/*
 * Accepts null, empty text or any run of ASCII letters and digits. "ab12" passes, while "ab_1" or
 * an accented letter fails and is undone by the base watcher.
 */
package com.fenrobex.user.common.util;

import android.widget.EditText;

import com.fenrobex.user.common.pub.AbstractInputFilterTextWatcher;

/**
 * Lets a password field take only letters and digits; any other typed character is undone.
 */
public class PwdInputFilterUtil extends AbstractInputFilterTextWatcher {

    public PwdInputFilterUtil(EditText pEt) {
        super(pEt);
    }

    @Override
    public boolean isValueValid(String pText) {
        return pText == null || pText.matches("[A-Za-z0-9]*");
    }
}
