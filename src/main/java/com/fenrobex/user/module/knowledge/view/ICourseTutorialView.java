package com.fenrobex.user.module.knowledge.view;

import android.support.v4.app.Fragment;
import android.view.View;

import com.fenrobex.appcontainer.view.IRefreshView;
import com.fenrobex.user.module.knowledge.api.bean.TutorialBean;

import java.util.List;

/**
 * 课程习题视图
 */

public interface ICourseTutorialView extends IRefreshView {
    /**
     * 显示单选题答案
     *
     * @param data data
     */
    void showSingleChoiceTutorial(TutorialBean data);

    /**
     * 生成某条单选题集合item
     *
     * @param data data
     * @return item
     */
    View generateSingleChoiceItemView(TutorialBean data);

    /**
     * 显示多选题答案
     *
     * @param data data
     */
    void showMultiChoiceTutorial(TutorialBean data);

    /**
     * 生成某条多选题集合item
     *
     * @param data data
     * @return item
     */
    View generateMultiChoiceItemView(TutorialBean data);

    /**
     * 显示判断题答案
     *
     * @param data data
     */
    void showTrueFalseTutorial(TutorialBean data);

    /**
     * 生成某条判断题集合item
     *
     * @param data data
     * @return item
     */
    View generateTrueOrFalseItemView(TutorialBean data);

    /**
     * 显示填空题答案
     *
     * @param data data
     */
    void showFillinBlankTutorial(TutorialBean data);

    /**
     * 生成某条填空题集合item
     *
     * @param data data
     * @return item
     */
    View generateFillinBlankItemView(TutorialBean data);

    /**
     * 显示简答题答案
     *
     * @param data data
     */
    void showShortAnswerTutorial(TutorialBean data);

    /**
     * 生成某条简答题集合item
     *
     * @param data data
     * @return item
     */
    View generateShortAnswerItemView(TutorialBean data);

    /**
     * 生成卡片
     *
     * @param tutorialSize tutorialSize
     * @param category     category
     * @return item
     */
    View generateCardViewItem(int tutorialSize, String category);

    /**
     * 添加提交按钮
     */
    void addSubmitButton();


    /**
     * 获取fragment
     *
     * @return fragment
     */
    Fragment getFragment();

    /**
     * 显示单选题答案合集
     *
     * @param data     data
     * @param editMode editMode
     */
    void showAllSingleChoiceTutorials(List<TutorialBean> data, boolean editMode);

    /**
     * 显示多选题答案合集
     *
     * @param data     data
     * @param editMode editMode
     */
    void showAllMultiChoiceTutorials(List<TutorialBean> data, boolean editMode);

    /**
     * 显示判断题答案合集
     *
     * @param data     data
     * @param editMode editMode
     */
    void showAllTrueFalseTutorials(List<TutorialBean> data, boolean editMode);

    /**
     * 显示填空题答案合集
     *
     * @param data     data
     * @param editMode editMode
     */
    void showAllFillinBlankTutorials(List<TutorialBean> data, boolean editMode);

    /**
     * 显示简答题答案合集
     *
     * @param data     data
     * @param editMode editMode
     */
    void showAllShortAnswerTutorials(List<TutorialBean> data, boolean editMode);


    /**
     * 是否显示提交答案按钮
     *
     * @param data data
     */
    void hideOrShowCommitAnswerBtn(boolean data);

    /**
     * 清空某种类型的题量
     */
    void clearTutorialInfo();

    /**
     * 清空所有题量
     */
    void clearTutorialViews();


}
