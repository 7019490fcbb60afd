/*
 * Loads one page of TroubleBean records for the logged-in patient by posting a fixed actId, the
 * user id and the page number. The reply is checked in layers: a null body gives NETWORK_ERROR, a
 * null envelope or a failed one gives API_INTERFACE, and any exception gives ERROR. A successful
 * reply always yields NONE with a "list" ArrayList in the Bundle, even when the server sent no
 * records. doInBackground only calls getDiscomfirtList and wraps it in a second catch.
 */
package com.fenrobex.user.task;

import android.os.Bundle;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.TroubleBean;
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

public class GetDiscomfirtListTask extends BaseAsyncTask<String, Void, DDResult> {

	/**
	 * Sent as-is with no range check, so the server decides what an out-of-range page returns.
	 */
	private int page;

	public GetDiscomfirtListTask(int page) {
		this.page = page;
	}

	private DDResult getDiscomfirtList() {
		DDResult result;
		ArrayList<TroubleBean> listBean = null;
		try {
			JSONObject json = new JSONObject();
			json.put("actId", 20801);
			json.put("patientId", DataModule.getInstance()
					.getLoginedUserId());
			json.put("page", page);
			String method = "http://api.service.example/s";
			String responseJsonString = HttpHelper.http_post(method,
					json.toString());

			if (responseJsonString == null) {
				result = DDResult.makeResult(RetError.NETWORK_ERROR);
			} else {
				MyUtils.showLog(responseJsonString);

				Gson gson = new Gson();
				RespBean respBean = gson.fromJson(responseJsonString,
						RespBean.class);
				if (respBean == null) {
					result = DDResult.makeResult(RetError.API_INTERFACE);
				} else {
					if (respBean.isSuccess()) {
						result = DDResult.makeResult(RetError.NONE);
						// The list is created before the "recordList" lookup, so every successful
						// reply carries a non-null list. It is empty when the key is absent or
						// when Gson yields null.
						listBean = new ArrayList<TroubleBean>();
						JSONObject jsonObj = new JSONObject(
								responseJsonString);
						if (jsonObj.has("recordList")) {
							JSONArray jsonArry = jsonObj
									.getJSONArray("recordList");
							if (jsonArry != null) {
								// TypeToken keeps the generic element type at runtime, so Gson
								// builds TroubleBean items rather than generic maps.
								Type type = new TypeToken<ArrayList<TroubleBean>>() {
								}.getType();
								List<TroubleBean> beanList = gson.fromJson(
										jsonArry.toString(), type);
								if (beanList != null) {
									listBean.addAll(beanList);
								}
							}
						}
						Bundle bundle = new Bundle();
						bundle.putParcelableArrayList("list", listBean);
						result.setBundle(bundle);
						// The envelope's message is kept even on success, so it travels alongside
						// the list.
						result.setErrorMessage(respBean.getErrMsg());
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
			result = getDiscomfirtList();
		} catch (Exception e) {
			// getDiscomfirtList already catches Exception, so only what escapes it lands here;
			// this path passes an explicit null message.
			result = DDResult.makeResult(RetError.ERROR, null);
		}
		return result;
	}

}
