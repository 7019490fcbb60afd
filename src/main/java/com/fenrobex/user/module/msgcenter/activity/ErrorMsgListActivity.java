/*
 * Shows a read-only, paged, pull-to-refresh list of messages for the current patient id, fetched
 * with request tag 11105. requestMsgList asks for page pageNum, and replies come back through
 * onSuccessCallBack or onFailureCallBack. Those callbacks fill dataList, which the adapter shares,
 * advance the page on non-empty results, and set the empty-view and footer text. A header refresh
 * restarts at page 1, while the footer and scroll-to-bottom load the next page.
 */
package com.fenrobex.user.module.msgcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.msgcenter.adapter.ErrorMsgActivityListAdapter;
import com.fenrobex.user.module.msgcenter.bean.MessageBean;
import com.fenrobex.user.module.msgcenter.response.MessageResponseBean;
import com.fenrobex.user.module.pub.api.request.CommonListRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 异常消息列表
 */
public class ErrorMsgListActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener {

    private ListView listView;
    private PullToRefreshView refreshView;
    private ErrorMsgActivityListAdapter adapter;
    private View emptyview;
    private TextView tv_empty;
    private String TAG = ErrorMsgListActivity.class.getSimpleName();
    /**
     * The adapter holds this same list through setData, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<MessageBean> dataList = new ArrayList<>();
    /**
     * Next page to request. It goes back to 1 on a header refresh and grows only after a non-empty
     * page.
     */
    private int pageNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: initData needs listView, and setListener needs refreshView from
        // initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_refreshlist);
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
        setTitle(getString(R.string.msgcenter_error));
        setTitleLeft();
    }

    @Override
    public void initView() {
        View refreshViewContainer = findViewById(R.id.refreshViewContainer);
        refreshView = (PullToRefreshView) refreshViewContainer.findViewById(R.id.refresh_layout);
        listView = (ListView) refreshViewContainer.findViewById(R.id.listView);
        // The divider height is set after setDivider(null), so rows keep a 10-pixel gap with no
        // divider drawn.
        listView.setPadding(10, 10, 10, 0);
        listView.setClipToPadding(false);
        listView.setDivider(null);
        listView.setDividerHeight(10);

        emptyview = findViewById(R.id.emptyview);
        tv_empty = (TextView) emptyview.findViewById(R.id.emptyview_tv);
    }

    @Override
    public void initData() {
        adapter = new ErrorMsgActivityListAdapter(this);
        adapter.setData(dataList);
        listView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnScrollBottomListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void requestMsgList(boolean needDialog) {
        // The reply carries tag 11105, which both callbacks check by suffix.
        CommonListRequestBean bean = new CommonListRequestBean(11105,
                GlobeConfig.getPatientId(), 0, pageNum);
        RequestAPIUtil.requestAPI(this, this, bean, MessageResponseBean.class, needDialog,
                11105);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onSuccessCallBack(T data, String tag) {
        super.onSuccessCallBack(data, tag);
        if (tag.endsWith(String.valueOf(11105))) {
            if (listView.getEmptyView() == null) {
                listView.setEmptyView(emptyview);
            }
            // On page 1 the list is cleared and redrawn at once, so old rows disappear even when
            // the new page turns out to be empty. The empty branch below does not notify the
            // adapter.
            if (pageNum == 1) {
                dataList.clear();
                adapter.notifyDataSetChanged();
            }
            if (refreshView.isHead()) {
                refreshView.onHeaderRefreshComplete();
            }
            if (refreshView.isFoot()) {
                refreshView.onFooterRefreshComplete();
            }

            MessageResponseBean responseBean = (MessageResponseBean) data;
            List<MessageBean> theRecordList = responseBean.getRecordList();
            // Example: if page 1 returns 20 rows, they are appended and pageNum becomes 2. If page
            // 2 is then empty, pageNum stays 2 and auto-loading is switched off, with errMsg shown
            // as the footer text.
            if (theRecordList != null && theRecordList.size() > 0) {
                dataList.addAll(theRecordList);
                adapter.notifyDataSetChanged();
                pageNum++;
                refreshView.setCanRefresh();
            } else {//没有数据
                refreshView.setCanAutoRefresh(false);
                refreshView.setDoneRefresh(responseBean.getErrMsg());
                if (pageNum == 1) {
                    tv_empty.setText(responseBean.getErrMsg());
                }
            }
        }
    }

    @Override
    public void onFailureCallBack(String errMsg, String tag) {
        if (tag.endsWith(String.valueOf(11105))) {
            if (listView.getEmptyView() == null) {
                listView.setEmptyView(emptyview);
            }
            // Both spinners are closed on failure. The error fills the empty view on page 1 and
            // shows as a toast on later pages, so the rows already loaded stay visible.
            refreshView.onHeaderRefreshComplete();
            refreshView.onFooterRefreshComplete();

            if (pageNum == 1) {
                tv_empty.setText(errMsg);
            }
            else {
                ToastUtil.showToast(errMsg);
            }
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Turns auto-loading back on after an empty page disabled it, then reloads from page 1.
        if (!refreshView.isCanAutoRefresh()) {
            refreshView.setCanAutoRefresh(true);
        }
        pageNum = 1;
        requestMsgList(false);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Requests the current pageNum, which does not move after an empty or failed reply, so a
        // repeat asks for the same page.
        requestMsgList(false);
    }

    @Override
    public void onScrollBottomRefresh(int totalItemCount) {
        requestMsgList(false);
    }
}
