/*
 * Holds the public-class section of the index data: a heading and a list of AcademyWordList
 * groups, each with its own articles. It is reached through AcademyIndexBean.getPublicClass.
 */
package com.fenrobex.user.module.knowledge.api.bean;

import java.util.List;

/**
 * @Description:备忘录首页公开课
 */
public class AcademyPublicClassBean {

    private String publicName;
    /**
     * Each group carries its own type, label and article list, so this section can hold more than
     * one list.
     */
    private List<AcademyWordList> wordLists;

    public String getPublicName() {
        return publicName;
    }

    public void setPublicName(String publicName) {
        this.publicName = publicName;
    }

    public List<AcademyWordList> getWordLists() {
        return wordLists;
    }

    public void setWordLists(List<AcademyWordList> wordLists) {
        this.wordLists = wordLists;
    }

    /**
     * Calls each group's toString for the nested list.
     */
    @Override
    public String toString() {
        return "AcademyPublicClassBean{" +
                "publicName='" + publicName + '\'' +
                ", wordLists=" + wordLists +
                '}';
    }
}
