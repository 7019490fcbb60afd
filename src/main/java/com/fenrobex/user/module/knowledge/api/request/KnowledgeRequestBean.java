/*
 * Request for one knowledge item by content id, edition and patient id, where the edition chooses
 * the action id.
 */
package com.fenrobex.user.module.knowledge.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class KnowledgeRequestBean extends BaseRequest {


    private int contentId;

    private int edition;


    /**
     * Leaves the content id and edition at 0 and sets no action id.
     */
    public KnowledgeRequestBean() {
    }

    public KnowledgeRequestBean(int contentId, int edition, int patientId) {
        setContentId(contentId);
        setEdition(edition);
        setPatientId(patientId);
        // Only edition 1 maps to 60107; any other value, for example 0 or 2, falls through to
        // 60103.
        if (edition == 1) {
            setActId(60107);
        } else {
            setActId(60103);
        }
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getEdition() {
        return edition;
    }

    public void setEdition(int edition) {
        this.edition = edition;
    }


}
