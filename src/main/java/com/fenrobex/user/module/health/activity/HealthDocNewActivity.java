/*
 * Shows one patient's health record summary: profile, height/weight/BMI, blood sugar counts, blood
 * pressure and a row for each record category. onCreate finds the views, resolves patientId from
 * the intent (or the logged-in patient), attaches listeners and sends the first record request
 * tagged 21804. onSuccessCallBack picks each response by URL suffix and passes record data to
 * showRecordDetail, which sets isFriend and, through showUserInfo, beSelf. onClick only navigates
 * once one of those two flags is true. Child screens opened with request code 911 trigger a quiet
 * reload when they return RESULT_OK, and a pull on the header reloads with messages shown.
 */
package com.fenrobex.user.module.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.module.health.bean.HealthRecordBean;
import com.fenrobex.user.module.health.request.FetchHealthDocRequestBean;
import com.fenrobex.user.module.health.util.HealthUtil;
import com.fenrobex.user.module.mine.activity.MyInfoActivity;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivity;
import com.fenrobex.user.module.sport.util.SportUtil;
import com.fenrobex.user.module.sugar.activity.BloodSugarRecordListActivity;
import com.fenrobex.user.module.tyq.api.request.AddFriendsRequestBean;

import java.util.Locale;

/**
 * Acts as the pull-to-refresh header listener, so a manual pull re-fetches the record. setListener
 * also passes it as the click listener for every tappable view, so all taps arrive in onClick.
 */
public class HealthDocNewActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener {

    private PullToRefreshView refreshLayout;
    private ImageView healthdoc_img_head; // 头像
    private TextView healthdoc_tv_name; // 名称
    private TextView healthdoc_tv_age;
    private TextView healthdoc_tv_sex;
    private TextView healthdoc_tv_type;
    private TextView health_tv_datatime; // 日期

    private TextView tv_hw; // 身高 体重 BMI
    private TextView tv_sugar_more; // 血糖记录
    private TextView tv_sugar_low;
    private TextView tv_sugar_high;
    private TextView tv_sugar_normal; // 正常次数
    private TextView healthdoc_tv_bloodpressure; // 血压

    private RelativeLayout relative_diet;          //我的饮食
    private RelativeLayout relative_sport;         //我的运动
    private RelativeLayout relative_medicine;      //降糖药
    private RelativeLayout relative_case;          //体检报告
    private RelativeLayout relative_huayandan;     //化验单
    private RelativeLayout relative_cfangd;        //处方单
    private RelativeLayout realtive_discomfort;    //不适记录
    private RelativeLayout relative_tanghua;       //糖化蛋白
    private RelativeLayout relative_fat;           //血脂检查
    private RelativeLayout relative_medicalrecord; //健康档案
    private RelativeLayout relative_bloodpressure; //血压标准
    private RelativeLayout relative_hw;            //身高体重
    private RelativeLayout healthdoc_layout_info;  //基本信息


    private TextView text_health_diet;
    private TextView text_health_sport;
    private TextView text_health_medicine;
    private TextView text_health_case;
    private TextView text_healthhuayandan;
    private TextView text_health_cfangd;
    private TextView text_health_discomfort;
    private TextView text_health_tanghua;
    private TextView text_health_fat;
    private TextView text_health_medicalrecord;


    /**
     * Set only in showUserInfo from a non-null patient in the response. Until the first load
     * succeeds it is null, so addFriend sends an empty mobile and the info screen would receive
     * null.
     */
    private PatientBean patientBean;
    private Button btn_add;
    /**
     * Both flags stay false until a record arrives, so every tap except the add button is ignored
     * until the first successful load.
     */
    private boolean beSelf = false;
    private boolean isFriend = false;
    /**
     * 0 means no id was passed in; initData replaces it with the logged-in patient's id.
     */
    private int patientId;  // 当前档案所属的 patientId
    /**
     * Filled from the last successful record response and opened by the medical-record row; null
     * before any load.
     */
    private String healthUrl;


