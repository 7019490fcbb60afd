/*
 * Screen for adding, editing or deleting one blood-pressure record, made up of systolic, diastolic
 * and heart-rate values, a record time and a remark. Three horizontal scales and three edit fields
 * both drive the int fields high, low and heartRate. calcSBP turns high minus low into a labelled,
 * coloured pulse-pressure value. A record passed in the launch intent switches the screen into
 * edit mode, which prefills the views and shows the delete button. Submit and delete send Retrofit
 * requests and, on success, notify listeners through EventBus and refresh or open
 * BloodPressureListActivity before finishing.
 */
package com.fenrobex.user.module.sugarmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.interfaces.ApiService;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.LastInputEditText;
import com.fenrobex.user.common.view.calendar.DateUtils;
import com.fenrobex.user.common.view.scaleview.HorizontalScaleIntegerScrollView;
import com.fenrobex.user.module.plus.activity.BloodPressureListActivity;
import com.fenrobex.user.module.sugarmore.api.bean.BpRecordBean;
import com.fenrobex.user.module.sugarmore.api.bean.BpRecordReBean;
import com.fenrobex.user.module.sugarmore.api.request.AddEditBpRequest;
import com.fenrobex.user.module.sugarmore.api.request.DeleteBpRequest;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 文件描述：血压记录页面
 */

public class AddBloodPressureActivity extends BaseActivity implements OnClickCallBackListener {
    /**
     * Owner code sent with both the add/edit request and the delete request.
     */
    public static final int OWNER = 11030701;

    private ImageView addIv;
    private LastInputEditText highTv, lowTv, heartRateTv;
    private TextView highLowRateTv;
    private RelativeLayout calcTimeRl;
    private EditText contentEt;
    private Button deleteBt, submitBt;

    /**
     * Each scale reports integer values through a scroll listener; its value is copied into the
     * matching field and edit text.
     */
    private HorizontalScaleIntegerScrollView horizontalScaleHeartRate;
    private HorizontalScaleIntegerScrollView horizontalScaleLowBp;
    private HorizontalScaleIntegerScrollView horizontalScaleHighBp;

    /**
     * One-shot flags: the first callback from each scale resets that scale to its starting value,
     * then clears the flag so later callbacks only copy the value.
     */
    private boolean isHeartRate = true;
    private boolean isLow = true;
    private boolean isHigh = true;

    private int color_normal, color_high, color_low;

    /**
     * Defaults match the starting scale positions used in add mode (140/100/70); plusePresssure
     * stays 0 until calcSBP runs.
     */
    private int high = 140, low = 100, heartRate = 70, plusePresssure = 0;

    ApiService api;
    /**
     * Launches with no extras, so initTitle finds no record and the screen opens in add mode with
     * isList false.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddBloodPressureActivity.class);
        context.startActivity(intent);
    }

    /**
     * Launches with a serializable record as "data", which puts the screen in edit mode; isList
     * controls whether saveAfter simply finishes.
     */
    public static void start(Context context, boolean isList, BpRecordBean bean, int pos) {
        Intent intent = new Intent(context, AddBloodPressureActivity.class);
        intent.putExtra("isList", isList);
        intent.putExtra("pos", pos);
        intent.putExtra("data", bean);
        context.startActivity(intent);
    }

    private boolean isEdit = false;
    BpRecordBean bean;

    /**
     * The order matters: initTitle must read the intent before fillData uses bean and isEdit, and
     * fillData runs after initData so a record's time replaces the current time.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bp_add);
        baseContext = this;

        initTitle();
        initView();
        initData();
        fillData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();

        try
        {
            // A missing extra yields null and selects add mode; an exception while reading the
            // extras (for example a failed cast) also falls back to add mode.
            bean = (BpRecordBean) getIntent().getSerializableExtra("data");
            isList = getIntent().getBooleanExtra("isList", false);
            if (bean != null) {
                setTitle("修改血压记录");
                isEdit = true;
            } else {
                setTitle("记血压");
                isEdit = false;
            }
        } catch (Exception e) {
            setTitle("记血压");
            isEdit = false;
        }



        setTitleRight(getString(R.string.sugarmore_add_his));
    }

    /**
     * In edit mode, copies the record's strings into the edit texts and parses them into the int
     * fields. calcSBP is called so the pulse-pressure label matches the loaded values before any
     * scale is touched.
     */
    private void fillData()
    {
        if (isEdit)
        {
            high = StringUtil.StrTrimInt(bean.getSystolic());
            highTv.setText(bean.getSystolic());
            low = StringUtil.StrTrimInt(bean.getDiastolic());
            lowTv.setText(bean.getDiastolic());
            heartRate = StringUtil.StrTrimInt(bean.getHeartRate());
            heartRateTv.setText(bean.getHeartRate());
            timeTv.setText(bean.getRecordTime());
            contentEt.setText(bean.getRemark());
            deleteBt.setVisibility(View.VISIBLE);
            calcSBP();
        }
    }

