/*
 * Runs whenever the score popup closes, whichever way it was closed, and restores the activity
 * window's alpha.
 */
package com.fenrobex.user.activity.shop;

import android.view.WindowManager;
import android.widget.PopupWindow;

class ScorePanelDismissListener implements PopupWindow.OnDismissListener {

    final OrderSubmitActivity activity;

    ScorePanelDismissListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // 恢复窗口透明度
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Setting 1.0f makes the window fully opaque again, undoing any dimming applied while the
        // popup was open.
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }

}
