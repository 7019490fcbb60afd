/*
 * Sends one diet record for the logged-in user and reports only whether the server accepted it.
 * The constructor holds the DietBean, and managerDietRecord serializes it with Gson and posts it
 * with the patient id. The response envelope maps to NONE, API_INTERFACE or NETWORK_ERROR, and any
 * exception gives ERROR.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.user.wapi.bean.DietBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ManagerDietRecordTask extends BaseAsyncTask<String, Void, DDResult> {
	
	private	DietBean dietBean;
	
	public	ManagerDietRecordTask(DietBean dietBean){
		this.dietBean=dietBean;
	}

	@Override
	protected DDResult doInBackground(String... params) {
		DDResult result;
		try{
			result = managerDietRecord();
		}catch(Exception ex){
			result=DDResult.makeResult(RetError.ERROR);
		}		
		return result;
	}
	
	private  DDResult managerDietRecord(){
		{
			DDResult result;
			try
			{
				Gson gson = new Gson();
				JSONObject jo = new JSONObject();
				jo.put("actId", 20402);
				jo.put("patientId", DataModule.getInstance().getLoginedUserId());
				// The bean is put in as a JSON string value rather than a nested object, so it
				// appears as escaped text in the request.
				jo.put("diet",gson.toJson(dietBean));
				
				MyUtils.showLog("提交数据  " + jo.toString());
				
				String jstr = HttpHelper.http_post("http://api.healthapp.example/s",
						jo.toString());
				
				
				if(jstr==null)
				{
					result=DDResult.makeResult(RetError.NETWORK_ERROR);
				}
				else
				{
					MyUtils.showLog("", "添加饮食记录"+jstr);
					
					// Only the envelope is read; nothing from the response body is returned to the
					// caller.
					RespBean baseBean=gson.fromJson(jstr, RespBean.class);
					if(baseBean!=null)
					{
						if(baseBean.isSuccess())
						{
							result=DDResult.makeResult(RetError.NONE);
						}
						else
						{
							result=DDResult.makeResult(RetError.API_INTERFACE, baseBean.getErrMsg());
						}
					}
					else
					{
						// Gson yields null for an empty body, and that case lands here.
						result=DDResult.makeResult(RetError.API_INTERFACE);
					}
				}
				
			}catch(Exception e)
			{
				result=DDResult.makeResult(RetError.ERROR);
			}
			return result;
	
		}
	
	}

}
