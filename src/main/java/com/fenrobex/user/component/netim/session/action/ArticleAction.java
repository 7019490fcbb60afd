/*
 * Adds a recommended-article button to the chat input panel. A tap opens the recommendation list,
 * and the chosen item comes back as a serialized RecommendContentBean under the "data" extra. That
 * item becomes an ARTICLE attachment sent as a custom message. Chat rooms use the chat room
 * builder; other sessions use the normal builder with the text "推荐文章".
 */
package com.fenrobex.user.component.netim.session.action;

import android.content.Intent;

import com.fenrobex.user.R;
import com.fenrobex.user.component.netim.session.extension.ArticleShopAttachment;
import com.fenrobex.user.component.netim.session.extension.CustomAttachmentType;
import com.fenrobex.user.module.tyq.activity.RecommendListActivity;
import com.fenrobex.user.module.tyq.api.bean.RecommendContentBean;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ArticleAction extends BaseAction {


    private static final long serialVersionUID = -6818044287865340641L;

    public ArticleAction() {
        super(R.drawable.message_plus_article_selector, R.string.input_panel_article);
    }

    @Override
    public void onClick() {
        // 选择推荐文章
        RecommendListActivity.startActivityForResult(getActivity(), 6, makeRequestCode(9));

    }

    /**
     * 处理推荐文章选择完成的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9) {
            if (data == null) {
                return;
            }
            RecommendContentBean item = null;
            // The cast throws if the extra is of another class. That case, like a missing intent
            // or a null extra, ends quietly without sending.
            try {
                item = (RecommendContentBean) data.getSerializableExtra("data");
                if (item == null) {
                    return;
                }
            } catch (Throwable e) {
                return;
            }
            // The description slot carries the article's desc; the last two fields are left as
            // empty strings.
            ArticleShopAttachment articleAttachment = new ArticleShopAttachment(CustomAttachmentType.ARTICLE, item.getContentId(), item.getName(),
                    item.getImage(), item.getDesc(), item.getKnowledgeUrl(), "", "");

            IMMessage message = null;
            // If there is no container, the normal builder is used.
            if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
                message = ChatRoomMessageBuilder.createChatRoomCustomMessage(getAccount(), articleAttachment);
            } else {
                message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "推荐文章",
                        articleAttachment);
            }
            sendMessage(message);
        }
    }

}
