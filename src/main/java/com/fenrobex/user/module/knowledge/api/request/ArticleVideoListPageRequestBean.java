/*
 * Paged request for the video article list; the act number is fixed by the constructor and an
 * optional keyword narrows the list.
 */
package com.fenrobex.user.module.knowledge.api.request;

import com.fenrobex.user.base.wapi.PageRequest;

/**
 * @Description 视频文章列表(15020104)，可按关键词搜索
 */
public class ArticleVideoListPageRequestBean extends PageRequest {

    /**
     * Null unless setKeywords is called, so a request built without it asks for the unfiltered
     * list.
     */
    private String keywords;

    /**
     * The act number is passed up to PageRequest here, so every instance is already bound to this
     * call.
     */
    public ArticleVideoListPageRequestBean() {
        super(15020104);
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    @Override
    public String toString() {
        return "ArticleVideoListPageRequestBean{" +
                "keywords='" + keywords + '\'' +
                "} " + super.toString();
    }
}
