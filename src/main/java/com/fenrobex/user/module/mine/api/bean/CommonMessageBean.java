/*
 * Holds the latest message of one category, with getters and setters and a toString.
 */
package com.fenrobex.user.module.mine.api.bean;

import java.io.Serializable;

/**
 * Latest message of one message-center category; sendTime is in milliseconds and isLook is 1
 * once read.
 */
public class CommonMessageBean implements Serializable {

    private String title;
    /**
     * A long, because millisecond timestamps exceed the int range.
     */
    private long sendTime;
    /**
     * An int, so an unset value reads as 0, which is not the read value 1.
     */
    private int isLook;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getIsLook() {
        return isLook;
    }

    public void setIsLook(int isLook) {
        this.isLook = isLook;
    }

    @Override
    public String toString() {
        return "CommonMessageBean{" + "title=" + title +
                ", sendTime=" + sendTime +
                ", isLook=" + isLook + "}";
    }
}
