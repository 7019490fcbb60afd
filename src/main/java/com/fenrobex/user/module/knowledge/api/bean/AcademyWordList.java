/*
 * One group inside the public-class section. It pairs a type code and a display name with a list
 * of AcademyArticleBean entries. Every value is stored as received.
 */
package com.fenrobex.user.module.knowledge.api.bean;

import java.util.List;

/**
 * @Description:公开课结构
 */
public class AcademyWordList {

    private String wordType;
    private String wordTypeName;
    /**
     * Has the same name and element type as AcademyIndexBean's currentDayList, but holds only this
     * group's articles.
     */
    private List<AcademyArticleBean> currentDayList;

    public String getWordType() {
        return wordType;
    }

    public void setWordType(String wordType) {
        this.wordType = wordType;
    }

    public String getWordTypeName() {
        return wordTypeName;
    }

    public void setWordTypeName(String wordTypeName) {
        this.wordTypeName = wordTypeName;
    }

    public List<AcademyArticleBean> getCurrentDayList() {
        return currentDayList;
    }

    public void setCurrentDayList(List<AcademyArticleBean> currentDayList) {
        this.currentDayList = currentDayList;
    }

    @Override
    public String toString() {
        // Includes the nested article list through each article's own toString.
        return "AcademyWordList{" +
                "wordType='" + wordType + '\'' +
                ", wordTypeName='" + wordTypeName + '\'' +
                ", currentDayList=" + currentDayList +
                '}';
    }
}
