/*
 * Lets the user record a new glycated hemoglobin (HbA1c) value or edit or delete an existing
 * record, chosen by whether a serialized record arrives in the launch intent. The value is chosen
 * on a horizontal scale whose callback writes the field hba1 and mirrors it into hba1Tv; typed
 * text moves the scale again when focus changes. A TextWatcher keeps the isCheck flag, which
 * blocks submit and delete while the text is not a number up to 20. Save and delete go
 * asynchronously through the Retrofit ApiService. On success the screen posts an EventBus signal,
 * refreshes the list screen through its static self reference when one is set, and finishes.
 */
package com.fenrobex.user.module.sugarmore.activity;

import android.app.Activity;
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

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.interfaces.ApiService;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.LastInputEditText;
import com.fenrobex.user.common.view.PointLengthFilter;
import com.fenrobex.user.common.view.calendar.DateUtils;
import com.fenrobex.user.common.view.scaleview.HorizontalScaleScrollView;
import com.fenrobex.user.module.plus.activity.SugarHba1cListActivity;
import com.fenrobex.user.module.sugarmore.api.bean.AddHba1Bean;
import com.fenrobex.user.module.sugarmore.api.bean.HBA1ChildRecordBean;
import com.fenrobex.user.module.sugarmore.api.bean.HBA1RecordDurBean;
import com.fenrobex.user.module.sugarmore.api.request.AddOrEditHBA1Request;
import com.fenrobex.user.module.sugarmore.api.request.DeleteHba1Request;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加或修改糖化血红蛋白记录
 */
public class AddHba1Activity extends BaseActivity implements OnClickCallBackListener {
    /**
     * 糖化血红蛋白：默认值为6.0
     */
    private LastInputEditText hba1Tv;
    /**
     * 删除
     */
    private Button deleteBt;

    /**
     * 提交按钮
     */
    private Button submitBt;
    /**
     * 添加备注内容
     */
    private EditText contentEt;
    /**
     * 测量日期
     */
    private RelativeLayout calcTimeRl;
    /**
     * 添加备注内容:快捷添加
     */
    private ImageView addIv;
    /**
     * 糖化血红蛋白刻度
     */
    private HorizontalScaleScrollView horizontalScaleHba1;
    /**
     * 首次滚动时设置初始刻度
     */
    private boolean isHba1 = true;
    /**
     * 默认糖化血红蛋白值
     */
    private double hba1 = 6;
    /**
     * 是否为修改记录:默认为false
     */
    private boolean isEdit = false;
    /**
     * api
     */
    private ApiService request;
    /**
     * 修改的数据;
     */
    private HBA1RecordDurBean bean;
    /**
     * 校验实时修改的值
     **/
    private boolean isCheck = false;
    /**
     * 从列表中启动
     **/
    private boolean isList = false;
    /**
     * 修改或者删除子项的位置
     **/
    private int pos = 0;
    /**
     * 存放临时数据
     **/
    private HBA1ChildRecordBean tmp;

