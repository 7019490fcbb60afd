/*
 * Plain holder for one trial report. It keeps the int dataId, the poster's avatar and username,
 * the report time, title, text and picture, all strings exactly as received. The class is not
 * Serializable, so unlike the address beans it cannot go into an intent as a Serializable extra.
 */
package com.fenrobex.user.module.shop.api.bean;

/**
 * 免费试用的试用报告
 */
public class FreeTrialReportBean {

    private int dataId;
    private String avatar;
    private String username;
    /**
     * Kept as received; nothing here parses or formats the time.
     */
    private String reportTime;
    private String reportName;
    private String report;
    /**
     * A single string, with no list of pictures.
     */
    private String pic;

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public String toString() {
        // Prints every field, so a log line shows the whole report text.
        return "FreeTrialReportBean{" +
                "dataId=" + dataId +
                ", avatar='" + avatar + '\'' +
                ", username='" + username + '\'' +
                ", reportTime='" + reportTime + '\'' +
                ", reportName='" + reportName + '\'' +
                ", report='" + report + '\'' +
                ", pic='" + pic + '\'' +
                '}';
    }
}
