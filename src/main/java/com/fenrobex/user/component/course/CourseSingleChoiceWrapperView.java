/*
 * Shows a single-choice question through DynamicSingleChoiceView. It first passes that view the
 * item layout resource and child view id, then the tutorial's option list and answered flag.
 * Answers are read back from that view.
 */
package com.fenrobex.user.component.course;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.knowledge.api.bean.TutorialBean;
import com.fenrobex.user.module.knowledge.api.bean.TutorialChoice;

import java.util.List;

/** 单选题 */
public class CourseSingleChoiceWrapperView extends AbstractBaseCourseWrapperView<DynamicSingleChoiceView> {

    public CourseSingleChoiceWrapperView(Context context) { super(context); }

    public CourseSingleChoiceWrapperView(Context context, @Nullable AttributeSet attrs) { super(context, attrs); }

    @Override public void setTutorialCategory(int category) {
        super.setTutorialCategory(category);
        // The category is also pushed to the content view, so both views agree on the question
        // type.
        mContentView.setTutorialCategory(category);
    }

    @Override protected void initContentView() { mContentView = new DynamicSingleChoiceView(getContext()); }

    /** 展示一个Tutorial的信息 */
    @Override protected void showTutorialInfo(final TutorialBean tutorialBean) {
        // The layout settings are handed over ahead of the option list, on every call.
        mContentView.setItemLayoutRes(mItemLayoutRes);
        mContentView.setChildViewId(mChildViewId);
        final List<TutorialChoice> optionList = tutorialBean.getSelectOptionList();
        mContentView.setChoiceList(optionList, tutorialBean.isAnswered());
        MyUtil.showLog("com.fenrobex.user.component.course.CourseSingleChoiceWrapperView.showTutorialInfo.[t0] = " + tutorialBean + " ; t = " + tutorial);
    }

    @Override public List<TutorialChoice> getUserAnswers() { return mContentView.getAllSelections(); }

    @Override protected String getUserAnswer() { return mContentView.getUserAnswer(); }

}
