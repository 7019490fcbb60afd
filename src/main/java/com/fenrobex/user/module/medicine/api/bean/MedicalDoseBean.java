/*
 * Holds one dose entry for a medication record: the time slot, an optional free-text time, the
 * dose amount as text and a stage. Instances are Parcelable, so writeToParcel and the Parcel
 * constructor must handle the four fields in the same order. Lists of these beans make up the dose
 * list of MedicalRecordBeanV5.
 */
package com.fenrobex.user.module.medicine.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description : 服药数据剂量Bean
 */

public class MedicalDoseBean implements Parcelable {

    private Integer time;//否	时间	Integer	0,1,2
    private String timeExtra;//其他时间
    /**
     * The dose is kept as the text the caller supplied; nothing here parses or checks it as a
     * number.
     */
    private String dose;//否	剂量	String	1.00
    private Integer stage;//否	状态	Integer

    public MedicalDoseBean() {
    }

    public MedicalDoseBean(Integer time, String timeExtra, String dose, Integer stage) {
        this.time = time;
        this.timeExtra = timeExtra;
        this.dose = dose;
        this.stage = stage;
    }

    /**
     * Leaves timeExtra null. Use the four-argument constructor when a free-text time goes with the
     * slot.
     */
    public MedicalDoseBean(Integer time, String dose, Integer stage) {
        this.time = time;
        this.dose = dose;
        this.stage = stage;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public Integer getStage() {
        return stage;
    }

    public void setStage(Integer stage) {
        this.stage = stage;
    }

    public String getTimeExtra() {
        return timeExtra;
    }

    public void setTimeExtra(String timeExtra) {
        this.timeExtra = timeExtra;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the word null, so unlike the conditional
        // toString of Ext2RecordDrugBean, every field always appears.
        return "MedicalDoseBean{" +
                "time=" + time +
                ", timeExtra='" + timeExtra + '\'' +
                ", dose='" + dose + '\'' +
                ", stage=" + stage +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.time);
        dest.writeString(this.timeExtra);
        dest.writeString(this.dose);
        dest.writeValue(this.stage);
    }

    protected MedicalDoseBean(Parcel in) {
        this.time = (Integer) in.readValue(Integer.class.getClassLoader());
        this.timeExtra = in.readString();
        this.dose = in.readString();
        this.stage = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android rebuilds MedicalDoseBean objects from a Parcel through this field, looked up by the
     * exact name CREATOR.
     */
    public static final Parcelable.Creator<MedicalDoseBean> CREATOR = new Parcelable.Creator<MedicalDoseBean>() {
        @Override
        public MedicalDoseBean createFromParcel(Parcel source) {
            return new MedicalDoseBean(source);
        }

        @Override
        public MedicalDoseBean[] newArray(int size) {
            return new MedicalDoseBean[size];
        }
    };
}
