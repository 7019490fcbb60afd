package com.fenrobex.user.module.sugar.util;

/**
 * Gets name and phone once OnlineAppointDoctorInfoCallback has checked them.
 */
public interface OnlineAppointDoctorListener {
   /**
    * 请求网络获取信息
    */
   public void requestInfo();

   /**
    * 获取到网络信息后回调（并回调已输入的姓名和电话）
    *
    * @param name  姓名
    * @param phone 电话
    */
   public void onInfoResponse(String name, String phone);
}
