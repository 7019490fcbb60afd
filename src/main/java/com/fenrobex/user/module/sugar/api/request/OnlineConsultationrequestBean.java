/*
 * Paged request that passes an action id to PageRequest and keeps a patient id of its own.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.wapi.PageRequest;

public class OnlineConsultationrequestBean extends PageRequest {

	private int patientId;
		public OnlineConsultationrequestBean(int actId, int patientId) {
			super(actId);
			this.patientId = patientId;
		}
}
