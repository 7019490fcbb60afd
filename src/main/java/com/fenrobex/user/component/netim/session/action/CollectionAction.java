/*
 * Adds a favourites button to the chat input panel. It opens the user's collection list and sends
 * the picked entry as a COLLECTIONS_ARTICLE custom message with the text "文章收藏". Unlike the
 * article and shop actions, the pick returns as a Bundle rather than a serialized object. The
 * message is always built with the normal builder, whatever the session type.
 */
package com.fenrobex.user.component.netim.session.action;

import android.content.Intent;
import android.os.Bundle;

import com.fenrobex.user.R;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.component.netim.session.extension.ArticleShopAttachment;
import com.fenrobex.user.component.netim.session.extension.CustomAttachmentType;
import com.fenrobex.user.module.mine.activity.MyCollectsActivity;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class CollectionAction extends BaseAction {

    private static final long serialVersionUID = -6818044287865340641L;

    public CollectionAction() {
        super(R.drawable.message_plus_collection_selector, R.string.input_panel_collection);
    }

    private void chooseFile() {
        // Request code 12 must match the check in onActivityResult. The true flag is passed on to
        // the collection screen.
        MyCollectsActivity.startActivityForResult(getActivity(), makeRequestCode(12), true);
    }

    @Override
    public void onClick() {
        chooseFile();
    }

    /**
     * 处理收藏选择完成的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 12) {
            if (data == null) {
                return;
            }
            Bundle item = null;
            item = data.getBundleExtra("data");
            // A missing or empty bundle sends nothing.
            if (item == null|| item.isEmpty()) {
                return;
            }
            MyUtil.showLog(CollectionAction.class.getSimpleName(), "onActivityResult " + item);
            // Bundle getters fall back to defaults for missing keys: a missing "id" becomes 0 and
            // missing strings become null. The link goes in under the "data" key.
            ArticleShopAttachment articleAttachment = new ArticleShopAttachment(CustomAttachmentType.COLLECTIONS_ARTICLE, item.getInt("id"), item.getString("title"),
                    item.getString("image"), item.getString("content"), item.getString("data"), "", "");
            IMMessage message = null;
                message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "文章收藏",
                        articleAttachment);
            sendMessage(message);
        }
    }

}
