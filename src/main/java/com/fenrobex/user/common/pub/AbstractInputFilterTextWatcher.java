/*
 * Reverts an EditText to its previous text whenever an edit produces a value the subclass rejects.
 * beforeTextChanged snapshots the text, onTextChanged checks the new text with isValueValid and,
 * if it is rejected, restores the snapshot with the cursor at the end.
 */
package com.fenrobex.user.common.pub;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public abstract class AbstractInputFilterTextWatcher implements TextWatcher {

    protected EditText mEt;
    protected CharSequence textBefore;

    public AbstractInputFilterTextWatcher(EditText pEt) {

        super();

        mEt = pEt;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        textBefore = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String bef = mEt.getText().toString();
        if (!isValueValid(bef) && textBefore != null && !bef.equals(textBefore.toString())) {
            String last = textBefore.toString();
            mEt.setText(last);
            mEt.setSelection(last.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Decides whether the full text after an edit is acceptable; returning false makes
     * onTextChanged roll the edit back.
     */
    public abstract boolean isValueValid(String pText);

}
