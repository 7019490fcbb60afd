/*
 * One VIP flag, false until setIsVip(true); read it with isIsVip.
 */
package com.fenrobex.user.module.mine.api.bean;

public class MemberIsVipInfo {

    private boolean isVip;

    public boolean isIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }
}
