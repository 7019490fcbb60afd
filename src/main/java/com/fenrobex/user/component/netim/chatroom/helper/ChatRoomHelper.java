/*
 * Connects the app to NIM chat rooms. init and logout switch the member cache's observers on and
 * off around clearing it. startChatRoom opens the chat room screen with one shared customization
 * that is built on first use. enterChatRoom joins a room and attaches the current patient's
 * profile as extension data. Room ids are stored as one comma-joined preference string by
 * saveChatRoomIds and read back by getChatRoomId and enterChatRooms, so ids must be saved before
 * those reads can find any.
 */
package com.fenrobex.user.component.netim.chatroom.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.data.SharedUtil;
import com.fenrobex.user.component.netim.chatroom.activity.ChatRoomActivity;
import com.fenrobex.user.component.netim.session.action.ArticleAction;
import com.fenrobex.user.component.netim.session.action.ShopAction;
import com.fenrobex.user.component.netim.session.extension.StickerAttachment;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//  聊天室Helper

public class ChatRoomHelper {

    /**
     * Static and built lazily, so every chat room launch gets the same instance with the same
     * actions and sticker setting.
     */
    private static SessionCustomization chatroomCustomization;

    // 初始化
    public static void init() {
        // Clearing first means the cache is empty at the moment observers are registered.
        ChatRoomMemberCache.getInstance().clear();
        ChatRoomMemberCache.getInstance().registerObservers(true);
    }

    public static void logout() {
        // Reverses init's order: observers are removed before the clear, which leaves an empty
        // cache with nothing attached.
        ChatRoomMemberCache.getInstance().registerObservers(false);
        ChatRoomMemberCache.getInstance().clear();
    }

    public static void startChatRoom(Context context, String roomId, String roomName,int requestCode) {
        ChatRoomActivity.startActivityForResult(context, roomId, roomName, getChatRoomCustomization(),requestCode);
    }

    private static SessionCustomization getChatRoomCustomization() {
        // Only the first call builds the object. Later calls skip this block and return the
        // existing instance unchanged.
        if (chatroomCustomization == null) {
            chatroomCustomization = new SessionCustomization() {

                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }

                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    return new StickerAttachment(category, item);
                }
            };

            // 定制加号点出来的区域
            ArrayList<BaseAction> actions = new ArrayList<BaseAction>();
            // The actions sit in the list in the order they are added: shop first, then article.
            actions.add(new ShopAction());
            actions.add(new ArticleAction());

            chatroomCustomization.actions = actions;

            //自定义贴图
              chatroomCustomization.withSticker = true;

        }
        return chatroomCustomization;
    }

    public static void enterChatRoom(String roomId) {
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        Map<String, Object> map = new HashMap<>();
        // The profile keys are added only when a patient is set. userType and userid are always
        // put, so the extension may hold just those two keys.
        if (null != GlobeConfig.getPatient()) {
            map.put("image", GlobeConfig.getPatient().getImage());
            map.put("sex", GlobeConfig.getPatient().getSex());
            map.put("name", PublicUtil.formatPatientName(null, GlobeConfig.getPatient().getNickName()));
        }
        map.put("userType", 1);
        map.put("userid", GlobeConfig.getPatientId());
        data.setExtension(map);

        NIMClient.getService(ChatRoomService.class)
                .enterChatRoom(data)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {

                    @Override
                    public void onSuccess(EnterChatRoomResultData enterChatRoomResultData) {

                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    /**
     * 保存聊天室Id
     *
     * @param roomIds 聊天室id数组，以逗号拼接后保存
     */
    public static void saveChatRoomIds(String[] roomIds) {
        if (roomIds == null || roomIds.length == 0)
            return;
        StringBuilder sb = new StringBuilder();
        for (String roomId : roomIds) {
            sb.append(roomId).append(",");
        }
        // Removes the trailing separator. For example, {"12","34"} builds "12,34," and then
        // becomes "12,34". This is only reached with a non-empty array, so there is always a comma
        // to remove.
        sb.deleteCharAt(sb.length() - 1);
        SharedUtil.setString("chatRoomIds", sb.toString());
        sb.setLength(0);
    }

    /**
     * 获取聊天室id
     *
     * @return 只保存了一个聊天室id时返回该id，否则返回null
     */
    public static String getChatRoomId() {
        String roomIds = SharedUtil.getString("chatRoomIds", null);
        if (TextUtils.isEmpty(roomIds))
            return null;
        // Yields an id only when exactly one is stored. For example, "12" returns "12", while
        // "12,34" splits into two parts and the method returns null.
        String roomId[] = roomIds.split(",");
        String retValue = null;
        if (roomId != null && roomId.length == 1) {
            retValue = roomId[0];
        }
        return retValue;
    }

    public static void enterChatRooms() {
        String roomIds = SharedUtil.getString("chatRoomIds", null);
        if (TextUtils.isEmpty(roomIds))
            return;
        // Each stored id gets its own enterChatRoom call, in stored order, and each call sends the
        // same profile extension.
        String roomId[] = roomIds.split(",");
        for (int j = 0; j < roomId.length; j++) {
            enterChatRoom(roomId[j]);
        }
    }

}
