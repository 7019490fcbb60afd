/*
 * Shows one member course page in a WebView, with a button that marks the course as learned
 * through CourseTutorialClassDetailPresenter. The arguments carry the course bean and its URL.
 * Lifecycle hooks control the page's audio by calling its JavaScript audioPlay function, with true
 * on resume and false on pause. The activity listener must be set before setListener runs, because
 * setListener hands its current value to the presenter.
 */
package com.fenrobex.user.module.knowledge.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;

import com.fenrobex.user.R;
import com.fenrobex.user.base.fragment.BaseSecondaryWebViewFragment;
import com.fenrobex.user.base.interfaces.OnNotifyActviityListener;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.knowledge.api.bean.AcademyMemberCourseBean;
import com.fenrobex.user.module.knowledge.presenter.CourseTutorialClassDetailPresenter;
import com.fenrobex.user.module.knowledge.view.ICourseTutorialClassView;

public class CourseDetailFragment extends BaseSecondaryWebViewFragment<CourseTutorialClassDetailPresenter> implements ICourseTutorialClassView {

    private Button mBtnSubmit;
    private OnNotifyActviityListener listener;

    /**
     * bean must not be null, since its URL is read here; the whole bean is also stored as a
     * Parcelable under "data".
     */
    public static CourseDetailFragment newInstance(AcademyMemberCourseBean bean) {
        Bundle bundle = new Bundle();
        CourseDetailFragment fragment = new CourseDetailFragment();
        bundle.putParcelable("data", bean);
        bundle.putString("url", bean.getUrl());
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnNotifyActviityListener(OnNotifyActviityListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Works only after initView has found the button; calling it earlier dereferences a null
     * mBtnSubmit.
     */
    @Override
    public void updateSubmitButtonState(boolean enable) {
        mBtnSubmit.setEnabled(enable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts page audio through the page's own audioPlay function each time the fragment
        // comes back to the foreground.
        mWebView.loadUrl("javascript:audioPlay(true)");
        MyUtil.showLog("com.fenrobex.user.module.knowledge.fragment.CourseDetailFragment.onResume.[]");
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.loadUrl("javascript:audioPlay(false)");
        MyUtil.showLog("com.fenrobex.user.module.knowledge.fragment.CourseDetailFragment.onPause.[]");
    }

    /**
     * Stops any page load in progress and pauses the WebView itself, unlike onPause, which only
     * asks the page to stop its audio.
     */
    @Override
    public void stopPlay() {
        mWebView.stopLoading();
        mWebView.onPause();
    }

    @Override
    public void initView() {
        super.initView();
        mBtnSubmit = (Button) mContentView.findViewById(R.id.course_detail_btn_learned);
    }

    @Override
    public void setListener() {
        super.setListener();
        mPresenter.setOnNotifyActivityListener(listener);
        // Each tap asks the presenter to record the course as learned; whether the button is
        // enabled is decided through updateSubmitButtonState.
        mBtnSubmit.setOnClickListener(view -> {
            mPresenter.learnCourse();
        });
    }

    @Override
    public void bindView() {
        mPresenter.bindView(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_course_detail_webview;
    }
}
