/*
 * Holds one message as four strings plus a long send time, with plain accessors and a toString
 * that prints every field.
 */
package com.fenrobex.user.module.mine.api.bean;

import java.io.Serializable;

/**
 * One message of a message-center category; sendTime is in milliseconds and url is opened on tap.
 */
public class MsgNotificationItemBean implements Serializable {

    private String title;
    private String content;
    private String pic;
    /**
     * Kept as received with no check, so a null or empty url reaches its readers unchanged.
     */
    private String url;
    /**
     * A long, because millisecond counts such as 1,000,000,000,000 pass int's limit of
     * 2,147,483,647. It stays 0 when never set.
     */
    private long sendTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public String toString() {
        return "MsgNotificationItemBean{" + "title=" + title +
                ", content=" + content +
                ", pic=" + pic +
                ", url=" + url +
                ", sendTime=" + sendTime + "}";
    }
}
