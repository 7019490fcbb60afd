/*
 * Pairs a right's display name with its icon string, both null until set, behind plain accessors
 * and a toString that lists both.
 */
package com.fenrobex.user.module.mine.api.bean;

import java.io.Serializable;

/**
 * One right of a member service pack, shown with its icon.
 */
public class MemberRightsItemBean implements Serializable {

    private String rightsName;
    /**
     * Stored as the string received; nothing here loads it or checks its form.
     */
    private String icon;

    public String getRightsName() {
        return rightsName;
    }

    public void setRightsName(String rightsName) {
        this.rightsName = rightsName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "MemberRightsItemBean{" + "rightsName=" + rightsName +
                ", icon=" + icon + "}";
    }
}
