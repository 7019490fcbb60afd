/*
 * Keeps a paged list of messages: a pull and a scroll to the bottom both call requestMsgList with
 * the current pageNum, and onSuccessCallBack appends the returned records, advances pageNum and
 * redraws the adapter. Subclasses swap the act id and the adapter through actId and createAdapter;
 * the request and the callback filter both use actId.
 */
package com.fenrobex.user.module.msgcenter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.module.msgcenter.adapter.SystemMsgListAdapter;
import com.fenrobex.user.module.msgcenter.bean.MessageBean;
import com.fenrobex.user.module.msgcenter.response.MessageResponseBean;
import com.fenrobex.user.module.pub.api.request.CommonListRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.rh.android.network_common.Interface.IHttpCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The system messages page of the older message center (11102), as SystemMsgListActivity lists them: page by
 * page as the list reaches its end (the first page when it is first laid out empty), page 1 again on a pull.
 */
public class SystemMsgListFragment extends Fragment implements IHttpCallBack,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnScrollBottomListener {

    /**
     * Shared with the adapter made in createAdapter; it is only changed in place and each change
     * is followed by notifyDataSetChanged, so the field must not be reassigned.
     */
    protected final List<MessageBean> dataList = new ArrayList<>();
    private PullToRefreshView refreshView;
    private BaseAdapter adapter;
    private TextView tv_empty;
    /**
     * Next page to request; it moves up only after a non-empty page, e.g. page 1 with records sets
     * it to 2, while an empty page leaves it where it was.
     */
    private int pageNum = 1;

    /** The act id of this page's list. */
    protected int actId() {
        return 11102;
    }

    protected BaseAdapter createAdapter() {
        SystemMsgListAdapter adapter = new SystemMsgListAdapter(getActivity());
        adapter.setData(dataList);
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_refreshlist, container, false);
        refreshView = view.findViewById(R.id.refresh_layout);
        ListView listView = view.findViewById(R.id.listView);
        tv_empty = view.findViewById(R.id.emptyview_tv);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(view.findViewById(R.id.emptyview));
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnScrollBottomListener(this);
        return view;
    }

    private void requestMsgList() {
        // actId goes both into the request and in as the last argument, and onSuccessCallBack
        // checks the callback's sign against actId.
        RequestAPIUtil.requestAPI(this, getActivity(), new CommonListRequestBean(actId(),
                GlobeConfig.getPatientId(), 0, pageNum), MessageResponseBean.class, false, actId());
    }

    @Override
    public <T> void onSuccessCallBack(T info, String sign) {
        // Drops answers for another act id, and any that arrive once the view is gone.
        if (!sign.endsWith(String.valueOf(actId())) || getView() == null) {
            return;
        }
        // Clearing only for page 1 makes a pull refresh replace the list, while later pages
        // append.
        if (pageNum == 1) {
            dataList.clear();
        }
        refreshView.onHeaderRefreshComplete();
        refreshView.onFooterRefreshComplete();
        MessageResponseBean bean = (MessageResponseBean) info;
        if (bean.getRecordList() != null && bean.getRecordList().size() > 0) {
            dataList.addAll(bean.getRecordList());
            pageNum++;
            refreshView.setCanRefresh();
        } else {
            // An empty page ends the list: automatic loading at the bottom stays off until
            // onHeaderRefresh turns it back on.
            refreshView.setCanAutoRefresh(false);
            refreshView.setDoneRefresh(bean.getErrMsg());
            // The empty view shows the server message only when the very first page is empty.
            if (pageNum == 1) {
                tv_empty.setText(bean.getErrMsg());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailureCallBack(String info, String sign) {
        // pageNum is left as is, so the next scroll or pull asks for the same page again.
        if (getView() != null) {
            refreshView.onHeaderRefreshComplete();
            refreshView.onFooterRefreshComplete();
            tv_empty.setText(info);
        }
    }

    @Override
    public void onStartCallBack(String sign) {
    }

    @Override
    public void onCancelCallBack(String sign) {
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshView.setCanAutoRefresh(true);
        pageNum = 1;
        requestMsgList();
    }

    @Override
    public void onScrollBottomRefresh(int position) {
        // position is not used; the page asked for is always pageNum.
        requestMsgList();
    }
}
