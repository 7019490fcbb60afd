/*
 * Fetches one page of products in the background. doInBackground optionally waits wsec
 * milliseconds, then getGoodsList posts a JSON request, reads the status with Gson and stores the
 * product list in a Bundle. onPostExecute attaches that bundle to the returned RetError before
 * handing it to the base class.
 */
package com.fenrobex.user.task;

import android.os.Bundle;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.ProductBean;
import com.fenrobex.utils.HttpHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetGoodsListTask extends BaseAsyncTask<String, Void, RetError> {
	/**
	 * Delay in milliseconds before the request; zero or less skips the wait.
	 */
	public int wsec = 0;
	private int page;
	/**
	 * Set only when a list is parsed; otherwise it stays null and null is attached.
	 */
	private Bundle bundle;

	public GetGoodsListTask(int page) {
		this.page = page;
	}

	/**
	 * A null reply gives NETWORK_ERROR, an unsuccessful status or absent recordList gives
	 * API_INTERFACE, malformed JSON throws and gives ERROR, and a parsed list gives NONE.
	 */
	private RetError getGoodsList() {
		RetError result;
		ArrayList<ProductBean> listBean = null;
		try {
			JSONObject json = new JSONObject();
			json.put("actId", 21401);
			json.put("page", page);
			String method = "http://api.service.example/s";
			String responseJsonString = HttpHelper.http_post(method,
					json.toString());

			if (responseJsonString == null) {
				result = RetError.NETWORK_ERROR;
			} else {
				Gson gson = new Gson();
				RespBean respBean = gson.fromJson(responseJsonString,
						RespBean.class);
				if (respBean != null && respBean.isSuccess()) {
					// The reply is parsed twice: Gson for the status fields, org.json to extract
					// recordList.
					JSONObject jsonObj = new JSONObject(responseJsonString);
					if (jsonObj.has("recordList")) {
						JSONArray jsonArry = jsonObj.getJSONArray("recordList");
						if (jsonArry != null) {
							// The anonymous TypeToken subclass keeps the element type, so Gson
							// builds ProductBean items instead of maps.
							Type type = new TypeToken<ArrayList<ProductBean>>() {
							}.getType();
							listBean = gson.fromJson(jsonArry.toString(), type);
							if (listBean != null) {
								bundle = new Bundle();
								// Receivers read the products under the "list" key.
								bundle.putParcelableArrayList("list", listBean);
								result = RetError.NONE;
								result.setErrorMessage(respBean.getErrMsg());
							} else {
								result = RetError.API_INTERFACE;
								result.setErrorMessage(respBean.getErrMsg());
							}
						} else {
							result = RetError.API_INTERFACE;
							result.setErrorMessage(respBean.getErrMsg());
						}
					} else {
						result = RetError.API_INTERFACE;
						result.setErrorMessage(respBean.getErrMsg());
					}
				} else {
					result = RetError.API_INTERFACE;
					if (respBean != null) {
						result.setErrorMessage(respBean.getErrMsg());
					}
				}
			}
		} catch (Exception e) {
			result = RetError.ERROR;
		}
		return result;
	}

	@Override
	protected RetError doInBackground(String... params) {
		RetError result;
		try {
			if(wsec>0)
				Thread.sleep(wsec);
			
			result = getGoodsList();
		} catch (Exception e) {
			result = RetError.ERROR;
		}
		return result;
	}

	@Override
	protected void onPostExecute(RetError result) {
		// The bundle goes on the shared constant only here, on the main thread just before the
		// callback reads it, so another task finishing in between cannot replace it.
		result.setBundle(bundle);
		super.onPostExecute(result);
	}

}
