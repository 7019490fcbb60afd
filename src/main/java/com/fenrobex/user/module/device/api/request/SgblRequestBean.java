/*
 * Upload request for glucose meter records: an UploadBean carries the records, and the device
 * IMEI, sensor number, device version and MAC address identify their source. Every constructor
 * goes through the no-arg one, which fixes the base code. The upload-only constructor leaves the
 * four device strings null until their setters are called.
 */
package com.fenrobex.user.module.device.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.common.bean.UploadBean;

/**
 * 上架血糖仪记录上传
 */
public class SgblRequestBean extends BaseRequest {

    /**上传参数*/
    private UploadBean upload;
    /**IMEI*/
    private String deviceImei;
    /**发射序号*/
    private String sensorNumber;
    /**版本号*/
    private String sugarDeviceVersion;
    /**血糖仪mac地址*/
    private String deviceAddress;

    public SgblRequestBean(){
        super(20213);
    }

    /**
     * Going through this() first means setUpload runs after the base code is set.
     */
    public SgblRequestBean(UploadBean upload) {
        this();
        setUpload(upload);
    }

    public UploadBean getUpload() {
        return upload;
    }

    public void setUpload(UploadBean upload) {
        this.upload = upload;
    }

    public String getDeviceImei() {
        return deviceImei;
    }

    public void setDeviceImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }

    public String getSensorNumber() {
        return sensorNumber;
    }

    public void setSensorNumber(String sensorNumber) {
        this.sensorNumber = sensorNumber;
    }

    public String getSugarDeviceVersion() {
        return sugarDeviceVersion;
    }

    public void setSugarDeviceVersion(String sugarDeviceVersion) {
        this.sugarDeviceVersion = sugarDeviceVersion;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    @Override
    public String toString() {
        return "SgblRequestBean{" +
                "upload=" + upload +
                ", deviceImei='" + deviceImei + '\'' +
                ", sensorNumber='" + sensorNumber + '\'' +
                ", sugarDeviceVersion='" + sugarDeviceVersion + '\'' +
                "} " + super.toString();
    }
}
