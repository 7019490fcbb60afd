/*
 * Lets the user enter or edit one blood-lipid record, made of four readings (tc, tg, hdl, ldl), a
 * record time and a remark, and saves or deletes it through ApiService. Each reading has a text
 * field paired with a HorizontalScaleScrollView counted in tenths. Scrolling a scale writes the
 * working value and the field text, and focus changes push typed text back to the scale. One
 * shared TextWatcher keeps isCheck, which blocks submit, delete and the keyboard's next action
 * while the text is not a number or exceeds 20. A "data" extra selects edit mode, and after a save
 * or delete the list screens are refreshed and the activity finishes.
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
import com.fenrobex.user.module.plus.activity.BloodFatListActivity;
import com.fenrobex.user.module.sugarmore.api.bean.AddOrEditBloodFatBean;
import com.fenrobex.user.module.sugarmore.api.bean.BloodFatChildRecordBean;
import com.fenrobex.user.module.sugarmore.api.bean.BloodFatCurBean;
import com.fenrobex.user.module.sugarmore.api.request.AddOrEditBloodFatRequest;
import com.fenrobex.user.module.sugarmore.api.request.DeleteBloodFatRquest;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnClickCallBackListener, and its onClick also handles the time row and the title's
 * right button.
 */
public class AddBloodFatActivity extends BaseActivity implements OnClickCallBackListener{

    /**
     * Opens the screen in add mode: there are no extras, so initTitle leaves isEdit false and
     * fillData does nothing.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AddBloodFatActivity.class));
    }

    /**
     * Opens the screen for one record: a non-null bean switches to edit mode, and isList set to
     * true makes saveAfter simply finish. The pos extra is written alongside them.
     */
    public static void start(Context context,boolean isList,BloodFatCurBean bean,int pos) {
        Intent intent = new Intent(context, AddBloodFatActivity.class);
        intent.putExtra("isList",isList);
        intent.putExtra("data",bean);
        intent.putExtra("pos",pos);
        context.startActivity(intent);
    }
    private LastInputEditText tcTv,tgTv,hdlTv,ldlTv;
    private EditText contentEt;
    private ImageView addIv;
    private Button submitBt,deleteBt;
    private RelativeLayout calcTimeRl;
    private HorizontalScaleScrollView horizontalScaleTc,horizontalScaleTg,horizontalScaleHdl,horizontalScaleLdl;
    /**
     * Working values of the four readings. The defaults 3, 1, 1 and 1 match the starting scale
     * positions 30, 10, 10 and 10 set in setListener, because the scales count in tenths.
     */
    private double tc = 3f,tg = 1f,hdl = 1f,ldl = 1f;
    ApiService api;
    BloodFatCurBean bean;
    /**
     * True while the most recently changed value text fails the TextWatcher check. Both submit and
     * delete are refused while it is set.
     */
    boolean isCheck = false;
    private boolean isEdit = false;
    /**
     * One-shot flags: each scale's first scroll callback also moves that scale to its starting
     * value, then its flag turns false so later scrolls are left alone.
     */
    private boolean isTc = true;
    private boolean isTg = true;
    private boolean isHdl = true;
    private boolean isLdl = true;
    private boolean isList = false;
    private int pos = 0;

