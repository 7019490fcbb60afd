/*
 * Fetches blood sugar statistics for the logged-in user between two dates. getSugarStatictics
 * posts the patient id with startTime and endTime. It returns early when there is no response, an
 * unreadable envelope or a failed one. On success it maps "sugarStatisticsBean" to a
 * SugarStatisticsBean and returns it under "data"; every other path ends at ERROR.
 */
package com.fenrobex.user.task;

import android.os.Bundle;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.SugarStatisticsBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetSugarStaticticsTask extends
		BaseAsyncTask<String, Void, DDResult> {

	/**
	 * Both date strings are sent as given, with no parsing or ordering check.
	 */
	private	String	startDate;
	private	String	endDate;

	public GetSugarStaticticsTask(String startDate,String endDate) {
		this.startDate=startDate;
		this.endDate=endDate;
	}

	@Override
	protected DDResult doInBackground(String... params) {
		DDResult result;
		try {

			result = getSugarStatictics();

		} catch (Exception e) {
			result = DDResult.makeResult(RetError.ERROR);
		}
		return result;
	}

	private DDResult getSugarStatictics() {
		try {

			JSONObject jo = new JSONObject();

			jo.put("actId", 20209);
			jo.put("patientId", DataModule.getInstance().getLoginedUserId());
			jo.put("startTime", startDate);
			jo.put("endTime", endDate);

			MyUtils.showLog("提交的数据  " + jo.toString());

			String jstr = HttpHelper.http_post("http://api.healthapp.example/s",
					jo.toString());

			// This runs before the null check, so a missing response is logged as "null".
			MyUtils.showLog("血糖统计反馈数据  "+jstr);

			DDResult result;

			if (jstr == null) {
				return DDResult.makeResult(RetError.NETWORK_ERROR);
			}
			Gson gson = new Gson();
			RespBean baseBean = gson.fromJson(jstr, RespBean.class);
			if (baseBean == null) {
				return DDResult.makeResult(RetError.API_INTERFACE);
			}
			if (!baseBean.isSuccess()) {
				return DDResult.makeResult(RetError.API_INTERFACE,
						baseBean.getErrMsg());
			}

			JSONObject jb = new JSONObject(jstr);
			// A successful response without this key falls out of the try and returns ERROR, not
			// NONE.
			if (jb.has("sugarStatisticsBean")) {
				SugarStatisticsBean bean = gson.fromJson(jb
						.getJSONObject("sugarStatisticsBean").toString(),
						SugarStatisticsBean.class);

				result = DDResult.makeResult(RetError.NONE);
				Bundle bundle = new Bundle();
				bundle.putParcelable("data", bean);
				result.setBundle(bundle);
				result.setErrorMessage(baseBean.getErrMsg());
				return result;
			}
		} catch (Exception e) {

		}

		// Reached both when "sugarStatisticsBean" is missing and after a swallowed exception.
		return DDResult.makeResult(RetError.ERROR);
	}

}
