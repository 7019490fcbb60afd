/*
 * Carries a paged article search: a word type and a keyword string, added to the paging data that
 * PageRequest holds. The constructor takes the action id, word type, keywords and page number in
 * one call. toString prints its own two fields first and then appends the parent's text.
 */
package com.fenrobex.user.module.knowledge.api.request;

import com.fenrobex.user.base.wapi.PageRequest;

public class AcademyArticleRequestBean extends PageRequest {
    private int wordType;
    private String keywords;

    public AcademyArticleRequestBean(int actId, int wordType, String keywords, int page) {
        super(actId);
        setPage(page);
        this.wordType = wordType;
        this.keywords = keywords;
    }

    public int getWordType() {
        return wordType;
    }

    public void setWordType(int wordType) {
        this.wordType = wordType;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    @Override
    public String toString() {
        return "AcademyArticleRequestBean{" +
                "wordType=" + wordType +
                ", keywords='" + keywords + '\'' +
                "} " + super.toString();
    }
}
