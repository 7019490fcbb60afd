/*
 * Sends an order bean to the server to sync its payment status and reports only whether the call
 * succeeded. synchPayStatus adds patientId only when a user is logged in, and adds the order only
 * when WAPI converts the bean to a non-null object. Nothing in the response body is read beyond
 * RespBean's success flag and message. Exceptions in the request method print a stack trace and
 * become ERROR.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.wapi.bean.OrderBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class SynchPayStatusTask extends BaseAsyncTask<String, Void, DDResult>
{	
	private OrderBean _orderBean; 

	public SynchPayStatusTask(OrderBean orderBean)
	{		
		_orderBean = orderBean;
	}

	private DDResult synchPayStatus()
	{
		DDResult ddResult;
		try
		{
			JSONObject requestObj = new JSONObject();			
			requestObj.put("actId", 21408);
			// When no user is logged in, the request goes out without a patientId key instead of
			// failing.
			if (DataModule.getInstance().isLogined())
			{
				requestObj.put("patientId", DataModule.getInstance().getLoginedUserId());
			}

			JSONObject orderJson = WAPI.beanToJSONObject(_orderBean);

			// If the bean cannot be converted, the request is still sent, just without an "order"
			// field.
			if (orderJson != null)
				requestObj.put("order", orderJson);

			MyUtils.showLog(requestObj.toString());
			String json = HttpHelper.http_post("https://api.clinic.example/s", requestObj.toString());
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
						// Success carries no data; the caller learns only that the server accepted
						// the sync.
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
			// The stack trace is printed before the error is folded into a DDResult, so the
			// exception is still visible in logs.
			e.printStackTrace();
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
			ddResult = synchPayStatus();
		}
		catch (Exception e)
		{
			ddResult = DDResult.makeResult(RetError.ERROR);
		}

		return ddResult;
	}
}