    /**
     * Wraps the id in a Bundle under "data" and attaches that bundle as the extra "data". initData
     * reads the same nesting back, so both keys must change together.
     */
    public static void start(Context context, int patientId) {
        Bundle bundle = new Bundle();
        bundle.putInt("data", patientId);
        Intent intent = new Intent();
        intent.setClass(context, HealthDocNewActivity.class);
        intent.putExtra("data", bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views must be found before setListener attaches to them, and initData
        // must set patientId before the first request uses it.
        setContentView(R.layout.act_healthdocactivity);
        initTitle();
        initView();
        initData();
        setListener();
        requestHealthRecord(true);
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
        setTitle(getString(R.string.mine_healthdoc));
        setTitleLeft();

    }

    @Override
    public void initView() {

        refreshLayout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        healthdoc_img_head = (ImageView) findViewById(R.id.healthdoc_img_head);
        healthdoc_tv_name = (TextView) findViewById(R.id.healthdoc_tv_name);
        healthdoc_tv_sex = (TextView) findViewById(R.id.healthdoc_tv_sex);
        healthdoc_tv_type = (TextView) findViewById(R.id.healthdoc_tv_type);
        health_tv_datatime = (TextView) findViewById(R.id.health_tv_datatime);
        healthdoc_tv_age = (TextView) findViewById(R.id.healthdoc_tv_age);

        tv_hw = (TextView) findViewById(R.id.healthdoc_tv_hw);
        healthdoc_tv_bloodpressure = (TextView) findViewById(R.id.healthdoc_tv_bloodpressure);
        tv_sugar_more = (TextView) findViewById(R.id.healthdoc_tv_sugar_more);
        tv_sugar_low = (TextView) findViewById(R.id.healthdoc_tv_sugar_low);
        tv_sugar_high = (TextView) findViewById(R.id.healthdoc_tv_sugar_high);
        tv_sugar_normal = (TextView) findViewById(R.id.healthdoc_tv_sugar_normal);

        text_health_diet = (TextView) findViewById(R.id.text_health_diet);
        text_health_sport = (TextView) findViewById(R.id.text_health_sport);
        text_health_medicine = (TextView) findViewById(R.id.text_health_medicine);
        text_health_case = (TextView) findViewById(R.id.text_health_case);
        text_healthhuayandan = (TextView) findViewById(R.id.text_healthhuayandan);
        text_health_cfangd = (TextView) findViewById(R.id.text_health_cfangd);
        text_health_discomfort = (TextView) findViewById(R.id.text_health_discomfort);
        text_health_tanghua = (TextView) findViewById(R.id.text_health_tanghua);
        text_health_fat = (TextView) findViewById(R.id.text_health_fat);
        text_health_medicalrecord = (TextView) findViewById(R.id.text_health_medicalrecord);

        relative_diet = (RelativeLayout) findViewById(R.id.relative_diet);
        relative_sport = (RelativeLayout) findViewById(R.id.relative_sport);
        relative_medicine = (RelativeLayout) findViewById(R.id.relative_medicine);
        relative_case = (RelativeLayout) findViewById(R.id.relative_case);
        relative_huayandan = (RelativeLayout) findViewById(R.id.relative_huayandan);
        relative_cfangd = (RelativeLayout) findViewById(R.id.relative_cfangd);
        realtive_discomfort = (RelativeLayout) findViewById(R.id.realtive_discomfort);
        relative_tanghua = (RelativeLayout) findViewById(R.id.relative_tanghua);
        relative_fat = (RelativeLayout) findViewById(R.id.relative_fat);
        relative_medicalrecord = (RelativeLayout) findViewById(R.id.relative_medicalrecord);
        relative_bloodpressure = (RelativeLayout) findViewById(R.id.relative_bloodpressure);
        relative_hw = (RelativeLayout) findViewById(R.id.relative_hwname);

        healthdoc_layout_info = (RelativeLayout) findViewById(R.id.healthdoc_layout_info);
        btn_add = (Button) findViewById(R.id.healthdoc_btn_add);

    }

    @Override
    public void initData() {
        // A missing or empty bundle leaves patientId at its default 0, which the next check
        // handles.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null && !bundle.isEmpty()) {
            patientId = bundle.getInt("data");
        }

        // Example: start(ctx, 0), or an intent with no extra, gives patientId 0, so the screen
        // loads the user's own record and beSelf turns true once it arrives.
        if (patientId == 0) {
            patientId = GlobeConfig.getPatientId();
        }
    }

