/*
 * Renders a custom message that has no view of its own as a fixed placeholder string, followed by
 * the attachment's content when the attachment is a DefaultCustomAttachment.
 */
package com.fenrobex.user.component.netim.session.viewholder;

import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.component.netim.session.extension.DefaultCustomAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

/**
 * Custom message of a type this app does not know: shown as a placeholder text.
 */
public class MsgViewHolderDefCustom extends MsgViewHolderBase {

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
        String text = context.getString(R.string.message_custom_default);
        // Other attachment types, or none, show only the placeholder.
        if (message.getAttachment() instanceof DefaultCustomAttachment) {
            DefaultCustomAttachment attachment = (DefaultCustomAttachment) message.getAttachment();
            if (attachment.getContent() != null) {
                // The content is appended straight after the placeholder, with no separator added
                // here.
                text = text + attachment.getContent();
            }
        }
        tvBody.setText(text);
    }
}
