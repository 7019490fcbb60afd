/*
 * Shows and edits the basic details for a sugar plan: name, sex, birth date, height, weight and
 * labour intensity. The form is filled from a SchemeInputBasicBean passed in the intent, or from
 * the global patient profile if no bean is passed. onCreate builds the views before initData,
 * because showUser writes into them. Taps on a field open a DialogUtil dialog that reports back
 * through onClickCallBack, which updates both the field and its text view. The submit button
 * validates the form, sends the bean under request key 101801, and on success returns the bean as
 * the result, posts an EventBus event and closes.
 */
package com.fenrobex.user.module.sugar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.common.enums.ChooseType;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.calendar.DateUtils;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.api.bean.SchemeInputBasicBean;
import com.fenrobex.user.module.sugar.api.request.DoSchemeBasicInfoRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

public class SugarPlanBasicInfoActivity extends BaseActivity implements
        OnClickCallBackListener {

    /**
     * Pattern used to parse the stored birth date and to format today's date when none is stored.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Birth date string that submitBasicInfo sends; it is rebuilt in showUser and after each
     * accepted date pick.
     */
    private String birth; // 生日
    private String name;
    /**
     * Sex is coded 0 for the male label and any other value for the female label; it comes from
     * the bean's gender or the index picked in the dialog.
     */
    private int sex; // 性别

    /**
     * Label of the chosen labour intensity; it is shown in the form but not sent.
     */
    private String labour;

    /**
     * A value of 0 means unknown: showUser then leaves the field blank, so the user must pick one
     * before submitting.
     */
    private float currentWeight;
    private int currentHeight;

    private TextView tv_year; //生日

    // 劳动强度
    private TextView tv_labour;

    // 身高
    private TextView tv_height;
    // 体重
    private TextView tv_weight;
    // 性别
    private TextView tv_sex;

    private EditText et_name;

    private Button btn_made;

    /**
     * The one bean that is prefilled, edited on submit and handed back as the activity result.
     */
    private SchemeInputBasicBean mInputBasic;

    /**
     * Birth date parts that the date dialog opens on; they change only when a pick is accepted.
     */
    private String startTime;
    private int startYear;
    private int startMonth;
    private int startDay;
    /**
     * Labour intensity is stored 1-based, one above the row index in R.array.labour, and 0 or an
     * out-of-range value means unset.
     */
    private int laborIntensity;

    public SugarPlanBasicInfoActivity() {
        currentWeight = 0;
        currentHeight = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sugar_basic_plan);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.text_basic_info));
    }

    @Override
    public void initView() {
        et_name = (EditText) findViewById(R.id.myinfo_et_name);
        tv_sex = (TextView) findViewById(R.id.myinfo_tv_sex);
        tv_year = (TextView) findViewById(R.id.myinfo_tv_year);
        tv_height = (TextView) findViewById(R.id.myinfo_tv_height);
        tv_weight = (TextView) findViewById(R.id.myinfo_tv_weight);
        tv_labour = (TextView) findViewById(R.id.myinfo_tv_labour);
        btn_made = (Button) findViewById(R.id.btn_made);

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Callers must put a Bundle under "data"; the bean inside it is optional.
        Bundle bundle = intent.getBundleExtra("data");
        Parcelable para = bundle.getParcelable("data");
        if (para != null && para instanceof SchemeInputBasicBean) {
            mInputBasic = (SchemeInputBasicBean) para;
        }

        // With no bean passed in, defaults come from the global patient, using the real name when
        // it is non-empty and the plain name otherwise.
        if (CheckUtil.isNull(mInputBasic)) {
            mInputBasic = new SchemeInputBasicBean();

            String realName = GlobeConfig.getPatient().getRealName();
            mInputBasic.setName(CheckUtil.isEmpty(realName) ? GlobeConfig
                    .getPatient().getName() : realName);// 设置默认显示
            mInputBasic.setGender(StringUtil.StrTrimInt(GlobeConfig.getPatient()
                    .getSex()));
            mInputBasic.setHeight(StringUtil.StrTrimFloat(GlobeConfig.getPatient().getHeight()));
            mInputBasic.setWeight(StringUtil.StrTrimFloat(GlobeConfig.getPatient().getWeight()));
            mInputBasic.setBirth(GlobeConfig.getPatient().getBirthday());
            mInputBasic.setPatientId(GlobeConfig.getPatientId());
        }

        showUser();

    }

    @Override
    public void setListener() {

        tv_sex.setOnClickListener(this);
        tv_year.setOnClickListener(this);
        tv_height.setOnClickListener(this);
        tv_weight.setOnClickListener(this);
        tv_labour.setOnClickListener(this);
        btn_made.setOnClickListener(this);
    }

    /**
     * Copies the bean into the fields and views, leaving blank any value that has no valid choice
     * yet.
     */
    private void showUser() {
        name = mInputBasic.getName();
        et_name.setText(name);

        currentHeight = (int) mInputBasic.getHeight();
        // A height of 0 or less leaves the view empty, so checkInfo rejects the form until a
        // height is picked.
        if (currentHeight > 0) {
            tv_height.setText(String.format("%dcm", currentHeight));
        }

        sex = mInputBasic.getGender();
        tv_sex.setText(sex == 0 ? getString(R.string.basic_sex_male)
                : getString(R.string.basic_sex_female));
        // The tag keeps the numeric code next to the visible label.
        tv_sex.setTag(sex);

        currentWeight = mInputBasic.getWeight();
        // Weight is left blank when it is 0 or less, so an unknown weight must be picked before
        // checkInfo lets the form through.
        if (currentWeight > 0) {
            tv_weight.setText(String.format("%.0fkg", currentWeight));
        }

        startTime = mInputBasic.getBirth();
        // An empty stored birth date falls back to today's date, so the date field always starts
        // filled.
        if (CheckUtil.isEmpty(startTime)) {
            startTime = TimeUtil.getInstance().getStandardDate(
                    DATE_FORMAT);
        }
        startYear = TimeUtil.getInstance().getTimeValueByCalendarType(
                startTime, Calendar.YEAR, DATE_FORMAT);
        startMonth = TimeUtil.getInstance().getTimeValueByCalendarType(
                startTime, Calendar.MONTH, DATE_FORMAT);
        startDay = TimeUtil.getInstance().getTimeValueByCalendarType(
                startTime, Calendar.DAY_OF_MONTH, DATE_FORMAT);

        tv_year.setText(startTime);
        /*
         * 这里需要将时间转化成yyyy-mm-dd 的格式，所以转化下
         */
        birth = DateUtils.getDay(startYear, startMonth, startDay);

        laborIntensity = mInputBasic.getLabourIntensity();
        String[] lab = getResources().getStringArray(R.array.labour);
        // Converts the 1-based intensity to a row index and checks it. For example, with three
        // labels, 3 shows lab[2], while 0 fails because the index would be -1, leaving the field
        // blank.
        if (laborIntensity -1 >= 0 && laborIntensity - 1  < lab.length) {
            labour = lab[laborIntensity - 1];
            tv_labour.setText(labour);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.myinfo_tv_sex: // 性别
                // The ChooseType ordinal passed here returns as "type" in the callback bundle,
                // where ChooseType.valueOf maps it back.
                DialogUtil.showSingleChoiceDialog(this, DialogUtil.generateData(getResources().getStringArray(
                        R.array.sex)), this, ChooseType.TYPE_GENDER.ordinal(), null, true);
                break;
            case R.id.myinfo_tv_height: // 身高
                // The height picker opens on the current height, or 0 when it is unknown.
                DialogUtil.showYearHWDialog(SugarPlanBasicInfoActivity.this,
                        0, getString(R.string.basic_cancel),
                        getString(R.string.basic_confirm), this, currentHeight,
                        "%d cm", ChooseType.TYPE_HEIGHT);
                break;
            case R.id.myinfo_tv_weight: // 体重
                // The weight is truncated for the picker, so 65.7 kg opens at 65.
                DialogUtil.showYearHWDialog(SugarPlanBasicInfoActivity.this,
                        0, getString(R.string.basic_cancel),
                        getString(R.string.basic_confirm), this,
                        (int) currentWeight, "%d kg", ChooseType.TYPE_WEIGHT);
                break;
            case R.id.myinfo_tv_year: // 生日
                // The date picker opens on the current start date.
                DialogUtil.showDateDialog(SugarPlanBasicInfoActivity.this,
                        R.color.default_titlebar, getString(R.string.basic_cancel),
                        getString(R.string.basic_confirm), this, startYear,
                        startMonth, startDay, 0);
                break;
            case R.id.myinfo_tv_labour: // 劳动强度
                DialogUtil.showSingleChoiceDialog(this, DialogUtil.generateData(getResources().getStringArray(
                        R.array.labour)), this, ChooseType.TYPE_OTHER.ordinal(), null, true);
                break;
            case R.id.btn_made:
                // checkInfo must run first, because it is what loads the trimmed name that
                // submitBasicInfo sends.
                if (checkInfo()) {
                    submitBasicInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in form order. The first empty one shows its own toast and stops the
     * check. It also stores the trimmed name.
     */
    private boolean checkInfo() {
        name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(getString(R.string.sugar_plan_made_name_notnull));
            return false;
        }

        if (TextUtils.isEmpty(tv_sex.getText().toString())) {
            ToastUtil.showToast(getString(R.string.sugar_plan_made_sex_notnull));
            return false;
        }

        if (TextUtils.isEmpty(tv_year.getText().toString())) {
            ToastUtil.showToast(getString(R.string.sugar_plan_made_birth_notnull));
            return false;
        }

        if (TextUtils.isEmpty(tv_height.getText().toString())) {
            ToastUtil.showToast(getString(R.string.mine_basicinfo_height_notnull));
            return false;
        }
        if (TextUtils.isEmpty(tv_weight.getText().toString())) {
            ToastUtil.showToast(getString(R.string.mine_basicinfo_weight_notnull));
            return false;
        }

        if (TextUtils.isEmpty(tv_labour.getText().toString())) {
            ToastUtil.showToast(getString(R.string.sugar_plan_made_labour_notnull));
            return false;
        }

        return true;
    }

    @Override
    public void onClickCallBack(Bundle data) {
        // "name" holds the chosen label for single-choice dialogs; other dialogs return their
        // values under other keys.
        int type = data.getInt("type");
        String resultStr = data.getString("name");
        ChooseType chooseType = ChooseType.valueOf(type);

        switch (chooseType) {
            case TYPE_YEAR:
                MyUtil.showLog("选择时间日期  反馈    data.toString " + data.toString());
                int year = data.getInt("year");
                int month = data.getInt("month");
                int day = data.getInt("day");
                StringBuffer sb = new StringBuffer();
                // Builds a year-month-day string with month and day formatted by the "00" pattern,
                // for the future-date check.
                sb.append(year).append("-")
                        .append(StringUtil.formatnum(month, "00"))
                        .append("-")
                        .append(StringUtil.formatnum(day, "00"));
                String time = sb.toString();
                sb.setLength(0);

                boolean isAfterToday = TimeUtil
                        .getInstance()
                        .afterToday(
                                time,
                                "");

                // Rejecting a future date leaves the earlier date, its parts and the view
                // unchanged.
                if (isAfterToday) {
                    //如果选择了未来的日期,给出提示 取消选择
                    ToastUtil.showToast(getString(R.string.check_time_future_error));
                    break;
                }

                // Storing the pick makes the date dialog reopen on it next time.
                startYear = year;
                startMonth = month;
                startDay = day;
                tv_year.setText(DateUtils.getDay(year, month, day));
                /*
				 * 这个是要上传到服务器的。需要转换
				 */
                birth = DateUtils.getDay(year, month, day);
                break;
            case TYPE_HEIGHT: // 身高
                currentHeight = data.getInt("value");
                tv_height.setText(String.format("%dcm", currentHeight));
                break;
            case TYPE_WEIGHT: // 体重
                // The picker returns an int, so the weight becomes a whole number, for example 70
                // shown as "70kg".
                currentWeight = data.getInt("value");
                tv_weight.setText(String.format("%dkg", (int) currentWeight));
                break;
            case TYPE_GENDER: // 性别
                MyUtil.showLog("SugarPlanStandardActivity " + data.toString());
                // The chosen row index becomes sex directly, so the order of R.array.sex has to
                // match the 0-is-male coding that showUser uses for its labels.
                int id = data.getInt("id");
                tv_sex.setText(resultStr);
                tv_sex.setTag(id);
                sex = id;
                break;
            case TYPE_OTHER: //劳动强度
                MyUtil.showLog("SugarPlanStandardActivity " + data.toString());
                int idwork = data.getInt("id");
                tv_labour.setText(resultStr);
                tv_labour.setTag(idwork);
                // Converts the row index back to the 1-based code. For example, picking the second
                // row (id 1) stores 2, which showUser later maps back to lab[1].
                laborIntensity = idwork + 1 ;
                labour = resultStr;

                break;

            default:
                break;
        }

    }

    /**
     * 提交基本信息
     */
    private void submitBasicInfo() {
        // A new bean gets the global patient id. Otherwise the id already in the bean is kept.
        if (mInputBasic == null) {
            mInputBasic = new SchemeInputBasicBean();
            mInputBasic.setPatientId(GlobeConfig.getPatientId());
        }
        // Overwrites every edited field, so the bean that is returned matches what was sent.
        mInputBasic.setName(name);
        mInputBasic.setGender(sex);
        mInputBasic.setBirth(birth);
        mInputBasic.setHeight(currentHeight);
        mInputBasic.setWeight(currentWeight);
        mInputBasic.setLabourIntensity(laborIntensity);

        DoSchemeBasicInfoRequest request = new DoSchemeBasicInfoRequest();
        request.setSchemeInputBasic(mInputBasic);

        // Tags the request with key 101801; both callbacks use this key to recognise the reply.
        RequestAPIUtil.requestAPIV4(this, request, BaseRespone.class, true,
                Integer.valueOf(101801));

    }

    @Override
    public <T> void onSuccessCallBack(T result, String key) {
        super.onSuccessCallBack(result, key);
        // Matching on the end of the key means only this request's success closes the screen.
        if (key.endsWith(String.valueOf(101801))) {
            // 上传基本信息成功
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Returns the updated bean under "data", the same key initData reads.
            bundle.putParcelable("data", mInputBasic);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);

            //通知SugarPlanAdvanceActivity 刷新
            EventBus.getDefault().post(
                    SugarPlanAdvanceActivity.class.getSimpleName());
            // finish comes after setResult, so the caller gets RESULT_OK with the bean.
            finish();
        }
    }

    @Override
    public void onFailureCallBack(String error, String key) {
        // Failures are handled only by the base class, and the screen stays open with the entered
        // values.
        super.onFailureCallBack(error, key);
        if (key.endsWith(String.valueOf(101801))) {
        }

    }

}
