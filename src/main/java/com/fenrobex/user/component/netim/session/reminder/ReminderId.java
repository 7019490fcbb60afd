package com.fenrobex.user.component.netim.session.reminder;

public class ReminderId {
    /***会话界面未读数***/
    public static final int SESSION = 0;
    /***联系人界面未读数***/
    public static final int CONTACT = 1;
}
