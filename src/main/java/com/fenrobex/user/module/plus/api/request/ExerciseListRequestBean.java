/*
 * Request bean that adds an exercise type and a page number to BaseRequest, with a full
 * constructor and plain accessors.
 */
package com.fenrobex.user.module.plus.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * One page of the sport list of an exercise type.
 */
public class ExerciseListRequestBean extends BaseRequest {

    private int exerciseType;
    private int page;

    public ExerciseListRequestBean() {
    }

    /**
     * Gives only the action id to the parent constructor and sets the patient id with setPatientId
     * afterwards; the no-argument form leaves exerciseType and page at 0.
     */
    public ExerciseListRequestBean(int actId, int patientId, int exerciseType, int page) {
        super(actId);
        setPatientId(patientId);
        this.exerciseType = exerciseType;
        this.page = page;
    }

    public int getExerciseType() {
        return exerciseType;
    }

    public void setExerciseType(int exerciseType) {
        this.exerciseType = exerciseType;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public String toString() {
        return "ExerciseListRequestBean{" +
                "exerciseType=" + exerciseType +
                ", page=" + page +
                "} " + super.toString();
    }
}
