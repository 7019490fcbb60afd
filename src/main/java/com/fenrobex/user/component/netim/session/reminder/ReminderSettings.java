package com.fenrobex.user.component.netim.session.reminder;

/**
 * Reminder设置项
 */
public class ReminderSettings {

    /***未读数显示上限***/
    public static final int MAX_UNREAD_SHOW_NUMBER = 99;

    /**
     * 获取未读消息数
     */
    public static int unreadMessageShowRule(int unread) {
        return Math.min(MAX_UNREAD_SHOW_NUMBER, unread);
    }

}