    /**
     * A null patient returns before any view is touched, so the earlier display and beSelf stay as
     * they were.
     */
    private void showUserInfo(PatientBean bean) {
        if (bean == null) {
            return;
        }
        patientBean = bean;
        // Compares the logged-in id with the id inside the returned patient, not with the
        // patientId field.
        beSelf = GlobeConfig.getPatientId() == bean.getId();
        Integer age = bean.getAge();
        String name = bean.getRealName();
        String nickName = bean.getNickName();
        Integer sex = bean.getSex();
        String type = bean.getType(); // 类型 1，2，3 妊娠，4 糖尿病前期，其他 非糖尿病
        String confirmed = bean.getConfirmed();
        String sexStr = "男";
        int defaultHead = R.drawable.default_head_man;

        // Calling equals on the literal makes a null type safe. Any value other than "1" to "4",
        // including null, keeps the non-diabetic label.
        String typeS = "非糖尿病人";
        if ("1".equals(type)) {
            typeS = "1型糖尿病";
        } else if ("2".equals(type)) {
            typeS = "2型糖尿病";
        } else if ("3".equals(type)) {
            typeS = "妊娠型糖尿病";
        } else if ("4".equals(type)) {
            typeS = "糖尿病前期";
        }

        // Only sex 1 switches to the female label and default avatar; every other value keeps the
        // male defaults set above.
        if (sex == 1) {
            sexStr = "女";
            defaultHead = R.drawable.default_head_woman;
        }

        // Falls back to the nickname when the real name is null or empty.
        if (name != null && !name.isEmpty()) {
            healthdoc_tv_name.setText(name);
        } else {
            healthdoc_tv_name.setText(nickName);
        }
        healthdoc_tv_age.setText(age + "岁");
        healthdoc_tv_type.setText(typeS);
        // Shows the "diagnosed" prefix plus the confirmed value, or the "not diagnosed" string
        // when the value is null or empty.
        if (confirmed != null && !confirmed.isEmpty()) {
            health_tv_datatime.setText(getString(R.string.mine_mon_data_diagnosis) + confirmed);
        } else {
            health_tv_datatime.setText(getString(R.string.mine_mon_data_diagnosis_no));
        }
        healthdoc_tv_sex.setText(sexStr);

        // The avatar URL is first formatted by WAPI; the sex-based default drawable chosen above
        // is used as the fallback image.
        ImageLoaderUtil.displayRoundedCorner(WAPI.urlFormatRemote(bean.getImage()), healthdoc_img_head, 150, defaultHead);


        // What holds the height parsed as int and width holds the weight parsed as float. Both go
        // to getBMI, and the format string receives the two raw numbers, the BMI and judgeBMI's
        // verdict for that BMI.
        int What = StringUtil.StrTrimInt(bean.getHeight());
        float width = StringUtil.StrTrimFloat(bean.getWeight());
        float BMI = DataModule.getInstance().getBMI(What, width);

        String HWBMI = String.format(Locale.getDefault(), getString(R.string.format_healthdoc_hw), What, width, BMI, DataModule.getInstance().judgeBMI(BMI));
        tv_hw.setText(HWBMI);
    }

