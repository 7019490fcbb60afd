/*
 * Request body with act id 21804 fixed in the constructor, sending the patient id through
 * BaseRequest and the friend's id in its own field.
 */
package com.fenrobex.user.module.health.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Asks for the health record (21804) of friendId as the patient patientId sees it.
 */
public class FetchHealthDocRequestBean extends BaseRequest {

    private int friendId;

    /**
     * Uses the base class's no-argument constructor, then its setters.
     */
    public FetchHealthDocRequestBean(int patientId, int friendId) {
        setActId(21804);
        setPatientId(patientId);
        this.friendId = friendId;
    }

    public int getFriendId() {
        return friendId;
    }
}
