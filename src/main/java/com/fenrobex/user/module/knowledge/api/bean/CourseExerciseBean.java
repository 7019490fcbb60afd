/*
 * Groups the end-of-course questions into five lists by question kind, each holding TutorialBean
 * items. The setters and getters store and hand out the list references themselves, so a change to
 * a returned list changes this bean's content. With the no-arg constructor every list is null
 * rather than empty, so readers must check for null before iterating.
 */
package com.fenrobex.user.module.knowledge.api.bean;

import java.util.List;

/**
 * 完课试题列表数据集
 *
 */
public class CourseExerciseBean {

    /**
     * Nothing here checks a TutorialBean's questionType against the list it sits in, so the code
     * that fills the bean decides which question goes where.
     */
    private List<TutorialBean> completionList;//完课试题填空
    private List<TutorialBean> judgementList;//完课试题判断
    private List<TutorialBean> singleSelectionList;//完课试题单选
    private List<TutorialBean> multipleSelectionList;//完课试题多选
    private List<TutorialBean> shortAnswerList;//完课试题简答

    public CourseExerciseBean() {
    }

    /**
     * Parameter order is completion, judgement, single choice, multiple choice, short answer. All
     * five share one type, so a swapped argument compiles silently and files questions under the
     * wrong kind.
     */
    public CourseExerciseBean(List<TutorialBean> completionList, List<TutorialBean> judgementList, List<TutorialBean> singleSelectionList, List<TutorialBean> multipleSelectionList, List<TutorialBean> shortAnswerList) {
        this.completionList = completionList;
        this.judgementList = judgementList;
        this.singleSelectionList = singleSelectionList;
        this.multipleSelectionList = multipleSelectionList;
        this.shortAnswerList = shortAnswerList;
    }

    public List<TutorialBean> getCompletionList() {
        return completionList;
    }

    public void setCompletionList(List<TutorialBean> completionList) {
        this.completionList = completionList;
    }

    public List<TutorialBean> getJudgementList() {
        return judgementList;
    }

    public void setJudgementList(List<TutorialBean> judgementList) {
        this.judgementList = judgementList;
    }

    public List<TutorialBean> getSingleSelectionList() {
        return singleSelectionList;
    }

    public void setSingleSelectionList(List<TutorialBean> singleSelectionList) {
        this.singleSelectionList = singleSelectionList;
    }

    public List<TutorialBean> getMultipleSelectionList() {
        return multipleSelectionList;
    }

    public void setMultipleSelectionList(List<TutorialBean> multipleSelectionList) {
        this.multipleSelectionList = multipleSelectionList;
    }

    public List<TutorialBean> getShortAnswerList() {
        return shortAnswerList;
    }

    public void setShortAnswerList(List<TutorialBean> shortAnswerList) {
        this.shortAnswerList = shortAnswerList;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, which nests every TutorialBean's text, so
        // large lists give long output.
        return "CourseExerciseBean{" +
                "completionList=" + completionList +
                ", judgementList=" + judgementList +
                ", singleSelectionList=" + singleSelectionList +
                ", multipleSelectionList=" + multipleSelectionList +
                ", shortAnswerList=" + shortAnswerList +
                '}';
    }
}
