/*
 * Sends an UploadBean to the server for the logged-in user and returns the resulting file URL in a
 * DDResult bundle under "fileUrl". WAPI.beanToJSONObject turns the bean into a JSON object, which
 * is nested under "upload" in the request body. A reply counts as success only when the server's
 * flag is set and the reply also contains fileUrl. If either is missing, the result is
 * API_INTERFACE.
 */
package com.fenrobex.user.task;

import android.os.Bundle;

import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.wapi.bean.UploadBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class FileUploadTask extends BaseAsyncTask<String, Void, DDResult> {

	/**
	 * Set once by the constructor and read only by doInBackground.
	 */
	private UploadBean _uploadBean = null;

	public FileUploadTask(UploadBean uploadBean) {
		_uploadBean = uploadBean;
	}

	private DDResult do_file_upload_request(UploadBean uploadBean) {
		DDResult ret_status = null;

		try {
			JSONObject jsonobj = new JSONObject();
			jsonobj.put("actId", 10106);
			jsonobj.put("patientId", DataModule.getInstance().getLoginedUserId());
			jsonobj.put("userType", 1);
			// Logs the app's memory state just before the bean is serialised into the request
			// body.
			MyUtils.showMemory(MyApplication.getInstance());
			jsonobj.put("upload", WAPI.beanToJSONObject(uploadBean));
			String url = "http://api.health.example/s";
			String result = HttpHelper.http_post(url, jsonobj.toString());
			if (result == null) {
				ret_status = DDResult.makeResult(RetError.NETWORK_ERROR);
			} else {
				MyUtils.showLog(result);
				Gson gson = new Gson();
				RespBean respBean = gson.fromJson(result, RespBean.class);
				if (respBean == null) {
					ret_status = DDResult.makeResult(RetError.API_INTERFACE);
				} else {
					if (respBean.isSuccess()) {
						JSONObject json = new JSONObject(result);
						// A success flag without fileUrl is still treated as an interface error.
						// Callers that see NONE can therefore count on the bundle holding the key.
						if (json.has("fileUrl")) {
							ret_status = DDResult.makeResult(RetError.NONE);
							Bundle bundle = new Bundle();
							bundle.putString("fileUrl", json.optString("fileUrl"));
							ret_status.setBundle(bundle);
						} else {
							ret_status = DDResult.makeResult(RetError.API_INTERFACE);
						}
					} else {
						ret_status = DDResult.makeResult(
								RetError.API_INTERFACE, respBean.getErrMsg());
					}
				}
			}
		} catch (Exception e) {
			ret_status = DDResult.makeResult(RetError.ERROR);
		}
		return ret_status;
	}
	
	@Override
	protected DDResult doInBackground(String... params) {
		DDResult ret_status = null;

		try {
			ret_status = do_file_upload_request(_uploadBean);
		} catch (Exception e) {
			ret_status = DDResult.makeResult(RetError.ERROR);
		}

		return ret_status;
	}
}
