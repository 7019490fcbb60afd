/*
 * Carries a day and a record kind for the exercise page; the one constructor hands both ids to the
 * parent and fixes date and type, which have getters only.
 */
package com.fenrobex.user.module.plus.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * The exercise page of one day: the day's date ("yyyy-MM-dd") and the kind of record asked for.
 */
public class GetExercisePageRequestBean extends BaseRequest {
    private String date;
    private int type;

    public GetExercisePageRequestBean(int actId, int patientId, String date, int type) {
        super(actId, patientId);
        this.date = date;
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public int getType() {
        return type;
    }
}
