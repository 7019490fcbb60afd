/*
 * Requests one page of doctors that match a keyword and type, optionally narrowed by city,
 * hospital and department ids, and returns the parsed list. Both constructors set all six fields,
 * and the shorter one passes zero for the three filter ids. getSearchDoctorList posts the request.
 * On success it reads "recordList" into DoctorBean objects and stores them in a Bundle under
 * "list". Every other outcome becomes a DDResult error code, and no bundle is set on those
 * results.
 */
package com.fenrobex.user.task;

import android.os.Bundle;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.DoctorBean;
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
public class SearchDoctorListTask extends BaseAsyncTask<String, Void, DDResult>
{
	/**
	 * Sent unchanged as "page"; nothing here checks its range.
	 */
	private int _page;
	private String _keyword;
	private int _type;

	private int cityId;
	private int hospitalId;
	private int departmentId;

	/**
	 * 注：医生列表搜索的时候使用,利用cityId hospitalId levelId来过滤结果,目前都为0
	 */
	public SearchDoctorListTask(int page, String keyword, int type)
	{
		this._page = page;
		this._keyword = keyword;
		this._type = type;
		this.cityId = 0;
		this.hospitalId = 0;
		this.departmentId = 0;
	}

	/**
	 * 注：医生列表搜索的时候使用,利用cityId hospitalId levelId来过滤结果
	 */
	public SearchDoctorListTask(int page, String keyword, int type, int cityId, int hospitalId, int departmentId)
	{
		this._page = page;
		this._keyword = keyword;
		this._type = type;
		this.cityId = cityId;
		this.hospitalId = hospitalId;
		this.departmentId = departmentId;
	}

	private DDResult getSearchDoctorList()
	{
		DDResult ddResult;
		try
		{
			JSONObject requestObj = new JSONObject();
			requestObj.put("page", _page);
			// With org.json, putting a null keyword removes the key, so a null keyword is left out
			// of the request instead of being sent as null.
			requestObj.put("keyword", _keyword);
			requestObj.put("patientId", DataModule.getInstance().getLoginedUserId());
			requestObj.put("actId", 21206);
			requestObj.put("type", _type);

			requestObj.put("cityId", cityId);
			requestObj.put("hospitalId", hospitalId);
			// departmentId is sent under the key "levelId", so that is the field the server
			// receives for it.
			requestObj.put("levelId", departmentId);

			MyUtils.showLog(" 搜索医生列表 " + requestObj.toString());
			String json = HttpHelper.http_post("https://api.clinic.example/s", requestObj.toString());
			// Only a null body counts as a network failure; unlike QuestionReplyTask, an empty
			// string goes on to Gson.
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
						ArrayList<DoctorBean> records = new ArrayList<DoctorBean>();
						// The raw body is parsed again as a JSONObject to reach recordList, which
						// is read apart from the RespBean fields.
						JSONObject jsonObj = new JSONObject(json);
						// 获取列表数据
						if (jsonObj.has("recordList"))
						{
							JSONArray jsonArray = jsonObj.getJSONArray("recordList");
							if (jsonArray != null)
							{
								Type listType = new TypeToken<ArrayList<DoctorBean>>()
								{
								}.getType();
								List<DoctorBean> recordList = gson.fromJson(jsonArray.toString(), listType);
								if (recordList != null)
									records.addAll(recordList);
							}
						}
						Bundle bundle = new Bundle();
						// Callers read the list back under "list". Because this call compiles,
						// DoctorBean must be Parcelable.
						bundle.putParcelableArrayList("list", records);
						ddResult.setBundle(bundle);
						// The server message is carried even on success, so it may be non-empty
						// while the code is NONE.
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

	@Override
	protected DDResult doInBackground(String... params)
	{
		DDResult ddResult;
		try
		{
			ddResult = getSearchDoctorList();

		}
		catch (Exception e)
		{
			ddResult = DDResult.makeResult(RetError.ERROR);
		}

		return ddResult;
	}
}
