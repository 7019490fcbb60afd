/*
 * Shows a list of recommended items fetched from the server and returns the item the user taps to
 * the calling activity. The caller's type code is stored in the launch bundle, and onCreate uses
 * it to set the title and send a single request. The response callbacks either fill dataList or
 * show an error in the empty view. onItemClick puts the chosen bean into the result intent and
 * finishes.
 */
package com.fenrobex.user.module.tyq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.tyq.adapter.RecommendListAdapter;
import com.fenrobex.user.module.tyq.api.bean.RecommendContentBean;
import com.fenrobex.user.module.tyq.api.request.GetRecommendRequestBean;
import com.fenrobex.user.module.tyq.api.response.RecommendListResponseBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private int type;

	private List<RecommendContentBean> dataList = new ArrayList<>();

	private RecommendListAdapter adapter;
	private ListView listView;
	private View emptyView;
	private TextView tv_empty;

	public static void startActivityForResult(Activity context, int type, int requestCode) {
		Bundle bundle = new Bundle();
		// Maps the caller's code to the request type: 6 becomes 2, 5 becomes 1, and anything else
		// becomes 0. For example, a caller passing 5 gets type 1 and the shop title in initTitle.
		bundle.putInt("type", type == 6 ? 2 : type == 5 ? 1 : 0);
		Intent intent = new Intent();
		intent.setClass(context, RecommendListActivity.class);
		intent.putExtra("data", bundle);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_refreshlist);
		// initData must run first because initTitle and the request both read type, and initView
		// must run before setListener, which uses listView.
		initData();
		initTitle();
		initView();
		setListener();
		requestForRecommendList();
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
		setTitle(getString(type == 1 ? R.string.tyq_recommend_shop : R.string.tyq_recommend_article));
		setTitleLeft();
	}

	@Override
	public void initView() {
		View view = findViewById(R.id.refreshViewContainer);
		PullToRefreshView mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.refresh_layout);
		mPullToRefreshView.setmHeaderAble(false);
		mPullToRefreshView.setmFooterAble(false);
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setDividerHeight(1);
		emptyView = view.findViewById(R.id.emptyview);
		tv_empty = (TextView) view.findViewById(R.id.emptyview_tv);
		adapter = new RecommendListAdapter(this);
		// The adapter is given dataList once here, and later responses append to this same list
		// instead of replacing it.
		adapter.setData(dataList);
		listView.setAdapter(adapter);
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getBundleExtra("data");
		if (bundle != null) {
			// Without the bundle, type stays 0, which gives the article title and a request for
			// type 0.
			type = bundle.getInt("type");
		}
	}

	@Override
	public void setListener() {
		listView.setOnItemClickListener(this);
	}

	private void requestForRecommendList() {
		GetRecommendRequestBean request = new GetRecommendRequestBean(type);
		RequestAPIUtil.requestAPI(this, this, request, RecommendListResponseBean.class, true, 10625);
	}

	@Override
	public <T> void onSuccessCallBack(T data, String serviceCode) {
		super.onSuccessCallBack(data, serviceCode);
		// Only responses whose service code ends with the 10625 passed to requestAPI are handled
		// here.
		if (serviceCode.endsWith(String.valueOf(10625))) {
			// The empty view is attached only when the first answer arrives, so the empty message
			// is not shown while loading.
			if (listView.getEmptyView() == null) {
				listView.setEmptyView(emptyView);
			}
			RecommendListResponseBean response = (RecommendListResponseBean) data;
			List<RecommendContentBean> list = response.getRecordList();
			// A null or empty record list leaves the list unchanged and shows the server's error
			// message in the empty view instead.
			if (list != null && list.size() > 0) {
				dataList.addAll(list);
				adapter.notifyDataSetChanged();
			} else {
				tv_empty.setText(response.getErrMsg());
			}
		}
	}

	@Override
	public void onFailureCallBack(String error, String serviceCode) {
		super.onFailureCallBack(error, serviceCode);
		if (serviceCode.endsWith(String.valueOf(10625))) {
			if (listView.getEmptyView() == null) {
				listView.setEmptyView(emptyView);
			}
			tv_empty.setText(error);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RecommendContentBean bean = (RecommendContentBean) parent.getAdapter().getItem(position);
		// Reuses the launching intent as the result, with the tapped bean under the "data" extra
		// for the caller's onActivityResult.
		Intent intent = getIntent();
		intent.putExtra("data", bean);
		setResult(Activity.RESULT_OK, intent);
		this.finish();
	}
}
