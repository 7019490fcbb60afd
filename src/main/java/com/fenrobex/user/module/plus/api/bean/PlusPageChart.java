/*
 * Extends Chart with one preformatted string of points. The value is passed through untouched, and
 * toString appends Chart's text after it.
 */
package com.fenrobex.user.module.plus.api.bean;

import com.fenrobex.user.common.bean.Chart;

/**
 * Sugar chart of the home page. datas holds the points already formatted for the chart template.
 */
public class PlusPageChart extends Chart {

    private String datas;

    public String getDatas() {
        return datas;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }

    @Override
    public String toString() {
        return "PlusPageChart{" +
                "datas=" + datas +
                "} " + super.toString();
    }
}
