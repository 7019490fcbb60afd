/*
 * Response body that carries the friends as FriendsBean records, on top of the fields inherited
 * from BaseRespone.
 */
package com.fenrobex.user.component.netim.bean;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.tyq.api.bean.FriendsBean;

import java.util.List;

/**
 * The friends list used to fill the IM user cache (10620).
 */
public class NimFriendsResponseBean extends BaseRespone {

    /**
     * Each record can be turned into an IM profile by NimUserBaseBean.copyFromFriendBean.
     */
    private List<FriendsBean> recordList;

    public List<FriendsBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<FriendsBean> recordList) {
        this.recordList = recordList;
    }
}
