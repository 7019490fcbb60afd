/*
 * Shows a fixed three-row message center for system, order and activity messages, with each row
 * summing up the latest message of its kind. loadData first draws all three rows as read
 * placeholders, then requests action 15080107. handleData clears the view's list and redraws the
 * rows from the response's sys, order and activity messages. parseFromCommonMsg maps a type code
 * to an icon, title and type, and maps a message, or its absence, to read state, description and
 * date. Tapping a row opens the notification list for that type.
 */
package com.fenrobex.user.module.mine.presenter;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.module.mine.activity.msgcenter.MsgNotificationListActivity;
import com.fenrobex.user.module.mine.api.MineAPi;
import com.fenrobex.user.module.mine.api.bean.CommonMessageBean;
import com.fenrobex.user.module.mine.api.bean.MessageCenterBean;
import com.fenrobex.user.module.mine.api.bean.MessageCenterItemBean;
import com.fenrobex.user.module.mine.api.request.MessageCenterRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterPresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<MessageCenterBean>> {
    /**
     * An isLook value of 2 marks a message read; any other value shows it as unread.
     */
    private static final int MSG_STATE_READED = 2;
    /**
     * Send times are shown as a date only, with no time of day.
     */
    private static final String DATETIMEFORMATE = "yyyy-MM-dd";

    @Override
    public void loadData() {
        // The loading indicator is shown only while the presenter is alive.
        if(showLoadingDialog() && isAlive()) {
            getView().showLoading();
        }
        // Resets paging to the first page, although doRequest sends no page.
        pageNum = 1;
        // Placeholder rows are shown before the request is sent, so the three rows appear even if
        // the request fails.
        showResult(null,null,null);
        doRequest();
    }

    @Override
    protected <T> boolean hasData(T data) {
        return CheckUtil.isNotEmpty(((BaseResponseV5<MessageCenterItemBean>)data).getData());
    }

    @Override
    protected <T> void handleData(T data) {
        BaseResponseV5<MessageCenterItemBean> response = (BaseResponseV5<MessageCenterItemBean>) data;
        MessageCenterItemBean messageCenterList = response.getData();
        // The view list is cleared before the three rows are shown again from the response.
        getView().clearDataList();
        showResult(messageCenterList.getSys(),messageCenterList.getOrder(),messageCenterList.getActivity());
    }

    // msgType: 1 order, 2 activity, 3 system notification
    private MessageCenterBean parseFromCommonMsg(CommonMessageBean msg, int msgType) {
        MessageCenterBean bean = new MessageCenterBean();
        // Codes other than 1, 2 and 3 leave the icon, type and title unset.
        switch (msgType) {
            case 3:
                bean.setMsgIconId(R.drawable.icon_shop_message_center_circle_notification);
                bean.setMsgType(3);
                bean.setMsgTitle(getContext().getString(R.string.text_mine_messagecenter_notification_title));
                break;

            case 2:
                bean.setMsgIconId(R.drawable.icon_shop_message_center_circle_activity);
                bean.setMsgType(2);
                bean.setMsgTitle(getContext().getString(R.string.text_mine_messagecenter_activity_title));
                break;

            case 1:
                bean.setMsgIconId(R.drawable.icon_shop_message_center_circle_order);
                bean.setMsgType(1);
                bean.setMsgTitle(getContext().getString(R.string.text_mine_messagecenter_order_title));
                break;

            default:
                break;
        }
        if(null != msg) {
            bean.setRead(StringUtil.StrTrimInt(msg.getIsLook()) == MSG_STATE_READED);
            bean.setMsgDescription(msg.getTitle());
            bean.setMsgTime(TimeUtil.getInstance().getFormatedDateTime(DATETIMEFORMATE, msg.getSendTime()));
        } else {
            bean.setMsgDescription(getString(R.string.text_mine_msgcenter_none_fornow));
            bean.setRead(true);
        }
        return bean;
    }

    @Override
    public void onFailureCallBack(int errorId, String errorMsg, String tag) {
        // A failure only dismisses loading, which leaves the placeholder rows from loadData in
        // place.
        if(isAlive()) {
            getView().dismissLoading();
        }
    }

    @Override
    protected boolean isTagMatch(String tag) {
        // Accepts every tag, so any success callback is handled as message center data.
        return true;
    }

    private void showResult(CommonMessageBean sysMsg, CommonMessageBean orderMsg, CommonMessageBean activityMsg) {
        // The display order is fixed as system, order, activity, which is not the order of the
        // type codes 3, 1, 2.
        List<MessageCenterBean> messageCenterBeans = new ArrayList<>(3);
        messageCenterBeans.add(parseFromCommonMsg(sysMsg, 3));
        messageCenterBeans.add(parseFromCommonMsg(orderMsg, 1));
        messageCenterBeans.add(parseFromCommonMsg(activityMsg, 2));
        getView().showLoadResult(messageCenterBeans);
    }

    @Override
    protected void doRequest() {
        MessageCenterRequestBean request = new MessageCenterRequestBean(15080107);
        RequestAPIUtil.getRestAPIV5(MineAPi.class).getMessageCenterList(request).enqueue(getCallBack(15080107));
    }

    @Override
    protected <T> void onItemClick(T data, int position) {
        MessageCenterBean bean = (MessageCenterBean)data;
        // A null row is ignored; otherwise the row's type and title open the matching notification
        // list.
        if(bean != null) {
            MsgNotificationListActivity.start(getContext(), bean.getMsgType(), bean.getMsgTitle());
        }
    }
}
