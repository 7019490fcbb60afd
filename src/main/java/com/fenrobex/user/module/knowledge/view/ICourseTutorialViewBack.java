package com.fenrobex.user.module.knowledge.view;

import android.view.View;

import com.fenrobex.appcontainer.view.IRefreshView;
import com.fenrobex.user.module.knowledge.api.bean.TutorialBean;

import java.util.List;

/**
 * 课程习题视图
 */

public interface ICourseTutorialViewBack extends IRefreshView {
    /**
     * 显示单选题答案
     *
     * @param data data
     */
    void showSingleChoiceTutorial(TutorialBean data);

    /**
     * 显示多选题答案
     *
     * @param data data
     */
    void showMultiChoiceTutorial(TutorialBean data);

    /**
     * 显示判断题答案
     *
     * @param data data
     */
    void showTrueFalseTutorial(TutorialBean data);

    /**
     * 显示填空题答案
     *
     * @param data data
     */
    void showFillinBlankTutorial(TutorialBean data);

    /**
     * 显示简答题答案
     *
     * @param data data
     */
    void showShortAnswerTutorial(TutorialBean data);

    /**
     * 是否显示所有单选题
     *
     * @param isHide isHide
     */
    void hideOrShowSingleChoiceView(boolean isHide);

    /**
     * 是否显示所有多选题
     *
     * @param isHide isHide
     */
    void hideOrShowMultiChoiceView(boolean isHide);

    /**
     * 是否显示所有判断题
     *
     * @param isHide isHide
     */
    void hideOrShowTrueFalseView(boolean isHide);

    /**
     * 是否显示所有填空题
     *
     * @param isHide isHide
     */
    void hideOrShowFillinBlankView(boolean isHide);

    /**
     * 是否显示所有简答题
     *
     * @param isHide isHide
     */
    void hideOrShowShortAnswerView(boolean isHide);

    /**
     * 是否显示提交答案按钮
     *
     * @param data data
     */
    void hideOrShowCommitAnswerBtn(boolean data);

    /**
     * 显示所有单选题
     *
     * @param data data
     */
    void showAllSingleChoiceTutorials(List<TutorialBean> data);

    /**
     * Shows every multiple-choice question in the list, matching the single-choice method above.
     */
    void showAllMultiChoiceTutorials(List<TutorialBean> data);

    /**
     * Shows every true-or-false question in the list.
     */
    void showAllTrueFalseTutorials(List<TutorialBean> data);

    /**
     * Shows every fill-in-the-blank question in the list.
     */
    void showAllFillinBlankTutorials(List<TutorialBean> data);

    /**
     * Shows every short-answer question in the list.
     */
    void showAllShortAnswerTutorials(List<TutorialBean> data);

    /**
     * 隐藏或显示view
     *
     * @param isHide   isHide
     * @param targetId targetId
     */
    void hideOrShowTutorialView(boolean isHide, View targetId);
}
