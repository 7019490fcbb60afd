/*
 * Sends a delete request, under request code 100103, for the logged-in patient's entry with the
 * given disease id and group type. On success it tells the caller which list position was removed.
 * The start, failure and cancel callbacks do nothing, so the listener only hears about success.
 */
package com.fenrobex.user.module.medicine.util;

import android.content.Context;
import android.os.Bundle;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.module.pub.api.request.DeleteRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.rh.android.network_common.Interface.IHttpCallBack;

public class DeleteUtil {
	
	//删除收藏的方法
	public static void requestDeleteCollection(Context context,int diseaseId,int groupType,final int index
			,final OnClickCallBackListener onClickCallBackListener) {
		DeleteRequestBean deletebean = new DeleteRequestBean(100103,
					GlobeConfig.getPatientId(), diseaseId, groupType);
		
		RequestAPIUtil.requestAPIV4(new IHttpCallBack() {
			
			@Override
			public <T> void onSuccessCallBack(T bean, String message) {
				Bundle bundle = new Bundle();
				// The caller's index travels under the key "type", and the listener must read that
				// key to know which item to drop.
				bundle.putInt("type", index);
				onClickCallBackListener.onClickCallBack(bundle);
			}
			
			@Override
			public void onStartCallBack(String message) {
			}
			
			@Override
			public void onFailureCallBack(String resultCode, String message) {
			}
			
			@Override
			public void onCancelCallBack(String message) {
			}
		}, context, deletebean, CommonResponseBean.class, true, 100103);
	}
	
}
