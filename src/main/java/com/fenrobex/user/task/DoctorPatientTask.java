/*
 * Posts a request pairing the doctor id from the constructor with the logged-in patient and turns
 * the reply into a RetError. addDoctorPatient reports only transport and parsing problems and
 * copies the parsed reply into the RespBean it is given. doInBackground then maps an unsuccessful
 * reply to API_INTERFACE carrying the server's errMsg.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class DoctorPatientTask extends BaseAsyncTask<String, Void, RetError>
{
	String _doctorId;

	public DoctorPatientTask(String doctorId)
	{
		_doctorId = doctorId;
	}

	/**
	 * Returns NONE whenever a reply was parsed, even one the server rejected; the success flag is
	 * left in resp for the caller.
	 */
	private RetError addDoctorPatient(String doctorId, RespBean resp)
	{
		try
		{
			JSONObject jsonReq = new JSONObject();
			jsonReq.put("doctorId", doctorId);
			jsonReq.put("patientId", DataModule.getInstance().getLoginedUserId());
			jsonReq.put("userType", 1);
			jsonReq.put("type", 1);
			jsonReq.put("actId", 30204);

			MyUtils.showLog(jsonReq.toString());
			String resp_string = HttpHelper.http_post("http://api.service.example/s", jsonReq.toString());
			if (resp_string == null)
			{
				return RetError.NETWORK_ERROR;
			}

			Gson gson = new Gson();

			RespBean respBase = gson.fromJson(resp_string, RespBean.class);
			if (respBase == null)
			{
				return RetError.API_INTERFACE;
			}
			resp.copyFrom(respBase);

			return RetError.NONE;
		}
		catch (Exception e)
		{
			return RetError.ERROR;
		}
	}

	@Override
	protected RetError doInBackground(String... params)
	{
		// ERROR stays the result if an exception escapes before addDoctorPatient returns.
		RetError result = RetError.ERROR;
		try
		{
			RespBean resp = new RespBean();
			result = addDoctorPatient(_doctorId, resp);
			if (result == RetError.NONE)
			{
				if (resp.isSuccess())
				{
					result = RetError.NONE;
				}
				else
				{
					result = RetError.API_INTERFACE;
					result.setErrorMessage(resp.errMsg);
				}
			}
		}
		catch (Exception e)
		{
		}

		return result;
	}
}
