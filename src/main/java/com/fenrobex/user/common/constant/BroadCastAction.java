/*
 * Action strings for broadcasts such as account binding, data refresh, payment, new messages and
 * chat-room exits. As interface fields they are implicitly public static final, and sender and
 * receiver must share the exact value.
 */
package com.fenrobex.user.common.constant;

public interface BroadCastAction {
    // 微信绑定
    public static final String BIND_WEIXIN = "bind_wei";
    // 更新饮食列表
    public static final String ACTIONUPDATEDIET = "updateDiet";
    // 刷新数据
    public static final String REFRESH_DATA = "refresh_data ";
    // 收到刷新用药数据的通告
    public static final String UPDATE_MEDICALRECORD = "update_medicalrecord";
    //小医生剪裁头像的广播
    public static final String CUT_IMA = "cou_image_head";
    //微信支付
    public static final String WX_PAY = "recevied_wx_pay";

    //收到新消息广播
    public static final String RECEVIED_NEWMSG = "recevied_newmsg";

    //聊天室被踢出
    public static final String CHATROOM_BEKICKEDOUT = "chatroom_kickedout";

    //聊天室被退出
    public static final String CHATROOM_EXIT = "chatroom_exit";

}
