/*
 * Request payload for adding a sport record: the constructor fills the inherited act and patient
 * ids, then the SportBean and rultPoint held here; the no-argument constructor leaves sport null
 * and rultPoint zero.
 */
package com.fenrobex.user.module.sport.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sport.api.bean.SportBean;

public class AddSportRecordRequestBean extends BaseRequest {
	
	private SportBean sport;
	private int rultPoint;

	public AddSportRecordRequestBean(int actId, int patientId, SportBean sport, int rultPoint) {
		super();
		setActId(actId);
		setPatientId(patientId);
		setSport(sport);
		setRultPoint(rultPoint);
	}
	

	public AddSportRecordRequestBean()
	{		
	}

	public SportBean getSport() {
		return sport;
	}

	public void setSport(SportBean sport) {
		this.sport = sport;
	}

	public int getRultPoint() {
		return rultPoint;
	}

	public void setRultPoint(int rultPoint) {
		this.rultPoint = rultPoint;
	}

}
