/*
 * Lets a user link a phone number to the patient whose id arrives in the "data" Bundle extra. The
 * send button checks the number, starts a 60-second countdown that disables the button, and posts
 * a verify-code request tagged 10104. The finish button checks both fields and posts a bind
 * request tagged 20105. Both replies come back through onSuccessCallBack or onFailureCallBack and
 * are told apart by the tag. After a successful bind it saves the returned patient, closes the
 * activity held in DataModule.registerInfoMap under "101", marks the user logged in and opens the
 * next screen.
 */
package com.fenrobex.user.module.register.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import com.fenrobex.commonlib.view.ClearEditText;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.base.wapi.FenroBexRequestHttp;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.login.api.bean.BaseInfo;
import com.fenrobex.user.module.login.api.response.LoginResponseBean;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.mine.activity.PersonalInformationActivity;
import com.fenrobex.user.module.register.request.BindMobileRequestBean;
import com.fenrobex.user.module.register.request.SendVerifyRequestBean;
import com.fenrobex.user.module.register.response.SendVerifyResponseBean;
import com.rh.android.network_common.Management.BaseManagment;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户绑定手机号。
 */
public class BindPhoneActivity extends BaseActivity {
    private static final int MAINTAB_REQUEST_CODE = 201;
    private static final int COUNTDOWN_TIME = 60; //60秒
    private ClearEditText edittextMobile;
    private ClearEditText edittextVcode;
    private Button btnSendvcode;
    private Button regist_next;
    private String verify;
    private CountDownTimer countDownTimer;
    /**
     * Seconds shown on the send button while the countdown runs; each tick sets it before
     * updateSendButtonText reads it.
     */
    private int count = COUNTDOWN_TIME;
    /**
     * Only checkInfo fills mobile and verify, so requestBindMobile must run after checkInfo has
     * returned true.
     */
    private String mobile;
    private int patientId;