    /**
     * Order matters here. initTitle reads the extras and sets isEdit before fillData uses bean.
     * initView finds timeTv before initData writes the current time into it. fillData runs after
     * initData, so an edited record's own time replaces that default.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_blood_fat);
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
            // A failure while reading the extra, such as a class mismatch on this cast, lands in
            // the catch and falls back to add mode.
            bean = (BloodFatCurBean) getIntent().getSerializableExtra("data");
            isList = getIntent().getBooleanExtra("isList",false);
            if (bean != null) {
                setTitle("修改血脂记录记录");
                isEdit = true;
            } else {
                setTitle("记血脂");
                isEdit = false;
            }
        } catch (Exception e) {
            setTitle("记血脂");
            isEdit = false;
        }
        setTitleRight(getString(R.string.sugarmore_add_his));//添加到历史表
    }

    @Override
    public void initView() {
        tcTv = (LastInputEditText) findViewById(R.id.tcTv);
        tcTv.setFilters(new InputFilter[]{new PointLengthFilter()});
        tgTv = (LastInputEditText) findViewById(R.id.tgTv);
        tgTv.setFilters(new InputFilter[]{new PointLengthFilter()});
        hdlTv = (LastInputEditText) findViewById(R.id.hdlTv);
        hdlTv.setFilters(new InputFilter[]{new PointLengthFilter()});
        ldlTv = (LastInputEditText) findViewById(R.id.ldlTv);
        ldlTv.setFilters(new InputFilter[]{new PointLengthFilter()});
        contentEt = (EditText) findViewById(R.id.contentEt);
        timeTv = (TextView) findViewById(R.id.timeTv);
        addIv = (ImageView) findViewById(R.id.addIv);
        calcTimeRl = (RelativeLayout) findViewById(R.id.calcTimeRl);
        submitBt = (Button) findViewById(R.id.submitBt);
        deleteBt = (Button) findViewById(R.id.deleteBt);
        horizontalScaleTc = (HorizontalScaleScrollView) findViewById(R.id.horizontalScaleTc);
        horizontalScaleTg = (HorizontalScaleScrollView) findViewById(R.id.horizontalScaleTg);
        horizontalScaleHdl = (HorizontalScaleScrollView) findViewById(R.id.horizontalScaleHdl);
        horizontalScaleLdl = (HorizontalScaleScrollView) findViewById(R.id.horizontalScaleLdl);
    }

    private void fillData() {
        if (isEdit) {
            // The stored readings must be numeric strings for parseDouble, e.g. "4.5" gives 4.5.
            // Setting the field text below also runs the shared TextWatcher.
            tc = Double.parseDouble(bean.getTc());
            tg = Double.parseDouble(bean.getTg());
            hdl = Double.parseDouble(bean.getHdl());
            ldl = Double.parseDouble(bean.getLdl());
            tcTv.setText(bean.getTc());
            tgTv.setText(bean.getTg());
            hdlTv.setText(bean.getHdl());
            ldlTv.setText(bean.getLdl());
            timeTv.setText(bean.getRecordTime());
            contentEt.setText(bean.getRemark());
            // Delete is shown only in edit mode here, because it needs bean's data id. In add mode
            // its visibility is whatever the layout sets.
            deleteBt.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void initData() {
        api = retrofit.create(ApiService.class);
        // Add mode keeps this current time, and fillData overwrites it in edit mode.
        timeTv.setText(DateUtils.getCurrentTime1());
    }

    @Override
    public void setListener() {
        // The scroll callback hands over the scale's value, which becomes the working tc and is
        // echoed into the field, rerunning the TextWatcher. On the first callback the scale is
        // positioned in tenths: a stored "4.5" gives 45, and a new record gives 30, which is 3.0.
        this.horizontalScaleTc.setOnScrollListener(tc-> {
            AddBloodFatActivity.this.tc = tc;
            tcTv.setText(tc+"");
            if (isTc) {
                if (isEdit) {
                    horizontalScaleTc.setCurScale((int)(Double.parseDouble(bean.getTc())*10));
                } else {
                    horizontalScaleTc.setCurScale(30);
                }
                isTc = false;
            }
        });
        // tg, hdl and ldl follow the same pattern as tc, and each starts a new record at 10, which
        // is 1.0.
        this.horizontalScaleTg.setOnScrollListener(tg-> {
            AddBloodFatActivity.this.tg = tg;
            tgTv.setText(tg+"");
            if (isTg) {
                if (isEdit) {
                    horizontalScaleTg.setCurScale((int)(Double.parseDouble(bean.getTg())*10));
                } else {
                    horizontalScaleTg.setCurScale(10);
                }
                isTg = false;
            }
        });
        this.horizontalScaleHdl.setOnScrollListener(hdl-> {
            AddBloodFatActivity.this.hdl = hdl;
            hdlTv.setText(hdl+"");
            if (isHdl) {
                if (isEdit) {
                    horizontalScaleHdl.setCurScale((int)(Double.parseDouble(bean.getHdl())*10));
                } else {
                    horizontalScaleHdl.setCurScale(10);
                }
                isHdl = false;
            }
        });
        this.horizontalScaleLdl.setOnScrollListener(ldl-> {
            AddBloodFatActivity.this.ldl = ldl;
            ldlTv.setText(ldl+"");
            if (isLdl) {
                if (isEdit) {
                    horizontalScaleLdl.setCurScale((int)(Double.parseDouble(bean.getLdl())*10));
                } else {
                    horizontalScaleLdl.setCurScale(10);
                }
                isLdl = false;
            }
        });
        // One TextWatcher serves all four fields, so isCheck reflects whichever field changed
        // last, and a valid edit clears a failure left in another field.
        tcTv.addTextChangedListener(textWatcher);
        tgTv.addTextChangedListener(textWatcher);
        hdlTv.addTextChangedListener(textWatcher);
        ldlTv.addTextChangedListener(textWatcher);
        // Runs both when a field gains focus and when it loses it. Typed text moves the scale,
        // truncated to tenths: "4.56" gives 45.6, which becomes 45. Empty text leaves the scale
        // untouched.
        tcTv.setOnFocusChangeListener((view,hasFocus)->{
            String s = tcTv.getText().toString();
            if (s.length()!=0) {
                try {
                    horizontalScaleTc.setCurScale((int)(Double.parseDouble(s)*10));
                } catch (NumberFormatException e) {
                    // text such as a lone "." leaves the scale where it is
                }
            }
        });
        tgTv.setOnFocusChangeListener((view,hasFocus)->{
            String s = tgTv.getText().toString();
            if (s.length()!=0) {
                try {
                    horizontalScaleTg.setCurScale((int)(Double.parseDouble(s)*10));
                } catch (NumberFormatException e) {
                    // text such as a lone "." leaves the scale where it is
                }
            }
        });
        hdlTv.setOnFocusChangeListener((view,hasFocus)->{
            String s = hdlTv.getText().toString();
            if (s.length()!=0) {
                try {
                    horizontalScaleHdl.setCurScale((int)(Double.parseDouble(s)*10));
                } catch (NumberFormatException e) {
                    // text such as a lone "." leaves the scale where it is
                }
            }
        });
        ldlTv.setOnFocusChangeListener((view,hasFocus)->{
            String s = ldlTv.getText().toString();
            if (s.length()!=0) {
                try {
                    horizontalScaleLdl.setCurScale((int)(Double.parseDouble(s)*10));
                } catch (NumberFormatException e) {
                    // text such as a lone "." leaves the scale where it is
                }
            }
        });
        // Consume the "next" action while the entered value is invalid
        tcTv.setOnEditorActionListener((view,actionId,event)->actionId==EditorInfo.IME_ACTION_NEXT&&isCheck);
        tgTv.setOnEditorActionListener((view,actionId,event)->actionId==EditorInfo.IME_ACTION_NEXT&&isCheck);
        hdlTv.setOnEditorActionListener((view,actionId,event)->actionId==EditorInfo.IME_ACTION_NEXT&&isCheck);
        ldlTv.setOnEditorActionListener((view,actionId,event)->actionId==EditorInfo.IME_ACTION_NEXT&&isCheck);
        // The time row is routed through onClick, which opens the date-time picker.
        calcTimeRl.setOnClickListener(this);
        // Submission is refused with a toast while isCheck is set. The values sent are the working
        // doubles, which only the scale callbacks and fillData assign, not the field text; for
        // example, tc 4.5 is sent as "4.5".
        submitBt.setOnClickListener(view->{
            if (!isCheck) {
                AddOrEditBloodFatRequest request = new AddOrEditBloodFatRequest();
                request.setActId(15030901);
                AddOrEditBloodFatBean bean = new AddOrEditBloodFatBean();
                // In edit mode the request carries the existing record's data id; in add mode the
                // record id stays unset.
                if (isEdit) {
                    bean.setRecordId(AddBloodFatActivity.this.bean.getDataId());
                    tmp = new BloodFatChildRecordBean();
                    tmp.setTc(tc+"");
                    tmp.setTg(tg+"");
                    tmp.setHdl(hdl+"");
                    tmp.setLdl(ldl+"");
                    tmp.setRecordTime(timeTv.getText().toString());
                    tmp.setRemark(contentEt.getText().toString());
                }
                bean.setTc(tc+"");
                bean.setTg(tg+"");
                bean.setHdl(hdl+"");
                bean.setLdl(ldl+"");
                bean.setRecordTime(timeTv.getText().toString());
                bean.setRemark(contentEt.getText().toString());
                request.setRecord(bean);
                api.addOrEditBloodFat(request).enqueue(new Callback<BaseV5Response<String>>() {
                    @Override
                    public void onResponse(Call<BaseV5Response<String>> call, Response<BaseV5Response<String>> response) {
                        BaseV5Response<String> baseResponse = response.body();
                        // Success needs both HTTP 200 and a body code equal to
                        // BaseV5Response.SUCCESS. A business error shows the server's message,
                        // while a non-200 status or a transport failure calls requestFail with an
                        // empty message.
                        if (response.code()==200) {
                            if (BaseV5Response.SUCCESS.equals(baseResponse.getCode())) {
                                ToastUtil.showToast(baseResponse.getMsg());
                                saveAfter();
                            } else {
                                requestFail(baseResponse.getMsg());
                            }
                        } else {
                            requestFail("");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseV5Response<String>> call, Throwable t) {
                        requestFail("");
                    }
                });
            } else {
                ToastUtil.showToast("请输入合适的数值～");
            }
        });
        // Delete asks for confirmation first, then sends the record's data id with the same
        // success checks as submit. isCheck blocks it just as it blocks submit.
        deleteBt.setOnClickListener(view->{
            DialogUtil.confirmDialog(AddBloodFatActivity.this, getString(R.string.basic_notice),
                    "确认删除该记录？", getString(R.string.basic_confirm),
                    getString(R.string.basic_cancel), new DialogUtil.ConfirmDialog() {
                        @Override
                        public void onOKClick(Bundle bundle) {
                            if (!isCheck) {
                                DeleteBloodFatRquest rquest = new DeleteBloodFatRquest();
                                rquest.setActId(15030902);
                                rquest.setRecordId(AddBloodFatActivity.this.bean.getDataId());
                                api.deleteBloodFat(rquest).enqueue(new Callback<BaseV5Response<String>>() {
                                    @Override
                                    public void onResponse(Call<BaseV5Response<String>> call, Response<BaseV5Response<String>> response) {
                                        BaseV5Response<String> baseResponse = response.body();
                                        if (response.code()==200) {
                                            if (BaseV5Response.SUCCESS.equals(baseResponse.getCode())) {
                                                ToastUtil.showToast(baseResponse.getMsg());
                                                deleteAfter();
                                            } else {
                                                requestFail(baseResponse.getMsg());
                                            }
                                        } else {
                                            requestFail("");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<BaseV5Response<String>> call, Throwable t) {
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
        // Opens ComLanActivity with code 6 under request code 100, and onActivityResult appends
        // the returned phrase to the remark.
        addIv.setOnClickListener(view->{
            Intent intent = new Intent(AddBloodFatActivity.this, ComLanActivity.class);
            intent.putExtra("code",6);
            startActivityForResult(intent, 100);
        });
    }

    /**
     * Any text that parses to more than 20 sets isCheck and shows a toast. Text that fails to
     * parse, including empty text or a lone ".", sets isCheck without a toast. Anything else
     * clears it. For example, "25" is invalid with a toast, "" is invalid, and "4.5" is valid.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try {
                if (Double.parseDouble(charSequence.toString())>20) {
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
        public void afterTextChanged(Editable editable) {

        }
    };
    private BloodFatChildRecordBean tmp;

    /**
     * After a delete, an empty BloodFatChildRecordBean is posted on EventBus as a change signal.
     * If a BloodFatListActivity is alive through its static self, its three range fragments
     * reload. Then updatePlusPage runs and the screen closes.
     */
    final void deleteAfter() {
        EventBus.getDefault().post(new BloodFatChildRecordBean());
        if (BloodFatListActivity.self!=null) {
            BloodFatListActivity.self.oneMonthFragment.request();
            BloodFatListActivity.self.twoWeeksFragment.request();
            BloodFatListActivity.self.threeMonthsFragment.request();
        }
        updatePlusPage();
        finish();
    }

