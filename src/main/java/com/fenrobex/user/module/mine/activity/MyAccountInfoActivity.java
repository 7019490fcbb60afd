/*
 * Shows the signed-in patient's account screen, where the user can change the phone number or
 * password, manage delivery addresses, log out, and bind or unbind QQ and WeChat accounts.
 * onCreate builds the views, then initData reads the cached patient from GlobeConfig to label each
 * row; the bound state comes from whether the trimmed open ID is empty. Tapping an unbound QQ row
 * runs Tencent login, or reuses a valid session to fetch the nickname, and then sends the bind
 * request 100208; tapping a bound row asks for confirmation and sends the unbind request 100209.
 * onSuccessCallBack matches the tag suffix, updates the patient, saves it and refreshes the label.
 * A "bind_wei" broadcast marks WeChat as bound.
 */
package com.fenrobex.user.module.mine.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.login.activity.LoginCodeActivity;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.mine.api.request.BindRequestBean;
import com.fenrobex.user.module.mine.api.request.UnBindRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ReceiveAddressManageActivity;
import com.fenrobex.user.wxapi.WXEntryActivity;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号信息
 *
 */
public class MyAccountInfoActivity extends BaseActivity {
    private LinearLayout layout_phone, layout_pwd, layout_qq, layout_weixin;
    private LinearLayout layout_address;
    private TextView tv_phone, tv_update, tv_qq_bind, tv_wei_bind;
    private Button btn_exit;
    /**
     * Taken from GlobeConfig in initData. Bind and unbind results change this object and then
     * write it back to both DataModule and GlobeConfig.
     */
    private PatientBean patient;
    /**
     * The QQ flow fills openId and qqNickName, and onSuccessCallBack reads them when 100208
     * succeeds. They must therefore be set before that request returns.
     */
    private String wxNickName, qqNickName, openId;
    /**
     * Scope requested from Tencent when the QQ login is started from the QQ row.
     */
    private static final String QQ_ACTION = "get_user_info";
    private Tencent mTencent;
    /**
     * Set on every QQ or WeChat row tap, and by the QQ login listener. A successful unbind clears
     * the QQ fields only when this is 2; any other value clears the WeChat fields.
     */
    private int type = 0;// 1是微信，2是qq

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_myaccountinfo);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a number changed on another screen shows when the user
        // comes back.
        tv_phone.setText(GlobeConfig.getMobile());
        registerBoradcastReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set to null after unregistering, so the receiver is never unregistered twice.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    @Override
    public void initTitle() {
        setTitle(getString(R.string.mine_account));
        setTitleLeft();
    }

    @Override
    public void initView() {
        layout_phone = (LinearLayout) findViewById(R.id.myaccountinfo_layout_mobile);
        layout_pwd = (LinearLayout) findViewById(R.id.myaccountinfo_layout_pwd);
        layout_qq = (LinearLayout) findViewById(R.id.myaccountinfo_layout_qq);
        // The QQ and WeChat rows share one row layout, so each row's right-hand text view is
        // looked up inside that row. It shows the bound or unbound label.
        tv_qq_bind = (TextView) layout_qq.findViewById(R.id.tv_arrow_right);
        layout_weixin = (LinearLayout) findViewById(R.id.myaccountinfo_layout_wei);
        tv_wei_bind = (TextView) layout_weixin.findViewById(R.id.tv_arrow_right);
        // The exit button sits inside an included layout. Its inner id btn is the id that onClick
        // switches on.
        btn_exit = (Button) findViewById(R.id.myaccountinfo_layout_exit).findViewById(R.id.btn);
        layout_address = (LinearLayout) findViewById(R.id.myaccountinfo_layout_address);

    }

    @Override
    public void initData() {
        // Assumes a patient is cached: patient.toString() on the next line dereferences it at
        // once.
        patient = GlobeConfig.getPatient();
        MyUtil.showLog(patient.toString());
        TextView tv_qq_left = (TextView) layout_qq.findViewById(R.id.tv_arrow_left);
        TextView tv_wei_left = (TextView) layout_weixin.findViewById(R.id.tv_arrow_left);
        tv_qq_left.setText("绑定QQ账号");
        tv_wei_left.setText("绑定微信账号");
        layout_phone.setBackgroundColor(Color.TRANSPARENT);
        layout_qq.setBackgroundColor(Color.TRANSPARENT);
        layout_weixin.setBackgroundColor(Color.TRANSPARENT);
        layout_qq.findViewById(R.id.tv_arrow_cuttop).setVisibility(View.GONE);
        layout_qq.findViewById(R.id.tv_arrow_cutbottom).setVisibility(View.GONE);
        layout_weixin.findViewById(R.id.tv_arrow_cuttop).setVisibility(View.GONE);
        layout_weixin.findViewById(R.id.tv_arrow_cutbottom).setVisibility(View.GONE);

        TextView tv = (TextView) layout_phone.findViewById(R.id.tv_arrow_left);
        tv.setText(getString(R.string.mine_accountinfo_name));
        tv_phone = (TextView) layout_phone.findViewById(R.id.tv_arrow_right);

        layout_phone.findViewById(R.id.tv_arrow_cuttop).setVisibility(View.GONE);
        layout_phone.findViewById(R.id.tv_arrow_cutbottom).setVisibility(View.GONE);
        tv_phone.setTextColor(ResLoader.Color(this, R.color.text_blue));
        // The phone and password-update text views both have the id tv_arrow_right. The tag (0 or
        // 1) is how onClick tells them apart.
        tv_phone.setTag(0);

        layout_pwd.setBackgroundColor(Color.TRANSPARENT);
        TextView tv_pwd = (TextView) layout_pwd.findViewById(R.id.tv_arrow_left);
        tv_pwd.setText(getString(R.string.mine_accountinfo_pwd));
        tv_update = (TextView) layout_pwd.findViewById(R.id.tv_arrow_right);
        tv_update.setTextColor(ResLoader.Color(this, R.color.text_blue));
        tv_update.setText(getString(R.string.basic_update));
        tv_update.setTag(1);

        layout_pwd.findViewById(R.id.tv_arrow_cuttop).setVisibility(View.GONE);
        layout_pwd.findViewById(R.id.tv_arrow_cutbottom).setVisibility(View.GONE);

        layout_address.setBackgroundColor(Color.TRANSPARENT);
        TextView tv_address = (TextView) layout_address.findViewById(R.id.tv_arrow_left);
        tv_address.setText(getString(R.string.mine_address));
        layout_address.findViewById(R.id.tv_arrow_cuttop).setVisibility(View.GONE);
        layout_address.findViewById(R.id.tv_arrow_cutbottom).setVisibility(View.GONE);

        btn_exit.setText(getString(R.string.basic_exit));
        ResLoader.setBackgroundDrawable(btn_exit, this, R.drawable.btn_confirm_normal, R.drawable.btn_confirm_pressed, 0);
        // Bound means the open ID is non-empty after StrTrim, so an ID made only of spaces shows
        // as unbound.
        if (StringUtil.StrTrim(patient.getOpenId()).length() > 0)
            tv_qq_bind.setText("已绑定");
        else
            tv_qq_bind.setText("未绑定");
        if (StringUtil.StrTrim(patient.getWxOpenId()).length() > 0)
            tv_wei_bind.setText("已绑定");
        else
            tv_wei_bind.setText("未绑定");
    }

    @Override
    public void setListener() {
        // tv_update and tv_phone reach the same onClick case because they share an id. The QQ and
        // WeChat right-hand views get no listener; their whole rows do.
        btn_exit.setOnClickListener(this);
        tv_update.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        layout_address.setOnClickListener(this);
        layout_qq.setOnClickListener(this);
        layout_weixin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_arrow_right:
                // A view without a tag falls back to 0 and opens the account-change screen.
                Integer tag = (Integer) v.getTag();
                if (tag == null)
                    tag = 0;
                if (tag == 0) {
                    skip(ChangAccountActivity.class, false);
                } else if (tag == 1) {
                    // Registers this activity in the shared activityMap, under UpdatePwdActivity's
                    // class name, before opening that screen.
                    DataModule.getInstance().activityMap.put(UpdatePwdActivity.class.getName(),
                            this);
                    skip(UpdatePwdActivity.class, false);
                }
                break;
            case R.id.btn:
                logout(this);
                break;
            case R.id.myaccountinfo_layout_address:
                ReceiveAddressManageActivity.start(this, false);
                break;
            case R.id.myaccountinfo_layout_wei:
                // Recorded before branching so that the unbind result is applied to WeChat.
                type = 1;
                // Reads the patient from GlobeConfig. After any bind or unbind, GlobeConfig holds
                // the same object as the patient field.
                if (StringUtil.StrTrim(GlobeConfig.getPatient().getWxOpenId()).length() == 0) {
                    boolean installed = ThirdPartyUtil.getWechat(getApplicationContext(), true).isWXAppInstalled();
                    if (installed) {
                        // The WeChat SDK delivers its auth response to WXEntryActivity rather than
                        // here. So the action flag and the registerInfoMap entry keyed "101" must
                        // be set before sendReq.
                        WXEntryActivity.currentAction = 1;
                        DataModule.getInstance().registerInfoMap.put(String.valueOf(101), this);
                        final SendAuth.Req req = new SendAuth.Req();
                        // Asks WeChat for user-info scope. The state string is returned unchanged
                        // in the auth response.
                        req.scope = "snsapi_userinfo";
                        req.state = "com.fenrobex.user";
                        ThirdPartyUtil.getWechat(getApplicationContext(), true).sendReq(req);
                    } else {
                        ToastUtil.showToast(getString(R.string.wx_install_first));
                    }
                } else {
                    // The confirmation text includes the WeChat nickname when one is stored;
                    // otherwise it shows only the question.
                    DialogUtil.confirmDialog(this, StringUtil.StrTrim(GlobeConfig.getPatient().getWxNickName()).length() > 0 ? "是否解除绑定?\n微信：" + GlobeConfig.getPatient().getWxNickName() : "是否解除绑定?", getString(R.string.basic_confirm), getString(R.string.basic_cancel), new DialogUtil.ConfirmDialog() {
                        @Override
                        public void onOKClick(Bundle bundle) {
                            requestUnBind(1);
                        }

                        @Override
                        public void onCancleClick() {
                        }
                    }).show();
                }
                break;
            case R.id.myaccountinfo_layout_qq:
                type = 2;
                if (StringUtil.StrTrim(GlobeConfig.getPatient().getOpenId()).length() == 0) {
                    // Without a valid Tencent session, login opens the QQ flow. Its result returns
                    // through onActivityResult to BaseIuiListener1, which sends the bind request.
                    if (!ThirdPartyUtil.getTencent(MyApplication.getInstance().getApplicationContext()).isSessionValid()) {
                        ThirdPartyUtil.getTencent(MyApplication.getInstance().getApplicationContext()).login(MyAccountInfoActivity.this, QQ_ACTION, BaseIuiListener1);
                    }else {
                        type=2;
                        // With a valid session, the saved openid is reused and the nickname is
                        // fetched first. The bind request is sent from that fetch's callback.
                        String openID = DataModule.getInstance().getTencentOpenId();
                        openId = openID;
                        requestUserInfoFromTencent();
                    }
                } else {

                    DialogUtil.confirmDialog(this, StringUtil.StrTrim(GlobeConfig.getPatient().getQqNickName()).length() > 0 ? "是否解除绑定?\nQQ:" + GlobeConfig.getPatient().getQqNickName() : "是否解除绑定?", getString(R.string.basic_confirm), getString(R.string.basic_cancel), new DialogUtil.ConfirmDialog() {
                        @Override
                        public void onOKClick(Bundle bundle) {
                            requestUnBind(2);
                        }

                        @Override
                        public void onCancleClick() {
                        }
                    }).show();

                }
                break;
        }
    }


    /***
     * 解绑接口
     * type 1是微信， 2是qq
     */
    private void requestUnBind(int type) {
        // The final argument is the response tag. onSuccessCallBack recognises the result by the
        // tag ending in 100209.
        RequestAPIUtil.requestAPIV4(this, new UnBindRequestBean(type, 100209, patient.getId()), BaseRespone.class, true, Integer.valueOf(100209));
    }

    /***
     * 绑定接口
     * type 1是微信， 2是qq
     */
    private void requestQuickLogin(String openID, String name, int type) {
        // Only the QQ paths call this method, so a 100208 success is always handled as a QQ bind.
        RequestAPIUtil.requestAPIV4(this, new BindRequestBean(openID, name, type, 100208, patient.getId()), BaseRespone.class, true, Integer.valueOf(100208));
    }


    /**
     * 退出登录
     */
    private void logout(Context context) {
        // All logout steps share one try block. If one step throws, the later steps in the block
        // are skipped, but the catch lets the finish and navigation below still run.
        try {
            GlobeConfig.logout();
            ThirdPartyUtil.getTencent(context).logout(context);
            ThirdPartyUtil.getWechat(context, true).unregisterApp();
            ThirdPartyUtil.doNIMLogout();
            DataModule.getInstance().setLoginStatus(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If no activity is stored under this class name, the null cast passes and finish()
        // throws. The exception is swallowed, and activityMap is then left uncleared.
        try {
            ((Activity) DataModule.getInstance().activityMap
                    .get(MyAccountInfoActivity.class.getName())).finish();
            DataModule.getInstance().activityMap.clear();
        } catch (Exception e) {
        }
        skip(LoginCodeActivity.class, true);
    }

    @Override
    public <T> void onSuccessCallBack(T response, String tag) {
        super.onSuccessCallBack(response, tag);

        // Matched with endsWith on the request code given as the tag. The bind branch saves the
        // openId and qqNickName fields captured during the QQ flow.
        if (tag.endsWith(String.valueOf(100208))) {//绑定
            patient.setOpenId(openId);
            patient.setQqNickName(qqNickName);
            DataModule.getInstance().saveLoginedUserInfo(patient);
            GlobeConfig.setPatient(patient);
            tv_qq_bind.setText("已绑定");

        } else if (tag.endsWith(String.valueOf(100209))) { //解绑
            // Uses the type from the most recent row tap or login callback to decide which open ID
            // to clear.
            if (type == 2) {
                patient.setOpenId("");
                DataModule.getInstance().saveLoginedUserInfo(patient);
                GlobeConfig.setPatient(patient);
                tv_qq_bind.setText("未绑定");
            } else {
                patient.setWxOpenId("");
                DataModule.getInstance().saveLoginedUserInfo(patient);
                GlobeConfig.setPatient(patient);
                tv_wei_bind.setText("未绑定");
            }

        }
    }

    //接收广播
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Changes only the WeChat label. This receiver does not touch the stored patient.
            if (intent.getAction().equals("bind_wei")) {
                tv_wei_bind.setText("已绑定");
            }
        }
    };

    //开始注册广播接受者
    public void registerBoradcastReceiver() {
        // The filter matches only the "bind_wei" action.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("bind_wei");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyAccountInfoActivity.class));
    }


    /**
     * Used both when starting the Tencent login and when forwarding its activity result. A
     * completed login saves the token and then binds QQ.
     */
    private IUiListener BaseIuiListener1 = new IUiListener() {
        @Override
        public void onCancel() {
            MyUtil.showLog("com.fenrobex.user.module.mine.activity.MyAccountInfoActivity.onCancel.[]");
            ToastUtil.showToast(getString(R.string.login_canceled));
        }

        @Override
        public void onComplete(Object arg0) {
            MyUtil.showLog("com.fenrobex.user.module.mine.activity.MyAccountInfoActivity.onComplete.[arg0]");
            doComplete((JSONObject) arg0);
        }

        public void doComplete(JSONObject values) {
            // This local openId shadows the field. The field is assigned separately below, before
            // the bind request.
            String openId = values.optString("openid");
            MyUtil.showLog("com.fenrobex.user.module.mine.activity.MyAccountInfoActivity.doComplete.[openid = " + openId);
            String expires = values.optString("expires_in");
            String accessToken = values.optString("access_token");
            // A missing expires_in becomes "0", so the expiry is the current time. For "7776000",
            // the expiry is now plus 7,776,000,000 ms (90 days). A non-numeric value makes
            // parseLong throw.
            expires = "".equals(expires) ? "0" : expires;
            long tokenExpires = System.currentTimeMillis() + Long.parseLong(expires) * 1000L;
            LoginDataUtil.getInstance().saveTencentQuickLoginInfo(openId, tokenExpires, accessToken);
            type = 2;
            // Stored in the field because onSuccessCallBack writes this value into the patient
            // when the bind succeeds.
            MyAccountInfoActivity.this.openId = values.optString("openid");
            // This path does not fetch user info, so qqNickName holds whatever an earlier fetch
            // set, or null.
            requestQuickLogin(MyAccountInfoActivity.this.openId, qqNickName, type);
        }

        @Override
        public void onError(UiError e) {
            MyUtil.showLog("com.fenrobex.user.module.mine.activity.MyAccountInfoActivity.onError.[e] " + e);
            // Shows the SDK's error message to the user. No bind request is sent.
            ToastUtil.showToast(e.errorMessage);
        }
    };


    /**
     * 获取用户QQ信息（从腾讯）
     */
    private void requestUserInfoFromTencent() {
        // Builds the UserInfo request from the token of the current Tencent session.
        mTencent = ThirdPartyUtil.getTencent(getApplicationContext());
        QQToken qqToken = mTencent.getQQToken();
        UserInfo info = new UserInfo(getApplicationContext(), qqToken);
        info.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                MyUtil.showLog("qq用户信息获取到了 " + o);
                try {
                    // getString throws JSONException when nickname is absent. In that case the
                    // exception is only printed and no bind request is sent.
                    qqNickName = ((JSONObject) o).getString("nickname");
                    MyUtil.showLog("com.fenrobex.user.module.mine.activity.MyAccountInfoActivity.onComplete.[o = " + o + " ; qqNickName = " + qqNickName);
                    requestQuickLogin(openId, qqNickName, type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {
                MyUtil.showLog("获取错误：" + uiError.errorDetail + "===" + uiError.errorCode + "===" + uiError.errorMessage);
                // On error the bind is still requested, using whatever nickname is already held,
                // possibly null.
                requestQuickLogin(openId, qqNickName, type);
            }

            @Override
            public void onCancel() {
                // Cancelling sends no bind request.
                MyUtil.showLog("取消获取");
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyUtil.showLog("com.fenrobex.user.module.mine.activity.MyAccountInfoActivity.onActivityResult.[requestCode = " + requestCode + ", resultCode = " + resultCode + ",  data = " + data);
        // Results with this request code are passed to the Tencent SDK, which reports them to
        // BaseIuiListener1.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, BaseIuiListener1);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
