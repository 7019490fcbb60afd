/* Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, not served): plain classes over the in-memory IM SDK stand-in. */
package com.netease.nim.uikit.common.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** The UI kit's base activity: a main-thread handler and showing or hiding the soft keyboard. */
public abstract class TActivity extends AppCompatActivity {
    private Handler handler;

    protected final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    protected void showKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (imm == null || focus == null) {
            return;
        }
        if (isShow) {
            imm.showSoftInput(focus, 0);
        } else {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
