/*
 * Request bean adding a keyword and a page number to BaseRequest.
 */
package com.fenrobex.user.module.plus.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * One page of a keyword search.
 */
public class SearchListRequestBean extends BaseRequest {

    private String keyWord;
    private int page;

    public SearchListRequestBean() {
    }

    /**
     * Gives only actId to the parent constructor and sets the patient id afterwards; the keyword
     * is kept as passed, so an empty or null keyword goes out unchanged.
     */
    public SearchListRequestBean(int actId, int patientId, String keyWord, int page) {
        super(actId);
        setPatientId(patientId);
        this.keyWord = keyWord;
        this.page = page;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public String toString() {
        return "SearchListRequestBean{" +
                "keyWord=" + keyWord +
                ", page=" + page +
                "} " + super.toString();
    }
}
