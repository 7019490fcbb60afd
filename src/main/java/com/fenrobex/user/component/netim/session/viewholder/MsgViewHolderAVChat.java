/*
 * Renders a call record message by reading its AVChatAttachment and putting the call type and
 * duration into one string resource.
 */
package com.fenrobex.user.component.netim.session.viewholder;

import android.widget.TextView;

import com.fenrobex.user.R;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;

import java.util.Locale;

/**
 * Call record in the chat: the call type and its length as mm:ss.
 */
public class MsgViewHolderAVChat extends MsgViewHolderBase {

    private TextView tvBody;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text_body;
    }

    @Override
    protected void inflateContentView() {
        tvBody = (TextView) findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        AVChatAttachment attachment = (AVChatAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        // A negative duration shows as 00:00.
        int seconds = Math.max(0, attachment.getDuration());
        // 125 seconds gives "02:05"; minutes are not capped, so 3600 seconds gives "60:00".
        String length = String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
        // Only VIDEO picks the video text; every other type uses the audio one.
        int format = attachment.getType() == AVChatType.VIDEO ? R.string.message_av_chat_video : R.string.message_av_chat_audio;
        tvBody.setText(context.getString(format, length));
    }
}
