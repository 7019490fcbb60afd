/*
 * Drives a two-tab course screen, with a course tab and a practice tab, built from the course
 * object passed in the launch arguments. Both tab fragments report back through notifyActivity. It
 * records answering and study progress on the shared article object and may show a follow-up
 * dialog that can switch to the practice tab. Tab switches pause the old fragment and resume the
 * new one by hand, with the position tracked in mCurrentFragmentIdx. onBackPressed uses the same
 * article state and the hasTutorial flag to decide whether to ask for confirmation before closing.
 * parseIntent must run first, since the tab handling, the back handling and notifyActivity all
 * read fragmentList or article.
 */
package com.fenrobex.user.module.knowledge.presenter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.user.base.interfaces.OnNotifyActviityListener;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.knowledge.api.bean.AcademyMemberCourseBean;
import com.fenrobex.user.module.knowledge.fragment.CourseDetailFragment;
import com.fenrobex.user.module.knowledge.fragment.CourseLearningDialogTypeFragment;
import com.fenrobex.user.module.knowledge.fragment.CourseTutorialFragment;
import com.fenrobex.user.module.knowledge.util.ICourseDialogCallBackListener;
import com.fenrobex.user.module.knowledge.view.ICourseDetailView;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailPresenter extends BasePresenter<ICourseDetailView> implements TabLayout.BaseOnTabSelectedListener, OnNotifyActviityListener {
    /**
     * These indices match the order in which handleFragments adds the two fragments.
     */
    private static final int FRAGMENT_INDEX_CLASS = 0;// 课程
    private static final int FRAGMENT_INDEX_TUTORIAL = 1;// 练习
    private List<Fragment> fragmentList;
    /**
     * This starts at 0, matching the initial tab selected through showCategoriesFragment.
     */
    private int mCurrentFragmentIdx;
    /**
     * 是否有练习
     */
    private boolean hasTutorial = false;
    /**
     * 该页面对应的文章对象
     */
    private AcademyMemberCourseBean article;

    @Override
    public void parseIntent(Bundle bundle) {
        if (isBundleEmpty(bundle)) {
            return;
        }
        // The course object under "data" drives both the title shown here and the fragments built
        // next.
        article = bundle.getParcelable("data");
        getView().showActivityTitle(article.getTitle());
        handleFragments();
    }

    private void handleFragments() {
        // The fragment list and the titles are filled in the same order, so position 0 is the
        // course tab and position 1 is the practice tab.
        fragmentList = new ArrayList<>(2);
        String[] categories = new String[2];

        CourseDetailFragment classFragemnt = CourseDetailFragment.newInstance(article);
        // The presenter registers itself with both fragments so that their progress messages reach
        // notifyActivity.
        classFragemnt.setOnNotifyActviityListener(this);
        fragmentList.add(classFragemnt);

        CourseTutorialFragment tutorialFragment = CourseTutorialFragment.newInstance(article);
        tutorialFragment.setOnNotifyActviityListener(this);
        fragmentList.add(tutorialFragment);

        categories[0] = "课程";
        categories[1] = "练习";
        // The last argument 0 selects the course tab at start.
        getView().showCategoriesFragment(fragmentList, categories, 0);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        MyUtil.showLog("com.fenrobex.user.module.knowledge.presenter.CourseDetailPresenter.onTabSelected.[tab.position = " + tab.getPosition());
        // The old tab's fragment is paused before the index changes. For example, moving from tab
        // 0 to tab 1 calls onPause on the course fragment and then onResume on the practice
        // fragment.
        Fragment fragment = fragmentList.get(mCurrentFragmentIdx);
        fragment.onPause();
        mCurrentFragmentIdx = tab.getPosition();
        fragment = fragmentList.get(mCurrentFragmentIdx);
        fragment.onResume();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }


    public void onBackPressed() {
        MyUtil.showLog("com.fenrobex.user.module.knowledge.presenter.CourseDetailPresenter.onBackPressed.[] isLearnedc= " + article.isLearded() + " ; mCurrentFragmentIdx  = " + mCurrentFragmentIdx + " ; " + article.isAnswered() + " ; " + article.getCourseType() + " ; " + hasTutorial);
        // The confirmation appears only when all three conditions hold. For example, pressing back
        // on the course tab (index 0) closes the screen at once, even if the course is unfinished.
        if (hasTutorial && !article.isLearded() && mCurrentFragmentIdx == FRAGMENT_INDEX_TUTORIAL) { // 有练习、未学完且在练习页时，返回前弹出退出确认
            CourseLearningDialogTypeFragment fragment = CourseLearningDialogTypeFragment.newInstance(CourseLearningDialogTypePresenter.CourseDialogCategory.COURSEDIALOGCATEGORY_EXIT_COURSE);
            fragment.setOnCourseDialogCallBackListener(new ICourseDialogCallBackListener() {
                @Override
                public void onConfirm() {
                    // Confirming closes the screen; cancelling leaves it open.
                    getView().finish();
                }

                @Override
                public void onCancel() {
                }
            });
            // The dialog uses the support fragment manager, so the context must be a
            // FragmentActivity.
            fragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), fragment.getClass().getSimpleName());
        } else
            getView().finish();
    }

    @Override
    public void notifyActivity(int msg, int arg1, Bundle bundle) {
        MyUtil.showLog("com.fenrobex.user.module.knowledge.presenter.CourseDetailPresenter.notifyActivity.[msg = " + msg + ", arg1 = " + arg1 + ", bundle = " + bundle);
        // msg 1 marks the course as answered. Any other msg is a study message whose bundle
        // carries the practice flag under "falg".
        if (msg == 1)
            article.setAnswerStatus(1);
        else {
            hasTutorial = bundle.getBoolean("falg");
            // When arg1 is -1, only hasTutorial is updated. Any other value means the course was
            // watched, so the course is marked as studied and a finish dialog is shown.
            if (arg1 != -1) {// 课程看完后回传的消息
                article.setStudyStatus(1);
                MyUtil.showLog("com.fenrobex.user.module.knowledge.presenter.CourseDetailPresenter.notifyActivity.[msg, arg1, bundle] 已学习回传 " + bundle);
                // The dialog type follows hasTutorial: one variant has a button leading to
                // practice, and the other variant has no buttons.
                CourseLearningDialogTypeFragment fragment = CourseLearningDialogTypeFragment.newInstance(hasTutorial ? CourseLearningDialogTypePresenter.CourseDialogCategory.COURSEDIALOGCATEGORY_FINISH_CLASS : CourseLearningDialogTypePresenter.CourseDialogCategory.COURSEDIALOGCATEGORY_FINISH_CLASS_WITHOUTTUTORIAL);
                fragment.setOnCourseDialogCallBackListener(new ICourseDialogCallBackListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming jumps to the practice tab only when the course has one.
                        if (hasTutorial)
                            getView().onTabSelected(FRAGMENT_INDEX_TUTORIAL);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                fragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), fragment.getClass().getSimpleName());
            }
        }
    }

    @Override
    public <T> void onSuccessCallBack(T object, String tag) {
    }

    @Override
    public void onFailureCallBack(int errorType, String msg, String tag) {
    }

}
