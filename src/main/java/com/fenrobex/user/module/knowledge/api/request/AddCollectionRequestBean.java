/*
 * Request naming one knowledge item to add to a collection. Every instance gets the fixed action
 * id 10205 from the no-argument constructor.
 */
package com.fenrobex.user.module.knowledge.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class AddCollectionRequestBean extends BaseRequest {

    private int knowledgeId;

    public AddCollectionRequestBean() {
        super(10205);
    }

    /**
     * Both overloads call this() first, so the action id is set before the ids are filled in; the
     * patient id is optional.
     */
    public AddCollectionRequestBean(int knowledgeId, int patientId) {
        this();
        setKnowledgeId(knowledgeId);
        setPatientId(patientId);
    }

    public AddCollectionRequestBean(int knowledgeId) {
        this();
        setKnowledgeId(knowledgeId);
    }


    public int getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(int knowledgeId) {
        this.knowledgeId = knowledgeId;
    }
}
