/*
 * Loads one doctor's details for the logged-in patient. getDoctor posts the doctor id and copies
 * the parsed reply into the RespBean it is given. On success it also copies the reply's doctor
 * object into the DoctorBean it is given. doInBackground creates both holders, then returns NONE
 * with the doctor attached through setObject, or API_INTERFACE with the server's errMsg.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.DoctorBean;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetDoctorTask extends BaseAsyncTask<String, Void, RetError>
{
	String _doctorId;

	public GetDoctorTask(String doctorId)
	{
		_doctorId = doctorId;
	}

	/**
	 * Output goes through the two argument objects; the return value reports only network, parse
	 * or exception errors.
	 */
	private RetError getDoctor(String doctorId, RespBean resp, DoctorBean bean)
	{
		try
		{
			Gson gson = new Gson();
			JSONObject jsonReq = new JSONObject();
			jsonReq.put("doctorId", doctorId);
			jsonReq.put("actId", 30106);
			jsonReq.put("patientId", DataModule.getInstance().getLoginedUserId());

			MyUtils.showLog(jsonReq.toString());
			String resp_string = HttpHelper.http_post("http://api.service.example/s", jsonReq.toString());
			if (resp_string == null)
			{
				return RetError.NETWORK_ERROR;
			}
			MyUtils.showLog("GetDoctorTask " + resp_string);

			RespBean respBase = gson.fromJson(resp_string, RespBean.class);
			if (respBase == null)
			{
				return RetError.API_INTERFACE;
			}

			resp.copyFrom(respBase);

			if (resp.isSuccess())
			{
				JSONObject jsonResp = new JSONObject(resp_string);
				// getJSONObject throws when doctor is missing, so a success reply without it ends
				// as ERROR.
				JSONObject jdoctor = jsonResp.getJSONObject("doctor");

				DoctorBean doctorBean = gson.fromJson(jdoctor.toString(), DoctorBean.class);
				if (doctorBean != null)
				{
					// Copying into the caller's bean, rather than returning a new one, lets
					// doInBackground attach the same object it created.
					bean.copyFrom(doctorBean);
				}
			}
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
		RetError result = RetError.ERROR;

		try
		{
			RespBean resp = new RespBean();
			DoctorBean doctorBean = new DoctorBean();

			result = getDoctor(_doctorId, resp, doctorBean);
			if (result == RetError.NONE)
			{
				if (resp.isSuccess())
				{
					result = RetError.NONE;
					result.setObject(doctorBean);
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
