/*
 * Fetches, for the logged-in patient, the TSL products and saved addresses used when building an
 * order. do_request posts only the action and patient id, using the four-argument http_post form.
 * On success it parses "productList" into TslProductBean objects and "addressList" into
 * TslAddressinfoBean objects, and returns both lists on one DDResult. Either list is left empty
 * when its key is missing, and the result is still NONE.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.TslAddressinfoBean;
import com.fenrobex.user.wapi.bean.TslProductBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes no constructor arguments; the request depends only on the logged-in user.
 */
public class TSLGetOrderAllProductListTask extends BaseAsyncTask<String, Void, DDResult>
{
	private DDResult do_request()
	{
		DDResult ddResult;
		try
		{
			JSONObject requestObj = new JSONObject();
			requestObj.put("actId", 50105);
			requestObj.put("patientId", DataModule.getInstance().getLoginedUserId());

			// Same extra arguments, -1 and 30 * 1000, as the other TSL request tasks.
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
						ArrayList<TslProductBean> tslProductBeans = new ArrayList<TslProductBean>();
						ArrayList<TslAddressinfoBean> tslAddressinfoBeans = new ArrayList<TslAddressinfoBean>();
						JSONObject jsonObj = new JSONObject(json);
						// 获取列表数据
						if (jsonObj.has("productList"))
						{
							JSONArray jsonArray = jsonObj.getJSONArray("productList");
							if (jsonArray != null)
							{
								Type listType = new TypeToken<ArrayList<TslProductBean>>()
								{
								}.getType();
								List<TslProductBean> recordList = gson.fromJson(jsonArray.toString(), listType);
								if (recordList != null)
									tslProductBeans.addAll(recordList);
							}
						}
						// 获取列表数据
						if (jsonObj.has("addressList"))
						{
							JSONArray jsonArray = jsonObj.getJSONArray("addressList");
							if (jsonArray != null)
							{
								Type listType = new TypeToken<ArrayList<TslAddressinfoBean>>()
								{
								}.getType();
								List<TslAddressinfoBean> recordList = gson.fromJson(jsonArray.toString(), listType);
								if (recordList != null)
									tslAddressinfoBeans.addAll(recordList);
							}
						}

						// The result is created only after both lists are filled, so an exception
						// during parsing never yields a partly filled NONE result.
						ddResult = DDResult.makeResult(RetError.NONE);
						// 获取数据对象
						ddResult.setObject(tslProductBeans);
						// The products go in the object slot and the addresses in object1; callers
						// must read them from those two slots.
						ddResult.setObject1(tslAddressinfoBeans);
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
			// Bad JSON, a non-array list value or a Gson mapping failure all end here as ERROR.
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
