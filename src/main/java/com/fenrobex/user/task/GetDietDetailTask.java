/*
 * Fetches one diet record for the logged-in patient by posting a JSON request that carries a fixed
 * actId, the user id from DataModule and dietId as recordId. doInBackground delegates to
 * getDietDetail, which maps the reply onto a DDResult. A missing reply gives NETWORK_ERROR, an
 * unparsable or unsuccessful envelope gives API_INTERFACE, and any exception gives ERROR;
 * otherwise the result is NONE. On success the "diet" object, if present, becomes a DietBean
 * stored under "data" in the result's Bundle.
 */
package com.fenrobex.user.task;

import android.os.Bundle;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.DietBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetDietDetailTask extends BaseAsyncTask<String, Void, DDResult> {
	/**
	 * Sent as recordId and fixed at construction, so each task instance asks for exactly one
	 * record.
	 */
	private int dietId;
	public GetDietDetailTask(int dietId){
		this.dietId=dietId;
	}
	private DDResult getDietDetail(){
		DDResult result = null;
		try {
			JSONObject json = new JSONObject();
			json.put("actId", 20403);
			json.put("patientId", DataModule.getInstance().getLoginedUserId());
			json.put("recordId", dietId);
			MyUtils.showLog("查询饮食详情   "+json.toString());
			String responseJsonString = HttpHelper.http_post("http://api.service.example/s", json.toString());
			// Only a null body counts as a network failure; an empty string goes on to Gson, which
			// returns null for it, so it ends as API_INTERFACE.
			if (responseJsonString == null) {
				result = DDResult.makeResult(RetError.NETWORK_ERROR);
			} else {
				MyUtils.showLog(responseJsonString);
				
				Gson gson = new Gson();
				RespBean respBean = gson.fromJson(responseJsonString, RespBean.class);
				if (respBean == null) {
					result = DDResult.makeResult(RetError.API_INTERFACE);
				} else {
					if (respBean.isSuccess()) {
						result = DDResult.makeResult(RetError.NONE);
						// The body is parsed again as a raw JSONObject because the payload is read
						// apart from the RespBean envelope. A success reply without a "diet" key
						// still returns NONE but with no Bundle, so callers must cope with a
						// missing "data" entry.
						JSONObject jsonObj = new JSONObject(responseJsonString);
						if(jsonObj.has("diet")){
							JSONObject objDetail=jsonObj.getJSONObject("diet");
							if (objDetail != null) {
								DietBean detailBean = gson.fromJson(objDetail.toString(),
										DietBean.class);
								Bundle bundle = new Bundle();
								bundle.putParcelable("data", detailBean);
								result.setBundle(bundle);
							}
						}
						
					} else {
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
			result = getDietDetail();
		} catch (Exception e) {
			result = DDResult.makeResult(RetError.ERROR);
		}
		return result;
	}

}
