/*
 * Request body for changing one's own nickname in a group. It holds the group id, owner, account
 * id and new nick, while the act id and patient id belong to BaseRequest. The no-argument
 * constructor leaves every field unset so that setters can fill it later.
 */
package com.fenrobex.user.module.tyq.api.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * @Description 修改自己的群昵称(10611)
 */
public class UpdateTeamNickRequestBean extends BaseRequest {

    private String tid;
    private String owner;
    private String accid;
    private String nick;

    public UpdateTeamNickRequestBean() {
    }

    public UpdateTeamNickRequestBean(int actId, String tid, String owner, String accid, String nick) {
        super(actId);
        // Unlike the other values, the patient id is not a constructor argument. It is read from
        // GlobeConfig when the bean is built.
        setPatientId(GlobeConfig.getPatientId());
        this.tid = tid;
        this.owner = owner;
        this.accid = accid;
        this.nick = nick;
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

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    @Override
    public String toString() {
        return "UpdateTeamNickRequestBean{" +
                "tid='" + tid + '\'' +
                ", owner='" + owner + '\'' +
                ", accid='" + accid + '\'' +
                ", nick='" + nick + '\'' +
                "} " + super.toString();
    }
}
