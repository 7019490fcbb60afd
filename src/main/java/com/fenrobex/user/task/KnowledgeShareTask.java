/*
 * Returns a status without any network request: a newly built RespBean is checked, and the task
 * reports NONE when it counts as successful, otherwise API_INTERFACE with its errMsg.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.wapi.RespBean;

/**
 * 知识分享
 * 
 */
public class KnowledgeShareTask extends BaseAsyncTask<String, Void, RetError> {

	@Override
	protected RetError doInBackground(String... params) {
		RetError result = RetError.NONE;
		try {
			RespBean respbean = new RespBean();
			if (result == RetError.NONE) {
				if (respbean.isSuccess()) {
					result = RetError.NONE;
				} else {
					result = RetError.API_INTERFACE;
					result.setErrorMessage(respbean.errMsg);
				}
			}

		} catch (Exception e) {
		}
		return result;
	}

	private void knowledgeShare() {
	}

}
