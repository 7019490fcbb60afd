/*
 * Shows a form for adding a new height, weight, waist and hip record, or editing an existing one,
 * and sends it to the server. Four horizontal scales and four matching text fields are tied
 * together. Scale callbacks write the numeric fields and refresh the BMI and waist-to-hip
 * readouts. Leaving a text field moves its scale to the typed value. A shared isCheck flag, set by
 * the text watcher, blocks both submit and delete while any value is out of range. After a
 * successful save or delete, the list screen is refreshed, an empty HwRecordDayListBean is posted
 * on EventBus, and this screen closes.
 */
package com.fenrobex.user.module.sugarmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.LastInputEditText;
import com.fenrobex.user.common.view.PointLengthFilter;
import com.fenrobex.user.common.view.calendar.DateUtils;
import com.fenrobex.user.common.view.scaleview.HorizontalScaleScrollView;
import com.fenrobex.user.module.plus.activity.HWListActivity;
import com.fenrobex.user.module.sugarmore.api.bean.HwRecord;
import com.fenrobex.user.module.sugarmore.api.bean.HwRecordDayListBean;
import com.fenrobex.user.module.sugarmore.api.request.AddOrEditHeightWeightRequest;
import com.fenrobex.user.module.sugarmore.api.request.DeleteHwRecordRequest;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加/编辑身高体重记录
 */