    @Override
    public void setListener() {
        // The footer is disabled and auto refresh is off, so only a manual pull calls
        // onHeaderRefresh; the first load comes from onCreate.
        refreshLayout.setOnHeaderRefreshListener(this);
        refreshLayout.setmFooterAble(false);
        refreshLayout.setCanAutoRefresh(false);
        tv_sugar_more.setOnClickListener(this);
        tv_sugar_low.setOnClickListener(this);
        tv_sugar_high.setOnClickListener(this);
        tv_sugar_normal.setOnClickListener(this);

        relative_diet.setOnClickListener(this);
        relative_sport.setOnClickListener(this);
        relative_medicine.setOnClickListener(this);
        relative_case.setOnClickListener(this);
        relative_huayandan.setOnClickListener(this);
        relative_cfangd.setOnClickListener(this);
        realtive_discomfort.setOnClickListener(this);
        relative_tanghua.setOnClickListener(this);
        relative_fat.setOnClickListener(this);
        relative_medicalrecord.setOnClickListener(this);
        relative_bloodpressure.setOnClickListener(this);
        relative_hw.setOnClickListener(this);

        healthdoc_layout_info.setOnClickListener(this);
        btn_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first, before the add-button check and the gate below.
        super.onClick(v);

        // The add button is handled before the gate, because it is only visible when the viewer is
        // neither self nor friend and would otherwise be blocked.
        if (v.getId() == R.id.healthdoc_btn_add) {
            addFriend();
            return;
        }

        MyUtil.showLog(HealthDocNewActivity.class.getSimpleName(), "onclick beSelf " + beSelf + " isFriend " +
                isFriend + " (!beSelf && !isFriend) " + (!beSelf && !isFriend));

        // Returns early unless the viewer owns the record or is a friend; both flags come from the
        // last loaded record.
        if (beSelf || isFriend) {
        } else {
            return;
        }
        // 以上逻辑决定了，只有通过了才能进行其他操作
        Bundle bundle = new Bundle();
        bundle.putBoolean("falg", true);
        bundle.putBoolean("beself", beSelf);
        bundle.putInt("userid", patientId);
        // Each row opens the record list with its own "type" value, and the blood sugar "more"
        // link sends none. Every case uses request code 911, so an OK return reloads this screen.
        switch (v.getId()) {
            case R.id.healthdoc_layout_info:
                bundle.putSerializable("data", patientBean);
                // The profile screen also receives the loaded patient under "data", which is null
                // if no record has loaded.
                skipForResult(MyInfoActivity.class, bundle, 911);
                break;
            case R.id.healthdoc_tv_sugar_more:
                skipForResult(BloodSugarRecordListActivity.class, bundle, 911);
                break;
            case R.id.relative_hwname: //身高体重
                bundle.putInt("type", 11);
                skipForResult(BloodSugarRecordListActivity.class, bundle, 911);
                break;
            case R.id.relative_bloodpressure: //血压标准
                bundle.putInt("type", 4);
                skipForResult(BloodSugarRecordListActivity.class, bundle, 911);
                break;
            case R.id.relative_diet: //饮食记录
                bundle.putInt("type", 1);
                skipForResult(BloodSugarRecordListActivity.class, bundle, 911);
                break;
            case R.id.relative_sport: //运动记录
                bundle.putInt("type", 2);
                skipForResult(BloodSugarRecordListActivity.class, bundle, 911);
                break;
            case R.id.relative_medicine: //降糖药
                bundle.putInt("type", 3);
                skipForResult(BloodSugarRecordListActivity.class, bundle, 911);
                break;
            case R.id.relative_case: //体检报告
                bundle.putInt("type", 7);
                skipForResult(BloodSugarRecordListActivity.class, bundle, 911);
                break;
            case R.id.relative_huayandan: //化验单
                bundle.putInt("type", 8);
                skipForResult(BloodSugarRecordListActivity.class, bundle, 911);
                break;
            case R.id.relative_cfangd: //处方单
                bundle.putInt("type", 9);
                skipForResult(BloodSugarRecordListActivity.class, bundle, 911);
                break;
            case R.id.realtive_discomfort: //不适记录
                bundle.putInt("type", 10);
                skipForResult(BloodSugarRecordListActivity.class, bundle, 911);
                break;
            case R.id.relative_tanghua: //糖化蛋白记录
                bundle.putInt("type", 6);
                skipForResult(BloodSugarRecordListActivity.class, bundle, 911);
                break;
            case R.id.relative_fat: //血脂检查
                bundle.putInt("type", 5);
                skipForResult(BloodSugarRecordListActivity.class, bundle, 911);
                break;
            case R.id.relative_medicalrecord: //健康档案
                // Opens a web view with the URL from the last response and a fixed title string.
                ShopWebViewActivity.startActivity(this, healthUrl, getString(R.string.health_doc_medical_record));
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled or failed child results. Only code 911 reloads, with showMessage
        // false, so the refresh happens without messages.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 911) {
            requestHealthRecord(false);
        }

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull reloads with messages shown, the same as the first load.
        requestHealthRecord(true);
    }


