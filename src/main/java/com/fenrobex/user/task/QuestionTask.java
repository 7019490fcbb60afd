/*
 * Sends a new question from the logged-in patient to a doctor and reports the outcome as a
 * RetError. addQuestion converts the QuesionBean with WAPI.beanToJSONObject, posts it with actId
 * 21209, userType 1 and the doctor id, and copies the reply envelope into the RespBean from
 * doInBackground. addQuestion returns NONE for any readable reply, so doInBackground checks
 * isSuccess on the copy and turns a rejection into API_INTERFACE with errMsg.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.wapi.bean.QuesionBean;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class QuestionTask extends BaseAsyncTask<String, Void, RetError> {

	/**
	 * The doctor id is kept as a string and sent as a JSON string value.
	 */
	String _doctorId;
	QuesionBean _qb;

	public QuestionTask(String doctorId, QuesionBean qb) {
		_doctorId = doctorId;
		_qb = qb;
	}

	@Override
	protected RetError doInBackground(String... params) {

		// Stays ERROR if an exception below is swallowed.
		RetError result = RetError.ERROR;
		try {
			RespBean respbean = new RespBean();
			result = addQuestion(_doctorId, _qb, respbean);
			if (result == RetError.NONE) {
				if (respbean.isSuccess()) {
					result = RetError.NONE;
				} else {
					result = RetError.API_INTERFACE;
					result.setErrorMessage(respbean.errMsg);
				}
			}

		} catch (Exception e) {
		}
		return result;
	}

	private RetError addQuestion(String doctorId, QuesionBean qb, RespBean respbean) {

		RetError result = RetError.ERROR;
		try {

			Gson gson = new Gson();
			JSONObject param = new JSONObject();
			param.put("doctorId", doctorId);
			param.put("patientId", DataModule.getInstance().getLoginedUserId());
			param.put("userType", 1);
			param.put("question", WAPI.beanToJSONObject(qb));
			param.put("actId", 21209);
			MyUtils.showLog(param.toString());
			String resp_string = HttpHelper.http_post("http://api.health-service.example/s", param.toString());
			MyUtils.showLog("resp_string", resp_string);

			// 网络异常
			if (resp_string == null) {
				result = RetError.NETWORK_ERROR;
			} else {

				RespBean respbean_tmp = gson.fromJson(resp_string, RespBean.class);
				if (respbean_tmp == null) {
					result = RetError.API_INTERFACE;
				} else {
					respbean.copyFrom(respbean_tmp);
					// NONE here only means the reply was read; the caller judges the business
					// result from respbean.
					result = RetError.NONE;
				}

			}
		} catch (Exception e) {
			result = RetError.ERROR;

		}

		return result;
	}
}
