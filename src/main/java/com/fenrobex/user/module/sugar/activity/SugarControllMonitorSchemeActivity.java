/*
 * Shows the user's current blood sugar treatment plan and stage, lets them pick new values from
 * single-choice dialogs, and submits the choice to the server. onCreate must run initData before
 * initView, because initView calls showMonitorScheme, which reads the bean passed in by the caller
 * to preselect both rows from dictionary lists held by LoginDataUtil. Picks arrive through
 * onClickCallBack and update mModeId, mStageId and the two text views. Save runs checkInfo, which
 * copies those values into mInputTreament, then sends request 101804. On success the same bean is
 * returned to the caller and an event is posted before the screen closes.
 */
package com.fenrobex.user.module.sugar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.common.bean.IllnessBean;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.login.api.bean.CodeDataBean;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.api.bean.SchemeInputTreatmentBean;
import com.fenrobex.user.module.sugar.api.request.DoSchemeTreatmentRequestBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/** 目前监测方案 */
public class SugarControllMonitorSchemeActivity extends BaseActivity implements OnClickCallBackListener {

    /**
     * A plan id equal to this value switches stage lookups and the stage dialog from mStageList to
     * mStageList2.
     */
    public static final int SpecialSchemeId = 4; // 特殊方案id
    private TextView tvScheme; // 目前方案
    private TextView tvStage; // 目前治疗阶段

    private Button btnSave;

    private List<IllnessBean> mStageList; // 普通方案
    private List<IllnessBean> mStageList2; // 特殊方案后台配置
    private List<IllnessBean> mSchemeList; // 治疗方案

    private SchemeInputTreatmentBean mInputTreament;

    private int mModeId; // 方案id
    private int mStageId; // 阶段id

