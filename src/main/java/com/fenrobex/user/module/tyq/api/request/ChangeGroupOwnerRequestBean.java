/*
 * Ownership transfer request whose action number comes from the caller, unlike the member and name
 * requests in this package, which fix theirs. The full constructor adds the patient id from
 * GlobeConfig and stores the team id, both owner accounts and the leave choice unchanged. toString
 * prints these four fields, then the base class text.
 */
package com.fenrobex.user.module.tyq.api.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * @Description 转让群主(10610)
 * leave 为1时原群主退出群，为2时原群主留在群中
 */
public class ChangeGroupOwnerRequestBean extends BaseRequest {

    private String tid;
    private String owner;
    private String newowner;
    private int leave;

    /**
     * Sets neither the action number nor any field, so leave reads 0, which is neither 1 nor 2,
     * until set.
     */
    public ChangeGroupOwnerRequestBean() {
    }

    public ChangeGroupOwnerRequestBean(int actId, String tid, String owner, String newowner, int leave) {
        super(actId);
        // Taken from GlobeConfig at build time, not passed in.
        setPatientId(GlobeConfig.getPatientId());
        this.tid = tid;
        this.owner = owner;
        this.newowner = newowner;
        this.leave = leave;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getNewowner() {
        return newowner;
    }

    public void setNewowner(String newowner) {
        this.newowner = newowner;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    @Override
    public String toString() {
        return "ChangeGroupOwnerRequestBean{" +
                "tid='" + tid + '\'' +
                ", owner='" + owner + '\'' +
                ", newowner='" + newowner + '\'' +
                ", leave=" + leave +
                "} " + super.toString();
    }
}