public class AddHeightWeightActivity extends BaseActivity implements
        OnClickCallBackListener {

    /**
     * Sent as the owner on both the add/edit request and the delete request.
     */
    public static final int OWNER = 11030601;

    /**
     * Created from retrofit in initData; it must exist before either button's click handler runs.
     */
    ApiService api;

    private RelativeLayout calcTimeRl;
    private ImageView addIv;

    private Button deleteBt;
    private Button submitBt;

    /**
     * The text shown here mirrors the height, weight, waist and hip fields. Typing only sets
     * isCheck; the numeric fields change when a scale reports a value.
     */
    private LastInputEditText heightTv, weightTv, waistTv, hiplineTv;

    private HorizontalScaleScrollView horizontalScaleHeight, horizontalScaleWeight,
            horizontalScaleWaist, horizontalScaleHipline;

    // 身高体重腰围臀围 分别修改 第一次加载时，各自初始值
    boolean isHeight = true;
    boolean isWeight = true;
    boolean isWaist = true;
    boolean isHipline = true;

    /**
     * These defaults match the scale positions set on the first scroll callback in add mode: 1700,
     * 700, 700 and 900, each being the value times ten.
     */
    private double height = 170;// cm
    private double weight = 70;// kg
    private double waist = 70;//cm
    private double hip = 90;//cm

    private TextView bmiTv, waistHipTv;

    /**
     * One flag shared by all four fields, so it reflects only the most recent edit in any of them.
     * While true, submit and delete only show a toast.
     */
    boolean isCheck = false;

    /**
     * The one watcher attached to all four fields. For example, typing "2", "25", then "251"
     * leaves isCheck false until 251 exceeds 250, which sets it and shows a toast. Empty text or a
     * lone "." fails to parse, so isCheck is set without a toast.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence text, int start, int before,
                                  int count) {
            try {
                double value = Double.parseDouble(text.toString());
                if (value > 250) {
                    isCheck = true;
                    ToastUtil.showToast("请输入合适的数值～");
                } else {
                    isCheck = false;
                }
            } catch (Exception e) {
                isCheck = true;
            }

        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Read in initView and used by calcBMI and calcWaistHip to colour their results.
     */
    private int color_normal, color_high, color_low;

    private EditText contentEt;

    /**
     * Set in initTitle: true only when a record bean arrives in the intent.
     */
    private boolean isEdit = false; // 用于标记编辑操作 还是添加操作

    /**
     * Opens the screen in add mode; without a "data" extra, initTitle leaves isEdit false.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddHeightWeightActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in edit mode for the given record. The bean travels as a Serializable
     * extra, and isList later decides whether saveAfter also opens the list screen.
     */
    public static void start(Context context, boolean isList, HwRecordDayListBean bean, int pos) {
        Intent intent = new Intent(context, AddHeightWeightActivity.class);
        intent.putExtra("isList", isList);
        intent.putExtra("data", bean);
        intent.putExtra("pos", pos);
        context.startActivity(intent);
    }

    /**
     * The order matters. initTitle reads the extras that fillData needs. initView finds timeTv
     * before initData writes the current time. fillData runs after initData, so a record's own
     * time replaces the current one. Listeners attach last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_height_weight);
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
        try {
            // A failed cast or a missing extra lands in add mode, through the catch or the null
            // check.
            bean = (HwRecordDayListBean) getIntent().getSerializableExtra("data");
            isList = getIntent().getBooleanExtra("isList", false);
            pos = getIntent().getIntExtra("pos", 0);
            if (bean != null) {
                setTitle("修改身高体重记录");
                isEdit = true;
            } else {
                setTitle(getString(R.string.sugarmore_add_h_l));
                isEdit = false;
            }

        } catch (Exception e) {
            setTitle(getString(R.string.sugarmore_add_h_l));
            isEdit = false;
        }
        // The right title button opens the history list; see onClick.
        setTitleRight(getString(R.string.sugarmore_add_his));
    }

    @Override
    public void initView() {
        // Each field's PointLengthFilter limits what can be typed. The colours are read once here
        // for the result labels.
        heightTv = findViewById(R.id.heightTv);
        // 来限制用户无法输入非法字符，在EditText上设置输入筛选器
        heightTv.setFilters(new InputFilter[]{new PointLengthFilter()});

        weightTv = findViewById(R.id.weightTv);
        weightTv.setFilters(new InputFilter[]{new PointLengthFilter()});
        waistTv = findViewById(R.id.waistTv);
        waistTv.setFilters(new InputFilter[]{new PointLengthFilter()});
        hiplineTv = findViewById(R.id.hiplineTv);
        hiplineTv.setFilters(new InputFilter[]{new PointLengthFilter()});

        timeTv = findViewById(R.id.timeTv);
        addIv = findViewById(R.id.addIv);
        calcTimeRl = findViewById(R.id.calcTimeRl);
        horizontalScaleHeight = findViewById(R.id.horizontalScaleHeight);
        horizontalScaleWeight = findViewById(R.id.horizontalScaleWeight);
        horizontalScaleWaist = findViewById(R.id.horizontalScaleWaist);
        horizontalScaleHipline = findViewById(R.id.horizontalScaleHipline);
        bmiTv = findViewById(R.id.bmiTv);
        waistHipTv = findViewById(R.id.waistHipTv);
        contentEt = findViewById(R.id.contentEt);
        submitBt = findViewById(R.id.submitBt);
        deleteBt = findViewById(R.id.deleteBt);

        color_normal = getResources().getColor(R.color.text_blue);
        color_high = getResources().getColor(R.color.sugar_color_high);
        color_low = getResources().getColor(R.color.sugar_color_low);
    }

    /**
     * Non-null only in edit mode. The submit handler overwrites its values before the request, so
     * it holds the new values even if the save fails.
     */
    HwRecordDayListBean bean;
    private boolean isList;
    private int pos;

    /**
     * In add mode nothing is filled here, so the BMI and waist-to-hip labels stay empty until the
     * first scale callback computes them.
     */
    private void fillData() {
        if (isEdit) {
            height = bean.getHeight();
            heightTv.setText(bean.getHeight() + "");
            weight = bean.getWeight();
            weightTv.setText(bean.getWeight() + "");
            waist = bean.getWaist();
            waistTv.setText(bean.getWaist() + "");
            hip = bean.getHip();
            hiplineTv.setText(bean.getHip() + "");

            // The numeric fields are already set from the bean, so both results show the stored
            // record's values.
            calcBMI();
            calcWaistHip();

            timeTv.setText(bean.getRecordTime());
            contentEt.setText(bean.getRemark());
            deleteBt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        api = retrofit.create(ApiService.class);

        // 添加当前详细时间点
        parseRecorTime(DateUtils.getCurrentTime1());
        timeTv.setText(DateUtils.getCurrentTime1());
    }

    @Override
    public void setListener() {
        // Guarded so that a repeated call does not register twice; onDestroy unregisters with the
        // same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The first callback also moves the scale to its start position, which is the value times
        // ten. In edit mode a height of 172.56 becomes (int) 1725.6, giving 1725; in add mode it
        // becomes 1700, meaning 170 cm. The flag then drops, so later scrolls only update height,
        // the text and the BMI.
        horizontalScaleHeight.setOnScrollListener(value -> {
            height = value;
            heightTv.setText(value + "");
            // 第一次回调时设置初始刻度（添加用默认值，编辑用记录值）
            if (isHeight) {
                if (!isEdit) {
                    horizontalScaleHeight.setCurScale(1700);
                } else {
                    horizontalScaleHeight.setCurScale((int) (bean
                            .getHeight() * 10));
                }
                isHeight = false;
            }
            calcBMI();
        });
        // Same first-callback pattern as height, with an add-mode start of 700 (70 kg). Weight
        // changes also recompute the BMI.
        horizontalScaleWeight.setOnScrollListener(value -> {
            weight = value;
            weightTv.setText(value + "");
            if (isWeight) {
                if (!isEdit) {
                    horizontalScaleWeight.setCurScale(700);
                } else {
                    horizontalScaleWeight.setCurScale((int) (bean
                            .getWeight() * 10), true);
                }
                isWeight = false;
            }
            calcBMI();
        });
        // Waist and hip drive calcWaistHip rather than calcBMI. The waist starts at 700 (70 cm) in
        // add mode.
        horizontalScaleWaist.setOnScrollListener(value -> {
            waist = value;
            waistTv.setText(value + "");
            if (isWaist) {
                if (!isEdit) {
                    horizontalScaleWaist.setCurScale(700);
                } else {
                    horizontalScaleWaist.setCurScale((int) (bean
                            .getWaist() * 10), true);
                }
                isWaist = false;
            }
            calcWaistHip();
        });

        // The hip starts at 900 (90 cm) in add mode, matching the hip default.
        horizontalScaleHipline.setOnScrollListener(value -> {
            hip = value;
            hiplineTv.setText(value + "");
            if (isHipline) {
                if (!isEdit) {
                    horizontalScaleHipline.setCurScale(900);
                } else {
                    horizontalScaleHipline.setCurScale((int) (bean
                            .getHip() * 10), true);
                }
                isHipline = false;
            }
            calcWaistHip();
        });

        // Runs on both gaining and losing focus. Non-empty text is scaled by ten and truncated, so
        // "65.37" moves the scale to 653.
        heightTv.addTextChangedListener(textWatcher);
        heightTv.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            String tt = heightTv.getText().toString();
            if (tt.length() != 0) {
                try {
                    horizontalScaleHeight.setCurScale((int) (Double
                            .parseDouble(tt) * 10));
                } catch (NumberFormatException e) {
                    // Text that is not a number, such as ".", leaves the scale where it is.
                }
            }
        });

        weightTv.addTextChangedListener(textWatcher);
        weightTv.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            String tt = weightTv.getText().toString();
            if (tt.length() != 0) {
                try {
                    horizontalScaleWeight.setCurScale((int) (Double
                            .parseDouble(tt) * 10));
                } catch (NumberFormatException e) {
                    // Text that is not a number, such as ".", leaves the scale where it is.
                }
            }
        });

        waistTv.addTextChangedListener(textWatcher);
        waistTv.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            String tt = waistTv.getText().toString();
            if (tt.length() != 0) {
                try {
                    horizontalScaleWaist.setCurScale((int) (Double
                            .parseDouble(tt) * 10));
                } catch (NumberFormatException e) {
                    // Text that is not a number, such as ".", leaves the scale where it is.
                }
            }
        });

        hiplineTv.addTextChangedListener(textWatcher);
        hiplineTv.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            String tt = hiplineTv.getText().toString();
            if (tt.length() != 0) {
                try {
                    horizontalScaleHipline.setCurScale((int) (Double
                            .parseDouble(tt) * 10));
                } catch (NumberFormatException e) {
                    // Text that is not a number, such as ".", leaves the scale where it is.
                }
            }
        });

        calcTimeRl.setOnClickListener(this);

        // Picks a common phrase from ComLanActivity under request code 100; onActivityResult
        // appends it to the remark.
        addIv.setOnClickListener((View v) -> {
            Intent intent = new Intent(AddHeightWeightActivity.this, ComLanActivity.class);

            intent.putExtra("code", 3);
            startActivityForResult(intent, 100);
        });

        // 保存数据
        submitBt.setOnClickListener((View v) -> {
            if (!isCheck) {
                final AddOrEditHeightWeightRequest request = new AddOrEditHeightWeightRequest();
                request.setActId(15030601);
                request.setOwner(OWNER);
                HwRecord record = new HwRecord();
                record.setHeight(height + "");
                record.setWeight(weight + "");
                record.setWaist(waist + "");
                record.setHip(hip + "");
                record.setRecordTime(timeTv.getText().toString());
                record.setRemark(contentEt.getText().toString());
                request.setRecord(record);
                // The record id is taken from dataId when present, otherwise from recordId; the
                // same choice is made for delete.
                if (isEdit) { // 修改数据
                    if (bean.getDataId() != null) {
                        record.setRecordId(bean.getDataId());
                    } else {
                        record.setRecordId(bean.getRecordId());
                    }
                    bean.setHeight(height);
                    bean.setWeight(weight);
                    bean.setWaist(waist);
                    bean.setHip(hip);
                    bean.setRecordTime(timeTv.getText().toString());
                    bean.setRemark(contentEt.getText().toString());
                }
                // Every path through the callback dismisses this dialog, including the failure
                // path.
                showLoadingDialog();
                api.addOrEditHeightWeight(request).enqueue(new Callback<BaseV5Response<String>>() {
                    @Override
                    public void onResponse(Call<BaseV5Response<String>> call, Response<BaseV5Response<String>> response) {
                        dismissLoadingDialog();
                        BaseV5Response<String> model = response.body();
                        // An HTTP 200 with a non-success code shows the server message; any other
                        // HTTP status or a transport failure calls requestFail with an empty
                        // message.
                        if (response.code() == 200) {
                            if (BaseV5Response.SUCCESS.equals(model.getCode())) {
                                ToastUtil.showToast(model.getMsg());
                                saveAfter();
                            } else {
                                requestFail(model.getMsg());
                            }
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

        // 删除数据
        deleteBt.setOnClickListener((View v) -> {

            // The request is sent only after the user confirms; cancelling does nothing.
            DialogUtil.confirmDialog(this, getString(R.string.basic_notice),
                    "确认删除该记录？", getString(R.string.basic_confirm),
                    getString(R.string.basic_cancel),
                    new DialogUtil.ConfirmDialog() {

                        @Override
                        public void onOKClick(Bundle bundle) {

                            // An out-of-range value in any field also blocks deletion, even though
                            // the delete request sends only the record id.
                            if (!isCheck) {
                                DeleteHwRecordRequest request = new DeleteHwRecordRequest();
                                request.setActId(15030602);
                                request.setOwner(OWNER);
                                if (bean.getDataId() != null) {
                                    request.setRecordId(bean.getDataId());
                                } else {
                                    request.setRecordId(bean.getRecordId());
                                }
                                showLoadingDialog();
                                api.deleteHeightWeight(request).enqueue(new Callback<BaseV5Response<String>>() {
                                    @Override
                                    public void onResponse(Call<BaseV5Response<String>> call, Response<BaseV5Response<String>> response) {
                                        dismissLoadingDialog();
                                        BaseV5Response<String> model = response.body();
                                        if (response.code() == 200) {
                                            if (BaseV5Response.SUCCESS.equals(model.getCode())) {
                                                ToastUtil.showToast(model.getMsg());
                                                deleteAfter();
                                            } else {
                                                requestFail(model.getMsg());
                                            }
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
                        }

                        @Override
                        public void onCancleClick() {
                        }
                    }).show();
        });


        // Returning true consumes the Next action while isCheck is set, so focus stays on the
        // field; otherwise the keyboard handles Next as usual.
        heightTv.setOnEditorActionListener((textView, actionId, keyEvent) -> actionId == EditorInfo.IME_ACTION_NEXT && isCheck);

        weightTv.setOnEditorActionListener((textView, actionId, keyEvent) -> actionId == EditorInfo.IME_ACTION_NEXT && isCheck);

        waistTv.setOnEditorActionListener((textView, actionId, keyEvent) -> actionId == EditorInfo.IME_ACTION_NEXT && isCheck);

        hiplineTv.setOnEditorActionListener((textView, actionId, keyEvent) -> actionId == EditorInfo.IME_ACTION_NEXT && isCheck);
    }

    /**
     * Every ACTION_DOWN makes the four fields unfocusable before the event is dispatched, and any
     * other action makes them focusable again. A field that loses focus this way fires its focus
     * listener, which pushes the typed value to its scale.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
            setFocus(false);
        else
            setFocus(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Both focusable flags are set together, so the fields behave the same for key and touch
     * focus.
     */
    private void setFocus(boolean isFocus) {
        heightTv.setFocusable(isFocus);
        heightTv.setFocusableInTouchMode(isFocus);
        weightTv.setFocusable(isFocus);
        weightTv.setFocusableInTouchMode(isFocus);
        waistTv.setFocusable(isFocus);
        waistTv.setFocusableInTouchMode(isFocus);
        hiplineTv.setFocusable(isFocus);
        hiplineTv.setFocusableInTouchMode(isFocus);
    }

    // 删除完成后相关操作
    final void deleteAfter() {
        finish();
        EventBus.getDefault().post(new HwRecordDayListBean());

        if (HWListActivity.self != null) {
            HWListActivity.self.oneMonthFragment.requestHwDetailDur();
            HWListActivity.self.twoWeeksFragment.requestHwDetailDur();
            HWListActivity.self.threeMonthsFragment.requestHwDetailDur();
        }

        updatePlusPage();
    }

    // 保存完成后相关操作
    final void saveAfter() {
        updatePlusPage();

        // 最新历史记录
        EventBus.getDefault().post(new HwRecordDayListBean());
        if (isList) {//如果从列表界面点击进入，直接关闭，不需要跳转身高体重记录列表界面
            finish();
            return;
        }
        if (HWListActivity.self != null) {
            HWListActivity.self.oneMonthFragment.requestHwDetailDur();
            HWListActivity.self.twoWeeksFragment.requestHwDetailDur();
            HWListActivity.self.threeMonthsFragment.requestHwDetailDur();
        } else {
            HWListActivity.start(this);
        }
        finish();
    }

    /**
     * The base class handles its own views first; only the title's right button and the time row
     * are handled here.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_right:
                skip(HWListActivity.class, false);
                break;
            case R.id.calcTimeRl:
                showDateTimePicker(currentYear, currentMonth, currentDay, currentHour, currentMinute);
                break;
            default:
                break;
        }
    }

    /**
     * 计算BMI
     */
    private void calcBMI() {
        String bmiTips;
        double tt;
        DecimalFormat format = new DecimalFormat("#0.#", new DecimalFormatSymbols(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        double bmi = weight / (Math.pow(height / 100d, 2));
        tt = Double.parseDouble(format.format(bmi));
        if (tt < 18.5) {
            bmiTips = "过轻  " + format.format(tt);
            bmiTv.setTextColor(color_low);
        } else if (tt >= 18.5 && tt <= 24) {
            bmiTips = "正常  " + format.format(tt);
            bmiTv.setTextColor(color_normal);
        } else {
            bmiTips = "过重  " + format.format(tt);
            bmiTv.setTextColor(color_high);
        }
        bmiTv.setText(bmiTips);
    }

    /**
     * 计算腰臀比
     */
    private void calcWaistHip() {
        String waistHipTips;
        double tt;
        DecimalFormat format = new DecimalFormat("#0.##", new DecimalFormatSymbols(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        tt = StringUtil.StrTrimFloat(format.format(waist / hip));
        if (DataModule.getInstance().getLoginBaseInfo().getGender().equals("1")) {//男
            if (tt >= 0.9) {
                waistHipTips = "未达标  " + format.format(tt);
                waistHipTv.setTextColor(color_low);
            } else {
                waistHipTips = "达标  " + format.format(tt);
                waistHipTv.setTextColor(color_normal);
            }
        } else {
            if (tt >= 0.85) {
                waistHipTips = "未达标  " + format.format(tt);
                waistHipTv.setTextColor(color_low);
            } else {
                waistHipTips = "达标  " + format.format(tt);
                waistHipTv.setTextColor(color_normal);
            }
        }
        waistHipTv.setText(waistHipTips);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the guarded register in setListener.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 100 is used. A non-empty remark gets the separator
        // "，" first, so "饭后" plus "运动" becomes "饭后，运动".
        if (requestCode == 100 && resultCode == RESULT_OK) {

            String comment = data.getStringExtra("common");
            if (!TextUtils.isEmpty(contentEt.getText().toString())) {
                contentEt.getText().append("，" + comment);
            } else {
                contentEt.getText().append(comment);
            }
        }
    }
}
