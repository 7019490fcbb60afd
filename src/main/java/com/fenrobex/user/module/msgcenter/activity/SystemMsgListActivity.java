/*
 * Shows the patient's system messages as a paged, pull-to-refresh list. onCreate builds the views,
 * binds SystemMsgListAdapter to the shared dataList and registers this activity for header-pull,
 * footer-pull and scroll-to-bottom events. A header pull resets pageNum to 1. A header pull, a
 * footer pull and a scroll to the bottom each send the 11102 request for pageNum. The responses
 * come back through onSuccessCallBack and onFailureCallBack. These replace the list on page 1 or
 * append to it otherwise, advance pageNum, and stop auto refresh once a page comes back empty.
 */
package com.fenrobex.user.module.msgcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.commonlib.view.PullToRefreshView.OnFooterRefreshListener;
import com.fenrobex.commonlib.view.PullToRefreshView.OnHeaderRefreshListener;
import com.fenrobex.commonlib.view.PullToRefreshView.OnScrollBottomListener;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.msgcenter.adapter.SystemMsgListAdapter;
import com.fenrobex.user.module.msgcenter.bean.MessageBean;
import com.fenrobex.user.module.msgcenter.response.MessageResponseBean;
import com.fenrobex.user.module.pub.api.request.CommonListRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgListActivity extends BaseActivity implements OnHeaderRefreshListener, OnFooterRefreshListener,
		OnScrollBottomListener {

	private String	TAG		= SystemMsgListActivity.class.getSimpleName();
	private PullToRefreshView	refreshView;
	private ListView			listView;
	private View				emptyview;
	private TextView			tv_empty;
	/**
	 * Filled in place by onSuccessCallBack and handed to the adapter in initData, so every change
	 * is followed by adapter.notifyDataSetChanged().
	 */
	private List<MessageBean>	dataList	= new ArrayList<MessageBean>();
	/**
	 * Next page to request; 1 means the first page. It advances only after a page that returned
	 * records.
	 */
	private int					pageNum		= 1;
	private SystemMsgListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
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
		setTitle(getString(R.string.msgcenter_system));
		setTitleLeft();
	}

	@Override
	public void initView() {
		View view = findViewById(R.id.refreshViewContainer);
		refreshView = (PullToRefreshView) view.findViewById(R.id.refresh_layout);
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		// Padding is in pixels, and turning clipping off lets rows scroll through the padded area
		// instead of being cut at it.
		listView.setPadding(10, 10, 10, 0);
		listView.setClipToPadding(false);
		// With the divider drawable removed, the height of 10 leaves a 10-pixel blank gap between
		// rows.
		listView.setDivider(null);
		listView.setDividerHeight(10);

		emptyview = view.findViewById(R.id.emptyview);
		tv_empty = (TextView) emptyview.findViewById(R.id.emptyview_tv);
	}

	@Override
	public void initData() {
		adapter = new SystemMsgListAdapter(this);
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

	// 11102: system message list request
	private void requestMsgList(boolean isShow) {
		// The request code 11102 is also passed as the tag, which the callbacks match with
		// endsWith; every caller passes isShow as false.
		RequestAPIUtil.requestAPI(this, this, new CommonListRequestBean(11102, 
				GlobeConfig.getPatientId(), 0, pageNum), MessageResponseBean.class, isShow, Integer.valueOf(11102));
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccessCallBack(T bean, String requestTag) {
		super.onSuccessCallBack(bean, requestTag);
		if(requestTag.endsWith(String.valueOf(11102))) {
			// The empty view is attached only after the first reply, so an empty list shows
			// nothing before a result or error is known.
			if(listView.getEmptyView() == null) {
				listView.setEmptyView(emptyview);
			}
			// Clearing before addAll makes a page-1 reply replace the list instead of appending to
			// it.
			if(pageNum == 1) {
				dataList.clear();
			}
			if(refreshView.isHead()) {
				refreshView.onHeaderRefreshComplete();
			}
			if(refreshView.isFoot()) {
				refreshView.onFooterRefreshComplete();
			}
			MessageResponseBean msBean = (MessageResponseBean) bean;
			List<MessageBean> tempList = msBean.getRecordList();
			// Example: page 1 returns 10 records and pageNum becomes 2. If page 2 then returns
			// none, pageNum stays 2, auto refresh turns off and the server message is shown as the
			// done text.
			if(tempList != null && tempList.size() > 0) {
				dataList.addAll(tempList);
				adapter.notifyDataSetChanged();
				pageNum ++; 
				refreshView.setCanRefresh();
			} else {
				refreshView.setCanAutoRefresh(false);
				refreshView.setDoneRefresh(msBean.getErrMsg());
				adapter.notifyDataSetChanged();
				// An empty first page puts the server message into the empty view.
				if(pageNum == 1) {
					tv_empty.setText(msBean.getErrMsg());	
				}
			}
		}
	}

	@Override
	public void onFailureCallBack(String errMsg, String requestTag) {
		super.onFailureCallBack(errMsg, requestTag);
		if(requestTag.endsWith(String.valueOf(11102))) {
			if(listView.getEmptyView() == null) {
				listView.setEmptyView(emptyview);
			}
			// Both refresh states are completed regardless of which one started, and pageNum is
			// left as is, so a retry asks for the same page.
			refreshView.onHeaderRefreshComplete();
			refreshView.onFooterRefreshComplete();
			// On page 1 no rows are visible, so the error goes into the empty view; on later pages
			// the rows stay and a toast is shown instead.
			if(pageNum == 1) {
				tv_empty.setText(errMsg);
			} else {
				ToastUtil.showToast(errMsg);
			}
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Re-enables the auto refresh that an empty page turned off.
		if(!refreshView.isCanAutoRefresh()) {
			refreshView.setCanAutoRefresh(true);
		}
		// Reset before the request so that the reply clears the old rows.
		pageNum = 1;
		requestMsgList(false);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Asks for pageNum, which is already one past the last page that returned records.
		requestMsgList(false);
	}

	@Override
	public void onScrollBottomRefresh(int lastItemIndex) {
		// Same page request as a footer pull.
		requestMsgList(false);
	}
	
}
