package com.fenrobex.user.component.netim.session.viewholder;

import android.widget.TextView;

import com.fenrobex.user.R;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

/**
 * Tip message: its text, shown as is.
 */
public class MsgViewHolderTip extends MsgViewHolderBase {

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
        tvBody.setText(message.getContent());
    }
}