    /**
     * 糖化血红蛋白超过20或不是数值时进行提示
     **/
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try {
                // Any text that does not parse, including a cleared field or "abc", throws here
                // and falls to the catch, which also marks the value invalid.
                double hba1c = Double.parseDouble(charSequence.toString());
                // Only the upper bound is checked; for example "21" sets isCheck and shows a
                // toast, while "6.5" clears it.
                if (hba1c > 20) {
                    isCheck = true;
                    ToastUtil.showToast("请输入合适的数值～");
                } else {
                    isCheck = false;
                }
            } catch (Exception ex) {
                isCheck = true;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Starts add mode: with no extras, initTitle finds no record, so isEdit stays false.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddHba1Activity.class);
        context.startActivity(intent);
    }

    /**
     * 从历史记录中启动
     *
     * @param context
     * @param isList  是否从列表启动
     * @param data    数据
     * @param pos     子项的位置
     */
    public static void start(Context context, boolean isList, HBA1RecordDurBean data, int pos) {
        // initTitle reads the "isList" and "data" extras; a non-null data record puts the screen
        // in edit mode.
        Intent intent = new Intent(context, AddHba1Activity.class);
        intent.putExtra("isList", isList);
        intent.putExtra("data", data);
        intent.putExtra("pos", pos);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initTitle must run before fillData and setListener because it sets bean and isEdit,
        // which both read. initView must run before initData, which writes timeTv.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_hba1);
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
        // If the extra cannot be cast, the screen falls back to add mode instead of crashing.
        try {
            bean = (HBA1RecordDurBean) getIntent().getSerializableExtra("data");
            isList = getIntent().getBooleanExtra("isList", false);
            if (null != bean) {
                setTitle("修改糖化血红蛋白记录");
                isEdit = true;
            } else {
                setTitle("记糖化血红蛋白");
                isEdit = false;

            }
        } catch (Exception ex) {
            setTitle("记糖化血红蛋白");
            isEdit = false;

        }
        // The right title button opens the history list (see the btn_right case in onClick).
        setTitleRight(getString(R.string.sugarmore_add_his));

    }

    @Override
    public void initView() {
        timeTv = findViewById(R.id.timeTv);
        hba1Tv = findViewById(R.id.hba1Tv);

        // setFilters replaces any filters declared in the layout with this one.
        hba1Tv.setFilters(new InputFilter[]{new PointLengthFilter()});
        deleteBt = findViewById(R.id.deleteBt);
        submitBt = findViewById(R.id.submitBt);
        contentEt = findViewById(R.id.contentEt);
        calcTimeRl = findViewById(R.id.calcTimeRl);
        addIv = findViewById(R.id.addIv);
        horizontalScaleHba1 = findViewById(R.id.horizontalScaleHba1);
    }

    @Override
    public void initData() {
        request = retrofit.create(ApiService.class);
        // Defaults the record time to now; in edit mode fillData overwrites it with the stored
        // time.
        timeTv.setText(DateUtils.getCurrentTime1());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_right:
                // 查看糖化血红蛋白历史记录
                skip(SugarHba1cListActivity.class, false);
                break;
            case R.id.calcTimeRl:
                showDateTimePicker(currentYear, currentMonth, currentDay, currentHour, currentMinute);
                break;
            case R.id.submitBt:
                // Submit is refused while the watcher has flagged the text as invalid.
                if (!isCheck) {
                    submit();
                } else {
                    ToastUtil.showToast("请输入合适的数值～");
                }
                break;
            case R.id.deleteBt:
                DialogUtil.confirmDialog(this, getString(R.string.basic_notice)
                        , "确认删除该记录？", getString(R.string.basic_confirm), getString(R.string.basic_cancel)
                        , new DialogUtil.ConfirmDialog() {
                            @Override
                            public void onOKClick(Bundle bundle) {
                                // The confirmed delete is gated by the same validity flag as
                                // submit.
                                if (!isCheck) {
                                    delete();
                                } else {
                                    ToastUtil.showToast("请输入合适的数值～");
                                }
                            }

                            @Override
                            public void onCancleClick() {

                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    /**
     * 提交事件
     */
    private void submit() {
        showLoadingDialog();
        AddOrEditHBA1Request request = new AddOrEditHBA1Request();
        // Each request type carries a fixed action id; delete uses 15030802.
        request.setActId(15030801);

        AddHba1Bean record = new AddHba1Bean();
        // Sends the field hba1, not the text in hba1Tv. hba1 is set by the scale callback and by
        // fillData. A double concatenates with a decimal point, so the default 6 is sent as "6.0".
        record.setHba1c(hba1 + "");
        record.setRecordTime(timeTv.getText().toString());
        record.setRemark(contentEt.getText().toString());
        // Only in edit mode does the record carry the existing record's id.
        if (isEdit) {
            record.setRecordId(bean.getDataId());
            tmp = new HBA1ChildRecordBean();
            tmp.setHba1c(hba1 + "");
            tmp.setRecordTime(timeTv.getText().toString());
            tmp.setRemark(contentEt.getText().toString());
            tmp.setRecordId(bean.getDataId());
        }
        request.setRecord(record);

        // The local variable named request shadows the ApiService field, so the field is reached
        // through this.request.
        this.request.addOrEditHBA1(request).enqueue(new Callback<BaseV5Response<String>>() {
            @Override
            public void onResponse(Call<BaseV5Response<String>> call, retrofit2.Response<BaseV5Response<String>> response) {
                dismissLoadingDialog();
                // This local bean shadows the field bean that holds the edited record.
                BaseV5Response<String> bean = response.body();
                if (bean != null) {
                    // Only a response code equal to BaseV5Response.SUCCESS counts as saved; any
                    // other code passes the server message to requestFail.
                    if (BaseV5Response.SUCCESS.equals(bean.getCode())) {
                        ToastUtil.showToast(bean.getMsg());
                        saveAfter();
                    } else {
                        requestFail(bean.getMsg());
                    }
                } else {
                    // An empty body, such as one from an HTTP error status, is reported with an
                    // empty message.
                    requestFail("");
                }

            }

            @Override
            public void onFailure(Call<BaseV5Response<String>> call, Throwable t) {
                dismissLoadingDialog();
                requestFail("");
            }
        });
    }

    /**
     * 删除事件
     */
    private void delete() {
        DeleteHba1Request request = new DeleteHba1Request();
        request.setActId(15030802);
        // bean is set only when the screen was launched with a record, which is the case where
        // fillData shows the delete button.
        request.setRecordId(bean.getDataId());
        showLoadingDialog();
        this.request.deleteHBA1(request).enqueue(new Callback<BaseV5Response<String>>() {
            @Override
            public void onResponse(Call<BaseV5Response<String>> call, retrofit2.Response<BaseV5Response<String>> response) {
                dismissLoadingDialog();
                BaseV5Response<String> bean = response.body();
                if (bean == null) {
                    requestFail("");
                    return;
                }
                if (BaseV5Response.SUCCESS.equals(bean.getCode())) {
                    ToastUtil.showToast(bean.getMsg());
                    deleteAfter();
                } else {
                    requestFail(bean.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseV5Response<String>> call, Throwable t) {
                dismissLoadingDialog();
                requestFail("");
            }
        });
    }

    /**
     * 删除后
     */
    private void deleteAfter() {
        // The Activity finishes before the refresh calls, and the rest of this method still runs
        // afterwards.
        finish();
        // An empty HBA1ChildRecordBean serves as a change signal for subscribers.
        EventBus.getDefault().post(new HBA1ChildRecordBean());
        // The static reference is null-checked so deleting works when the list screen is not open.
        if (null != SugarHba1cListActivity.self) {
            SugarHba1cListActivity.self.oneMonthFragment.request();
            SugarHba1cListActivity.self.twoWeeksFragment.request();
            SugarHba1cListActivity.self.threeMonthsFragment.request();
        }
        updatePlusPage();
    }

    /**
     * 执行添加操作后
     */
    private void saveAfter() {

        updatePlusPage();
        EventBus.getDefault().post(new HBA1ChildRecordBean());
        // Launched from the list, it only finishes. Otherwise it refreshes the open list's three
        // fragments, or opens the list if none is set, and then finishes.
        if (isList) {
            finish();
        } else {
            if (null != SugarHba1cListActivity.self) {
                SugarHba1cListActivity.self.oneMonthFragment.request();
                SugarHba1cListActivity.self.twoWeeksFragment.request();
                SugarHba1cListActivity.self.threeMonthsFragment.request();
            } else {
                SugarHba1cListActivity.start(this);
            }
            finish();
        }
    }

    @Override
    public void setListener() {

        // The scale works in tenths, as the setCurScale calls show. On the first callback the
        // scale is moved to the starting value: the record's value times 10 in edit mode (6.5
        // gives 65), otherwise 60. isHba1 then turns false so later scrolls are not reset.
        horizontalScaleHba1.setOnScrollListener(scale -> {
            hba1 = scale;
            hba1Tv.setText(hba1 + "");
            if (isHba1) {
                horizontalScaleHba1.setCurScale(isEdit ? (int) (bean.getHba1c() * 10) : 60);
                isHba1 = false;
            }
        });

        // The watcher is added after fillData has set the text, so prefilling does not run
        // validation and isCheck starts false.
        hba1Tv.addTextChangedListener(textWatcher);

        // When focus changes, the typed value moves the scale; "7.2" gives scale 72. The cast
        // truncates, so "7.25" also gives 72. Empty text is skipped and unparsable text is
        // ignored.
        hba1Tv.setOnFocusChangeListener((v, hasFocus) -> {
            String s = hba1Tv.getText().toString();
            if (0 != s.length()) {
                try {
                    horizontalScaleHba1.setCurScale((int) (Double.parseDouble(s) * 10));
                } catch (NumberFormatException ignored) {
                }
            }
        });

        calcTimeRl.setOnClickListener(this);

        // Opens a picker for a phrase to append to the remark; the result returns to
        // onActivityResult under request code 100.
        addIv.setOnClickListener(view -> {
            Intent intent = new Intent(this, ComLanActivity.class);
            intent.putExtra("code", 5);
            startActivityForResult(intent, 100);
        });

        submitBt.setOnClickListener(this);
        deleteBt.setOnClickListener(this);

        // Returning true consumes the Next action while the value is invalid, so focus does not
        // advance; otherwise the default handling runs.
        hba1Tv.setOnEditorActionListener((v, actionId, event) -> actionId == EditorInfo.IME_ACTION_NEXT && isCheck);
    }

    /**
     * 如果是修改记录，填充数据
     */
    private void fillData() {
        if (isEdit) {
            // Seeding hba1 from the record means that submitting without touching the scale
            // resends the stored value.
            hba1 = bean.getHba1c();
            hba1Tv.setText(String.valueOf(bean.getHba1c()));
            timeTv.setText(bean.getRecordTime());
            contentEt.setText(bean.getRemark());
            deleteBt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 100 is used. A phrase B is appended to an existing remark
        // A as "A，B", or set directly when the remark is empty.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String common = data.getStringExtra("common");
            if (!TextUtils.isEmpty(contentEt.getText().toString())) {//假如展示文本有值
                contentEt.getText().append("，" + common);//拼接
            } else {
                contentEt.getText().append(common);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every press hba1Tv is made non-focusable; any later event (move, up) makes it
        // focusable again before the event is dispatched.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //按下时让EditText不可获得焦点
            setFocus(false);
        } else {
            //其余动作恢复EditText可获得焦点
            setFocus(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setFocus(boolean focus) {
        // Both flags are switched together so touch mode follows the same focusability.
        hba1Tv.setFocusable(focus);
        hba1Tv.setFocusableInTouchMode(focus);
    }
}
