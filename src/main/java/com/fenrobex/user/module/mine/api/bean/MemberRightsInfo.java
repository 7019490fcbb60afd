/*
 * Extends the membership summary with a list of MemberRightsItemBean entries.
 */
package com.fenrobex.user.module.mine.api.bean;

import java.util.List;

public class MemberRightsInfo extends MemberRightsBaseInfoBean {

    private List<MemberRightsItemBean> list;


    public MemberRightsInfo() {
        super();
    }

    public MemberRightsInfo(int count, String vipIcon, String vipName, String vipPackageName, String maturityTime,
                            List<MemberRightsItemBean> list) {
        super(count, vipIcon, vipName, vipPackageName, maturityTime);
        // Stores the caller's list reference itself, so later changes to that list show here; the
        // list may be null.
        this.list = list;
    }

    public List<MemberRightsItemBean> getList() {
        return list;
    }

    public void setList(List<MemberRightsItemBean> list) {
        this.list = list;
    }

    /**
     * Prints the list first, then the base fields, e.g. MemberRightsInfo{list=[]}
     * MemberRightsBaseInfoBean{count=0, ...}.
     */
    @Override
    public String toString() {
        return "MemberRightsInfo{" +
                "list=" + list +
                "} " + super.toString();
    }
}
