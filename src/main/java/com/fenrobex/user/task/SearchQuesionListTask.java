/*
 * Searches questions by keyword and page and returns them as QuesionBean objects in a Bundle under
 * "list". Unlike the other search tasks, the request sends no patientId, only the keyword, page
 * and action id. doInBackground calls the public getSearchQuesionList, which can also be called on
 * its own, and that method returns only after the post completes. Errors map as in the other
 * search tasks: NETWORK_ERROR for a null body, API_INTERFACE for a refusal or an unparsed
 * RespBean, and ERROR for exceptions.
 */
package com.fenrobex.user.task;

import android.os.Bundle;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.QuesionBean;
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
 * 搜索业务
 */
public class SearchQuesionListTask extends BaseAsyncTask<String, Void, DDResult>
{
	/**
	 * Package-visible and not final, so other code in this package could change them before the
	 * request is built.
	 */
	String _keyword;
	int _page;

	public SearchQuesionListTask(String keyword, int pageNum)
	{
		_keyword = keyword;
		_page = pageNum;
	}

	@Override
	protected DDResult doInBackground(String... params)
	{
		DDResult ddResult;
		try
		{
			ddResult = getSearchQuesionList();

		}
		catch (Exception e)
		{
			ddResult = DDResult.makeResult(RetError.ERROR);
		}

		return ddResult;
	}

	/**
	 * Public, so callers can run the search directly and get the same DDResult; it does not return
	 * until the HTTP post does.
	 */
	public DDResult getSearchQuesionList()
	{
		DDResult ddResult;
		try
		{
			JSONObject requestObj = new JSONObject();
			// org.json put with null removes the key, so a null keyword means no "keyword" field
			// is sent.
			requestObj.put("keyword", _keyword);
			requestObj.put("page", _page);
			requestObj.put("actId", 21202);
			MyUtils.showLog(requestObj.toString());
			String json = HttpHelper.http_post("https://api.clinic.example/s", requestObj.toString());

			// An empty but non-null body skips this branch and is handled by the Gson parsing
			// below.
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
						ddResult = DDResult.makeResult(RetError.NONE);
						ArrayList<QuesionBean> records = new ArrayList<QuesionBean>();
						JSONObject jsonObj = new JSONObject(json);
						// 获取列表数据
						if (jsonObj.has("recordList"))
						{
							JSONArray jsonArray = jsonObj.getJSONArray("recordList");
							if (jsonArray != null)
							{
								Type listType = new TypeToken<ArrayList<QuesionBean>>()
								{
								}.getType();
								List<QuesionBean> recordList = gson.fromJson(jsonArray.toString(), listType);
								if (recordList != null)
									records.addAll(recordList);
							}
						}
						Bundle bundle = new Bundle();
						bundle.putParcelableArrayList("list", records);
						ddResult.setBundle(bundle);
						// The server message is copied onto the successful result as well.
						ddResult.setErrorMessage(bean.getErrMsg());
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
			ddResult = DDResult.makeResult(RetError.ERROR);
		}

		return ddResult;
	}
}
