/*
 * Response that wraps a single SugarStatisticsBean beside the BaseRespone fields; the getter
 * returns the stored object itself, or null if none was set.
 */
package com.fenrobex.user.module.sugar.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.sugar.api.bean.SugarStatisticsBean;

public class SugarStatisticsValueResponeBean extends BaseRespone {

    private SugarStatisticsBean sugarStatisticsBean;

    public SugarStatisticsBean getSugarStatisticsBean() {
        return sugarStatisticsBean;
    }

    public void setSugarStatisticsBean(SugarStatisticsBean sugarStatisticsBean) {
        this.sugarStatisticsBean = sugarStatisticsBean;
    }
}
