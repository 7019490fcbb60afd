/*
 * Response carrying a single remaining point balance, surplusPoint, which is 0 when the bean is
 * built with the no-argument constructor and never set.
 */
package com.fenrobex.user.module.ask.response;

import com.fenrobex.user.base.wapi.BaseRespone;

/**
 *
 * @description 快问退点时的返回类
 */
public class DoQuickAskResponseBean extends BaseRespone {
	public DoQuickAskResponseBean(){

	}

	public DoQuickAskResponseBean(int surplusPoint){
		this.surplusPoint = surplusPoint;
	}

	private int surplusPoint;

	public int getSurplusPoint() {
		return surplusPoint;
	}

	public void setSurplusPoint(int surplusPoint) {
		this.surplusPoint = surplusPoint;
	}

}
