/*
 * Shows a popup in which the user types a custom sport name and, on confirm, hands it to the
 * caller. The constructor inflates the layout, sizes the window and attaches one click listener to
 * both buttons. The confirm path checks the text, packs it into a Bundle with a time-based id and
 * the caller's type, calls the callback and then dismisses.
 */
package com.fenrobex.user.module.sugar.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.util.ViewUtil;

/**
 * 自定义运动PopupWindow
  */

public class CustomSportTypePopupWindow extends PopupWindow {

    public CustomSportTypePopupWindow(final Context context,final OnClickCallBackListener callBackListener,final int type) {
        super(context);

        final View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_dialog_custom_sport_type, null);
        // Width is the screen width minus 50dp on each side; height is fixed at 280dp.
        setWidth(AppUtil.getScreenWidth(context) - ViewUtil.dp2px(50, context) * 2);
        setHeight(ViewUtil.dp2px(280, context));
        // A ColorDrawable of 0 is transparent, so only the inflated layout is drawn.
        setBackgroundDrawable(new ColorDrawable(0));
        // Focusable so the text field can take keyboard input.
        setFocusable(true);
        setContentView(view);
        setOutsideTouchable(false);

        final EditText et = (EditText) view.findViewById(R.id.custom_sporttype_et);
        Button btn_cancel = (Button) view.findViewById(R.id.custom_sporttype_btn_cancel);
        Button btn_confirm = (Button) view.findViewById(R.id.custom_sporttype_btn_confirm);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.custom_sporttype_btn_cancel:
                        dismiss();
                        break;
                    case R.id.custom_sporttype_btn_confirm:
                        String name = et.getText().toString().trim();
                        if(CheckUtil.isEmpty(name)){
                            ToastUtil.showToast(ResLoader.String(context , R.string.sugarcontroll_sporttype_hint));
                            // An empty or blank name shows the hint toast and leaves the popup
                            // open with its text as typed.
                            break;
                        }
                        // Clearing the field means a later showing of this same window starts
                        // empty.
                        et.setText("");
                        if(callBackListener != null){
                            Bundle bundle = new Bundle();
                            bundle.putString("name", name);
                            // The id is the current time of day as digits, e.g. 14:30:05 gives
                            // "143005" and then 143005.
                            bundle.putInt("id", StringUtil.StrTrimInt(TimeUtil.getInstance().getStandardDate("HHmmss")));
                            bundle.putInt("type", type);
                            callBackListener.onClickCallBack(bundle);
                        }
                        dismiss();
                        break;
                }
            }
        };
        btn_cancel.setOnClickListener(listener);
        btn_confirm.setOnClickListener(listener);
    }
}
