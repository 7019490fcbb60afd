/*
 * Turns a battery reading string into a coarse label by dividing it by 100 and bucketing it in 0.1
 * steps between 3.6 and 4.0.
 */
package com.fenrobex.user.module.device.util;

import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;

public class SgUtil {
    public static String foramtBattery(String battery){
        // For example 385 becomes 3.85, which falls in the 3.8 band and returns 60%; below 3.6 a
        // recharge message is returned instead.
        double b =   StringUtil.StrTrimFloat(battery) / 100.0;
        MyUtil.showLog("======显示电==" + b);

        if(b >= 4.0){
            return "100%";
        }else if(b >= 3.9 && b < 4.0){
            return "80%";
        }else if(b >= 3.8 && b < 3.9){
            return "60%";
        }else if(b >= 3.7 && b < 3.8){
            return "40%";
        }else if(b >= 3.6 && b < 3.7){
            return "20%";
        }else if(b < 3.6){
            return "电量不足，请及时充电";
        }

        return "100%";
    }
}
