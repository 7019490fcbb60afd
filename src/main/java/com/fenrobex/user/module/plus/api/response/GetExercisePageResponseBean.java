/*
 * Response bean with four kcal figures and the day's exercises on top of BaseRespone; it has
 * getters only.
 */
package com.fenrobex.user.module.plus.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.sport.api.bean.SportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The exercise page of one day: the kcal eaten, burnt by exercise, budgeted and left, and the day's exercises.
 */
public class GetExercisePageResponseBean extends BaseRespone {
    private int dietHeat;
    private int sportHeat;
    private int heat;
    private int leftHeat;
    private List<SportBean> sportBeanList;

    public int getDietHeat() {
        return dietHeat;
    }

    public int getSportHeat() {
        return sportHeat;
    }

    public int getHeat() {
        return heat;
    }

    public int getLeftHeat() {
        return leftHeat;
    }

    public List<SportBean> getSportBeanList() {
        // Returns a fresh empty list when the field is null, without storing it, so items added to
        // that list are lost and the next call returns another new list.
        return sportBeanList == null ? new ArrayList<SportBean>() : sportBeanList;
    }
}
