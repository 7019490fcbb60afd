/*
 * Response body pairing the most recently added sport type with the current sport record. Both
 * fields stay null until their setters are called, and toString prints both for logging.
 */
package com.fenrobex.user.module.sport.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.diet.bean.SportsTypeBean;
import com.fenrobex.user.module.sport.api.bean.SportBean;

/**
 * 最后一次添加的运动类型与当前的运动记录
 */
public class LastAndNowSportRecordResponseBean extends BaseRespone {
	
	private SportsTypeBean lastSportsTypeBean;
	private SportBean nowSportBean;
	
	public SportsTypeBean getLastSportsTypeBean() {
		return lastSportsTypeBean;
	}
	public void setLastSportsTypeBean(SportsTypeBean lastSportsTypeBean) {
		this.lastSportsTypeBean = lastSportsTypeBean;
	}
	public SportBean getNowSportBean() {
		return nowSportBean;
	}
	public void setNowSportBean(SportBean nowSportBean) {
		this.nowSportBean = nowSportBean;
	}
	
	@Override
	public String toString() {
		return "LastAndNowSportRecordResponseBean [lastSportsTypeBean="
				+ lastSportsTypeBean + ", nowSportBean=" + nowSportBean + "]";
	}

}