    /**
     * Starts true and is cleared only when the plan list and both stage lists load non-empty.
     * showMonitorScheme sets it once, from initView, so later data changes do not reset it.
     */
    private boolean isDataError = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sugarcontroll_monitorscheme);

        initTitle();
        initData();
        initView();
        setListener();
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
        setTitle(getString(R.string.sugar_plan_bloodsuger_info));
        setTitleLeft();
    }

    @Override
    public void initView() {
        View vchema = findViewById(R.id.sugarcontroll_scheme);
        ((TextView) vchema.findViewById(R.id.double_textview_tv_left)).setText("目前治疗方案");
        tvScheme = (TextView) vchema.findViewById(R.id.double_textview_tv_right);
        tvScheme.setTag(R.id.sugarcontroll_scheme);

        View vstage = findViewById(R.id.sugarcontroll_stage);
        ((TextView) vstage.findViewById(R.id.double_textview_tv_left)).setText("治疗阶段");
        tvStage = (TextView) vstage.findViewById(R.id.double_textview_tv_right);
        tvStage.setTag(R.id.sugarcontroll_stage);

        btnSave = (Button) findViewById(R.id.sugarcontroll_scheme_btn_save);
        btnSave.setTag(R.id.sugarcontroll_scheme_btn_save);

        showMonitorScheme();
    }

    @Override
    public void initData() {
        // The caller nests the bean inside a Bundle under "data", and the parcelable inside that
        // bundle is also under "data". If it is missing or of another type, mInputTreament stays
        // null and nothing is preselected.
        Bundle extras = getIntent().getBundleExtra("data");
        if (extras != null && !extras.isEmpty()) {
            Parcelable data = extras.getParcelable("data");
            if (data != null && data instanceof SchemeInputTreatmentBean) {
                this.mInputTreament = (SchemeInputTreatmentBean) data;
            }
        }
    }

    @Override
    public void setListener() {
        tvScheme.setOnClickListener(this);
        tvStage.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // The tags set in initView hold each view's own layout id, so the switch dispatches on
        // them. Views without such a tag fall to default after super.onClick has handled them.
        int tag = StringUtil.StrTrimInt(view.getTag());
        switch (tag) {
        case R.id.sugarcontroll_scheme:
            if (CheckUtil.isEmpty(mSchemeList)) {
                ToastUtil.showToast(getString(R.string.basic_data_error_tryagain));
                return;
            }
            // The 7 is the type value read back in onClickCallBack, so it routes the pick to the
            // plan branch.
            DialogUtil.showSingleChoiceDialog(this, mSchemeList, this, 7, null, true);
            break;
        case R.id.sugarcontroll_stage:
            // Both stage lists must be present even though only one is shown, which matches the
            // isDataError rule in showMonitorScheme.
            if (CheckUtil.isEmpty(mStageList) || CheckUtil.isEmpty(mStageList2)) {
                ToastUtil.showToast(getString(R.string.basic_data_error_tryagain));
                return;
            }
            // Type 8 routes the pick to the stage branch of onClickCallBack. The list shown
            // depends on the plan currently chosen.
            DialogUtil.showSingleChoiceDialog(this, mModeId == SpecialSchemeId ? mStageList2 : mStageList, this, 8, null, true);
            break;
        case R.id.sugarcontroll_scheme_btn_save:
            if (checkInfo())
                submitTreatment();
            break;
        default:
            break;
        }
    }

    /** 验证提交信息 */
    private boolean checkInfo() {
        String scheme = tvScheme.getText().toString().trim();
        if (CheckUtil.isEmpty(scheme)) {
            ToastUtil.showToast("请选择当前治疗方案");
            return false;
        }
        String stage = tvStage.getText().toString().trim();
        if (CheckUtil.isEmpty(stage)) {
            ToastUtil.showToast("请选择当前治疗阶段");
            return false;
        }

        // A first-time entry has no bean from the caller, so one is created here. The same object
        // is later sent to the server and returned in the result intent.
        if (mInputTreament == null)
            mInputTreament = new SchemeInputTreatmentBean();
        mInputTreament.setTreatmentModeName(scheme);
        mInputTreament.setTreatmentStageName(stage);
        mInputTreament.setTreatmentStage(mStageId);
        mInputTreament.setTreatmentMode(mModeId);

        return true;
    }

    /** 提交数据wapi 10-18-04 */
    private void submitTreatment() {
        DoSchemeTreatmentRequestBean wapiBean = new DoSchemeTreatmentRequestBean();
        wapiBean.setSchemeInputTreatment(mInputTreament);
        // Command number 101804 is sent as the request code. onSuccessCallBack recognises the
        // reply by the request code ending with "101804".
        RequestAPIUtil.requestAPIV4(this, wapiBean, BaseRespone.class, true, Integer.valueOf(101804));
    }

    /** 监测方案 */
    private void showMonitorScheme() {
        CodeDataBean mCodeData = LoginDataUtil.getInstance().getDictCodeData();
        if (mCodeData != null) {
            // Plan entries are built with type 7 and stage entries with type 8, the same values
            // passed to the dialogs.
            mSchemeList = LoginDataUtil.getInstance().dicMapToIllnessList(mCodeData.getPubSchemeTreatmentMode(), 7);
            if (!CheckUtil.isEmpty(mSchemeList)) {// 目前方案
                mStageList = LoginDataUtil.getInstance().dicMapToIllnessList(mCodeData.getPubSchemeTreatmentStage(), 8); // 阶段
                mStageList2 = LoginDataUtil.getInstance().dicMapToIllnessList(mCodeData.getPubSchemeTreatmentStage2(), 8); // 阶段2
                if (!CheckUtil.isEmpty(mStageList) && !CheckUtil.isEmpty(mStageList2))
                    isDataError = false;
            }
        }

        if (isDataError) {
            ToastUtil.showToast(getString(R.string.basic_data_error_tryagain));
            return;
        }

        // With no bean from the caller both rows stay blank, so checkInfo blocks saving until the
        // user picks both.
        if (mInputTreament == null) {
            return;
        }

        mModeId = mInputTreament.getTreatmentMode();
        mStageId = mInputTreament.getTreatmentStage();

        // Ids in the lists are compared after conversion to int. If no entry matches, the row
        // stays blank.
        for (IllnessBean scheme : mSchemeList) {
            if (StringUtil.StrTrimInt(scheme.getId()) == mModeId) {
                tvScheme.setText(scheme.getName());
                break;
            }
        }

        // Example: mModeId 4 reads stage names from mStageList2, and any other id reads them from
        // mStageList.
        List<IllnessBean> curList = mModeId == SpecialSchemeId ? mStageList2 : mStageList;
        for (IllnessBean stage : curList) {
            if (StringUtil.StrTrimInt(stage.getId()) == mStageId) {
                tvStage.setText(stage.getName());
                break;
            }
        }
    }

    @Override
    public void onClickCallBack(Bundle data) {
        MyUtil.showLog("SugarControllMonitorSchemeActivity.onClickCallBack", "[data=" + data);
        int value = data.getInt("id");
        int type = data.getInt("type");
        String dic = data.getString("name");
        switch (type) {
        case 7: // 目前方案
            // Changing the plan clears the stage and sets mStageId to 0, because stages come from
            // a different list per plan. Example: switching from plan 2 to plan 4 blanks the stage
            // row. Picking the same plan again keeps the stage.
            if (value != mModeId) {
                tvStage.setText(""); // 治疗阶段置空
                mStageId = 0;

                tvScheme.setText(dic);
                mModeId = value;
            }
            break;
        case 8: // 阶段
            // Picking the stage already selected leaves everything as it is.
            if (value != mStageId) {
                tvStage.setText(dic);
                mStageId = value;
            }
            break;

        default:
            break;
        }
    }

    @Override
    public <T> void onSuccessCallBack(T result, String requestCode) {
        super.onSuccessCallBack(result, requestCode);
        // The request code is a string that ends with the command number, so endsWith picks out
        // this request's reply.
        if (requestCode.endsWith(String.valueOf(101804))) {
            ToastUtil.showToast(getString(R.string.basic_save_success));

            // 回传动态
            Bundle bundle = new Bundle();
            // The result carries the bean updated in checkInfo under "data", placed directly in
            // the intent extras.
            bundle.putParcelable("data", mInputTreament);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            // Posts the simple class name string as the event, so subscribers that receive String
            // events can tell it apart.
            EventBus.getDefault().post(SugarPlanAdvanceActivity.class.getSimpleName());
            finish();
        }
    }

    @Override
    public void onFailureCallBack(String message, String requestCode) {
        super.onFailureCallBack(message, requestCode);
        if (requestCode.endsWith(String.valueOf(101804))) {
        }
    }
}
