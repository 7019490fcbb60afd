/*
 * Gathers the latest meal, drug, sport, body, blood pressure and lab values for the home page into
 * one flat bean of strings. Fields are read and written only through plain getters and setters.
 * The nested RecordStatus turns the status code of bloodFat or renalFunction into the name shown
 * to the user, so those two strings must first be parsed to an int.
 */
package com.fenrobex.user.module.plus.api.bean;

/**
 * Today's latest records shown on the home page, one group of fields per record kind. Values come
 * as strings; an empty value or "0" means no record. bloodFat and renalFunction hold a
 * RecordStatus code.
 */
public class PlusRecordBean {

    /**
     * calorie and calorieRecommend are separate strings, so comparing intake with the
     * recommendation needs both parsed first.
     */
    private String calorie;
    private String calorieRecommend;
    /**
     * The drug fields describe one drug record: its name, its time with extra time text, dose,
     * stage and use mode, all stored as given.
     */
    private String drugName;
    private String drugRecordTime;
    private String drugRecordTimeExtra;
    private String drugRecordDose;
    private String drugRecordStage;
    private String drugUseMode;
    /**
     * The sport start time and duration are stored as given, with no unit or format check.
     */
    private String sportName;
    private String sportRecordStartTime;
    private String sportRecordDuration;
    /**
     * height and weight are text, so any body measure computed from them must parse both first.
     */
    private String height;
    private String weight;
    /**
     * systolic and diastolic are kept apart and are never compared with each other here.
     */
    private String systolic;
    private String diastolic;
    private String hba1c;
    /**
     * To show the name, parse this string to an int and pass it to RecordStatus.getStatusName;
     * renalFunction works the same way.
     */
    private String bloodFat;
    private String renalFunction;
    private String pictures;

    /**
     * Status codes of the blood fat and renal function records: 0 no record, 1 normal, 2 abnormal.
     */
    public static final class RecordStatus {
        /**
         * The three codes are compile-time constants, which lets the switch in getStatusName use
         * them as case labels.
         */
        public static final int NONE = 0, NORMAL = 1, ABNORMAL = 2;
        /**
         * Display names for normal and abnormal; NONE has no name constant and maps to an empty
         * string.
         */
        public static final String NORMALNAME = "正常", ABNORMALNAME = "异常";

        /**
         * NONE gives an empty name, ABNORMAL its name, and any other code counts as normal.
         */
        public static String getStatusName(int status) {
            // getStatusName(0) gives "", and getStatusName(2) gives the abnormal name.
            // getStatusName(1), or any out-of-range code such as 7 or -1, falls to default and
            // gives the normal name, so an unknown code is shown as normal.
            switch (status) {
                case NONE:
                    return "";
                case ABNORMAL:
                    return ABNORMALNAME;
                default:
                    return NORMALNAME;
            }
        }
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getCalorieRecommend() {
        return calorieRecommend;
    }

    public void setCalorieRecommend(String calorieRecommend) {
        this.calorieRecommend = calorieRecommend;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDrugRecordTime() {
        return drugRecordTime;
    }

    public void setDrugRecordTime(String drugRecordTime) {
        this.drugRecordTime = drugRecordTime;
    }

    public String getDrugRecordTimeExtra() {
        return drugRecordTimeExtra;
    }

    public void setDrugRecordTimeExtra(String drugRecordTimeExtra) {
        this.drugRecordTimeExtra = drugRecordTimeExtra;
    }

    public String getDrugRecordDose() {
        return drugRecordDose;
    }

    public void setDrugRecordDose(String drugRecordDose) {
        this.drugRecordDose = drugRecordDose;
    }

    public String getDrugRecordStage() {
        return drugRecordStage;
    }

    public void setDrugRecordStage(String drugRecordStage) {
        this.drugRecordStage = drugRecordStage;
    }

    public String getDrugUseMode() {
        return drugUseMode;
    }

    public void setDrugUseMode(String drugUseMode) {
        this.drugUseMode = drugUseMode;
    }

    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public String getSportRecordStartTime() {
        return sportRecordStartTime;
    }

    public void setSportRecordStartTime(String sportRecordStartTime) {
        this.sportRecordStartTime = sportRecordStartTime;
    }

    public String getSportRecordDuration() {
        return sportRecordDuration;
    }

    public void setSportRecordDuration(String sportRecordDuration) {
        this.sportRecordDuration = sportRecordDuration;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSystolic() {
        return systolic;
    }

    public void setSystolic(String systolic) {
        this.systolic = systolic;
    }

    public String getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(String diastolic) {
        this.diastolic = diastolic;
    }

    public String getHba1c() {
        return hba1c;
    }

    public void setHba1c(String hba1c) {
        this.hba1c = hba1c;
    }

    public String getBloodFat() {
        return bloodFat;
    }

    public void setBloodFat(String bloodFat) {
        this.bloodFat = bloodFat;
    }

    public String getRenalFunction() {
        return renalFunction;
    }

    public void setRenalFunction(String renalFunction) {
        this.renalFunction = renalFunction;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    @Override
    public String toString() {
        // Prints all nineteen fields in declaration order, with null for any unset one.
        return "PlusRecordBean{" +
                "calorie=" + calorie +
                ", calorieRecommend=" + calorieRecommend +
                ", drugName=" + drugName +
                ", drugRecordTime=" + drugRecordTime +
                ", drugRecordTimeExtra=" + drugRecordTimeExtra +
                ", drugRecordDose=" + drugRecordDose +
                ", drugRecordStage=" + drugRecordStage +
                ", drugUseMode=" + drugUseMode +
                ", sportName=" + sportName +
                ", sportRecordStartTime=" + sportRecordStartTime +
                ", sportRecordDuration=" + sportRecordDuration +
                ", height=" + height +
                ", weight=" + weight +
                ", systolic=" + systolic +
                ", diastolic=" + diastolic +
                ", hba1c=" + hba1c +
                ", bloodFat=" + bloodFat +
                ", renalFunction=" + renalFunction +
                ", pictures=" + pictures +
                '}';
    }
}
