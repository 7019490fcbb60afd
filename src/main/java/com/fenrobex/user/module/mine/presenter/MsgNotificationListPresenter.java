/*
 * Presenter for a paged list of message notifications. parseIntent stores the message type from
 * the launching Bundle, and doRequest sends it with the current page number under action code
 * 15080101. The response's list goes straight to the view. Tapping an item passes its url and
 * title to UmengUtil.handleMsgClick.
 */
package com.fenrobex.user.module.mine.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.component.umeng.UmengUtil;
import com.fenrobex.user.module.mine.api.MineAPi;
import com.fenrobex.user.module.mine.api.bean.MsgNotificationItemBean;
import com.fenrobex.user.module.mine.api.request.OrderNotificationRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.List;

public class MsgNotificationListPresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<MsgNotificationItemBean>> {

    /**
     * Message type sent with every list request; it stays 0 when parseIntent receives an empty
     * Bundle.
     */
    private int orderMsgType;

    @Override
    public void parseIntent(Bundle data) {
        if (CheckUtil.isEmpty(data)) {
            return;
        }
        // The Bundle must hold an Integer under "type": data.get returns null for a missing key,
        // and unboxing null throws NullPointerException.
        orderMsgType = (Integer) data.get("type");
    }


    @Override
    protected <T> boolean hasData(T response) {
        // A response counts as having data only when its data payload is non-empty according to
        // CheckUtil.
        return CheckUtil.isNotEmpty(((BaseResponseV5) response).getData());
    }

    @Override
    protected <T> void handleData(T response) {
        List<MsgNotificationItemBean> data = ((BaseResponseV5<List<MsgNotificationItemBean>>) response).getData();
        ((IRefreshLoadMoreView) getView()).showLoadResult(data);
    }

    @Override
    protected void doRequest() {
        OrderNotificationRequestBean orderNotificationRequestBean = new OrderNotificationRequestBean(15080101,orderMsgType);
        // pageNum is inherited and selects which page of notifications is requested.
        orderNotificationRequestBean.setPage(pageNum);
        RequestAPIUtil.getRestAPIV5(MineAPi.class).getMessageContentList(orderNotificationRequestBean).enqueue(
                getCallBack(15080101));
    }

    @Override
    protected boolean isTagMatch(String tag) {
        // Accepts every response tag, so any callback reaching this presenter is handled as its
        // own.
        return true;
    }

    @Override
    protected <T> void onItemClick(T t, int itemPosition) {
        MyUtil.showLog("com.fenrobex.user.module.mine.presenter.OrderNotificationPresenter.onItemClick.[t = " + t);
        MsgNotificationItemBean obj = (MsgNotificationItemBean) t;
        String url = obj.getUrl();
        // Only the url and title vary per item; the null and false arguments are the same for
        // every click.
        UmengUtil.getInstance().handleMsgClick(getContext(),url,obj.getTitle(),null,false);
    }

}
