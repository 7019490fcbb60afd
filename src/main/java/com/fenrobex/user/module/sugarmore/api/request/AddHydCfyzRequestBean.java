/*
 * Request payload holding a HydcfyzBean and an int type. The three-argument constructor fills
 * type, act id, patient id and the bean in one call.
 */
package com.fenrobex.user.module.sugarmore.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sugarmore.api.bean.HydcfyzBean;

public class AddHydCfyzRequestBean extends BaseRequest {

	private int type;
	private HydcfyzBean hydcfyz;

	public AddHydCfyzRequestBean() {
	}

	public AddHydCfyzRequestBean(int actId, int owner, HydcfyzBean hydcfyz) {
		// Type is fixed at 1 here, while the no-argument constructor leaves it at 0.
		setType(1);
		setActId(actId);
		setPatientId(owner);
		setHydcfyz(hydcfyz);
	}

	public HydcfyzBean getHydcfyz() {
		return this.hydcfyz;
	}

	public void setHydcfyz(HydcfyzBean paramHydcfyz) {
		this.hydcfyz = paramHydcfyz;
	}

	public int getType() {
		return this.type;
	}

	public void setType(int paramInt) {
		this.type = paramInt;
	}
}
