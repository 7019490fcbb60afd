/*
 * Submits a recommendation request from the logged-in patient, with a list of mobile numbers, and
 * returns a DDResult. The constructor captures direction, the send mode and the list. addRecommend
 * puts them into one JSON body, posts it and classifies the reply, while doInBackground turns any
 * escaping exception into ERROR.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class AddRecommendTask extends BaseAsyncTask<String, Void, DDResult> {

	private int direction;
	private boolean _isSendByServer;
	private List<String> _mobileList;

	public AddRecommendTask(int direction, boolean isSendByServer,
			List<String> mobileList) {
		super();
		this.direction = direction;
		this._isSendByServer = isSendByServer;
		this._mobileList = mobileList;
	}

	@Override
	protected DDResult doInBackground(String... paramName) {
		DDResult result = null;
		try {
			result = addRecommend();
		} catch (Exception e) {
			result = DDResult.makeResult(RetError.ERROR);
		}
		return result;
	}

	private DDResult addRecommend() {
		DDResult result = null;
		try {
			Gson gson = new Gson();
			JSONObject sub_json = new JSONObject();
			sub_json.put("patientId", DataModule.getInstance()
					.getLoginedUserId());
			// doctorId is always 0 and userType is always 1 for requests from this task.
			sub_json.put("doctorId", 0);
			sub_json.put("userType", 1);
			sub_json.put("direction", direction);
			// The list is serialized to a JSON array string, so it arrives as a string value
			// rather than a nested array. A null list becomes the string null.
			sub_json.put("mobile", gson.toJson(_mobileList));
			// The flag is inverted on the wire: true sends 0 and false sends 1.
			sub_json.put("send", _isSendByServer ? 0 : 1);
			sub_json.put("actId", 10105);
			MyUtils.showLog(sub_json.toString());
			String response = HttpHelper.http_post("http://backend.example/s",
					sub_json.toString());
			if (response == null) {
				result = DDResult.makeResult(RetError.NETWORK_ERROR);
			} else {
				MyUtils.showLog(response);
				RespBean respBean = gson.fromJson(response, RespBean.class);
				if (respBean == null) {
					result = DDResult.makeResult(RetError.API_INTERFACE);
				} else {
					if (respBean.isSuccess()) {
						result = DDResult.makeResult(RetError.NONE);
					} else {
						result = DDResult.makeResult(RetError.API_INTERFACE,
								respBean.getErrMsg());
					}
				}
			}
		} catch (Exception e) {
			result = DDResult.makeResult(RetError.ERROR);
		}
		return result;
	}

}
