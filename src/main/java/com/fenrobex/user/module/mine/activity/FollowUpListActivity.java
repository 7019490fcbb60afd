/*
 * Lists a patient's follow-up plans page by page in a pull-to-refresh list. Pull-down, pull-up and
 * scroll-to-bottom all call requestList with pageNum, which sends request 102008 for the global
 * patient id. onSuccessCallBack matches that code, clears dataList on page 1, appends the page and
 * advances pageNum. The adapter displays dataList and is notified after each change.
 */
package com.fenrobex.user.module.mine.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.mine.adapter.FollowupListAdapter;
import com.fenrobex.user.module.mine.api.bean.FlupPlanBean;
import com.fenrobex.user.module.mine.api.response.FollowupListResponse;
import com.fenrobex.user.module.pub.api.request.CommonListRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

public class FollowUpListActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnScrollBottomListener {

	private FollowupListAdapter adapter;
	private PullToRefreshView refresh_layout;
	private ListView listView;
	private RelativeLayout default_relative;
	private TextView de_text;
	/**
	 * Next page to request; a pull-down sets it back to 1, and each non-empty page raises it by
	 * one.
	 */
	private int pageNum = 1;
	/**
	 * Given to the adapter in initView, so rows appear once notifyDataSetChanged runs.
	 */
	private List<FlupPlanBean> dataList = new ArrayList<FlupPlanBean>();// 规划列表

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_titlebar_singlelistview);
		initTitle();
		initView();
		initData();
		setListener();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();

	}

	@Override
	public void initTitle() {
		setTitle(getString(R.string.mine_followup_history));
		setTitleLeft();
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		default_relative = (RelativeLayout) findViewById(R.id.default_relative);
		de_text = (TextView) findViewById(R.id.de_text);
		refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new FollowupListAdapter(this);
		adapter.setData(dataList);
		listView.setAdapter(adapter);
	}

	@Override
	public void setListener() {
		refresh_layout.setOnHeaderRefreshListener(this);
		refresh_layout.setOnFooterRefreshListener(this);
		refresh_layout.setOnScrollBottomListener(this);
	}

	@Override
	public <T> void onSuccessCallBack(T response, String TAG) {
		super.onSuccessCallBack(response, TAG);
		if (TAG.endsWith(String.valueOf(102008))) {// 复诊规划
			// Page 1 means a fresh load, so old rows are dropped before the new page is appended.
			if (pageNum == 1) {
				dataList.clear();
			}
			// Only the refresh indicator that is active is completed.
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()){
				refresh_layout.onFooterRefreshComplete();
			}
			List<FlupPlanBean> tempList = ((FollowupListResponse) response).getRecordList();
			// A non-empty page is appended and advances pageNum; an empty one stops auto loading.
			if (tempList != null && tempList.size() > 0) {
				dataList.addAll(tempList);
				pageNum++;
				refresh_layout.setCanRefresh();
			} else {
				refresh_layout.setCanAutoRefresh(false);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailureCallBack(String errorMessage, String TAG) {
		super.onFailureCallBack(errorMessage, TAG);
		if (TAG.endsWith(String.valueOf(102008))) {// 复诊规划
			// On failure both indicators are completed whichever is active, and pageNum is not
			// changed, so a retry asks for the same page.
			refresh_layout.onHeaderRefreshComplete();
			refresh_layout.onFooterRefreshComplete();
			ToastUtil.showToast(errorMessage);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull-down turns auto loading back on after an empty page turned it off, then restarts
		// from page 1.
		if (!refresh_layout.isCanAutoRefresh())
			refresh_layout.setCanAutoRefresh(true);
		pageNum = 1;
		requestList(false, pageNum);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		requestList(false, pageNum);
	}

	@Override
	public void onScrollBottomRefresh(int totalItemCount) {
		requestList(false, pageNum);
	}

	private void requestList(boolean clearFlag, int pageNo) {
		// The request carries code 102008, the global patient id, 0 and the page number, and its
		// response is parsed as FollowupListResponse.
		RequestAPIUtil.requestAPIV4(this, new CommonListRequestBean(102008, GlobeConfig.getPatientId(), 0, pageNo),
				FollowupListResponse.class, false);
	}

}
