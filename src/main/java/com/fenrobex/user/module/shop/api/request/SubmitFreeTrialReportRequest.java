/*
 * Request submitting the user's report on a trial: the trial it belongs to, a title, the text and
 * the pictures. Its action id is fixed in the constructor.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * @Description 提交免费试用报告(15041006)，reportPic 为逗号分隔的图片地址
 */
public class SubmitFreeTrialReportRequest extends BaseRequest {

    /**
     * Stays 0 until set.
     */
    private int trialId;
    private String reportName;
    private String report;
    /**
     * One string holding every picture, joined by commas; for example two uploads give
     * "a.jpg,b.jpg". Nothing here splits or checks it.
     */
    private String reportPic;

    public SubmitFreeTrialReportRequest() {
        super(15041006);
    }

    public int getTrialId() {
        return trialId;
    }

    public void setTrialId(int trialId) {
        this.trialId = trialId;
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

    public String getReportPic() {
        return reportPic;
    }

    public void setReportPic(String reportPic) {
        this.reportPic = reportPic;
    }

    @Override
    public String toString() {
        return "SubmitFreeTrialReportRequest{" +
                "trialId=" + trialId +
                ", reportName='" + reportName + '\'' +
                ", report='" + report + '\'' +
                ", reportPic='" + reportPic + '\'' +
                "} " + super.toString();
    }
}
