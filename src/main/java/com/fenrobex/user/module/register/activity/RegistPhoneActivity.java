/*
 * Registers a new account by phone, with nickname, mobile number, password, a verification code
 * and a diabetes type chosen from a single-choice dialog. Sending a code checks the number, posts
 * the request tagged 10104 and starts a 60-second countdown that disables the send button; if that
 * request fails, the countdown is cancelled and the button is enabled again. The next button runs
 * checkInfo, which copies the fields into members and validates them in order. It then posts the
 * registration tagged 20101, built from those members plus channel and device identifiers from
 * GlobeConfig. A successful response carrying a patient saves the user and hands mobile, nickname,
 * patient id and type to RegistInformationActivity.
 */
package com.fenrobex.user.module.register.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.commonlib.view.ClearEditText;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.base.wapi.FenroBexRequestHttp;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.data.SharedUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.PwdInputFilterUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.register.request.RegisterRequestBean;
import com.fenrobex.user.module.register.request.SendVerifyRequestBean;
import com.fenrobex.user.module.register.response.PatientResponseBean;
import com.fenrobex.user.module.register.response.SendVerifyResponseBean;
import com.rh.android.network_common.Management.BaseManagment;

import java.util.Locale;

public class RegistPhoneActivity extends BaseActivity implements OnClickCallBackListener {

    /**
     * Countdown length in seconds; it is also the starting value of count and, times 1000, the
     * timer's total duration.
     */
    private static final int COUNTDOWN_TIME = 60;

    private Button button_sendvcode, regist_next;

    private ClearEditText edittext_nickname, edittext_mobile, edittext_password, edittext_vcode;
    private TextView text_selecttype;
    private ImageView ima_password_show;

    /**
     * mobile, password, username, verify and type are set only by checkInfo, so requestRegister
     * and the success bundle use the values from the last check that passed.
     */
    private String mobile;
    private String password;
    private String username;

    private static final int REGISTINFO_REQUEST_CODE = 101;
    /**
     * Result code set together with the "data" bundle once registration succeeds.
     */
    private static final int REGISTINFO_REQUEST_OK_CODE = 102;

    private String verify;
    private int type;

