/*
 * Holds a message type and a page for a message-list request; the act id comes from the caller.
 */
package com.fenrobex.user.module.mine.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Asks for one page of messages of a category (act 15080101). msgType: 1 order, 2 activity, 3 system.
 */
public class OrderNotificationRequestBean extends BaseRequest {

    /**
     * Nothing keeps it within 1 to 3; any int is stored.
     */
    private int msgType;
    /**
     * Not set in the constructor, so a fresh request asks for page 0 until setPage is called.
     */
    private int page;

    public OrderNotificationRequestBean(int actId, int msgType) {
        super(actId);
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public String toString() {
        return "OrderNotificationRequestBean{" + "msgType=" + msgType +
                ", page=" + page + "}";
    }
}
