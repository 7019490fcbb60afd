/*
 * Request body for loading one knowledge item by contentId, where edition selects which action id
 * is sent.
 */
package com.fenrobex.user.module.knowledge.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class KnowledgeRequestBean extends BaseRequest {
    public KnowledgeRequestBean() {
    }

    public KnowledgeRequestBean(int contentId,int edition, int patientId) {
        super();
        setContentId(contentId);
        setEdition(edition);
        setPatientId(patientId);
            // Edition 1 picks action id 60107; every other value, including 0 or negatives, gives
            // 60103. Calling setEdition later does not update the action id.
            if (edition == 1) {
                setActId(60107);
            } else {
                setActId(60103);
            }
    }

    private int contentId;

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    private int edition;

    public int getEdition() {
        return edition;
    }

    public void setEdition(int edition) {
        this.edition = edition;
    }
}
