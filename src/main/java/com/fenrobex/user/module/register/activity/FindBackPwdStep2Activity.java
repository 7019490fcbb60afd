/*
 * Second step of password recovery: it reads the mobile number and verification code from the
 * "data" bundle of the launching intent, shows the number, and asks for the new password twice.
 * Pressing next runs checkInfo, which stores the accepted password in a field, and then
 * requestUpdatePassword, which sends mobile, password, verify and the device UUID under tag 20104.
 * When the success callback sees that tag, it finishes the activity that DataModule's
 * registerInfoMap holds under "111", and then finishes this one.
 */
package com.fenrobex.user.module.register.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrobex.commonlib.view.ClearEditText;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.FenroBexRequestHttp;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.register.request.UpdatePasswordRequestBean;
import com.fenrobex.user.module.register.response.SendVerifyResponseBean;
import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.Management.BaseManagment;

public class FindBackPwdStep2Activity extends BaseActivity implements IHttpCallBack {

    private TextView tv_mobile;
    private Button regist_next;
    private ClearEditText edittext_password;
    private ClearEditText edittext_password2;

    /**
     * verify and mobile come only from the launching intent's bundle; both stay null if the bundle
     * is missing and are then sent as null in the update request.
     */
    private String verify;
    private String mobile;
    /**
     * Set by checkInfo only after every check passes, so requestUpdatePassword must run after
     * checkInfo has returned true.
     */
    private String password;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setnewpwd);
        // Order matters: initData writes to tv_mobile and setListener uses regist_next, and
        // initView looks up both views first.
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

    /**
     * initialize title
     */
    @Override
    public void initTitle() {
        setTitleLeft();
    }

    /**
     * initialize UI components
     */
    @Override
    public void initView() {
        regist_next = (Button) findViewById(R.id.regist_next);
        edittext_password = (ClearEditText) findViewById(R.id.edittext_password);
        edittext_password2 = (ClearEditText) findViewById(R.id.edittext_password2);
        tv_mobile = (TextView) findViewById(R.id.newpwd_tv_mobile);


    }

    /**
     * initialize data
     */
    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            mobile = bundle.getString("mobile");
            verify = bundle.getString("verify");
        }
        tv_mobile.setText(mobile);


    }

    /**
     * set listener
     */
    @Override
    public void setListener() {
        regist_next.setOnClickListener(this);
    }

    /**
     * click event
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.regist_next:
                // The request goes out only when validation passes; on failure checkInfo has
                // already shown its own toast.
                if (checkInfo())
                    requestUpdatePassword();
                break;
            default:
                break;
        }
    }

    /**
     * request callback
     *
     * @param data
     * @param tag
     */
    @Override
    public <T> void onSuccessCallBack(T data, String tag) {
        super.onSuccessCallBack(data, tag);
        // Tags are matched by suffix against the number passed to setTag in requestUpdatePassword,
        // so callbacks for any other tag fall through untouched.
        if (tag.endsWith(String.valueOf(20104))) {
            ToastUtil.showToast(getString(R.string.login_reg_updatepwd_success));
            // Looks up the object stored in the shared DataModule registry under "111" and
            // finishes it too, so both recovery screens close together; the cast requires that
            // whatever is stored there is an Activity.
            Activity act = (Activity) DataModule.getInstance().registerInfoMap.get(String.valueOf(111));
            if (act != null)
                act.finish();
            finish();
        }
    }

    @Override
    public void onFailureCallBack(String info, String tag) {
        super.onFailureCallBack(info, tag);
    }

    private void requestUpdatePassword() {
        UpdatePasswordRequestBean requestBean = new UpdatePasswordRequestBean();
        requestBean.setMobile(mobile);
        requestBean.setPassword(password);
        requestBean.setVerify(verify);
        requestBean.setUuid(GlobeConfig.getUUID(this));

        FenroBexRequestHttp request = new FenroBexRequestHttp(SendVerifyResponseBean.class);
        request.setJsonObject(requestBean);
        request.setCallBack(this);
        request.setTag(20104);
        BaseManagment.perHttpJsonRequest(request, this);
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: new password
     * empty, confirmation empty, the two differ, then shorter than 6 characters. Example: "abc12"
     * typed twice passes the first three checks but fails the length check.
     */
    private boolean checkInfo() {
        String pwd = edittext_password.getText().toString();
        if (pwd.length() < 1) {
            ToastUtil.showToast(getString(R.string.check_pwdnew_notnull));
            return false;
        }
        String pwdConfirm = edittext_password2.getText().toString();
        if (pwdConfirm.length() < 1) {
            ToastUtil.showToast(getString(R.string.check_pwdnew_again_notnull));
            return false;
        }
        if (!pwd.equals(pwdConfirm)) {
            ToastUtil.showToast(getString(R.string.check_pwdnew_correct));
            return false;
        }
        if (pwd.length() < 6) {
            ToastUtil.showToast(getString(R.string.check_register_pwmin6));
            return false;
        }
        // pwd and pwdConfirm are equal here, so storing either gives the same password.
        password = pwdConfirm;
        return true;
    }
}
