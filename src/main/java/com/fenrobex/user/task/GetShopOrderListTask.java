/*
 * Loads one page of the user's shop orders. do_get_order_list_request posts the patient id and
 * page, checks the envelope, then reads "recordList" into OrderBean objects. The list travels
 * through setObject rather than a bundle. The result becomes NONE only once the array has been
 * parsed.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.OrderBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetShopOrderListTask extends BaseAsyncTask<String, Void, DDResult> {

	public int wsec = 0;

	/**
	 * Sent unchanged as "page" in the request; fixed by the constructor.
	 */
	private int page;

	public GetShopOrderListTask(int page) {
		this.page = page;
	}

	@Override
	protected DDResult doInBackground(String... params) {

		DDResult result;

		try {

			result = do_get_order_list_request();

		} catch (Exception e) {
			result = DDResult.makeResult(RetError.ERROR, null);
		}

		return result;
	}

	/*
	 * 根据page页数，获取订单列表
	 */
	private DDResult do_get_order_list_request() {
		DDResult result = null;
		try {

			JSONObject jo = new JSONObject();

			jo.put("actId", 21405);
			jo.put("patientId", DataModule.getInstance().getLoginedUserId());
			jo.put("page", this.page);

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

						// Starts as API_INTERFACE and is replaced with NONE only when recordList
						// exists and Gson returns a list. A successful response without the array
						// is therefore reported as API_INTERFACE carrying the server message.
						result = DDResult
								.makeResult(RetError.API_INTERFACE);

						ArrayList<OrderBean> list = new ArrayList<OrderBean>();

						JSONObject jb = new JSONObject(jstr);

						if (jb.has("recordList")) {
							JSONArray ja = jb.getJSONArray("recordList");
							if (ja != null) {
								Type type = new com.google.gson.reflect.TypeToken<ArrayList<OrderBean>>() {
								}.getType();
								List<OrderBean> targetList = gson.fromJson(
										ja.toString(), type);
								if (targetList != null) {
									list.addAll(targetList);

									
									result = DDResult.makeResult(RetError.NONE);
									// The ArrayList itself is stored, so an empty array gives NONE
									// with an empty list.
									result.setObject(list);
								}
							}
						}

						// Applies to whichever result is current, so the server message is
						// attached to both the NONE and the API_INTERFACE outcome.
						result.setErrorMessage(baseBean.getErrMsg());
					} else {
						result = DDResult.makeResult(RetError.API_INTERFACE,
								baseBean.getErrMsg());
					}

				} else {
					result = DDResult.makeResult(RetError.API_INTERFACE);
				}
			}

		} catch (Exception e) {
			result = DDResult.makeResult(RetError.ERROR);
		}
		return result;
	}
}
