/*
 * Response body that lists the NimUserBean profiles found, on top of the fields inherited from
 * BaseRespone.
 */
package com.fenrobex.user.component.netim.bean;

import com.fenrobex.user.base.wapi.BaseRespone;

import java.util.List;

/**
 * Profiles for the accounts asked for in RequestNimInfoBean (60204).
 */
public class NimUserResponseBean extends BaseRespone {

    private List<NimUserBean> recordList;

    public List<NimUserBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<NimUserBean> recordList) {
        this.recordList = recordList;
    }
}
