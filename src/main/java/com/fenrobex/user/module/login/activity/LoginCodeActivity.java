/*
 * Acts as the passive view of the verification-code login screen. It finds its widgets and sends
 * every click, account text change and key press on the code field to LoginPresenter. The
 * presenter calls back through the ILoginView setters to change labels, hints, input type, length
 * limit and the code countdown. The presenter is attached in bindView, and its watcher and key
 * listener are wired in setListener. Between registerEvent and unRegisterEvent the screen receives
 * EventBus messages and closes itself when a close-page event arrives.
 */
package com.fenrobex.user.module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrobex.commonlib.view.ClearEditText;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.constant.EventType;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.module.login.presenter.LoginPresenter;
import com.fenrobex.user.module.login.view.ILoginView;

import org.greenrobot.eventbus.Subscribe;

/**
 * function: 验证码登录界面
 *
 */

public class LoginCodeActivity extends MVPBaseActivity<LoginPresenter> implements ILoginView {

    private TextView mTvLoginTypeName;
    private ClearEditText mEtAccount;
    private ClearEditText mEtPwdOrCode;
    private TextView mTvVerifyCode;
    private Button mBtn;
    private TextView mTvNewpwd;
    private TextView mTvAccountLogin;

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login_code;
    }

    @Override
    public void initView() {
        mTvLoginTypeName = (TextView) findViewById(R.id.login_tv_login_type_name);
        mEtAccount = (ClearEditText) findViewById(R.id.login_et_account);
        mEtPwdOrCode = (ClearEditText) findViewById(R.id.login_et_pwd_or_code);
        mTvVerifyCode = (TextView) findViewById(R.id.login_tv_verify_code);
        mBtn = (Button) findViewById(R.id.login_btn);
        mTvNewpwd = (TextView) findViewById(R.id.login_tv_newpwd);
        mTvAccountLogin = (TextView) findViewById(R.id.login_tv_account);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the foreground, not only on first show, so the logout and
        // unregister calls repeat each time the user comes back from another screen.
        ThirdPartyUtil.getTencent(this).logout(this);
        ThirdPartyUtil.getWechat(this, true).unregisterApp();
        GlobeConfig.logout();
        ThirdPartyUtil.doNIMLogout();
    }

    @Override
    public void setListener() {
        // Registers this activity for the @Subscribe handler below; onDestroy undoes it.
        registerEvent();
        this.findViewById(R.id.iv_close).setOnClickListener(this);
        this.mTvVerifyCode.setOnClickListener(this);
        this.mTvNewpwd.setOnClickListener(this);
        this.mBtn.setOnClickListener(this);
        this.findViewById(R.id.login_tv_wechat).setOnClickListener(this);
        this.findViewById(R.id.login_tv_qq).setOnClickListener(this);
        this.mTvAccountLogin.setOnClickListener(this);
        // The watcher and key listener are presenter fields, so mPresenter must already exist when
        // setListener runs.
        this.mEtAccount.addTextChangedListener(mPresenter.accountWatcher);
        this.mEtPwdOrCode.setOnKeyListener(mPresenter.onKeyListener);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches the activity while it is being
        // torn down.
        unRegisterEvent();
        super.onDestroy();
    }

    @Subscribe
    public void onMessageEvent(Activity2ActivityBean bean) {
        MyUtil.showLog("com.fenrobex.user.module.login.activity.LoginCodeActivity.onMessageEvent.[event]");
        // Only TYPE_CLOSE_PAGE is handled; every other event type is ignored.
        switch (bean.getEventType()) {
            case EventType.TYPE_CLOSE_PAGE:
                MyUtil.showLog("com.fenrobex.user.module.login.activity.LoginCodeActivity.onMessageEvent.[event] 接收到关闭页面事件");
                finish();
                break;
        }
    }

    @Override
    public void reload() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    protected void bindView() {
        super.bindView();
        mPresenter.bindView(this);
    }

    @Override
    public void showLoginWayName(String wayName) {
        mTvLoginTypeName.setText(wayName);
    }

    @Override
    public void showOtherLoginWayName(String wayName) {
        mTvAccountLogin.setText(wayName);
    }

    @Override
    public void showOrHideGetIdentificationCode(boolean isShow) {
        // Visibility is decided by the presenter's helper rather than set directly here.
        mPresenter.hideOrShowView(mTvVerifyCode, isShow);
    }

    @Override
    public void showIdentificationCountDownText(String text, boolean isUnable) {
        mTvVerifyCode.setText(text);
        // isUnable true disables the label, so a new code cannot be requested while the countdown
        // text is showing.
        mTvVerifyCode.setEnabled(!isUnable);
    }

    @Override
    public void showOrHideForgetPassword(boolean isShow) {
        if (isShow) {
            mTvNewpwd.setVisibility(View.VISIBLE);
        } else {
            //如果Parent为RelativeLayout 并且有居中控件, 此方法只会让控件不可视
            mTvNewpwd.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showAccountNumberHintText(String accountHint, boolean isUpdate) {
        // isUpdate chooses between filling in real text, such as a remembered account, and showing
        // only grey hint text.
        if (isUpdate) {
            mEtAccount.setText(accountHint);
        } else {
            mEtAccount.setHint(accountHint);
        }
    }

    @Override
    public void showPwdHintText(String pwdHint, int pwdInputType, int pwdMaxLength) {
        mEtPwdOrCode.setHint(pwdHint);
        mEtPwdOrCode.setInputType(pwdInputType);
        // setFilters replaces every existing filter with this one limit. For example, pwdMaxLength
        // 6 caps both typed and pasted input at 6 characters.
        mEtPwdOrCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdMaxLength)});
    }

    @Override
    public void showPwdOrCode(String pwdOrCode) {
        mEtPwdOrCode.setText(pwdOrCode);
    }

    @Override
    public String getAccount() {
        // Returns the trimmed text, or null if initView has not yet found the field.
        return mEtAccount != null ? mEtAccount.getText().toString().trim() : null;
    }

    @Override
    public String getPwdOrCode() {
        return mEtPwdOrCode != null ? mEtPwdOrCode.getText().toString().trim() : null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                mPresenter.closeApp();
                break;
            case R.id.login_tv_verify_code:
                // The account is trimmed first, so a value such as " 138… " reaches the presenter
                // without its surrounding spaces.
                mPresenter.requestSmsCode(mEtAccount.getText().toString().trim());
                break;
            case R.id.login_tv_newpwd:
                mPresenter.forgetPwd();
                break;
            case R.id.login_btn:
                // Login receives the account and the password or code as trimmed strings; which
                // kind the second field holds depends on the current login way set by the
                // presenter.
                mPresenter.doLogin(mEtAccount.getText().toString().trim(), mEtPwdOrCode.getText().toString().trim());
                break;
            case R.id.login_tv_wechat:
                mPresenter.wechatLogin();
                break;
            case R.id.login_tv_qq:
                mPresenter.tencentQQLogin();
                break;
            case R.id.login_tv_account:
                mPresenter.changeLoginWay();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result before the base class, so third-party login callbacks are
        // handled here.
        mPresenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
