/*
 * Plain serializable record of client, device and location facts that the init request carries to
 * the server. Every field is set and read one by one through its setter and getter; nothing here
 * checks or derives a value. The answer to this request arrives as a ServerInitBean.
 */
package com.fenrobex.user.module.login.api.bean;

import java.io.Serializable;

/**
 * Client and device facts sent with the client init request (act 100201).
 */
public class ClientInitBean implements Serializable {

    /**
     * A text identifier for the client, stored as the caller provides it.
     */
    private String uuid;
    private String os;
    /**
     * An int flag with no range check; setIsfirst accepts any value and leaves 0 when it is never
     * called.
     */
    private int isfirst;
    /**
     * Free text kept apart from provinceName and cityName; none of the three is derived from
     * another here.
     */
    private String location;
    private String provinceName;
    private String cityName;
    /**
     * The channel as a number; 0 when never set, which is then sent as 0.
     */
    private int channel;
    /**
     * The phone number as plain text, with no format check here.
     */
    private String mobile;
    /**
     * The dictionary serial the client holds; ServerInitBean answers with its own dicsn together
     * with a dictag.
     */
    private int dicsn;
    /**
     * The version name is the readable text and versionCode the integer; both are stored exactly
     * as given.
     */
    private String versionName;
    private int versionCode;
    /**
     * An int level, stored apart from the text versionrelease.
     */
    private int sdk;
    /**
     * Brand, device and versionrelease are free text, copied in without any normalisation.
     */
    private String brand;
    private String device;
    private String versionrelease;
    /**
     * Width and height are plain ints; no unit or orientation conversion happens here, so they go
     * out as measured by the caller.
     */
    private int width;
    private int height;
    /**
     * Device and SIM identifiers as text; either may stay null when the caller cannot supply them.
     */
    private String imei;
    private String imsi;
    /**
     * The network type as text, with no fixed set of values enforced here.
     */
    private String nettype;
    /**
     * User agent text, stored as given.
     */
    private String ua;
    /**
     * Client serial as text, unrelated to the int dicsn.
     */
    private String clientsn;
    /**
     * Push token text; null until setDeviceTokens is called.
     */
    private String deviceTokens;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public int getIsfirst() {
        return isfirst;
    }

    public void setIsfirst(int isfirst) {
        this.isfirst = isfirst;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getDicsn() {
        return dicsn;
    }

    public void setDicsn(int dicsn) {
        this.dicsn = dicsn;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getSdk() {
        return sdk;
    }

    public void setSdk(int sdk) {
        this.sdk = sdk;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getVersionrelease() {
        return versionrelease;
    }

    public void setVersionrelease(String versionrelease) {
        this.versionrelease = versionrelease;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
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

    public String getNettype() {
        return nettype;
    }

    public void setNettype(String nettype) {
        this.nettype = nettype;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getClientsn() {
        return clientsn;
    }

    public void setClientsn(String clientsn) {
        this.clientsn = clientsn;
    }

    public String getDeviceTokens() {
        return deviceTokens;
    }

    public void setDeviceTokens(String deviceTokens) {
        this.deviceTokens = deviceTokens;
    }

    @Override
    public String toString() {
        // Prints every field with its value, including mobile, imei, imsi and deviceTokens, so any
        // log of this object contains them.
        return "ClientInitBean{" +
                "uuid=" + uuid + ", " +
                "os=" + os + ", " +
                "isfirst=" + isfirst + ", " +
                "location=" + location + ", " +
                "provinceName=" + provinceName + ", " +
                "cityName=" + cityName + ", " +
                "channel=" + channel + ", " +
                "mobile=" + mobile + ", " +
                "dicsn=" + dicsn + ", " +
                "versionName=" + versionName + ", " +
                "versionCode=" + versionCode + ", " +
                "sdk=" + sdk + ", " +
                "brand=" + brand + ", " +
                "device=" + device + ", " +
                "versionrelease=" + versionrelease + ", " +
                "width=" + width + ", " +
                "height=" + height + ", " +
                "imei=" + imei + ", " +
                "imsi=" + imsi + ", " +
                "nettype=" + nettype + ", " +
                "ua=" + ua + ", " +
                "clientsn=" + clientsn + ", " +
                "deviceTokens=" + deviceTokens + '}';
    }
}
