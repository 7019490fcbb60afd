/*
 * Lists the reviews for one doctor, page by page under request code 30112, and offers a title-bar
 * button to write a new one. initData runs first to read the id from the "data" bundle, since
 * onCreate ends by requesting page 1 with it. Each non-empty response appends to dataList, which
 * the adapter shows, and advances pageNum; an empty response stops auto loading. Writing a review
 * opens AddDoctorCommentActivity with request code 200, and when it returns RESULT_OK the list is
 * reloaded from page 1.
 */
package com.fenrobex.user.module.ask.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.module.ask.adapter.CommentListAdapter;
import com.fenrobex.user.module.ask.bean.ScoreRecordBean;
import com.fenrobex.user.module.ask.response.CommentListResponseBean;
import com.fenrobex.user.module.pub.api.request.CommonListRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnScrollBottomListener {

	private PullToRefreshView refresh_layout;
	private ListView listView;
	private CommentListAdapter adapter;
	/**
	 * Next page to request; reset to 1 on pull-down and after a new review, incremented only by a
	 * non-empty response.
	 */
	private int pageNum = 1;
	private TextView de_text;
	private RelativeLayout default_relative;
	private List<ScoreRecordBean> dataList = new ArrayList<ScoreRecordBean>();
	/**
	 * Doctor id from the launching bundle, used both in the list request and as the doctorId for a
	 * new review; 0 if there is no bundle.
	 */
	private int id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_diary_listview);
		initData();
		initTitle();
		initView();
		setListener();
		getCommentList(pageNum);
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
		setTitle(getString(R.string.askdoctor_commemt));
		setTitleRight(getString(R.string.askdoctor_writecommemt));
	}

	@Override
	public void initView() {
		refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
		listView = (ListView) findViewById(R.id.listView);
		default_relative = (RelativeLayout) findViewById(R.id.default_relative);
		de_text = (TextView) findViewById(R.id.de_text);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		// The footer pull is disabled and auto loading starts off; a pull-down or a saved review
		// turns auto loading back on.
		refresh_layout.setmFooterAble(false);
		refresh_layout.setCanAutoRefresh(false);
		adapter = new CommentListAdapter(this);
		adapter.setData(dataList);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("data");
		if (bundle != null) {
			id = bundle.getInt("id");
		}
	}

	@Override
	public void setListener() {
		refresh_layout.setOnHeaderRefreshListener(this);
		refresh_layout.setOnFooterRefreshListener(this);
		refresh_layout.setOnScrollBottomListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.btn_right:// 写点评
			Bundle bundle = new Bundle();
			bundle.putInt("doctorId", id);
			// Request code 200 is matched in onActivityResult, where RESULT_OK from a saved review
			// triggers a reload.
			skipForResult(AddDoctorCommentActivity.class, bundle, 200);
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccessCallBack(T result, String flag) {
		super.onSuccessCallBack(result, flag);
		if (flag.endsWith(String.valueOf(30112))) {
			// Page 1 replaces the list, so a reload after a pull-down or a new review shows no
			// duplicates; later pages append.
			if (pageNum == 1) {
				dataList.clear();
			}
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
			CommentListResponseBean bean = (CommentListResponseBean) result;
			List<ScoreRecordBean> beanList = bean.getRecordList();
			// An empty page turns off auto loading and shows the server's message while keeping
			// the rows already loaded. Example: page 1 brings 10 rows and pageNum becomes 2; an
			// empty page 2 keeps the 10 and pageNum stays 2.
			if (beanList == null || beanList.isEmpty()) {
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(bean.getErrMsg());
				adapter.notifyDataSetChanged();
			} else {
				dataList.addAll(beanList);
				adapter.notifyDataSetChanged();
				pageNum++;
				refresh_layout.setCanRefresh();
			}
			// With no reviews at all, the list is hidden and the no-record message is shown
			// instead.
			if (dataList == null || dataList.isEmpty()) {
				default_relative.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				refresh_layout.setVisibility(View.GONE);
				de_text.setText(getResources().getString(
						R.string.askdoctor_comment_norecord));
			} else {
				default_relative.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				refresh_layout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onFailureCallBack(String msg, String flag) {
		super.onFailureCallBack(msg, flag);
		if (flag.endsWith(String.valueOf(30112))) {
			// Only the active indicator is stopped; pageNum is unchanged, so the next load asks
			// for the same page again.
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
		}
	}

	/**
	 * The argument is the page number taken from pageNum; every call, including pull and scroll
	 * loads, asks for a loading dialog.
	 */
	private void getCommentList(int lastId) {
		CommonListRequestBean bean = new CommonListRequestBean(
				30112, 0, id, lastId);
		RequestAPIUtil.requestAPI(this, bean, CommentListResponseBean.class,true, Integer.valueOf(30112));
	}

	@Override
	public void onScrollBottomRefresh(int scrollState) {
		getCommentList(pageNum);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		getCommentList(pageNum);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if (!refresh_layout.isCanAutoRefresh()) {
			refresh_layout.setCanAutoRefresh(true);
		}
		pageNum = 1;
		getCommentList(pageNum);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 200:
			// Only a saved review triggers a reload; leaving the review screen without saving
			// keeps the list as it is.
			if (resultCode == RESULT_OK) {
				if (!refresh_layout.isCanAutoRefresh()) {
					refresh_layout.setCanAutoRefresh(true);
				}
				pageNum = 1;
				getCommentList(pageNum);
			}
			break;
		}
	}
}
