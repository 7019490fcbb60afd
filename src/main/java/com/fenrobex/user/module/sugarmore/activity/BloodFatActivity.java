/*
 * Collects four blood-fat readings and a measurement time, checks them, and saves them as one
 * record through RequestAPIUtil. A confirm click runs checkInfo, which builds the BloodFatBean
 * that requestAddBloodFat then sends, so the check must pass before the request goes out. The time
 * field starts at the current minute and can be replaced through a date-time dialog; the picked
 * values come back through onClickCallBack, which rejects future times. After a successful save
 * the list screen opens. When the screen was launched with the "falg" flag, leaving it hands the
 * last built bean back to the caller.
 */
package com.fenrobex.user.module.sugarmore.activity;

import android.content.Intent;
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
import com.fenrobex.user.module.plus.activity.BloodFatListActivity;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugarmore.api.bean.BloodFatBean;
import com.fenrobex.user.module.sugarmore.api.request.DoBloodFatRequestBean;

public class BloodFatActivity extends BaseActivity implements OnClickCallBackListener {

    private Button mbtn_confirm;
    private EditText tg_et, ce_et, hdl_et, ldl_et;
    /**
     * Stays null until checkInfo passes, so finishBack can return a null bean if nothing was
     * validated.
     */
    private BloodFatBean proteinBean;
    /**
     * Read in initData from the "falg" key of the "data" bundle, and decides whether finishBack
     * sets a result.
     */
    private boolean isSetResult = false;

