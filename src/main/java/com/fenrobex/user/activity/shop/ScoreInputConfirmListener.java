/*
 * Checks the points typed into the score popup's inputEditText when confirm is tapped, and closes
 * the popup only for a whole number no greater than 1000.
 */
package com.fenrobex.user.activity.shop;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.fenrobex.user.R;
import com.fenrobex.user.common.util.ToastUtil;

class ScoreInputConfirmListener implements View.OnClickListener {
    final OrderSubmitActivity activity;
    final PopupWindow popupWindow;

    ScoreInputConfirmListener(OrderSubmitActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        View root = popupWindow.getContentView();
        EditText inputEditText = (EditText) root.findViewById(R.id.inputEditText);
        String integerString = inputEditText.getText().toString().trim();
        // The checks run in order: blank after trimming, then non-digits, then the limit. For
        // example, "1500" toasts the 1000 cap and "800" dismisses. A digits-only string too long
        // for an int makes parseInt throw, which ends in the generic error toast.
        if (integerString.length() < 1) {
            ToastUtil.showToast("请输入要抵扣的积分!");
        } else if (!TextUtils.isDigitsOnly(integerString)) {
            ToastUtil.showToast("请输入正确的格式!");
        } else {
            try {
                int value = Integer.parseInt(integerString);
                if (value > 1000) {
                    ToastUtil.showToast("每个订单最多只能使用1000积分!");
                } else {
                    popupWindow.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("错误!");
            }
        }
    }
}
