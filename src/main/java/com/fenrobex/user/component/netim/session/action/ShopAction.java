/*
 * Adds a recommended-product button to the chat input panel. A tap opens the recommendation list,
 * and the chosen RecommendContentBean returns under the "data" extra. It becomes a SHOP attachment
 * whose description slot holds the discount price. Chat rooms use the chat room builder; other
 * sessions use the normal builder with text from the recent_chat_list_shop string resource.
 */
package com.fenrobex.user.component.netim.session.action;

import android.content.Intent;

import com.fenrobex.user.R;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.component.netim.session.extension.ArticleShopAttachment;
import com.fenrobex.user.component.netim.session.extension.CustomAttachmentType;
import com.fenrobex.user.module.tyq.activity.RecommendListActivity;
import com.fenrobex.user.module.tyq.api.bean.RecommendContentBean;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ShopAction extends BaseAction {

    private static final long serialVersionUID = -6818044287865340641L;

    public ShopAction() {
        super(R.drawable.message_plus_shop_selector, R.string.input_panel_shop);
    }

    @Override
    public void onClick() {
        // 选择推荐商品
        RecommendListActivity.startActivityForResult(getActivity(), 5,
                makeRequestCode(8));
    }

    /**
     * 处理推荐商品选择完成的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 8) {
            if (data == null) {
                return;
            }
            RecommendContentBean item = null;
            // A missing intent, a null extra, or an extra of another class (where the cast throws)
            // all end without sending.
            try {
                item = (RecommendContentBean) data.getSerializableExtra("data");
                if (item == null) {
                    return;
                }
            } catch (Throwable e) {
                return;
            }
            // The price is prefixed with the yuan sign, so a discount price of 99 shows as "￥99".
            // The last two fields stay empty.
            ArticleShopAttachment shopAttachment = new ArticleShopAttachment(CustomAttachmentType.SHOP, item.getContentId(), item.getName(),
                    item.getImage(), "￥" + item.getDiscountPrice(), item.getKnowledgeUrl(), "", "");

            IMMessage message = null;

            if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
                message = ChatRoomMessageBuilder.createChatRoomCustomMessage(getAccount(), shopAttachment);
            } else {
                // The message text is read from resources through the application context.
                message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(),
                        ResLoader.String(MyApplication.getInstance().getApplicationContext(), R.string.recent_chat_list_shop),
                        shopAttachment);
            }

            sendMessage(message);
        }
    }

}
