/*
 * Int codes for click actions coming from HTML content: recommendation, info completion and goods
 * detail.
 */
package com.fenrobex.user.common.constant;

public class HtmlClickType {

    public static final int GO_RECOMMEND = 1;//商品推荐
    public static final int GO_COMPLETEDETAILINFO = 1;//信息完善
    public static final int GO_GOODSDETAIL = 1;//商品详情
}
