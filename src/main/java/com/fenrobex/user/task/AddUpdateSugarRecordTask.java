/*
 * Submits one SugarValueBean for the logged-in patient and reports the result as a RetError.
 * doInBackground passes a fresh RespBean to managerSugarRecord. That method logs and posts the
 * JSON body, then copies the parsed reply into the RespBean. The code managerSugarRecord returns
 * is the task result, and no local storage happens here.
 */
package com.fenrobex.user.task;

import android.text.TextUtils;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 修改血糖任务
 * 
 */
public class AddUpdateSugarRecordTask extends
		BaseAsyncTask<String, Void, RetError> {
	// 血糖对象
	private SugarValueBean sugarValueBean;

	/**
	 * The bean is kept until doInBackground sends it; the constructor does no checking.
	 */
	public AddUpdateSugarRecordTask(SugarValueBean sugarValueBean) {
		this.sugarValueBean = sugarValueBean;
	}

	private RetError managerSugarRecord(RespBean resp) {
		RetError ret;
		try {
			Gson gson = new Gson();
			JSONObject jo = new JSONObject();
			jo.put("actId", 20202);
			jo.put("patientId", DataModule.getInstance().getLoginedUserId());
			// The bean is serialised with Gson and put in as a string value under "sugar".
			jo.put("sugar", gson.toJson(sugarValueBean));
			MyUtils.showLog(" 修改血糖  提交数据  " + jo.toString());
			String jsonRet = HttpHelper.http_post("http://api.healthapp.example/s",
					jo.toString());
			// The reply is logged before the empty check, so a null reply is logged too.
			MyUtils.showLog("血糖反馈数据  " + jsonRet);
			if (!TextUtils.isEmpty(jsonRet)) {
				RespBean ret4Json = gson.fromJson(jsonRet, RespBean.class);
				if (ret4Json != null) {
					resp.copyFrom(ret4Json);
					if (resp.isSuccess()) {
						ret = RetError.NONE;
					} else {
						// The server's errMsg is set on the shared SERVER_ERROR constant, which is
						// then returned.
						RetError.SERVER_ERROR.setErrorMessage(resp.getErrMsg());
						ret = RetError.SERVER_ERROR;
					}
				} else {
					ret = RetError.API_INTERFACE;
				}
			} else {
				ret = RetError.NETWORK_ERROR;
			}
		} catch (Exception e) {
			ret = RetError.ERROR;
		}
		return ret;
	}

	@Override
	protected RetError doInBackground(String... params) {
		// managerSugarRecord replaces this value, because it catches its own exceptions and always
		// returns a code.
		RetError ret = RetError.NONE;
		try {
			RespBean respinfo = new RespBean();
			ret = managerSugarRecord(respinfo);
			if (ret == RetError.NONE) {
				if (respinfo.isSuccess()) {
					ret = RetError.NONE;
				} else {
					ret = RetError.API_INTERFACE;
					ret.setErrorMessage(respinfo.errMsg);
				}
			}
		} catch (Exception e) {
		}
		return ret;
	}
}
