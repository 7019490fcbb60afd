package com.fenrobex.user.common.constant;

/**
 * @fileName com.fenrobex.user.common.constant.ViewType.java
 * @ClassName ViewType
 * @function 静态布局View类型常量
 */
public enum ViewType {
    /**
     * 广告Banner
     */
    ViewBanner(1),
    /**
     * Null View
     */
    ViewNull(2),
    /**
     * 头部View
     */
    ViewHeader(3),
    /**
     * 底部View
     */
    ViewFooter(4),
    /**
     * 网格View
     */
    ViewGrid(5),
    /**
     * 列表View
     */
    ViewList(6),
    /**
     * 分隔线
     */
    ViewDivider(7),
    /**
     * 短分隔线
     */
    ViewDividerShort(8),
    /**
     * 分隔线全屏宽度
     */
    ViewDividerWide(9);

    int viewType;

    /**
     * Numbers run 1 to 9 in declaration order, so ordinal() + 1 equals viewType for every
     * constant.
     */
    ViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Returns the fixed number, not the ordinal; ViewBanner gives 1 while its ordinal is 0.
     */
    public int getViewType() {
        return viewType;
    }

    public static ViewType valueOf(int viewTypeNumber) {
        return null;
    }
}
