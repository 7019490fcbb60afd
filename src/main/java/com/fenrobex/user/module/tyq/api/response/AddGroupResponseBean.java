/*
 * Response to the group-creation call: the common fields of BaseRespone plus the tid of the new
 * group. toString puts the tid ahead of the parent's text.
 */
package com.fenrobex.user.module.tyq.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;

/**
 * 创建群(10605)的返回，tid 为新群的云信群id
 */
public class AddGroupResponseBean extends BaseRespone {

    private String tid;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    @Override
    public String toString() {
        return "AddGroupResponseBean{" +
                "tid='" + tid + '\'' +
                "} " + super.toString();
    }
}
