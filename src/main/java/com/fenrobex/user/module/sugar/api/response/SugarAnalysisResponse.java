package com.fenrobex.user.module.sugar.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.sugar.api.bean.SugarAnalysisRecord;

import java.util.List;

/**
 * Keeps its own errMsg field, which setErrMsg fills. getErrMsg returns it when set, else the base
 * one, which holds the message of the server's reply.
 */
public class SugarAnalysisResponse extends BaseRespone {
	private String endDate;
	private int rate;
	/**
	 * Separate from the message stored in the base response. Transient, so that the reply's errMsg
	 * fills the base one and Gson does not refuse the class for declaring errMsg twice.
	 */
	private transient String errMsg;
	private List<SugarAnalysisRecord> list;
	private String startDate;
	private int recordCnt;

	public SugarAnalysisResponse() {
	}

	/**
	 * Takes two messages. errMsg goes to the base together with errCode, while errMsg1 fills this
	 * class's field and is what getErrMsg returns when not null. The dates are kept as given, with
	 * no parsing.
	 */
	public SugarAnalysisResponse(String errMsg, int errCode, String endDate, int rate, String errMsg1, List<SugarAnalysisRecord> list, String startDate, int recordCnt) {
		super(errMsg, errCode);
		this.endDate = endDate;
		this.rate = rate;
		this.errMsg = errMsg1;
		this.list = list;
		this.startDate = startDate;
		this.recordCnt = recordCnt;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	@Override
	public String getErrMsg() {
		return errMsg != null ? errMsg : super.getErrMsg();
	}

	@Override
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public List<SugarAnalysisRecord> getList() {
		return list;
	}

	public void setList(List<SugarAnalysisRecord> list) {
		this.list = list;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public int getRecordCnt() {
		return recordCnt;
	}

	public void setRecordCnt(int recordCnt) {
		this.recordCnt = recordCnt;
	}

	@Override
	public String toString() {
		return "SugarAnalysisResponse{" +
				"endDate='" + endDate + '\'' +
				", rate=" + rate +
				", errMsg='" + errMsg + '\'' +
				", list=" + list +
				", startDate='" + startDate + '\'' +
				", recordCnt=" + recordCnt +
				"} " + super.toString();
	}
}
