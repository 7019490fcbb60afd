/*
 * Asks the server for the logged-in patient's health evaluation by posting a fixed actId, the user
 * id and count as "totalMedicalRemind". Both the request and the raw reply are logged before any
 * check. A null reply gives NETWORK_ERROR, a null or failed envelope gives API_INTERFACE, and any
 * exception gives ERROR. A success whose "evalueat" object parses gives NONE with an
 * EvaluationBean under "data" and the server message. A success without "evalueat" is an
 * API_INTERFACE error.
 */
package com.fenrobex.user.task;

import android.os.Bundle;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.EvaluationBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetHealthEvaluationReportTask extends
		BaseAsyncTask<String, Void, DDResult> {
	/**
	 * Sent as "totalMedicalRemind", fixed at construction.
	 */
	private int count;

	public GetHealthEvaluationReportTask(int count) {
		this.count = count;
	}

	private DDResult getHealthEvaluationReport() {
		DDResult result;
		try {
			JSONObject json = new JSONObject();
			json.put("actId", 20207);
			json.put("patientId", DataModule.getInstance()
					.getLoginedUserId());
			json.put("totalMedicalRemind", count);
			MyUtils.showLog("提交的数据  " + json.toString());
			String method = "http://api.service.example/s";
			String responseJsonString = HttpHelper.http_post(method,
					json.toString());
			// Logged before the null check, so a failed request is logged too.
			MyUtils.showLog("健康报告反馈数据  " + responseJsonString);
			if (responseJsonString == null) {
				result = DDResult.makeResult(RetError.NETWORK_ERROR);
			} else {
				Gson gson = new Gson();
				RespBean respBean = gson.fromJson(responseJsonString,
						RespBean.class);
				if (respBean == null) {
					result = DDResult.makeResult(RetError.API_INTERFACE);
				} else {
					if (respBean.isSuccess()) {
						JSONObject jsonObj = new JSONObject(
								responseJsonString);
						// If "evalueat" is present but not an object, getJSONObject throws and the
						// catch turns that into ERROR, not API_INTERFACE.
						if (jsonObj.has("evalueat")) {
							EvaluationBean bean = gson.fromJson(jsonObj
									.getJSONObject("evalueat").toString(),
									EvaluationBean.class);
							result = DDResult.makeResult(RetError.NONE);
							Bundle bundle = new Bundle();
							bundle.putParcelable("data", bean);
							result.setBundle(bundle);
							result.setErrorMessage(respBean.getErrMsg());
						} else {
							// Unlike the failed-envelope branch, no server message is attached
							// here.
							result = DDResult
									.makeResult(RetError.API_INTERFACE);
						}
					} else {
						result = DDResult.makeResult(
								RetError.API_INTERFACE,
								respBean.getErrMsg());
					}
				}
			}
		} catch (Exception e) {
			result = DDResult.makeResult(RetError.ERROR);
		}
		return result;
	}

	@Override
	protected DDResult doInBackground(String... params) {
		DDResult result;
		try {
			result = getHealthEvaluationReport();
		} catch (Exception e) {
			// Outer guard for anything escaping getHealthEvaluationReport, which already catches
			// Exception.
			result = DDResult.makeResult(RetError.ERROR);
		}
		return result;
	}

}
