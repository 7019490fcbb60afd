package com.fenrobex.user.module.mine.api.bean;

import java.io.Serializable;

/**
 * One member-rights tag answered by MineAPi.getMemberRightsInfo.
 */
public class MemberRightsTagBean implements Serializable {
}
