/*
 * Fetches one product's details off the main thread: a JSON request carrying the product id is
 * posted, Gson parses the reply, and a successful product goes into a Bundle under "data".
 * doInBackground turns the outcome into a RetError, and onPostExecute attaches the Bundle to it.
 */
package com.fenrobex.user.task;

import android.os.Bundle;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.ProductBean;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetGoodsDetailTask extends BaseAsyncTask<String, Void, RetError>
{
	private int productId;
	/**
	 * Set only when the reply succeeds and contains a product; otherwise it stays null.
	 */
	private Bundle bundle;


	public GetGoodsDetailTask(int productId)
	{
		this.productId = productId;
	}

	/**
	 * Returns NONE only for a parsed, successful reply that contains a "product" object,
	 * NETWORK_ERROR when the post yields null, and ERROR for any exception, including malformed
	 * JSON.
	 */
	private RetError getGoodsDetail(RespBean result)
	{
		try
		{
			JSONObject reqObject = new JSONObject();
			reqObject.put("actId", 21402);

			reqObject.put("productId", productId);

			String resp_string = HttpHelper.http_post("http://api.service.example/s", reqObject.toString());

			if (resp_string == null)
			{
				return RetError.NETWORK_ERROR;
			}
			MyUtils.showLog("", "商品详情返回结果 " + resp_string);

			Gson gson = new Gson();
			RespBean respBase = gson.fromJson(resp_string, RespBean.class);
			if (respBase == null)
			{
				return RetError.API_INTERFACE;
			} else
			{
				result.copyFrom(respBase);
				MyUtils.showLog("", "code  " + result.toString());
				if (result.isSuccess())
				{
					// The reply is parsed again as a JSONObject only to extract the product
					// sub-object for Gson.
					JSONObject object = new JSONObject(resp_string);
					if (object.has("product"))
					{
						ProductBean bean = gson.fromJson(object.get("product").toString(), ProductBean.class);

						bundle = new Bundle();
						bundle.putParcelable("data", bean);

						return RetError.NONE;
					}
					RetError.SERVER_ERROR.setErrorMessage("获取商品信息失败");
					return RetError.SERVER_ERROR;
				}
				RetError.SERVER_ERROR.setErrorMessage(result.getErrMsg());
				return RetError.SERVER_ERROR;
			}
		} catch (Exception e)
		{
			return RetError.ERROR;
		}
	}

	@Override
	protected RetError doInBackground(String... params)
	{
		RetError result = RetError.NONE;

		try
		{
			RespBean resp = new RespBean();

			result = getGoodsDetail(resp);
			if (result == RetError.NONE)
			{
				if (resp.isSuccess())
				{
					result = RetError.NONE;
				} else
				{
					result = RetError.API_INTERFACE;
					result.setErrorMessage(resp.errMsg);
				}
			}
		} catch (Exception e)
		{
		}
		return result;
	}

	@Override
	protected void onPostExecute(RetError result)
	{
		// The bundle goes on the shared constant only here, on the main thread just before the
		// callback reads it, so another task finishing in between cannot replace it.
		result.setBundle(bundle);
		super.onPostExecute(result);
	}
}
