/*
 * Logs a patient in with a mobile number and password and, on success, records the user as logged
 * in. do_login_request posts actId 20102 and copies the reply envelope into the caller's RespBean.
 * When the envelope succeeds, it fills the caller's PatientBean, sets the logged-in id in
 * MyProfile and passes the full reply to DataModule.updateTSLUserInfo. doInBackground then decides
 * the final result from the copied envelope.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.data.MyProfile;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.PatientBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class LoginTask extends BaseAsyncTask<String, Void, DDResult> {

	/**
	 * The credentials are held until doInBackground runs and are sent exactly as given.
	 */
	private String _mobile;
	private String _password;

	public LoginTask(String mobile, String password)
	{
		_mobile = mobile;
		_password = password;
	}
	@Override
	protected DDResult doInBackground(String... params) {

		// Starts as ERROR, so the task still returns a result if an exception below is swallowed.
		DDResult result = DDResult.makeResult(RetError.ERROR);
		try {
			RespBean respbean = new RespBean();
			PatientBean pb = new PatientBean();
			// respbean and pb are out-parameters: do_login_request fills them through copyFrom,
			// and this method reads them afterwards to put pb in the object slot or errMsg in the
			// result.
			result = do_login_request(_mobile,_password,respbean,pb);
			if (result.getError() == RetError.NONE) {
				if (respbean.isSuccess()) {
					
					result = DDResult.makeResult(RetError.NONE);
					result.setObject(pb);
				} else {
					
					result = DDResult.makeResult(RetError.API_INTERFACE);
					result.setErrorMessage(respbean.errMsg);
				}
			}

		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 登陆
	 */
	public static  DDResult do_login_request(String mobile,String password, RespBean respBean, PatientBean pb) {
		DDResult ret_result = null;
		try {
			JSONObject param = new JSONObject();
			param.put("mobile", mobile);
			param.put("password", password);
			param.put("actId", 20102);
			String resp_string = HttpHelper.http_post("http://api.health-service.example/s", param.toString());

			// 网络异常
			if (resp_string == null) {
				ret_result = DDResult.makeResult(RetError.NETWORK_ERROR);
			} else {
				MyUtils.showLog("", "登陆反馈的数据 " + resp_string);
				Gson gson = new Gson();
				RespBean respbean = gson.fromJson(resp_string, RespBean.class);
				if (respbean == null) {
					ret_result = DDResult.makeResult(RetError.API_INTERFACE);
				} else {
					respBean.copyFrom(respbean);

					// 业务逻辑成功
					if (respBean.isSuccess()) {
						JSONObject jobj = new JSONObject(resp_string);
						// getJSONObject throws if the reply has no patient object, which ends as
						// ERROR.
						PatientBean patientBean = gson.fromJson(jobj.getJSONObject("patient").toString(),
								PatientBean.class);
						if (patientBean != null) {
							pb.copyFrom(patientBean);
						}

						MyProfile.setLoginedUserId(patientBean.getId());

						DataModule.getInstance().updateTSLUserInfo(jobj);
						ret_result = DDResult.makeResult(RetError.NONE);
					} else {
						// A business failure also returns NONE here. The caller tells success from
						// failure by the copied envelope, which doInBackground turns into
						// API_INTERFACE.
						ret_result = DDResult.makeResult(RetError.NONE);
					}
				}

			}
		} catch (Exception e) {

			ret_result = DDResult.makeResult(RetError.ERROR);
		}

		 return ret_result;
	}
}
