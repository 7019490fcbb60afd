/*
 * Keys that CustomUmengMsg's getters look up in the extra map when their own field is null.
 */
package com.fenrobex.user.component.umeng;

public final class UmengMsgParams {
    public static final String RECORDID = "recordId";
    public static final String MSGID = "msgId";
    public static final String RECORDTYPE = "recordType";
    public static final String ARG1 = "arg1";
}
