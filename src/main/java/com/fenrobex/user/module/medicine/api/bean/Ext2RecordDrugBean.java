/*
 * Holds one imported drug-use record: patient, drug, date, time slot, dose, stage and remark, all
 * as nullable wrapper or String fields. Instances move between Android components as a Parcelable,
 * where writeToParcel and the Parcel constructor must handle the twelve fields in the same order.
 * clone gives a field-by-field copy, and toString prints only the fields that are set.
 */
package com.fenrobex.user.module.medicine.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * Description : 起居录用药记录 导入药品信息通用Bean
 */

public class Ext2RecordDrugBean implements Parcelable , Cloneable{

    private Integer id;//否	主键ID，服务端	Integer	（更新时必填，增加和查询时不需要）
    private Integer patientId;//患者ID	请求头带的patientId	Integer
    private Integer drugUseMode;//否	1：新设备使用记录 2：传统记录录入	Integer	1
    private Integer drugId;//否	药品id	Integer	8
    private String drugName;//否	药品名称	String	小米粒
    private String drugSpec;
    private String recordDate;//体检日期	String	2017-01-09
    private Integer time;//否	时间	Integer	0,1,2
    private String timeExtra;//其他时间
    private BigDecimal dose;//否	剂量	BigDecimal	1.00
    private Integer stage;//否	状态	Integer
    private String remark;//否	备注	String

    public Ext2RecordDrugBean() {
    }

    /**
     * Assigns all twelve fields directly with no checks, so any argument may be null and the
     * getters will return that null unchanged.
     */
    public Ext2RecordDrugBean(Integer id, Integer patientId, Integer drugUseMode, Integer drugId, String drugName, String drugSpec, String recordDate, Integer time, String timeExtra, BigDecimal dose, Integer stage, String remark) {
        this.id = id;
        this.patientId = patientId;
        this.drugUseMode = drugUseMode;
        this.drugId = drugId;
        this.drugName = drugName;
        this.drugSpec = drugSpec;
        this.recordDate = recordDate;
        this.time = time;
        this.timeExtra = timeExtra;
        this.dose = dose;
        this.stage = stage;
        this.remark = remark;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public Integer getDrugUseMode() {
        return drugUseMode;
    }

    public void setDrugUseMode(Integer drugUseMode) {
        this.drugUseMode = drugUseMode;
    }

    public Integer getDrugId() {
        return drugId;
    }

    public void setDrugId(Integer drugId) {
        this.drugId = drugId;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public String getTimeExtra() {
        return timeExtra;
    }

    public void setTimeExtra(String timeExtra) {
        this.timeExtra = timeExtra;
    }

    public BigDecimal getDose() {
        return dose;
    }

    public void setDose(BigDecimal dose) {
        this.dose = dose;
    }

    public Integer getStage() {
        return stage;
    }

    public void setStage(Integer stage) {
        this.stage = stage;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDrugSpec() {
        return drugSpec;
    }

    public void setDrugSpec(String drugSpec) {
        this.drugSpec = drugSpec;
    }

    @Override
    public String toString() {
    	// Appends a field only when it is non-null, so unset fields are left out entirely; for
    	// example, id=5 and drugName "A" with every other field null gives
    	// Ext2RecordDrugBean{id=5, drugName='A'}.
    	StringBuilder sb = new StringBuilder("Ext2RecordDrugBean{");

    	// id is the only field written without a leading ", "; each later field supplies its own
    	// separator.
    	if (null != id) {
			sb.append("id=").append(id);
		}
    	if (null != patientId) {
			sb.append(", patientId=").append(patientId);
		}
    	if (null != drugUseMode) {
			sb.append(", drugUseMode=").append(drugUseMode);
		}
    	if (null != drugId) {
			sb.append(", drugId=").append(drugId);
		}
    	if (null != drugName) {
			sb.append(", drugName='").append(drugName).append('\'');
		}
    	if (null != drugSpec) {
			sb.append(", drugSpec='").append(drugSpec).append('\'');
		}
    	if (null != recordDate) {
			sb.append(", recordDate='").append(recordDate).append('\'');
		}
    	if (null != time) {
			sb.append(", time=").append(time);
		}
    	if (null != timeExtra) {
			sb.append(", timeExtra='").append(timeExtra).append('\'');
		}
    	// BigDecimal.toString keeps the scale, so a dose of 1.00 prints as 1.00, not 1.
    	if (null != dose) {
			sb.append(", dose=").append(dose);
		}
    	if (null != stage) {
			sb.append(", stage=").append(stage);
		}
    	if (null != remark) {
			sb.append(", remark='").append(remark).append('\'');
		}

		sb.append('}');
        return sb.toString();
    }

    @Override
    protected Object clone() {
        Object o = null;
        /**
         * super.clone()を実行し、Objectクラスでcloneの実装を使う。
         * 必ずCloneNotSupportedExceptionをcatchすること。
         */
        try{
            o = super.clone();
        }catch(CloneNotSupportedException e){ e.printStackTrace();}
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.patientId);
        dest.writeValue(this.drugUseMode);
        dest.writeValue(this.drugId);
        dest.writeString(this.drugName);
        dest.writeString(this.drugSpec);
        dest.writeString(this.recordDate);
        dest.writeValue(this.time);
        dest.writeString(this.timeExtra);
        dest.writeSerializable(this.dose);
        dest.writeValue(this.stage);
        dest.writeString(this.remark);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; the casts work because
     * writeValue recorded each Integer's type.
     */
    protected Ext2RecordDrugBean(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.patientId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.drugUseMode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.drugId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.drugName = in.readString();
        this.drugSpec = in.readString();
        this.recordDate = in.readString();
        this.time = (Integer) in.readValue(Integer.class.getClassLoader());
        this.timeExtra = in.readString();
        // readSerializable returns null when writeSerializable was given a null dose.
        this.dose = (BigDecimal) in.readSerializable();
        this.stage = (Integer) in.readValue(Integer.class.getClassLoader());
        this.remark = in.readString();
    }

    /**
     * Android unmarshalling finds this public static field by the exact name CREATOR; without it,
     * reading the bean from a Parcel or Bundle fails.
     */
    public static final Creator<Ext2RecordDrugBean> CREATOR = new Creator<Ext2RecordDrugBean>() {
        @Override
        public Ext2RecordDrugBean createFromParcel(Parcel source) {
            return new Ext2RecordDrugBean(source);
        }

        @Override
        public Ext2RecordDrugBean[] newArray(int size) {
            return new Ext2RecordDrugBean[size];
        }
    };
}
