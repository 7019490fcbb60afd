/*
 * Searches health-education content for the logged-in patient by keyword and page, and returns the
 * matches as ContentBean objects in a Bundle under "list". Besides the paging fields, the request
 * carries a fixed doctorId of 0 and userType of 1. The outcome mapping matches the other search
 * tasks: NONE with the list, NETWORK_ERROR for a null body, API_INTERFACE for a server refusal or
 * a null RespBean, and ERROR for any exception. Only the response is logged, not the request.
 */
package com.fenrobex.user.task;

import android.os.Bundle;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.ContentBean;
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
 * 获取健教知识
 */
public class SearchKnowledgeTask extends BaseAsyncTask<String, Void, DDResult>
{
	private int page;
	private String keyword;

	public SearchKnowledgeTask(int page, String keyword)
	{
		this.page = page;
		this.keyword = keyword;
	}

	private DDResult searchKnowledge()
	{
		DDResult ddResult;
		try
		{
			JSONObject requestObj = new JSONObject();

			requestObj.put("actId", 60104);
			requestObj.put("patientId", DataModule.getInstance().getLoginedUserId());
			requestObj.put("doctorId", 0);
			requestObj.put("userType", 1);
			requestObj.put("page", page);
			// A null keyword drops the "keyword" key from the request, because org.json put with
			// null removes the mapping.
			requestObj.put("keyword", keyword);

			String json = HttpHelper.http_post("https://api.clinic.example/s", requestObj.toString());
			// Only null is treated as a network failure; an empty body is passed on to Gson.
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
						ddResult = DDResult.makeResult(RetError.NONE);
						ArrayList<ContentBean> records = new ArrayList<ContentBean>();
						JSONObject jsonObj = new JSONObject(json);
						// 获取列表数据
						if (jsonObj.has("recordList"))
						{
							JSONArray jsonArray = jsonObj.getJSONArray("recordList");
							if (jsonArray != null)
							{
								Type listType = new TypeToken<ArrayList<ContentBean>>()
								{
								}.getType();
								List<ContentBean> recordList = gson.fromJson(jsonArray.toString(), listType);
								if (recordList != null)
									records.addAll(recordList);
							}
						}
						Bundle bundle = new Bundle();
						// Stored under "list", the same key the doctor and question searches use,
						// so consumers can read all three the same way.
						bundle.putParcelableArrayList("list", records);
						ddResult.setBundle(bundle);
						// The server message stays attached to a successful result.
						ddResult.setErrorMessage(respBean.getErrMsg());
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
			ddResult = searchKnowledge();
		}
		catch (Exception e)
		{
			// Passes an explicit null message, while the other catch blocks call the one-argument
			// form.
			ddResult = DDResult.makeResult(RetError.ERROR, null);
		}

		return ddResult;
	}

}
