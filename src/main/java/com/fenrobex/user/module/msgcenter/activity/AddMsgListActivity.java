/*
 * Shows a paged list of add-request messages, lets the user accept or delete each one, and reports
 * back whether anything changed. Pull-down, pull-up and scroll-to-bottom all call requestMsgList
 * with the current pageNum, and onSuccessCallBack appends the returned records to dataList, which
 * the adapter shares, then advances the page. Accept and delete start from the adapter through
 * onClickCallBack and deleteData; these store the row index in operationPosition before sending
 * the request, and the success handler reads it when the response arrives. Responses are routed by
 * the numeric request code that the tag ends with. After any successful accept or delete,
 * onBackPressed returns RESULT_OK.
 */
package com.fenrobex.user.module.msgcenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.component.netim.bean.NimUserBean;
import com.fenrobex.user.component.netim.cache.NetIMUserInfoCache;
import com.fenrobex.user.module.msgcenter.adapter.AddMsgListAdapter;
import com.fenrobex.user.module.msgcenter.bean.MessageBean;
import com.fenrobex.user.module.msgcenter.request.DoMsgApplyRequestBean;
import com.fenrobex.user.module.msgcenter.response.DoMessageReadResponseBean;
import com.fenrobex.user.module.msgcenter.response.MessageResponseBean;
import com.fenrobex.user.module.pub.api.request.CommonListRequestBean;
import com.fenrobex.user.module.pub.api.request.DeleteRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.tyq.api.bean.FriendsBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加消息列表
 */