    /**
     * The request carries two ids: the logged-in patient as the viewer and patientId as the owner.
     * Tag 21804 is later matched against the callback URL suffix.
     */
    private void requestHealthRecord(boolean showMessage) {
        FetchHealthDocRequestBean request = new FetchHealthDocRequestBean(GlobeConfig.getPatientId(), patientId);
        RequestAPIUtil.requestAPI(this, this, request, HealthRecordBean.class, showMessage, Integer.valueOf(21804));
    }

    private void addFriend() {
        AddFriendsRequestBean request;
        // The target is the record owner's patientId. The mobile comes from the loaded patient, or
        // is empty if nothing has loaded yet.
        request = new AddFriendsRequestBean(10615, patientId, 1, 1, patientBean == null ? ""
                : patientBean.getMobile(), 1);
        // Tag 10615 lets onSuccessCallBack tell the friend-request reply apart from record loads.
        RequestAPIUtil.requestAPI(this, request, CommonResponseBean.class, true, Integer.valueOf(10615));
    }

    @Override
    public <T> void onSuccessCallBack(T data, String url) {
        super.onSuccessCallBack(data, url);
        // Responses are routed by URL suffix. The header refresh is completed before the null
        // check, so the indicator stops even when the body is null.
        if (url.endsWith(String.valueOf(21804))) {
            refreshLayout.onHeaderRefreshComplete();
            HealthRecordBean bean = (HealthRecordBean) data;
            if (bean != null) {
                // healthUrl is stored before rendering so the medical-record row always uses the
                // latest response.
                healthUrl = bean.getHealthUrl();
                showRecordDetail(bean);
            }
        }
        else if (url.endsWith(String.valueOf(10615))) {
            CommonResponseBean bean = (CommonResponseBean) data;
            // Shows the server's message, trimmed by StrTrim, as a toast whether or not the
            // request succeeded.
            ToastUtil.showToast(StringUtil.StrTrim(bean.getErrMsg()));
        }
    }

    @Override
    public void onFailureCallBack(String error, String url) {
        super.onFailureCallBack(error, url);
        // A failed record request still stops the refresh indicator; friend-request failures are
        // left to the base class.
        if (url.endsWith(String.valueOf(21804))) {
            refreshLayout.onHeaderRefreshComplete();
        } else if (url.endsWith(String.valueOf(10615))) {
        }
    }

