/*
 * Shows and edits the user's profile as the view side of an MVP pair. The activity finds its views
 * and sends taps on the head image and each field to MyInfoPresenter. The presenter writes values
 * back through the IMyInfoView show callbacks. Loading starts in initData, which hands the launch
 * extras to the presenter and then queues loadData on the decor view. The title bar's right button
 * gathers the name, birth date and diagnose date text and passes them to the presenter's save.
 */
package com.fenrobex.user.module.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.common.enums.ChooseType;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.view.CircleImageView;
import com.fenrobex.user.module.mine.presenter.MyInfoPresenter;
import com.fenrobex.user.module.mine.view.IMyInfoView;

import java.util.ArrayList;

public class MyInfoActivity extends MVPBaseActivity<MyInfoPresenter> implements IMyInfoView {

    public CircleImageView mImgHead;
    private EditText mEtName;
    private TextView mTvGender, mTvBirthDate, mTvHeight, mTvWeight, mTvDiabetesType, mTvLabour,
            mTvDiagnoseDate, mTvSugarControlState, mTvTreatWay, mTvSleepState, mTvHealthAction, mTvComplication;

    private LinearLayout mLayoutDiabetesCategory;

    public static void start(Context content) {
        Intent intent = new Intent(content, MyInfoActivity.class);
        content.startActivity(intent);
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity or a ClassCastException is
     * thrown.
     */
    public static void startForActivityResult(Context content, int requestCode) {
        Intent intent = new Intent(content, MyInfoActivity.class);
        ((Activity) content).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void bindView() {
        super.bindView();
        // Runs after the base class binds views, so the presenter only gets this view once the
        // base class's binding is done.
        mPresenter.bindView(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.act_myinfo;
    }

    @Override
    public void initTitle() {
        setTitle(getResources().getString(R.string.mine_info));
        setTitleLeft();
        setTitleRight(ResLoader.String(this, R.string.basic_save), R.color.text_blue);
    }

    @Override
    public void initView() {
        mImgHead = findViewById(R.id.myinfo_img_head);
        mEtName = findViewById(R.id.myinfo_et_name);
        mTvGender = findViewById(R.id.myinfo_tv_gender);
        mTvBirthDate = findViewById(R.id.myinfo_tv_date);
        mTvHeight = findViewById(R.id.myinfo_tv_height);
        mTvWeight = findViewById(R.id.myinfo_tv_weight);
        mTvDiabetesType = findViewById(R.id.myinfo_tv_diabetes_type);
        mTvLabour = findViewById(R.id.myinfo_tv_labour);
        mTvDiagnoseDate = findViewById(R.id.myinfo_tv_diagnose_date);
        mTvSugarControlState = findViewById(R.id.myinfo_tv_sugar_control_state);
        mTvTreatWay = findViewById(R.id.myinfo_tv_treat_way);
        mTvSleepState = findViewById(R.id.myinfo_tv_sleep_state);
        mTvHealthAction = findViewById(R.id.myinfo_tv_health_action);
        mTvComplication = findViewById(R.id.myinfo_tv_complication);
        mLayoutDiabetesCategory = findViewById(R.id.mine_act_myinfo_layout_diabetes_category);
    }

    @Override
    public void initData() {

        // Neither start method adds extras, so when launched through them, getExtras returns null
        // and parseIntent receives null.
        mPresenter.parseIntent(getIntent().getExtras());

        // 延迟加载数据
        getWindow().getDecorView().postDelayed(() -> mPresenter.loadData(), 300);
    }

    @Override
    public void setListener() {
        mImgHead.setOnClickListener(this);
        mTvGender.setOnClickListener(this);
        mTvBirthDate.setOnClickListener(this);
        mTvHeight.setOnClickListener(this);
        mTvWeight.setOnClickListener(this);
        mTvDiabetesType.setOnClickListener(this);
        mTvLabour.setOnClickListener(this);
        mTvDiagnoseDate.setOnClickListener(this);
        mTvSugarControlState.setOnClickListener(this);
        mTvTreatWay.setOnClickListener(this);
        mTvSleepState.setOnClickListener(this);
        mTvHealthAction.setOnClickListener(this);
        mTvComplication.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Dismisses any loading dialog the presenter may still be showing before the activity
        // finishes.
        dismissLoading();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.myinfo_img_head:
                // Every field tap only delegates, and the presenter opens the matching picker or
                // dialog and reports the choice back through a show callback.
                mPresenter.showCamreWithCrop();
                break;
            case R.id.myinfo_tv_gender:
                mPresenter.showGenderDialog();
                break;
            case R.id.myinfo_tv_date:
                // The current text is passed so the picker can start from the date already shown,
                // and an empty field gives an empty string.
                mPresenter.showBirthdayPickerDialog(mTvBirthDate.getText().toString().trim());
                break;
            case R.id.myinfo_tv_height:
                // Only the enum's ordinal reaches the presenter, so reordering ChooseType
                // constants changes which dialog a tap opens.
                mPresenter.showDialog(ChooseType.TYPE_HEIGHT.ordinal());
                break;
            case R.id.myinfo_tv_weight:
                mPresenter.showDialog(ChooseType.TYPE_WEIGHT.ordinal());
                break;
            case R.id.myinfo_tv_diabetes_type:
                mPresenter.showDiabetesDialog();
                break;
            case R.id.myinfo_tv_labour:
                mPresenter.showLaborDialog();
                break;
            case R.id.myinfo_tv_diagnose_date:

                mPresenter.showDateTimePickerYm(mTvDiagnoseDate.getText().toString().trim());

                break;
            case R.id.myinfo_tv_sugar_control_state:
                mPresenter.showSugarControlDialog();
                break;
            case R.id.myinfo_tv_treat_way:
                mPresenter.showTreatWayDialog();
                break;
            case R.id.myinfo_tv_sleep_state:
                mPresenter.showSleepStateDialog();
                break;
            case R.id.myinfo_tv_health_action:
                mPresenter.showHealthActionDialog();
                break;
            case R.id.myinfo_tv_complication:
                mPresenter.showComplicationDialog();
                break;
            case R.id.btn_right:
                // The birth and diagnose dates are passed untrimmed, while the name is trimmed
                // before save.
                String diagnoseTime = mTvDiagnoseDate.getText().toString();

                String birthTime = mTvBirthDate.getText().toString();

                String name = mEtName.getText().toString().trim();

                mPresenter.save(name, birthTime, diagnoseTime);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The Boxing result is read for any successful request, but only request code 1024
            // forwards it to the presenter as the chosen head image.
            ArrayList<BaseMedia> result = Boxing.getResult(data);
            if (requestCode == 1024) {
                mPresenter.onImageSelected(result);
            }
        }
    }

    @Override
    public void showHead(String headImg, int placeholder) {
        // The placeholder resource is shown until headImg loads, or in its place if it doesn't.
        ImageLoaderUtil.displayRoundedCorner(headImg, mImgHead, 150, placeholder);
    }

    @Override
    public void showName(String name) {
        mEtName.setText(name);
    }

    @Override
    public void showGender(String gender) {
        mTvGender.setText(gender);
    }

    @Override
    public void showDiabeteType(String type) {
        mTvDiabetesType.setText(type);
        // Matching is by suffix. For example, any type string that ends with the
        // text_mine_my_info_no resource counts as having no diabetes type.
        if (type.endsWith(getString(R.string.text_mine_my_info_no))) {
            // The shown detail fields are emptied and the presenter's stored copies are cleared as
            // well, so a later save does not send stale answers for a type that was removed.
            clearText();
            mPresenter.hideOrShowView(mLayoutDiabetesCategory, false);
        } else {
            mPresenter.hideOrShowView(mLayoutDiabetesCategory, true);
        }
    }

    /**
     * Clears the diagnose date, sugar control, treatment, sleep, health action and complication
     * texts, then tells the presenter to drop its matching data.
     */
    private void clearText() {

        mTvDiagnoseDate.setText("");
        mTvSugarControlState.setText("");
        mTvTreatWay.setText("");
        mTvSleepState.setText("");


        mTvHealthAction.setText("");
        mTvComplication.setText("");

        mPresenter.clearInfoData();
    }

    @Override
    public void showHeight(String height) {
        mTvHeight.setText(height);
    }

    @Override
    public void showWeight(String weight) {
        mTvWeight.setText(weight);
    }

    @Override
    public void showLabor(String labor) {
        mTvLabour.setText(labor);
    }

    @Override
    public void showDiagnoseDate(String diagnoseDate) {
        mTvDiagnoseDate.setText(diagnoseDate);
    }

    @Override
    public void showSugarControlState(String sugarControlState) {
        mTvSugarControlState.setText(sugarControlState);
    }

    @Override
    public void showTreatWay(String treatWay) {
        mTvTreatWay.setText(treatWay);
    }

    @Override
    public void showSleepState(String sleepState) {
        mTvSleepState.setText(sleepState);
    }

    @Override
    public void showHealthAction(String healthAction) {
        mTvHealthAction.setText(healthAction);
    }

    @Override
    public void showComplication(String complication) {
        mTvComplication.setText(complication);
    }

    @Override
    public void showDateTimePickerResult(String date) {
        mTvBirthDate.setText(date);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void reload() {

    }
}
