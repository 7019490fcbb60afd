/*
 * Plain message object posted between activities: the poster fills eventType, and usually a
 * Bundle, through a constructor, sets msgId only through its setter, and subscribers read all
 * three back through the getters.
 */
package com.fenrobex.user.common.bean.eventbus;

import android.os.Bundle;

/**
 * EventBus message from one activity to another. eventType says what happened, msgId tells the
 * subscribers apart and bundle carries the data.
 */
public class Activity2ActivityBean {

    private int eventType;
    private int msgId;
    private Bundle bundle;

    /**
     * Leaves eventType and msgId at 0 and bundle null until the setters run.
     */
    public Activity2ActivityBean() {
    }

    public Activity2ActivityBean(int eventType) {
        this.eventType = eventType;
    }

    /**
     * The Bundle reference is stored as given, with no copy here, so later changes by the sender
     * show to subscribers holding this object.
     */
    public Activity2ActivityBean(int eventType, Bundle bundle) {
        this.eventType = eventType;
        this.bundle = bundle;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    /**
     * Stays 0 unless setMsgId is called, since no constructor takes it.
     */
    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public String toString() {
        return "Activity2ActivityBean{" +
                "eventType=" + eventType +
                ", msgId=" + msgId +
                ", bundle=" + bundle +
                '}';
    }
}
