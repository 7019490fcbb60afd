/*
 * Represents one end-of-course question: its type, text, correct answer and options, the patient's
 * answer and answered flag, plus an id and a position index. clone makes a shallow copy through
 * Object.clone. Primitives and String references are copied, but the original and the copy share
 * the same selectOptionList object. In the catch path clone returns this instead of a new object.
 */
package com.fenrobex.user.module.knowledge.api.bean;

import java.util.List;

/**
 * 完课试题数据集
 *
 */
public class TutorialBean implements Cloneable {

    public static final String DEFAULT_PLACEHOLDER = "##";

    private int questionType;//完课试题的问题类型
    private boolean isAnswered;//患者是否已做答
    private String questionName;//完课试题问题名称
    private String correctAnswer;//完课试题正确答案
    /**
     * The list is stored by reference and, after clone, shared with the copy. Changing a
     * TutorialChoice in it, such as its selected flag, shows in both the original and the copy.
     */
    private List<TutorialChoice> selectOptionList;//完课试题选择选项列表
    private String patientAnswer;//患者回答内容

    /**
     * dataId and index are left out of toString, so two beans that differ only in these fields
     * print the same text.
     */
    private int dataId;//id
    private int index;//当前试题编号

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public void setAnswered(boolean answered) {
        isAnswered = answered;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public List<TutorialChoice> getSelectOptionList() {
        return selectOptionList;
    }

    public void setSelectOptionList(List<TutorialChoice> selectOptionList) {
        this.selectOptionList = selectOptionList;
    }

    public String getPatientAnswer() {
        return patientAnswer;
    }

    public void setPatientAnswer(String patientAnswer) {
        this.patientAnswer = patientAnswer;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "TutorialBean{" +
                "questionType=" + questionType +
                ", isAnswered=" + isAnswered +
                ", questionName='" + questionName + '\'' +
                ", correctAnswer='" + correctAnswer + '\'' +
                ", selectOptionList=" + selectOptionList +
                ", patientAnswer='" + patientAnswer + '\'' +
                '}';
    }

    /**
     * The class implements Cloneable, so super.clone succeeds here and returns a field-by-field
     * copy.
     */
    @Override
    public TutorialBean clone() {
        TutorialBean tutorialBean = null;
        try {
            tutorialBean = (TutorialBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return this;
        }
        return tutorialBean;
    }
}
