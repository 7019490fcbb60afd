/*
 * Fetches one page of the logged-in patient's blood sugar records for a date range and record
 * type, all taken from the constructor. getSugarRecordList posts those values. On success it
 * deserialises recordList into SugarValueBean objects and returns them in the result's Bundle
 * under "list". doInBackground ignores its parameters and returns that DDResult unchanged.
 */
package com.fenrobex.user.task;

import android.os.Bundle;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;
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

public class BloodSugarTask extends BaseAsyncTask<String, Void, DDResult>
{

	/**
	 * page and type are sent exactly as given; no range check is made here.
	 */
	private int page;

	private String startDate;// 起始时间

	private String endDate;// 结束时间

	private int type;

	public BloodSugarTask(String startDate, String endDate, int page, int type)
	{
		this.startDate = startDate;
		this.endDate = endDate;
		this.page = page;
		this.type = type;

	}

	@SuppressWarnings("unchecked")
	private DDResult getSugarRecordList()
	{
		DDResult result;
		try
		{
			JSONObject jsonReq = new JSONObject();
			jsonReq.put("actId", 20201);
			jsonReq.put("patientId", DataModule.getInstance().getLoginedUserId());
			jsonReq.put("startTime", startDate);
			jsonReq.put("endTime", endDate);
			jsonReq.put("page", page);
			jsonReq.put("type", this.type);

			String resp_string = HttpHelper.http_post("http://api.service.example/s", jsonReq.toString());
			if (resp_string == null)
			{
				return DDResult.makeResult(RetError.NETWORK_ERROR);
			}
			MyUtils.showLog(resp_string);

			Gson gson = new Gson();
			RespBean respBase = gson.fromJson(resp_string, RespBean.class);
			if (respBase == null)
			{
				return DDResult.makeResult(RetError.API_INTERFACE);
			}
			if (respBase.isSuccess())
			{
				result = DDResult.makeResult(RetError.NONE);
				// The list is always put into the bundle and is empty when recordList is missing,
				// so a successful result never lacks the "list" key.
				ArrayList<SugarValueBean> list = new ArrayList<SugarValueBean>();
				JSONObject jsonResp = new JSONObject(resp_string);
				if (jsonResp.has("recordList"))
				{
					JSONArray jsonarray = jsonResp.getJSONArray("recordList");
					if (jsonarray != null)
					{
						// The anonymous TypeToken subclass keeps the generic element type, so Gson
						// builds SugarValueBean objects rather than maps.
						Type t = new TypeToken<ArrayList<SugarValueBean>>()
						{
						}.getType();
						List<SugarValueBean> list1 = gson.fromJson(jsonarray.toString(), t);
						if (list1 != null)
						{
							list.addAll(list1);
						}
					}
				}

				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("list", list);
				result.setBundle(bundle);
				// The server message is copied even on success, so the caller can show it.
				result.setErrorMessage(respBase.getErrMsg());
			}
			else
			{
				// An unsuccessful reply has no bundle, only API_INTERFACE and the server's
				// message.
				result = DDResult.makeResult(RetError.API_INTERFACE, respBase.getErrMsg());
			}
		}
		catch (Exception e)
		{
			result = DDResult.makeResult(RetError.ERROR);
		}

		return result;
	}

	@Override
	protected DDResult doInBackground(String... params)
	{
		DDResult result;
		try
		{
			result = getSugarRecordList();
		}
		catch (Exception e)
		{
			result = DDResult.makeResult(RetError.ERROR);
		}

		return result;
	}
}
