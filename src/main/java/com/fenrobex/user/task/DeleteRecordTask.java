/*
 * Deletes one or several of the logged-in user's records on the server on a background thread and
 * reports the outcome as a RetError. The constructor used decides the path: a non-empty id string
 * takes the batch request, otherwise the single int id is sent. Both paths build the same JSON
 * body except for the action code and the recordId value. Each posts the body and maps the reply
 * to NONE, NETWORK_ERROR, API_INTERFACE or ERROR.
 */
package com.fenrobex.user.task;

import android.text.TextUtils;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.RespBean;
import com.fenrobex.utils.HttpHelper;
import com.fenrobex.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class DeleteRecordTask extends BaseAsyncTask<String, Void, RetError> {

	private int recordId;
	private int type;
	/**
	 * Starts empty so that doInBackground takes the single-id path when the int constructor was
	 * used. A non-empty value here always wins over recordId.
	 */
	private String _recordIds = "";

	public DeleteRecordTask(int recordId, int type) {
		this.recordId = recordId;
		this.type = type;
	}

	/**
	 * The string goes to the server unchanged as recordId. If it is empty, doInBackground takes
	 * the single-id path with recordId still at its default of 0.
	 */
	public DeleteRecordTask(String recordId, int type) {
		_recordIds = recordId;
		this.type = type;
	}

	private RetError deleteRecord(int recordId){
		RetError err = RetError.NONE;
		
		try{
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("actId", 10107);
			jsonObj.put("patientId", DataModule.getInstance()
					.getLoginedUserId());
			jsonObj.put("doctorId", 0);
			jsonObj.put("recordId", recordId);
			jsonObj.put("userType", 1);
			jsonObj.put("type", type);
			
			MyUtils.showLog("删除记录 提交的数据   " + jsonObj.toString());
			
			String url = "http://api.health.example/s";
			String result = HttpHelper.http_post(url, jsonObj.toString());
			MyUtils.showLog("", "删除记录返回数据  " + result);
			// TextUtils.isEmpty treats both null and "" as no reply, so either one becomes
			// NETWORK_ERROR before any parsing.
			if(TextUtils.isEmpty(result)){
				err = RetError.NETWORK_ERROR;
			}else{
				Gson gson = new Gson();
				RespBean respBean = gson.fromJson(result, RespBean.class);
				if (respBean == null) {
					err = RetError.API_INTERFACE;
				} else {
					// Only the server's success flag decides the outcome. On failure, the server's
					// error text is attached to the returned API_INTERFACE value.
					if (respBean.isSuccess()) {
						err = RetError.NONE;
					} else {
						err = RetError.API_INTERFACE;
						err.setErrorMessage(respBean.getErrMsg());
					}
				}
			}
		}catch(Exception e){
			err = RetError.ERROR;
		}
		
		return err;
	}
	
	/**
	 * Follows the same flow as deleteRecord, but sends the batch action code and passes the whole
	 * id string as recordId.
	 */
	private RetError deleteRecords(String recordId){
		RetError err = RetError.NONE;
		
		try{
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("actId", 10110);
			jsonObj.put("patientId", DataModule.getInstance()
					.getLoginedUserId());
			jsonObj.put("doctorId", 0);
			jsonObj.put("recordId", recordId);
			jsonObj.put("userType", 1);
			jsonObj.put("type", type);
			
			MyUtils.showLog("批量删除   " + jsonObj.toString());
			
			String url = "http://api.health.example/s";
			String result = HttpHelper.http_post(url, jsonObj.toString());
			MyUtils.showLog("", "批量删除记录返回数据  " + result);
			if(TextUtils.isEmpty(result)){
				err = RetError.NETWORK_ERROR;
			}else{
				Gson gson = new Gson();
				RespBean respBean = gson.fromJson(result, RespBean.class);
				if (respBean == null) {
					err = RetError.API_INTERFACE;
				} else {
					if (respBean.isSuccess()) {
						err = RetError.NONE;
					} else {
						err = RetError.API_INTERFACE;
						err.setErrorMessage(respBean.getErrMsg());
					}
				}
			}
		}catch(Exception e){
			err = RetError.ERROR;
		}
		
		return err;
	}
	
	@Override
	protected RetError doInBackground(String... params) {
		RetError err = RetError.NONE;

		try {
			// Checking the length gives the string constructor priority over the int one.
			if(_recordIds.length() > 0)
				err = deleteRecords(_recordIds);
			else
				err = deleteRecord(recordId);
		}catch (Exception e) {
		}

		return err;
	}
}
