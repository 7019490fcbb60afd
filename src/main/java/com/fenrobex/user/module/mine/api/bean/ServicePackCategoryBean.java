/*
 * Pairs an int report type with its display name for one category choice, with plain accessors and
 * a two-field toString.
 */
package com.fenrobex.user.module.mine.api.bean;

import java.io.Serializable;

/**
 * One service-pack category of the healthy evaluation screen.
 */
public class ServicePackCategoryBean implements Serializable {

    /**
     * 0 when never set, and no range is enforced, so callers comparing it against known types must
     * allow any int.
     */
    private int reportType;
    private String typeName;

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String toString() {
        return "ServicePackCategoryBean{" + "reportType=" + reportType +
                ", typeName=" + typeName + "}";
    }
}
