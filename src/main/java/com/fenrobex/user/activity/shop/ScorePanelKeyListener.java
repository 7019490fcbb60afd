/*
 * Key listener for the score popup that turns the back key into a dismiss of the popup.
 */
package com.fenrobex.user.activity.shop;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

class ScorePanelKeyListener implements View.OnKeyListener {
    final OrderSubmitActivity activity;
    final PopupWindow popupWindow;

    ScorePanelKeyListener(OrderSubmitActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean ret = false;

        // Returning true consumes back, so the activity does not also handle it, while other keys
        // return false and pass through. No action check is made, so both the down and the up
        // event of back call dismiss.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ret = true;
            popupWindow.dismiss();
        }

        return ret;
    }
}