    private void showRecordDetail(HealthRecordBean healthBean) {
        // isFriend is set first and showUserInfo then sets beSelf, so the button visibility below
        // sees both new values. Example: another patient's record with relation 0 gives both flags
        // false, shows the add button and blocks navigation.
        isFriend = healthBean.getFriendRelation() == 1;
        showUserInfo(healthBean.getPatient());

        MyUtil.showLog("isFriend " + isFriend + " beSelf " + beSelf + " (!beSelf && !isFriend) " + (!beSelf && !isFriend) +
                " (beSelf||isFriend) " + (beSelf || isFriend));

        btn_add.setVisibility(!beSelf && !isFriend ? View.VISIBLE : View.GONE);

        // Last week's steps come from a distance converted by SportUtil. Counts above 1000 go
        // through the "#,000" grouping pattern; smaller counts are shown as plain digits.
        int stepLastWeek = SportUtil.countStepsBydistance(healthBean.getLastWeekSportSpeedNum(), this);

        String lastWeekStepsStr = stepLastWeek + "";
        if (stepLastWeek > 1000) {
            lastWeekStepsStr = StringUtil.formatnum(stepLastWeek, "#,000");//千分位
        }

        // Total steps are kept as a float. Below 10000, Java's float append shows the count with
        // one decimal, e.g. 8500 gives "8500.0" plus the step unit. From 10000 up the value is
        // divided, e.g. 25000 gives 2.5, formatted with "#.00" and the 万步 suffix.
        float steps = SportUtil.countStepsBydistance(healthBean.getSportSpeedNum(), this);

        StringBuffer sBuffer = new StringBuffer();

        if (steps < 10000) {
            sBuffer.append(steps);
            sBuffer.append(getString(R.string.sport_unit_step));
        } else {
            sBuffer.append(StringUtil.formatnum(steps / 10000, "#.00"));
            sBuffer.append("万步");
        }
        MyUtil.showLog("最近一周步数  " + lastWeekStepsStr + "  运动总步数   " + sBuffer.toString());
        lastWeekStepsStr = String.format(Locale.getDefault(), getString(R.string.format_healthdoc_sport), lastWeekStepsStr, sBuffer.toString());

        text_health_sport.setText(lastWeekStepsStr);

        // Despite its name, this is a color int; it is passed to formatText as the second color
        // for each sugar line.
        int smallSize = getResources().getColor(R.color.color_text_gray_light);

        String sugerLowL = getString(R.string.sugar_low);
        String sugerNormal = getString(R.string.sugar_normal);
        String sugerHighL = getString(R.string.sugar_high);
        // Each sugar line builds its full text from the shared count format string, then
        // HealthUtil.formatText styles it with the count, label, a level-specific color and the
        // gray color. sugerC is rebuilt for each level.
        String sugerC = String.format(Locale.getDefault(), getString(R.string.format_healthdoc_sugar_count), healthBean.getLowNum(), sugerLowL);
        tv_sugar_low.setText(HealthUtil.formatText(healthBean.getLowNum(), sugerLowL, sugerC, getResources().getColor(R.color.color_sugar_low), smallSize));

        sugerC = String.format(Locale.getDefault(), getString(R.string.format_healthdoc_sugar_count), healthBean.getNormalNum(), sugerNormal);
        tv_sugar_normal.setText(HealthUtil.formatText(healthBean.getNormalNum(), sugerNormal, sugerC, getResources().getColor(R.color.color_sugar_standard_normal), smallSize));

        sugerC = String.format(Locale.getDefault(), getString(R.string.format_healthdoc_sugar_count), healthBean.getHighNum(), sugerHighL);
        tv_sugar_high.setText(HealthUtil.formatText(healthBean.getHighNum(), sugerHighL, sugerC, getResources().getColor(R.color.color_sugar_standard_high), smallSize));

        // Two lines, each value passed through StrTrim and followed by mmHg: diastolic from
        // getLowVoltage and systolic from getHighPressure.
        String bloodpressure = "舒张压：" + StringUtil.StrTrim(healthBean.getLowVoltage()) + "mmHg\n" +
                "收缩压：" + StringUtil.StrTrim(healthBean.getHighPressure()) + "mmHg";
        healthdoc_tv_bloodpressure.setText(bloodpressure);

        text_health_diet.setText(StringUtil.StrTrim(healthBean.getKcal()) + "Kcal");

        // StrTrim's result is checked for emptiness; an empty name shows the anonymous string.
        String medicalName = StringUtil.StrTrim(healthBean.getMedical());
        if (!medicalName.isEmpty() && medicalName != null) {
            text_health_medicine.setText(medicalName);
        } else {
            text_health_medicine.setText(getString(R.string.mine_mon_anonymous));
        }

        // The four record-count rows share one format string, each filled with its own count.
        text_health_case.setText(PublicUtil.formatString(getString(R.string.format_healthdoc_recordnum), healthBean.getMedicalNum()));
        text_healthhuayandan.setText(PublicUtil.formatString(getString(R.string.format_healthdoc_recordnum), healthBean.getAssayNum()));
        text_health_cfangd.setText(PublicUtil.formatString(getString(R.string.format_healthdoc_recordnum), healthBean.getPrescriptionNum()));
        text_health_discomfort.setText(PublicUtil.formatString(getString(R.string.format_healthdoc_recordnum), healthBean.getTotalTrouble()));
        // The protein value gets a percent sign. Blood fat and health totals get the format_strip
        // suffix after StrTrim.
        text_health_tanghua.setText(StringUtil.StrTrim(healthBean.getProteinValue()) + "%");
        text_health_fat.setText(StringUtil.StrTrim(healthBean.getTotalBloodFat()) + getString(R.string.format_strip));
        text_health_medicalrecord.setText(StringUtil.StrTrim(healthBean.getTotalHealth()) + getString(R.string.format_strip));
    }

}
