/*
 * Shows the account profile used for a blood-sugar control plan and sends it back for saving.
 * initData makes two presenter requests, one for account info and one for dictionary codes, and
 * the presenter fills each field through the showSugarControlPlan callbacks. Tapping birth date,
 * height, weight or labor intensity opens a presenter picker. The save button passes the current
 * text of all six fields to saveAccountInfo, and name and gender have no click handler here.
 */
package com.fenrobex.user.module.sugar.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.module.sugar.presenter.SugarControlPlanPresenter;
import com.fenrobex.user.module.sugar.view.ISugarControlPlanView;

//血糖管理计划界面
public class SugarControlPlanActivity extends MVPBaseActivity<SugarControlPlanPresenter> implements ISugarControlPlanView {
    private TextView mTvUsernameValue;        //"姓名"
    private TextView mTvGenderValue;        //"用户性别"
    private TextView mTvBirthdateValue;    //"出生日期"
    private TextView mTvHeightValue;        //"身高"
    private TextView mTvWeightValue;        //"体重"
    private TextView mTvLaborValue;        //"劳动强度"
    private Button mBtnSave;            //"保存并计算按钮"

    /**
     * Starts without extras; the screen gets its data from presenter requests rather than from the
     * intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SugarControlPlanActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_sugarcontrollplan_item;
    }

    @Override
    protected void bindView() {
        super.bindView();
        // Registers this activity as the presenter's view, so the results of the requests made in
        // initData reach the show callbacks.
        mPresenter.bindView(this);
    }

    @Override
    public void initTitle() {
        // Sets the back action on the left and the title from the plan title string.
        setTitleLeft();
        setTitle(getString(R.string.sugar_plan_title));
    }

    @Override
    public void initView() {
        mTvUsernameValue = (TextView) findViewById(R.id.activity_sugar_control_plan_tv_username_value);
        mTvGenderValue = (TextView) findViewById(R.id.activity_sugar_control_plan_tv_gender_value);
        mTvBirthdateValue = (TextView) findViewById(R.id.activity_sugar_control_plan_tv_birthdate_value);
        mTvHeightValue = (TextView) findViewById(R.id.activity_sugar_control_plan_tv_height_value);
        mTvWeightValue = (TextView) findViewById(R.id.activity_sugar_control_plan_tv_weight_value);
        mTvLaborValue = (TextView) findViewById(R.id.activity_sugar_control_plan_tv_labor_value);
        mBtnSave = (Button) findViewById(R.id.activity_sugar_control_plan_btn_save);
    }

    @Override
    public void initData() {
        // These are two separate requests; this class neither orders them nor waits for either
        // one.
        mPresenter.getAccountInfoFromServer();
        mPresenter.getDicCode();
    }

    @Override
    public void setListener() {
        mTvBirthdateValue.setOnClickListener(this);
        mTvHeightValue.setOnClickListener(this);
        mTvWeightValue.setOnClickListener(this);
        mTvLaborValue.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_sugar_control_plan_tv_birthdate_value://选择出生日期
                mPresenter.showBirthdayPicker();
                break;
            case R.id.activity_sugar_control_plan_tv_height_value://选择身高
                mPresenter.showHeightPicker();
                break;
            case R.id.activity_sugar_control_plan_tv_weight_value://选择体重
                mPresenter.showWeightPicker();
                break;
            case R.id.activity_sugar_control_plan_tv_labor_value://劳动选择强度
                mPresenter.showLabourIntensityPicker();
                break;
            case R.id.activity_sugar_control_plan_btn_save://保存计算
                // Values are read from the displayed text, so whatever the pickers or the show
                // callbacks last wrote is what gets saved.
                mPresenter.saveAccountInfo(mTvUsernameValue.getText().toString()
                        , mTvGenderValue.getText().toString()
                        , mTvBirthdateValue.getText().toString()
                        , mTvHeightValue.getText().toString()
                        , mTvWeightValue.getText().toString()
                        , mTvLaborValue.getText().toString()
                );
                break;
            default:
                break;
        }
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void reload() {

    }

    /**
     * The loading, error and empty hooks are left empty, so this screen draws no progress or error
     * state of its own.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showSugarControlPlanName(String name) {
        mTvUsernameValue.setText(name);
    }

    @Override
    public void showSugarControlPlanGender(String gender) {
        mTvGenderValue.setText(gender);
    }

    @Override
    public void showSugarControlPlanBirthDate(String birthdate) {
        mTvBirthdateValue.setText(birthdate);
    }

    @Override
    public void showSugarControlPlanHeight(String height) {
        mTvHeightValue.setText(height);
    }

    @Override
    public void showSugarControlPlanWeight(String weight) {
        mTvWeightValue.setText(weight);
    }

    @Override
    public void showSugarControlPlanLaborIntensity(String laborintensity) {
        mTvLaborValue.setText(laborintensity);
    }

    /**
     * Picker results are not applied here; within this class, the birth date field changes only
     * through showSugarControlPlanBirthDate.
     */
    @Override
    public void showDateTimePickerResult(String pickerResult) {

    }
}
