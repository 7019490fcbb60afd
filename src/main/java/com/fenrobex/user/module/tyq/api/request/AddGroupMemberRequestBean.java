/*
 * Member change request whose action number is fixed at 10606 by the no-argument constructor. The
 * full constructor chains to it, takes the patient id from GlobeConfig when the request is built,
 * and stores the six fields exactly as passed. toString prints these fields and then the base
 * class text.
 */
package com.fenrobex.user.module.tyq.api.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * @Description 添加(type 1)或移出(type 2)群成员(10606)
 * members 为成员的云信账号，magree 为是否需要被邀请人同意，msg 为附言
 */
public class AddGroupMemberRequestBean extends BaseRequest {

    private int type;
    private String tid;
    private String owner;
    /**
     * All member accounts travel in one string; how several are joined is left to the caller.
     */
    private String members;
    /**
     * Kept as text rather than a boolean, so the caller passes the exact value the server reads.
     */
    private String magree;
    private String msg;

    /**
     * Used alone, it sets only the action number; the patient id and all six fields stay at their
     * defaults until set.
     */
    public AddGroupMemberRequestBean() {
        super(10606);
    }

    public AddGroupMemberRequestBean(int type, String tid, String owner, String members, String magree, String msg) {
        this();
        // Read when the request is built, so a request made before the logged-in patient changes
        // keeps the earlier id.
        setPatientId(GlobeConfig.getPatientId());
        this.type = type;
        this.tid = tid;
        this.owner = owner;
        this.members = members;
        this.magree = magree;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public String getMagree() {
        return magree;
    }

    public void setMagree(String magree) {
        this.magree = magree;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "AddGroupMemberRequestBean{" +
                "type=" + type +
                ", tid='" + tid + '\'' +
                ", owner='" + owner + '\'' +
                ", members='" + members + '\'' +
                ", magree='" + magree + '\'' +
                ", msg='" + msg + '\'' +
                "} " + super.toString();
    }
}
