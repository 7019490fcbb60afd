/*
 * Submits a TSL prescription and returns the prescription the server sends back. do_request sends
 * the logged-in patient id and the converted bean under "tslPrescription", using the four-argument
 * http_post form. On success the response's "tslPrescription" object is parsed into a
 * TslPrescriptionBean and attached with setObject. A success response without that key becomes
 * API_INTERFACE, and exceptions become ERROR. The request is not logged, only the response.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.module.tsl.bean.TslPrescriptionBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 添加处方
 * 
 */
public class TSLAddPrescriptionTask extends BaseAsyncTask<String, Void, DDResult>
{
	private TslPrescriptionBean _prescriptionBean = null;

	public TSLAddPrescriptionTask(TslPrescriptionBean prescriptionBean)
	{
		this._prescriptionBean = prescriptionBean;
	}

	private DDResult do_request()
	{
		DDResult ddResult;
		try
		{
			JSONObject requestObj = new JSONObject();
			requestObj.put("actId", 50102);
			requestObj.put("patientId", DataModule.getInstance().getLoginedUserId());

			JSONObject orderJson = WAPI.beanToJSONObject(_prescriptionBean);
			// The converted bean is added only when WAPI returns non-null; otherwise the request
			// goes out with just the action and patient ids.
			if (orderJson != null)
				requestObj.put("tslPrescription", orderJson);

			// Same extra arguments, -1 and 30 * 1000, as the TSL order task, passed to the
			// four-argument http_post.
			String json = HttpHelper.http_post("https://api.clinic.example/tsl", requestObj.toString(), -1, 30 * 1000);
			if (json == null)
			{
				ddResult = DDResult.makeResult(RetError.NETWORK_ERROR);
			}
			else
			{
				MyUtils.showLog(json);
				Gson gson = new Gson();
				RespBean respBean = gson.fromJson(json, RespBean.class);
				if (respBean != null)
				{
					if (respBean.isSuccess())
					{
						JSONObject bodyObj = new JSONObject(json);
						// A successful status alone is not enough: the echoed "tslPrescription"
						// object must be present, or the result is API_INTERFACE with no message.
						if (bodyObj.has("tslPrescription"))
						{
							JSONObject obj = bodyObj.getJSONObject("tslPrescription");
							TslPrescriptionBean tslprescriptionBean = gson.fromJson(obj.toString(),
									TslPrescriptionBean.class);
							ddResult = DDResult.makeResult(RetError.NONE);
							// The parsed server copy, not the submitted bean, is what the caller
							// reads from the result object.
							ddResult.setObject(tslprescriptionBean);
						}
						else
						{
							ddResult = DDResult.makeResult(RetError.API_INTERFACE);
						}
					}
					else
					{
						ddResult = DDResult.makeResult(RetError.API_INTERFACE, respBean.getErrMsg());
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
			ddResult = DDResult.makeResult(RetError.ERROR);
		}
		return ddResult;
	}

	@Override
	protected DDResult doInBackground(String... params)
	{
		DDResult ddResult;
		try
		{
			ddResult = do_request();
		}
		catch (Exception e)
		{
			// Passes an explicit null message to makeResult for errors that escape do_request.
			ddResult = DDResult.makeResult(RetError.ERROR, null);
		}

		return ddResult;
	}

}
