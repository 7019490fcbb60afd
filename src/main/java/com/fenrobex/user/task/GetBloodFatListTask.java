/*
 * Fetches one page of the logged-in user's BloodFatBean records and hands them back in a DDResult
 * bundle under "list". getHba1cList sends the patient id and page, and trusts RespBean's success
 * flag before reading any data. It then re-parses the reply as a JSONObject to convert the
 * recordList array with Gson. A missing or empty array still gives a successful result holding an
 * empty list.
 */
package com.fenrobex.user.task;

import android.os.Bundle;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.BloodFatBean;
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

public class GetBloodFatListTask extends BaseAsyncTask<String, Void, DDResult> {

	/**
	 * Passed to the server as given, without bounds checking.
	 */
	private int page;

	public GetBloodFatListTask(int page) {
		this.page = page;
	}


	private DDResult getHba1cList() {
		DDResult ret_status = null;

		try {
			JSONObject jsonobj = new JSONObject();
			jsonobj.put("actId", 21501);
			jsonobj.put("patientId", DataModule.getInstance().getLoginedUserId());
			jsonobj.put("page", page);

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
						// Starting from an empty list means the bundle always holds a list on
						// success, even when recordList is absent.
						ArrayList<BloodFatBean> itemBlood = new ArrayList<BloodFatBean>();
						JSONObject json = new JSONObject(result);
						if (json.has("recordList")) {
							JSONArray array = json.getJSONArray("recordList");
							if (array != null) {
								// The captured TypeToken type tells Gson to build BloodFatBean
								// objects for each array element.
								Type listType = new TypeToken<ArrayList<BloodFatBean>>() {}.getType();
								List<BloodFatBean> items = gson.fromJson(array.toString(), listType);
								if (items != null)
									itemBlood.addAll(items);
							}
						}
						Bundle bundle = new Bundle();
						bundle.putParcelableArrayList("list", itemBlood);
						ret_status.setBundle(bundle);
						// The server's message is attached even though the result code is NONE.
						ret_status.setErrorMessage(respBean.getErrMsg());
					} else {
						ret_status = DDResult.makeResult(
								RetError.API_INTERFACE, respBean.getErrMsg());
					}
				}
			}
		} catch (Exception e) {
			// A parse failure in either pass, or a network exception, lands here as ERROR.
			ret_status = DDResult.makeResult(RetError.ERROR);
		}
		return ret_status;
	}

	@Override
	protected DDResult doInBackground(String... arg0) {
		DDResult ret_status = null;
		try {
			ret_status = getHba1cList();
		} catch (Exception e) {
			ret_status = DDResult.makeResult(RetError.ERROR);
		}
		return ret_status;
	}
}