    private EditText time_et;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hba1c);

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
        setTitle(getString(R.string.bloodfat_title));
        setTitleLeft();
        setTitleRight(getString(R.string.history_record));
    }

    @Override
    public void initView() {
        mbtn_confirm = findViewById(R.id.center_btn_confirm);

        tg_et = findViewById(R.id.tg_et);
        ce_et = findViewById(R.id.ce_et);
        hdl_et = findViewById(R.id.hdl_et);
        ldl_et = findViewById(R.id.ldl_et);

        time_et = findViewById(R.id.time_et);
        // Prefilled in minute precision, the same "yyyy-MM-dd HH:mm" shape that onClickCallBack
        // writes and that checkInfo extends with ":00" seconds.
        time_et.setText(TimeUtil.getInstance().getStandardDate("yyyy-MM-dd HH:mm"));
    }

    @Override
    public void initData() {
        Bundle data = getIntent().getBundleExtra("data");
        if (data != null) {
            // If the bundle or the key is missing, the flag stays false and no result is returned.
            isSetResult = data.getBoolean("falg", false);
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
                skip(BloodFatListActivity.class, false);
                break;
            case R.id.center_btn_confirm:
                if (checkInfo()) {
                    requestAddBloodFat();
                }
                break;
            case R.id.time_et:
                // The passed listener is this activity, and onClickCallBack only acts on type 1,
                // the value passed last here.
                DialogUtil.showDateTimeDialog(this, 0, getString(R.string.basic_cancel), getString(R.string.basic_confirm), this, 1);

                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through finishBack, so a result can be set before the superclass
        // handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wraps proteinBean in a bundle under "data" and stores it on the launching intent under the
     * same key, so the caller reads it back the way it passed its own extras.
     */
    public void finishBack() {
        if (isSetResult) {
            Bundle data = new Bundle();
            data.putSerializable("data", proteinBean);
            Intent intent = getIntent();
            intent.putExtra("data", data);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public <T> void onSuccessCallBack(T result, String actionId) {
        super.onSuccessCallBack(result, actionId);
        // The action id is matched by suffix against the same number that requestAddBloodFat
        // passes as its request tag.
        if (actionId.endsWith(String.valueOf(130113))) {
            ToastUtil.showToast(getString(R.string.basic_record_save_success));
            skip(BloodFatListActivity.class, true);
        }
    }

    @Override
    public void onFailureCallBack(String actionId, String resultNote) {
        super.onFailureCallBack(actionId, resultNote);
        if (resultNote.endsWith(String.valueOf(130113))) {

        }
    }

    @Override
    public void onClickCallBack(Bundle data) {
        // Builds the text step by step and checks it for the future as it grows; for example,
        // month 3, day 5, hour 9 and minute 7 become "-03-05", then " 09", then ":07".
        int type = data.getInt("type");

        if (type == 1) {
            int year = data.getInt("year");
            int month = data.getInt("month");
            int day = data.getInt("day");
            int hour = data.getInt("hour");
            int minute = data.getInt("minute");
            StringBuffer buffer = new StringBuffer();
            buffer.append(year);
            buffer.append("-");
            buffer.append(StringUtil.formatnum(month, "00"));
            buffer.append("-");
            buffer.append(StringUtil.formatnum(day, "00"));

            // First compares the day alone, so any later day is rejected before the hour is looked
            // at.
            if (TimeUtil.getInstance().afterToday(buffer.toString(), null)) {
                ToastUtil.showToast(getString(R.string.check_time_future_error));
                buffer.setLength(0);
                return;
            }
            buffer.append(" ");
            buffer.append(StringUtil.formatnum(hour, "00"));

            // Then compares to the hour, which also rejects a later hour today; minutes are never
            // compared, so a later minute within the current hour passes.
            if (TimeUtil.getInstance().afterToday(buffer.toString(), "yyyy-MM-dd HH")) {
                ToastUtil.showToast(getString(R.string.check_time_future_error));
                buffer.setLength(0);
                return;
            }
            buffer.append(":");
            buffer.append(StringUtil.formatnum(minute, "00"));
            // The field changes only after both checks pass; on rejection the earlier time stays.
            time_et.setText(buffer.toString());
        }
    }


    private void requestAddBloodFat() {

        // Sends the bean built by checkInfo with the patient id from GlobeConfig.
        DoBloodFatRequestBean requestBean = new DoBloodFatRequestBean(130113, GlobeConfig.getPatientId(), proteinBean);

        RequestAPIUtil.requestAPIV4(this, requestBean, CommonResponseBean.class, true, 130113);

    }


    private boolean checkInfo() {
        String tg = StringUtil.StrTrim(tg_et.getText().toString().trim());
        String ce = StringUtil.StrTrim(ce_et.getText().toString().trim());
        String hdl = StringUtil.StrTrim(hdl_et.getText().toString().trim());
        String ldl = StringUtil.StrTrim(ldl_et.getText().toString().trim());

        // All four fields must pass pureNum before any parsing; one bad field gives the same
        // message for all.
        if (!StringUtil.pureNum(tg) || !StringUtil.pureNum(ce) || !StringUtil.pureNum(hdl) || !StringUtil.pureNum(ldl)) {
            ToastUtil.showToast(getString(R.string.check_recordvalue_correct));
            return false;
        }

        String time = time_et.getText().toString();
        if (TextUtils.isEmpty(time)) {
            ToastUtil.showToast(getString(R.string.check_recordvalue_time));
            return false;
        }


        // Each value must lie in (0, 100]: 0 and 100.5 are rejected, 100 is accepted.
        float value;
        try {
            value = Float.valueOf(tg);
            float value2 = Float.valueOf(ce);
            float value3 = Float.valueOf(hdl);
            float value4 = Float.valueOf(ldl);

            if (value <= 0 || value > 100) {
                ToastUtil.showToast(getString(R.string.check_bloodfat_format));
                return false;
            }

            if (value2 <= 0 || value2 > 100) {
                ToastUtil.showToast(getString(R.string.check_bloodfat_format));
                return false;
            }

            if (value3 <= 0 || value3 > 100) {
                ToastUtil.showToast(getString(R.string.check_bloodfat_format));
                return false;
            }

            if (value4 <= 0 || value4 > 100) {
                ToastUtil.showToast(getString(R.string.check_bloodfat_format));
                return false;
            }

            // A new bean is built only after all four ranges pass, so a failed check leaves the
            // previous bean in place.
            proteinBean = new BloodFatBean();
            proteinBean.setId(0);
            proteinBean.setRemark("");
            // The tg field goes into value and the ce field into cholesterol.
            proteinBean.setValue(value);
            proteinBean.setCholesterol(value2);
            proteinBean.setHdl(value3);
            proteinBean.setLdl(value4);
            // Adds seconds, so "HH:mm" becomes "HH:mm:00".
            proteinBean.setTime(time + ":00");

        } catch (Exception e) {
            // Any parse failure from Float.valueOf shows the same format message as an
            // out-of-range value.
            ToastUtil.showToast(getString(R.string.check_bloodfat_format));
            return false;
        }

        return true;
    }

}
