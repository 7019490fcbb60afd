/*
 * Holds the doctor data for the appointment page, read through getters. It is nested inside
 * OnlineAppointDoctorBean next to the list of recent consultations, and implementing Serializable
 * lets it be serialized together with that parent.
 */
package com.fenrobex.user.module.sugar.api.bean;

import java.io.Serializable;

/**
 * The doctor shown at the top of the online appointment page: photo, title line, tags, consult
 * count, applause rate, recommend reasons (comma separated) and skills.
 */
public class DoctorAppointmentBean implements Serializable {

    /**
     * The doctor's record id; stays 0 until set.
     */
    private int dataId;
    private String name;
    private String headUrl;
    /**
     * An int count, while applauseRate below is text shown as received, for example "98%".
     */
    private int consultNum;
    private String applauseRate;
    /**
     * Several reasons in one string separated by commas, so "a,b" holds two; splitting is left to
     * the reader.
     */
    private String recommendReason;
    private String doctorAdvantage;
    private String department;
    private String jobName;
    private String jobLevel;
    private String hospital;
    /**
     * Text rather than a number, so it is kept exactly as received.
     */
    private String workYears;
    private String workArea;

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
}
