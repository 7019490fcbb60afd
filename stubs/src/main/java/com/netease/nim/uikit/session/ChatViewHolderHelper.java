/* Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, not served): plain classes over the in-memory IM SDK stand-in. */
package com.netease.nim.uikit.session;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

/**
 * Sender name line of a chat-room message: the sender's nick, else the display name.
 */
public class ChatViewHolderHelper {
    public static void setNameTextView(ChatRoomMessage message, TextView text, ImageView icon, Context context) {
        String nick = message.getFromNick();
        if (TextUtils.isEmpty(nick)) {
            nick = NimUserInfoCache.getInstance().getUserDisplayName(message.getFromAccount());
        }
        text.setText(nick);
        text.setVisibility(View.VISIBLE);
        if (icon != null) {
            icon.setVisibility(View.GONE);
        }
    }
}
