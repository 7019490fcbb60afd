/*
 * Lets the user edit the lower and upper blood sugar bounds for before and after meals and save
 * them to the server. On create it fills four text fields from the bounds stored by SugarUtil.
 * When the launch intent has extras, it also asks the server for the current bounds (request
 * 130104), stores them and refills the fields. Save runs checkData(), which validates the fields
 * and builds uplowList; updateSugarBound() then sends that list (request 20206), and on success
 * the same list is stored locally, RESULT_OK is set and the screen closes.
 */
package com.fenrobex.user.module.sugar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.UplowValueBean;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.login.activity.SplashScreenActivity;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.api.request.UpdateUplowValueRequestBean;
import com.fenrobex.user.module.sugar.api.response.UplowValueResponseBean;
import com.fenrobex.user.module.sugar.util.SugarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SetSugarBoundActivity extends BaseActivity {
    
    private EditText et_before_down;
    private EditText et_before_up;
    private EditText et_after_down;
    private EditText et_after_up;
    /**
     * Filled only by checkData() and read by updateSugarBound() and the 20206 success path; after
     * a passing check it holds the before-meal entry, then the after-meal entry.
     */
    private List<UplowValueBean> uplowList = new ArrayList<UplowValueBean>();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setsugarbound);
        initTitle();
        initView();
        initData();
        setListener();
        // Runs after initData(), so the locally stored bounds show at once and are replaced when
        // the 130104 reply arrives.
        printKeyValue();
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
        setTitle(getString(R.string.sugar_bound_title));
        setTitleLeft();
        setTitleRight(getString(R.string.basic_save));
    }
    
    @Override
    public void initView() {
        et_before_down = (EditText)findViewById(R.id.sugar_bound_et_before_down);
        et_before_up = (EditText)findViewById(R.id.sugar_bound_et_before_up);
        et_after_down = (EditText)findViewById(R.id.sugar_bound_et_after_down);
        et_after_up = (EditText)findViewById(R.id.sugar_bound_et_after_up);
    }
    
    @Override
    public void initData() {
        // The array order is 0 before-meal upper, 1 before-meal lower, 2 after-meal upper, 3
        // after-meal lower. Each value is shown with one decimal, so 7 becomes "7.0", and
        // Locale.US keeps a dot as the decimal mark so Float.valueOf can parse the text back.
        float[] sugarBoundInfo = SugarUtil.getSugarBound();
        //before
        et_before_down.setText(String.format(Locale.US, "%.1f", sugarBoundInfo[1]));//0:beforeUp,1:beforeDown,2:afterUp,3:afterDown
        et_before_up.setText(String.format(Locale.US, "%.1f", sugarBoundInfo[0]));
        //after
        et_after_down.setText(String.format(Locale.US, "%.1f", sugarBoundInfo[3]));
        et_after_up.setText(String.format(Locale.US, "%.1f", sugarBoundInfo[2]));
    }
    
    @Override
    public void setListener() {
    
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_left:
                // When GlobeConfig.restart is 0 the splash screen is started before closing;
                // otherwise the screen just closes.
                if (GlobeConfig.restart == 0) {
                    Intent it = new Intent(SetSugarBoundActivity.this, SplashScreenActivity.class);
                    startActivity(it);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.btn_right:
                if (checkData()) {
                    updateSugarBound();
                }
                break;
        }
    }
    
    private boolean checkData() {
        // Cleared first so that each check starts from an empty list and a repeated save never
        // sends duplicate entries.
        uplowList.clear();
        String beforeDown = et_before_down.getText().toString().trim();
        if (!isValid(beforeDown)) {
            ToastUtil.showToast(getString(R.string.sugar_bound_value_format));
            return false;
        }
        UplowValueBean bean = new UplowValueBean();
        bean.setLower(Float.valueOf(beforeDown));
        bean.setLimit(2);//餐前2，餐后3
        String beforeUp = et_before_up.getText().toString().trim();
        if (!isValid(beforeUp)) {
            ToastUtil.showToast(getString(R.string.sugar_bound_value_format));
            return false;
        }
        // The lower bound must be strictly below the upper: 4.0 with 4.0 is rejected with the
        // range message, while 3.9 with 7.0 passes.
        if (Float.valueOf(beforeDown) >= Float.valueOf(beforeUp)) {
            ToastUtil.showToast(getString(R.string.sugar_bound_value_valid));
            return false;
        }
        bean.setUpper(Float.valueOf(beforeUp));
        // The before-meal bean is added only after both of its values pass. If a later check
        // fails, the list may hold just this entry, but false is returned and nothing is sent.
        uplowList.add(bean);
    
    
        String afterDown = et_after_down.getText().toString().trim();
        if (!isValid(afterDown)) {
            ToastUtil.showToast(getString(R.string.sugar_bound_value_format));
            return false;
        }
        UplowValueBean aftereBean = new UplowValueBean();
        aftereBean.setLower(Float.valueOf(afterDown));
        aftereBean.setLimit(3);//餐前2，餐后3
        String afterUp = et_after_up.getText().toString().trim();
        if (!isValid(afterUp)) {
            ToastUtil.showToast(getString(R.string.sugar_bound_value_format));
            return false;
        }
        if (Float.valueOf(afterDown) >= Float.valueOf(afterUp)) {
            ToastUtil.showToast(getString(R.string.sugar_bound_value_valid));
            return false;
        }
        aftereBean.setUpper(Float.valueOf(afterUp));
        uplowList.add(aftereBean);
        return true;
    }
    
    /**
     * 判断血糖界限值是否合法（大于0且小于25）
     *
     * @param str
     * @return
     */
    private boolean isValid(String str) {
        
        // Checks run in this order: empty text, then StringUtil.pureNum, then the range. The value
        // must lie strictly between 0 and 25, so both 0 and 25 fail.
        if (TextUtils.isEmpty(str))
            return false;
        
        if (!StringUtil.pureNum(str))
            return false;
        
        Float f = Float.valueOf(str);
        
        if (f <= 0f)
            return false;
        
        if (f >= 25f)
            return false;
        
        return true;
    }
    
    private void updateSugarBound() {
        // Tag 20206 identifies this reply in onSuccessCallBack; the list sent is the one that
        // checkData() has just built.
        RequestAPIUtil.requestAPI(SetSugarBoundActivity.this, this, new UpdateUplowValueRequestBean(uplowList), CommonResponseBean.class, true, Integer.valueOf(20206));
    }
    
    private void getUpLowValue() {
        RequestAPIUtil.requestAPIV4(this, new CommonRequestBean(130104, GlobeConfig.getPatientId(), 0), UplowValueResponseBean.class,
                true, Integer.valueOf(130104));
    }
    
    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        super.onSuccessCallBack(t, tag);
        // Replies are matched by the tag ending with the request number: 130104 for the fetch and
        // 20206 for the save.
        if (tag.endsWith(String.valueOf(130104))) {
            
            // Stores the server's bounds through SugarUtil, then initData() reloads the fields
            // from that storage.
            SugarUtil.analysisSaveSugarBound(((UplowValueResponseBean) t).getUplowList());
            initData();
            
        } else if (tag.endsWith(String.valueOf(20206))) {
    
            // Local bounds change only after the server accepts the save, so a failed save leaves
            // them as they were.
            SugarUtil.analysisSaveSugarBound(uplowList);
    
            ToastUtil.showToast(getString(R.string.basic_update_success));
    
            setResult(RESULT_OK);
    
            finish();
        }
    }
    
    @Override
    public void onFailureCallBack(String error, String tag) {
        super.onFailureCallBack(error, tag);
        // Neither request has its own failure handling here; only the base class's
        // onFailureCallBack runs.
        if (tag.endsWith(String.valueOf(130104))) {
        
        } else if (tag.endsWith(String.valueOf(20206))) {
        
        }
    }
    
    private void printKeyValue() {
        // Any extras at all trigger the server fetch; with none, only the locally stored bounds
        // are shown.
        if (getIntent().getExtras() != null) {
            getUpLowValue();
        }
    }
}
