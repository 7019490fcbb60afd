/*
 * Describes one report's progress for display: a percentage, the int fields reportIcon and
 * errorRes, a name, an error tip and a status stage. setProgress is the only method that derives
 * anything: it sets reportStatus from the progress value. The constructors and setReportStatus
 * store a status directly.
 */
package com.fenrobex.user.module.health.bean;

public class ReportStatusBean {

	private int progress;
	private int reportIcon;
	private int errorRes;
	private String reportName;
	private String errorTips;
	private int reportStatus;

	public ReportStatusBean() {
		super();
	}

	/**
	 * Assigns progress directly, so reportStatus stays 0 here even for a progress of 80; call
	 * setProgress to derive it.
	 */
	public ReportStatusBean(int progress, int reportIcon, int errorRes,
			String reportName, String errorTips) {
		super();
		this.progress = progress;
		this.reportIcon = reportIcon;
		this.errorRes = errorRes;
		this.reportName = reportName;
		this.errorTips = errorTips;
	}
	
	public ReportStatusBean(int progress, int reportIcon, int errorRes,
			String reportName, String errorTips,int reportStatus) {
		super();
		this.progress = progress;
		this.reportIcon = reportIcon;
		this.errorRes = errorRes;
		this.reportName = reportName;
		this.errorTips = errorTips;
		this.reportStatus=reportStatus;
	}
	public int getProgress() {
		return progress;
	}

	/**
	 * Maps 0–19 to 1, 20–69 to 2 and 70–100 to 3; for example, 45 gives 2. A value below 0 or
	 * above 100 is still stored, but the previous reportStatus stays in place.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		if (progress>=0&&progress<20) {
			reportStatus=1;
		}else if (progress>=20&&progress<70) {
			reportStatus=2;
		}else if (progress>=70&&progress<=100) {
			reportStatus=3;
		}
	}

	public int getReportIcon() {
		return reportIcon;
	}

	public void setReportIcon(int reportIcon) {
		this.reportIcon = reportIcon;
	}

	public int getErrorRes() {
		return errorRes;
	}

	public void setErrorRes(int errorRes) {
		this.errorRes = errorRes;
	}

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public String getErrorTips() {
		return errorTips;
	}

	public void setErrorTips(String errorTips) {
		this.errorTips = errorTips;
	}

	public int getReportStatus() {
		return reportStatus;
	}

	public void setReportStatus(int reportStatus) {
		this.reportStatus = reportStatus;
	}

	@Override
	public String toString() {
		return "ReportStatusBean [progress=" + progress + ", reportIcon="
				+ reportIcon + ", errorRes=" + errorRes + ", reportName="
				+ reportName + ", errorTips=" + errorTips + ", reportStatus="
				+ reportStatus + "]";
	}

}
