/*
 * Lets the user record one blood glucose reading: a dial sets the mmol value, dialogs set the
 * period, reading time, meal time and glucometer, and the Save button validates the form and sends
 * it as request 130101. At creation it also asks the server for the patient's glucometers (130102)
 * and the last doctor talked to (21212). All replies return through onSuccessCallBack and
 * onFailureCallBack, which dispatch on the numeric action tag. Dialog choices come back through
 * onClickCallBack, keyed by a type number. Shared fields such as _value, typeId, glucometerId and
 * updateBean carry state between these steps. After a successful save, a follow-up dialog lets the
 * user close, ask a doctor, or log a meal.
 */
package com.fenrobex.user.module.sugar.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.bean.TroubleitemBean;
import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.CharsequencePharse;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.DiscView;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.component.netim.session.SessionHelper;
import com.fenrobex.user.module.ask.activity.MyDoctorActivity;
import com.fenrobex.user.module.ask.response.GetLatelyDoctorResponseBean;
import com.fenrobex.user.module.knowledge.activity.OpenClassDetailActivity;
import com.fenrobex.user.module.plus.activity.FoodActivity;
import com.fenrobex.user.module.pub.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.wapi.bean.PatientGlucometerBean;
import com.fenrobex.user.module.sugar.api.bean.SugarUpdateEvent;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;
import com.fenrobex.user.module.sugar.api.request.AddGlucometerRequestBean;
import com.fenrobex.user.module.sugar.api.request.DoSugarValueRequestBean;
import com.fenrobex.user.module.sugar.api.response.AddGlucometerResponseBean;
import com.fenrobex.user.module.sugar.api.response.AddSugarRecordResponseBean;
import com.fenrobex.user.module.sugar.api.response.GetPatientGlucometerListResponseBean;
import com.fenrobex.user.module.sugar.util.SugarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts both as the dial's change listener and as the callback target for every dialog it opens, so
 * one onClickCallBack handles all dialog results.
 */
public class AddBloodSugarActivity extends BaseActivity implements DiscView.DiscViewOnChangedListener, OnClickCallBackListener {

    private TextView addbs_tv_value_mmol, addbs_tv_value_mg;
    private EditText addbs_tv_time, addbs_tv_type, addbs_eat_time;
    private TextView addbs_tv_sugarlimit;
    private EditText addbs_tv_glucose, addbs_tv_remark;
    private DiscView discView;

    /**
     * Current mmol reading as text with one decimal; the dial writes it and checkData parses it,
     * so it is always what gets submitted.
     */
    private String _value;
    private String[] typeArray;//血糖记录时段数组
    private String typeName; //血糖记录时段名称
    /**
     * Index into typeArray, with -1 meaning not chosen yet; its parity picks which pair of limits
     * applies (even uses bound[0]/bound[1], odd uses bound[2]/bound[3]).
     */
    private int typeId = -1;
    /**
     * Conversion factor read from a string resource in initData; as an Integer, it is multiplied
     * directly with the mmol float.
     */
    private Integer mmol2mg; //mmol 转 mg

    /**
     * One bean reused for every save attempt; checkData fills it, and the success callback and
     * onNextTime read it back.
     */
    private SugarValueBean updateBean = new SugarValueBean();
    private CheckBox check_no_eat;

    /**
     * Set only when the launching bundle carries from == 3; it makes onNextTime return the saved
     * record with RESULT_OK.
     */
    private boolean isSendBack = false;   //是否需要把记录结果回传给上一页面
    /**
     * Filled by the 21212 reply; while empty, onAskNow opens the doctor list instead of a chat
     * session.
     */
    private String neteaseId;

    protected int doctorId;
    protected String doctorName;

