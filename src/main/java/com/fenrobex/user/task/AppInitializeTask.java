/*
 * Builds a client start-up request describing the device, app version and saved profile counters,
 * posts it, and applies the server's reply to local state. do_app_init writes the parsed status
 * into the caller's RespBean. It also puts any pending update descriptor into the caller's map
 * under "update", and writes dictionary files, the stored dicsn value, saved URLs and logged-in
 * user info. doInBackground creates those two holders and calls do_app_init. Only after a
 * successful reply does it store isfirst as 1, so later start-ups send 1 instead of 0.
 */
package com.fenrobex.user.task;

import android.content.Context;
import android.os.Build;

import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.data.MyProfile;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.module.login.api.bean.ClientInitBean;
import com.fenrobex.user.wapi.bean.ClientUpdateBean;
import com.fenrobex.user.wapi.bean.PatientBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.utils.SharedUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppInitializeTask extends BaseAsyncTask<String, Void, DDResult>
{
	/**
	 * The early returns are NETWORK_ERROR when no reply arrives, API_INTERFACE when a successful
	 * reply lacks serverInit, and MISSING_USER_INFO when a logged-in reply lacks patient.
	 * Otherwise it returns NONE even if the server reported failure, so callers must still check
	 * resp.isSuccess(), as doInBackground does.
	 */
	public static DDResult do_app_init(RespBean resp, Map<String, Object> data)
	{
		Context ctx = MyApplication.getInstance().getApplicationContext();

		try
		{
			JSONObject jsonReq = new JSONObject();
			jsonReq.put("actId", 10101);
			// patientId is sent only when a user is logged in; anonymous start-ups omit it.
			if (DataModule.getInstance().isLogined())
			{
				jsonReq.put("patientId", DataModule.getInstance().getLoginedUserId());
			}
			jsonReq.put("userType", 1);

			ClientInitBean clientInit = new ClientInitBean();

			// Both counters default to 0 when nothing has been stored yet.
			clientInit.setIsfirst(MyProfile.getIntValue("isfirst", 0));
			clientInit.setDicsn(MyProfile.getIntValue("dicsn", 0));
			// Missing local dictionary files force a full dictionary download
			if (!DataModule.checkDictFileExists())
			{
				clientInit.setDicsn(0);
				clientInit.setIsfirst(0);
			}
			clientInit.setUuid(DataModule.getUUID());
			clientInit.setVersionName(MyUtils.getVersionName(ctx));
			clientInit.setVersionCode(MyUtils.getVersionCode(ctx));
			clientInit.setSdk(android.os.Build.VERSION.SDK_INT);
			clientInit.setBrand(android.os.Build.BRAND);
			clientInit.setDevice(android.os.Build.DEVICE);
			clientInit.setVersionrelease(android.os.Build.VERSION.RELEASE);
			clientInit.setOs("android_user");
			clientInit.setWidth(MyUtils.getScreenWidth(ctx));
			clientInit.setHeight(MyUtils.getScreenHeight(ctx));
			clientInit.setChannel(MyProfile.getChannelId());
			clientInit.setImei(MyUtils.getIMEI(ctx));
			clientInit.setImsi(MyUtils.getIMSI(ctx));
			clientInit.setNettype(MyUtils.getNetType(ctx));
			clientInit.setUa(DataModule.getUserAgent());
			clientInit.setMobile(SharedUtils.getMobile());
			clientInit.setLocation(DataModule.getInstance().getAddress());
			clientInit.setClientsn("patient");

			// If the bean cannot be converted, the request is still sent, just without clientInit.
			JSONObject obj = WAPI.beanToJSONObject(clientInit);
			if (obj != null)
			{
				jsonReq.put("clientInit", obj);
			}

			MyUtils.showLog(jsonReq.toString());

			String resp_string = HttpHelper.http_post("http://api.service.example/s", jsonReq.toString());

			if (resp_string == null)
			{
				return DDResult.makeResult(RetError.NETWORK_ERROR);
			}
			MyUtils.showLog("resp_string", resp_string);

			Gson gson = new Gson();
			RespBean respBean = gson.fromJson(resp_string, RespBean.class);
			// resp is overwritten only when Gson produced a bean; otherwise it keeps the state the
			// caller created it with.
			if (respBean != null)
			{
				resp.copyFrom(respBean);
			}
			if (resp.isSuccess())
			{
				// The body is parsed a second time as a JSONObject because serverInit is read key
				// by key rather than through RespBean.
				JSONObject json = new JSONObject(resp_string);
				if (!json.has("serverInit"))
				{
					return DDResult.makeResult(RetError.API_INTERFACE);
				}
				JSONObject serverInit = json.getJSONObject("serverInit");
				// An update is handed back only when updateTag is 1 and the parsed bean's isUpdate
				// is also 1; otherwise data stays empty.
				if (serverInit.has("updateTag") && serverInit.optInt("updateTag") == 1)
				{
					if (serverInit.has("update"))
					{
						JSONObject updateObject = serverInit.getJSONObject("update");
						if (updateObject != null)
						{
							ClientUpdateBean bean = gson.fromJson(updateObject.toString(), ClientUpdateBean.class);
							if (bean != null && bean.getIsUpdate() == 1)
							{
								data.put("update", bean);
							}
						}
					}
				}
				if (serverInit.has("zfbBackUrl"))
				{
					DataModule.getInstance().saveZfbURl(serverInit.optString("zfbBackUrl", "http://api.service.example/zfb"));
				}
				if (serverInit.has("recommendPatientUrl"))
				{
					DataModule.getInstance().saveRecommendUrl(serverInit.optString("recommendPatientUrl"));
				}
				// The files are written before the new dicsn is stored, and the stored value is
				// what the next start-up sends.
				if (serverInit.has("dictag") && serverInit.optInt("dictag") == 1)
				{
					updateDict(serverInit);

					MyProfile.setIntValue("dicsn", serverInit.optInt("dicsn"));

				}
				// A logged-in client requires a patient object here; without it the method stops
				// with MISSING_USER_INFO before updateTSLUserInfo runs.
				if (DataModule.getInstance().isLogined())
				{
					if (serverInit.has("patient"))
					{
						JSONObject jUser = serverInit.getJSONObject("patient");
						if (jUser != null)
						{
							PatientBean userBean = gson.fromJson(jUser.toString(), PatientBean.class);
							if (userBean != null)
							{
								DataModule.getInstance().saveLoginedUserInfo(userBean);
							}
						}
					}
					else
					{
						return DDResult.makeResult(RetError.MISSING_USER_INFO, "获取用户信息失败!");
					}
				}
				// Runs for every successful reply, logged in or not, and receives the whole
				// serverInit object.
				DataModule.getInstance().updateTSLUserInfo(serverInit);
			}
			MyUtils.showLog(respBean.errMsg);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return DDResult.makeResult(RetError.NONE);
	}

	private static void updateDict(JSONObject serverInit)
	{
		// Each name is both the key read from serverInit and the base name of the file written.
		// Keys absent from the reply leave their existing file untouched.
		updateDict(serverInit, "glucometers");
		updateDict(serverInit, "illnesss");
		updateDict(serverInit, "troubleitems");
		updateDict(serverInit, "districts");
		updateDict(serverInit, "medicals");
		updateDict(serverInit, "hospitals");
		updateDict(serverInit, "departments");
		updateDict(serverInit, "levels");
		updateDict(serverInit, "foods");

	}

	/**
	 * Writes the array to the dictionary path as name plus ".dic", so "foods" becomes foods.dic
	 * under MyProfile.getDictFilePath(). Empty arrays are skipped, which keeps any existing file.
	 * Errors are only printed, so one bad dictionary does not stop the others.
	 */
	private static void updateDict(JSONObject serverInit, String dictname)
	{
		if (serverInit.has(dictname))
		{
			try
			{
				JSONArray jsonarray = serverInit.getJSONArray(dictname);
				if (jsonarray != null && jsonarray.length() > 0)
				{
					String filename = String.format(Locale.CHINESE, "%s/%s.%s", MyProfile.getDictFilePath(), dictname, "dic");
					MyUtils.writeFile(filename, jsonarray.toString());
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	protected DDResult doInBackground(String... params)
	{
		try
		{
			RespBean resp = new RespBean();

			Map<String, Object> data = new HashMap<String, Object>();

			DDResult result = do_app_init(resp, data);
			// Errors from do_app_init are returned as they are, still carrying the data map.
			if (result.getError() != RetError.NONE)
			{
				result.setObject(data);
				return result;
			}
			// A NONE result can still hide a server-reported failure, so it is turned here into
			// API_INTERFACE with the server's errMsg.
			if (!resp.isSuccess())
			{
				result = DDResult.makeResult(RetError.API_INTERFACE);
				result.setErrorMessage(resp.errMsg);
				result.setObject(data);
				return result;
			}
			// isfirst is stored only after a fully successful initialisation.
			MyProfile.setIntValue("isfirst", 1);
			result = DDResult.makeResult(RetError.NONE);
			result.setObject(data);
			return result;

		}
		catch (Exception e)
		{
			e.printStackTrace();
			return DDResult.makeResult(RetError.ERROR);
		}
	}
}
