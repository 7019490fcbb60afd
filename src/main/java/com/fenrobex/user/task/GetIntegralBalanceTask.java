/*
 * Reads the logged-in patient's point balance by posting a fixed actId, the user id, doctorId 0
 * and userType 1. getIntegralBalance checks the reply in turn: empty or null gives NETWORK_ERROR,
 * a null envelope gives API_INTERFACE, and any exception gives ERROR. A successful envelope must
 * also carry "point" or the result is API_INTERFACE with the server message. On success the
 * balance is put as an int under "point" in the Bundle.
 */
package com.fenrobex.user.task;

import android.os.Bundle;
import android.text.TextUtils;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetIntegralBalanceTask extends BaseAsyncTask<String, Void, DDResult> {
	private DDResult getIntegralBalance()  {
		DDResult result;
		try {
            JSONObject json = new JSONObject();
            json.put("actId", 10301);
            json.put("patientId", DataModule.getInstance().getLoginedUserId());
            json.put("doctorId", 0);
            json.put("userType", 1);
			String method = "http://api.service.example/s";
			String responseJsonString = HttpHelper.http_post(method, json.toString());
			
			// Unlike the other tasks, an empty string is also treated as a network failure here,
			// not just null.
			if (TextUtils.isEmpty(responseJsonString)) {
				result = DDResult.makeResult(RetError.NETWORK_ERROR);
			} else {
				MyUtils.showLog("获取积分余额记录  "+responseJsonString);
				
				Gson gson = new Gson();
				RespBean respBean = gson.fromJson(responseJsonString, RespBean.class);
				if (respBean == null) {
					result = DDResult.makeResult(RetError.API_INTERFACE);
				} else {
					if(respBean.isSuccess()){
						JSONObject jsonOBj = new JSONObject(responseJsonString);
						// A success reply without "point" is reported as an error rather than as a
						// zero balance.
						if(jsonOBj.has("point")){
							Bundle bundle = new Bundle();
							// optInt coerces numeric strings and falls back to 0 otherwise, so
							// "point":"12" gives 12 and "point":"abc" gives 0.
							bundle.putInt("point", jsonOBj.optInt("point", 0));
							result = DDResult.makeResult(RetError.NONE);
							result.setBundle(bundle);
						}else{
							result = DDResult.makeResult(RetError.API_INTERFACE, respBean.getErrMsg());
						}
					}else{
						result = DDResult.makeResult(RetError.API_INTERFACE, respBean.getErrMsg());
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
			result = getIntegralBalance();
		} catch (Exception e) {
			result = DDResult.makeResult(RetError.ERROR);
		}
		return result;
	}
	
}
