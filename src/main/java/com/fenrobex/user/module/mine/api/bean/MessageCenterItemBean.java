/*
 * Groups three CommonMessageBean entries, activity, sys and order, each null until set, with
 * accessors and a toString.
 */
package com.fenrobex.user.module.mine.api.bean;

public class MessageCenterItemBean {

    private CommonMessageBean activity;
    private CommonMessageBean sys;
    private CommonMessageBean order;

    public CommonMessageBean getActivity() {
        return activity;
    }

    public void setActivity(CommonMessageBean activity) {
        this.activity = activity;
    }

    public CommonMessageBean getSys() {
        return sys;
    }

    public void setSys(CommonMessageBean sys) {
        this.sys = sys;
    }

    public CommonMessageBean getOrder() {
        return order;
    }

    public void setOrder(CommonMessageBean order) {
        this.order = order;
    }

    /**
     * Each entry prints through its own toString, or as null when unset, e.g.
     * MessageCenterItemBean{activity=null, sys=null, order=null}.
     */
    @Override
    public String toString() {
        return "MessageCenterItemBean{" +
                "activity=" + activity +
                ", sys=" + sys +
                ", order=" + order +
                '}';
    }
}
