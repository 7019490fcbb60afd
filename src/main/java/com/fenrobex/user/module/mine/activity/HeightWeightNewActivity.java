/*
 * Collects a height and a weight, either by scrolling two horizontal scales or by typing into two
 * text fields kept in step with them, then saves the pair for a patient and opens the
 * diabetes-info screen. The int extra under "operation" picks the data source: 0, the default,
 * reads the login response and patient base info from the launch intent and shows a "fill in
 * later" title action, while any other value uses the user cached in DataModule. Saving posts a
 * request tagged with code 110501 and this instance's hashCode, and the matching HttpEvent reply
 * drives the follow-up work.
 */
package com.fenrobex.user.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.base.okhttp.HttpEvent;
import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.constant.EventType;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.LastInputEditText;
import com.fenrobex.user.common.view.scaleview.HorizontalScaleScrollView;
import com.fenrobex.user.module.login.api.bean.BaseInfo;
import com.fenrobex.user.module.login.api.response.LoginResponseBean;
import com.fenrobex.user.module.sugarmore.api.bean.PatientBaseInfo;
import com.fenrobex.user.module.sugarmore.api.request.PatientBean;
import com.fenrobex.user.module.sugarmore.business.PatientLogic;
import com.testin.agent.TestinAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择身高体重 新UI界面
 */
