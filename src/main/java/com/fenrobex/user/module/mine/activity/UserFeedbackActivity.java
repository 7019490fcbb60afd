/*
 * Collects free-text feedback and sends it with the patient id when the title bar's right button
 * is tapped; blank or whitespace-only text is refused with a toast. The activity watches its own
 * text field and keeps the live character count in mtv_now. A success reply tagged 101010 shows a
 * confirmation and closes the screen, while failures fall through to BaseActivity.
 */
package com.fenrobex.user.module.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.mine.api.request.UserFeedbackRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

/**
 * 用户反馈
 */
public class UserFeedbackActivity extends BaseActivity implements TextWatcher {
    private EditText met_content;
    private TextView mtv_now;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_userfeedback);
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
        // The right title button is the upload action, handled in onClick through R.id.btn_right.
        setTitleRight(getString(R.string.basic_upload));
        setTitle(getString(R.string.mine_setting_feedback));
    }

    @Override
    public void initView() {
        met_content = (EditText) findViewById(R.id.feedback_et_describe);
        mtv_now = (TextView) findViewById(R.id.feedback_tv_now);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        // The activity is its own TextWatcher, so every edit to the text field refreshes the
        // counter.
        met_content.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                // The trimmed text is both what gets checked and what gets sent.
                String content = met_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast(getString(R.string.mine_feedback_nocontent));
                } else {
                    requestFeedBack(content);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        super.onSuccessCallBack(t, tag);
        if (tag.endsWith(String.valueOf(101010))) {
            ToastUtil.showToast(getString(R.string.mine_feedback_success));
            finish();
        }
    }

    @Override
    public void onFailureCallBack(String failureMsg, String tag) {
        super.onFailureCallBack(failureMsg, tag);
    }

    //意见反馈
    private void requestFeedBack(String content) {
        UserFeedbackRequestBean request = new UserFeedbackRequestBean(content, GlobeConfig.getPatientId());
        // Request id 101010 comes back as the tag suffix that onSuccessCallBack matches.
        RequestAPIUtil.requestAPI(this, request, CommonResponseBean.class, true, 101010);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This shows the length before the edit, and afterTextChanged then overwrites it with the
        // length after, so the counter settles on the new length.
        int length = s != null ? s.length() : 0;
        mtv_now.setText(StringUtil.formatnum(length, "00"));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s != null ? s.length() : 0;
        mtv_now.setText(StringUtil.formatnum(length, "00"));
    }
}
