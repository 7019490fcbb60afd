/*
 * Saves a delivery address for the logged-in patient on the backend and returns a DDResult whose
 * object is the new record's id. doInBackground passes the stored DeliverBean to
 * do_add_deliver_request. That method returns early for each failure it recognises and falls
 * through to ERROR for anything else.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.module.shop.api.bean.DeliverBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AddShopAddressTask extends BaseAsyncTask<String, Void, DDResult>{
	
	private DeliverBean _deliverBean = null;
	
	public AddShopAddressTask(DeliverBean deliverBean) {
		_deliverBean = deliverBean;
	}

	@Override
	protected DDResult doInBackground(String ...paramName) {
		DDResult result = null;
		try {
			result = do_add_deliver_request(_deliverBean);
		} catch (Exception e) {
			result = DDResult.makeResult(RetError.ERROR);
		}
		return result;
	}

	private DDResult do_add_deliver_request(DeliverBean deliverBean) {
		try {
			// 组装数据
			JSONObject sub_json = new JSONObject();
			sub_json.put("actId", 21411);
			sub_json.put("patientId", DataModule.getInstance().getLoginedUserId());
			// Unlike the Gson-string bodies of the sibling tasks, the address is nested as a real
			// JSON object. It is left out entirely when the conversion returns null.
			JSONObject deliver_sub = WAPI.beanToJSONObject(deliverBean);
			if (deliver_sub != null) {
				sub_json.put("deliver", deliver_sub);
			}
			MyUtils.showLog(sub_json.toString());
			
	        // HTTP通讯
			String rcv = HttpHelper.http_post("http://backend.example/s", sub_json.toString());
			// Only null counts as a network error; an empty body continues to parsing.
			if (rcv == null) {
				return DDResult.makeResult(RetError.NETWORK_ERROR);
			}
			
			// 解析回应数据
			Gson gson = new Gson();
			MyUtils.showLog(rcv);
			RespBean respBean = gson.fromJson(rcv, RespBean.class);
			if (respBean == null) {
				return DDResult.makeResult(RetError.API_INTERFACE);
			}
			if (!respBean.isSuccess()) {
				return DDResult.makeResult(RetError.API_INTERFACE,respBean.getErrMsg());
			}
			// Success needs an "id" in the reply. A successful reply without one, like any caught
			// exception, reaches the final ERROR result.
			JSONObject res_json = new JSONObject(rcv);
			if (res_json.has("id")) {
				int id = res_json.optInt("id");
				DDResult result = DDResult.makeResult(RetError.NONE);
				result.setObject(id);
				return result;
			}
		} catch (Exception e1) {
		}

		return DDResult.makeResult(RetError.ERROR);
	}
}