public class HeightWeightNewActivity extends BaseActivity implements
        OnClickCallBackListener {

    /**
     * Extra keys read by save, saveAfter and saveTranfer; saveAfter also reuses them on the intent
     * for CompleteDiabeteInfoActivity.
     */
    private static final String KEY_OPERATION = "operation";
    private static final String KEY_LOGINDATA = "loginData";
    private static final String KEY_BASE = "base";
    Button nextBt;
    HorizontalScaleScrollView horizontalScaleHeight, horizontalScaleWeight;
    LastInputEditText heightTv, weightTv;
    /**
     * Set only by the scale scroll listeners, so save() sends these values and never the raw text
     * in the fields.
     */
    double weight, height;
    /**
     * Each scale's first scroll callback jumps it to a default position once; see setListener.
     */
    boolean isFirstWeight = true, isFirstHeight = true;

    /**
     * Static handle to the live instance, set at the end of onCreate and cleared in onDestroy.
     */
    public static HeightWeightNewActivity self = null;
    /**
     * True while the last edited field holds text that is empty, unparsable or over 300; it makes
     * the editor's Next action be consumed.
     */
    private boolean isCheck = false;
    //是否是从me进入
    private int operation = 0;
    /**
     * Patient id sent with the save request, filled in by save() before the request is built.
     */
    private Integer pationId = 0;
    private PatientBaseInfo patientBaseInfo;

    /**
     * Launch used by the first-time flow: operation 0 together with the login response and base
     * info that save, saveAfter and saveTranfer read back from the intent.
     */
    public static void start(final Context context, final int operation,
                             LoginResponseBean bean, PatientBaseInfo base) {
        Intent intent = new Intent(context, HeightWeightNewActivity.class);
        intent.putExtra(KEY_OPERATION, operation);
        intent.putExtra(KEY_LOGINDATA, bean);
        intent.putExtra(KEY_BASE, base);
        context.startActivity(intent);
    }

    /**
     * No extras are added, so initData falls back to operation 0.
     */
    public static void start(final Context context) {
        Intent intent = new Intent(context, HeightWeightNewActivity.class);
        context.startActivity(intent);
    }

    public static void start(final Context context, final int operation) {
        Intent intent = new Intent(context, HeightWeightNewActivity.class);
        intent.putExtra(KEY_OPERATION, operation);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_height_weight_new);
        // setListener later registers with the default EventBus only when isRegistered reports it
        // is not yet registered, so that call cannot subscribe this instance twice.
        registerEvent();
        initTitle();
        initView();
        initData();
        setListener();
        self = this;
    }

    /**
     * Lets other screens close this one by posting a TYPE_CLOSE_PAGE event; any other type is
     * ignored.
     */
    @Subscribe
    public void onMessageEvent(Activity2ActivityBean bean) {
        if (null == bean)
            return;
        if (bean.getEventType() == EventType.TYPE_CLOSE_PAGE) {
            finish();
        }
    }

    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.height_weight_title));
    }

    public void initView() {
        horizontalScaleHeight = (HorizontalScaleScrollView) findViewById(R.id.horizontalScaleHeight);
        horizontalScaleWeight = (HorizontalScaleScrollView) findViewById(R.id.horizontalScaleWeight);
        nextBt = (Button) findViewById(R.id.nextBt);
        weightTv = (LastInputEditText) findViewById(R.id.weightTv);
        heightTv = (LastInputEditText) findViewById(R.id.heightTv);
    }

    public void initData() {
        // operation must be read here before save, saveAfter or the title click use it; a missing
        // extra gives 0.
        operation = getIntent().getIntExtra(KEY_OPERATION, 0);
        if (operation == 0) {
            setTitleRight("稍后完善");
        }
    }

    /**
     * With operation 0 the base info from the intent is reused and the id comes from the login
     * response; otherwise a fresh object is built and the id comes from the cached login user. The
     * reply is handled in onEventMainThread.
     */
    private void save() {
        MyUtil.showLog("com.fenrobex.user.module.mine.activity.HeightWeightNewActivity.save.[]身高="
                + height + "体重" + weight);
        if (operation == 0) {
            patientBaseInfo = (PatientBaseInfo) getIntent().getSerializableExtra(
                    KEY_BASE);
            patientBaseInfo.setHeight(height);
            patientBaseInfo.setWeight(weight);
            pationId = ((LoginResponseBean) getIntent().getSerializableExtra(
                    KEY_LOGINDATA)).getPatient().getId();
        } else {
            patientBaseInfo = new PatientBaseInfo();
            patientBaseInfo.setHeight(height);
            patientBaseInfo.setWeight(weight);
            pationId = DataModule.getInstance().getLoginUserInfo().getId();
        }
        showLoadingDialog();
        savePatientInfo(patientBaseInfo);

    }

    /**
     * Runs once the server confirms the save: writes height and weight into the BaseInfo as
     * strings (a double 170.0 becomes "170.0"), stores it in DataModule under the patient id, and
     * opens CompleteDiabeteInfoActivity with the id, operation and the PatientBaseInfo built in
     * save().
     */
    private void saveAfter() {
        Intent intent = new Intent(this, CompleteDiabeteInfoActivity.class);
        Integer id = 0;
        BaseInfo b = null;
        if (operation == 0) {
            LoginResponseBean bean = (LoginResponseBean) getIntent()
                    .getSerializableExtra(KEY_LOGINDATA);
            bean.getBaseinfo().setHeight(height + "");
            bean.getBaseinfo().setWeight(weight + "");
            // The updated login response is forwarded so the next screen keeps the first-time
            // data.
            intent.putExtra(KEY_LOGINDATA, bean);
            b = bean.getBaseinfo();
            b.setHeight(height + "");
            b.setWeight(weight + "");
            id = bean.getPatient().getId();
        } else {
            b = DataModule.getInstance().getLoginBaseInfo();
            id = DataModule.getInstance().getLoginUserInfo().getId();
            b.setHeight(height + "");
            b.setWeight(weight + "");
        }

        DataModule.getInstance().saveBaseInfo(id, b);
        intent.putExtra("id", id);
        intent.putExtra(KEY_OPERATION, operation);
        intent.putExtra(KEY_BASE, patientBaseInfo);
        startActivity(intent);
    }


    private void savePatientInfo(PatientBaseInfo pb) {
        MyUtil.showLog("com.fenrobex.user.module.mine.activity.HeightWeightNewActivity.savePatientInfo.[pb]");
        // Code 110501 plus this object's hashCode as owner let onEventMainThread pick out its own
        // reply among all HttpEvents.
        PatientBean args = new PatientBean(pb, 110501);
        args.setOwner(this.hashCode());
        args.setPatientId(pationId);
        PatientLogic logic = new PatientLogic();
        logic.savePatientInfo(args);
    }

    public void setListener() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // On the first callback the scale is moved to 700, which under the tenfold mapping used in
        // the focus listeners matches 70 in the field.
        horizontalScaleWeight.setOnScrollListener(kg -> {
            weightTv.setText("" + kg);
            if (isFirstWeight) {
                horizontalScaleWeight.setCurScale(700);
                isFirstWeight = false;
            }
            weight = kg;
        });
        // Same as weight; 1700 matches a typed 170.
        horizontalScaleHeight.setOnScrollListener(cm -> {
            heightTv.setText("" + cm);
            if (isFirstHeight) {
                horizontalScaleHeight.setCurScale(1700);
                isFirstHeight = false;
            }
            height = cm;
        });
        heightTv.addTextChangedListener(textWatcher);
        // A focus change pushes the typed value onto the scale in tenths, e.g. "172.5" becomes
        // 1725; empty text leaves the scale alone.
        heightTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String str = heightTv.getText().toString();
                if (str.length() != 0) {
                    try {
                        horizontalScaleHeight.setCurScale((int) (Double.parseDouble(str) * 10));
                    } catch (NumberFormatException e) {
                        // Partial input such as "." leaves the scale where it is.
                    }
                }
            }
        });
        weightTv.addTextChangedListener(textWatcher);
        // Same sync for weight, e.g. "65" becomes 650.
        weightTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String str = weightTv.getText().toString();
                if (str.length() != 0) {

                    try {
                        horizontalScaleWeight.setCurScale((int) (Double.parseDouble(str) * 10));
                    } catch (NumberFormatException e) {
                        // Partial input such as "." leaves the scale where it is.
                    }
                }
            }
        });
        // Returning true consumes Next, so focus cannot move on while isCheck marks the input
        // invalid; otherwise the default action runs.
        heightTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return actionId == EditorInfo.IME_ACTION_NEXT && isCheck;
            }
        });
        weightTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return actionId == EditorInfo.IME_ACTION_NEXT && isCheck;
            }
        });
        nextBt.setOnClickListener(view -> save());
    }

    @Override
    public void onEventMainThread(
            HttpEvent<BaseV5Response> httpEventBean) {
        super.onEventMainThread(httpEventBean);
        // Every HttpEvent reaches this handler; only code 110501 with the owner tag set in
        // savePatientInfo triggers the toast and saveAfter.
        if (httpEventBean.getCode() == 110501
                && httpEventBean.getOnwer() == hashCode()) {
            ToastUtil.showToast(httpEventBean.getData().getMsg());
            saveAfter();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // btn_right is the "fill in later" action, which initData shows only for operation 0.
        if (v.getId() == R.id.btn_right) {
            saveTranfer();
        }
    }

    /**
     * Skips this step: posts the login BaseInfo on EventBus, copies it into the patient, stores
     * the patient as the logged-in user, sets the sugar-update flag true only when uplowsetSwitch
     * trims to 0, marks the user logged in, then opens the main tabs and closes this screen.
     * Without a patient only the post and the navigation happen.
     */
    private void saveTranfer() {
        LoginResponseBean bean = (LoginResponseBean) getIntent()
                .getSerializableExtra(KEY_LOGINDATA);
        EventBus.getDefault().post(bean.getBaseinfo());
        com.fenrobex.user.common.bean.PatientBean patient = bean.getPatient();
        if (patient != null) {
            saveNewPersonalInfo(bean, patient);
            TestinAgent.setUserInfo("" + bean.getId());
            DataModule.getInstance().saveLoginedUserInfo(patient);
            GlobeConfig.setPatient(patient);
            boolean updateSugarState = StringUtil.StrTrimInt(patient
                    .getUplowsetSwitch()) == 0 ? true : false;
            GlobeConfig.setUpdateSugarState(updateSugarState);
            DataModule.getInstance().setLoginStatus(true);
        }
        MainTabActivity.start(this);
        this.finish();
    }

    /**
     * 保存首次填写基本信息到patient
     */
    private void saveNewPersonalInfo(LoginResponseBean data,
                                     com.fenrobex.user.common.bean.PatientBean patient) {
        // Nothing is copied when the login response has no BaseInfo.
        if (data.getBaseinfo() == null)
            return;
        BaseInfo baseinfo = data.getBaseinfo();
        // Only non-empty fields overwrite the patient; gender is parsed as an int.
        if (!TextUtils.isEmpty(baseinfo.getName())) {
            patient.setName(baseinfo.getName());
        }
        if (!TextUtils.isEmpty(baseinfo.getGender())) {
            patient.setSex(Integer.parseInt(baseinfo.getGender()));
        }
        if (!TextUtils.isEmpty(baseinfo.getBirth())) {
            patient.setBirthday(baseinfo.getBirth());
        }

        if (!TextUtils.isEmpty(baseinfo.getHeight())) {
            // Parsed as a float and then cast, so "170.8" is stored as 170, while weight below
            // keeps its fraction.
            patient.setHeight((int) Float.parseFloat(baseinfo.getHeight()));
        }
        if (!TextUtils.isEmpty(baseinfo.getWeight())) {
            patient.setWeight(Float.parseFloat(baseinfo.getWeight()));
        }
        patient.setBaseinfo(baseinfo);
    }

    @Override
    protected void onDestroy() {
        unRegisterEvent();
        super.onDestroy();
        self = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Turning focusability off on ACTION_DOWN drops focus from a field that holds it, which
        // fires its focus listener and syncs the scale; every later action in the gesture makes
        // the fields focusable again.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 点击屏幕时设置editText不可获取焦点状态
            HeightWeightNewActivity.this.setFocus(false);
        } else {
            // 松开时恢复可点击获取焦点状态
            HeightWeightNewActivity.this.setFocus(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setFocus(boolean focus) {
        heightTv.setFocusable(focus);
        heightTv.setFocusableInTouchMode(focus);

        weightTv.setFocusable(focus);
        weightTv.setFocusableInTouchMode(focus);
    }

    @Override
    public void onClickCallBack(Bundle bundle) {
    }

    /**
     * Shared by both fields, so isCheck reflects whichever field changed last. A value over 300
     * sets it and shows a toast, text that does not parse, such as "" or ".", sets it silently,
     * and anything else clears it: "250" clears it, "301" sets it.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (Double.parseDouble(s.toString()) > 300) {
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
        public void afterTextChanged(Editable s) {

        }
    };
}
