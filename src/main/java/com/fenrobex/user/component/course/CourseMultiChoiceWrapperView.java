/*
 * Shows a multiple-choice question by handing the tutorial's option list and answered flag to
 * DynamicMultiChoiceView, which builds one checkable row per option. Both answer forms are read
 * back from that view.
 */
package com.fenrobex.user.component.course;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.knowledge.api.bean.TutorialBean;
import com.fenrobex.user.module.knowledge.api.bean.TutorialChoice;

import java.util.List;

/** 多选题 */
public class CourseMultiChoiceWrapperView extends AbstractBaseCourseWrapperView<DynamicMultiChoiceView> {

    public CourseMultiChoiceWrapperView(Context context) { super(context); }

    public CourseMultiChoiceWrapperView(Context context, @Nullable AttributeSet attrs) { super(context, attrs); }

    @Override protected void initContentView() { mContentView = new DynamicMultiChoiceView(getContext()); }

    /** 展示一个Tutorial的信息 */
    @Override protected void showTutorialInfo(final TutorialBean tutorialBean) {
        // tutorialBean is dereferenced directly here, so it must be non-null, unlike in the
        // fill-in variant.
        final List<TutorialChoice> optionList = tutorialBean.getSelectOptionList();
        mContentView.setChoiceList(optionList, tutorialBean.isAnswered());
    }

    @Override protected String getUserAnswer() { return mContentView.getUserAnswer(); }

    @Override public List<TutorialChoice> getUserAnswers() { return mContentView.getAllSelections(); }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MyUtil.showLog("com.fenrobex.user.component.course.CourseMultiChoiceWrapperView.onDetachedFromWindow.[]");
    }

    /**
     * Fixed category value for this question type.
     */
    @Override
    public int getTurorialCategory() { return 2; }
}
