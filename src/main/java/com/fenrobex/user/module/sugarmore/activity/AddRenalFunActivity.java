/*
 * Provides a screen for adding or editing one renal-function record with six numeric readings
 * (acr, ure, scr, globulin, acid, egfr), a record time and a free-text remark, and sends it to the
 * server through ApiService. Each reading pairs a text field with a horizontal ruler: scrolling a
 * ruler writes the matching double field and mirrors it into the text, while leaving a text field
 * pushes its parsed value, times ten, back into the ruler. onCreate reads the launch intent to
 * choose add or edit mode, then builds the views, fills them and only then wires the listeners.
 * One shared TextWatcher sets isCheck, which gates both submit and delete. After a successful save
 * or delete, the screen posts an EventBus event, refreshes the list screen when one is live, and
 * finishes.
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
import com.fenrobex.user.module.plus.activity.RenalFunctionListActivity;
import com.fenrobex.user.module.sugarmore.api.bean.RenalFunBean;
import com.fenrobex.user.module.sugarmore.api.bean.RenalFunChildRecordBean;
import com.fenrobex.user.module.sugarmore.api.request.AddOrEditRenalFunRequest;
import com.fenrobex.user.module.sugarmore.api.request.DeleteRenalFunRequest;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddRenalFunActivity extends BaseActivity implements OnClickCallBackListener {
    private RelativeLayout calcTimeRl;// 时间
    private LastInputEditText acrTv;// 尿微量白蛋白
    private HorizontalScaleScrollView horizontalScaleAcr;// 尿微量白蛋白
    private LastInputEditText ureTv;// 尿素氮
    private HorizontalScaleScrollView horizontalScaleUre;// 尿素氮
    private LastInputEditText scrTv;// 肌酐
    private HorizontalScaleScrollView horizontalScaleGlobulin;
    private LastInputEditText globulinTv;
    private HorizontalScaleScrollView horizontalScaleScr;// 肌酐
    private LastInputEditText acidTv;// 尿酸
    private HorizontalScaleScrollView horizontalScaleEgfr;
    private LastInputEditText egfrTv;
    private ImageView addIv;
    private HorizontalScaleScrollView horizontalScaleAcid;// 尿酸
    /**
     * Readings in real units that are sent on submit. These defaults apply in add mode, and edit
     * mode overwrites them from the record in fillData. Rulers work in tenths, so the default acr
     * of 6.0 matches ruler position 60 and scr of 60 matches 600.
     */
    private double acr = 6.0, ure = 6.0, scr = 60, globulin = 3.0, acid = 120, egfr = 120;
    private EditText contentEt;// 其他记录
    private Button submitBt;// 提交
    private Button deleteBt;// 删除
    /**
     * Launches with no extras, so initTitle finds no "data" record and the screen opens in add
     * mode with isList false.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddRenalFunActivity.class);
        context.startActivity(intent);
    }
    /**
     * True while the most recently changed reading field holds text that does not parse or exceeds
     * 1000. Both the submit and the delete handlers refuse to send a request while it is set.
     */
    boolean isCheck = false;
    /**
     * Passing a non-null recordBean opens edit mode. isFromCalc is stored as "isList" and decides
     * in saveAfter whether the screen only finishes or also refreshes or opens the list screen;
     * pos is read back into the pos field.
     */
    public static void start(Context context, boolean isFromCalc, RenalFunChildRecordBean recordBean, int pos) {
        Intent intent = new Intent(context, AddRenalFunActivity.class);
        intent.putExtra("isList", isFromCalc);
        intent.putExtra("data", recordBean);
        intent.putExtra("pos", pos);
        context.startActivity(intent);
    }
    private boolean isEdit = false;// 是否是编辑
    private RenalFunChildRecordBean tmp;// 需要修改的记录
    /**
     * The first six are one-shot flags, one per ruler, so that each ruler is snapped to its
     * starting position only on its first scroll callback.
     */
    private boolean isAcr = true, isUre = true, isScr = true, isGlobulin = true, isAcid = true, isEgfr = true,
            isList = false;// 是否由系列数据页面进入
    private int pos = 0;// 数组序列号
    /**
     * Record passed in for editing, or null in add mode; its non-null value is what makes isEdit
     * true.
     */
    RenalFunChildRecordBean bean;
    ApiService api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps below depend on their order: initTitle must read the intent before fillData
        // checks isEdit, and fillData must run after initData so that an edited record's time
        // replaces the current time. setListener runs last, so the setText calls in fillData do
        // not reach the TextWatcher and isCheck stays false.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_renalfun);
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
        // Any exception while reading the extras falls back to add mode with the add-record title,
        // just as a missing "data" extra does.
        try {
            bean = (RenalFunChildRecordBean) getIntent().getSerializableExtra("data");
            isList = getIntent().getBooleanExtra("isList", false);
            pos = getIntent().getIntExtra("pos", 0);
            if (bean != null) {
                isEdit = true;
                setTitle("修改肾功能记录");
            } else {
                setTitle("记肾功能");
                isEdit = false;
            }
        } catch (Exception e) {
            setTitle("记肾功能");
            isEdit = false;
        }
        setTitleRight(getString(R.string.sugarmore_add_his));
    }

    @Override
    public void initView() {
        timeTv = (TextView) findViewById(R.id.timeTv);
        acrTv = (LastInputEditText) findViewById(R.id.acrTv);// 尿微量白蛋白

        // Every reading field gets the same single-filter array, and setFilters replaces any
        // filters that were already on the field.
        acrTv.setFilters(new InputFilter[]{new PointLengthFilter()});
        ureTv = (LastInputEditText) findViewById(R.id.ureTv);// 尿素氮
        ureTv.setFilters(new InputFilter[]{new PointLengthFilter()});
        scrTv = (LastInputEditText) findViewById(R.id.scrTv);// 肌酐
        scrTv.setFilters(new InputFilter[]{new PointLengthFilter()});
        globulinTv = (LastInputEditText) findViewById(R.id.globulinTv);
        globulinTv.setFilters(new InputFilter[]{new PointLengthFilter()});
        acidTv = (LastInputEditText) findViewById(R.id.acidTv);// 尿酸
        acidTv.setFilters(new InputFilter[]{new PointLengthFilter()});
        egfrTv = (LastInputEditText) findViewById(R.id.egfrTv);
        egfrTv.setFilters(new InputFilter[]{new PointLengthFilter()});
        horizontalScaleAcr = (HorizontalScaleScrollView) findViewById(R.id.horizontalScaleAcr);// 尿微量白蛋白
        horizontalScaleUre = (HorizontalScaleScrollView) findViewById(R.id.horizontalScaleUre);// 尿素氮
        horizontalScaleScr = (HorizontalScaleScrollView) findViewById(R.id.horizontalScaleScr);// 肌酐
        horizontalScaleGlobulin = (HorizontalScaleScrollView) findViewById(R.id.horizontalScaleGlobulin);
        horizontalScaleAcid = (HorizontalScaleScrollView) findViewById(R.id.horizontalScaleAcid);// 尿酸
        horizontalScaleEgfr = (HorizontalScaleScrollView) findViewById(R.id.horizontalScaleEgfr);
        calcTimeRl = (RelativeLayout) findViewById(R.id.calcTimeRl);// 测量时间
        contentEt = (EditText) findViewById(R.id.contentEt);// 其它记录
        submitBt = (Button) findViewById(R.id.submitBt);// 提交
        deleteBt = (Button) findViewById(R.id.deleteBt);// 删除
        addIv = (ImageView) findViewById(R.id.addIv);
    }

    /**
     * Runs only in edit mode. The double fields are copied first, because submit sends them and
     * not the text; for example a stored acr of 12.5 gives acr = 12.5 and the text "12.5". The
     * delete button becomes visible only here, so add mode never shows it.
     */
    private void fillData() {
        if (isEdit) {
            acr = bean.getAcr();
            ure = bean.getUre();
            scr = bean.getScr();
            globulin = bean.getGlobulin();
            acid = bean.getAcid();
            egfr = bean.getEgfr();
            acrTv.setText(bean.getAcr() + "");
            ureTv.setText(bean.getUre() + "");
            scrTv.setText(bean.getScr() + "");
            globulinTv.setText(bean.getGlobulin() + "");
            acidTv.setText(bean.getAcid() + "");
            egfrTv.setText(bean.getEgfr() + "");
            timeTv.setText(bean.getRecordTime());
            contentEt.setText(bean.getRemark());
            deleteBt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // Builds the API client from the base retrofit instance; both submit and delete use it.
        api = retrofit.create(ApiService.class);
        // Sets the time to the current time first. In edit mode fillData runs next and overwrites
        // it with the record's time.
        timeTv.setText(DateUtils.getCurrentTime1());
    }

    @Override
    public void setListener() {
        // Each ruler callback stores the ruler's value and echoes it into the text field, which
        // also runs the shared TextWatcher. On the first callback only, the ruler is moved to its
        // starting position: the record value times ten in edit mode (acr 12.5 gives 125), or
        // position 60 in add mode, which is acr 6.0.
        horizontalScaleAcr.setOnScrollListener(new HorizontalScaleScrollView.OnScrollListener() {
            @Override
            public void onScroll(double scale) {
                acr = scale;
                acrTv.setText(acr + "");
                if (isAcr) {
                    if (isEdit) {
                        horizontalScaleAcr.setCurScale((int) (bean.getAcr() * 10));
                    } else {
                        horizontalScaleAcr.setCurScale(60);
                    }
                    isAcr = false;
                }
            }
        });
        acrTv.addTextChangedListener(textWatcher);
        acrTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus. Empty text leaves the ruler alone;
                // otherwise the value times ten, truncated, becomes the ruler position, so "3.47"
                // gives 34.
                String text = acrTv.getText().toString();
                if (0 == text.length()) {
                    return;
                } else {
                    try {
                        horizontalScaleAcr.setCurScale((int) (Double.parseDouble(text) * 10));
                    } catch (NumberFormatException e) {
                        // A partial number leaves the ruler where it is.
                    }
                }
            }
        });
        // Same pattern as the acr ruler; the add-mode start of 60 corresponds to ure 6.0.
        horizontalScaleUre.setOnScrollListener(new HorizontalScaleScrollView.OnScrollListener() {
            @Override
            public void onScroll(double scale) {
                ure = scale;
                ureTv.setText(ure + "");
                if (isUre) {
                    if (isEdit) {
                        horizontalScaleUre.setCurScale((int) (bean.getUre() * 10));
                    } else {
                        horizontalScaleUre.setCurScale(60);
                    }
                    isUre = false;
                }
            }
        });
        ureTv.addTextChangedListener(textWatcher);
        ureTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = ureTv.getText().toString();
                if (0 == text.length()) {
                    return;
                } else {
                    try {
                        horizontalScaleUre.setCurScale((int) (Double.parseDouble(text) * 10));
                    } catch (NumberFormatException e) {
                        // A partial number leaves the ruler where it is.
                    }
                }
            }
        });
        // Same pattern; the add-mode start of 600 corresponds to scr 60.
        horizontalScaleScr.setOnScrollListener(new HorizontalScaleScrollView.OnScrollListener() {
            @Override
            public void onScroll(double scale) {
                scr = scale;
                scrTv.setText(scr + "");
                if (isScr) {
                    if (isEdit) {
                        horizontalScaleScr.setCurScale((int) (bean.getScr() * 10));
                    } else {
                        horizontalScaleScr.setCurScale(600);
                    }
                    isScr = false;
                }
            }
        });
        scrTv.addTextChangedListener(textWatcher);
        scrTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = scrTv.getText().toString();
                if (0 == text.length()) {
                    return;
                } else {
                    try {
                        horizontalScaleScr.setCurScale((int) (Double.parseDouble(text) * 10));
                    } catch (NumberFormatException e) {
                        // A partial number leaves the ruler where it is.
                    }
                }
            }
        });
        // Same pattern; the add-mode start of 30 corresponds to globulin 3.0.
        horizontalScaleGlobulin.setOnScrollListener(new HorizontalScaleScrollView.OnScrollListener() {
            @Override
            public void onScroll(double scale) {
                globulin = scale;
                globulinTv.setText(globulin + "");
                if (isGlobulin) {
                    if (isEdit) {
                        horizontalScaleGlobulin.setCurScale((int) (bean.getGlobulin() * 10));
                    } else {
                        horizontalScaleGlobulin.setCurScale(30);
                    }
                    isGlobulin = false;
                }
            }
        });
        globulinTv.addTextChangedListener(textWatcher);
        globulinTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = globulinTv.getText().toString();
                if (0 == text.length()) {
                    return;
                } else {
                    try {
                        horizontalScaleGlobulin.setCurScale((int) (Double.parseDouble(text) * 10));
                    } catch (NumberFormatException e) {
                        // A partial number leaves the ruler where it is.
                    }
                }
            }
        });
        // Same pattern; the add-mode start of 1200 corresponds to acid 120.
        horizontalScaleAcid.setOnScrollListener(new HorizontalScaleScrollView.OnScrollListener() {
            @Override
            public void onScroll(double scale) {
                acid = scale;
                acidTv.setText(acid + "");
                if (isAcid) {
                    if (isEdit) {
                        horizontalScaleAcid.setCurScale((int) (bean.getAcid() * 10));
                    } else {
                        horizontalScaleAcid.setCurScale(1200);
                    }
                    isAcid = false;
                }
            }
        });
        acidTv.addTextChangedListener(textWatcher);
        acidTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = acidTv.getText().toString();
                if (0 == text.length()) {
                    return;
                } else {
                    try {
                        horizontalScaleAcid.setCurScale((int) (Double.parseDouble(text) * 10));
                    } catch (NumberFormatException e) {
                        // A partial number leaves the ruler where it is.
                    }
                }
            }
        });
        // The egfr text field gets its watcher and focus handler before its ruler listener, which
        // is the reverse of the other five readings; the behaviour is the same.
        egfrTv.addTextChangedListener(textWatcher);
        egfrTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = egfrTv.getText().toString();
                if (0 == text.length()) {
                    return;
                } else {
                    try {
                        horizontalScaleEgfr.setCurScale((int) (Double.parseDouble(text) * 10));
                    } catch (NumberFormatException e) {
                        // A partial number leaves the ruler where it is.
                    }
                }
            }
        });
        // Same pattern; the add-mode start of 1200 corresponds to egfr 120.
        horizontalScaleEgfr.setOnScrollListener(new HorizontalScaleScrollView.OnScrollListener() {
            @Override
            public void onScroll(double scale) {
                egfr = scale;
                egfrTv.setText(egfr + "");
                if (isEgfr) {
                    if (isEdit) {
                        horizontalScaleEgfr.setCurScale((int) (bean.getEgfr() * 10));
                    } else {
                        horizontalScaleEgfr.setCurScale(1200);
                    }
                    isEgfr = false;
                }
            }
        });
        calcTimeRl.setOnClickListener(this);
        // Submit sends one request for both add and edit. Only edit mode sets a record id, so the
        // presence of that id separates the two cases in the request. Readings go out as strings
        // built from the double fields, so "6.0" is sent rather than "6".
        submitBt.setOnClickListener(v -> {
            if (!isCheck) {
                AddOrEditRenalFunRequest request = new AddOrEditRenalFunRequest();
                request.setActId(15031001);
                RenalFunBean bean = new RenalFunBean();
                if (isEdit) {
                    // this.bean is the record being edited; the bare name bean in this lambda is
                    // the new RenalFunBean being built.
                    bean.setRecordId(this.bean.getRecordId());
                    tmp = new RenalFunChildRecordBean();
                    tmp.setAcr(acr);
                    tmp.setUre(ure);
                    tmp.setScr(scr);
                    tmp.setGlobulin(globulin);
                    tmp.setAcid(acid);
                    tmp.setEgfr(egfr);
                    tmp.setRecordTime(timeTv.getText().toString());
                    tmp.setRemark(contentEt.getText().toString());
                }
                bean.setAcr(acr+"");
                bean.setUre(ure+"");
                bean.setScr(scr+"");
                bean.setGlobulin(globulin+"");
                bean.setAcid(acid+"");
                bean.setEgfr(egfr+"");
                bean.setRecordTime(timeTv.getText().toString());
                bean.setRemark(contentEt.getText().toString());
                request.setRecord(bean);
                api.addOrEditRenalFun(request).enqueue(new Callback<BaseV5Response<String>>() {
                    @Override
                    public void onResponse(Call<BaseV5Response<String>> call, Response<BaseV5Response<String>> response) {
                        BaseV5Response<String> body = response.body();
                        // Success needs both HTTP 200 and a body code equal to
                        // BaseV5Response.SUCCESS. A non-success body code passes the server
                        // message to requestFail, while a non-200 status or a transport failure
                        // passes an empty message.
                        if(response.code() == 200){
                            if (BaseV5Response.SUCCESS.equals(body.getCode())) {
                                ToastUtil.showToast(body.getMsg());
                                saveAfter();
                            }else{
                                requestFail(body.getMsg());
                            }
                        }else{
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
        // Deleting asks for confirmation first. Once confirmed, the request carries only the
        // record id of the edited record; the delete button is shown only in edit mode, so bean is
        // set whenever it can be clicked.
        deleteBt.setOnClickListener(v -> DialogUtil
                .confirmDialog(this, getString(R.string.basic_notice),
                        "确认删除该记录？", getString(R.string.basic_confirm),
                        getString(R.string.basic_cancel), new DialogUtil.ConfirmDialog() {
                            @Override
                            public void onOKClick(Bundle outState) {
                                // The delete path is also blocked while isCheck is set, even
                                // though the readings are not sent.
                                if (!isCheck) {
                                    DeleteRenalFunRequest request = new DeleteRenalFunRequest();
                                    request.setActId(15031002);
                                    request.setRecordId(bean.getRecordId());
                                    api.deleteRenalFun(request).enqueue(new Callback<BaseV5Response<String>>() {
                                        @Override
                                        public void onResponse(Call<BaseV5Response<String>> call, Response<BaseV5Response<String>> response) {
                                            BaseV5Response<String> body = response.body();
                                            // Uses the same response rules as submit: HTTP 200
                                            // plus a SUCCESS body code, and on failure either the
                                            // server message or an empty one.
                                            if(response.code() == 200){
                                                if (BaseV5Response.SUCCESS.equals(body.getCode())) {
                                                    ToastUtil.showToast(body.getMsg());
                                                    deleteAfter();
                                                }else{
                                                    requestFail(body.getMsg());
                                                }
                                            }else{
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
                        }).show());
        // Opens the phrase picker with code 7 under request code 100. onActivityResult appends the
        // returned text to the remark.
        addIv.setOnClickListener(v -> {
            Intent intent = new Intent(this, ComLanActivity.class);
            intent.putExtra("code", 7);
            startActivityForResult(intent, 100);
        });
    }

    /**
     * Posts an empty record on EventBus, reloads the two-week, one-month and three-month fragments
     * of the list screen when its static self reference is set, refreshes the plus page and
     * closes.
     */
    final void deleteAfter() {
        EventBus.getDefault().post(new RenalFunChildRecordBean());
        if (null != RenalFunctionListActivity.self) {
            RenalFunctionListActivity.self.oneMonthFragment.request();
            RenalFunctionListActivity.self.twoWeeksFragment.request();
            RenalFunctionListActivity.self.threeMonthsFragment.request();
        }
        updatePlusPage();
        finish();
    }

    /**
     * When launched with isList true, the screen only posts the event, refreshes the plus page and
     * closes, and does not reload the list here. Otherwise it reloads a live list screen, or
     * starts a new one when none exists, before closing.
     */
    final void saveAfter() {
        EventBus.getDefault().post(new RenalFunChildRecordBean());
        updatePlusPage();
        if (isList) {
            finish();
        } else {
            if (null != RenalFunctionListActivity.self) {
                RenalFunctionListActivity.self.oneMonthFragment.request();
                RenalFunctionListActivity.self.twoWeeksFragment.request();
                RenalFunctionListActivity.self.threeMonthsFragment.request();
            } else {
                RenalFunctionListActivity.start(this);
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // This id belongs to the right-hand title button set in initTitle; the button opens
            // the renal-function history list.
            case R.id.btn_right:// 肾功能历史
                skip(RenalFunctionListActivity.class, false);
                break;
            case R.id.calcTimeRl:
                // Tapping the time row opens the base class date-time picker, seeded with the base
                // class's current date and time fields.
                showDateTimePicker(currentYear, currentMonth, currentDay, currentHour, currentMinute);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 100:
                // The intent is read only on RESULT_OK. If the remark already has text, the new
                // phrase is joined to it with a full-width comma, so "a" plus "b" becomes "a，b";
                // an empty remark just receives the phrase.
                if (resultCode == RESULT_OK) {
                    String result = intent.getStringExtra("common");
                    if (!TextUtils.isEmpty(contentEt.getText().toString())) {
                        contentEt.getText().append("，" + result);
                    } else {
                        contentEt.getText().append(result);
                    }
                }
                break;
        }
    }

    /**
     * One watcher is shared by all six reading fields, so isCheck reflects only the field edited
     * last. Text that fails to parse, such as an empty string or a lone ".", sets isCheck without
     * a toast; a value above 1000, such as 1000.5, sets it and shows a toast; 1000 or less clears
     * it.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                double value = Double.parseDouble(s.toString());
                if (value > 1000) {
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
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the six reading fields become unfocusable, and on any other action they
        // become focusable again. The event is then passed on as usual in both cases.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            setFocus(false);
        } else {
            setFocus(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Changes plain focusability and touch-mode focusability together on all six reading fields;
     * the remark field is left unchanged.
     */
    private void setFocus(boolean isFcoused) {
        acrTv.setFocusable(isFcoused);
        acrTv.setFocusableInTouchMode(isFcoused);
        ureTv.setFocusable(isFcoused);
        ureTv.setFocusableInTouchMode(isFcoused);
        scrTv.setFocusable(isFcoused);
        scrTv.setFocusableInTouchMode(isFcoused);
        globulinTv.setFocusable(isFcoused);
        globulinTv.setFocusableInTouchMode(isFcoused);
        acidTv.setFocusable(isFcoused);
        acidTv.setFocusableInTouchMode(isFcoused);
        egfrTv.setFocusable(isFcoused);
        egfrTv.setFocusableInTouchMode(isFcoused);
    }


}
