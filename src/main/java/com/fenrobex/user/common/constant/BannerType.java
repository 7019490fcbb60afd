/*
 * Int codes for banner modules and launch images, two height values, and two URL prefixes for
 * in-app product and service links.
 */
package com.fenrobex.user.common.constant;

public class BannerType {
    public static final int SUGAR = 1;//血糖提醒模块
    public static final int Banner_Height = 400;//banner的高宽比

    public static final int Banner_Height_Sugar = 317;

    public static final int SUGAR_BIG = 10;//首页 大美图模块
    public static final int SHOPCITY = 2;//商城模块
    public static final int KNOWLEDGE = 3;//知识热点模块
    public static final int BANNER_TYPE_LAUNCH_PATIENT = 4;//启动图
    public static final int BANNER_TYPE_LAUNCH_DOCTOR = 5;//启动图
    public static final int OPEN_CLASS = 11;//保留
    public static final int HOME_LINK = 12;//首页--内部第三方链接
    public static final int DIETRECORD_BANNER = 13;//饮食记录页面--banner
    public static final int WEIYINENG_KNOWLDGE = 14;//为印能知识热点
    public static final int INTEGRAL = 20;//积分

    /**
     * Both link prefixes begin with the CUSTOM click-type scheme, so a URL that starts with either
     * one also starts with ClickType.CUSTOM's string.
     */
    public static final String GOTO_PRODUCT = "custom://goto_product/";
    public static final String GOTO_SERVICE = "custom://goto_service_product/";


    public enum ClickType{
        HTTP("http://"),
        CUSTOM("custom://");

        private String type;

        ClickType(String type){
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
