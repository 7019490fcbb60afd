/*
 * Fetches one page of the logged-in patient's questions and returns them as a Parcelable list
 * inside a DDResult. The page number is fixed at construction. doInBackground calls
 * getMyQuestionList, which posts actId 21203 with the page and patient id, checks the envelope,
 * then turns recordList into QuesionBean objects with Gson. On success the bundle always holds a
 * "list" entry, and a business failure yields API_INTERFACE with the server's errMsg.
 */
package com.fenrobex.user.task;

import android.os.Bundle;
import android.os.Parcelable;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.QuesionBean;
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

public class GetMyQuestionListTask extends BaseAsyncTask<String, Void, DDResult> {

	public GetMyQuestionListTask(int page) {
		_page = page;
	}

	/**
	 * The page index is sent to the server as given, with no range check here.
	 */
	int _page;

	@Override
	protected DDResult doInBackground(String... params) {

		DDResult result = null;
		try {

			result = getMyQuestionList();
		} catch (Exception e) {

			result = DDResult.makeResult(RetError.ERROR);
		}
		return result;
	}

	public DDResult getMyQuestionList() {
		DDResult result = null;
		try {
			JSONObject param = new JSONObject();
			param.put("page", _page);
			param.put("patientId",
					DataModule.getInstance().getLoginedUserId());
			param.put("actId", 21203);
			MyUtils.showLog(param.toString());
			String resp_string = HttpHelper.http_post("http://api.health-service.example/s", param.toString());

			// 网络异常
			if (resp_string == null) {
				result = DDResult.makeResult(RetError.NETWORK_ERROR);
			} else {
				MyUtils.showLog(resp_string);
				Gson gson = new Gson();
				RespBean respbean = gson.fromJson(resp_string, RespBean.class);
				if (respbean == null) {
					result = DDResult.makeResult(RetError.API_INTERFACE);
				} else {
					// 业务逻辑成功
					if (respbean.isSuccess()) {
						result = DDResult.makeResult(RetError.NONE);
						// 业务逻辑成功下的具体回馈数据
						List<QuesionBean> list = new ArrayList<QuesionBean>();
						// 获取JSONObject对象
						JSONObject jobj = new JSONObject(resp_string);
						// A missing recordList is not an error: the result stays NONE with an
						// empty list.
						if (jobj.has("recordList")) {
							// 获取recordList字段下的JSONArray数组
							JSONArray jary = jobj.getJSONArray("recordList");
							if (jary != null) {
								// The anonymous TypeToken subclass keeps the generic element type,
								// so Gson builds QuesionBean elements instead of generic maps.
								Type listType = new TypeToken<ArrayList<QuesionBean>>() {
								}.getType();
								List<QuesionBean> l = gson.fromJson(jary.toString(),
										listType);
								if (l != null)
									list.addAll(l);
							}
						}
						Bundle bundle = new Bundle();
						// 把list数据放在Bundle
						bundle.putParcelableArrayList("list",
								(ArrayList<? extends Parcelable>) list);
						result.setBundle(bundle);
						// The server's errMsg is passed along even on success, so callers may see
						// a message together with NONE.
						result.setErrorMessage(respbean.getErrMsg());
						// 业务逻辑失败
					} else {
						result = DDResult.makeResult(RetError.API_INTERFACE,
								respbean.getErrMsg());
					}
				}

			}
		} catch (Exception e) {
			// A parse failure, such as recordList not being an array, drops any partial list and
			// returns ERROR.
			result = DDResult.makeResult(RetError.ERROR);

		}

		return result;
	}
}
