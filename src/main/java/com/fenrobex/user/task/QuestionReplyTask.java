/*
 * Posts a patient's reply to a doctor and reports only whether the server accepted it.
 * doInBackground hands off to addQuestionReply, which builds the request from the doctor id, the
 * logged-in user id and the reply bean. It posts the request and maps the outcome to a DDResult
 * code: NONE, NETWORK_ERROR, API_INTERFACE with or without the server message, or ERROR.
 */
package com.fenrobex.user.task;

import android.text.TextUtils;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.wapi.bean.ReplyBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 提交问题回复
 */
public class QuestionReplyTask extends BaseAsyncTask<String, Void, DDResult>
{
	private int _doctorId;
	private ReplyBean _reply;

	public QuestionReplyTask(int doctorId, ReplyBean reply)
	{
		_doctorId = doctorId;
		_reply = reply;
	}

	/**
	 * Exceptions thrown while building, posting or parsing are caught at the end and become an
	 * ERROR result, so the caller gets a DDResult instead of a throw.
	 */
	private DDResult addQuestionReply()
	{
		DDResult ddResult;
		try
		{
			Gson gson = new Gson();
			JSONObject requestObj = new JSONObject();
			requestObj.put("doctorId", _doctorId);			
			requestObj.put("patientId", DataModule.getInstance().getLoginedUserId());
			requestObj.put("userType", 1);								
			// The reply bean is turned into a JSONObject by WAPI and nested under "reply", not
			// flattened into the top level.
			requestObj.put("reply", WAPI.beanToJSONObject(_reply));
			requestObj.put("actId", 21210);
			MyUtils.showLog(requestObj.toString());
			String json = HttpHelper.http_post("https://api.clinic.example/s", requestObj.toString());
			// Unlike the other tasks in this package, an empty body here also counts as a network
			// failure, not just null.
			if (TextUtils.isEmpty(json))
			{
				ddResult = DDResult.makeResult(RetError.NETWORK_ERROR);
			}
			else
			{
				MyUtils.showLog("添加不适记录  " + json);
				RespBean bean = gson.fromJson(json, RespBean.class);
				// A body that Gson maps to null becomes API_INTERFACE without a message; text that
				// is not valid JSON makes fromJson throw, which ends in ERROR.
				if (bean != null)
				{
					if (bean.isSuccess())
					{
						ddResult = DDResult.makeResult(RetError.NONE);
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
			ddResult = addQuestionReply();

		}
		catch (Exception e)
		{
			ddResult = DDResult.makeResult(RetError.ERROR);
		}

		return ddResult;
	}
}
