/*
 * Upload request for records read from a glucose meter, sent as a list of SugarValueBean together
 * with the device IMEI, MAC address, sensor number and version. It uses a different fixed code
 * from SgblRequestBean and holds the records directly rather than inside an UploadBean.
 */
package com.fenrobex.user.module.device.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;

import java.util.List;

/**
 * 上架血糖仪记录上传
 */
public class ShunganRecordUploadRequest extends BaseRequest {

    /**IMEI*/
    private String deviceImei;
    /**血糖仪MAC地址*/
    private String deviceAddress;
    /**发射序列号*/
    private String sensorNumber;
    /**版本号*/
    private String sugarDeviceVersion;
    /**记录集合*/
    private List<SugarValueBean> records;

    public ShunganRecordUploadRequest(){
        super(20216);
    }

    /**
     * Chaining to this() sets the fixed code before the fields. The list is stored as the same
     * reference, so changes the caller makes to it afterwards show up in this request.
     */
    public ShunganRecordUploadRequest(String deviceImei, String deviceAddress, String sensorNumber, String sugarDeviceVersion, List<SugarValueBean> records) {
        this();
        this.deviceImei = deviceImei;
        this.deviceAddress = deviceAddress;
        this.sensorNumber = sensorNumber;
        this.sugarDeviceVersion = sugarDeviceVersion;
        this.records = records;
    }

    public String getDeviceImei() {
        return deviceImei;
    }

    public void setDeviceImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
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

    public List<SugarValueBean> getRecords() {
        return records;
    }

    /**
     * The same reference rule as the constructor applies here, and a null list is stored as null.
     */
    public void setRecords(List<SugarValueBean> records) {
        this.records = records;
    }

    /**
     * Every record is printed through the list's own toString, so the text grows with the number
     * of records.
     */
    @Override
    public String toString() {
        return "ShunganRecordUploadRequest{" +
                "deviceImei='" + deviceImei + '\'' +
                ", deviceAddress='" + deviceAddress + '\'' +
                ", sensorNumber='" + sensorNumber + '\'' +
                ", sugarDeviceVersion='" + sugarDeviceVersion + '\'' +
                ", records=" + records +
                "} " + super.toString();
    }
}
