/*
 * Presents a course's exercises, then collects and submits the user's answers. doRequest resets
 * the counters and fetches exercises, choosing the answered or unanswered endpoint from the
 * article. onSuccessCallBack passes the result to showExercise, which fills the view by category
 * and totals mTutorialCount. Views register per-category answer callbacks with
 * addCourseUserAnswerCallBack. After the user confirms the dialog in submitAnswer, requestInfo
 * asks every callback for its answer and onInfoResponse gathers valid answers into per-category
 * lists. When the valid count equals the total, submit2Server sends them, and a successful reply
 * marks the article answered and reloads the exercises.
 */
package com.fenrobex.user.module.knowledge.presenter;

import android.os.Bundle;
import android.util.SparseArray;

import com.fenrobex.appcontainer.presenter.AbstractBaseRefreshPresenter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.JSONUtil;
import com.fenrobex.commonlib.util.ToastUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.interfaces.OnNotifyActviityListener;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.component.course.util.CourseUserAnswerCallBack;
import com.fenrobex.user.component.course.util.ICourseUserAnswerRequestListener;
import com.fenrobex.user.module.knowledge.api.KnowledgeAPI;
import com.fenrobex.user.module.knowledge.api.bean.AcademyMemberCourseBean;
import com.fenrobex.user.module.knowledge.api.bean.CourseExerciseBean;
import com.fenrobex.user.module.knowledge.api.bean.CourseTutorialInfoBean;
import com.fenrobex.user.module.knowledge.api.bean.TutorialBean;
import com.fenrobex.user.module.knowledge.api.bean.TutorialChoice;
import com.fenrobex.user.module.knowledge.api.request.CourseTutorialRequest;
import com.fenrobex.user.module.knowledge.fragment.CourseLearningDialogTypeFragment;
import com.fenrobex.user.module.knowledge.util.HealthAcademyUtil;
import com.fenrobex.user.module.knowledge.util.ICourseDialogCallBackListener;
import com.fenrobex.user.module.knowledge.view.ICourseTutorialView;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseTutorialPresenter extends AbstractBaseRefreshPresenter<ICourseTutorialView> implements ICourseUserAnswerRequestListener{

    private AcademyMemberCourseBean article;
    private CourseExerciseBean exerciseBean;
    private int courseId;
    private int processFlowId;
    /**
     * Callbacks are keyed first by tutorial category, then by registration index within that
     * category.
     */
    private SparseArray<SparseArray<CourseUserAnswerCallBack>> mCallBacks
            = new SparseArray<>(5);

    /**
     * Answers collected in the current submission round, one list per category; each stays null
     * until the first valid answer of that category arrives.
     */
    private List<TutorialBean> completionList = null; // 填空
    private List<TutorialBean> judgementList = null; // 判断
    private List<TutorialBean> singleSelectionList = null; // 单选
    private List<TutorialBean> multipleSelectionList = null; // 多选
    private List<TutorialBean> shortAnswerList = null; // 问答
    private int mTutorialCount = 0; // Total number of tutorials shown
    /**
     * Counts valid answers since the last clearTutorialCount or requestInfo. A submission happens
     * when it reaches mTutorialCount.
     */
    private int mCurrentResponseCount = 0;
    private OnNotifyActviityListener listener;

    public void setOnNotifyActviityListener(OnNotifyActviityListener listener) {
        this.listener = listener;
    }

    @Override
    public void updateView(String tag, String payload) {

    }

    @Override
    public void parseIntent(Bundle bundle) {
        if (isBundleEmpty(bundle)) {
            return;
        }

        article = bundle.getParcelable("data");
        courseId = article.getDataId();
        processFlowId = article.getProcessFlowId();
        // The commit button is shown only while the course is unanswered.
        getView().hideOrShowCommitAnswerBtn(!article.isAnswered());
        doRequest();
    }

    /**
     * Counters are reset before each load so that showExercise totals only the newly shown
     * exercises.
     */
    @Override
    protected void doRequest() {
        clearTutorialCount();
        CourseTutorialRequest tutorialRequest = new CourseTutorialRequest(courseId, processFlowId);
        tutorialRequest.setActId(article.isAnswered()
                ? 15020111
                : 15020109);
        if (article.isAnswered()) {
            RequestAPIUtil.getRestAPIV5(KnowledgeAPI.class).checkLearnedCourse(tutorialRequest).enqueue(
                    getCallBack(15020111));
        }else{
            RequestAPIUtil.getRestAPIV5(KnowledgeAPI.class).checkUnlearnCourse(tutorialRequest).enqueue(
                    getCallBack(15020109));
        }
    }

    @Override
    public <T> void onSuccessCallBack(T object, String tag) {
        getView().dismissLoading();
        if (isTagMatch(tag, 15020111)) {
            BaseResponseV5 response =  (BaseResponseV5) object;
            String jsonStr = (String) response.getData();

            // The answered endpoint returns the exercise as JSON text. Empty text, or a parse that
            // yields null, shows an empty view with a message instead.
            if (CheckUtil.isNotEmpty(jsonStr)) {
                CourseTutorialInfoBean bean = JSONUtil.jsonStringToBean(jsonStr, CourseTutorialInfoBean.class);
                if(bean != null) {
                    showExercise(bean.getExercise(), true);
                }else{
                    showEmptyView("题目获取失败");
                }
            } else {
                showEmptyView("练习获取失败");
            }
        } else if (isTagMatch(tag, 15020109)) {
                BaseResponseV5 response =  (BaseResponseV5) object;
                // The unanswered endpoint returns the bean itself, which is shown without answers.
                CourseTutorialInfoBean bean = (CourseTutorialInfoBean) response.getData();
                if (bean != null) {
                    showExercise(bean.getExercise(), false);
                }  else {
                    showEmptyView("现在还没有练习题哦！");
                }
        } else if (isTagMatch(tag, 15020110)) {
            // Submission reply: notifies the container with code 1 and broadcasts the course so
            // other pages refresh. It then hides the commit button and marks the article answered,
            // so the following doRequest takes the answered endpoint.
            BaseResponseV5 response   = (BaseResponseV5) object;
            ToastUtil.showToast(response.getMsg());
            notifyContainerActivity(1);
            // 发通知更新页面
            EventBus.getDefault().post(new AcademyMemberCourseBean(courseId, processFlowId));
            HealthAcademyUtil.getInstance().updateHealthAcaedemymainPage();
            getView().hideOrShowCommitAnswerBtn(false);
            article.setAnswerStatus(1);
            doRequest();
        }
    }

    /**
     * Sends the code with a null bundle to the listener, if one is set.
     */
    private void notifyContainerActivity(int code){
        if (listener != null) {
            listener.notifyActivity(1,code,null);
        }
    }

    /**
     * Clears the view, then shows each non-empty category in a fixed order (fill-in, true/false,
     * single, multiple, short answer), adding each list's size to mTutorialCount. For example, 2
     * fill-in and 3 single-choice items give a total of 5. If all five lists are empty, or info is
     * null, the empty view is shown instead.
     */
    private void showExercise(CourseExerciseBean info, boolean hasAnswer) {
        if (info == null) {
            showEmptyView("现在还没有练习题哦！");
            return;
        }
        getView().clearTutorialViews();
        boolean isEmpty = true;
        // 显示填空
        List<TutorialBean> fillinList = info.getCompletionList();
        if (!CheckUtil.isEmpty(fillinList)) {
            isEmpty = false;
            getView().showAllFillinBlankTutorials(fillinList, hasAnswer);
            sumTutorialCount(fillinList.size());
        }
        // 显示判断
        List<TutorialBean> judgementList = info.getJudgementList();
        if (!CheckUtil.isEmpty(judgementList)) {
            isEmpty = false;
            getView().showAllTrueFalseTutorials(judgementList, hasAnswer);
            sumTutorialCount(judgementList.size());
        }
        // 显示单选
        List<TutorialBean> singleSelectionList = info.getSingleSelectionList();
        if (!CheckUtil.isEmpty(singleSelectionList)) {
            isEmpty = false;
            getView().showAllSingleChoiceTutorials(singleSelectionList, hasAnswer);
            sumTutorialCount(singleSelectionList.size());
        }
        // 显示多选
        List<TutorialBean> multipleSelectionList = info.getMultipleSelectionList();
        if (!CheckUtil.isEmpty(multipleSelectionList)) {
            isEmpty = false;
            getView().showAllMultiChoiceTutorials(multipleSelectionList, hasAnswer);
            sumTutorialCount(multipleSelectionList.size());
        }
        // 显示问答
        List<TutorialBean> shortanswerList = info.getShortAnswerList();
        if (!CheckUtil.isEmpty(shortanswerList)) {
            isEmpty = false;
            getView().showAllShortAnswerTutorials(shortanswerList, hasAnswer);
            sumTutorialCount(shortanswerList.size());
        }
        if (isEmpty) {
            showEmptyView("现在还没有练习题哦！");
        }
    }

    /**
     * Also hides the commit button, since there is nothing to answer.
     */
    private void showEmptyView(String msg) {
        getView().showEmptyView();
        getView().showNoResult(msg);
        getView().hideOrShowCommitAnswerBtn(false);
    }

    private void sumTutorialCount(int num) {
        mTutorialCount += num;
    }

    /**
     * Present lists are cleared in place; requestInfo instead drops them to null.
     */
    private void clearTutorialCount() {
        mTutorialCount = 0;
        mCurrentResponseCount = 0;
        if (completionList != null) completionList.clear();
        if (judgementList != null) judgementList.clear();
        if (singleSelectionList != null) singleSelectionList.clear();
        if (multipleSelectionList != null) multipleSelectionList.clear();
        if (shortAnswerList != null) shortAnswerList.clear();
    }

    @Override
    protected boolean isTagMatch(String tag) {
        return true;
    }

    /**
     * Marks the options chosen in the stored answer. The answer is upper-cased and split on "##",
     * and each part's first letter maps to an option number with 'A' as 0. For example, "a##c"
     * becomes parts "A" and "C", giving ordinals 0 and 2, so the options numbered 0 and 2 are
     * selected. Nothing happens when the answer or the option list is empty.
     */
    public void handleOptions(TutorialBean bean) {
        String answer = bean.getPatientAnswer();
        if (CheckUtil.isNotEmpty(answer) && CheckUtil.isNotEmpty(bean.getSelectOptionList())) {
            answer = answer.toUpperCase();
            String[] selected = answer.split("##");
            for (TutorialChoice option : bean.getSelectOptionList()) {
                for (String of : selected) {
                    int ordinal = of.charAt(0) - 'A';
                    if (option.getOptionNum() == ordinal) {
                        option.setSelected(true);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onFailureCallBack(int errCode, String errMsg, String tag) {
        super.onFailureCallBack(errCode, errMsg, tag);
    }

    @Override
    public void setVisibleToUser(boolean isVisibleToUser) {
    }

    @Override
    protected boolean showLoadingDialog() {
        return true;
    }

    /**
     * Shows a confirmation dialog of type 3. Only onConfirm starts collecting answers; cancel does
     * nothing.
     */
    public void submitAnswer() {
        CourseLearningDialogTypeFragment dialogTypeFragment = CourseLearningDialogTypeFragment.newInstance(3);
        dialogTypeFragment.setOnCourseDialogCallBackListener(new ICourseDialogCallBackListener() {
            @Override
            public void onConfirm() {
                requestInfo();
            }

            @Override
            public void onCancel() {

            }
        });
        dialogTypeFragment.show(getView().getFragment().getChildFragmentManager(),
                dialogTypeFragment.getClass().getSimpleName());
    }

    /**
     * Replaces any category that got no answers with an empty list, so the bean carries five
     * non-null lists. The bean is then sent as JSON in the request's question field.
     */
    private void submit2Server() {
        getView().showLoading();
        if (completionList == null) completionList = new ArrayList<>();
        if (judgementList == null) judgementList = new ArrayList<>();
        if (singleSelectionList == null) singleSelectionList = new ArrayList<>();
        if (multipleSelectionList == null) multipleSelectionList = new ArrayList<>();
        if (shortAnswerList == null) shortAnswerList = new ArrayList<>();
        exerciseBean = new CourseExerciseBean(completionList, judgementList,
                singleSelectionList, multipleSelectionList, shortAnswerList);
        MyUtil.showLog("com.fenrobex.user.module.knowledge.presenter.CourseTutorialPresenter.submit2Server.[] ex=" + exerciseBean);
        CourseTutorialInfoBean infoBean = new CourseTutorialInfoBean(courseId, processFlowId, exerciseBean);

        CourseTutorialRequest tutorialRequest = new CourseTutorialRequest(courseId, processFlowId);
        tutorialRequest.setActId(15020110);
        tutorialRequest.setQuestionJson(JSONUtil.beanToJSONString(infoBean));
        RequestAPIUtil.getRestAPIV5(KnowledgeAPI.class).submitTutorialAnswer(tutorialRequest).enqueue(getCallBack(15020110));
    }

    /**
     * Starts a submission round. The valid count is reset and the answer lists are set to null, so
     * the round starts with fresh lists. Then every registered callback in every category is asked
     * for its answer.
     */
    @Override
    public void requestInfo() {
        mCurrentResponseCount = 0;
        completionList = judgementList = singleSelectionList = multipleSelectionList = shortAnswerList = null;
        int size = mCallBacks.size();
        for (int i = 0; i < size; i++) {
            SparseArray<CourseUserAnswerCallBack> callBacks = mCallBacks.get(mCallBacks.keyAt(i));
            if (null != callBacks && callBacks.size() > 0) {
                for (int j = 0, callbackSize = callBacks.size(); j < callbackSize; j++) {
                    CourseUserAnswerCallBack callBack = callBacks.get(callBacks.keyAt(j));
                    if (callBack != null) {
                        callBack.requestInfo();
                    }
                }
            }
        }
    }

    /**
     * This list-based overload only logs; answers are collected by the TutorialBean overload.
     */
    @Override
    public void onInfoResponse(int tutorialCategory, List<TutorialChoice> list) {
        MyUtil.showLog("com.fenrobex.user.module.knowledge.presenter.CourseTutorialPresenter.onInfoResponse.[tutorialCategory, tutorialCategory = "
                + tutorialCategory + " list = " + list);
    }

    @Override
    public void onInfoResponse(int tutorialCategory, TutorialBean bean) {
        if (bean == null) return;
        // The answer is handled as bean.clone() rather than the caller's instance.
        bean = bean.clone();
        MyUtil.showLog("com.fenrobex.user.module.knowledge.presenter.CourseTutorialPresenter.onInfoResponse.[tutorialCategory = "
                + tutorialCategory + ", t = " + bean);
        // An empty answer shows a category tip and is not counted. A round in which any shown item
        // is unanswered therefore never reaches mTutorialCount, and nothing is sent.
        if (!isUserAnswerValid(tutorialCategory, bean)) return;
        // The count rises before the switch, so an answer in a category outside 1 to 5 is counted
        // but stored in no list.
        mCurrentResponseCount += 1;
        switch (tutorialCategory) {
            case 4:
                if (completionList == null) {
                    completionList = new ArrayList<>(1);
                }
                completionList.add(bean);
                break;
            case 3:
                if (judgementList == null) {
                    judgementList = new ArrayList<>(1);
                }
                judgementList.add(bean);
                break;
            case 1:
                if (singleSelectionList == null) {
                    singleSelectionList = new ArrayList<>(1);
                }
                singleSelectionList.add(bean);
                break;
            case 2:
                if (multipleSelectionList == null) {
                    multipleSelectionList = new ArrayList<>(1);
                }
                multipleSelectionList.add(bean);
                break;
            case 5:
                if (shortAnswerList == null) {
                    shortAnswerList = new ArrayList<>(1);
                }
                shortAnswerList.add(bean);
                break;
        }
        // Submits once every shown exercise has a valid answer; with a total of 5, the fifth valid
        // answer triggers the send.
        if (mCurrentResponseCount > 0 && mCurrentResponseCount == mTutorialCount) {
            submit2Server();
        }
    }

    /**
     * An answer is valid when the patient answer is not empty. For an empty answer a toast names
     * the category, with no toast for an unknown category.
     */
    private boolean isUserAnswerValid(int results, TutorialBean bean) {
        boolean isValid = true;
        if (CheckUtil.isEmpty(bean.getPatientAnswer())) {
            int tipsStringResId = 0;
            switch (results) {
                case 4:
                    tipsStringResId = R.string.text_knowledge_course_answer_fillin;
                    break;
                case 3:
                    tipsStringResId = R.string.text_knowledge_course_answer_truefalse;
                    break;
                case 1:
                    tipsStringResId = R.string.text_knowledge_course_answer_singlechoice;
                    break;
                case 2:
                    tipsStringResId = R.string.text_knowledge_course_answer_multichoice;
                    break;
                case 5:
                    tipsStringResId = R.string.text_knowledge_course_answer_shortanswer;
                    break;
            }
            if (tipsStringResId != 0) {
                ToastUtil.showToast(getString(tipsStringResId));
            }
            isValid = false;
        }
        return isValid;
    }

    /**
     * Null callbacks are ignored. Each new callback is stored at an index equal to the category's
     * current size, so callbacks of one category keep their registration order: the first at 0,
     * the next at 1.
     */
    public void addCourseUserAnswerCallBack(int tutorialCategory, CourseUserAnswerCallBack callBack) {
        if (null == callBack) return;
        SparseArray<CourseUserAnswerCallBack> callBacks = mCallBacks.get(tutorialCategory);
        if (null == callBacks) {
            callBacks = new SparseArray<>(1);
        }
        callBacks.put(callBacks.size(), callBack);
        mCallBacks.put(tutorialCategory, callBacks);
    }
}
