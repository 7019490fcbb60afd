/*
 * Adds a new blood sugar record or edits one passed in the "data" extra. onCreate sets up the
 * title buttons, reads the extra, fills the views with defaults or the record's values, then loads
 * the patient's glucometers and shows the default one. The dial, the unit radio buttons and
 * several dialogs update shared state: _typeId, _value (always mmol/L text), _unit, glucometerId
 * and the remark. The dialogs report back through onClickCallBack under request codes 1 to 4.
 * Saving runs checkData to fill updateBean, then sends it in a background task. On success it
 * rates the value against sugar bounds and shows a notice dialog whose confirm button closes the
 * screen.
 */
package com.fenrobex.user.activity.sugar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.activity.device.MyBoxActivity;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.task.AddUpdateSugarRecordTask;
import com.fenrobex.user.task.GetPatientGlucometerListTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.view.DiscView;
import com.fenrobex.user.wapi.bean.PatientGlucometerBean;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;
import com.fenrobex.user.common.bean.TroubleitemBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.utils.StringUtils;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddBloodSugarNewActivity extends BaseActivity implements DiscView.DiscViewOnChangedListener, OnClickCallBackListener {

    /**
     * Record being edited; it stays null in add mode, which makes checkData send id 0.
     */
    private SugarValueBean sugarValueBean;
    /**
     * Filled by checkData just before each save and handed to AddUpdateSugarRecordTask.
     */
    private SugarValueBean updateBean = new SugarValueBean();
    /**
     * True only when the launching intent carried a "data" extra that was read without an
     * exception.
     */
    private boolean isUpdate = false;
    /**
     * loadingDialog covers the save request; _loadingDialog covers the glucometer list request.
     */
    private Dialog loadingDialog, _loadingDialog;
    /**
     * Stays 0 until getDefaultGlu or the device dialog sets it.
     */
    private int glucometerId = 0;

    /**
     * Items returned by the symptom dialog, passed back to it as the current selection when it
     * opens again.
     */
    private List<TroubleitemBean> _chosedList = new ArrayList<>();
    /**
     * Remark sent to the server, with entries separated by "|" and shown on screen with "、"
     * instead.
     */
    private String _chosedResult = "";

    /**
     * Index into typeArray, always 0 to 7 from the shown code. The stored record type is this
     * index shifted down by one (see checkData).
     */
    private int _typeId;
    private String _typeName;
    private String[] typeArray;
    /**
     * 单位 2 mmol / 1 mg/dl
     */
    private int _unit = 2;
    /**
     * One-decimal mmol/L text from the dial. Switching to mg/dl changes only what is displayed,
     * never this value.
     */
    private String _value;
    private Integer _mmol2mg;// 由mmol/l转换为mg/dl的数据
    private TextView addbs_tv_time, addbs_tv_type, addbs_tv_glucose, addbs_tv_value_mmol;
    private EditText addbs_tv_remark;
    private DiscView discView;
    /**
     * Toggled by clicks on the remark field; it tracks which action the next click takes, not
     * whether the keyboard is really visible.
     */
    private boolean keybord = false;
    private ArrayList<PatientGlucometerBean> glucometList = new ArrayList<PatientGlucometerBean>();
    private String glucometerName;
    private RadioButton rb1, rb2;

    public static void HideKeyboard(View v) {
        // Hides the soft keyboard for v's window, but only when the input method manager reports
        // it is active.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    public static boolean KeyBoard(EditText txtSearchKey) {
        // Reports whether the input method manager is active in general, not for this particular
        // field.
        InputMethodManager imm = (InputMethodManager) txtSearchKey.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive();
    }

    public static void ShowKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the keyboard to stay open until it is hidden explicitly.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sugar);
        // The factor comes from a string resource; Integer.valueOf throws if that text is not a
        // whole number.
        _mmol2mg = Integer.valueOf(getResources().getString(R.string.mmol2mg));

        initTitle();
        // Must run before findViewAndClick, which reads isUpdate to decide whether to fill the
        // add-mode defaults or the record's values.
        getIntentInfo();
        findViewAndClick();
        getPatientGlucometData(true);// 获取设备数据并填充默认值
    }

    private void initTitle() {
        Button btn_left = getLeftButtonText(getResources().getString(R.string.basic_back));
        Button btn_right = getRightButtonText(getResources().getString(R.string.basic_save));
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    private void getIntentInfo() {
        try {
            Intent intent = getIntent();
            // Any parcelable under "data" switches the screen to edit mode.
            if (intent != null && intent.hasExtra("data")) {
                sugarValueBean = getIntent().getParcelableExtra("data");
                isUpdate = true;
            }
        } catch (Exception e) {
            // If reading the extra fails, the screen falls back to add mode.
            isUpdate = false;
            e.printStackTrace();
        }
    }

    private void findViewAndClick() {
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        addbs_tv_time = (TextView) findViewById(R.id.addbs_tv_time);
        addbs_tv_type = (TextView) findViewById(R.id.addbs_tv_type);
        addbs_tv_glucose = (TextView) findViewById(R.id.addbs_tv_glucose);
        addbs_tv_remark = (EditText) findViewById(R.id.addbs_tv_remark);
        addbs_tv_value_mmol = (TextView) findViewById(R.id.addbs_tv_value_mmol);
        discView = (DiscView) findViewById(R.id.discView);
        //标题中的图标添加
        ImageView thxhdb = (ImageView) findViewById(R.id.thxhdb);
        ImageView xy = (ImageView) findViewById(R.id.xy);
        ImageView xz = (ImageView) findViewById(R.id.xz);
        ImageView tz = (ImageView) findViewById(R.id.tz);
        ImageView myhz = (ImageView) findViewById(R.id.myhz);
        ImageView hyd = (ImageView) findViewById(R.id.hyd);
        ImageView cfyz = (ImageView) findViewById(R.id.cfyz);
        ImageView bl = (ImageView) findViewById(R.id.bl);
        radioGroup.setOnCheckedChangeListener(changeListener);
        rb1 = (RadioButton) findViewById(R.id.radioMale);
        rb2 = (RadioButton) findViewById(R.id.radioFemale);
        discView.setDiscViewOnChangedListener(this);

        addbs_tv_time.setOnClickListener(this);
        addbs_tv_type.setOnClickListener(this);
        addbs_tv_glucose.setOnClickListener(this);
        addbs_tv_remark.setOnClickListener(this);
        addbs_tv_glucose.setOnClickListener(this);
        
        thxhdb.setOnClickListener(this);
        xy.setOnClickListener(this);
        xz.setOnClickListener(this);
        tz.setOnClickListener(this);
        myhz.setOnClickListener(this);
        hyd.setOnClickListener(this);
        cfyz.setOnClickListener(this);
        bl.setOnClickListener(this);
        
        
        
        // Every index _typeId can take (0 to 7) is used here, so the resource array needs at least
        // eight entries.
        typeArray = getResources().getStringArray(R.array.sugar_type);

        if (!isUpdate) {// 新增
            // Picks the type from the current hour; for example, 9 o'clock gives index 2.
            _typeId = getTimeTypeIndex(TimeUtil.getInstance().getCurrentHour());
            addbs_tv_type.setText(typeArray[_typeId]);
            addbs_tv_time.setText(TimeUtil.getInstance().getStandardDate(getResources().getString(R.string.time_format_16)));
            setTitle(TimeUtil.getInstance().getStandardDate("MM/dd"));
            // New records start at 7.0 mmol/L on both the dial and the label.
            _value = "7.0";
            setDiscViewValue(Float.parseFloat(_value));
            addbs_tv_value_mmol.setText(_value);
        } else {// 修改
            // The inverse of checkData's shift: type 7 comes back to index 0, type 2 to index 3.
            _typeId = (sugarValueBean.getType() + 1) % 8;
            addbs_tv_type.setText(typeArray[_typeId]);
            String time = sugarValueBean.getTime();
            addbs_tv_time.setText(TimeUtil.getInstance().changeDateFormat(time, getResources().getString(R.string.time_format_19), getResources().getString(R.string.time_format_16)));
            setTitle(TimeUtil.getInstance().changeDateFormat(time, getResources().getString(R.string.time_format_19), "MM/dd"));
            // Locale.CHINESE keeps "." as the decimal separator, so Float.parseFloat can read the
            // text back; for example, 5.56 becomes "5.6".
            _value = String.format(Locale.CHINESE, "%.01f", sugarValueBean.getValue());
            setDiscViewValue(Float.parseFloat(_value));
            addbs_tv_value_mmol.setText(_value);
            if (sugarValueBean.getRemark() != null) {
                _chosedResult = sugarValueBean.getRemark();
                // The remark is stored with "|" and shown with "、".
                addbs_tv_remark.setText(_chosedResult.replace("|", "、"));
            }
        }
    }

    /**
     * 获得最近的测量类型
     *
     * @param hour
     * @return
     */
    public int getTimeTypeIndex(int hour) {
        // Hours 5–8 give 1, 9 gives 2, 10–11 give 3, 12–14 give 4, 15–18 give 5, 19–21 give 6,
        // 22–23 give 7. Hours 0–4 and any value outside 0–23 give 0.
        int index = 0;
        if (hour >= 5 && hour <= 8) {
            index = 1;
        } else if (hour > 8 && hour < 10) {
            index = 2;
        } else if (hour >= 10 && hour < 12) {
            index = 3;
        } else if (hour >= 12 && hour < 15) {
            index = 4;
        } else if (hour >= 15 && hour <= 18) {
            index = 5;
        } else if (hour > 18 && hour <= 21) {
            index = 6;
        } else if (hour > 21 && hour < 24) {
            index = 7;
        } else {
            index = 0;
        }
        return index;
    }

    // 获取设备数据
    private void getPatientGlucometData(final boolean showloading) {

        // showloading is true only on the first call from onCreate. It both shows the spinner and
        // allows the default device to be filled in.
        if (showloading) {
            _loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
            _loadingDialog.show();
        }
        GetPatientGlucometerListTask task = new GetPatientGlucometerListTask();
        task.setTaskCallBack(new TaskPostCallBack<DDResult>() {
            @Override
            public void taskFinish(DDResult result) {
                if (result.getError() == RetError.NONE) {
                    // The list is replaced on every successful load and may be null if the result
                    // bundle has no "list".
                    glucometList = result.getBundle().getParcelableArrayList("list");

                    // A refresh after the user picks a device passes false, so their choice is not
                    // overwritten by the default.
                    if (showloading && glucometList != null && glucometList.size() > 0) {
                        addbs_tv_glucose.setText(getDefaultGlu(glucometList));
                    }
                    if (_loadingDialog != null) {
                        _loadingDialog.dismiss();
                    }
                } else {
                    if (_loadingDialog != null) {
                        _loadingDialog.dismiss();
                    }
                    // On failure the previous glucometList is kept and the server message is
                    // shown.
                    ToastUtil.showToast(result.getErrorMessage());
                }

            }
        });
        task.executeParallel("");
    }

    /**
     * 获取默认的设备
     *
     * @param dataList
     * @return
     */
    public String getDefaultGlu(List<PatientGlucometerBean> dataList) {
        // Returns the name of the first device flagged 1 and falls back to index 0 if none is. It
        // also sets glucometerId. The list must not be empty, which the caller checks.
        int index = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getIsDefaulGlucmeter() == null) {
                // Null flags are set to 0 in the list itself, but only for entries before the
                // first default, because the loop breaks there. For flags [0, null, 1], index 2 is
                // chosen and the null becomes 0.
                dataList.get(i).setIsDefaulGlucmeter(0);
            }
            if (1 == dataList.get(i).getIsDefaulGlucmeter()) {
                index = i;
                break;
            }
        }
        glucometerId = dataList.get(index).getGlucmetersId();
        return dataList.get(index).getName();
    }

    /**
     * 表盘上的值更改
     *
     * @param degree
     */
    @Override
    public void onDegreeChanged(float degree) {
        // Converts the dial angle to mmol/L with one decimal and stores that in _value, whatever
        // unit is showing.
        String sugarValue = String.format(Locale.CHINESE, "%.01f", DiscView.degree2value(degree));
        _value = sugarValue;
        addbs_tv_value_mmol.setText(sugarValue);
        // In mg/dl mode only the label is converted; _value stays in mmol/L.
        if (_unit == 1) {
            setValue2mg(sugarValue);
        }
    }

    /**
     * 设置表盘的值
     *
     * @param value
     */
    private void setDiscViewValue(float value) {
        // The inverse of onDegreeChanged: turns an mmol/L value into the dial angle.
        float degree = DiscView.value2degree(value);
        discView.setDegree(degree, true);
    }

    /**
     * 切换单位
     */
    RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // rb1 selects mmol/L (_unit 2) and rb2 selects mg/dl (_unit 1). Switching back to
            // mmol/L just shows the stored _value again.
            if (rb1.isChecked()) {// mmol
                _unit = 2;
                rb1.setTextColor(getResources().getColor(R.color.s));
                rb2.setTextColor(getResources().getColor(R.color.color_text_gray_light));
                addbs_tv_value_mmol.setText(_value);
            }
            if (rb2.isChecked()) {// mg
                _unit = 1;
                rb2.setTextColor(getResources().getColor(R.color.s));
                rb1.setTextColor(getResources().getColor(R.color.color_text_gray_light));
                setValue2mg(_value);
            }
        }
    };

    private void setValue2mg(String value) {
        // The label shows value × _mmol2mg formatted with "#.0"; for example, a factor of 10 turns
        // "5.5" into 55 before formatting.
        String mg = StringUtils.formatnum(Float.valueOf(value) * _mmol2mg, "#.0");
        addbs_tv_value_mmol.setText("" + mg);
    }

    /**
     * Sends the same event to both the Umeng and Zhuge analytics SDKs.
     */
    private void addEvent(String umengId, String zhugeId) {
        MobclickAgent.onEvent(this, umengId);// 增加统计代码
        ZhugeSDK.getInstance().onEvent(this, zhugeId);// 增加统计代码
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_left:
                finishThisActivity();
                break;
            // checkData must run first because managerSugarRecord sends whatever updateBean holds
            // at that moment.
            case R.id.btn_right:
                checkData();
                managerSugarRecord();
                break;
            case R.id.addbs_tv_time:
                // The last argument of each dialog call (1, 2, 3 or 4) comes back as "type" in
                // onClickCallBack and selects its case there.
                DialogUtil.showDateTimeDialog(this, 0, getString(R.string.basic_cancel), getString(R.string.basic_confirm), this, 1);
                break;

            case R.id.addbs_tv_type:
                DialogUtil.showSingleChoiceDialog(this, DialogUtil.generateData(typeArray), this, 2);
                break;

            case R.id.addbs_tv_glucose:
                DialogUtil.showGlucometerChoiceDialog(this, glucometList, this, 3);
                break;

            case R.id.addbs_tv_remark:// 症状选择
                // The first click opens the keyboard for free text. The next click hides it and
                // opens the symptom multi-choice dialog, and the clicks keep alternating.
                if (!keybord) {
                    ShowKeyboard(addbs_tv_remark);
                    keybord = true;
                } else {
                    HideKeyboard(addbs_tv_remark);
                    // Symptom choices come from the "troubleitems" dictionary; _chosedList marks
                    // the ones already picked.
                    DialogUtil.showDiscomfirtMultiDialog(this, DataModule.loadDict("troubleitems", TroubleitemBean.class), _chosedList, this, 4);
                    keybord = false;
                }
                break;
            case R.id.thxhdb:
            	Intent intent6 = new Intent();
            	intent6.setClass(AddBloodSugarNewActivity.this,Hba1cActivity.class);
            	startActivity(intent6);
            	break;
            case R.id.xy:
            	Intent intent1 = new Intent();
            	intent1.setClass(AddBloodSugarNewActivity.this,BloodPressureActivity.class);
            	startActivity(intent1);
            	break;
            case R.id.xz:
            	Intent intent2 = new Intent();
            	intent2.setClass(AddBloodSugarNewActivity.this,BloodFatActivity.class);
            	startActivity(intent2);
            	break;
            case R.id.tz:
            	Intent intent3 = new Intent();
            	intent3.setClass(AddBloodSugarNewActivity.this,HWActivity.class);
            	startActivity(intent3);
            	break;
            case R.id.myhz:
            	Intent intent4 = new Intent();
            	intent4.setClass(AddBloodSugarNewActivity.this,MyBoxActivity.class);
            	startActivity(intent4);
            	break;
            // hyd and cfyz open the same screen, told apart by the "type" extra 1 or 2.
            case R.id.hyd:
            	Intent intent5 = new Intent();
            	intent5.putExtra("type", 1);
            	intent5.setClass(AddBloodSugarNewActivity.this,HydCfyzActivity.class);
            	startActivity(intent5);
            	break;
            case R.id.cfyz:
            	Intent intent7 = new Intent();
            	intent7.putExtra("type", 2);
            	intent7.setClass(AddBloodSugarNewActivity.this,HydCfyzActivity.class);
            	startActivity(intent7);
            	break;
            case R.id.bl:
            	Intent intent8 = new Intent();
            	intent8.setClass(AddBloodSugarNewActivity.this,DiseaseRecordActivity.class);
            	startActivity(intent8);
            	break;
            default:
                break;
        }
    }

    @Override
    public void onClickCallBack(Bundle data) {
        StringBuffer bufferTime;

        int year, month, day, hour, minute;
        // The type code matches the request code passed when each dialog was opened in onClick.
        switch (data.getInt("type")) {
            case 1:// time
                year = data.getInt("year");
                month = data.getInt("month");
                day = data.getInt("day");
                hour = data.getInt("hour");
                minute = data.getInt("minute");

                bufferTime = new StringBuffer();
                // Builds zero-padded "year-MM-dd HH:mm" text. checkData later adds ":00" seconds
                // to it before sending.
                bufferTime.append(year).append("-").append(StringUtils.formatnum(month, "00")).append("-").append(StringUtils.formatnum(day, "00"))
                        .append(" ").append(StringUtils.formatnum(hour, "00") + ":").append(StringUtils.formatnum(minute, "00"));
                addbs_tv_time.setText(bufferTime.toString());

                // 设置titie的时间
                setTitle(StringUtils.formatnum(month, "00") + "/" + StringUtils.formatnum(day, "00"));
                break;
            case 2:
                // The id is the position chosen in typeArray, so it stays a valid index for the
                // later lookups.
                _typeId = data.getInt("id");
                _typeName = data.getString("name");
                addbs_tv_type.setText(_typeName);
                break;
            case 3:
                glucometerId = data.getInt("id");
                glucometerName = data.getString("name");
                addbs_tv_glucose.setText(glucometerName);
                // Reloads the device list without the loading flag, so the chosen device is kept
                // and no default is applied.
                getPatientGlucometData(false);
                break;
            case 4:
                ArrayList<TroubleitemBean> tList = data.getParcelableArrayList("list");
                if (tList != null && tList.size() > 0) {
                    // Returned items are appended to _chosedList, not swapped in.
                    _chosedList.addAll(tList);
                }
                _chosedResult = data.getString("data");
                addbs_tv_remark.setText(_chosedResult.replace("|", "、"));
                break;
            default:
                break;
        }
    }

    /**
     * 检验数据
     */
    private void checkData() {

        if (sugarValueBean == null) {
            // Id 0 marks a new record; in edit mode the record's own id is sent so the server
            // updates it.
            updateBean.setId(0);
        } else {
            updateBean.setId(sugarValueBean.getId());
        }
        updateBean.setTime(addbs_tv_time.getText().toString() + ":00");
        MyUtils.showLog(" checkdata position " + _typeId);
        // Shifts the screen index down by one, wrapping 0 to 7; for example, _typeId 3 is sent as
        // type 2 and _typeId 0 as type 7.
        if (_typeId - 1 < 0) {
            updateBean.setType(7);
        } else {
            updateBean.setType(_typeId - 1);
        }
        updateBean.setGlucometerId(glucometerId);
        updateBean.setUnit(_unit);
        // _value is always mmol/L, so the stored value does not depend on _unit; the unit field
        // only records the display choice.
        updateBean.setValue(Float.valueOf(_value));
        updateBean.setRemark(_chosedResult);
    }

    private void managerSugarRecord() {
        // 网络添加
        loadingDialog = DialogUtil.createLoadingDialog(this, "正在加载中，请稍候...");
        loadingDialog.show();
        addEvent("100001", getString(R.string.event_xt_100001));
        AddUpdateSugarRecordTask task = new AddUpdateSugarRecordTask(updateBean);
        task.setTaskCallBack(new TaskPostCallBack<RetError>() {
            @Override
            public void taskFinish(RetError result) {
                // Dismissed first, on both success and failure.
                loadingDialog.dismiss();
                if (result == RetError.NONE) {

                    StringBuffer bufferTitle = new StringBuffer();
                    // The title pairs the type name at _typeId with the saved time as formatted by
                    // TimeUtil.
                    bufferTitle.append(typeArray[_typeId]).append(" ")
                            .append(TimeUtil.getInstance().formatTime(updateBean.getTime()));


                    StringBuffer bufferValue = new StringBuffer();
                    Float dipValue = updateBean.getValue();
                    if (_unit == 1) {// mg
                        // Converts to mg/dl only for the message text; updateBean keeps the mmol/L
                        // value.
                        dipValue = Float.valueOf(StringUtils.formatnum(dipValue * (_mmol2mg),
                                "#.0"));
                    }
                     bufferValue.append(String.format("血糖值为：" + "%1$.1f%2$s",dipValue,updateBean.getUnit()==2?"mmol/L":"mg/dl"));

                    // Uses locally stored bounds unless element 4 is 0, in which case
                    // getSugarBound supplies them. The array needs at least five elements.
                    float normalBound[] = DataModule.getInstance().getLocalSugarBound();
                    if (normalBound[4] == 0f) {
                        normalBound = DataModule.getInstance().getSugarBound();
                    }

                    float MaxValue;
                    float MinValue;
                    StringBuffer notice = new StringBuffer();

                    // Index 0 and odd indexes use bounds [0]/[1]; even non-zero indexes use
                    // [2]/[3]. For example, _typeId 3 uses [0]/[1] and _typeId 4 uses [2]/[3].
                    if (_typeId == 0 || _typeId % 2 != 0) {// 0 或奇数
                        MaxValue = normalBound[0];
                        MinValue = normalBound[1];
                    } else {
                        MaxValue = normalBound[2];
                        MinValue = normalBound[3];
                    }
                    int color = 0;
                    // Comparisons use the mmol/L value and are inclusive: a value equal to the
                    // minimum counts as low and one equal to the maximum as high. Low is checked
                    // first.
                    if (updateBean.getValue() <= MinValue) {
                        notice.append(getString(R.string.sugar_notice_low));
                        color = Color.parseColor("#f0b423"); // yellow33
                    } else if (updateBean.getValue() >= MaxValue) {
                        notice.append(getString(R.string.sugar_notice_high));
                        color = Color.parseColor("#ff7373");
                    } else {
                        notice.append(getString(R.string.sugar_notice_normal));
                        color = Color.parseColor("#469502");
                    }

                    showNoticeDialog(bufferTitle.toString(), bufferValue.toString(),
                            notice.toString(), color);

                } else {
                    ToastUtil.showToast(result.getErrorMessage());
                }
            }

        });
        task.executeParallel("");

    }

    private void showNoticeDialog(String title, String value, String notice, int color) {



        // Cannot be cancelled, so the confirm button is the only way out, and it always ends the
        // activity.
        final Dialog dialog = new Dialog(this, R.style.NoTitleDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View converView = inflater.inflate(R.layout.layout_notice, null);
        TextView tv_title = (TextView) converView.findViewById(R.id.tv_title);
        TextView tv_notice = (TextView) converView.findViewById(R.id.tv_notice);
        TextView tv_value = (TextView) converView.findViewById(R.id.tv_value);
        Button btn_confirm = (Button) converView.findViewById(R.id.center_btn_confirm);
        btn_confirm.setText("知道了");
        tv_title.setText(title);

        tv_value.setText(value);
        tv_notice.setText(notice);

        // A color of 0 falls back to dark gray; managerSugarRecord always passes one of its three
        // parsed colors.
        tv_notice.setTextColor(color == 0 ? getResources().getColor(
                R.color.color_text_gray_dark) : color);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // RESULT_OK is returned only in edit mode; add mode just shows its toast.
                if (isUpdate) {
                    ToastUtil.showToast("修改成功");
                    setResult(RESULT_OK);
                } else {
                    ToastUtil.showToast("保存成功");
                }
                // Flags the shared data module that sugar records changed before the screen
                // closes.
                DataModule.getInstance().setUpdateSugar(true);
                finishThisActivity();
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // Sizes the dialog window to its content and centres it on screen.
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dialogWindow.setLayout(lp.width, lp.height);
        dialog.setContentView(converView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

}
