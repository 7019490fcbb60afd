/*
 * Lets the user review their personal data and submit it to generate a standard blood-sugar
 * control plan. On creation it requests the saved plan input with code 101811. A successful reply
 * fills the form from the server record, and a failed one falls back to the locally cached
 * patient. Picker dialogs report back through onClickCallBack, which updates both the labels and
 * the fields later sent to the server. The submit button runs checkInfo and then doSchemeStandard,
 * whose reply (code 101831) may open the returned plan URL, then sets result 202 and closes the
 * screen.
 */
package com.fenrobex.user.module.sugar.activity;

import android.os.Bundle;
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
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.enums.ChooseType;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.calendar.DateUtils;
import com.fenrobex.user.module.mine.util.MineUtil;
import com.fenrobex.user.module.pub.activity.WebViewActivity2;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.api.bean.SchemeInputBasicBean;
import com.fenrobex.user.module.sugar.api.request.DoSchemeStandardRequestBean;
import com.fenrobex.user.module.sugar.api.request.SugarStandardRequestBean;
import com.fenrobex.user.module.sugar.api.response.SugarControllResponseBean;
import com.fenrobex.user.module.sugar.api.response.SugarStandardResponse;

import java.util.Calendar;

public class SugarPlanStandardActivity extends BaseActivity implements OnClickCallBackListener {

