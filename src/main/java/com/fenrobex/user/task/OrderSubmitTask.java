/*
 * Submits an order and returns the order id the server assigns. do_order_submit_request builds the
 * request from the OrderBean through WAPI.beanToJSONObject and adds the patient id only when a
 * user is logged in. On success the parsed RespBean goes into the result object and the id into
 * the bundle under "orderId". Failures map to NETWORK_ERROR, API_INTERFACE or ERROR, and stack
 * traces are printed.
 */
package com.fenrobex.user.task;

import android.os.Bundle;

import com.fenrobex.user.base.application.MyApplication;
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

public class OrderSubmitTask extends BaseAsyncTask<String, Void, DDResult> {

	private OrderBean _orderBean;

	public OrderSubmitTask(OrderBean orderBean) {
		_orderBean = orderBean;
	}

	@Override
	protected DDResult doInBackground(String... params) {

		DDResult result;

		try {

			result = do_order_submit_request();

		} catch (Exception e) {
			e.printStackTrace();
			result = DDResult.makeResult(RetError.ERROR);
		}

		return result;
	}

	/*
	 * 提交订单，成功时在bundle中返回orderId
	 */
	public DDResult do_order_submit_request() {

		MyApplication.getInstance().getApplicationContext();
		DDResult result = null;
		try {

			JSONObject jo = new JSONObject();
			jo.put("actId", 21407);
			// Without a login, the request carries no patientId field at all.
			if (DataModule.getInstance().isLogined()) {
				jo.put("patientId", DataModule.getInstance()
						.getLoginedUserId());
			}
			JSONObject jb = WAPI.beanToJSONObject(_orderBean);
			// If the bean converts to null, the "order" field is left out and the request is still
			// sent.
			if (jb != null) {
				jo.put("order", jb);
			}

			MyUtils.showLog(jo.toString());

			String jstr = HttpHelper.http_post("http://api.healthapp.example/s",
					jo.toString());

			if (jstr == null) {
				result = DDResult.makeResult(RetError.NETWORK_ERROR);
			} else {

				MyUtils.showLog(jstr);
				Gson gson = new Gson();
				RespBean baseBean = gson.fromJson(jstr, RespBean.class);
				if (baseBean != null) {
					if (baseBean.isSuccess()) {

						JSONObject jsonObject = new JSONObject(jstr);
						// Defaults to 0, so a success without "orderId" still yields NONE with 0
						// in the bundle.
						int orderId = 0;
						if (jsonObject.has("orderId")) {
							// optInt also gives 0 when the value cannot be read as a number.
							orderId = jsonObject.optInt("orderId");
						}

						result = DDResult.makeResult(RetError.NONE);
						result.setObject(baseBean);

						Bundle bundle = new Bundle();
						bundle.putInt("orderId", orderId);
						result.setBundle(bundle);
					} else {
						result = DDResult.makeResult(RetError.API_INTERFACE,
								baseBean.getErrMsg());
					}
				} else {
					result = DDResult.makeResult(RetError.API_INTERFACE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = DDResult.makeResult(RetError.ERROR);
		}
		return result;
	}
}
