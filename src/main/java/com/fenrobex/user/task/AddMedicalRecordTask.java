/*
 * Uploads dataList for the logged-in patient. Only after the server accepts it does the task store
 * the same list locally through MedicalDBUtil. managerMedicalRecord posts the request and fills
 * the RespBean passed to it. doInBackground then checks that result and does the local insert.
 */
package com.fenrobex.user.task;

import android.text.TextUtils;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.MedicalRecordBean;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MedicalDBUtil;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class AddMedicalRecordTask extends BaseAsyncTask<String, Void, RetError> {

	private List<MedicalRecordBean> dataList;

	public AddMedicalRecordTask(List<MedicalRecordBean> dataList) {
		this.dataList = dataList;
	}

	private RetError managerMedicalRecord(RespBean resp) {
		RetError ret;

		try {
			Gson gson = new Gson();
			JSONObject jo = new JSONObject();
			jo.put("actId", 20302);
			jo.put("patientId", DataModule.getInstance().getLoginedUserId());
			// The whole list becomes one JSON array string, so an empty list is sent as an empty
			// array.
			jo.put("medical", gson.toJson(dataList));
			MyUtils.showLog("添加用药记录  " + jo.toString());
			String jsonRet = HttpHelper.http_post("http://api.healthapp.example/s",
					jo.toString());
			// The reply is logged before the empty check, so a null reply is logged as well.
			MyUtils.showLog("", "添加用药记录  返回数据  " + jsonRet);
			if (!TextUtils.isEmpty(jsonRet)) {
				RespBean ret4Json = gson.fromJson(jsonRet, RespBean.class);
				if (ret4Json != null) {
					resp.copyFrom(ret4Json);
					if (resp.isSuccess()) {
						ret = RetError.NONE;
					} else {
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
		RetError ret = RetError.NONE;
		try {
			RespBean respinfo = new RespBean();
			ret = managerMedicalRecord(respinfo);
			if (ret == RetError.NONE) {
				if (respinfo.isSuccess()) {
					// This runs only after the server reports success. If it throws, the catch
					// below swallows the exception and ret is still NONE.
					MedicalDBUtil.getIntance()
							.insertMedicalHistory(dataList);
					ret = RetError.NONE;
				} else {
					ret = RetError.API_INTERFACE;
					// The message is set on the shared API_INTERFACE constant.
					ret.setErrorMessage(respinfo.errMsg);
				}
			}
		} catch (Exception e) {
		}
		return ret;
	}
}
