/*
 * Unlike the paged requests, this one extends BaseRequest and keeps its own page number, and the
 * caller supplies the act id and patient id. One class therefore serves both the list call and the
 * search call, chosen by the act id passed in.
 */
package com.fenrobex.user.module.knowledge.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * @Description 知识列表(60102)和知识搜索(60104)
 */
public class KnowledgeListRequestBean extends BaseRequest {

    /**
     * The category to list; 0 unless a constructor argument or setCatagoryId sets it.
     */
    private int catagoryId;
    private int page;
    private String keyWord;

    /**
     * Leaves the act id and patient id as BaseRequest holds them, so the caller sets them with
     * setActId and setPatientId.
     */
    public KnowledgeListRequestBean() {
    }

    /**
     * The act id decides which of the two calls is made; the page and keyword are stored as given,
     * with a null keyword allowed.
     */
    public KnowledgeListRequestBean(int actId, int catagoryId, int page, String keyWord, int patientId) {
        setActId(actId);
        setPatientId(patientId);
        this.catagoryId = catagoryId;
        this.page = page;
        this.keyWord = keyWord;
    }

    public int getCatagoryId() {
        return catagoryId;
    }

    public void setCatagoryId(int catagoryId) {
        this.catagoryId = catagoryId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public String toString() {
        // Prints only this class's three fields, leaving out the act id and patient id held by
        // BaseRequest.
        return "KnowledgeListRequestBean [catagoryId=" + catagoryId + ", page="
                + page + ", keyWord=" + keyWord + "]";
    }
}
