/*
 * Response wrapper carrying two independent lists at once, the categories and the contents, each
 * settable on its own.
 */
package com.fenrobex.user.module.knowledge.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.knowledge.api.bean.CatagoryBean;
import com.fenrobex.user.module.knowledge.api.bean.ContentBean;

import java.util.List;

public class CatagoryContentResponseBean extends BaseRespone {

    public CatagoryContentResponseBean() {
    }

    /**
     * Both lists are stored by reference without null checks, so either may be null; the no-arg
     * constructor leaves both null until the setters run.
     */
    public CatagoryContentResponseBean(List<CatagoryBean> categoryList, List<ContentBean> contentList) {
        super();
        this.categoryList = categoryList;
        this.contentList = contentList;
    }

    /**
     * Nothing ties the two lists together, so they may differ in length and their positions need
     * not correspond.
     */
    private List<CatagoryBean> categoryList;
    private List<ContentBean> contentList;

    public List<CatagoryBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CatagoryBean> categoryList) {
        this.categoryList = categoryList;
    }

    public List<ContentBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<ContentBean> contentList) {
        this.contentList = contentList;
    }

}
