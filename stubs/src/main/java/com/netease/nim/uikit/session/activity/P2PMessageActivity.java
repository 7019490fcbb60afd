/* Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, not served): plain classes over the in-memory IM SDK stand-in. */
package com.netease.nim.uikit.session.activity;

import android.text.TextUtils;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * One-to-one chat screen; the title is the customization's name or the peer's display name.
 */
public class P2PMessageActivity extends BaseMessageActivity {

    @Override
    protected SessionTypeEnum getSessionType() {
        return SessionTypeEnum.P2P;
    }

    @Override
    public void updateTitle() {
        if (customization != null && !TextUtils.isEmpty(customization.name)) {
            titleView.setText(customization.name);
        } else {
            titleView.setText(NimUserInfoCache.getInstance().getUserDisplayName(sessionId));
        }
    }
}
