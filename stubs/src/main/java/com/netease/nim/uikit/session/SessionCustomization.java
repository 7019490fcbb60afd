/* Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, not served): plain classes over the in-memory IM SDK stand-in. */
package com.netease.nim.uikit.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * How a chat screen looks and what its input panel offers. It travels in the screen's Intent.
 */
public class SessionCustomization implements Serializable {
    private static final long serialVersionUID = 1L;

    public int backgroundColor;
    /** Title bar buttons by position, "left" or "right". */
    public Map<String, OptionsButton> buttons;
    public int titleHeight;
    /** Title bar color. */
    public int color;
    public ArrayList<BaseAction> actions;
    public boolean withSticker;
    public String name;
    public int userId;
    public int userType;

    public abstract static class OptionsButton implements Serializable {
        private static final long serialVersionUID = 1L;

        public int height;
        public int color;
        public int backgroundRes;

        public abstract void onClick(Context context, View view, String sessionId, int unReadCount, int sessionType);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * The attachment to send for a picked sticker; null sends nothing.
     */
    public MsgAttachment createStickerAttachment(String category, String item) {
        return null;
    }

    /**
     * The "specify members" entry of a team chat was chosen.
     */
    public void onSpecifyObeserved(Context context, String teamId) {
    }
}
