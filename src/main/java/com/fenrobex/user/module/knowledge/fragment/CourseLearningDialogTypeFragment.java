/*
 * Shows a bottom-sheet dialog configured from a type number stored in the arguments. initData
 * binds CourseLearningDialogTypePresenter and hands it those arguments. The view methods here let
 * the presenter set the icon, the notice text and the button labels, or hide either button. Taps
 * on the two buttons go to the presenter's doCancel or doConfirm, while the close icon finishes
 * the dialog. The callback listener must be set before setListener runs, because that is when it
 * is passed on to the presenter.
 */
package com.fenrobex.user.module.knowledge.fragment;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.fragment.BaseSecondaryDialogFragment;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.knowledge.presenter.CourseLearningDialogTypePresenter;
import com.fenrobex.user.module.knowledge.util.ICourseDialogCallBackListener;
import com.fenrobex.user.module.knowledge.view.ICourseLeanringDialogView;

public class CourseLearningDialogTypeFragment extends BaseSecondaryDialogFragment<CourseLearningDialogTypePresenter> implements ICourseLeanringDialogView {

    private ImageView mImgIcon;
    private TextView mTvExplain;
    private Button mBtnSure;
    private Button mBtnCancel;
    private View mContentView;
    private ICourseDialogCallBackListener listener;

    /**
     * Only the type is stored, under "type"; the whole Bundle is later passed to the presenter's
     * parseIntent.
     */
    public static CourseLearningDialogTypeFragment newInstance(int type) {
        CourseLearningDialogTypeFragment fragment = new CourseLearningDialogTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only stores the listener. The presenter receives it in setListener, so calling this after
     * setListener leaves the presenter holding the old value.
     */
    public void setOnCourseDialogCallBackListener(ICourseDialogCallBackListener listener) {
        this.listener = listener;
        MyUtil.showLog("com.fenrobex.user.module.knowledge.fragment.CourseLearningDialogTypeFragment.setOnCourseDialogCallBackListener.[listener] mPresente = " + mPresenter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_layout_course_learning_type;
    }

    @Override
    protected int getStyleRes() {
        return R.style.BottomSheet;
    }

    @Override
    public void initView(View view) {
        // The outer container is kept so that setMinHeight can size it later. The close icon gets
        // its click listener here, and the two buttons get theirs in setListener.
        mContentView = view.findViewById(R.id.layout_course_learning_type_dialog);
        mImgIcon = (ImageView) view.findViewById(R.id.layout_course_learning_type_iv_logo);
        mTvExplain = (TextView) view.findViewById(R.id.layout_course_learning_type_tv_explain);
        mBtnCancel = (Button) view.findViewById(R.id.layout_course_learning_type_tv_cancel);
        mBtnSure = (Button) view.findViewById(R.id.layout_course_learning_type_tv_sure);
        view.findViewById(R.id.layout_course_learning_type_imgbtn_close).setOnClickListener(this);
    }

    @Override
    public void initData() {
        mPresenter.bindView(this);
        mPresenter.parseIntent(getArguments());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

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

    @Override
    public void setListener() {
        mPresenter.setOnCourseDialogCallBackListener(listener);
        mBtnCancel.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids not listed below match no case and are ignored.
        switch (view.getId()) {
            case R.id.layout_course_learning_type_imgbtn_close:
                finish();
                break;
            case R.id.layout_course_learning_type_tv_cancel:
                mPresenter.doCancel();
                break;
            case R.id.layout_course_learning_type_tv_sure:
                mPresenter.doConfirm();
                break;
        }
    }

    @Override
    public void showIcon(@DrawableRes int id) {
        mImgIcon.setImageResource(id);
    }

    @Override
    public void showNotice(@StringRes int noticeId) {
        mTvExplain.setText(noticeId);
    }

    @Override
    public void showLeftBtnText(@StringRes int id) {
        mBtnCancel.setText(id);
    }

    @Override
    public void showRightBtnText(@StringRes int id) {
        mBtnSure.setText(id);
    }

    /**
     * Hiding goes through the presenter's hideOrShowView with false rather than setting the
     * button's visibility here.
     */
    @Override
    public void hideLeftBtn() {
        mPresenter.hideOrShowView(mBtnCancel, false);
    }

    @Override
    public void hideRightBtn() {
        mPresenter.hideOrShowView(mBtnSure, false);
    }

    @Override
    public void setMinHeight(int minHeight) {
        // Sets the minimum height on the outer container that initView found.
        mContentView.setMinimumHeight(minHeight);
    }
}
