/*
 * Lets the user enter one glycated haemoglobin reading with a time, then saves it through
 * RequestAPIUtil. The time field starts at the current time and changes only through the date-time
 * dialog, whose result comes back in onClickCallBack. Saving runs checkInfo first, which checks
 * the inputs and builds proteinBean; requestAddHba1cRecord then sends that bean, so the two must
 * run in that order. A success callback whose URL ends with the same request code shows a toast
 * and opens the history list.
 */
package com.fenrobex.user.module.sugarmore.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.plus.activity.SugarHba1cListActivity;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugarmore.api.bean.ProteinBean;
import com.fenrobex.user.module.sugarmore.api.request.DoSugarProteinRequestBean;

/**
 * @Description:糖化血红蛋白录入
 */

public class Hba1cActivity extends BaseActivity implements OnClickCallBackListener {
    /**
     * Set from the "falg" boolean in the "data" bundle extra; when true, finishBack reports
     * RESULT_OK to the caller before closing.
     */
    private boolean isSetResult = false;
    private EditText met_value;//血红蛋白
    private EditText time_et;
    private Button mbtn_confirm;//保存

    /**
     * Built only by checkInfo, and only after every check passes; requestAddHba1cRecord sends
     * whatever it holds at that moment.
     */
    private ProteinBean proteinBean;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hba1c_protein);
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
        setTitle(getString(R.string.hba1c_title));
        setTitleLeft();
        setTitleRight(getString(R.string.history_record));
    }

    @Override
    public void initView() {
        mbtn_confirm = (Button) findViewById(R.id.center_btn_confirm);
        met_value = (EditText) findViewById(R.id.tg_etp);
        time_et = (EditText) findViewById(R.id.time_et);
        // Prefills the current time in the yyyy-MM-dd HH:mm form, which checkInfo later extends
        // with seconds.
        time_et.setText(TimeUtil.getInstance().getStandardDate("yyyy-MM-dd HH:mm"));
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            isSetResult = bundle.getBoolean("falg", false);
        }
    }

    @Override
    public void setListener() {
        mbtn_confirm.setOnClickListener(this);
        time_et.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finishBack();
                break;
            case R.id.btn_right:
                skip(SugarHba1cListActivity.class, false);
                break;
            case R.id.center_btn_confirm://保存
                if (checkInfo()) {
                    requestAddHba1cRecord();
                }
                break;
            case R.id.time_et:
                // Passes this activity as the callback and 1 as the type; onClickCallBack acts
                // only on a bundle whose "type" is 1.
                DialogUtil.showDateTimeDialog(this, 0, getString(R.string.basic_cancel), getString(R.string.basic_confirm),
                        this, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickCallBack(Bundle bundle) {
        int type = bundle.getInt("type");
        if (type == 1) {
            int YEAR = bundle.getInt("year");
            int MONTH = bundle.getInt("month");
            int DAY = bundle.getInt("day");
            int HOUR = bundle.getInt("hour");
            int MINUTE = bundle.getInt("minute");
            StringBuffer buffer = new StringBuffer();
            buffer.append(YEAR);
            buffer.append("-");
            buffer.append(StringUtil.formatnum(MONTH, "00"));
            buffer.append("-");
            buffer.append(StringUtil.formatnum(DAY, "00"));
            // The date is checked alone first with no pattern, then again with hours and minutes
            // and the minute pattern; if either check reports a time after today, a toast is shown
            // and the field keeps its previous value.
            if (TimeUtil.getInstance().afterToday(buffer.toString(), null)) {
                ToastUtil.showToast(getString(R.string.check_time_future_error));
                buffer.setLength(0);
                return;
            }
            buffer.append(" ");
            buffer.append(StringUtil.formatnum(HOUR, "00"));
            buffer.append(":");
            buffer.append(StringUtil.formatnum(MINUTE, "00"));
            if (TimeUtil.getInstance().afterToday(buffer.toString(), "yyyy-MM-dd HH:mm")) {
                ToastUtil.showToast(getString(R.string.check_time_future_error));
                buffer.setLength(0);
                return;
            }
            time_et.setText(buffer.toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through finishBack, so the result code is set the same way as for the
        // left title button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回
     */
    public void finishBack() {
        if (isSetResult) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public <T> void onSuccessCallBack(T params, String requestURL) {
        super.onSuccessCallBack(params, requestURL);
        // 130115 is the same code that requestAddHba1cRecord uses to build and send the save, so
        // only that request reacts here.
        if (requestURL.endsWith(String.valueOf(130115))) {
            ToastUtil.showToast(getString(R.string.basic_record_save_success));
            skip(SugarHba1cListActivity.class, true);
        }
    }

    @Override
    public void onFailureCallBack(String failMsg, String requestURL) {
        super.onFailureCallBack(failMsg, requestURL);
        if (requestURL.endsWith(String.valueOf(130115))) {
        }
    }


    /**
     * 新增糖蛋白记录
     */
    private void requestAddHba1cRecord() {
        // Relies on proteinBean having just been built by a checkInfo call that returned true.
        DoSugarProteinRequestBean requestBean = new DoSugarProteinRequestBean(130115,
                GlobeConfig.getPatientId(), proteinBean);
        RequestAPIUtil.requestAPIV4(this, requestBean, CommonResponseBean.class, true, Integer.valueOf(130115));
    }


    /**
     * 校验基础信息
     */
    private boolean checkInfo() {
        String value = met_value.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            ToastUtil.showToast(getString(R.string.check_recordvalue_notnull));
            return false;
        }
        // Only text that StringUtil.pureNum accepts reaches Float.valueOf below, so the parse
        // works on pre-checked input.
        if (!StringUtil.pureNum(value)) {
            ToastUtil.showToast(getString(R.string.check_recordvalue_correct));
            return false;
        }
        float val = Float.valueOf(value);
        // Accepts values above 0 and up to 100. For example, 7.5 passes, while 0 and 100.5 show
        // the format toast.
        if (val <= 0 || val > 100) {
            ToastUtil.showToast(getString(R.string.check_hba1c_format));
            return false;
        }
        String time = time_et.getText().toString();
        if (TextUtils.isEmpty(time)) {
            ToastUtil.showToast(getString(R.string.check_recordvalue_time));
            return false;
        }
        // A new record is sent with id 0 and an empty remark. Appending ":00" adds zero seconds,
        // so the yyyy-MM-dd HH:mm field text becomes yyyy-MM-dd HH:mm:ss.
        proteinBean = new ProteinBean();
        proteinBean.setId(0);
        proteinBean.setRemark("");
        proteinBean.setTime(time + ":00");
        proteinBean.setValue(val);
        return true;
    }

}
