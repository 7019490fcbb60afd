/*
 * Lets a user reset their password by phone verification code. Tapping the code button checks the
 * number, starts a 60-second countdown on that button and sends a code request tagged 10104.
 * Tapping save validates the form and sends an update request tagged 20104. The shared callbacks
 * tell the two requests apart by tag: a failed code request stops the countdown, and a successful
 * update logs the user out everywhere and opens the login screen.
 */
package com.fenrobex.user.module.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.PwdInputFilterUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.login.activity.LoginCodeActivity;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.register.request.SendVerifyRequestBean;
import com.fenrobex.user.module.register.request.UpdatePasswordRequestBean;
import com.fenrobex.user.module.register.response.PatientResponseBean;
import com.fenrobex.user.module.register.response.SendVerifyResponseBean;

import java.util.Locale;

public class UpdatePwdActivity extends BaseActivity {
    private EditText et_phone;
    private EditText et_code;
    private Button btn_code;
    private EditText et_pwd;
    private Button btn_confirm;
    /**
     * Both start empty. mobile is set only when a code is requested with a valid number, and the
     * update request sends this stored value rather than re-reading the phone field, so saving
     * without first requesting a code submits an empty mobile.
     */
    private String verify = "";
    private String mobile = "";
    /**
     * Filled by checkInfo with the trimmed password text, just before requestUpdatePassword reads
     * it.
     */
    private String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_updatepwd);
        initTitle();
        initView();
        initData();
        setListener();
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
    public void initTitle() {
        setTitle(getString(R.string.login_reg_findbackpwd));
        setTitleLeft();
    }

    @Override
    public void initView() {
        et_phone = (EditText) findViewById(R.id.updatepwd_et_phone);
        et_code = (EditText) findViewById(R.id.updatepwd_et_code);
        btn_code = (Button) findViewById(R.id.updatepwd_btn_code);
        et_pwd = (EditText) findViewById(R.id.updatepwd_et_pwd);
        // The confirm button sits inside an included layout, so it is found through that container
        // by the generic id R.id.btn, which onClick also switches on.
        btn_confirm = (Button) findViewById(R.id.updatepwd_layout_confirm).findViewById(R.id.btn);
    }

    @Override
    public void initData() {
        et_phone.setText(GlobeConfig.getMobile());
        et_pwd.setHint(StringUtil.fromatETHint(getString(R.string.et_hint_new_pwd), 13));
        et_code.setHint(StringUtil.fromatETHint(getString(R.string.check_verify_code_mass), 13));

        // Starts the code button in its enabled, clickable state before any countdown runs.
        updateSendButtonText(true);
        btn_confirm.setText(getString(R.string.basic_save));
        ResLoader.setBackgroundDrawable(btn_confirm, this, R.drawable.btn_confirm_normal, R.drawable.btn_confirm_pressed, 0);
    }

    @Override
    public void setListener() {
        // Attaches a text watcher that filters what can be typed into the password field.
        et_pwd.addTextChangedListener(new PwdInputFilterUtil(et_pwd));
        btn_code.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
            case R.id.btn://保存
                // The update is sent only if every field passes checkInfo, which also fills verify
                // and password.
                if (checkInfo()) {
                    requestUpdatePassword();
                }
                break;
            case R.id.updatepwd_btn_code://获取验证码
                String phoneStr = et_phone.getText().toString();
                if (StringUtil.checkPhoneNumber(phoneStr)) {
                    mobile = phoneStr;
                    // The countdown starts before the request is sent, so onFailureCallBack can
                    // always cancel a timer that already exists.
                    startTimer();
                    requestSendVerify(phoneStr);
                } else {
                    ToastUtil.showToast(getString(R.string.check_login_phone));
                }
                break;
        }
    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        super.onSuccessCallBack(t, tag);
        // Tags are matched by suffix, so any tag ending in the request code passed to requestAPI
        // is handled here.
        if (tag.endsWith(String.valueOf(10104))) {
            ToastUtil.showToast(getString(R.string.regist_sended_vcode));
        } else if (tag.endsWith(String.valueOf(20104))) {
            ToastUtil.showToast(getString(R.string.login_reg_updatepwd_success));
            // A password change ends the session, so the user must sign in again with the new
            // password.
            logout(this);
        }
    }

    @Override
    public void onFailureCallBack(String failureMsg, String tag) {
        super.onFailureCallBack(failureMsg, tag);
        if (tag.endsWith(String.valueOf(10104))) {
            // countDownTimer is non-null here because the 10104 request is only sent right after
            // startTimer creates it.
            countDownTimer.cancel();
            updateSendButtonText(true);
        }
    }

    private void requestUpdatePassword() {
        UpdatePasswordRequestBean request = new UpdatePasswordRequestBean();
        request.setMobile(mobile);
        request.setPassword(password);
        request.setVerify(verify);
        request.setUuid(GlobeConfig.getUUID(this));
        RequestAPIUtil.requestAPI(this, request, PatientResponseBean.class, true, 20104);
    }

    //获取验证码
    private void requestSendVerify(String mobile) {
        SendVerifyRequestBean request = new SendVerifyRequestBean();
        request.setMobile(mobile);
        request.setType("2");
        RequestAPIUtil.requestAPI(this, request, SendVerifyResponseBean.class, false, 10104);
    }

    private static final int COUNTDOWN_TIME = 60;

    private CountDownTimer countDownTimer;
    private int count = COUNTDOWN_TIME;

    private void startTimer() {
        // Runs for 60 seconds with a tick interval just under one second. Each tick turns the
        // remaining time into whole seconds for the label, e.g. 45300 ms gives s = 45 and count =
        // 45, and the modulo keeps count between 0 and 59.
        countDownTimer = new CountDownTimer(COUNTDOWN_TIME * 1000L, 990L) {
            @Override
            public void onTick(long millisUntilFinished) {
                long s = millisUntilFinished / 1000;
                count = (int) (s % COUNTDOWN_TIME);
                updateSendButtonText(false);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button becomes clickable again so another code can
                // be requested.
                updateSendButtonText(true);
            }
        };
        countDownTimer.start();
    }

    /**
     * Called with true for the idle state (default label, clickable) and with false during the
     * countdown (label shows count, not clickable).
     */
    private void updateSendButtonText(boolean isEnable) {
        if (isEnable) {
            btn_code.setText(getResources().getString(R.string.regist_click_code));
            btn_code.setEnabled(true);
        } else {
            // Formats the current count into the countdown label string, using a fixed locale so
            // the digits do not depend on the device setting.
            btn_code.setText(String.format(Locale.CHINESE, getString(R.string.format_verify_countdown), count));
            btn_code.setEnabled(false);
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing its toast. Trimming comes before
     * the length check, so "  abc12 " becomes "abc12" with 5 characters and is rejected.
     */
    private boolean checkInfo() {
        String str_mobile = et_phone.getText().toString();
        if (!StringUtil.checkPhoneNumber(str_mobile)) {
            ToastUtil.showToast(getString(R.string.check_login_phone));
            return false;
        }

        String str_code = et_code.getText().toString();
        if (TextUtils.isEmpty(str_code)) {
            ToastUtil.showToast(getString(R.string.check_verify_code_notnull));
            return false;
        }

        verify = str_code;

        password = et_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(getString(R.string.check_pwd_notnull));
            return false;
        }

        if (password.length() < 6) {
            ToastUtil.showToast(getString(R.string.check_register_pwmin6));
            return false;
        }

        return true;
    }

    /**
     * 注销用户
     *
     * @param context
     */
    private void logout(Context context) {
        // Each cleanup call may throw. Any exception is printed and stops the rest of this block,
        // but the screen cleanup below still runs.
        try {
            GlobeConfig.logout();
            ThirdPartyUtil.getTencent(context).logout(context);//清空tencent
            ThirdPartyUtil.getWechat(context, true).unregisterApp();//清空wechat
            ThirdPartyUtil.doNIMLogout();
            DataModule.getInstance().setLoginStatus(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Finishes the settings screen and this screen through the shared activity map. A missing
        // entry makes the cast or finish call throw, which is ignored, so navigation to login
        // always proceeds.
        try {
            ((Activity) DataModule.getInstance().activityMap.get(MySettingsActivity.class.getName())).finish();
            ((Activity) DataModule.getInstance().activityMap.get(UpdatePwdActivity.class.getName())).finish();
        } catch (Exception e) {
        }
        // Opens the code login screen once the session state has been cleared.
        skip(LoginCodeActivity.class, true);
    }
}
