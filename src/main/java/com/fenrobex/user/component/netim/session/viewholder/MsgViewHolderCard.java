package com.fenrobex.user.component.netim.session.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.component.netim.session.extension.CardAttachment;
import com.fenrobex.user.module.tyq.activity.MyCardActivity;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.ChatViewHolderHelper;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.testin.agent.TestinAgent;

import java.util.Locale;

public class MsgViewHolderCard extends MsgViewHolderBase {

    private ImageView img_icon;
    private TextView tv_subtitle;
    private ImageView img;
    private TextView tv_name;
    private TextView tv_content;

    @Override
    public void setNameTextView() {
        nameContainer.setPadding(ScreenUtil.dip2px(6), 0, 0, 0);
        ChatViewHolderHelper.setNameTextView((ChatRoomMessage)message, nameTextView, nameIconView, context);
    }

    @Override
    protected void inflateContentView() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.message_item_article_shop_content);
        ViewGroup.LayoutParams params = ll.getLayoutParams();
        params.width = ScreenUtil.screenWidth * 2 / 3;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ll.setLayoutParams(params);

        img_icon = (ImageView) findViewById(R.id.message_item_article_shop_img_icon);
        tv_subtitle = (TextView) findViewById(R.id.message_item_article_shop_tv_subtitle);
        img = (ImageView) findViewById(R.id.message_item_article_shop_img);
        tv_name = (TextView) findViewById(R.id.message_item_article_shop_tv_name);
        tv_content = (TextView) findViewById(R.id.message_item_article_shop_tv_content);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }

        refreshContent();
    }

    private void refreshContent() {
        CardAttachment attachment = (CardAttachment)message.getAttachment();
        img_icon.setBackgroundResource(R.drawable.message_item_icon_card);
        tv_subtitle.setText(ResLoader.String(context, R.string.input_panel_card));
        tv_name.setText(attachment.getName());

        String msg = "";
        try {
            msg = String.format(Locale.getDefault(), ResLoader.String(context, R.string.tyq_format_card_info),
                    (attachment.getSex() == 0 ? "男" : "女"), attachment.getAge());
        } catch (Exception e) {
            TestinAgent.uploadException(context, e.getMessage(), e.getCause());
        }

        if (!StringUtil.isBlank(msg)) {
            tv_content.setText(msg);
            tv_content.setVisibility(View.VISIBLE);
        } else {
            tv_content.setVisibility(View.GONE);
        }

        ImageLoaderUtil.displayRoundedCorner(
                attachment.getImg(),
                img,
                150,
                (attachment.getSex() == 0 ? R.drawable.default_head_man_doctor : R.drawable.default_head_woman_doctor));
    }

    @Override
    protected void onItemClick() {
        CardAttachment attachment = (CardAttachment)message.getAttachment();
        MyCardActivity.start(context, attachment.getQrcode(), attachment.getAuthcode());
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_article_shop;
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_item_custom_left_selector;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_custom_right_selector;
    }
}
