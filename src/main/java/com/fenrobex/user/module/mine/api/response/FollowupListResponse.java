package com.fenrobex.user.module.mine.api.response;

import com.fenrobex.user.module.mine.api.bean.FlupPlanBean;
import com.fenrobex.user.module.pub.api.response.CommonListResponseBean;

/**
 * One page of the patient's follow-up plans (102008).
 */
public class FollowupListResponse extends CommonListResponseBean<FlupPlanBean> {
}
