/*
 * Two integer row type codes, 0 and 1, for sugar-control list rows.
 */
package com.fenrobex.user.module.sugar.util;

/**
 *控糖日记 类型
 */
 public final class SugarControlViewType {
    public static final int VIEW_TYPE_IMGEURL = 0;//专家风采、图文咨询、
    public static final int VIEW_TYPE_DOCTOR_TYPE = 1;//医生额科室
}