    @Override
    public void initView() {
        highTv = (LastInputEditText) findViewById(R.id.highTv);
        lowTv = (LastInputEditText) findViewById(R.id.lowTv);
        highLowRateTv = (TextView) findViewById(R.id.highLowRateTv);
        heartRateTv = (LastInputEditText) findViewById(R.id.heartRateTv);
        submitBt = (Button) findViewById(R.id.submitBt);
        deleteBt = (Button) findViewById(R.id.deleteBt);
        contentEt = (EditText) findViewById(R.id.contentEt);
        timeTv = (TextView) findViewById(R.id.timeTv);
        horizontalScaleHeartRate = (HorizontalScaleIntegerScrollView) findViewById(R.id.horizontalScaleHeartRate);
        horizontalScaleLowBp = (HorizontalScaleIntegerScrollView) findViewById(R.id.horizontalScaleLowBp);
        horizontalScaleHighBp = (HorizontalScaleIntegerScrollView) findViewById(R.id.horizontalScaleHighBp);
        calcTimeRl = (RelativeLayout) findViewById(R.id.calcTimeRl);
        addIv = (ImageView) findViewById(R.id.addIv);

        // Text colours used by calcSBP for the low, normal and high pulse-pressure ranges.
        color_normal = getResources().getColor(R.color.text_blue);
        color_high = getResources().getColor(R.color.sugar_color_high);
        color_low = getResources().getColor(R.color.sugar_color_low);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The title's right button opens the record list without closing this screen.
            case R.id.btn_right:
                skip(BloodPressureListActivity.class, false);
                break;
            // 日期
            case R.id.calcTimeRl:
                showDateTimePicker(currentYear, currentMonth, currentDay, currentHour, currentMinute);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        api = retrofit.create(ApiService.class);
        timeTv.setText(DateUtils.getCurrentTime1());
    }

    /**
     * Registers with EventBus once; onDestroy unregisters it.
     */
    @Override
    public void setListener() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        horizontalScaleHeartRate.setOnScrollIntegerListener((view, value) -> {
            heartRate = value;
            heartRateTv.setText(heartRate + "");
            // On the first callback only, the scale is moved to the record's heart rate in edit
            // mode, or to 70 in add mode.
            if (isHeartRate) {
                if (isEdit)
                    horizontalScaleHeartRate.setCurScale(StringUtil.StrTrimInt(bean.getHeartRate()));
                else
                    horizontalScaleHeartRate.setCurScale(70);
                isHeartRate = false;
            }
        });

        horizontalScaleLowBp.setOnScrollIntegerListener((view, value) -> {
            low = value;
            lowTv.setText(low + "");
            if (isLow) {
                if (isEdit)
                    horizontalScaleLowBp.setCurScale(StringUtil.StrTrimInt(bean.getDiastolic()));
                else
                    horizontalScaleLowBp.setCurScale(100);
                isLow = false;
            }
            // Diastolic changes alter high minus low, so the pulse-pressure label is recomputed on
            // every callback.
            calcSBP();
        });

        horizontalScaleHighBp.setOnScrollIntegerListener((view, value) -> {
            MyUtil.showLog("com.fenrobex.user.module.sugarmore.activity.AddBloodPressureActivity.setListener.[]+horizontalScaleHighBp");
            high = value;
            highTv.setText(high + "");
            if (isHigh) {
                if (isEdit)
                    horizontalScaleHighBp.setCurScale(StringUtil.StrTrimInt(bean.getSystolic()));
                else
                    horizontalScaleHighBp.setCurScale(140);
                isHigh = false;
            }
            calcSBP();
        });

        // All three fields share one watcher and therefore one isCheck flag, so the most recently
        // changed field decides whether submit and delete are blocked.
        highTv.addTextChangedListener(textWatcher);
        lowTv.addTextChangedListener(textWatcher);
        heartRateTv.addTextChangedListener(textWatcher);

        // When focus changes, a non-empty field moves its scale to the typed value, keeping scale
        // and text in step.
        highTv.setOnFocusChangeListener((v, f) -> {
            String temp = highTv.getText().toString();
            if (temp.length() != 0) {
                horizontalScaleHighBp.setCurScale(StringUtil.StrTrimInt(temp));
            }
        });

