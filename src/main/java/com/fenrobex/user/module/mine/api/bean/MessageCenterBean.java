/*
 * Describes one message-center row: type and icon as ints, title, description and time as text,
 * and a read flag, each with a bare getter and setter.
 */
package com.fenrobex.user.module.mine.api.bean;

import java.io.Serializable;

/**
 * One row of the message center. msgType: 1 order, 2 activity, 3 system notification.
 */
public class MessageCenterBean implements Serializable {

    /**
     * Stored without a range check, so a value outside 1 to 3 is kept as is; any mapping from type
     * to a row style is left to the code that reads it.
     */
    private int msgType;
    /**
     * An int, unlike the URL strings of the other beans here; this class says nothing about what
     * it refers to.
     */
    private int msgIconId;
    private String msgTitle;
    private String msgDescription;
    /**
     * Free text, never parsed here, so sorting rows by time has to be done on the parsed value
     * elsewhere.
     */
    private String msgTime;
    /**
     * False by default, so a newly built row counts as unread until setRead(true) is called.
     */
    private boolean read;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgIconId() {
        return msgIconId;
    }

    public void setMsgIconId(int msgIconId) {
        this.msgIconId = msgIconId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgDescription() {
        return msgDescription;
    }

    public void setMsgDescription(String msgDescription) {
        this.msgDescription = msgDescription;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public String toString() {
        return "MessageCenterBean{" + "msgType=" + msgType +
                ", msgIconId=" + msgIconId +
                ", msgTitle=" + msgTitle +
                ", msgDescription=" + msgDescription +
                ", msgTime=" + msgTime +
                ", read=" + read + "}";
    }
}
