/*
 * Shows due sport reminders as a confirm dialog over a transparent, untitled activity while the
 * phone vibrates in a loop. The reminders arrive as a serialized list under the "data" extra and
 * are numbered into the dialog text. Closing shuts each reminder's alarm through
 * SportRemindDBUtil. Postponing moves each reminder REMINDLATER minutes later, inserting a child
 * row for an original reminder or updating an existing child. Either button clears the static
 * dialogInstance, stops the vibration and finishes; onDestroy dismisses the dialog and cancels the
 * vibration as well.
 */
package com.fenrobex.user.module.sport.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Window;
import android.widget.LinearLayout;

import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.sport.api.bean.SportRemindBean;
import com.fenrobex.user.module.sport.util.SportRemindDBUtil;
import com.testin.agent.TestinAgent;

import java.util.ArrayList;

/**
 * 运动提醒
 */

public class SportRemindDialogActivity extends Activity {
    private Vibrator vibrator;
    /**
     * Counted in minutes and added to each reminder's time on postpone.
     */
    private static final int REMINDLATER = 5; //每次延后时间
    private Dialog dialog = null;
    private ArrayList<SportRemindBean> dataList;
    /**
     * Set in onCreate and cleared by both dialog buttons, so getInstance returns null after either
     * choice.
     */
    public static SportRemindDialogActivity dialogInstance;

    public static SportRemindDialogActivity getInstance() {
        return dialogInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView; the empty transparent layout leaves only the dialog
        // visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        dialogInstance = this;
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundColor(Color.TRANSPARENT);
        setContentView(layout);

        Bundle bundle = getIntent().getExtras();
        // With no extras there is nothing to show, so the problem is reported to TestinAgent, any
        // error from that report is ignored, and the activity finishes before reading the list.
        if (bundle == null || bundle.isEmpty()) {
            try {
                TestinAgent.uploadException(SportRemindDialogActivity.this, SportRemindDialogActivity.class.getSimpleName(), new Throwable(SportRemindDialogActivity.class.getSimpleName() + " getIntent().getExtras() is null or empty "));
            } catch (Exception e) {
            }
            finish();
            return;
        }

        dataList = (ArrayList<SportRemindBean>) bundle.getSerializable("data");

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < dataList.size(); i++) {
            SportRemindBean bean = dataList.get(i);
            // Each entry becomes one numbered line, e.g. "1、content " followed by a newline.
            stringBuffer.append((i + 1) + "、");
            stringBuffer.append(bean.getContent() + " ");
            stringBuffer.append("\n");
        }
        // The pattern alternates off and on times: after an initial 200 ms pause it vibrates for
        // 600 ms, then repeats 200 ms off and 600 ms on until cancel is called.
        vibrator.vibrate(new long[]{200, 600, 200, 600}, 2);   //从下标2处开始循环震动
        dialog = DialogUtil.confirmDialog(this, getString(R.string.sport_remind_dialog_content), stringBuffer.toString(), getString(R.string.sport_remind_dialog_close), getString(R.string.sport_remind_dialog_later), new DialogUtil.ConfirmDialog() {
            @Override
            public void onOKClick(Bundle b) {
                for (int i = 0; i < dataList.size(); i++) {
                    SportRemindDBUtil.getInstance().shutSportAlarmById(dataList.get(i).getId(), dataList.get(i).getParentid());
                }
                dialogInstance = null;
                vibrator.cancel();
                finish();
            }

            @Override
            public void onCancleClick() {
                for (int i = 0; i < dataList.size(); i++) {
                    SportRemindBean bean = dataList.get(i);
                    String time = bean.getTime();
                    String format = "HH:mm";
                    // Times that contain a dash are parsed with "HH-mm" and all others with
                    // "HH:mm", so the shifted time is built from the stored time's own layout.
                    if (time.contains("-")) {
                        format = "HH-mm";
                    }
                    //5分钟后
                    String minuteAdd = TimeUtil.getInstance().minuteAdd(REMINDLATER, time, format);
                    bean.setTime(minuteAdd);
                    // A parentid of 0 marks an original reminder, so a copy with the new time is
                    // inserted, with its parentid pointing at the original's id. Any other value
                    // means the bean is already a postponed copy, so only its stored time is
                    // updated.
                    if (dataList.get(i).getParentid().intValue() == 0) {
                        bean.setParentid(bean.getId());
                        SportRemindDBUtil.getInstance().insertSportRemind(bean);
                    } else {
                        SportRemindDBUtil.getInstance().updateSportRemindTimeById(minuteAdd, bean.getId());
                    }
                }

                ToastUtil.showToast(getString(R.string.sport_remind_dialog_later_toast));
                dialogInstance = null;
                vibrator.cancel();
                finish();
            }
        }).setTitle(getString(R.string.sport_remind_dialog_title)).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Also stops the vibration when the activity ends without either button being pressed.
        vibrator.cancel();
        super.onDestroy();
    }
}
