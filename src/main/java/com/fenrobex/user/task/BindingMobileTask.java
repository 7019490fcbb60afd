/*
 * Binds a mobile number to the logged-in patient. bindPhone posts the number and verification code
 * from the constructor together with the patient id. On success it saves the patient object
 * returned by the server as the logged-in user. doInBackground ignores its parameters and returns
 * bindPhone's DDResult.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.PatientBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class BindingMobileTask extends BaseAsyncTask<String, Void, DDResult>
{
	private String _mobile;
	private String _verify;

	public BindingMobileTask(String mobile, String verifyCode)
	{
		_mobile = mobile;
		_verify = verifyCode;
	}

	public DDResult bindPhone()
	{
		DDResult result;
		try
		{
			JSONObject jsonReq = new JSONObject();
			jsonReq.put("mobile", _mobile);
			jsonReq.put("verify", _verify);
			jsonReq.put("actId", 20105);
			jsonReq.put("patientId", DataModule.getInstance().getLoginedUserId());

			MyUtils.showLog(jsonReq.toString());

			String resp_string = HttpHelper.http_post("http://api.service.example/s", jsonReq.toString());
			if (resp_string == null)
			{
				return DDResult.makeResult(RetError.NETWORK_ERROR);
			}
			MyUtils.showLog(resp_string);

			Gson gson = new Gson();
			RespBean respBase = gson.fromJson(resp_string, RespBean.class);
			// A body that Gson reads as null, for example an empty string, gives API_INTERFACE;
			// malformed JSON throws and ends as ERROR.
			if (respBase == null)
			{
				return DDResult.makeResult(RetError.API_INTERFACE);
			}
			if (respBase.isSuccess())
			{
				JSONObject json = new JSONObject(resp_string);
				// A success reply without a patient object becomes API_INTERFACE, and the saved
				// user is left unchanged.
				if (json.has("patient"))
				{
					JSONObject jpatient = json.optJSONObject("patient");
					result = DDResult.makeResult(RetError.NONE);
					PatientBean bean = gson.fromJson(jpatient.toString(), PatientBean.class);

					DataModule.getInstance().saveLoginedUserInfo(bean);
				}
				else
				{
					result = DDResult.makeResult(RetError.API_INTERFACE);
				}
			}
			else
			{
				// Server-side failures carry the server's errMsg in the result.
				result = DDResult.makeResult(RetError.API_INTERFACE, respBase.getErrMsg());
			}
		}
		catch (Exception e)
		{
			result = DDResult.makeResult(RetError.ERROR);
		}

		return result;
	}

	@Override
	protected DDResult doInBackground(String... params)
	{
		DDResult result;
		try
		{
			result = bindPhone();
		}
		catch (Exception e)
		{
			result = DDResult.makeResult(RetError.ERROR);
		}

		return result;
	}
}
