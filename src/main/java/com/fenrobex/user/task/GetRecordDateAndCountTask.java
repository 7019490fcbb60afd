/*
 * Asks the server how many days and how many records the logged-in patient has for the given
 * record type, and reports the outcome as a RetError. getRecordDateAndCount posts actId 10108 with
 * userType 1 and the type, then copies the reply envelope into the RespBean that doInBackground
 * supplied. On success the totals go in a Bundle set on the shared RetError.NONE instance, where
 * callers read them.
 */
package com.fenrobex.user.task;

import android.os.Bundle;
import android.text.TextUtils;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetRecordDateAndCountTask extends BaseAsyncTask<String, Void, RetError> {

	public GetRecordDateAndCountTask(int type) {
		this.type = type;
	}

	private int type;

	@Override
	protected RetError doInBackground(String... params) {

		RetError result = RetError.NONE;
		try {
			RespBean respbean = new RespBean();
			// respbean starts empty and is filled by copyFrom inside the call; the isSuccess check
			// below reads that copy.
			result = getRecordDateAndCount( respbean ,0,0);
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

	private RetError getRecordDateAndCount(RespBean respBean, int first, int count) {

		// Starts as ERROR, so an unsuccessful envelope leaves it unchanged. For example, a reply
		// with success false returns ERROR, and doInBackground passes that through instead of
		// mapping it to API_INTERFACE.
		RetError result = RetError.ERROR;

		try {

			JSONObject param = new JSONObject();
			param.put("actId", 10108);
			param.put("patientId", DataModule.getInstance().getLoginedUserId());
			param.put("userType", 1);
			param.put("type", type);

			String resp_string = HttpHelper.http_post("http://api.health-service.example/s", param.toString());

			// isEmpty treats both a null body and an empty body as a network failure.
			if (TextUtils.isEmpty(resp_string)) {
				result = RetError.NETWORK_ERROR;
				return result;
			}

			Gson gson = new Gson();

			RespBean responseBean = gson.fromJson(resp_string, RespBean.class);

			if (responseBean == null) {

				result = RetError.API_INTERFACE;
				return result;
			}

			MyUtils.showLog("", "记录总数   返回的数据 " + resp_string);
			respBean.copyFrom(responseBean);
			if (respBean.isSuccess()) {

				JSONObject jobj = new JSONObject(resp_string);

				// 记录天数和记录总数通过RetError.NONE的Bundle传回
				Bundle bundle = new Bundle();
				// Missing totals default to 0. "count" is read as an int but stored with putFloat,
				// so readers must use getFloat.
				bundle.putInt("date", jobj.optInt("totalDay", 0));
				bundle.putFloat("count", jobj.optInt("totalRecord", 0));
				RetError.NONE.setBundle(bundle);
				result=RetError.NONE;
				
				
			}

		} catch (Exception e) {

		}

		return result;
	}

}
