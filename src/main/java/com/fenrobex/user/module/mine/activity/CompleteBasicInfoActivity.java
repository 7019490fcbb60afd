/*
 * Collects the user's gender, name, birthday, diabetes type and labor status, with the presenter
 * doing the loading, the pickers and the saving. initData hands the intent extras to the presenter
 * and asks it to load data, which comes back through the show methods. Gender is kept only as
 * which of the two tag images is visible. The next button passes gender, trimmed name and birthday
 * text to saveUserInfo. A close-page event from the event bus finishes the screen, and leaving by
 * back logs the user out.
 */
package com.fenrobex.user.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.constant.EventType;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.mine.presenter.CompleteBasicInfoPresenter;
import com.fenrobex.user.module.mine.view.ICompleteBasicInfoView;

import org.greenrobot.eventbus.Subscribe;

public class CompleteBasicInfoActivity extends MVPBaseActivity<CompleteBasicInfoPresenter> implements ICompleteBasicInfoView {

    private ImageView mMaleImgTag;
    private ImageView mFemaleImgTag;
    private EditText mEtName;
    private TextView mTvBirthday;
    private TextView mTvDiabetesType;
    private TextView mTvLabor;

    /** 个人资料页面 */
    public static void start(Context context, int requestCode) {
        Intent starter = new Intent(context, CompleteBasicInfoActivity.class);
        if (requestCode > 0) {
            starter.putExtra("id", requestCode);
        }
        context.startActivity(starter);
    }

    public static void start(Context context) {
        start(context, 0);
    }

    @Override
    public void initView() {
        mMaleImgTag = findViewById(R.id.gender_male_img_tag);
        mFemaleImgTag = findViewById(R.id.gender_female_img_tag);
        mEtName = findViewById(R.id.gender_et_name);
        mTvBirthday = findViewById(R.id.gender_tv_birthday);
        mTvDiabetesType = findViewById(R.id.gender_tv_diabetes_type);
        mTvLabor = findViewById(R.id.gender_tv_labor);
    }

    @Override
    public void initData() {
        mPresenter.parseIntent(getIntent().getExtras());
        mPresenter.loadData();
    }

    @Override
    public void setListener() {
        // The event-bus subscription starts here and ends in onDestroy, before super.onDestroy
        // runs.
        registerEvent();
        findViewById(R.id.gender_male_layout).setOnClickListener(this);
        findViewById(R.id.gender_female_layout).setOnClickListener(this);
        mTvBirthday.setOnClickListener(this);
        mTvDiabetesType.setOnClickListener(this);
        mTvLabor.setOnClickListener(this);
        findViewById(R.id.gender_btn_next).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        unRegisterEvent();
        super.onDestroy();
    }

    @Subscribe
    public void onMessageEvent(Activity2ActivityBean bean) {
        MyUtil.showLog("com.fenrobex.user.module.mine.activity.CompleteBasicInfoActivity.onMessageEvent.[event]");
        // Only TYPE_CLOSE_PAGE events close the page; other event types are ignored.
        if (EventType.TYPE_CLOSE_PAGE == bean.getEventType()) {
            MyUtil.showLog("com.fenrobex.user.module.mine.activity.CompleteBasicInfoActivity.onMessageEvent.[event] 接收到关闭页面事件");
            finish();
        }
    }

    @Override
    protected void bindView() {
        super.bindView();
        mPresenter.bindView(this);
    }

    @Override
    public void showDateTimePickerResult(String birthday) {
        mTvBirthday.setText(birthday);
    }

    @Override
    public void showGender(boolean isMale) {
        // Exactly one of the two tag images is shown, and that visibility is what the next button
        // reads back as the gender.
        if (isMale) {
            mPresenter.hideOrShowView(mMaleImgTag, true);
            mPresenter.hideOrShowView(mFemaleImgTag, false);
        } else {
            mPresenter.hideOrShowView(mMaleImgTag, false);
            mPresenter.hideOrShowView(mFemaleImgTag, true);
        }
    }

    @Override
    public void showUserName(String patientBeanName) {
        mEtName.setText(patientBeanName);
    }

    @Override
    public void showDiabetisType(String diabetesType) {
        mTvDiabetesType.setText(diabetesType);
    }

    @Override
    public void showLabor(String labor) {
        mTvLabor.setText(labor);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs onBackPressed, which logs out and finishes, and the event is still
        // passed on to the base onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Leaving this page without completing it clears the login through DataModule.
        DataModule.getInstance().logout();
        finish();
    }

    @Override
    public void onClick(View v) {
        // super.onClick is not called, so the title bar's left button is handled here and also
        // logs out.
        switch (v.getId()) {
            case R.id.btn_left:
                onBackPressed();
                break;
            case R.id.gender_male_layout:
                MyUtil.showLog("com.fenrobex.user.module.mine.activity.CompleteBasicInfoActivity.onClick.[v] gender_male");
                showGender(true);
                break;
            case R.id.gender_female_layout:
                MyUtil.showLog("com.fenrobex.user.module.mine.activity.CompleteBasicInfoActivity.onClick.[v] gender_female");
                showGender(false);
                break;
            // 选择生日
            case R.id.gender_tv_birthday:
                mPresenter.showDateTimePicker();
                break;
            // 糖尿病类型
            case R.id.gender_tv_diabetes_type:
                mPresenter.showDiabetesDialog();
                break;
            // 是否劳动
            case R.id.gender_tv_labor:
                mPresenter.showLaborDialog();
                break;
            case R.id.gender_btn_next:
                // Diabetes type and labor are not passed here; only the male-tag visibility,
                // trimmed name and birthday text are.
                mPresenter.saveUserInfo(
                        mMaleImgTag.getVisibility() == (View.VISIBLE),
                        mEtName.getText().toString().trim(),
                        mTvBirthday.getText().toString());
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gender;
    }

    @Override
    protected int getTitleTextRes() {
        return R.string.height_weight_title;
    }

    @Override
    public void reload() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

}