    private CountDownTimer countDownTimer;
    private int count = COUNTDOWN_TIME;
    /**
     * Password visibility state: 0 means masked, 1 means visible, flipped on each tap of the eye
     * icon.
     */
    int i = 0;
    /**
     * Stays -1 until a diabetes type is picked in the dialog, and checkInfo rejects -1.
     */
    int typenumber = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_phone);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft(0);
    }

    @Override
    public void initView() {

        edittext_nickname = (ClearEditText) findViewById(R.id.edittext_nickname);
        edittext_mobile = (ClearEditText) findViewById(R.id.edittext_mobile);
        edittext_password = (ClearEditText) findViewById(R.id.edittext_password);
        edittext_vcode = (ClearEditText) findViewById(R.id.edittext_vcode);
        button_sendvcode = (Button) findViewById(R.id.button_sendvcode);
        regist_next = (Button) findViewById(R.id.regist_next);
        text_selecttype = (TextView) findViewById(R.id.text_selecttype);
        ima_password_show = (ImageView) findViewById(R.id.ima_password_show);
    }

    @Override
    public void initData() {
        edittext_nickname.setClearDrawable(getResources().getDrawable(R.drawable.close_white)); //设置清除图标
        edittext_mobile.setClearDrawable(getResources().getDrawable(R.drawable.close_white)); //设置清除图标
        edittext_password.setClearDrawable(getResources().getDrawable(R.drawable.close_white)); //设置清除图标
        edittext_vcode.setClearDrawable(getResources().getDrawable(R.drawable.close_white)); //设置清除图标

        edittext_nickname.setHint(StringUtil.fromatETHint("请输入昵称", 13));
        edittext_mobile.setHint(StringUtil.fromatETHint(getString(R.string.regist_phone), 13));
        edittext_password.setHint(StringUtil.fromatETHint(getString(R.string.et_hint_pwd), 13));
        edittext_vcode.setHint(StringUtil.fromatETHint(getString(R.string.regist_code), 13));
    }

    @Override
    public void setListener() {
        edittext_password.addTextChangedListener(new PwdInputFilterUtil(edittext_password));
        button_sendvcode.setOnClickListener(RegistPhoneActivity.this);
        regist_next.setOnClickListener(RegistPhoneActivity.this);
        text_selecttype.setOnClickListener(RegistPhoneActivity.this);
        ima_password_show.setOnClickListener(RegistPhoneActivity.this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //发送验证码点击事件
            case R.id.button_sendvcode:
                // Trimmed here, whereas checkInfo validates the untrimmed mobile text.
                String phoneNumber = edittext_mobile.getText().toString().trim();
                if (!StringUtil.checkPhoneNumber(phoneNumber)) {
                    ToastUtil.showToast("请输入正确的手机号");
                    return;
                }
                //发送网络请求
                requestSendVerify(phoneNumber);
                // The countdown starts as soon as the request is queued, without waiting for the
                // reply; onFailureCallBack undoes it for this tag.
                startTimer();
                break;

            case R.id.regist_next:
                if (checkInfo()) {
                    requestRegister();
                }
                break;
            case R.id.text_selecttype:
                String[] typename = getResources().getStringArray(R.array.select_diabetes_type);
                // Passing this activity as listener makes the chosen item arrive in
                // onClickCallBack.
                DialogUtil.showSingleChoiceDialog(this, DialogUtil.generateData(typename), RegistPhoneActivity.this, 0, null, true);
                break;
            case R.id.ima_password_show:
                if (i == 0) {
                    ima_password_show.setBackgroundResource(R.drawable.password_show);
                    // Showing uses the visible-password variation alone; hiding restores the text
                    // class with the password variation so the text is masked again.
                    edittext_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    i = 1;
                } else if (i == 1) {
                    ima_password_show.setBackgroundResource(R.drawable.no_show);
                    edittext_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    i = 0;
                }
                break;
        }
    }

    @Override
    public <T> void onSuccessCallBack(T data, String tag) {
        super.onSuccessCallBack(data, tag);
        if (tag.endsWith(String.valueOf(10104))) {//发送验证码
            ToastUtil.showToast(getString(R.string.regist_sended_vcode));

        } else if (tag.endsWith(String.valueOf(20101))) {
            // A successful reply without a patient is treated as a failed registration.
            PatientBean patient = ((PatientResponseBean) data).getPatient();
            if (patient != null) {
                DataModule.getInstance().saveLoginedUserInfo(patient);

                Bundle bundle = new Bundle();//封装电话，昵称，用户ID
                bundle.putString("mobile", mobile);
                bundle.putString("nickname", username);
                bundle.putInt("patientId", patient.getId());
                bundle.putInt("type", type);

                //增加更新用户信息页面
                setResult(REGISTINFO_REQUEST_OK_CODE, new Intent().putExtra("data", bundle));
                // The "patientId" and "type" keys are the ones RegistInformationActivity reads
                // from its "data" bundle.
                skip(RegistInformationActivity.class, bundle, true);

            } else {
                ToastUtil.showToast(getString(R.string.regist_faild));//注册失败
            }

        }

    }

    @Override
    public void onFailureCallBack(String info, String tag) {
        super.onFailureCallBack(info, tag);
        if (tag.endsWith(String.valueOf(10104))) {
            // Stops the countdown so the send button is usable again right away for another
            // attempt.
            countDownTimer.cancel();
            updateSendButtonText(true);
        }
    }


    private void requestSendVerify(String phoneNumber) {

        SendVerifyRequestBean bean = new SendVerifyRequestBean();
        bean.setMobile(phoneNumber);
        bean.setType("0");

        FenroBexRequestHttp request = new FenroBexRequestHttp(SendVerifyResponseBean.class);
        request.setJsonObject(bean);
        request.setCallBack(this);
        request.setTag(10104);
        BaseManagment.perHttpJsonRequest(request, this);
    }


    private void requestRegister() {
        RegisterRequestBean bean = new RegisterRequestBean();
        bean.setUsername(username);
        bean.setMobile(mobile);
        bean.setPassword(password);
        bean.setVerify(verify);
        bean.setType(type);
        bean.setChannel(GlobeConfig.getChannel());
        bean.setUuid(GlobeConfig.getUUID(this));
        bean.setImei(GlobeConfig.getIMEI(this));
        bean.setImsi(GlobeConfig.getIMSI(this));

        FenroBexRequestHttp request = new FenroBexRequestHttp(PatientResponseBean.class);
        request.setJsonObject(bean);
        request.setCallBack(this);
        request.setTag(20101);
        BaseManagment.perHttpJsonRequest(request, this);
    }


    private boolean checkInfo() {
        // Not trimmed, so a number with surrounding spaces must still pass checkPhoneNumber as
        // typed.
        mobile = edittext_mobile.getText().toString();

        if (!StringUtil.checkPhoneNumber(mobile)) {
            ToastUtil.showToast(getString(R.string.check_login_phone));
            return false;
        }

        password = edittext_password.getText().toString();
        // Only the length is checked: at least six characters, so "12345" is rejected and "123456"
        // passes.
        if (password.length() < 6) {
            ToastUtil.showToast(getString(R.string.check_register_pwmin6));
            return false;
        }

        // Only the code's emptiness is checked here; its value is left to the server.
        String code = StringUtil.StrTrim(edittext_vcode.getText());

        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(getString(R.string.check_verify_code_notnull));
            return false;
        }

        verify = code;


        username = edittext_nickname.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            ToastUtil.showToast(getString(R.string.check_register_nikename));
            return false;
        }

        // The type is written to shared preferences under "bloodtype" before the -1 check, so an
        // unselected type still stores -1.
        type = typenumber;
        SharedUtil.setInt("bloodtype", type);
        if (type == -1) {
            ToastUtil.showToast(getString(R.string.check_register_bloodsuger));
            return false;
        }
        return true;

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void updateSendButtonText(boolean state) {
        if (state) {
            button_sendvcode.setText(getResources().getString(R.string.regist_click_code));
            button_sendvcode.setEnabled(true);
        } else {
            // With count 45 the button reads "45秒后可重发" and stays disabled until onFinish or a
            // failure re-enables it.
            String tips = String.format(Locale.CHINESE, "%d秒后可重发", count);
            button_sendvcode.setText(tips);
            button_sendvcode.setEnabled(false);
        }
    }

    private void startTimer() {
        // Runs for 60000 ms in total and ticks every 990 ms; each start creates a new timer and
        // overwrites the reference held in countDownTimer.
        countDownTimer = new CountDownTimer(COUNTDOWN_TIME * 1000, 990) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Converts the remaining milliseconds to whole seconds, for example 59010 ms gives
                // second 59 and count 59.
                long second = millisUntilFinished / 1000;
                count = (int) (second % 60);
                updateSendButtonText(false);
            }

            @Override
            public void onFinish() {
                // Restores the original label and re-enables sending once the full duration has
                // passed.
                updateSendButtonText(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onClickCallBack(Bundle mBundle) {
        // Only dialog results with type 0 are handled; any other type is ignored.
        int clickType = mBundle.getInt("type");
        if (clickType == 0) {
            String typestring = mBundle.getString("name");
            text_selecttype.setText(typestring);
            // The chosen label is matched as literal text to a type number; a label matching none
            // of these leaves typenumber unchanged while the text view still shows it.
            if ("1型糖尿病".equals(typestring)) {
                typenumber = 1;
            } else if ("2型糖尿病".equals(typestring)) {
                typenumber = 2;
            } else if ("妊娠糖尿病".equals(typestring)) {
                typenumber = 3;
            } else if ("糖尿病前期".equals(typestring)) {
                typenumber = 4;
            } else if ("非糖尿病人".equals(typestring)) {
                typenumber = 0;
            }
        }
    }
}
