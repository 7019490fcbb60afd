/*
 * Rename request: the no-argument constructor fixes the action number. The three-argument
 * constructor chains to it, adds the current patient id from GlobeConfig, and stores the team id,
 * new name and owner account as given, with no trimming or empty check.
 */
package com.fenrobex.user.module.tyq.api.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * @Description 修改群名称(10608)
 */
public class EditTeamInfoRequestBean extends BaseRequest {

    private String tid;
    private String tname;
    private String owner;

    /**
     * Used alone, it leaves the patient id and all three fields at their defaults until the
     * setters run.
     */
    public EditTeamInfoRequestBean() {
        super(10608);
    }

    public EditTeamInfoRequestBean(String tid, String tname, String owner) {
        this();
        setPatientId(GlobeConfig.getPatientId());
        this.tid = tid;
        this.tname = tname;
        this.owner = owner;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * Ends with super.toString(), so whatever BaseRequest prints follows these three fields.
     */
    @Override
    public String toString() {
        return "EditTeamInfoRequestBean{" +
                "tid='" + tid + '\'' +
                ", tname='" + tname + '\'' +
                ", owner='" + owner + '\'' +
                "} " + super.toString();
    }
}
