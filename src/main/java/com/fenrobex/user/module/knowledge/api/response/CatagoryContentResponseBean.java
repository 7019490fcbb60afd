/*
 * Response holding two lists from one reply: category entries and content entries. The setters and
 * the two-argument constructor store the given list references without copying them. Later changes
 * to those lists therefore show through the getters.
 */
package com.fenrobex.user.module.knowledge.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.knowledge.api.bean.CatagoryBean;
import com.fenrobex.user.module.knowledge.api.bean.ContentBean;

import java.util.List;

public class CatagoryContentResponseBean extends BaseRespone {

    private List<CatagoryBean> categoryList;
    private List<ContentBean> contentList;

    /**
     * Both lists stay null until they are set, so callers must check them before iterating.
     */
    public CatagoryContentResponseBean() {

    }

    public CatagoryContentResponseBean(List<CatagoryBean> categoryList, List<ContentBean> contentList) {
        this.categoryList = categoryList;
        this.contentList = contentList;
    }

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
