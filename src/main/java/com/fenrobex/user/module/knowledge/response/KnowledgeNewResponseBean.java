/*
 * Response wrapper holding one ContentBean in knowelge, the counterpart of
 * KnowledgeOldResponseBean, which holds a KnowledgeBean instead.
 */
package com.fenrobex.user.module.knowledge.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.knowledge.api.bean.ContentBean;

// 返回知识
public class KnowledgeNewResponseBean extends BaseRespone {

    private ContentBean knowelge;

    public ContentBean getKnowelge() {
        return knowelge;
    }

    public void setKnowelge(ContentBean knowelge) {
        this.knowelge = knowelge;
    }

}
