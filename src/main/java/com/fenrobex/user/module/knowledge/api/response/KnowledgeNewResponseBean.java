/*
 * Response wrapping a single ContentBean under knowelge, which is null until set.
 * KnowledgeOldResponseBean holds a KnowledgeBean under the same field name instead.
 */
package com.fenrobex.user.module.knowledge.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.knowledge.api.bean.ContentBean;

public class KnowledgeNewResponseBean extends BaseRespone {


    private ContentBean knowelge;

    public ContentBean getKnowelge() {
        return knowelge;
    }

    public void setKnowelge(ContentBean knowelge) {
        this.knowelge = knowelge;
    }

}
