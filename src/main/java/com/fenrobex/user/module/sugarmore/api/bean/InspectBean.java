/*
 * Holds one inspection record with integer ids, a type and a doctor flag, text for name, file,
 * remark and time, and extends BaseBean. Accessors read and write fields directly, and compareTo
 * sorts records by recordTime in reverse text order.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import com.fenrobex.user.common.bean.BaseBean;

public class InspectBean extends BaseBean implements Comparable<InspectBean> {

    /**
     * 数据ID
     */
    private int dataId;
    /**
     * 记录类型
     */
    private int recordType;
    /**
     * 是否医生记录
     */
    private int recordIsDoctor;
    /**
     * 记录者id
     */
    private int recordRecorderId;
    /**
     * 记录病人id
     */
    private int recordPatientId;
    /**
     * 检查名称或检查类型
     */
    private String recordName;
    private String recordFile;
    /**
     * 备注
     */
    private String recordRemark;

    /**
     * Kept as text and compared as text by compareTo, so its format alone decides the sort order.
     */
    private String recordTime;

    /**
     * Returns 0 when no id was set, since the int fields have no null state; the same holds for
     * the other int getters.
     */
    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getRecordFile() {
        return recordFile;
    }

    public void setRecordFile(String recordFile) {
        this.recordFile = recordFile;
    }

    public String getRecordRemark() {
        return recordRemark;
    }

    public void setRecordRemark(String recordRemark) {
        this.recordRemark = recordRemark;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getRecordRecorderId() {
        return recordRecorderId;
    }

    public void setRecordRecorderId(int recordRecorderId) {
        this.recordRecorderId = recordRecorderId;
    }

    public int getRecordPatientId() {
        return recordPatientId;
    }

    public void setRecordPatientId(int recordPatientId) {
        this.recordPatientId = recordPatientId;
    }

    public int getRecordIsDoctor() {
        return recordIsDoctor;
    }

    public void setRecordIsDoctor(int recordIsDoctor) {
        this.recordIsDoctor = recordIsDoctor;
    }


    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    @Override
    public int compareTo(InspectBean other) {
        // Reverses String.compareTo on recordTime: "10:30" against "09:15" gives 1, negated to -1,
        // so the later text sorts first. A null recordTime on either object throws
        // NullPointerException.
        return 0 - this.getRecordTime().compareTo(other.getRecordTime());
    }
}