    private Button btn_made;
    private EditText et_name;
    private TextView tv_sex, tv_year, tv_height, tv_weight, tv_labour;
    /**
     * Gender code sent to the server, 1 or 2. It is taken as-is from the server record, mapped
     * from the local patient's 0 or 1, or set from the picker as the chosen index plus one.
     */
    private int sex;
    /**
     * Labour-intensity labels; labour is a one-based position in this array.
     */
    private String[] labourArray;
    /**
     * Trimmed name captured by checkInfo and read by doSchemeStandard, so checkInfo must run
     * first.
     */
    private String name;
    /**
     * Raw birth string from the server record or the local patient, parsed with the MODULE
     * pattern.
     */
    private String startTime;
    /**
     * Date pattern loaded from resources in initData, used to split startTime into year, month and
     * day.
     */
    private String MODULE;
    /**
     * Birth-date parts that seed the date picker; they are replaced only when a non-future date is
     * picked.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    /**
     * Hint text passed to MineUtil.formatString along with the trimmed name when filling et_name.
     */
    private String UNFILLED;
    /**
     * Weight kept as a float from the data source, but the picker works in whole kilograms, so
     * 63.6 is offered as 63.
     */
    private float currentWeight = 0;
    private int currentHeight = 0;
    /**
     * Birth date as formatted by DateUtils.getDay; it is the same text shown in tv_year and is
     * sent in the plan request.
     */
    private String birth;
    /**
     * One-based labour-intensity index sent to the server; it stays 0 until the server record or
     * the picker sets it.
     */
    private int labour;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sugar_plan_standard);
        initTitle();
        initView();
        initData();
        setListener();
        getStandardScheme();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.sugar_plan_title));
    }

    @Override
    public void initView() {
        et_name = findViewById(R.id.myinfo_et_name);
        tv_sex = (TextView) findViewById(R.id.myinfo_tv_sex);
        tv_year = (TextView) findViewById(R.id.myinfo_tv_year);
        tv_height = (TextView) findViewById(R.id.myinfo_tv_height);
        tv_weight = (TextView) findViewById(R.id.myinfo_tv_weight);
        tv_labour = (TextView) findViewById(R.id.myinfo_tv_labour);
        btn_made = findViewById(R.id.btn_made);
    }

    @Override
    public void initData() {
        MODULE = getString(R.string.time_format_10);
        UNFILLED = getString(R.string.sugar_plan_edit_input_hint);
        labourArray = getResources().getStringArray(R.array.labour);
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
     * Fills the form from the server record when one is given, otherwise from the cached patient.
     * Both branches also set the fields that doSchemeStandard sends, not just the labels.
     */
    private void showUser(SchemeInputBasicBean user) {
        if (user != null) {
            MineUtil.formatString(et_name, StringUtil.StrTrim(user.getName()), UNFILLED);
            // Height is truncated to whole centimetres, so 172.8 shows as 172cm.
            tv_height.setText(String.format(("%dcm"), (int) user.getHeight()));
            sex = user.getGender();
            // Server gender 1 shows as male and any other value as female; the tag keeps the raw
            // code.
            tv_sex.setText(sex == 1 ? getString(R.string.basic_sex_male) : getString(R.string.basic_sex_female));
            tv_sex.setTag(sex);
            currentHeight = (int) user.getHeight();
            // %.0f rounds the weight only for display: 63.6 shows as 64kg while currentWeight
            // keeps 63.6.
            tv_weight.setText(String.format("%.0fkg", user.getWeight()));
            startTime = user.getBirth();
            // Each date part is parsed separately from the same string with the MODULE pattern.
            startYear = TimeUtil.getInstance().getTimeValueByCalendarType(startTime, Calendar.YEAR, MODULE);
            startMonth = TimeUtil.getInstance().getTimeValueByCalendarType(startTime, Calendar.MONTH, MODULE);
            startDay = TimeUtil.getInstance().getTimeValueByCalendarType(startTime, Calendar.DAY_OF_MONTH, MODULE);
            tv_year.setText(DateUtils.getDay(startYear, startMonth, startDay));
            birth = DateUtils.getDay(startYear, startMonth, startDay);
            currentWeight = user.getWeight();
            labour = user.getLabourIntensity();
            // labour is one-based, so 1 maps to labourArray[0]; 0 or an out-of-range value leaves
            // the label unchanged.
            if (labour >=1 && labour <= labourArray.length){
                tv_labour.setText(labourArray[labour - 1 ]);
            }
            MyUtil.showLog("com.fenrobex.user.module.sugar.activity.SugarPlanStandardActivity.showUser.[record] show info from server"
                + "  labour=" + labour + ";" + tv_labour.getText());
        } else {
            MyUtil.showLog("com.fenrobex.user.module.sugar.activity.SugarPlanStandardActivity.showUser.[record] show info from local ");
            // Used when the server record is missing or the request failed; labour is not set in
            // this branch.
            PatientBean patient = GlobeConfig.getPatient();
            MineUtil.formatString(et_name, StringUtil.StrTrim(patient.getRealName()), UNFILLED);
            tv_height.setText(String.format("%dcm", patient.getHeight()));
            // Local sex uses 0 for male where the server uses 1, so below local 0 becomes 1 and 1
            // becomes 2; any other value leaves sex as it was.
            tv_sex.setText(patient.getSex() == 0 ? getString(R.string.basic_sex_male) : getString(R.string.basic_sex_female));
            tv_sex.setTag(patient.getSex());
            if (patient.getSex() == 0){
                sex = 1;
            }else if (patient.getSex() == 1){
                sex = 2;
            }
            tv_weight.setText(String.format("%.0fkg", patient.getWeight()));
            startTime = patient.getBirthday();
            startYear = TimeUtil.getInstance().getTimeValueByCalendarType(startTime, Calendar.YEAR, MODULE);
            startMonth = TimeUtil.getInstance().getTimeValueByCalendarType(startTime, Calendar.MONTH, MODULE);
            startDay = TimeUtil.getInstance().getTimeValueByCalendarType(startTime, Calendar.DAY_OF_MONTH, MODULE);
            tv_year.setText(DateUtils.getDay(startYear, startMonth, startDay));
            birth = DateUtils.getDay(startYear, startMonth, startDay);
            currentHeight = patient.getHeight();
            currentWeight = patient.getWeight();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.myinfo_tv_sex:
                // The ordinal passed here comes back as type in onClickCallBack, which is how that
                // method tells the dialogs apart.
                DialogUtil.showSingleChoiceDialog(SugarPlanStandardActivity.this, DialogUtil.generateData(getResources().getStringArray(R.array.sex)),
                    this, ChooseType.TYPE_GENDER.ordinal(), null,true);
                break;
            case R.id.myinfo_tv_year:
                // Seeded with the current birth-date parts so the picker opens on the date already
                // shown.
                DialogUtil.showDateDialog(SugarPlanStandardActivity.this, R.color.default_titlebar, getString(R.string.basic_cancel),
                    getString(R.string.basic_confirm), this, startYear, startMonth, startDay, 0);
                break;
            case R.id.myinfo_tv_height:
                DialogUtil.showYearHWDialog(SugarPlanStandardActivity.this, 0, getString(R.string.basic_cancel),
                    getString(R.string.basic_confirm), this, currentHeight, "%d cm", ChooseType.TYPE_HEIGHT);
                break;
            case R.id.myinfo_tv_weight:
                // Weight is truncated to whole kilograms for the picker.
                DialogUtil.showYearHWDialog(SugarPlanStandardActivity.this, 0, getString(R.string.basic_cancel),
                    getString(R.string.basic_confirm), this, (int) currentWeight, "%d kg", ChooseType.TYPE_WEIGHT);
                break;
            case R.id.myinfo_tv_labour:
                DialogUtil.showSingleChoiceDialog(SugarPlanStandardActivity.this, DialogUtil.generateData(labourArray),
                    this, ChooseType.TYPE_OTHER.ordinal(), null,true);
                break;
            case R.id.btn_made:
                // Nothing is sent unless every required label is filled.
                if (checkInfo()) {
                    doSchemeStandard();
                }
                break;
        }
    }

    /**
     * Checks the fields in screen order and shows a toast only for the first missing one. It tests
     * the label texts rather than the backing fields, and stores the trimmed name for
     * doSchemeStandard.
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
        // type holds the ordinal the dialog was opened with, and name holds the chosen label text.
        int type = data.getInt("type");
        String value = data.getString("name");
        ChooseType choose = ChooseType.valueOf(type);
        switch (choose) {
            case TYPE_GENDER:
                MyUtil.showLog(SugarPlanStandardActivity.this.getClass().getSimpleName() + " " + data.toString());
                int id = data.getInt("id");
                tv_sex.setText(value);
                tv_sex.setTag(id);
                // Picker index 0 becomes code 1 and index 1 becomes 2, matching the coding used in
                // showUser.
                sex = id + 1;
                break;
            case TYPE_YEAR:
                MyUtil.showLog("选择时间日期  反馈    data.toString " + data.toString());
                int year = data.getInt("year");
                int month = data.getInt("month");
                int day = data.getInt("day");
                StringBuffer strBufTemp = new StringBuffer();
                // Builds a zero-padded date for the future-date check; year 1990, month 3, day 7
                // gives 1990-03-07.
                strBufTemp.append(year).append("-").append(StringUtil.formatnum(month, "00")).append("-").append(StringUtil.formatnum(day, "00"));
                String selectDate = strBufTemp.toString();
                strBufTemp.setLength(0);
                // A future date shows a toast and returns before any field or label changes.
                if (TimeUtil.getInstance().afterToday(selectDate, "")) {
                    ToastUtil.showToast(getString(R.string.check_time_future_error));
                    return;
                }
                startYear = year;
                startMonth = month;
                startDay = day;
                tv_year.setText(DateUtils.getDay(year, month, day));
                birth = DateUtils.getDay(year, month, day);
                break;
            case TYPE_HEIGHT:
                currentHeight = data.getInt("value");
                tv_height.setText(String.format("%dcm", currentHeight));
                break;
            case TYPE_WEIGHT:
                // The picker returns an int, so weight becomes whole kilograms once the user edits
                // it.
                currentWeight = data.getInt("value");
                tv_weight.setText(String.format(("%dkg"), (int) currentWeight));
                break;
            case TYPE_OTHER:
                MyUtil.showLog(SugarPlanStandardActivity.this.getClass().getSimpleName() + " " + data.toString());
                int posi = data.getInt("id");
                tv_labour.setText(value);
                tv_labour.setTag(posi);
                // Stored one-based, so the first labour option is sent as 1.
                labour = posi + 1;
                break;
        }
    }

    //获取标准方案
    private void getStandardScheme() {
        // The trailing 101811 marks this request, and the callbacks match it by tag suffix.
        RequestAPIUtil.requestAPIV4(this, new SugarStandardRequestBean(), SugarStandardResponse.class, false, 101811);
    }

    //生成标准方案
    private void doSchemeStandard() {
        // Apart from name, the request is built from fields, so it sends whatever showUser or the
        // pickers last stored rather than the label texts.
        SchemeInputBasicBean basicBean = new SchemeInputBasicBean();
        basicBean.setName(name);
        basicBean.setGender(sex);
        basicBean.setBirth(birth);
        basicBean.setHeight(currentHeight);
        basicBean.setWeight(currentWeight);
        basicBean.setLabourIntensity(labour);
        // 101831 is used both as the code inside the request bean and as the tag suffix the
        // callbacks check.
        RequestAPIUtil.requestAPIV4(this, new DoSchemeStandardRequestBean(101831, basicBean), SugarControllResponseBean.class, false, 101831);
    }

    public <T> void onSuccessCallBack(T t, String tag) {
        MyUtil.showLog("com.fenrobex.user.module.sugar.activity.SugarPlanStandardActivity.onSuccessCallBack.[t = " + t + ", tag=" + tag);
        // The two requests are told apart by the numeric suffix of tag.
        if (tag.endsWith(String.valueOf(101831))) {
            ToastUtil.showToast(getString(R.string.sugar_plan_made_success));
            SugarControllResponseBean response = (SugarControllResponseBean) t;
            //跳转页面
            if (!CheckUtil.isEmpty(response.getControllerUrl())) {
                WebViewActivity2.startActivity(this, response.getControllerUrl(), "控糖方案");
            }
            setResult(202);
            finish();
        } else if (tag.endsWith(String.valueOf(101811))) {
            SugarStandardResponse response = (SugarStandardResponse) t;
            MyUtil.showLog("com.fenrobex.user.module.sugar.activity.SugarPlanStandardActivity.onSuccessCallBack.[t, tag] response = " + response);
            // A null record makes showUser fall back to the cached patient, the same as a failed
            // request.
            showUser(response.getRecord());
        }

    }

    public void onFailureCallBack(String failureMsg, String tag) {
        MyUtil.showLog("com.fenrobex.user.module.sugar.activity.SugarPlanStandardActivity.onFailureCallBack.[failureMsg=" + failureMsg + ", tag=" + tag);
        // A failed load still fills the form from the cached patient so the user can submit
        // anyway. A failed submit only shows the message and keeps the screen open.
        if (tag.endsWith(String.valueOf(101811))) {
            showUser(null);
        } else if (tag.endsWith(String.valueOf(101831))) {
            ToastUtil.showToast(failureMsg);
        }
    }

}
