/*
 * Carries one remark, together with the kind of record it belongs to, to its subscribers; the
 * two-argument constructor sets both fields at once, or the setters set them separately.
 */
package com.fenrobex.user.common.bean.eventbus;

/**
 * EventBus message carrying a remark the user wrote; type tells which record it belongs to
 * (1 is a blood sugar record).
 */
public class CommentEvent {

    private int type;
    private String content;

    /**
     * Leaves type at 0 and content null until the setters run.
     */
    public CommentEvent() {
    }

    public CommentEvent(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // content is printed between quotes, while type is printed bare.
        return "CommentEvent{" +
                "type=" + type +
                ", content='" + content + '\'' +
                '}';
    }
}