        lowTv.setOnFocusChangeListener((v, f) -> {
            String temp = lowTv.getText().toString();
            if (temp.length() != 0) {
                horizontalScaleLowBp.setCurScale(StringUtil.StrTrimInt(temp));
            }
        });

        heartRateTv.setOnFocusChangeListener((v, f) -> {
            String temp = heartRateTv.getText().toString();
            if (temp.length() != 0) {
                horizontalScaleHeartRate.setCurScale(StringUtil.StrTrimInt(temp));
            }
        });

        calcTimeRl.setOnClickListener(this);

        // Submit is blocked while isCheck is set. The values sent are the int fields high, low and
        // heartRate, not the raw edit-text strings.
        submitBt.setOnClickListener(v -> {
            if (!isCheck) {
                AddEditBpRequest request = new AddEditBpRequest();
                request.setActId(15030701);
                request.setOwner(OWNER);
                BpRecordReBean item = new BpRecordReBean();
                item.setRecordTime(timeTv.getText().toString());
                item.setRemark(contentEt.getText().toString());
                item.setDiastolic(low + "");
                item.setSystolic(high + "");
                item.setHeartRate(heartRate + "");
                item.setPulsePressure(plusePresssure + "");
                // In edit mode the request carries the record id, and the local bean is updated
                // with the same values the request holds.
                if (isEdit) {
                    item.setRecordId(bean.getDataId());
                    bean.setRecordTime(timeTv.getText().toString());
                    bean.setRemark(contentEt.getText().toString());
                    bean.setDiastolic(low + "");
                    bean.setSystolic(high + "");
                    bean.setHeartRate(heartRate + "");
                    bean.setPulsePressure(plusePresssure + "");
                }
                request.setRecord(item);
                showLoadingDialog();
                api.addOrEditBloopPressure(request).enqueue(new Callback<BaseV5Response<String>>() {
                    @Override
                    public void onResponse(Call<BaseV5Response<String>> call, Response<BaseV5Response<String>> response) {
                        dismissLoadingDialog();
                        BaseV5Response<String> baseEntity = response.body();
                        // Success needs both HTTP 200 and the response's own SUCCESS code; any
                        // other HTTP status or a network failure goes to requestFail with an empty
                        // message.
                        if (response.code() == 200) {
                            if (BaseV5Response.SUCCESS.equals(baseEntity.getCode())) {
                                ToastUtil.showToast(baseEntity.getMsg());
                                saveAfter();
                            } else
                                requestFail(baseEntity.getMsg());
                        } else {
                            requestFail("");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseV5Response<String>> call, Throwable t) {
                        dismissLoadingDialog();
                        requestFail("");
                    }
                });
            } else {
                ToastUtil.showToast("请输入合适的数值～");
            }

        });

        // Delete is shown only in edit mode (see fillData), so bean is non-null whenever the
        // confirm dialog can fire.
        deleteBt.setOnClickListener((v -> {
            DialogUtil.confirmDialog(this, getString(R.string.basic_notice), "确认删除该记录？", getString(R.string.basic_confirm),
                    getString(R.string.basic_cancel), new DialogUtil.ConfirmDialog() {
                        @Override
                        public void onOKClick(Bundle excuteTag) {
                            // The same isCheck guard as submit applies, so an out-of-range or
                            // non-numeric field also blocks deletion.
                            if (!isCheck) {
                                DeleteBpRequest request = new DeleteBpRequest();
                                request.setActId(15030702);
                                request.setOwner(OWNER);
                                request.setRecordId(bean.getDataId());
                                showLoadingDialog();
                                api.deleteBloopPressure(request).enqueue(new Callback<BaseV5Response<String>>() {
                                    @Override
                                    public void onResponse(Call<BaseV5Response<String>> call, Response<BaseV5Response<String>> response) {
                                        dismissLoadingDialog();
                                        BaseV5Response<String> baseEntity = response.body();
                                        if (response.code() == 200) {
                                            if (BaseV5Response.SUCCESS.equals(baseEntity.getCode())) {
                                                ToastUtil.showToast(baseEntity.getMsg());
                                                deleteAfter();
                                            } else
                                                requestFail(baseEntity.getMsg());
                                        } else {
                                            requestFail("");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<BaseV5Response<String>> call, Throwable t) {
                                        dismissLoadingDialog();
                                        requestFail("");
                                    }
                                });
                            } else
                                ToastUtil.showToast("请输入合适的数值～");
                        }

                        @Override
                        public void onCancleClick() {
                        }
                    }).show();
        }));

        // Request code 100 is matched in onActivityResult, which appends the returned phrase to
        // the remark.
        addIv.setOnClickListener((v) -> {
            Intent intent = new Intent(AddBloodPressureActivity.this, ComLanActivity.class);
            intent.putExtra("code", 4);
            startActivityForResult(intent, 100);
        });

        // Returning true consumes the keyboard's Next action, so focus stays on this field while
        // isCheck is set; otherwise returning false lets the default focus move happen.
        highTv.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (isCheck)
                    return true;
            }
            return false;
        });

        lowTv.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (isCheck)
                    return true;
            }
            return false;
        });

        heartRateTv.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (isCheck)
                    return true;
            }
            return false;
        });
    }

    /**
     * 删除之后的处理
     */
    final void deleteAfter()
    {
        // An empty BpRecordBean is posted as a change signal; the three list fragments are
        // reloaded directly only if a list activity instance exists.
        EventBus.getDefault().post(new BpRecordBean());
        if (BloodPressureListActivity.self != null) {
            BloodPressureListActivity.self.oneMonthFragment.request();
            BloodPressureListActivity.self.twoWeeksFragment.request();
            BloodPressureListActivity.self.threeMonthsFragment.request();
        }

        updatePlusPage();

        finish();
    }
    /**
     * Set by textWatcher when the latest edited value is above 250 or cannot be parsed.
     */
    boolean isCheck = false;
    /**
     * Read from the launch intent; true means the screen was opened from the list, so saving just
     * finishes.
     */
    private boolean isList = false;
    /**
     * 提交之后操作
     */
    final void saveAfter() {
        // When not opened from the list, an existing list activity has its fragments reloaded; if
        // none exists, the list is started so the user lands on it after saving.
        updatePlusPage();

        EventBus.getDefault().post(new BpRecordBean());

        if (isList) {
            finish();
        } else {
            if (BloodPressureListActivity.self != null) {
                BloodPressureListActivity.self.oneMonthFragment.request();
                BloodPressureListActivity.self.twoWeeksFragment.request();
                BloodPressureListActivity.self.threeMonthsFragment.request();
            } else {
                BloodPressureListActivity.start(this);
            }
            finish();
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Parses the whole field text as a double. "260" sets isCheck and shows a toast; "120"
        // clears it; an empty or non-numeric text throws, so isCheck is set without a toast.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            double highValue = 0;
            try {
                highValue = Double.parseDouble(s.toString());
                if (highValue > 250) {
                    isCheck = true;
                    ToastUtil.showToast("请输入合适的数值～");
                } else
                    isCheck = false;
            } catch (Exception e) {
                isCheck = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 计算脉压差值
     */
    private void calcSBP() {
        // Pulse pressure equals systolic minus diastolic. With the defaults, 140 - 100 = 40 falls
        // in 20..60 and is shown as "正常 40" in the normal colour; 110 - 95 = 15 gives the low
        // branch, and 180 - 100 = 80 gives the high branch.
        int sBP = high - low;
        String temp = "";
        if (sBP < 20) {
            temp = "减小 " + sBP;
            highLowRateTv.setTextColor(color_low);
        } else if (sBP >= 20 && sBP <= 60) {
            temp = "正常 " + sBP;
            highLowRateTv.setTextColor(color_normal);
        } else {
            temp = "增大 " + sBP;
            highLowRateTv.setTextColor(color_high);
        }
        // Stored here so submit sends the same value the label shows.
        plusePresssure = sBP;
        highLowRateTv.setText(temp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from request 100 is used. If the remark is non-empty, a
        // full-width comma is placed before the new phrase: "A" plus "B" becomes "A，B".
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String value = data.getStringExtra("common");
            if (!TextUtils.isEmpty(contentEt.getText().toString())) {
                contentEt.getText().append("，" + value);
            } else {
                contentEt.getText().append(value);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN all three fields become non-focusable, which drops focus from a focused
        // field and so runs its focus listener to sync the scale. Any later event makes them
        // focusable again so they can still be edited.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            setFocus(false);
        } else {
            setFocus(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setFocus(boolean isFocus) {
        highTv.setFocusable(isFocus);
        highTv.setFocusableInTouchMode(isFocus);
        lowTv.setFocusable(isFocus);
        lowTv.setFocusableInTouchMode(isFocus);
        heartRateTv.setFocusable(isFocus);
        heartRateTv.setFocusableInTouchMode(isFocus);
    }
}
