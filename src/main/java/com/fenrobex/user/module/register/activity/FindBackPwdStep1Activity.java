/*
 * First step of password recovery: the user asks for a verify code (request type "2") and then
 * passes the number and code on to FindBackPwdStep2Activity. The send button checks the number,
 * saves it, starts a 60-second countdown on the button and posts the request tagged 10104. A
 * successful send shows a line naming the number the code went to. A failed send stops the
 * countdown. When step 2 returns, the code field is cleared and the button reset, so a new code
 * must be requested.
 */
package com.fenrobex.user.module.register.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.commonlib.view.ClearEditText;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.wapi.FenroBexRequestHttp;
import com.fenrobex.user.common.constant.RequestCode;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.register.request.SendVerifyRequestBean;
import com.fenrobex.user.module.register.response.SendVerifyResponseBean;
import com.rh.android.network_common.Management.BaseManagment;

import java.util.Locale;

public class FindBackPwdStep1Activity extends BaseActivity {
    private static final int COUNTDOWN_TIME = 60; //60秒
    private Button btn_sendvcode;
    private ClearEditText edittext_vcode;
    private ClearEditText edittext_mobile;
    private Button regist_next;
    /**
     * Both start empty: mobile is set when a code is sent, and verify is set by checkInfo.
     */
    private String verify = "";
    private String mobile = "";

    private CountDownTimer countDownTimer;
    private int count = COUNTDOWN_TIME;
    private TextView verify_sended_tv;
    private LinearLayout verify_sended_layout;

    public static void start(Context context) {
        Intent intent = new Intent(context, FindBackPwdStep1Activity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_findbackpwd);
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
    public void initView() {
        regist_next = findViewById(R.id.regist_next);
        btn_sendvcode = findViewById(R.id.button_sendvcode);
        edittext_mobile = findViewById(R.id.edittext_mobile);
        edittext_vcode = findViewById(R.id.edittext_vcode);
        verify_sended_layout = findViewById(R.id.verify_sended_layout);
        verify_sended_tv = findViewById(R.id.verify_sended_tv);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        regist_next.setOnClickListener(this);
        btn_sendvcode.setOnClickListener(this);
    }

    @Override
    public void initTitle() {
        setTitleLeft();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_sendvcode:
                String telNumber = edittext_mobile.getText().toString();
                if (!StringUtil.checkPhoneNumber(telNumber)) {
                    ToastUtil.showToast(getString(R.string.check_login_phone));
                    return;
                }
                // mobile keeps the number the code was sent to. checkInfo only validates the field
                // and does not overwrite it, so step 2 receives this saved value.
                mobile = telNumber;
                startTimer();
                requestSendVerify(telNumber);
                break;
            case R.id.regist_next:
                if (checkInfo()) {
                    // This activity is stored in the shared map under "111" so it can be looked up
                    // later.
                    DataModule.getInstance().registerInfoMap.put(String.valueOf(111), this);
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", mobile);
                    bundle.putString("verify", verify);
                    // Sets the result this activity gives its own caller when it finishes,
                    // carrying the same number and code Bundle.
                    setResult(111, new Intent().putExtra("data", bundle));
                    // The request code passed here is the one onActivityResult checks to reset
                    // this screen.
                    skipForResult(FindBackPwdStep2Activity.class, bundle, RequestCode.FINDBACKPW_REQUEST_CODE2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void onSuccessCallBack(T results, String TAG) {
        super.onSuccessCallBack(results, TAG);
        if (TAG.endsWith(String.valueOf(10104))) {
            ToastUtil.showToast(getString(R.string.regist_sended_vcode));
            // The message is filled with the saved mobile, not the field's current text.
            verify_sended_tv.setText(String.format(Locale.getDefault(), getString(R.string.format_verify_sended), mobile));
            // The hint stays visible after the first successful send; only its text changes on
            // later sends.
            if (verify_sended_layout.getVisibility() != View.VISIBLE) {
                verify_sended_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailureCallBack(String error, String TAG) {
        super.onFailureCallBack(error, TAG);
        if (TAG.endsWith(String.valueOf(10104))) {
            // Stopping the timer keeps later ticks from disabling the button again after it is
            // re-enabled.
            countDownTimer.cancel();
            updateSendButtonText(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code from step 2 resets the screen, because only the request code is checked.
        if (requestCode == RequestCode.FINDBACKPW_REQUEST_CODE2) {
            edittext_vcode.setText("");
            updateSendButtonText(true);
            countDownTimer.cancel();
        }
    }

    private void requestSendVerify(String mobile) {
        SendVerifyRequestBean requestBean = new SendVerifyRequestBean();
        requestBean.setMobile(mobile);
        requestBean.setType("2");//找回密码
        FenroBexRequestHttp request = new FenroBexRequestHttp(SendVerifyResponseBean.class);
        request.setJsonObject(requestBean);
        request.setCallBack(this);
        request.setTag(10104);
        BaseManagment.perHttpJsonRequest(request, this);
    }

    private void startTimer() {
        // Runs for 60 000 ms with a tick about every 990 ms; each tick turns the remaining time
        // into whole seconds below 60.
        countDownTimer = new CountDownTimer(COUNTDOWN_TIME * 1000, 990) {

            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                count = (int) (second % COUNTDOWN_TIME);
                updateSendButtonText(false);
            }

            @Override
            public void onFinish() {
                updateSendButtonText(true);
            }
        };
        countDownTimer.start();
    }

    /**
     * true restores the send label and enables the button; false shows count in the countdown
     * format and keeps the button disabled.
     */
    private void updateSendButtonText(boolean canSend) {
        String text;
        if (canSend) {
            text = getResources().getString(R.string.regist_click_code);
            btn_sendvcode.setText(text);
            btn_sendvcode.setEnabled(true);
        } else {
            text = String.format(Locale.CHINESE, getString(R.string.format_verify_countdown), count);
            btn_sendvcode.setText(text);
            btn_sendvcode.setEnabled(false);
        }
    }

    private boolean checkInfo() {
        if (!StringUtil.checkPhoneNumber(edittext_mobile.getText().toString())) {
            ToastUtil.showToast(getString(R.string.check_login_phone));
            return false;
        }

        // The text is not trimmed, so only an empty field is rejected and any other input becomes
        // the code.
        String codeText = edittext_vcode.getText().toString();
        if (codeText.length() < 1) {
            ToastUtil.showToast(getString(R.string.check_verify_code_notnull));
            return false;
        }

        verify = codeText;
        return true;
    }
}
