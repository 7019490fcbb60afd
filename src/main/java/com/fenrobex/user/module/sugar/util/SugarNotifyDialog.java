/*
 * Shows a centered dialog telling the user whether a blood sugar reading is low, normal or high,
 * and reports back to the caller once it closes. The type value picks the image, the notice text
 * and the action button's label. Types 1 and 3 make the action place a phone call, while type 2
 * marks the shared Bundle instead. The Bundle reaches the listener from the dismiss listener, so
 * the caller hears about every dismissal, not only button clicks.
 */
package com.fenrobex.user.module.sugar.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.module.pub.util.PublicUtil;

public class SugarNotifyDialog {

  /**
   * type uses the same values as SugarUtil.SugarRecordStatus: 1 low, 2 normal, 3 high; any other
   * value leaves the layout's own image and texts.
   */
  public static void showDialog(final Context context, int type,
      String phone, OnClickCallBackListener listener) {

    final Dialog dialog = new Dialog(context, R.style.NoTitleDialog);
    View view = LayoutInflater.from(context).inflate(
        R.layout.dialog_layout_sugar_notify, null);

    ImageView img = (ImageView) view.findViewById(R.id.dialog_layout_sugar_img);

    final ImageView imgClose = (ImageView)
        view.findViewById(R.id.dialog_layout_sugar_img_close);
    TextView tvNotice = (TextView) view.findViewById(R.id.dialog_layout_sugar_tv_notice);
    TextView btnAction = (TextView) view.findViewById(R.id.dialog_layout_sugar_btn_action);

    switch (type) {
      case 1:
        img.setBackgroundResource(R.drawable.blood_sugar_low);
        tvNotice.setText(R.string.text_sugar_notify_low);
        btnAction.setText("咨询健康管理师");
        break;
      case 2:
        img.setBackgroundResource(R.drawable.blood_sugar_normal);
        tvNotice.setText(R.string.text_sugar_notify_normal);
        btnAction.setText(R.string.basic_confirm);
        break;
      case 3:
        img.setBackgroundResource(R.drawable.blood_sugar_high);
        tvNotice.setText(R.string.text_sugar_notify_high);
        btnAction.setText("咨询健康管理师");
        break;
    }

    /**
     * 有的人  血糖记录填写      申请医生的时候返回的是null
     * 判断为NULl 使用默认的 客服电话
     */
    if(CheckUtil.isEmpty(phone)){
      phone = context.getResources().getString(R.string.text_service_mobile);
    }
    // Copied into a final local so the click listener can capture it.
    final String tel = phone;

    // Created once and shared by both listeners; it stays empty unless the type 2 action runs,
    // which adds "type" = 2.
    final Bundle bundle = new Bundle();
    final int actionType = type;
    btnAction.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        switch (actionType) {
          case 1:
            PublicUtil.makePhoneCall(context, tel);
            break;
          case 2:
            bundle.putInt("type", 2);
            break;
          case 3:
            PublicUtil.makePhoneCall(context, tel);
            break;
        }

        dialog.dismiss();
      }
    });

    imgClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    final OnClickCallBackListener listener2 = listener;
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

      @Override
      public void onDismiss(DialogInterface dialog) {
        if (listener2 != null) {
          // The close icon and the action button both end here through dismiss, so a type 2 dialog
          // closed with the icon delivers an empty Bundle.
          listener2.onClickCallBack(bundle);
        }
      }
    });

    DialogUtil.showDialog(dialog, view, Gravity.CENTER, true);
  }
}
