/*
 * Binds or unbinds a glucose-meter box for the logged-in user and wraps the server's answer in a
 * DDResult. The one-argument constructor sets up an unbind. The two-argument constructor sets up a
 * bind that also sends the meter type and a read count of 20. doBindMioBox builds the body and
 * posts it, then gives no reply, an unparseable reply, a server failure and an exception each
 * their own RetError code.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class DoBindMioBoxTask extends BaseAsyncTask<String, Void, DDResult> {

	private String boxSn;
	private String glucoseMeterType;
	/**
	 * Decides which action code and extra fields doBindMioBox sends. Each constructor sets it
	 * explicitly, so the initial value is always overwritten.
	 */
	private boolean _isDoBind = true;
	
	public DoBindMioBoxTask(String boxSn){
		this.boxSn = boxSn;
		_isDoBind = false;
	}
	
	/**
	 * 
	 * @param boxSn  血糖仪序列号
	 * @param glucoseMeterType 血糖仪型号
	 */
	public DoBindMioBoxTask(String boxSn, String glucoseMeterType) {
		this.boxSn = boxSn;
		this.glucoseMeterType = glucoseMeterType;
		_isDoBind = true;
	}

	private DDResult doBindMioBox() {
		DDResult ret_status;

		try {
			JSONObject object = new JSONObject();
			object.put("boxSn", boxSn);
			object.put("patientId", DataModule.getInstance().getLoginedUserId());

			// Only the bind request carries glucoseMeterType and readNum. The unbind request sends
			// just the box serial and the patient id.
			if (_isDoBind) {
				object.put("actId", 10502);
				object.put("glucoseMeterType", glucoseMeterType);
				object.put("readNum", 20);
			} else {
				object.put("actId", 10503);
			}

			MyUtils.showLog(object.toString());
			String result = HttpHelper.http_post("http://api.health.example/s",
					object.toString());
			// Only null counts as a network failure here. Any other reply, including an empty one,
			// is passed on to Gson.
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

					} else {
						// The server's error text travels with the API_INTERFACE code so the
						// caller can show it.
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
			ret_status = doBindMioBox();
		} catch (Exception e) {
			ret_status = DDResult.makeResult(RetError.ERROR);
		}

		return ret_status;
	}
}
