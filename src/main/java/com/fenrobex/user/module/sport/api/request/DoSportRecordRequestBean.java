/*
 * Request payload that wraps one SportBeanV5 under request code 15030501; DoSportRecordPresenter
 * sends it both for a new record and for an edited one.
 */
package com.fenrobex.user.module.sport.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sport.api.bean.SportBeanV5;

/**
* @ClassName: DoSportRecordRequestBean
* @Description: 记录一条运动数据or修改一条运动记录
*/

public class DoSportRecordRequestBean extends BaseRequest {

	private SportBeanV5 recordSport;


	public DoSportRecordRequestBean(SportBeanV5 recordSport)
	{		
		super(15030501);
		this.recordSport = recordSport;
	}

	@Override
	public String toString() {
		return "DoSportRecordRequestBean{" +
				"recordSport=" + recordSport +
				"} " + super.toString();
	}
}
