/*
 * Integer row type codes, 0 and 1, for appointment list views.
 */
package com.fenrobex.user.module.sugar.util;

/**
 *普通门诊预约医院科室 类型
 */
public final class AppointmentViewType {
    public static final int VIEW_TYPE_IMGEURL = 0;//一级科室
    public static final int VIEW_TYPE_DOCTOR_TYPE = 1;//推荐科室

}
