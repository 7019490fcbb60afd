/*
 * Sends a TslPatientBean to the TSL endpoint to update a patient's details, and reports only
 * success or failure. do_submit_request adds patientId only when a user is logged in, and adds the
 * patient data under "tslPatient" only when WAPI converts the bean to a non-null object. It uses
 * the two-argument http_post form, unlike the other TSL tasks. Both methods print stack traces
 * before returning ERROR.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.bean.TslPatientBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 修改病人信息
 * 
 */
public class TSLCompletePatientInfoTask extends BaseAsyncTask<String, Void, DDResult>
{
	private TslPatientBean _tslPatientBean;

	public TSLCompletePatientInfoTask(TslPatientBean tslPatientBean)
	{
		this._tslPatientBean = tslPatientBean;
	}

	@Override
	protected DDResult doInBackground(String... params)
	{
		DDResult ddResult;
		try
		{
			ddResult = do_submit_request();
		}
		catch (Exception e)
		{
			// Reached only if do_submit_request throws past its own catch; the trace is printed
			// first so the cause is not lost.
			e.printStackTrace();
			ddResult = DDResult.makeResult(RetError.ERROR);
		}
		return ddResult;
	}

	/**
	 * Public, so it can be called directly; it blocks until the post returns and never throws an
	 * Exception.
	 */
	public DDResult do_submit_request()
	{
		DDResult ddResult;
		try
		{
			JSONObject requestObj = new JSONObject();
			requestObj.put("actId", 50101);
			// No login means no patientId key; the request is still sent.
			if (DataModule.getInstance().isLogined())
			{
				requestObj.put("patientId", DataModule.getInstance().getLoginedUserId());
			}

			JSONObject patientJson = WAPI.beanToJSONObject(_tslPatientBean);
			// If conversion yields null, the update is sent without any patient data.
			if (patientJson != null)
				requestObj.put("tslPatient", patientJson);

			MyUtils.showLog(requestObj.toString());
			String json = HttpHelper.http_post("https://api.clinic.example/tsl", requestObj.toString());
			if (json == null)
			{
				ddResult = DDResult.makeResult(RetError.NETWORK_ERROR);
			}
			else
			{
				MyUtils.showLog(json);
				Gson gson = new Gson();
				RespBean bean = gson.fromJson(json, RespBean.class);
				if (bean != null)
				{
					if (bean.isSuccess())
					{
						// No response data is kept on success; only the code is set.
						ddResult = DDResult.makeResult(RetError.NONE);
					}
					else
					{
						ddResult = DDResult.makeResult(RetError.API_INTERFACE, bean.getErrMsg());
					}

				}
				else
				{
					ddResult = DDResult.makeResult(RetError.API_INTERFACE);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ddResult = DDResult.makeResult(RetError.ERROR);
		}
		return ddResult;
	}
}