    /**
     * After a save, a screen opened from the list (isList) only finishes. Otherwise a live list
     * reloads its three fragments, or a new list screen is started when none exists, before this
     * one finishes.
     */
    final void saveAfter() {
        EventBus.getDefault().post(new BloodFatChildRecordBean());
        updatePlusPage();
        if (isList) {
            finish();
        } else {
            if (BloodFatListActivity.self!=null) {
                BloodFatListActivity.self.oneMonthFragment.request();
                BloodFatListActivity.self.twoWeeksFragment.request();
                BloodFatListActivity.self.threeMonthsFragment.request();
            } else {
                BloodFatListActivity.start(this);
            }
            finish();
        }
    }
    /**
     * The time row opens the picker seeded with the base class's current date and time fields. The
     * title's right button, set in initTitle, goes to BloodFatListActivity.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.calcTimeRl:
                showDateTimePicker(currentYear, currentMonth, currentDay, currentHour, currentMinute);
                break;
            case R.id.btn_right:
                skip(BloodFatListActivity.class,true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Appends the chosen phrase, separated by a full-width comma when the remark already
            // has text: "after meal" plus "walk" gives "after meal，walk".
            String s = data.getStringExtra("common");
            if (!TextUtils.isEmpty(contentEt.getText().toString())) {
                contentEt.getText().append("，"+s);
            } else {
                contentEt.getText().append(s);
            }
        }
    }

    /**
     * On each ACTION_DOWN the four value fields lose focusability, which drops focus from a
     * focused field and runs its focus listener to sync the scale. Every later event of the
     * gesture makes the fields focusable again before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            setFocus(false);
        } else {
            setFocus(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setFocus(boolean is) {
        tcTv.setFocusable(is);
        tcTv.setFocusableInTouchMode(is);
        tgTv.setFocusable(is);
        tgTv.setFocusableInTouchMode(is);
        hdlTv.setFocusable(is);
        hdlTv.setFocusableInTouchMode(is);
        ldlTv.setFocusable(is);
        ldlTv.setFocusableInTouchMode(is);
    }
}
