/*
 * Shows a course's exercises as a column of titled cards, one per question type, and hands answers
 * back to CourseTutorialPresenter for submission. The presenter drives it through the
 * ICourseTutorialView methods. Each showAll call first builds a card with generateCardViewItem,
 * which saves that card's inner layout in the field for its type. It then marks every bean with
 * the answerable flag and builds one wrapper view per question into that layout, and only then
 * adds the card to mCourseListParent. Every wrapper view gets the presenter as its answer-request
 * listener and registers its answer callback with the presenter under the same type code, 1 to 5,
 * which the commit button's submitAnswer relies on.
 */
package com.fenrobex.user.module.knowledge.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenrobex.user.R;
import com.fenrobex.user.base.fragment.BaseSecondaryRefreshFragment;
import com.fenrobex.user.base.interfaces.OnNotifyActviityListener;
import com.fenrobex.user.component.course.CourseFillInBlankWrapperView;
import com.fenrobex.user.component.course.CourseMultiChoiceWrapperView;
import com.fenrobex.user.component.course.CourseShortAnswerWrapperView;
import com.fenrobex.user.component.course.CourseSingleChoiceWrapperView;
import com.fenrobex.user.module.knowledge.api.bean.AcademyMemberCourseBean;
import com.fenrobex.user.module.knowledge.api.bean.TutorialBean;
import com.fenrobex.user.module.knowledge.presenter.CourseTutorialPresenter;
import com.fenrobex.user.module.knowledge.view.ICourseTutorialView;

import java.util.List;

public class CourseTutorialFragment extends BaseSecondaryRefreshFragment<CourseTutorialPresenter> implements ICourseTutorialView {

    private LinearLayout mCourseListParent;
    /**
     * Content layouts of the most recent card for each question type, set only by
     * generateCardViewItem; each stays null until a card of that type is built, so a single show
     * method must not run before its showAll counterpart has created the card.
     */
    private LinearLayout mShortAnswerParentLayout, mFillinBlankParent, mTrueorfalseParentLayout, mSinglechoiceParentLayout, mMultichoiceParentLayout;
    private Button mBtnCommit;

    /**
     * Set in initView and nulled in onDestroy, so every generate method depends on initView having
     * run first.
     */
    private LayoutInflater mInflater;//当前Fragment attach的activity的Context中获取LayoutInflater

    private OnNotifyActviityListener listener;

