/*
 * Response that adds nothing to the base response fields.
 */
package com.fenrobex.user.module.pub.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;

public class CommonResponseBean extends BaseRespone
{
	public CommonResponseBean()
	{
		super();
	}
}