public class AddMsgListActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener,
        BaseAdapter.OnDeleteListener, OnClickCallBackListener {

    private ListView listView;
    private PullToRefreshView refreshView;
    private AddMsgListAdapter adapter;
    private View emptyview;
    private TextView tv_empty;
    /**
     * The adapter holds this same list from initData on, so changing it and calling
     * notifyDataSetChanged updates the screen without passing the data again.
     */
    private List<MessageBean> dataList = new ArrayList<>();
    /**
     * The next page to request. It starts at 1, goes back to 1 on pull-down refresh or after an
     * accept, and increases only when a page returns at least one record. A value of 1 when a
     * response arrives means the list is replaced rather than appended.
     */
    private int pageNum = 1;
    /**
     * Set after a successful accept or delete and never cleared, so the caller is told to reload
     * even if a later request fails.
     */
    private boolean doOperation = false;
    /**
     * Row index of the pending accept or delete, set to -1 once a response is handled; its value
     * is 0 until the first operation.
     */
    private int operationPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_refreshlist);
        // Order matters: initData gives the adapter to the listView that initView found, and
        // setListener configures the adapter that initData created.
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initTitle() {
        setTitle(getString(R.string.msgcenter_add));
        setTitleLeft();
    }

    @Override
    public void initView() {
        View refreshViewContainer = findViewById(R.id.refreshViewContainer);
        refreshView = (PullToRefreshView) refreshViewContainer.findViewById(R.id.refresh_layout);
        listView = (ListView) refreshViewContainer.findViewById(R.id.listView);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        // setPadding takes raw pixels, so these gaps do not scale with screen density. Turning off
        // clipToPadding lets rows scroll through the padding.
        listView.setPadding(10, 10, 10, 0);
        listView.setClipToPadding(false);
        listView.setDivider(null);
        listView.setDividerHeight(10);

        emptyview = refreshViewContainer.findViewById(R.id.emptyview);
        tv_empty = (TextView) emptyview.findViewById(R.id.emptyview_tv);
    }

    @Override
    public void initData() {
        adapter = new AddMsgListAdapter(this, this);
        adapter.setData(dataList);
        listView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnScrollBottomListener(this);
        // Enables deleting on the adapter; its delete requests arrive in deleteData.
        adapter.setDelete(true);
        adapter.setDeleteListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left://返回上一页
                MyUtil.showLog(AddMsgListActivity.class.getSimpleName() + "onclick 结束页面 返回上一页  ");
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        MyUtil.showLog(AddMsgListActivity.class.getSimpleName() + " onBackPressed 结束页面 返回上一页  doOperation" + doOperation);
        if (doOperation) {
            // The result is set before super.onBackPressed finishes the activity, so the caller
            // receives it.
            setResult(RESULT_OK);
        }
        super.onBackPressed();
        finish();
    }

    private void requestMsgList(boolean needDialog) {
        // Request code 11103 for the current patient and page. The same code is the tag suffix
        // that the callbacks match on.
        CommonListRequestBean bean = new CommonListRequestBean(11103, GlobeConfig.getPatientId(),
                0, pageNum);
        RequestAPIUtil.requestAPI(this, this, bean, MessageResponseBean.class, needDialog, 11103);
    }

    private void doMsgApply(int messageId, int userId) {
        DoMsgApplyRequestBean bean = new DoMsgApplyRequestBean(messageId, userId);
        RequestAPIUtil
                .requestAPI(this, this, bean, DoMessageReadResponseBean.class, true, 11106);
    }

    private void deleteMsgApply(int messageId, int userId) {
        DeleteRequestBean bean = new DeleteRequestBean(100103, userId, messageId,
                29);
        // Unlike the other two requests, the delete goes through the V4 path with code 100103,
        // which is also its tag suffix.
        RequestAPIUtil.requestAPIV4(this, bean, CommonResponseBean.class, true, 100103);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onSuccessCallBack(T data, String tag) {
        super.onSuccessCallBack(data, tag);
        if (tag.endsWith(String.valueOf(11103))) {//消息列表
            // The empty view is attached only after the first response, so the empty message does
            // not flash while the first page loads.
            if (listView.getEmptyView() == null) {
                listView.setEmptyView(emptyview);
            }

            // Example: with three pages loaded, pageNum is 4. A pull-down sets it to 1, this
            // response clears the old rows and adds page 1, and pageNum becomes 2.
            if (pageNum == 1) {
                dataList.clear();
            }
            if (refreshView.isHead()) {
                refreshView.onHeaderRefreshComplete();
            }
            if (refreshView.isFoot()) {
                refreshView.onFooterRefreshComplete();
            }

            MessageResponseBean responseBean = (MessageResponseBean) data;
            List<MessageBean> theRecordList = responseBean.getRecordList();
            // A null or empty page stops auto-loading and shows the server's errMsg as the
            // finished text. pageNum is not advanced, so a later footer refresh asks for the same
            // page again.
            if (theRecordList != null && theRecordList.size() > 0) {
                dataList.addAll(theRecordList);
                adapter.notifyDataSetChanged();
                pageNum++;
                refreshView.setCanRefresh();
            } else {//没有数据
                refreshView.setCanAutoRefresh(false);
                refreshView.setDoneRefresh(responseBean.getErrMsg());
                adapter.notifyDataSetChanged();
                // The error text goes into the empty view only on the first page, when no rows are
                // visible.
                if (pageNum == 1) {
                    tv_empty.setText(responseBean.getErrMsg());
                }
            }
        }
        else if (tag.endsWith(String.valueOf(11106))) {//同意添加
            doOperation = true;
            ToastUtil.showToast(getString(R.string.basic_add_success));
            // Reloads from page 1 so the accepted entry shows its new state, instead of patching
            // the row in place.
            pageNum = 1;
            requestMsgList(false);
            operationPosition = -1;
            DoMessageReadResponseBean bean = (DoMessageReadResponseBean) data;
            FriendsBean friendsBean = bean.getFriend();
            if (friendsBean != null) {
                // The tip message is sent only when the friend has an accid, but the friend is
                // added to the IM user cache either way.
                if (!TextUtils.isEmpty(friendsBean.getAccid())) {
                    //同意添加后发送提示消息给对方
                    IMMessage message = MessageBuilder.createTipMessage(friendsBean.getAccid(), SessionTypeEnum.P2P);
                    message.setContent(getString(R.string.tyq_tip_message));
                    // The false argument marks this as a new send rather than a resend.
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                }
                NetIMUserInfoCache.getInstance().addUser(NimUserBean.copyFromFriendBean(friendsBean));
            }
        }
        else if (tag.endsWith(String.valueOf(100103))) {//删除某一条消息
            doOperation = true;
            ToastUtil.showToast(getString(R.string.basic_delete_success));
            // The row is removed locally rather than by reloading, using the index that deleteData
            // recorded.
            if (operationPosition >= 0) {
                dataList.remove(operationPosition);
                adapter.notifyDataSetChanged();
            }
            operationPosition = -1;
        }
    }

    @Override
    public void onFailureCallBack(String errMsg, String tag) {
        if (tag.endsWith(String.valueOf(11103))) {//获取消息列表
            if (listView.getEmptyView() == null) {
                listView.setEmptyView(emptyview);
            }
            // Both refresh indicators are closed here without the isHead/isFoot checks that the
            // success path uses.
            refreshView.onHeaderRefreshComplete();
            refreshView.onFooterRefreshComplete();

            // On the first page the error replaces the empty text. On later pages a toast is
            // shown, so the rows already loaded stay on screen.
            if (pageNum == 1) {
                tv_empty.setText(errMsg);
            }
            else {
                ToastUtil.showToast(errMsg);
            }
        }
        else if (tag.endsWith(String.valueOf(11106))) {//同意添加
            ToastUtil.showToast(errMsg);
        }
        else if (tag.endsWith(String.valueOf(100103))) {//删除某一条消息
            ToastUtil.showToast(errMsg);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Turns auto-loading back on, since it was switched off when a page came back empty.
        if (!refreshView.isCanAutoRefresh()) {
            refreshView.setCanAutoRefresh(true);
        }
        pageNum = 1;
        requestMsgList(false);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // pageNum already points to the next unloaded page, so this and the scroll-to-bottom
        // handler both simply fetch it.
        requestMsgList(false);
    }

    @Override
    public void onScrollBottomRefresh(int totalItemCount) {
        requestMsgList(false);
    }

    @Override
    public void deleteData(int position) {
        // Saved before the request so the success handler knows which row to remove.
        operationPosition = position;
        MyUtil.showLog(" 长按删除   position " + position + " "
                + dataList.get(position).getMessageTimeType());
        // The row's deviantId is the user id that the delete request needs.
        deleteMsgApply(dataList.get(position).getId(), dataList.get(position).getDeviantId());
    }

    @Override
    public void onClickCallBack(Bundle bundle) {
        if (bundle != null) {
            int type = bundle.getInt("type");
            int userID = bundle.getInt("userid");
            // Type 1 means accept. The row index comes in the "data" key and is kept in
            // operationPosition while the request is pending.
            if (type == 1) {//同意
                operationPosition = bundle.getInt("data");
                doMsgApply(dataList.get(operationPosition).getId(), dataList.get(operationPosition).getDeviantId());
            }
        }
    }
}
