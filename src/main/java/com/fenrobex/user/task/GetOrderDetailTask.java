/*
 * Loads one order by id and returns it as an OrderBean in the DDResult's object slot. The id is
 * given at construction and passed through doInBackground to do_get_order_detail, which posts
 * actId 21406 with the orderId. A missing body gives NETWORK_ERROR, an unreadable envelope gives
 * API_INTERFACE, a business failure gives API_INTERFACE with errMsg, and a successful reply
 * without "order" gives ERROR.
 */
package com.fenrobex.user.task;

import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.OrderBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetOrderDetailTask extends BaseAsyncTask<String, Void, DDResult> {
	private int _orderId;

	public GetOrderDetailTask(int orderId) {
		_orderId = orderId;
	}

	@Override
	protected DDResult doInBackground(String... params) {
		DDResult result = null;
		try {
			result = do_get_order_detail(_orderId);
		} catch (Exception e) {
			e.printStackTrace();
			result = DDResult.makeResult(RetError.ERROR);
		}
		return result;
	}

	public DDResult do_get_order_detail(int orderId) {
		DDResult result = null;
		MyApplication.getInstance().getApplicationContext();

		try {
			JSONObject param = new JSONObject();
			param.put("actId", 21406);
			// A caller who is not logged in can still request an order; the request then leaves
			// out patientId.
			if (DataModule.getInstance().isLogined()) {
				param.put("patientId", DataModule.getInstance()
						.getLoginedUserId());
			}
			param.put("orderId", orderId);
			MyUtils.showLog(param.toString());
			String resp_string = HttpHelper.http_post("http://api.health-service.example/s", param.toString());

			// 网络异常
			if (resp_string == null) {
				result = DDResult.makeResult(RetError.NETWORK_ERROR);
			} else {
				MyUtils.showLog(resp_string);
				Gson gson = new Gson();
				RespBean respbean = gson.fromJson(resp_string, RespBean.class);
				if (respbean == null) {
					result = DDResult.makeResult(RetError.API_INTERFACE);
				} else {
					// 业务逻辑成功
					if (respbean.isSuccess()) {
						JSONObject jobj = new JSONObject(resp_string);
						if (jobj.has("order")) {
							// Only the nested order object is given to Gson, so its fields map
							// directly onto OrderBean.
							OrderBean orderBean = gson.fromJson(jobj
									.getJSONObject("order").toString(),
									OrderBean.class);
							result = DDResult.makeResult(RetError.NONE);
							result.setObject(orderBean);
						} else {
							result = DDResult.makeResult(RetError.ERROR);
						}
					} else {
						result = DDResult.makeResult(RetError.API_INTERFACE,
								respbean.getErrMsg());
					}
				}
			}
		} catch (Exception e) {
			// Exceptions here and in doInBackground are printed to the stack trace before being
			// turned into ERROR.
			e.printStackTrace();
			result = DDResult.makeResult(RetError.ERROR);

		}

		return result;
	}
}
