/*
 * Holds a point balance, an integer sign value and two URL strings, one for point history and one
 * for point awards.
 */
package com.fenrobex.user.module.mine.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;

public class IntegralBalanceResponseBean extends BaseRespone {
    private int point;
    private int sign;

    /**
     * The field name starts with a capital letter while the setter parameter does not, so the
     * setter needs no this. to tell field from parameter.
     */
    private String PointHistoryUrl;

    public String getPointAwardUrl() {
        return pointAwardUrl;
    }

    public void setPointAwardUrl(String pointAwardUrl) {
        this.pointAwardUrl = pointAwardUrl;
    }

    /**
     * Declared after its accessors, which Java allows; it is an ordinary instance field like the
     * others.
     */
    private String pointAwardUrl;

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public String getPointHistoryUrl() {
        return PointHistoryUrl;
    }

    public void setPointHistoryUrl(String pointHistoryUrl) {
        PointHistoryUrl = pointHistoryUrl;
    }
}
