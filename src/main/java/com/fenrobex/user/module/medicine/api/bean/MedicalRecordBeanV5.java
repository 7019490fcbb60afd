/*
 * Holds one medication record: the drug, its date and remark, how it was entered, and a list of
 * MedicalDoseBean entries for the individual doses. It keeps two ids, recordId and dataId, and
 * each getter falls back to the other when its own value is 0, so callers get a usable id
 * whichever one was filled in.
 */
package com.fenrobex.user.module.medicine.api.bean;

import java.util.List;

/**
 * Description : 服药记录Bean
 */

public class MedicalRecordBeanV5 {

    private int recordId;//保存服务端返回的id
    private int dataId;//服务端同步过来得id
    private int drugId;//药品ID
    private String drugName;//药品名称
    private String recordDate;//服药日期
    private String remark;//服药备注
    private int drugUseMode;//药品记录入口	0-其他，1-手动添加药品，2-体检报告，3-运动硬件设备，4-动态血糖，5-电子称，6-家长建议，9-在线问诊，99-其他
    private List<MedicalDoseBean> recordDrugRelList;//服药数据剂量

    private String drugSpec;// 药品规格

    public MedicalRecordBeanV5() {
    }

    /**
     * drugSpec is not a constructor parameter, so it stays null until setDrugSpec is called.
     */
    public MedicalRecordBeanV5(int recordId, int dataId, int drugId, String recordDate, String remark, String drugName, int drugUseMode, List<MedicalDoseBean> recordDrugRelList) {
        this.recordId = recordId;
        this.dataId = dataId;
        this.drugId = drugId;
        this.recordDate = recordDate;
        this.remark = remark;
        this.drugName = drugName;
        this.drugUseMode = drugUseMode;
        this.recordDrugRelList = recordDrugRelList;
    }

    /**
     * Leaves recordId at 0, so getRecordId returns dataId until setRecordId is called.
     */
    public MedicalRecordBeanV5(int dataId, int drugId, String recordDate, String remark, String drugName, int drugUseMode, List<MedicalDoseBean> recordDrugRelList) {
        this.dataId = dataId;
        this.drugId = drugId;
        this.recordDate = recordDate;
        this.remark = remark;
        this.drugName = drugName;
        this.drugUseMode = drugUseMode;
        this.recordDrugRelList = recordDrugRelList;
    }

    public String getDrugSpec() {
        return drugSpec;
    }

    public void setDrugSpec(String drugSpec) {
        this.drugSpec = drugSpec;
    }

    public int getRecordId() {
        // Zero means not set. With recordId 0 and dataId 42, this returns 42; with recordId 7, it
        // returns 7 whatever dataId holds.
        return 0==recordId ? dataId:recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getDataId() {
        // Mirrors getRecordId. If only one id is set, both getters return it; if both are 0, both
        // getters return 0.
        return 0==dataId ? recordId:dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public int getDrugId() {
        return drugId;
    }

    public void setDrugId(int drugId) {
        this.drugId = drugId;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public int getDrugUseMode() {
        return drugUseMode;
    }

    public void setDrugUseMode(int drugUseMode) {
        this.drugUseMode = drugUseMode;
    }

    public List<MedicalDoseBean> getRecordDrugRelList() {
        // Returns the stored list itself, so adding or removing doses through it changes this
        // record's list.
        return recordDrugRelList;
    }

    public void setRecordDrugRelList(List<MedicalDoseBean> recordDrugRelList) {
        this.recordDrugRelList = recordDrugRelList;
    }

    @Override
    public String toString() {
        // Prints the raw id fields, not the getter results, so an unset id shows as 0 here even
        // when its getter would return the other id.
        return "MedicalRecordBeanV5{" +
                "recordId=" + recordId +
                ", dataId=" + dataId +
                ", drugId=" + drugId +
                ", recordDate='" + recordDate + '\'' +
                ", remark='" + remark + '\'' +
                ", drugName='" + drugName + '\'' +
                ", drugUseMode=" + drugUseMode +
                ", recordDrugRelList=" + recordDrugRelList +
                '}';
    }
}
