/*
 * Seven distinct integer row type codes, 0 through 6, for the online appointment screen's list,
 * one for each kind of row it can show.
 */
package com.fenrobex.user.module.sugar.util;

/**
 * 在线预约 门诊信息录入
 */
public final class OnlineAppointDoctorViewType {
    public static final int VIEW_TYPE_DOCTOR_CATEGORY = 0;//医院科室
    public  static  final int VIEW_TYPE_RECOMMENE_REASON = 1;//推荐原因
    public  static  final  int VIEW_TYPE_DOCTOR_SKILL = 2;//医院擅长
    public  static final  int VIEW_TYPE_APPOINTMENT_DOCTOR = 3;//医生
    public  static final  int VIEW_TYPE_HEAT_CONSULTATION = 4;//热门咨询
    public  static final  int  VIEW_TYPE_HEAT_CONSULTATION_ITEM = 5;//热门咨询item
    public  static final int VIEW_TYPE_ONLINE_APPOINT_BUTTTON = 6;//在线预约

}
