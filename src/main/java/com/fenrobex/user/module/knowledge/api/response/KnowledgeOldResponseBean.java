/*
 * Response wrapping a single KnowledgeBean under knowelge, which is null until set. It mirrors
 * KnowledgeNewResponseBean, which holds a ContentBean in the same field.
 */
package com.fenrobex.user.module.knowledge.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.knowledge.api.bean.KnowledgeBean;

public class KnowledgeOldResponseBean extends BaseRespone {


    private KnowledgeBean knowelge;

    public KnowledgeBean getKnowelge() {
        return knowelge;
    }

    public void setKnowelge(KnowledgeBean knowelge) {
        this.knowelge = knowelge;
    }

}
