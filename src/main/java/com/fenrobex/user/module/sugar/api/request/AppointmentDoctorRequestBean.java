/*
 * Plain data holder for one doctor's profile, with the name, photo link, department, job title,
 * hospital and consultation figures. Unlike the request beans around it, it extends nothing and is
 * not Parcelable, so it holds no action id. Each field is read and written only through its getter
 * and setter pair.
 */
package com.fenrobex.user.module.sugar.api.request;

public class AppointmentDoctorRequestBean {

    /**
     * dataId, consultNum and isValid are primitive ints, so an unset value reads as 0 rather than
     * null.
     */
    private int dataId;
    private String name;
    private String headUrl;
    private int consultNum;
    /**
     * applauseRate is stored as text, like workYears, so any numeric use has to parse it first.
     */
    private String applauseRate;
    private String recommendReason;
    private String doctorAdvantage;
    private String department;
    private String jobName;
    private String jobLevel;
    private String hospital;
    private String workYears;
    private String workArea;
    /**
     * isValid is an int code, not a boolean, and this class does not interpret it.
     */
    private int isValid;

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getConsultNum() {
        return consultNum;
    }

    public void setConsultNum(int consultNum) {
        this.consultNum = consultNum;
    }

    public String getApplauseRate() {
        return applauseRate;
    }

    public void setApplauseRate(String applauseRate) {
        this.applauseRate = applauseRate;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public String getDoctorAdvantage() {
        return doctorAdvantage;
    }

    public void setDoctorAdvantage(String doctorAdvantage) {
        this.doctorAdvantage = doctorAdvantage;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobLevel() {
        return jobLevel;
    }

    public void setJobLevel(String jobLevel) {
        this.jobLevel = jobLevel;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getWorkYears() {
        return workYears;
    }

    public void setWorkYears(String workYears) {
        this.workYears = workYears;
    }

    public String getWorkArea() {
        return workArea;
    }

    public void setWorkArea(String workArea) {
        this.workArea = workArea;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    /**
     * Prints all fourteen fields for logging; String fields appear in single quotes, and a null
     * one prints as 'null'.
     */
    @Override
    public String toString() {
        return "AppointmentDoctorRequestBean{" +
                "dataId=" + dataId +
                ", name='" + name + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", consultNum=" + consultNum +
                ", applauseRate='" + applauseRate + '\'' +
                ", recommendReason='" + recommendReason + '\'' +
                ", doctorAdvantage='" + doctorAdvantage + '\'' +
                ", department='" + department + '\'' +
                ", jobName='" + jobName + '\'' +
                ", jobLevel='" + jobLevel + '\'' +
                ", hospital='" + hospital + '\'' +
                ", workYears='" + workYears + '\'' +
                ", workArea='" + workArea + '\'' +
                ", isValid=" + isValid +
                '}';
    }
}
