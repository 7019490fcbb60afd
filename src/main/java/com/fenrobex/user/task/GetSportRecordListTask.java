/*
 * Loads one page of the logged-in user's sport records. getSportRecordList posts the patient id
 * and page and confirms success through RespBean. It then reparses the body with org.json so Gson
 * can map "recordList" to SportBean objects. The list is returned under "list" with the server
 * message; other outcomes map to NETWORK_ERROR, API_INTERFACE or ERROR.
 */
package com.fenrobex.user.task;

import android.os.Bundle;
import android.os.Parcelable;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.SportBean;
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

public class GetSportRecordListTask extends
		BaseAsyncTask<String, Void, DDResult> {

	/**
	 * Sent as "page" in the request body; fixed at construction.
	 */
	private int page;

	public GetSportRecordListTask(int page) {
		this.page = page;
	}

	@Override
	protected DDResult doInBackground(String... params) {

		DDResult result;
		try {
			result = getSportRecordList();
		} catch (Exception e) {
			// Turns any escaping exception into ERROR, so the caller always receives a result.
			result = DDResult.makeResult(RetError.ERROR);
		}
		return result;
	}

	private DDResult getSportRecordList() {
		DDResult result;
		try {

			JSONObject jo = new JSONObject();

			jo.put("actId", 20501);
			jo.put("patientId", DataModule.getInstance().getLoginedUserId());
			jo.put("page", page);

			String jstr = HttpHelper.http_post("http://api.healthapp.example/s",
					jo.toString());
			if (jstr == null) {
				result = DDResult.makeResult(RetError.NETWORK_ERROR);
			} else {

				MyUtils.showLog(jstr);
				Gson gson = new Gson();
				RespBean baseBean = gson.fromJson(jstr, RespBean.class);

				if (baseBean != null) {
					if (baseBean.isSuccess()) {
						// The result is NONE from here on. A parse failure below throws, and the
						// catch replaces the result with ERROR.
						result = DDResult.makeResult(RetError.NONE);

						List<SportBean> list = new ArrayList<SportBean>();
						JSONObject jb = new JSONObject(jstr);
						if (jb.has("recordList")) {

							JSONArray ja = jb.getJSONArray("recordList");

							if (ja != null) {
								// The TypeToken subclass preserves the generic element type, so
								// Gson creates SportBean instances.
								Type type = new TypeToken<ArrayList<SportBean>>() {
								}.getType();
								List<SportBean> targetList = gson.fromJson(
										ja.toString(), type);
								if (targetList != null) {
									list.addAll(targetList);
								}
							}
						}
						Bundle bundle = new Bundle();
						// The cast only changes the static type. list is always an ArrayList, so
						// it succeeds at runtime.
						bundle.putParcelableArrayList("list",
								(ArrayList<? extends Parcelable>) list);
						result.setBundle(bundle);

						result.setErrorMessage(baseBean.getErrMsg());
					} else {
						result = DDResult.makeResult(RetError.API_INTERFACE,
								baseBean.getErrMsg());
					}
				} else {
					result = DDResult.makeResult(RetError.API_INTERFACE);
				}
			}
		} catch (Exception e) {
			result = DDResult.makeResult(RetError.ERROR);
		}
		return result;
	}

}