    //解读
    private int glucometerId = -1;
    private String glucometerName;  //已选择的血糖仪
    private List<TroubleitemBean> chosedList = new ArrayList<TroubleitemBean>();
    private String chosedResult = "";
    /**
     * Built from the server list in getDefaultGlu and grown by add2GlucometerList; a non-empty
     * list makes the glucometer field open the choice dialog instead of the system one.
     */
    private List<PatientGlucometerBean> glucometList = new ArrayList<PatientGlucometerBean>();
    /**
     * Single bean refilled on each glucometer choice and sent by addGlucometer.
     */
    private PatientGlucometerBean glucometer = new PatientGlucometerBean();

    /**
     * Screens at least this many pixels tall get the full layout; shorter ones get the small
     * layout.
     */
    public static final int DESIGN_HEIGHT = 1920;

    /**
     * The value is stored only when non-null, so initData falls back to 7.0; a typeId of -1 lets
     * initData pick the period from the current time. The "from" key is not set here, so
     * isSendBack stays false.
     */
    public static void start(Context context, String recordDate, Float value, int typeId) {
        Intent intent = new Intent(context, AddBloodSugarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("typeId", typeId);
        bundle.putString("recordDate", recordDate);
        if (value != null) {
            bundle.putFloat("value", value);
        }
        intent.putExtra("data", bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtil.getScreenHeight(this)>=DESIGN_HEIGHT) {
            setContentView(R.layout.activity_add_sugar);
        }else {
            setContentView(R.layout.activity_add_sugar_small);
        }

        // initView must run before initData and setListener, because both use the view fields it
        // assigns.
        initTitle();
        initView();
        initData();
        setListener();

        // Both requests run asynchronously; their replies arrive later in onSuccessCallBack, in no
        // fixed order.
        getPatientGlucometData();
        getLastTalkedDoctorId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /** 设置血糖值区间提示  */
        showSugarBound();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void initTitle() {
        setTitleLeft();
        setTitleRight(getString(R.string.basic_save));
    }

    @Override
    public void initView() {
        addbs_tv_time = (EditText) findViewById(R.id.addbs_tv_time);
        addbs_eat_time = (EditText) findViewById(R.id.addbs_eat_time);
        check_no_eat = (CheckBox) findViewById(R.id.check_no_eat);
        addbs_tv_type = (EditText) findViewById(R.id.addbs_tv_type);
        addbs_tv_glucose = (EditText) findViewById(R.id.addbs_tv_glucose);
        addbs_tv_remark = (EditText) findViewById(R.id.addbs_tv_remark);
        addbs_tv_value_mmol = (TextView) findViewById(R.id.addbs_tv_value_mmol);
        addbs_tv_value_mg = (TextView) findViewById(R.id.addbs_tv_value_mg);
        addbs_tv_sugarlimit = (TextView) findViewById(R.id.addbs_tv_sugarlimit);
        discView = (DiscView) findViewById(R.id.discView);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void initData() {

        // Integer.valueOf throws NumberFormatException if the resource text is not a whole number.
        mmol2mg = Integer.valueOf(getResources().getString(R.string.mmol2mg));

        String recordDate = null;
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            if (bundle.getInt("from") == 3) {
                isSendBack = true;
            }
            typeId = bundle.getInt("typeId", -1);
            // getFloat defaults to 7.0f, so _value is never null once a bundle exists; for
            // example, 5.6f becomes "5.6".
            _value = String.valueOf(bundle.getFloat("value", 7.0f));
            recordDate = bundle.getString("recordDate");
        }

        /** 设置血糖值 */
        if (_value == null) {
            _value = "7.0";
        }
        setDiscViewValue(Float.parseFloat(_value));
        addbs_tv_value_mmol.setText(_value);
        addbs_tv_value_mg.setText(setValue2mg(_value));

        /** 设置时间段 */
        typeArray = getResources().getStringArray(R.array.sugar_type);
        // Replaces both "not given" and out-of-range ids, so the array lookup below cannot go out
        // of bounds.
        if (typeId == -1 || typeId >= typeArray.length) {
            typeId = SugarUtil.getTimeTypeIndex();
        }
        addbs_tv_type.setText(typeArray[typeId]);

        /** 设置日期和时间 */
        if (recordDate == null) {
            // Without a passed date, today's date is used in the time_format_10 pattern. The
            // current HH:mm is then appended in both cases, so the field always reads "date
            // HH:mm".
            recordDate = TimeUtil.getInstance().getStandardDate(getResources().getString(R.string.time_format_10));
        }
        addbs_tv_time.setText(recordDate);
        addbs_tv_time.append(" " + TimeUtil.getInstance().getStandardDate("HH:mm"));

        // The title shows the same date reformatted as MM/dd, just as case 1 of onClickCallBack
        // does after a new pick.
        setTitle(TimeUtil.getInstance().changeDateFormat(recordDate, getResources().getString(R.string.time_format_10), "MM/dd"));
    }

    /**
     * Builds two coloured lines, fasting and after meal. Keys 1 to 4 fix the order of labels and
     * ranges, and each range passes the lower limit first (bound[1] before bound[0], bound[3]
     * before bound[2]), matching the min/max pairs used in checkData.
     */
    private void showSugarBound() {
        float[] bound = SugarUtil.getSugarBound();
        // The initial capacity of 2 is only a hint; SparseArray grows to hold the four entries.
        SparseArray<Integer> colorSet = new SparseArray<Integer>(2);
        colorSet.put(1, ResLoader.Color(this, R.color.color_black_333333));
        colorSet.put(2, getResources().getColor(R.color.default_titlebar));
        colorSet.put(3, ResLoader.Color(this, R.color.color_black_333333));
        colorSet.put(4, getResources().getColor(R.color.default_titlebar));

        SparseArray<Object> data = new SparseArray<Object>();
        data.put(1, "空腹血糖：");
        data.put(2, StringUtil.format(getString(R.string.format_sugar_bound), new String[]{bound[1] + "", bound[0] + ""}));
        data.put(3, "\n餐后血糖：");
        data.put(4, StringUtil.format(getString(R.string.format_sugar_bound), new String[]{bound[3] + "", bound[2] + ""}));

        CharSequence sugarBound = CharsequencePharse.init().setColors(colorSet).setContents(data).format();
        addbs_tv_sugarlimit.setText(sugarBound);

    }

    @Override
    public void setListener() {
        // Clicks go to onClick; each dialog opened from there reports back to onClickCallBack with
        // its own type number.
        discView.setDiscViewOnChangedListener(this);

        addbs_tv_time.setOnClickListener(this);
        addbs_eat_time.setOnClickListener(this);
        addbs_tv_type.setOnClickListener(this);
        addbs_tv_glucose.setOnClickListener(this);
        addbs_tv_glucose.setOnClickListener(this);
        addbs_tv_sugarlimit.setOnClickListener(this);

        // Checked means "not eaten yet", and checkData then neither requires nor sends a meal
        // time; only the label and colours change here.
        check_no_eat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    check_no_eat.setText("未用餐");
                    check_no_eat.setBackgroundResource(R.drawable.red_white_bg);
                    check_no_eat.setTextColor(getResources().getColor(R.color.default_titlebar));
                } else {
                    check_no_eat.setText("已用餐");
                    check_no_eat.setBackgroundResource(R.drawable.white_gray_edit_bg);
                    check_no_eat.setTextColor(Color.parseColor("#e6d6d6"));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks on disabled views are ignored before any dispatch.
        if (!v.isEnabled()) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_right: //提交记录
                // The result code is set before validation, so the caller sees 3333 even if the
                // save fails or the user leaves afterwards.
                setResult(3333);
                if (TextUtils.isEmpty(neteaseId)) {
                    // Retries the doctor lookup if the first one left no id; the reply arrives
                    // asynchronously, not before the save below.
                    getLastTalkedDoctorId();
                }
                if (checkData()) {
                    managerSugarRecord();
                }
                break;
            case R.id.addbs_tv_type:
                // Tag 2 routes the chosen period to case 2 of onClickCallBack.
                DialogUtil.showSingleChoiceDialog(this, DialogUtil.generateData(typeArray), this, 2, null, true);
                break;
            case R.id.addbs_tv_time:
                // Tag 1 is the reading time and tag 5 (below) is the meal time; both go through
                // the same date-time dialog.
                DialogUtil.showDateTimeDialog(this, 0, getString(R.string.basic_cancel), getString(R.string.basic_confirm), this, 1);
                break;
            case R.id.addbs_eat_time:
                DialogUtil.showDateTimeDialog(this, 0, getString(R.string.basic_cancel), getString(R.string.basic_confirm), this, 5);
                break;
            case R.id.addbs_tv_sugarlimit: //修改血糖指标
                // Uses request code 1; onActivityResult only delegates to super, and the new
                // limits are picked up by showSugarBound in onResume.
                skipForResult(SetSugarBoundActivity.class, 1);
                break;
            case R.id.addbs_tv_glucose: //选择血糖仪
                // Both dialogs report back with tag 3; the system dialog is used when the patient
                // has no stored glucometers.
                if (glucometList != null && glucometList.size() > 0)
                    DialogUtil.showGlucometerChoiceDialog(AddBloodSugarActivity.this, glucometList, this, 3);
                else
                    DialogUtil.showSystemGluDialog(AddBloodSugarActivity.this, 0, getString(R.string.basic_cancel), getString(R.string.basic_confirm), this, 3);  //系统默认血糖仪
                break;
        }
    }

    /** 保存血糖记录 */
    private void managerSugarRecord() {
        // The final argument is the action tag that the callbacks match by suffix; updateBean must
        // already be filled by checkData.
        RequestAPIUtil.requestAPIV4(this, new DoSugarValueRequestBean(130101, GlobeConfig.getPatientId(), updateBean), AddSugarRecordResponseBean.class, true, Integer.valueOf(130101));
    }

    /** 获取血糖仪列表 */
    private void getPatientGlucometData() {
        RequestAPIUtil.requestAPIV4(this, new CommonRequestBean(130102, GlobeConfig.getPatientId(), 0), GetPatientGlucometerListResponseBean.class, false, Integer.valueOf(130102));
    }

    /** 获取已经沟通过的医生 */
    private void getLastTalkedDoctorId() {
        RequestAPIUtil.requestAPI(this, new CommonRequestBean(21212, GlobeConfig.getPatientId(), 0), GetLatelyDoctorResponseBean.class, false, Integer.valueOf(21212));
    }

    private void addGlucometer() {
        RequestAPIUtil.requestAPIV4(this, new AddGlucometerRequestBean(130103, GlobeConfig.getPatientId(), glucometer), AddGlucometerResponseBean.class, true, Integer.valueOf(130103));
    }

    @Override
    public <T> void onSuccessCallBack(T result, String action) {
        super.onSuccessCallBack(result, action);
        // Dispatch uses endsWith on the numeric code, so each branch depends on the tag passed
        // when its request was sent.
        if (action.endsWith(String.valueOf(130102))) {
            /** 获取已填写的血糖仪 */
            List<PatientGlucometerBean> list = ((GetPatientGlucometerListResponseBean) result).getRecordList();
            // An empty or missing list leaves the glucometer field and glucometerId unchanged.
            if (list != null && list.size() > 0) {
                addbs_tv_glucose.setText(getDefaultGlu(list));
            }
        } else if (action.endsWith(String.valueOf(21212))) {
            GetLatelyDoctorResponseBean lastTalkdDoctorId = (GetLatelyDoctorResponseBean) result;
            if (lastTalkdDoctorId != null) {
                doctorId = lastTalkdDoctorId.getDoctorId();
                neteaseId = lastTalkdDoctorId.getNeteaseId();
                doctorName = lastTalkdDoctorId.getName();
            }
        } else if (action.endsWith(String.valueOf(130101))) {
            ToastUtil.showToast(getString(R.string.basic_save_success));
            AddSugarRecordResponseBean response = (AddSugarRecordResponseBean) result;
            // When the reply carries a valid URL, that page opens instead: no range dialog, no
            // update event and no finish here.
            if (StringUtil.isValidURLString(response.getUrl())) {
                OpenClassDetailActivity.startActivity(this, response.getUrl(), null, null, true);
            } else {
                // Read back from the bean filled in checkData; the limits are chosen again by
                // period parity, exactly as in checkData.
                Float value = updateBean.getValue();

                float[] bound = SugarUtil.getSugarBound();
                float max = 0, min = 0;
                if (typeId % 2 == 0) {
                    max = bound[0];
                    min = bound[1];
                } else {
                    max = bound[2];
                    min = bound[3];
                }

                // Dialog state is 1 for in range, 2 below min and 3 above max. As in checkData,
                // a value exactly on a limit counts as out of range. Note that the numbering
                // differs from sugarvalueType.
                int confirmState = 1;
                // For example, with min 4.4 and max 7.0, a value of 7.0 gives state 3 and 4.4
                // gives state 2.
                if (value <= min) confirmState = 2;
                else if (value >= max) confirmState = 3;

                // Posted to the default EventBus only on this branch, after the server has
                // accepted the record.
                EventBus.getDefault().post(new SugarUpdateEvent());
                MyUtil.showLog("com.fenrobex.user.module.sugar.activity.AddBloodSugarActivity.onSuccessCallBack.[t, tag] " + "send update event ");

                // The dialog returns its choice under KEY_PASS; any other value leaves the screen
                // open.
                DialogUtil.confirmAddBloodSugar(AddBloodSugarActivity.this, new OnClickCallBackListener() {
                    @Override
                    public void onClickCallBack(Bundle bundle) {
                        String sign = bundle.getString("KEY_PASS");
                        if ("NEXT_TIME".equals(sign)) {
                            onNextTime();
                        } else if ("ASK_NOW".equals(sign)) {
                            onAskNow();
                        } else if ("RECORD_EAT".equals(sign)) {
                            onRecordEat();
                        } else if (TextUtils.equals("CLOSE", sign)) {
                            finish();
                        }
                    }
                }, confirmState);

                // Calling setResult twice leaves the later code, 3333, in effect unless onNextTime
                // replaces it.
                setResult(1001);
                setResult(3333);
            }
        } else if (action.endsWith(String.valueOf(130103))) {
            /** 添加血糖仪返回数据 */
            addbs_tv_glucose.setText(glucometerName);
            add2GlucometerList(glucometerId, glucometerName);
        } else if (action.endsWith(String.valueOf(11701))) {
            SugarUtil.saveLinNaiState(true);
        }

    }

    /**
     * Sets the shared update flag, opens a chat with the last doctor (or the doctor list if none
     * is known), then closes this screen.
     */
    private void onAskNow() {
        SugarUtil.setUpdateSugar(true);
        if (TextUtils.isEmpty(neteaseId)) {
            skip(MyDoctorActivity.class, true);
        } else {
            SessionHelper.startP2PSession(this, neteaseId, doctorName, doctorId, 2);
        }
        finish();

    }

    /**
     * Puts type, value and time from the saved bean into a "data" bundle on the launching intent,
     * replacing the earlier result code with RESULT_OK.
     */
    private void onNextTime() {
        if (isSendBack) {
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putInt("type", updateBean.getType());
            bundle.putFloat("value", updateBean.getValue());
            bundle.putString("time", updateBean.getTime());
            intent.putExtra("data", bundle);
            setResult(RESULT_OK, intent);
        }
        SugarUtil.setUpdateSugar(true);
        finish();
    }

    private void onRecordEat() {
        SugarUtil.setUpdateSugar(true);
        skip(FoodActivity.class, true);
        finish();
    }

    /**
     * Only list and save failures show a toast; failures of the doctor lookup and glucometer
     * registration show nothing. super is not called here.
     */
    @Override
    public void onFailureCallBack(String error, String action) {
        if (action.endsWith(String.valueOf(130102))) {
            ToastUtil.showToast(error);
        } else if (action.endsWith(String.valueOf(130101))) {
            ToastUtil.showToast(error);
        }
    }

    /**
     * Adds a glucometer as the new default unless it is already listed. Entries with a positive id
     * match by id, and entries with id 0 match by name, ignoring case. When nothing matches, the
     * first entry flagged as default loses the flag and the new entry is inserted at the front.
     */
    private void add2GlucometerList(int glucometId, String glucometName) {
        // A null name means no choice was made, so the list is left as it is.
        if (glucometName == null) {
            return;
        }
        if (glucometList == null) {
            glucometList = new ArrayList<PatientGlucometerBean>();
        }

        // The first entry in an empty list becomes the default directly; there is nothing to
        // compare or unflag.
        if (glucometList.size() == 0) {
            PatientGlucometerBean p = new PatientGlucometerBean();
            p.setGlucmetersId(glucometId);
            p.setName(glucometName);
            p.setIsDefaulGlucmeter(1);
            glucometList.add(p);

        } else {
            boolean hasGlucometId = false;

            for (int i = 0; i < glucometList.size(); i++) {
                int glucmetersId = StringUtil.StrTrimInt(glucometList.get(i).getGlucmetersId());

                if (glucmetersId > 0) {
                    if (glucometId == glucmetersId) {
                        hasGlucometId = true;
                        break;
                    }
                } else {
                    // Entries with a negative id fall here but never match, since only id 0
                    // triggers the name comparison.
                    if (glucmetersId == 0 && glucometName.equalsIgnoreCase(glucometList.get(i).getName())) {

                        hasGlucometId = true;
                        break;
                    }
                }
            }

            if (!hasGlucometId) {

                for (int j = 0; j < glucometList.size(); j++) {
                    if (1 == StringUtil.StrTrimInt(glucometList.get(j).getIsDefaulGlucmeter())) {
                        glucometList.get(j).setIsDefaulGlucmeter(0);
                        break;
                    }
                }

                PatientGlucometerBean p = new PatientGlucometerBean();
                p.setGlucmetersId(glucometId);
                p.setName(glucometName);
                p.setIsDefaulGlucmeter(1);
                glucometList.add(0, p);

            }
        }
    }

    /**
     * Handles every dialog result by its "type" value: 1 is the reading time, 2 the period, 3 the
     * glucometer, 4 the remark items and 5 the meal time.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onClickCallBack(Bundle data) {
        // A null bundle closes the screen.
        if (data == null) {
            finish();
            return;
        }
        int type = data.getInt("type");
        switch (type) {
            case 1: //设置日期时间
                int year = data.getInt("year");
                int month = data.getInt("month");
                int day = data.getInt("day");
                int hour = data.getInt("hour");
                int minute = data.getInt("minute");
                // Builds "yyyy-MM-dd" with zero-padded month and day (month 3 and day 7 give "03"
                // and "07"). It rejects a future day first, then a future hour once the hour is
                // appended; minutes are not checked.
                StringBuffer timeBuffer = new StringBuffer();
                timeBuffer.append(year).append("-");

                String formatnum = StringUtil.formatnum(month, "00");
                timeBuffer.append(formatnum).append("-");
                String dayFormatnum = StringUtil.formatnum(day, "00");
                timeBuffer.append(dayFormatnum);

                if (TimeUtil.getInstance().afterToday(timeBuffer.toString(), null)) {
                    ToastUtil.showToast(getString(R.string.check_time_future_error));
                    timeBuffer.setLength(0);
                    return;
                }

                timeBuffer.append(" ").append(StringUtil.formatnum(hour, "00"));

                MyUtil.showLog("血糖 选择的时间   " + timeBuffer.toString());
                if (TimeUtil.getInstance().afterToday(timeBuffer.toString(), "yyyy-MM-dd HH")) {
                    ToastUtil.showToast(getString(R.string.check_time_future_error));
                    timeBuffer.setLength(0);
                    return;
                }
                timeBuffer.append(":").append(StringUtil.formatnum(minute, "00"));

                /** 更新时间 */
                addbs_tv_time.setText(timeBuffer.toString());
                // The title is built from the same padded month and day, giving MM/dd as in
                // initData.
                setTitle(formatnum + "/" + dayFormatnum);
                timeBuffer.setLength(0);
                break;
            case 2: //血糖记录时期
                // The dialog id is used as the new typeId, so it must match an index in typeArray
                // for the parity-based limits to apply.
                typeId = data.getInt("id");
                typeName = data.getString("name");
                addbs_tv_type.setText(typeName);
                break;
            case 3: //选择血糖仪
                // Id 0 from either dialog means the system default glucometer. It is registered
                // first with addGlucometer, and the field updates only when 130103 succeeds; any
                // other id updates the field and list at once.
                glucometerId = data.getInt("id", 0);
                glucometerName = data.getString("name", "");
                String kind = data.getString("kind", "");
                String factory = data.getString("factory", "");
                glucometer.setId(glucometerId);
                glucometer.setType(kind);
                glucometer.setProduct(factory);
                glucometer.setName(glucometerName);
                glucometer.setIsDefaulGlucmeter(1);

                if (glucometerId == 0) {
                    ///系统默认血糖仪
                    glucometer.setGlucmetersId(0);
                    addGlucometer();
                } else {
                    ///非系统默认血糖仪
                    addbs_tv_glucose.setText(glucometerName);
                    add2GlucometerList(glucometerId, glucometerName);
                }

                break;
            case 4: //解读 描述
                ArrayList<TroubleitemBean> tempList = (ArrayList<TroubleitemBean>) data.getSerializable("list");
                if (tempList != null && tempList.size() > 0) {
                    // Items accumulate across calls, since chosedList is only appended to.
                    chosedList.addAll(tempList);
                }

                chosedResult = data.getString("data");
                // The raw text, with "|" separators, is kept for the remark sent in checkData;
                // only the displayed text uses "、".
                addbs_tv_remark.setText(chosedResult.replace("|", "、"));
                break;
            case 5:
                // Same checks as case 1, but the result fills the meal time field and leaves the
                // title unchanged.
                year = data.getInt("year");
                month = data.getInt("month");
                day = data.getInt("day");
                hour = data.getInt("hour");
                minute = data.getInt("minute");
                timeBuffer = new StringBuffer();
                timeBuffer.append(year).append("-");

                timeBuffer.append(StringUtil.formatnum(month, "00")).append("-");
                timeBuffer.append(StringUtil.formatnum(day, "00"));

                if (TimeUtil.getInstance().afterToday(timeBuffer.toString(), null)) {
                    ToastUtil.showToast(getString(R.string.check_time_future_error));
                    timeBuffer.setLength(0);
                    return;
                }

                timeBuffer.append(" ").append(StringUtil.formatnum(hour, "00"));

                if (TimeUtil.getInstance().afterToday(timeBuffer.toString(), "yyyy-MM-dd HH")) {
                    ToastUtil.showToast(getString(R.string.check_time_future_error));
                    timeBuffer.setLength(0);
                    return;
                }
                timeBuffer.append(":").append(StringUtil.formatnum(minute, "00"));

                /** 更新用餐时间 */
                addbs_eat_time.setText(timeBuffer.toString());
                break;
            default:
                break;
        }
    }

    /**
     * 检查录入的数据是否合法
     */
    private boolean checkData() {
        // A meal time is required unless the "not eaten" box is checked.
        if (!check_no_eat.isChecked() && TextUtils.isEmpty(addbs_eat_time.getText())) {
            ToastUtil.showToast(getString(R.string.sugar_choose_eat_time));
            return false;
        }

        updateBean.setId(0);
        // Seconds are appended to the "date HH:mm" text shown in the field.
        updateBean.setTime(addbs_tv_time.getText().toString() + ":00");
        updateBean.setType(typeId);
        updateBean.setGlucometerId(glucometerId);
        updateBean.setValue(Float.valueOf(_value));
        updateBean.setRemark(chosedResult);
        // When the box is checked, no launch time is set; because the bean is reused, any value
        // set in an earlier attempt stays in it.
        if (!check_no_eat.isChecked()) {
            updateBean.setLaunchTime(addbs_eat_time.getText().toString());
        }

        float[] bound = SugarUtil.getSugarBound();
        float max = 0, min = 0;
        float curr = Float.valueOf(_value);
        if (typeId % 2 == 0) {
            max = bound[0];
            min = bound[1];
        } else {
            max = bound[2];
            min = bound[3];
        }

        // Codes 3 (at or below min), 1 (at or above max) and 2 (between); for example, with min
        // 4.4 and max 7.0, a value of 7.0 gives 1.
        if (curr <= min) updateBean.setSugarvalueType(3);
        else if (curr >= max) updateBean.setSugarvalueType(1);
        else updateBean.setSugarvalueType(2);

        return true;

    }

    /**
     * Multiplies the mmol value by mmol2mg and formats the product with the pattern "#.0".
     */
    private String setValue2mg(String mmol) {
        return ("" + StringUtil.formatnum(Float.valueOf(mmol) * mmol2mg, "#.0"));
    }

    @Override
    public void onDegreeChanged(float degree) {

        // Locale.CHINESE writes a dot as the decimal separator, so Float.valueOf can parse _value
        // later in checkData and setValue2mg.
        String value = String.format(Locale.CHINESE, "%.01f", DiscView.degree2value(degree));
        this._value = value;
        addbs_tv_value_mmol.setText(value);

        String mg = setValue2mg(value);
        /** 设置 mg 值 */
        addbs_tv_value_mg.setText(mg);
    }

    /**
     * Converts mmol back to a dial angle; used once in initData to position the dial at the
     * starting value.
     */
    private void setDiscViewValue(float mmol) {
        float degree = DiscView.value2degree(mmol);
        MyUtil.showLog("com.fenrobex.user.module.sugar.activity.AddBloodSugarActivity.setDiscViewValue.[value=" + mmol + "; degree=" + degree);
        discView.setDegree(degree, true);
    }

    /**
     * @param list 服务端返回的血糖仪列表
     * @return 默认血糖仪名称，出错时返回空串
     */
    public String getDefaultGlu(List<PatientGlucometerBean> list) {
        // Appends every entry with a non-blank name to glucometList. With more than one entry, the
        // first one flagged default is chosen; otherwise index 0 is. The chosen id goes into
        // glucometerId. If every name is blank, get(0) throws on the empty list, and the catch
        // returns an empty string, leaving glucometerId unchanged.
        try {
            for (PatientGlucometerBean bean : list) {
                if (!StringUtil.isBlank(bean.getName())) {
                    glucometList.add(bean);
                }
            }

            int selectDefaultGluIndex = 0;
            if (glucometList.size() > 1) {
                for (int i = 0; i < glucometList.size(); i++) {
                    if (1 == StringUtil.StrTrimInt(glucometList.get(i).getIsDefaulGlucmeter())) {
                        selectDefaultGluIndex = i;
                        glucometerId = glucometList.get(selectDefaultGluIndex).getGlucmetersId();
                        return glucometList.get(selectDefaultGluIndex).getName();
                    }
                }
            }
            glucometerId = glucometList.get(selectDefaultGluIndex).getGlucmetersId();
            return glucometList.get(selectDefaultGluIndex).getName();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Only delegates to super; the limits changed in SetSugarBoundActivity are picked up by
     * showSugarBound in onResume.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
