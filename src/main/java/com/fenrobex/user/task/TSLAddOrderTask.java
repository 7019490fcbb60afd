/*
 * Creates a TSL order on the server and returns the order the server sends back. do_request sends
 * the logged-in patient id and the converted order bean under "tslOrder", using the four-argument
 * http_post form. On success the response's "tslOrder" object is parsed into a TslOrderBean and
 * attached with setObject. A success response without that key is reported as API_INTERFACE.
 * Network, server and parse failures map to NETWORK_ERROR, API_INTERFACE and ERROR.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.wapi.bean.TslOrderBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 添加订单
 * 
 */
public class TSLAddOrderTask extends BaseAsyncTask<String, Void, DDResult>
{
	/**
	 * Set once by the constructor and read only when the request is built; a null bean means no
	 * "tslOrder" field is sent.
	 */
	private TslOrderBean _orderBean = null;

	public TSLAddOrderTask(TslOrderBean orderBean)
	{
		this._orderBean = orderBean;
	}

	private DDResult do_request()
	{
		DDResult ddResult;
		try
		{
			JSONObject requestObj = new JSONObject();
			requestObj.put("actId", 50107);
			requestObj.put("patientId", DataModule.getInstance().getLoginedUserId());

			JSONObject orderJson = WAPI.beanToJSONObject(_orderBean);
			if (orderJson != null)
				requestObj.put("tslOrder", orderJson);

			MyUtils.showLog(requestObj.toString());
			// Uses the four-argument form of http_post with -1 and 30 * 1000 as the extra
			// arguments, unlike the two-argument calls in the search tasks.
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
						// The server must echo the order back. Without "tslOrder", a response
						// marked successful is still reported as API_INTERFACE, with no message.
						if (bodyObj.has("tslOrder"))
						{
							JSONObject obj = bodyObj.getJSONObject("tslOrder");
							TslOrderBean tslOrderBean = gson.fromJson(obj.toString(), TslOrderBean.class);
							ddResult = DDResult.makeResult(RetError.NONE);
							// Callers get the server's version of the order from the result
							// object, not the bean they passed in.
							ddResult.setObject(tslOrderBean);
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
			ddResult = DDResult.makeResult(RetError.ERROR, null);
		}

		return ddResult;
	}

}
