/*
 * Combines one order header with the list of its product summaries into a single row of an order
 * list, along with flags for expanding the product list and for adding a comment. rowType is a
 * public field that starts at 0 and is also exposed through getRowType and setRowType, so it can
 * be changed either way.
 */
package com.fenrobex.user.module.shop.api.bean;

import java.util.List;

public class OrderListItemBeanNew {
    public int rowType = 0;         //view type

    private OrderInfoBean orderBean;    //订单信息
    private List<OrderProductSummaryBean> productBean; //订单中的商品详情信息

    /**
     * JavaBeans introspection derives the property name showMore from isShowMore and setShowMore,
     * so tools that map by property name use showMore and not isShowMore.
     */
    private boolean isShowMore;     //是否显示更多全部商品信息

    /**
     * Separate from the addComment flag on each OrderProductSummaryBean; nothing here keeps the
     * two in step.
     */
    private boolean addComment;     //是否添加评论

    public int getRowType() {
        return rowType;
    }

    public void setRowType(int rowType) {
        this.rowType = rowType;
    }

    public OrderInfoBean getOrderBean() {
        return orderBean;
    }

    public void setOrderBean(OrderInfoBean orderBean) {
        this.orderBean = orderBean;
    }

    public List<OrderProductSummaryBean> getProductBean() {
        return productBean;
    }

    public void setProductBean(List<OrderProductSummaryBean> productBean) {
        this.productBean = productBean;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    public boolean isAddComment() {
        return addComment;
    }

    public void setAddComment(boolean addComment) {
        this.addComment = addComment;
    }

    /**
     * Prints the nested OrderInfoBean and each summary, and through them each OrderProductBean, so
     * one row can produce a very long line; a null member prints as null.
     */
    @Override
    public String toString() {
        return "OrderListItemBeanNew{" +
                "rowType=" + rowType +
                ", orderBean=" + orderBean +
                ", productBean=" + productBean +
                ", isShowMore=" + isShowMore +
                ", addComment=" + addComment +
                '}';
    }
}
