/*
 * Fetches one page of doctors for the logged-in user, filtered by a type value, and returns them
 * in a DDResult bundle under the key "list". getDoctorList posts page, type and patient id, then
 * checks the success flag through RespBean. It then parses the same reply text again as a
 * JSONObject to pull out recordList and turn it into DoctorBean objects with Gson. doInBackground
 * turns any exception that escapes into ERROR.
 */
package com.fenrobex.user.task;

import android.os.Bundle;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.DoctorBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorListTask extends BaseAsyncTask<String, Void, DDResult> {

	/**
	 * Page and type are sent exactly as given, with no range check.
	 */
	int _page;
	int _type;

	public DoctorListTask(int page,int type) {
		_page = page;
		_type = type;
	}

	private DDResult getDoctorList() {
		DDResult ret_status;

		try {
			JSONObject jsonobj = new JSONObject();
			jsonobj.put("page", _page);
			jsonobj.put("type", _type);
			jsonobj.put("patientId", DataModule.getInstance().getLoginedUserId());
			jsonobj.put("actId", 21205);
			MyUtils.showLog(" 获取医生列表 " + jsonobj.toString());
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
						ret_status = DDResult.makeResult(RetError.NONE);
						// The list is created before recordList is looked up. A successful reply
						// without that key, or with an empty array, therefore still puts an empty
						// list under "list".
						ArrayList<DoctorBean> itemsDoctor = new ArrayList<DoctorBean>();
						JSONObject json = new JSONObject(result);
						if (json.has("recordList")) {
							JSONArray array = json.getJSONArray("recordList");
							if (array != null) {
								// The anonymous TypeToken subclass keeps the generic element type,
								// so Gson builds DoctorBean items rather than untyped maps.
								Type listType = new TypeToken<ArrayList<DoctorBean>>() {
								}.getType();
								List<DoctorBean> items = gson.fromJson(array.toString(), listType);
								if (items != null)
									itemsDoctor.addAll(items);
							}
						}
						Bundle bundle = new Bundle();
						bundle.putParcelableArrayList("list", itemsDoctor);
						ret_status.setBundle(bundle);
						// The server message is copied even on success, so callers may find text
						// next to a NONE result.
						ret_status.setErrorMessage(respBean.getErrMsg());
					} else {
						ret_status = DDResult.makeResult(RetError.API_INTERFACE,
								respBean.getErrMsg());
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
			ret_status = getDoctorList();
		} catch (Exception e) {
			ret_status = DDResult.makeResult(RetError.ERROR);
		}

		return ret_status;
	}
}
