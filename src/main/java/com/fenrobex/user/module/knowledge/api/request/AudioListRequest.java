/*
 * Paged request for the audio list of one category, bound to its act number by the no-argument
 * constructor.
 */
package com.fenrobex.user.module.knowledge.api.request;

import com.fenrobex.user.base.wapi.PageRequest;

/**
 * @Description 音频列表(15020106)
 */
public class AudioListRequest extends PageRequest {

    /**
     * Stays 0 when the no-argument constructor is used and setCategoryId is never called.
     */
    private int categoryId;

    public AudioListRequest() {
        super(15020106);
    }

    /**
     * @param categoryId 音频分类id
     */
    public AudioListRequest(int categoryId) {
        // this() must run first so the act number is set through PageRequest before the category
        // is stored.
        this();
        this.categoryId = categoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public String toString() {
        return "AudioListRequest{" +
                "categoryId=" + categoryId +
                "} " + super.toString();
    }
}
