/*
 * Adds a health-record button to the chat input panel. A tap does nothing when GlobeConfig has no
 * patient; otherwise a confirm dialog asks before anything is sent. On confirm, the current
 * patient is wrapped in a HealthAttachment and sent as a custom message. Chat rooms use the chat
 * room builder; other sessions use the normal builder with the text "健康数据".
 */
package com.fenrobex.user.component.netim.session.action;

import android.os.Bundle;

import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.component.netim.session.extension.HealthAttachment;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 分享用户的健康数据给医生
 */
public class HealthDataAction extends BaseAction {

    private static final long serialVersionUID = -6818044287865340641L;

    public HealthDataAction() {
        super(R.drawable.message_plus_health_selector, R.string.input_panel_health);
    }

    @Override
    public void onClick() {
        // With no patient there is nothing to share, so no dialog is shown.
        if (GlobeConfig.getPatient() == null) {
            return;
        }
        DialogUtil.confirmDialog(getActivity(), "是否确定要发送您的健康档案信息，点击确定继续发送?",
                getActivity().getString(R.string.basic_confirm),
                getActivity().getString(R.string.basic_cancel), new DialogUtil.ConfirmDialog() {

                    @Override
                    public void onOKClick(Bundle data) {
                        // The patient is read again at confirm time, so the record sent is the one
                        // current when OK is tapped, not when the dialog opened.
                        HealthAttachment healthAttachment = new HealthAttachment(GlobeConfig.getPatient());
                        IMMessage message = null;
                        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
                            message = ChatRoomMessageBuilder.createChatRoomCustomMessage(getAccount(),
                                    healthAttachment);
                        } else {
                            message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "健康数据",
                                    healthAttachment);
                        }
                        sendMessage(message);

                    }

                    @Override
                    public void onCancleClick() {

                    }
                }).show();

    }

}
