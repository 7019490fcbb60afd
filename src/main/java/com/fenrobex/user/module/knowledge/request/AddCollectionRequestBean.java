/*
 * Request body for adding a knowledge item to a patient's collection, adding knowledgeId to the
 * base request.
 */
package com.fenrobex.user.module.knowledge.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class AddCollectionRequestBean extends BaseRequest{
    public AddCollectionRequestBean() {
    }

    public AddCollectionRequestBean(int knowledgeId, int patientId) {
        super();
        setKnowledgeId(knowledgeId);
        setPatientId(patientId);

        // The action id is fixed at 10205; the no-arg constructor sets neither it nor the two ids.
        setActId(10205);
    }

    private int knowledgeId;

    public int getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(int knowledgeId) {
        this.knowledgeId = knowledgeId;
    }
}
