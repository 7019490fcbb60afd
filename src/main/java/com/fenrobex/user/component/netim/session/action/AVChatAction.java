/*
 * Input-panel action that places a voice or video call through AVChatManager to the action's
 * account and opens AVChatActivity on success; the chatting flag in AVChatProfile keeps a second
 * call from starting meanwhile.
 */
package com.fenrobex.user.component.netim.session.action;

import com.fenrobex.user.R;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.component.netim.avchat.AVChatProfile;
import com.fenrobex.user.component.netim.avchat.activity.AVChatActivity;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * Input-panel action that calls the chat partner, by voice or video.
 */
public class AVChatAction extends BaseAction {

    private static final long serialVersionUID = 5304939163519296932L;

    private final AVChatType avChatType;

    public AVChatAction(AVChatType avChatType) {
        super(android.R.drawable.ic_menu_call,
                avChatType == AVChatType.VIDEO ? R.string.input_panel_video_call : R.string.input_panel_audio_call);
        this.avChatType = avChatType;
    }

    /**
     * Ignored while another call is in progress; otherwise the call screen opens once the call
     * is placed.
     */
    @Override
    public void onClick() {
        if (AVChatProfile.getInstance().isAVChatting()) {
            return;
        }
        AVChatManager.getInstance().call(getAccount(), avChatType, null, null, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                // The flag is set before the screen opens, so a tap during the call returns at the
                // check above.
                AVChatProfile.getInstance().setAVChatting(true);
                AVChatActivity.launch(getActivity(), data, 1);
            }

            @Override
            public void onFailed(int code) {
                // The failure code is shown after the text; an exception shows the text alone.
                ToastUtil.showToast("呼叫失败 " + code);
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.showToast("呼叫失败");
            }
        });
    }
}
