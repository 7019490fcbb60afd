/*
 * Groups a membership flag with the list of ServicePackInfoBean entries. The list reference is
 * stored and returned as is, so a change made through either side is seen by both.
 */
package com.fenrobex.user.module.mine.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Membership benefit answer (act 150605): whether the patient is a member and the service packs.
 */
public class MembershipBenefitBean implements Serializable {

    /**
     * Defaults to false when never set, so an unset value reads as not a member.
     */
    private boolean vip;
    /**
     * Null until set, so readers must handle null as well as an empty list.
     */
    private List<ServicePackInfoBean> servicePackages;

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public List<ServicePackInfoBean> getServicePackages() {
        return servicePackages;
    }

    public void setServicePackages(List<ServicePackInfoBean> servicePackages) {
        this.servicePackages = servicePackages;
    }

    @Override
    public String toString() {
        return "MembershipBenefitBean{" + "vip=" + vip +
                ", servicePackages=" + servicePackages + "}";
    }
}
