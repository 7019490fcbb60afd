/*
 * Posts one BloodBean record for the logged-in patient and turns the outcome into a RetError.
 * doInBackground makes an empty RespBean, and addHba1cRecord builds the JSON body, posts it, and
 * fills that RespBean from the reply. The code that addHba1cRecord returns is what the task
 * yields.
 */
package com.fenrobex.user.task;

import android.text.TextUtils;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.BloodBean;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AddBPRecordTask extends BaseAsyncTask<String, Void, RetError> {
	private BloodBean bloodBean;

	public AddBPRecordTask(BloodBean bloodBean) {
		this.bloodBean = bloodBean;
	}

	/**
	 * The result is NONE when the reply reports success and SERVER_ERROR, with the server's
	 * errMsg, when it reports failure. It is API_INTERFACE when Gson gives null, NETWORK_ERROR
	 * when the reply is null or empty, and ERROR when any step throws.
	 */
	private RetError addHba1cRecord(RespBean resp) {
		RetError ret;
		try {
			Gson gson = new Gson();
			JSONObject jo = new JSONObject();
			jo.put("actId", 20602);
			jo.put("patientId", DataModule.getInstance().getLoginedUserId());
			// bloodBean goes in as a JSON string value, not as a nested object.
			jo.put("blood", gson.toJson(bloodBean));
			String jsonRet = HttpHelper.http_post("http://api.healthapp.example/s",
					jo.toString());
			if (!TextUtils.isEmpty(jsonRet)) {
				MyUtils.showLog("添加血压记录  " + jsonRet);
				RespBean ret4Json = gson.fromJson(jsonRet, RespBean.class);
				if (ret4Json != null) {
					resp.copyFrom(ret4Json);
					if (resp.isSuccess()) {
						ret = RetError.NONE;
					} else {
						// The message is set on the SERVER_ERROR constant itself, which every
						// caller shares.
						RetError.SERVER_ERROR.setErrorMessage(resp.getErrMsg());
						ret = RetError.SERVER_ERROR;
					}
				} else {
					ret = RetError.API_INTERFACE;
				}
			} else {
				ret = RetError.NETWORK_ERROR;
			}

		} catch (Exception e) {
			ret = RetError.ERROR;
		}
		return ret;
	}

	@Override
	protected RetError doInBackground(String... params) {
		// Exceptions below are swallowed, so the last code assigned is returned.
		RetError ret = RetError.ERROR;
		try {
			RespBean respinfo = new RespBean();
			ret = addHba1cRecord(respinfo);
			if (ret == RetError.NONE) {
				if (respinfo.isSuccess()) {
					ret = RetError.NONE;
				} else {
					ret = RetError.API_INTERFACE;
					ret.setErrorMessage(respinfo.errMsg);
				}
			}
		} catch (Exception e) {
		}
		return ret;
	}
}
