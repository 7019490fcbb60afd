/*
 * Holds one AboutBean, stored through setAbout and read through getAbout, and adds nothing else to
 * BaseRespone.
 */
package com.fenrobex.user.module.mine.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.mine.api.bean.AboutBean;

/**
 * 关于应用返回解析
 */
public class ClientAboutResponseBean extends BaseRespone {
	private AboutBean about;

	public AboutBean getAbout() {
		return about;
	}

	public void setAbout(AboutBean about) {
		this.about = about;
	}
}
