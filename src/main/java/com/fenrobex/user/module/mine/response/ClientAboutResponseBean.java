/*
 * Response that adds a single AboutBean payload to BaseRespone; the payload stays null until
 * setAbout runs.
 */
package com.fenrobex.user.module.mine.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.mine.bean.AboutBean;

public class ClientAboutResponseBean extends BaseRespone {
	private AboutBean about;

	public AboutBean getAbout() {
		return about;
	}

	public void setAbout(AboutBean about) {
		this.about = about;
	}
	
}
