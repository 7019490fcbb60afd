/*
 * Shows a short-answer question as a single text field in DynamicShortAnswerView. Any saved answer
 * on the tutorial is wrapped in a TutorialChoice and passed down, and the typed text is read back
 * from the same view.
 */
package com.fenrobex.user.component.course;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;

import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.knowledge.api.bean.TutorialBean;
import com.fenrobex.user.module.knowledge.api.bean.TutorialChoice;

import java.util.List;

/** 简答题 */
public class CourseShortAnswerWrapperView extends AbstractBaseCourseWrapperView<DynamicShortAnswerView> {

    public CourseShortAnswerWrapperView(Context context) { super(context); }

    public CourseShortAnswerWrapperView(Context context, @Nullable AttributeSet attrs) { super(context, attrs); }

    public CourseShortAnswerWrapperView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) public
    CourseShortAnswerWrapperView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override protected void initContentView() { mContentView = new DynamicShortAnswerView(getContext()); }

    /** 展示一个Tutorial的信息 */
    @Override protected void showTutorialInfo(final TutorialBean tutorialBean) {
        // An unanswered tutorial passes an empty choice, which gives an empty, editable field. An
        // answered one passes the saved answer marked as selected, and that selected flag is what
        // makes the field read-only.
        TutorialChoice child = new TutorialChoice();
        // tutorialBean must be non-null, since it is dereferenced without a check.
        if (tutorialBean.isAnswered()) {
            child.setSelected(true);
            child.setOptionName(tutorialBean.getPatientAnswer());
        }
        mContentView.setChoice(child, tutorialBean.isAnswered());
    }

    @Override protected String getUserAnswer() { return mContentView.getUserAnswer(); }

    @Override public List<TutorialChoice> getUserAnswers() { return mContentView.getAllSelections(); }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MyUtil.showLog("com.fenrobex.user.component.course.CourseShortAnswerWrapperView.onDetachedFromWindow.[]");
    }

}
