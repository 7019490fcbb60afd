/*
 * Serializable holder for a single list of FoodRecoredReBean entries, stored under breakfastData.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import com.fenrobex.user.module.plus.api.bean.FoodRecoredReBean;

import java.io.Serializable;
import java.util.List;

public class FoodSelectedBean implements Serializable {
    /**
     * The getter returns this same list, so callers who change it change the bean; it stays null
     * until set.
     */
    private List<FoodRecoredReBean> breakfastData;

    public List<FoodRecoredReBean> getBreakfastData() {
        return breakfastData;
    }

    public void setBreakfastData(List<FoodRecoredReBean> breakfastData) {
        this.breakfastData = breakfastData;
    }
}
