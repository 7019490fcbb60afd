package com.fenrobex.user.component.netim.session.viewholder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.component.netim.session.extension.ArticleShopAttachment;
import com.fenrobex.user.component.netim.session.extension.CustomAttachmentType;
import com.fenrobex.user.module.knowledge.activity.KnowledgeDetailActivity;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivity;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.ChatViewHolderHelper;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

public class MsgViewHolderArticleShop extends MsgViewHolderBase {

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
        ArticleShopAttachment attachment = (ArticleShopAttachment)message.getAttachment();
        switch (attachment.getType()) {
            case CustomAttachmentType.ARTICLE: {
                img_icon.setBackgroundResource(R.drawable.message_item_icon_article);
                tv_subtitle.setText(ResLoader.String(context, R.string.input_panel_article));
                break;
            }
            case CustomAttachmentType.SHOP: {
                img_icon.setBackgroundResource(R.drawable.message_item_icon_shop);
                tv_subtitle.setText(ResLoader.String(context, R.string.input_panel_shop));
                break;
            }
            case CustomAttachmentType.DIARY: {
                img_icon.setBackgroundResource(R.drawable.message_item_icon_diary);
                tv_subtitle.setText(ResLoader.String(context, R.string.input_panel_diary_sc));
                break;
            }
        }
        tv_name.setText(attachment.getName());

        String txt = attachment.getContent();
        if (!StringUtil.isBlank(txt)) {
            tv_content.setText(txt);
            int colorId = ResLoader.Color(MyApplication.getInstance().getApplicationContext(), R.color.color_text_gray_light);
            if (attachment.getType() == CustomAttachmentType.SHOP) {
                colorId = ResLoader.Color(MyApplication.getInstance().getApplicationContext(), R.color.red);
            }
            tv_content.setTextColor(colorId);
            tv_content.setVisibility(View.VISIBLE);
        } else {
            tv_content.setVisibility(View.GONE);
        }

        if (attachment.getType() == CustomAttachmentType.DIARY) {
            tv_name.setText(attachment.getTitle());
            if (StringUtil.StrTrim(attachment.getImg()).length() > 0) {
                String[] urls = attachment.getImg().split("\\|");
                ImageLoaderUtil.display(urls[0], img, R.drawable.img_defut_diary);
            } else {
                img.setImageResource(R.drawable.img_defut_diary);
            }
        } else {
            tv_name.setText(attachment.getName());
            ImageLoaderUtil.display(attachment.getImg(), img,
                    (attachment.getType() == CustomAttachmentType.SHOP)
                            ? R.drawable.shop_list_default_pic : R.drawable.default_image);
        }
    }

    @Override
    protected void onItemClick() {
        ArticleShopAttachment attachment = (ArticleShopAttachment)message.getAttachment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", attachment.getId());
        bundle.putString("title", attachment.getName());

        switch (attachment.getType()) {
            case CustomAttachmentType.SHOP: {
                StringBuilder str = new StringBuilder();
                str.append(attachment.getUrl()).append("&");
                str.append("userid").append("=").append(GlobeConfig.getPatientId());
                str.append("&from=patient");
                bundle.putString("content", str.toString());
                str.setLength(0);
                ShopWebViewActivity.start(context, bundle);
                break;
            }

            case CustomAttachmentType.COLLECTIONS_ARTICLE:
                bundle.putBoolean("collect", true);
                // falls through
            case CustomAttachmentType.ARTICLE: {
                bundle.putString("content", attachment.getUrl());
                bundle.putString("image", attachment.getImg());
                KnowledgeDetailActivity.start(context, bundle);
                break;
            }
        }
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
