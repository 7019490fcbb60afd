/*
 * Form screen for adding or editing one blood pressure record with systolic, diastolic and heart
 * rate values. Each value has a text field and an integer scale. The presenter is registered as
 * both text watcher and scroll listener for all three, and it drives the screen back through the
 * view-interface callbacks (field text, scale position, pulse pressure difference, title, remark,
 * delete button). initData hands the optional "data" bundle to the presenter. Clicks route submit,
 * delete, time picking, remark suggestions and history to the presenter. Remark lists picked on
 * another screen come back through EventBus into onMessageEvent.
 */
package com.fenrobex.user.module.sugarmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.constant.EventType;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.view.LastInputEditText;
import com.fenrobex.user.common.view.scaleview.HorizontalScaleIntegerScrollView;
import com.fenrobex.user.module.sugarmore.api.bean.BloodBean;
import com.fenrobex.user.module.sugarmore.presenter.EditBloodPressurePresenter;
import com.fenrobex.user.module.sugarmore.view.IEditBloodPressureView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BloodPressureActivity extends MVPBaseActivity<EditBloodPressurePresenter> implements IEditBloodPressureView {

    private LastInputEditText mEtHigh;
    private HorizontalScaleIntegerScrollView mHorizontalScaleHigh;
    private LastInputEditText mEtLow;
    private HorizontalScaleIntegerScrollView mHorizontalScaleLowBp;
    /**
     * Shows the pulse pressure difference; both its text and its colour are set by
     * showPulsePressureDiff.
     */
    private TextView mHighLowRateTv;
    private LastInputEditText mEtHeartRate;
    private HorizontalScaleIntegerScrollView mHorizontalScaleHeartRate;
    /**
     * Holds the record time set by showDateTimePickerResult; its trimmed text is what doRecord
     * receives on submit.
     */
    private TextView mTvTime;

    private EditText mEtRemark;
    private Button mBtnDelete;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bp_add;
    }

    /**
     * Opens the screen without extras, so getBundleExtra("data") in initData returns null and the
     * presenter receives null.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BloodPressureActivity.class);
        context.startActivity(intent);
    }

    /**
     * The bean is serialized under "data" inside a Bundle, which is itself stored as the extra
     * "data"; initData reads the same key, so the two must match.
     */
    public static void startWithRecord(Context context, BloodBean bloodBean){
        Intent intent = new Intent(context,BloodPressureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",bloodBean);
        intent.putExtra("data",bundle);
        context.startActivity(intent);
    }

    /**
     * The isRegistered guard matters because EventBus throws if the same subscriber is registered
     * twice, for example if bindView runs again.
     */
    @Override
    protected void bindView() {
        super.bindView();
        mPresenter.bindView(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops remark events reaching an activity that is
        // being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
           EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * The empty overrides satisfy the view interface; on this screen they have no effect.
     */
    @Override
    public void reload() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void initTitle() {
        setTitleLeft();
    }


    /**
     * Each cast must match the widget type in activity_bp_add, or a ClassCastException is thrown
     * here.
     */
    @Override
    public void initView() {
        this.mEtHigh = (LastInputEditText) super.findViewById(R.id.highTv);
        this.mHorizontalScaleHigh = (HorizontalScaleIntegerScrollView) super.findViewById(R.id.horizontalScaleHighBp);
        this.mEtLow = (LastInputEditText) super.findViewById(R.id.lowTv);
        this.mHorizontalScaleLowBp = (HorizontalScaleIntegerScrollView) super.findViewById(R.id.horizontalScaleLowBp);
        this.mHighLowRateTv = (TextView) super.findViewById(R.id.highLowRateTv);
        this.mEtHeartRate = (LastInputEditText) super.findViewById(R.id.heartRateTv);
        this.mHorizontalScaleHeartRate = (HorizontalScaleIntegerScrollView) super.findViewById(R.id.horizontalScaleHeartRate);
        this.mTvTime = (TextView) super.findViewById(R.id.timeTv);
        this.mEtRemark = (EditText) super.findViewById(R.id.contentEt);
        this.mBtnDelete = (Button) super.findViewById(R.id.deleteBt);
    }

    @Override
    public void initData() {
        Bundle bundle = super.getIntent().getBundleExtra( "data");

        // The bundle may be null when the screen was opened through start(Context), so the
        // presenter must cope with null.
        mPresenter.parseIntent(bundle);
    }


    /**
     * Must run after initView, since it dereferences mBtnDelete and the three scale views assigned
     * there.
     */
    @Override
    public void setListener() {

        findViewById(R.id.calcTimeRl).setOnClickListener(this);

        findViewById(R.id.addIv).setOnClickListener(this);
        findViewById(R.id.submitBt).setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);

        // mPresenter implements both listener types, so dragging a scale and typing in a field
        // both report to the same presenter.
        mHorizontalScaleHeartRate.setOnScrollIntegerListener(mPresenter);
        mHorizontalScaleHigh.setOnScrollIntegerListener(mPresenter);
        mHorizontalScaleLowBp.setOnScrollIntegerListener(mPresenter);

        mEtHigh.addTextChangedListener(mPresenter);
        mEtLow.addTextChangedListener(mPresenter);
        mEtHeartRate.addTextChangedListener(mPresenter);

        // 输入框焦点变化时，把已输入的值同步到滑动标尺
        mEtHigh.setOnFocusChangeListener((v, hasFocus) -> {
            MyUtil.showLog("com.fenrobex.user.module.sugarmore.activity.BloodPressureActivity.setListener. focus = " + hasFocus + " ; mEtHigh.hasFocus(); = " + mEtHigh.hasFocus());
            String str = mEtHigh.getText().toString();
            // An empty field is skipped because Integer.parseInt("") would throw
            // NumberFormatException.
            if (str.length() == 0) {
                return;
            }
            MyUtil.showLog("com.fenrobex.user.module.sugarmore.activity.BloodPressureActivity.setListener. 设置高压滑动标尺 值  str = " + str);
            // hasFocus is not checked, so the scale syncs on both gaining and losing focus; typing
            // "135" and leaving the field moves the scale to 135.
            mHorizontalScaleHigh.setCurScale(Integer.parseInt(str));
        });
        // Same sync for diastolic pressure: non-empty text moves the low-pressure scale.
        mEtLow.setOnFocusChangeListener((v, hasFocus) -> {
            String str = mEtLow.getText().toString();
            if (str.length() == 0) {
                return;
            }
            MyUtil.showLog("com.fenrobex.user.module.sugarmore.activity.BloodPressureActivity.setListener. 设置低压滑动标尺 值  str = " + str);
            mHorizontalScaleLowBp.setCurScale(Integer.parseInt(str));
        });
        // Same sync for heart rate.
        mEtHeartRate.setOnFocusChangeListener((v, hasFocus) -> {
            String str = mEtHeartRate.getText().toString();
            if (str.length() == 0) {
                return;
            }
            MyUtil.showLog("com.fenrobex.user.module.sugarmore.activity.BloodPressureActivity.setListener. 设置心率滑动标尺 值  str = " + str);
            mHorizontalScaleHeartRate.setCurScale(Integer.parseInt(str));
        });
    }


    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the switch below handles only this screen's
        // views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.calcTimeRl:
                mPresenter.showDateTimePickerYmdhm();
                break;

            case R.id.submitBt:
                // Remark and time are trimmed before submission, so trailing spaces never reach
                // the presenter.
                mPresenter.doRecord(mEtRemark.getText().toString().trim(), mTvTime.getText().toString().trim());
                break;

            case R.id.addIv:
                mPresenter.goRecommendRemark();
                break;

            case R.id.deleteBt:
                mPresenter.deleteRecord();
                break;

            // The right title button only gets text in add mode (see showTitle), so history is
            // reached from new records only.
            case R.id.btn_right:
                mPresenter.goHistory();
                break;

            default:
                break;
        }
    }


    @Override
    public void showTitle(boolean isUpdate) {
        MyUtil.showLog("com.fenrobex.user.module.sugarmore.activity.BloodPressureActivity.showTitle.[isUpdate = " + isUpdate);

        // In edit mode no right title text is set, so no history entry appears.
        if (isUpdate) {
            setTitle("修改血压记录");
        } else {
            setTitle("血压");
            setTitleRight(getString(R.string.history_record));
        }
    }

    @Override
    public void showHighBloodPressure(int bloodPressure) {
        MyUtil.showLog("com.fenrobex.user.module.sugarmore.activity.BloodPressureActivity.showHighBloodPressure.[value = " + bloodPressure);
        // setText fires the TextWatcher listeners, so mPresenter is notified of the value it just
        // pushed.
        mEtHigh.setText(String.valueOf(bloodPressure));
    }

    @Override
    public void showHighPressureHorizontalScaleValue(int bloodPressure) {
        // The scale is updated separately from the text, so the presenter can move one without
        // rewriting the other.
        mHorizontalScaleHigh.setCurScale(bloodPressure);
    }

    @Override
    public void showLowBloodPressure(int bloodPressure) {
        MyUtil.showLog("com.fenrobex.user.module.sugarmore.activity.BloodPressureActivity.showLowBloodPressure.[value = " + bloodPressure);
        mEtLow.setText(String.valueOf(bloodPressure));
    }

    @Override
    public void showLowPressureHorizontalScaleValue(int bloodPressure) {
        mHorizontalScaleLowBp.setCurScale(bloodPressure);

    }

    @Override
    public void showPulseRate(int pulseRate) {
        MyUtil.showLog("com.fenrobex.user.module.sugarmore.activity.BloodPressureActivity.showPulseRate.[value = " + pulseRate);
        mEtHeartRate.setText(String.valueOf(pulseRate));
    }

    @Override
    public void showPulseHorizontalScaleValue(int pulseRate) {
        mHorizontalScaleHeartRate.setCurScale(pulseRate);

    }

    /**
     * 展示脉压差
     *
     * @param strPulsePressureDiff 脉压差的展示的值
     * @param textClor             脉压差的展示的颜色
     */
    @Override
    public void showPulsePressureDiff(String strPulsePressureDiff, int textClor) {
        mHighLowRateTv.setText(strPulsePressureDiff);
        mHighLowRateTv.setTextColor(textClor);
        MyUtil.showLog("com.fenrobex.user.module.sugarmore.activity.BloodPressureActivity.showPulsePressureDiff.[value = " + strPulsePressureDiff + ", textClor]  +mEtHeartRate.getText() = " + mEtHeartRate.getText().toString().trim());

    }

    /**
     * An empty remark clears the field. Otherwise the remark is appended, with a full-width comma
     * only when text already exists: "after meal" plus "tired" gives "after meal，tired".
     */
    @Override
    public void showRemark(String remark) {
        if (CheckUtil.isEmpty(remark)) {
            mEtRemark.setText("");
        } else {
            if (!CheckUtil.isEmpty(mEtRemark.getText().toString().trim())) {
                mEtRemark.append("，");
            }
            mEtRemark.append(remark);
        }
    }

    @Override
    public void showDeleteButton(boolean isShow) {
        // GONE, not INVISIBLE, so the hidden button takes no layout space.
        mBtnDelete.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    /**
     * The default thread mode delivers the event on the thread that posted it.
     */
    @Subscribe()
    public void onMessageEvent(Activity2ActivityBean event) {
        MyUtil.showLog("com.fenrobex.user.module.medicine.activity.MedicineActivityV2.onMessageEvent.[event = " + event);
        int eventType = event.getEventType();
        Bundle bundle = event.getBundle();
        // 接收回传的备注列表
        if((eventType == EventType.TypeRemark)&&bundle!=null&&!bundle.isEmpty()){
            ArrayList recommendResponses = bundle.getParcelableArrayList("data");
            mPresenter.handleRemarkList(recommendResponses);
        }
    }
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void showDateTimePickerResult(String dateTime) {
        // This text is later read back as the record time on submit.
        mTvTime.setText(dateTime);
    }
}
