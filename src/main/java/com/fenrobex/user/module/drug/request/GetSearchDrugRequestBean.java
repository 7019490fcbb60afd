/*
 * Carries a drug search as a request body: the key word and page number sit beside the act id
 * passed to BaseRequest.
 */
package com.fenrobex.user.module.drug.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * One page of a drug search by key word.
 */
public class GetSearchDrugRequestBean extends BaseRequest {

    private String keyWord;
    private int page;

    /**
     * Leaves keyWord null and page 0 until the setters fill them.
     */
    public GetSearchDrugRequestBean() {
    }

    public GetSearchDrugRequestBean(int actId, String keyWord, int page) {
        super(actId);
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
        // Appends super.toString() so the base request fields follow the search fields.
        return "GetSearchDrugRequestBean{" +
                "keyWord=" + keyWord +
                ", page=" + page +
                "} " + super.toString();
    }
}
