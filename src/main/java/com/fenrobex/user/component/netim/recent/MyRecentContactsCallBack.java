/*
 * Callback contract through which a recent-contacts list reports user actions, data changes and
 * inflated views back to its host. It also asks the host for digest text for attachments and tip
 * messages.
 */
package com.fenrobex.user.component.netim.recent;

import android.view.View;

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.component.netim.bean.RecentContactBean;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MyRecentContactsCallBack {
    void onUnreadCountChange(int unreadCount);
    /**
     * The parameter is typed Object, not RecentContact, so implementers must check the runtime
     * type before casting.
     */
    void onItemClick(Object recent);
    void onItemLongClick(int position, int selectIconSize, RecentContactBean contactBean);

    String getDigestOfAttachment(final MsgAttachment attachment);

    String getDigestOfTipMsg(final RecentContact recent);

    void onRecentContactsLoaded(List<RecentContact> recentContacts);

    void refreshMessages(boolean b);

    void onDeleteEvent(RecentContactBean recent);

    void onMessageObserverEvent(RecentContact recentContact);

    void onViewInflate(View view);

    void onRefreshViewInflate(PullToRefreshView refreshView);
}
