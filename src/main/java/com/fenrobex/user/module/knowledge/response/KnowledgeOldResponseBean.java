/*
 * Response wrapper holding one KnowledgeBean in knowelge; its accessor names match
 * KnowledgeNewResponseBean and only the element type differs.
 */
package com.fenrobex.user.module.knowledge.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.knowledge.api.bean.KnowledgeBean;

// 返回知识
public class KnowledgeOldResponseBean extends BaseRespone {

    private KnowledgeBean knowelge;

    public KnowledgeBean getKnowelge() {
        return knowelge;
    }

    public void setKnowelge(KnowledgeBean knowelge) {
        this.knowelge = knowelge;
    }

}
