/*
 * Request body whose act id is fixed by the constructor. Everything else is set field by field
 * before sending: account data (username, mobile, password, verify code), a type, a channel, and
 * the device identifiers uuid, imei and imsi. String fields left unset stay null, and int fields
 * left unset stay 0.
 */
package com.fenrobex.user.module.register.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Registers a patient with mobile, password and verify code (act 20101).
 */
public class RegisterRequestBean extends BaseRequest {

    private String username;
    private String mobile;
    private String password;
    private String verify;
    /**
     * Sent exactly as set, or 0 when never set; nothing here gives its values a meaning.
     */
    private int type;
    private int channel;
    /**
     * The three device identifiers are independent, and nothing here requires any of them, so each
     * may be left null.
     */
    private String uuid;
    private String imei;
    private String imsi;

    public RegisterRequestBean() {
        super(20101);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    @Override
    public String toString() {
        return "RegisterRequestBean{" + "username=" + username +
                ", mobile=" + mobile +
                ", password=" + password +
                ", verify=" + verify +
                ", type=" + type +
                ", channel=" + channel +
                ", uuid=" + uuid +
                ", imei=" + imei +
                ", imsi=" + imsi + "}";
    }
}
