/*
 * Asks the server to prepare payment for a list of products and returns the resulting order.
 * payPrepare serializes the ProductBean list with Gson into "recordList" and posts it with the
 * patient id. On success it maps the "order" object to an OrderBean and returns it under "order".
 * Failures map to NETWORK_ERROR, API_INTERFACE or ERROR.
 */
package com.fenrobex.user.task;

import android.os.Bundle;
import android.text.TextUtils;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.OrderBean;
import com.fenrobex.user.wapi.bean.ProductBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class PayPrepareTask extends BaseAsyncTask<String, Void, DDResult> {
	
	List<ProductBean> list;
	
	public	PayPrepareTask( List<ProductBean> list)
	{
		this.list=list;
	}

	@Override
	protected DDResult doInBackground(String... params) {
		DDResult result;
		try
		{
			result = payPrepare();
		}
		catch(Exception ex)
		{
			result=DDResult.makeResult(RetError.ERROR);
		}
		
		return result;
	}
	
	private	DDResult	payPrepare()
	{
		DDResult result;
		try{
			
			Gson gson = new Gson();
			JSONObject jo = new JSONObject();
			jo.put("actId", 21403);
			jo.put("patientId", DataModule.getInstance().getLoginedUserId());
			
			// The list is embedded as a JSON string value rather than as an array.
			jo.put("recordList", gson.toJson(list));
			
			MyUtils.showLog("提交的数据   " + jo.toString());
			
			String jStr=HttpHelper.http_post("http://api.healthapp.example/s", jo.toString());
			// TextUtils.isEmpty treats both null and "" as a network failure, whereas the tasks
			// that check only null send "" on to Gson.
			if (TextUtils.isEmpty(jStr)) {
				result = DDResult.makeResult(RetError.NETWORK_ERROR);
			}else{
				MyUtils.showLog(jStr);
				RespBean baseBean = gson.fromJson(jStr, RespBean.class);
				if (baseBean != null) {
					if (baseBean.isSuccess()) {
						
						JSONObject jb=new JSONObject(jStr);
						// optJSONObject returns null when "order" is missing. The toString call on
						// the next line then throws, and the catch returns ERROR.
						JSONObject jsonObject = jb.optJSONObject("order");
						
						OrderBean bean = gson.fromJson(jsonObject.toString(), OrderBean.class);
						
						result = DDResult.makeResult(RetError.NONE);
						
						Bundle bundle = new Bundle();
						bundle.putParcelable("order", bean);
						result.setBundle(bundle);
						
					} else {
						result = DDResult.makeResult(RetError.API_INTERFACE, baseBean.getErrMsg());
					}
				} else {
					result = DDResult.makeResult(RetError.API_INTERFACE);
				}
			}
				
		}catch(Exception e)
		{
			// The stack trace is printed, and the caller sees only ERROR.
			e.printStackTrace();
			result=DDResult.makeResult(RetError.ERROR);
		}
		return	result;
	}

}
