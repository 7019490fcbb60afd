/*
 * Holds the parameters of a client version check: a version string, an integer version code and a
 * channel number, on top of the fields inherited from BaseRequest.
 */
package com.fenrobex.user.module.mine.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class ClientUpdateRequestBean extends BaseRequest {
    private String version;// 客户端版本号
    private int versionCode;// 客户端接口版本
    private int channel;// 渠道

    public ClientUpdateRequestBean() {
    }

    /**
     * Assigns the three fields directly; the inherited fields keep whatever the no-argument base
     * constructor gives them.
     */
    public ClientUpdateRequestBean(String version, int versionCode,
                                   int channel) {
        super();
        this.version = version;
        this.versionCode = versionCode;
        this.channel = channel;
    }

    /**
     * Takes patientId and doctorId first and actId last; the three ids go to base setters and the
     * rest go through this class's setters.
     */
    public ClientUpdateRequestBean(int patientId, int doctorId, String version, int versionCode,
                                   int channel, int actId) {
        super();
        super.setActId(actId);
        super.setPatientId(patientId);
        super.setDoctorId(doctorId);
        this.setVersion(version);
        this.setChannel(channel);
        this.setVersionCode(versionCode);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getVersion() {
        return version;
    }


    public int getVersionCode() {
        return versionCode;
    }

    public int getChannel() {
        return channel;
    }
}
