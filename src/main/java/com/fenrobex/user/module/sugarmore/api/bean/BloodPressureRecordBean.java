/*
 * Gives date-grouped blood-pressure list entries their own type, adding nothing to
 * BaseTimeGroupRecordBean.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import com.fenrobex.user.common.bean.BaseTimeGroupRecordBean;

public class BloodPressureRecordBean extends BaseTimeGroupRecordBean {
}
