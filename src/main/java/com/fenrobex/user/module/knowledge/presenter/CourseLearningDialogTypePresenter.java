/*
 * Configures a course dialog from the category number in its launch arguments, choosing an icon, a
 * notice text and two button labels. It then passes the user's button choice to a registered
 * listener and closes the dialog. parseIntent starts from the unlock-course defaults, and each
 * case overrides only what differs. A resource id of 0 hides the matching button. doConfirm and
 * doCancel work without a listener, in which case they only close the dialog.
 */
package com.fenrobex.user.module.knowledge.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.knowledge.util.ICourseDialogCallBackListener;
import com.fenrobex.user.module.knowledge.view.ICourseLeanringDialogView;

public class CourseLearningDialogTypePresenter extends BasePresenter<ICourseLeanringDialogView> {
    private int courseCategory;
    private ICourseDialogCallBackListener listener;

    /**
     * Holds the int values that parseIntent reads from "type" and compares in its switch.
     */
    public final class CourseDialogCategory {
        public static final int COURSEDIALOGCATEGORY_UNLOCK_CLASS = 1;// 解锁课程
        public static final int COURSEDIALOGCATEGORY_FINISH_CLASS = 2;// 课程看完后交互的dialog
        public static final int COURSEDIALOGCATEGORY_COMMIT_COURSE_ANSWER = 3;// 提交课程测验
        public static final int COURSEDIALOGCATEGORY_EXIT_COURSE = 4;// 退出课程
        public static final int COURSEDIALOGCATEGORY_FINISH_CLASS_WITHOUTTUTORIAL = 5;// 课程看完，没有练习；课程交互dialog的变形
    }

    @Override
    public <T> void onSuccessCallBack(T object, String tag) {

    }

    @Override
    public void onFailureCallBack(int errorType, String msg, String tag) {

    }

    @Override
    public void parseIntent(Bundle bundle) {
        if (isBundleEmpty(bundle)) {
            return;
        }
        courseCategory = bundle.getInt("type");
        MyUtil.showLog("com.fenrobex.user.module.knowledge.presenter.CourseLearningDialogTypePresenter.parseIntent.[bundle = " + bundle + " ; " + courseCategory);
        // These defaults are exactly the unlock case, which is why that case only breaks.
        int iconResId = R.drawable.icon_knowledge_course_learning_type_circle_warning_logo;
        int noticeResId = R.string.text_knowledge_course_unlock_class;
        int btnLeftResId = R.string.text_basic_cancel;
        int btnRightResId = R.string.text_knowledge_course_leanring_now;
        // Any unknown value takes the exit path. For example, a bundle without "type" gives 0 from
        // getInt, which produces the exit dialog with the warning icon and the cancel and confirm
        // buttons.
        switch (courseCategory) {
            case CourseDialogCategory.COURSEDIALOGCATEGORY_UNLOCK_CLASS:
                break;
            case CourseDialogCategory.COURSEDIALOGCATEGORY_FINISH_CLASS:
                iconResId = R.drawable.icon_knowledge_layout_course_learning_type_circle_sure_logo;
                noticeResId = R.string.text_knowledge_course_finish_class;
                btnLeftResId = R.string.text_knowledge_course_practice_later;
                btnRightResId = R.string.text_knowledge_course_practice_now;
                break;
            case CourseDialogCategory.COURSEDIALOGCATEGORY_FINISH_CLASS_WITHOUTTUTORIAL:// 课程看完，没有练习
                iconResId = R.drawable.icon_knowledge_layout_course_learning_type_circle_sure_logo;
                noticeResId = R.string.text_knowledge_course_finish_class;
                // 0 marks a button to hide; this variant hides both.
                btnLeftResId = 0;
                btnRightResId = 0;
                break;
            // This case keeps the default warning icon and sets its own notice and button texts.
            case CourseDialogCategory.COURSEDIALOGCATEGORY_COMMIT_COURSE_ANSWER:
                noticeResId = R.string.text_knowledge_course_commit_course_answer;
                btnLeftResId = R.string.text_basic_cancel;
                btnRightResId = R.string.text_basic_confirm;
                break;
            case CourseDialogCategory.COURSEDIALOGCATEGORY_EXIT_COURSE:
            default:
                noticeResId = R.string.text_knowledge_course_exit_course;
                // The left button keeps the default cancel label.
                btnRightResId = R.string.text_basic_confirm;
                break;
        }
        getView().showIcon(iconResId);
        getView().showNotice(noticeResId);

        // Each button is handled on its own, shown with its label or hidden.
        if (btnLeftResId == 0)
            getView().hideLeftBtn();
        else getView().showLeftBtnText(btnLeftResId);

        if (btnRightResId == 0)
            getView().hideRightBtn();
        else
            getView().showRightBtnText(btnRightResId);

        // With neither button shown, as in the finish-without-practice dialog, the view is given a
        // minimum height of 200.
        if (btnLeftResId == 0 && btnRightResId == 0)
            getView().setMinHeight(200);

    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnCourseDialogCallBackListener(ICourseDialogCallBackListener listener) {
        this.listener = listener;
    }

    /**
     * The listener runs before the dialog closes.
     */
    public void doConfirm() {
        if (listener != null)
            listener.onConfirm();
        getView().finish();
    }

    /**
     * Cancel also closes the dialog after notifying the listener.
     */
    public void doCancel() {
        if (listener != null)
            listener.onCancel();
        getView().finish();
    }

}
