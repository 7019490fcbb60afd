/*
 * Click listener that dismisses the score popup it was built with, so any dismiss listener set on
 * that popup also runs.
 */
package com.fenrobex.user.activity.shop;

import android.view.View;
import android.widget.PopupWindow;

class ScorePanelCloseListener implements View.OnClickListener {
    final OrderSubmitActivity activity;
    final PopupWindow popupWindow;

    ScorePanelCloseListener(OrderSubmitActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