    /**
     * patientId is wrapped in a Bundle under "data" and "patientId"; initData reads it back with
     * the same two keys.
     */
    public static void start(Context context, int patientId) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        Bundle data = new Bundle();
        data.putInt("patientId", patientId);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bindphone);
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
        setTitleLeft();
    }

    @Override
    public void initView() {
        btnSendvcode = findViewById(R.id.button_sendvcode);
        regist_next = findViewById(R.id.regist_next);
        edittextMobile = findViewById(R.id.edittext_mobile);
        edittextVcode = findViewById(R.id.edittext_vcode);
    }

    @Override
    public void initData() {
        regist_next.setText(getString(R.string.basic_finish));
        // Without that Bundle, patientId keeps its default of 0 and the bind request is sent with
        // 0.
        Bundle data = getIntent().getBundleExtra("data");
        if (data != null) {
            patientId = data.getInt("patientId");
        }
    }

    @Override
    public void setListener() {
        btnSendvcode.setOnClickListener(this);
        regist_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_sendvcode:
                // This number is not stored; the bind request uses the value checkInfo reads
                // again, so the field may change between sending the code and binding.
                String str = edittextMobile.getText().toString();
                if (!StringUtil.checkPhoneNumber(str)) {
                    ToastUtil.showToast(getString(R.string.check_login_phone));
                    return;
                }
                // The timer starts before the request so the button is disabled at once; a failed
                // send cancels it in onFailureCallBack.
                startTimer();
                requestSendVerify(str);
                break;
            case R.id.regist_next:
                if (checkInfo()) {
                    requestBindMobile();
                }
                break;
        }
    }

    @Override
    public <T> void onSuccessCallBack(T results, String TAG) {
        super.onSuccessCallBack(results, TAG);
        // The callback's TAG string is matched by its ending against the numeric tags set in
        // requestSendVerify and requestBindMobile.
        if (TAG.endsWith(String.valueOf(10104))) {
            ToastUtil.showToast(getString(R.string.regist_sended_vcode));
        } else if (TAG.endsWith(String.valueOf(20105))) {
            LoginResponseBean bean = (LoginResponseBean) results;
            PatientBean patinetBean = bean.getPatient();
            // Patient data is saved only when the response has a patient, but the login status
            // below is set either way.
            if (patinetBean != null) {
                DataModule.getInstance().saveNewPersonalInfo(bean.getBaseinfo(), patinetBean);
                DataModule.getInstance().saveLoginedUserInfo(patinetBean);
            }
            // Any Activity stored under "101" is finished so it is not returned to after binding.
            Activity registLogin = (Activity) DataModule.getInstance().registerInfoMap.get(String.valueOf(101));
            if (registLogin != null) {
                registLogin.finish();
            }
            DataModule.getInstance().setLoginStatus(true);
            if (LoginDataUtil.getInstance().perectInfomation(bean)) {
                MainTabActivity.start(this);
            } else {
                // A new empty BaseInfo stands in for a null one, so EventBus subscribers never
                // receive null.
                EventBus.getDefault().post(bean.getBaseinfo() == null ? new BaseInfo() : bean.getBaseinfo());
                PersonalInformationActivity.start(this);
            }
            // Finishing here removes this screen from the back stack once the next screen opens.
            finish();
        }
    }

    @Override
    public void onFailureCallBack(String error, String TAG) {
        super.onFailureCallBack(error, TAG);
        if (TAG.endsWith(String.valueOf(10104))) {
            // countDownTimer is set by startTimer, which onClick always calls before
            // requestSendVerify, so it exists when a 10104 request fails.
            countDownTimer.cancel();
            updateSendButtonText(true);
        }
    }

    private void requestSendVerify(String number) {
        SendVerifyRequestBean requestBean = new SendVerifyRequestBean();
        requestBean.setMobile(number);
        requestBean.setType("1");
        FenroBexRequestHttp request = new FenroBexRequestHttp(SendVerifyResponseBean.class);
        request.setJsonObject(requestBean);
        request.setCallBack(this);
        request.setTag(10104);
        BaseManagment.perHttpJsonRequest(request, this);
    }

    private void requestBindMobile() {
        BindMobileRequestBean requestBean = new BindMobileRequestBean();
        requestBean.setMobile(mobile);
        requestBean.setVerify(verify);
        requestBean.setPatientId(patientId);
        FenroBexRequestHttp request = new FenroBexRequestHttp(LoginResponseBean.class);
        request.setJsonObject(requestBean);
        request.setCallBack(this);
        request.setTag(20105);
        BaseManagment.perHttpJsonRequest(request, this);
    }

    private boolean checkInfo() {
        mobile = edittextMobile.getText().toString();
        if (!StringUtil.checkPhoneNumber(mobile)) {
            ToastUtil.showToast(getString(R.string.check_login_phone));
            return false;
        }

        // The code is trimmed first, so input of only spaces counts as empty and is rejected.
        String StrEditTextVcode = StringUtil.StrTrim(edittextVcode.getText());

        if (StrEditTextVcode.equals("")) {
            ToastUtil.showToast(getString(R.string.check_verify_code_notnull));
            return false;
        }

        verify = StrEditTextVcode;
        return true;
    }

    private void startTimer() {
        // Runs for 60 000 ms and ticks about every 990 ms.
        countDownTimer = new CountDownTimer(COUNTDOWN_TIME * 1000, 990) {

            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                // The remaining milliseconds become whole seconds, kept below 60: for example 45
                // 500 ms gives 45, and 45 % 60 stays 45.
                count = (int) (second % COUNTDOWN_TIME);
                updateSendButtonText(false);
            }

            @Override
            public void onFinish() {
                updateSendButtonText(true);
            }
        }.start();
    }

    /**
     * true restores the "send code" label and enables the button; false shows count through the
     * countdown format and disables it.
     */
    private void updateSendButtonText(boolean canSend) {
        String text;
        if (canSend) {
            text = getResources().getString(R.string.regist_click_code);
            btnSendvcode.setText(text);
            btnSendvcode.setEnabled(true);
        } else {
            // Locale.CHINESE is fixed here, so the number is formatted the same whatever the
            // device locale.
            text = String.format(Locale.CHINESE, getString(R.string.format_verify_countdown), count);
            btnSendvcode.setText(text);
            btnSendvcode.setEnabled(false);
        }
    }

}
