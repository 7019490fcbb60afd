/*
 * Shows a paged list of work diary records for the id passed in the "data" bundle extra, fetched
 * with request code 30421 and appended into dataList. pageNum is the shared cursor: it starts at
 * 1, advances after each non-empty page, and is reset to 1 by a pull-down refresh or a matching
 * activity result, so the next successful response replaces the list instead of extending it.
 * Scroll-to-bottom and footer callbacks request the current pageNum, and the success callback
 * switches between the list and an empty-state view depending on whether any record is held.
 */
package com.fenrobex.user.module.ask.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.module.ask.bean.WorkDiaryBean;
import com.fenrobex.user.module.ask.request.WorkDiaryRequestBean;
import com.fenrobex.user.module.ask.response.GetWorkDiaryResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 私人助理-操作日志
 */

public class MyWorkDiaryActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnScrollBottomListener {

	private List<WorkDiaryBean> dataList = new ArrayList<WorkDiaryBean>();
	private PullToRefreshView refresh_layout;
	private ListView listView;

	/**
	 * Stays 0 when the launching intent carries no "data" bundle; it is sent with every request.
	 */
	private int id;

	private WorkDiaryNewAdapter adapter;
	private RelativeLayout default_relative;
	private TextView de_text;

	/**
	 * Number of the next page to request; it only moves forward on a non-empty response, so a
	 * failed or empty load asks for the same page again.
	 */
	private int pageNum = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_diary_listview);
		// initData runs first so id is read before the first request; setListener must follow
		// initView because it uses refresh_layout.
		initData();
		initTitle();
		initView();
		setListener();
		requestWorkDiary(false, pageNum);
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
		setTitleLeft();
		setTitle(getString(R.string.askdoctor_diary));
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.listView);
		refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
		default_relative = (RelativeLayout) findViewById(R.id.default_relative);
		de_text = (TextView) findViewById(R.id.de_text);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		// The footer pull is turned off and auto refresh starts disabled; a header refresh or a
		// matching activity result turns auto refresh back on.
		refresh_layout.setmFooterAble(false);
		refresh_layout.setCanAutoRefresh(false);
		adapter=new WorkDiaryNewAdapter(this);
		listView.setAdapter(adapter);
		// Later loads change dataList in place and call notifyDataSetChanged rather than calling
		// setData again.
		adapter.setData(dataList);
		
	}

	@Override
	public void initData() {
		Bundle bundle=getIntent().getBundleExtra("data");
		if (bundle!=null) {
			id=bundle.getInt("id");
		}
	}

	@Override
	public void setListener() {
		refresh_layout.setOnHeaderRefreshListener(this);
		refresh_layout.setOnFooterRefreshListener(this);
		refresh_layout.setOnScrollBottomListener(this);
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccessCallBack(T data, String tag) {
		super.onSuccessCallBack(data, tag);
		if (tag.endsWith(String.valueOf(30421))) {
			// Page 1 means a fresh load, so old rows are dropped; e.g. after a header refresh
			// pageNum is 1, the response replaces the list and pageNum becomes 2, so the next
			// scroll-bottom request asks for page 2 and appends.
			if (pageNum == 1) {
				dataList.clear();
			}
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
			GetWorkDiaryResponseBean respBean = (GetWorkDiaryResponseBean) data;
			List<WorkDiaryBean> list = respBean.getRecordList();
			if (list != null && !list.isEmpty()) {
				dataList.addAll(list);
				adapter.notifyDataSetChanged();
				pageNum++;
				refresh_layout.setCanRefresh();
			} else {
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(respBean.getErrMsg());
				adapter.notifyDataSetChanged();
			}
			// The empty-state text appears only when no record is held at all, so an empty later
			// page keeps the existing rows visible.
			if (dataList != null && !dataList.isEmpty()) {
				default_relative.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				refresh_layout.setVisibility(View.VISIBLE);
			} else {
				default_relative.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				refresh_layout.setVisibility(View.GONE);
				de_text.setText(getResources().getString(
						R.string.askdoctor_diary_norecord));
			}
		}
	}

	@Override
	public void onFailureCallBack(String errorCode, String tag) {
		super.onFailureCallBack(errorCode, tag);
		// Both indicators are cleared whichever one was active; dataList and pageNum are left
		// unchanged.
		if (tag.endsWith(String.valueOf(30421))) {
			refresh_layout.onHeaderRefreshComplete();
			refresh_layout.onFooterRefreshComplete();
		}
	}

	private void requestWorkDiary(boolean canShowProgress, int pageNumber) {
		// The same code 30421 goes into the request and is passed as the tag that the callbacks
		// match against.
		WorkDiaryRequestBean requestBean = new WorkDiaryRequestBean(
				30421, id, pageNumber,
				GlobeConfig.getPatientId(),1);// 请求相关的内容类,包括请求码，参数
		RequestAPIUtil.requestAPI(this, requestBean,GetWorkDiaryResponseBean.class,
				canShowProgress, 30421);
	}

	@Override
	public void onScrollBottomRefresh(int position) {
		requestWorkDiary(false, pageNum);
		
	}

	@Override
	public void onFooterRefresh(
			com.fenrobex.commonlib.view.PullToRefreshView view) {
		requestWorkDiary(false, pageNum);
		
	}

	@Override
	public void onHeaderRefresh(
			com.fenrobex.commonlib.view.PullToRefreshView view) {
		if (!refresh_layout.isCanAutoRefresh()) {
			refresh_layout.setCanAutoRefresh(true);
		}
		pageNum=1;
		requestWorkDiary(false, pageNum);
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result where both request and result code are 200 triggers a reload from page 1,
		// done the same way as a header refresh.
		if (requestCode==200&&resultCode==200) {
			if (!refresh_layout.isCanAutoRefresh()) {
				refresh_layout.setCanAutoRefresh(true);
			}
			pageNum=1;
			requestWorkDiary(false, pageNum);
		}
	}

}
