/*
 * Adds sender id and user type to the base attachment; subclasses must read and write them
 * themselves in parseData and packData, under KEY_SENDERID and the literal "userType".
 */
package com.fenrobex.user.component.netim.session.extension;

/**
 * 扩展的自定义消息类型（加入了发送者ID和用户类型）
 */
public abstract class MyCustomAttachment extends CustomAttachment {


    private static final long serialVersionUID = -9120214859838867382L;

    public static final String KEY_SENDERID = "senderId";

    protected int senderId;

    protected int userType;


    /**
     * Leaves type, senderId and userType all at 0.
     */
    public MyCustomAttachment() {

    }

    MyCustomAttachment(int type) {
        super(type);
    }

    public MyCustomAttachment(int type, int senderId, int userType) {
        super(type);
        this.senderId = senderId;
        this.userType = userType;
    }

    public int getSenderId() {
        return senderId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