    /**
     * The presenter only receives this listener inside setListener, so it has to be set before
     * that runs; a later call here does not reach the presenter.
     */
    public void setOnNotifyActviityListener(OnNotifyActviityListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the three values under "id", "data" and "falg"; the other factory puts a Parcelable
     * under the same "data" key, so whatever reads the arguments has to match the factory that
     * made the fragment.
     */
    public static CourseTutorialFragment newInstance(int assertsCourseType, int type, boolean isAnswerable) {
        Bundle bundle = new Bundle();
        CourseTutorialFragment fragment = new CourseTutorialFragment();
        bundle.putInt("id", assertsCourseType);
        bundle.putInt("data", type);
        bundle.putBoolean("falg", isAnswerable);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CourseTutorialFragment newInstance(AcademyMemberCourseBean bean) {
        Bundle bundle = new Bundle();
        CourseTutorialFragment fragment = new CourseTutorialFragment();
        bundle.putParcelable("data", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void bindView() {
        mPresenter.bindView(this);
    }

    @Override
    public void initView() {
        super.initView();
        mInflater = LayoutInflater.from(getContext());
        mCourseListParent = mContentView.findViewById(R.id.course_list_cardview_parent);
        mBtnCommit = mContentView.findViewById(R.id.course_tutorial_btn_commit);
    }



    @Override
    public void setListener() {
        super.setListener();
        mPresenter.setOnNotifyActviityListener(listener);
        // The button does no work itself; the presenter gathers answers through the callbacks each
        // item view registered in the generate methods.
        mBtnCommit.setOnClickListener(v -> mPresenter.submitAnswer());
    }

    @Override
    protected int getContentViewId() {
        return R.id.course_tutorial_scrollview;
    }

    @Override
    public void showAllFillinBlankTutorials(List<TutorialBean> mModels, boolean isAnswerable) {
        // The card is built first because showFillinBlankTutorial adds into mFillinBlankParent,
        // which this call sets; the card joins the list only after its items are inside it, and
        // with an empty list a titled but empty card is still added.
        View parent = generateCardViewItem(4, "填空题");
        for (TutorialBean bean : mModels) {
            bean.setAnswered(isAnswerable);
            showFillinBlankTutorial(bean);
        }
        mCourseListParent.addView(parent);
    }

    @Override
    public void showFillinBlankTutorial(TutorialBean tutorialBean) {
        View view = generateFillinBlankItemView(tutorialBean);
        mFillinBlankParent.addView(view);
    }

    @Override
    public void showAllTrueFalseTutorials(List<TutorialBean> mModels, boolean isAnswerable) {
        // Same order as the fill-in case, with type code 3 routing the card's layout into
        // mTrueorfalseParentLayout.
        View parent = generateCardViewItem(3, "判断题");
        for (TutorialBean bean : mModels) {
            bean.setAnswered(isAnswerable);
            showTrueFalseTutorial(bean);
        }
        mCourseListParent.addView(parent);
    }

    @Override
    public void showTrueFalseTutorial(TutorialBean tutorialBean) {
        // handleOptions works on the bean before the item view is built and shown from it; the
        // fill-in and short-answer paths skip this step.
        mPresenter.handleOptions(tutorialBean);
        View view = generateTrueOrFalseItemView(tutorialBean);
        mTrueorfalseParentLayout.addView(view);
    }

    @Override
    public void showAllSingleChoiceTutorials(List<TutorialBean> mModels, boolean isAnswerable) {
        final View parent = generateCardViewItem(1, "单选题");
        for (TutorialBean bean : mModels) {
            bean.setAnswered(isAnswerable);
            showSingleChoiceTutorial(bean);
        }
        mCourseListParent.addView(parent);
    }

    @Override
    public void showSingleChoiceTutorial(TutorialBean tutorialBean) {
        mPresenter.handleOptions(tutorialBean);
        View view = generateSingleChoiceItemView(tutorialBean);
        //将子view添加到单选题布局中
        mSinglechoiceParentLayout.addView(view);
    }

    @Override
    public void showAllMultiChoiceTutorials(List<TutorialBean> mModels, boolean isAnswerable) {
        View parent = generateCardViewItem(2, "多选题");
        for (TutorialBean bean : mModels) {
            bean.setAnswered(isAnswerable);
            showMultiChoiceTutorial(bean);
        }
        mCourseListParent.addView(parent);
    }

    @Override
    public void showMultiChoiceTutorial(TutorialBean tutorialBean) {
        mPresenter.handleOptions(tutorialBean);
        View view = generateMultiChoiceItemView(tutorialBean);
        mMultichoiceParentLayout.addView(view);//添加到多选布局中
    }

    @Override
    public void showAllShortAnswerTutorials(List<TutorialBean> mModels, boolean isAnswerable) {
        View parent = generateCardViewItem(5, "简答题");
        for (TutorialBean bean : mModels) {
            bean.setAnswered(isAnswerable);
            showShortAnswerTutorial(bean);
        }
        mCourseListParent.addView(parent);
    }

    @Override
    public void showShortAnswerTutorial(TutorialBean tutorialBean) {
        View view = generateShortAnswerItemView(tutorialBean);
        mShortAnswerParentLayout.addView(view);
    }

    @Override
    public View generateCardViewItem(int tutorialType, String title) {
        // Inflated against mContentRootView without attaching, so it gets that parent's layout
        // params while the caller decides where it is added.
        View itemView = mInflater.inflate(R.layout.layout_course_list_cardview_item, mContentRootView, false);
        LinearLayout contentLayout = itemView.findViewById(R.id.course_list_cardview_item_content_parent);
        // 1 单选 2 多选 3 判断 4 填空 5 简答
        switch (tutorialType) {
            case 1:
                mSinglechoiceParentLayout = contentLayout;
                break;
            case 2:
                mMultichoiceParentLayout = contentLayout;
                break;
            case 3:
                mTrueorfalseParentLayout = contentLayout;
                break;
            case 5:
                mShortAnswerParentLayout = contentLayout;
                break;
            case 4:
                mFillinBlankParent = contentLayout;
                break;
        }
        // The title view sits inside the category container, so it is found in two lookups.
        AppCompatTextView category = itemView.findViewById(R.id.course_list_cardview_item_content_category)
                .findViewById(R.id.course_tutorial_tv_category);
        category.setText(title);
        return itemView;
    }

    @Override
    public View generateFillinBlankItemView(TutorialBean bean) {
        // The cast holds only while this layout's root view is a CourseFillInBlankWrapperView.
        CourseFillInBlankWrapperView courseFillInBlankItemView = (CourseFillInBlankWrapperView) mInflater.inflate(R.layout.layout_course_fillin_blank_wrapper_item, mFillinBlankParent, false);
        courseFillInBlankItemView.setCourseUserAnswerRequestListener(mPresenter);
        // Each item view registers its own callback, so the presenter gets one per question shown,
        // tagged with the same code 4 used for the fill-in card.
        mPresenter.addCourseUserAnswerCallBack(4, courseFillInBlankItemView.getCallBack());
        courseFillInBlankItemView.showCourseTutorial(bean);
        return courseFillInBlankItemView;
    }

    @Override
    public View generateTrueOrFalseItemView(TutorialBean bean) {
        // True/false questions reuse the single-choice wrapper, laid out horizontally with the
        // judge item layout and its radio button id, and tagged with category 3 instead of the
        // single-choice 1.
        View viewParent = mInflater.inflate(R.layout.layout_course_singlechoice_wrapper_item, mTrueorfalseParentLayout, false);
        CourseSingleChoiceWrapperView itemView = viewParent.findViewById(R.id.course_singlechoice_item);
        itemView.setTutorialCategory(3);
        itemView.setContentViewOrientation(LinearLayout.HORIZONTAL);
        itemView.setCourseUserAnswerRequestListener(mPresenter);
        itemView.setItemLayoutRes(R.layout.layout_course_practise_judge);
        itemView.setChildViewId(R.id.course_pracitise_true_false_rb);
        mPresenter.addCourseUserAnswerCallBack(3, itemView.getCallBack());
        itemView.showCourseTutorial(bean);
        return viewParent;
    }

    @Override
    public View generateSingleChoiceItemView(TutorialBean bean) {
        View viewParent = mInflater.inflate(R.layout.layout_course_singlechoice_wrapper_item, mSinglechoiceParentLayout, false);
        // The wrapper sits inside the inflated layout, so the inner view is configured while the
        // outer one is what gets added to the section.
        CourseSingleChoiceWrapperView itemView = viewParent.findViewById(R.id.course_singlechoice_item);
        itemView.setTutorialCategory(1);
        itemView.setCourseUserAnswerRequestListener(mPresenter);
        itemView.setItemLayoutRes(R.layout.layout_course_single_choice_item);
        itemView.setChildViewId(R.id.course_single_choice_item_rb);
        mPresenter.addCourseUserAnswerCallBack(1, itemView.getCallBack());
        itemView.showCourseTutorial(bean);
        return viewParent;
    }

    @Override
    public View generateMultiChoiceItemView(TutorialBean bean) {
        CourseMultiChoiceWrapperView itemView = (CourseMultiChoiceWrapperView) mInflater.inflate(R.layout.layout_course_multichoice_wrapper_item,
                mMultichoiceParentLayout, false);
        itemView.setCourseUserAnswerRequestListener(mPresenter);
        mPresenter.addCourseUserAnswerCallBack(2, itemView.getCallBack());
        itemView.showCourseTutorial(bean);
        return itemView;
    }

    @Override
    public View generateShortAnswerItemView(TutorialBean bean) {
        CourseShortAnswerWrapperView itemView = (CourseShortAnswerWrapperView) mInflater.inflate(R.layout.layout_course_shortanswer_wrapper_item,
                mShortAnswerParentLayout, false);
        itemView.setCourseUserAnswerRequestListener(mPresenter);
        mPresenter.addCourseUserAnswerCallBack(5, itemView.getCallBack());
        itemView.showCourseTutorial(bean);
        return itemView;
    }

    @Override
    public void addSubmitButton() {
    }

    @Override
    public void hideOrShowCommitAnswerBtn(boolean isHide) {
        // How isHide maps to the button's visibility is left to the presenter.
        mPresenter.hideOrShowView(mBtnCommit, isHide);
    }

    /**
     * 清空试题列表及所有试题视图
     */
    @Override
    public void clearTutorialViews() {
        // Removing the cards detaches them from the list, and each section is then emptied as
        // well; sections for types never shown are still null and are skipped by releaseView.
        mCourseListParent.removeAllViews();
        releaseView(mFillinBlankParent, true);
        releaseView(mTrueorfalseParentLayout, true);
        releaseView(mSinglechoiceParentLayout, true);
        releaseView(mMultichoiceParentLayout, true);
        releaseView(mShortAnswerParentLayout, true);
    }

    /**
     * 清空各子试题列表内部元素
     */
    @Override
    public void clearTutorialInfo() {
        // Unlike clearTutorialViews, the cards and their titles stay in the list and the section
        // fields keep pointing at them, so single show calls can fill them again without building
        // new cards.
        releaseView(mFillinBlankParent, false);
        releaseView(mTrueorfalseParentLayout, false);
        releaseView(mSinglechoiceParentLayout, false);
        releaseView(mMultichoiceParentLayout, false);
        releaseView(mShortAnswerParentLayout, false);
    }

    @Override
    public void onDestroy() {
        // The inflater is dropped first; none of the clearing below needs it.
        mInflater = null;
        clearTutorialViews();
        releaseView(mCourseListParent, true);
        listener = null;
        super.onDestroy();
    }

    /**
     * Null layouts are skipped, so this can be called for sections that never got a card.
     */
    private void releaseView(ViewGroup parentView, boolean isRemoveView) {
        if (parentView != null) {
            parentView.removeAllViews();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_course_tutorial_list;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
