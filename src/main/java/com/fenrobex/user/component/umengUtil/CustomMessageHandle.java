/*
 * Receives push messages from the Umeng SDK and routes them by display type. Notification messages
 * are shown only while a stored preference allows it, and are otherwise tallied in a stored
 * counter. Custom messages go to the SDK's custom handler.
 */
package com.fenrobex.user.component.umengUtil;

import android.content.Context;

import com.fenrobex.user.common.data.SharedUtil;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class CustomMessageHandle extends UmengMessageHandler {
    // 是否显示推送的状态栏通知
    public static final String isShowMessageTagName = "isShowNotificationMessage";
    public static final String umengPushMessageCountTagName = "umengPushMessageCount";

    /**
     * 处理推送的消息，根据消息的送达方式做特定的处理
     * @param context 应用程序的上下文
     * @param uMessage 推送的消息
     */
    @Override
    public void handleMessage(Context context, UMessage uMessage) {
        // The preference defaults to true, so notifications are shown until false is stored. Any
        // display type other than the two checked below is dropped without action.
        boolean bool = SharedUtil.getBoolean(isShowMessageTagName, true);
        if ("notification".equals(uMessage.display_type)) {
            if (bool) {
                dealWithNotificationMessage(context, uMessage);
            } else {
                //如果不显示，给计数器+1
                int currentCount = SharedUtil.getInt(umengPushMessageCountTagName, 0);
                // Example: a stored count of 3 becomes 4, and a count never stored starts from its
                // default of 0 and becomes 1.
                SharedUtil.setInt(umengPushMessageCountTagName, currentCount + 1);
            }

        } else if ("custom".equals(uMessage.display_type)) {
            UTrack.getInstance(context).setClearPrevMessage(false);
            dealWithCustomMessage(context, uMessage);
        }
    }

}
