/* Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, not served): plain classes over the in-memory IM SDK stand-in. */
package com.netease.nim.uikit.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

/**
 * An entry of the chat input panel. Request codes made with makeRequestCode carry the action's
 * position, so the screen hands the result back to this action with the plain code.
 */
public abstract class BaseAction implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int iconResId;
    private final int titleId;
    private transient Container container;
    private int index;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public abstract void onClick();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public Container getContainer() {
        return container;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public Activity getActivity() {
        return container == null ? null : container.activity;
    }

    public String getAccount() {
        return container == null ? null : container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container == null ? null : container.sessionType;
    }

    /**
     * requestCode must fit in 8 bits; for example action 0 and code 9 give 265.
     */
    protected int makeRequestCode(int requestCode) {
        if ((requestCode & 0xffffff00) != 0) {
            throw new IllegalArgumentException("Can only use lower 8 bits for requestCode");
        }
        return ((index + 1) << 8) + (requestCode & 0xff);
    }

    protected void sendMessage(IMMessage message) {
        if (container != null && message != null) {
            container.proxy.sendMessage(message);
        }
    }
}
