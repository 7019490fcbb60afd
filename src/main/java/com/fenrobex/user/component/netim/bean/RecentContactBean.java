/*
 * Value object for one recent-contact row; it is Serializable so the whole row can travel as one
 * object, and its fields are plain get/set pairs with no checks.
 */
package com.fenrobex.user.component.netim.bean;

import java.io.Serializable;

/**
 * 最近联系人列表中的一行：会话对方的云信账号、显示名称、头像和性别，是否医生，以及最后一条消息的摘要、
 * 时间和未读数。The recent contacts list hands it to its host on a long click and on deletion.
 */
public class RecentContactBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String contactId; //云信账号或群id
    private String name; //显示名称
    private String img; //头像，为空时显示默认头像
    private int sex; //性别
    private boolean isDoctor; //是否医生
    private String content; //最后一条消息的摘要
    private long time; //最后一条消息的时间(ms)
    private int unreadCount; //未读消息数

    public RecentContactBean() {
    }

    /**
     * Sets only who the contact is; content stays null and time and unreadCount stay 0 until the
     * message fields are set.
     */
    public RecentContactBean(String contactId, String name, String img, int sex, boolean isDoctor) {
        this.contactId = contactId;
        this.name = name;
        this.img = img;
        this.sex = sex;
        this.isDoctor = isDoctor;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isDoctor() {
        return isDoctor;
    }

    /**
     * Named setDoctor to pair with the isDoctor getter, in bean style for a boolean.
     */
    public void setDoctor(boolean isDoctor) {
        this.isDoctor = isDoctor;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public String toString() {
        // Leaves out img and sex, so two rows that print alike may still differ in avatar or
        // gender.
        return "RecentContactBean{" +
                "contactId='" + contactId + '\'' +
                ", name='" + name + '\'' +
                ", isDoctor=" + isDoctor +
                ", content='" + content + '\'' +
                ", time=" + time +
                ", unreadCount=" + unreadCount +
                '}';
    }
}
