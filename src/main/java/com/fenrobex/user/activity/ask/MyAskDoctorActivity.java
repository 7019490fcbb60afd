/*
 * Shows the signed-in user's own questions as a paged, pull-to-refresh list grouped under date
 * header rows. onCreate binds the views and requests page 1. A pull-down reloads page 1 and
 * scrolling to the footer requests the next page, both through loadingData, whose callback
 * rebuilds the shown list from every raw row loaded so far. _refreshAction guards against
 * overlapping requests: a pull or load-more only starts while it is NONE, and the callback resets
 * it.
 */
package com.fenrobex.user.activity.ask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.enums.RefreshAction;
import com.fenrobex.enums.RetError;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.activity.ask.adapter.AskDoctorAdapter;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.task.GetMyQuestionListTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.view.DDPullToRefreshView;
import com.fenrobex.user.wapi.bean.QuesionBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

/*******************************************************************************
 * 我的提问
 ********************************************************************************/
public class MyAskDoctorActivity extends BaseActivity implements
		DDPullToRefreshView.OnHeaderRefreshListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	DDPullToRefreshView _refreshViewContainer;
	private ListView _listView;
	private AskDoctorAdapter _adapter;
	/**
	 * Last page that loaded successfully; load-more asks for _pageNum + 1, and a failed request
	 * leaves this unchanged, so the same page is asked for again.
	 */
	private int _pageNum = 1; // 当前请求分页的页码
	/**
	 * Starts as PULLTOREFRESH so no pull or scroll can fire a request before the first load's
	 * callback sets it to NONE.
	 */
	private RefreshAction _refreshAction = RefreshAction.PULLTOREFRESH;
	/**
	 * Rows the adapter shows: the rows of _resulList with date header rows inserted by formatList.
	 */
	private List<QuesionBean> _dataList = new ArrayList<QuesionBean>();
	/**
	 * Raw rows of every page loaded so far, in page order; cleared and refilled on each page-1
	 * load.
	 */
	private List<QuesionBean> _resulList = new ArrayList<QuesionBean>();
	private View _getMoreView;// 加载更多视图
	/**
	 * Set true only after a successful page that returned rows; onScroll checks it before asking
	 * for more.
	 */
	boolean _bGetMoreEnable = false; // 是否允许加载更多
	boolean _searchbGetMoreEnable = false; // 是否允许加载更多
	private Dialog _loadingDialog = null;
	private TextView _tv_norecord;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_ask_doctor);
		findViewById();
		// 加载数据
		loadingData(true, _pageNum);

	}

	/**
	 * Reuses the footer if one exists, otherwise inflates refresh_footer with no parent.
	 */
	private View createGetMoreView() {
		if (_getMoreView != null) {
			return _getMoreView;
		}
		return getLayoutInflater().inflate(R.layout.refresh_footer, null);
	}

	private void initList() {
		// The footer is added before setAdapter, which older ListView versions require.
		_getMoreView = createGetMoreView();
		setGetMoreContent("已全部加载", false, false);
		_listView.addFooterView(_getMoreView);
		_adapter = new AskDoctorAdapter(this);
		_listView.setAdapter(_adapter);
		_adapter.setData(_dataList);
	}

	/**
	 * With isLoading true a modal dialog is shown; only the page-1 branches of the callback
	 * dismiss it.
	 */
	private void loadingData(boolean isLoading, final int page) {
		if (isLoading) {
			_loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
			_loadingDialog.show();
		}
		GetMyQuestionListTask task = new GetMyQuestionListTask(page);
		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {
			@Override
			public void taskFinish(DDResult result) {
				if (result.getError() == RetError.NONE) {
					List<QuesionBean> aList = result.getBundle()
							.getParcelableArrayList("list");
					// Later pages append raw rows and headers are rebuilt over the whole list, so
					// a day that spans two pages still gets one header, e.g. page 1 ending and
					// page 2 starting on the same date.
					if (page > 1) {
						_resulList.addAll(aList);
						_dataList.clear();
						_dataList.addAll(formatList(_resulList));
						_adapter.notifyDataSetChanged();
					} else {
						// Page 1 replaces all rows, ends the pull animation and reveals the list.
						_dataList.clear();
						_resulList.clear();
						_resulList.addAll(aList);
						_dataList.addAll(formatList(_resulList));
						_adapter.notifyDataSetChanged();
						_refreshViewContainer.onHeaderRefreshComplete();
						_refreshViewContainer.setVisibility(View.VISIBLE);
						_refreshAction = RefreshAction.NONE;
						if (_loadingDialog != null) {
							_loadingDialog.dismiss();
						}
					}
					// Any non-empty page keeps load-more on; only an empty page turns it off, so
					// the end is found by one extra request that returns nothing.
					if (aList.size() > 0) {
						setGetMoreContent("滑动加载更多", true, false);
						_bGetMoreEnable = true;
					} else {
						if (page == 1) {
							// An empty first page shows the server's message in the empty view.
							_tv_norecord.setText(result.getErrorMessage());
							_tv_norecord.setTag(0);
						}
						setGetMoreContent("已全部加载", false, false);
						_bGetMoreEnable = false;
					}
					_pageNum = page;
				} else {
					// A failed later page restores the footer prompt but leaves _bGetMoreEnable
					// true, so the next scroll to the bottom retries the same page.
					if (page > 1) {
						setGetMoreContent("滑动加载更多", true, false);
					} else {
						_refreshViewContainer.onHeaderRefreshComplete();
						_refreshViewContainer.setVisibility(View.VISIBLE);
						_refreshAction = RefreshAction.NONE;
						if (_loadingDialog != null) {
							_loadingDialog.dismiss();
						}
					}
					ToastUtil.showToast(result.getErrorMessage());
				}
				// Reset on every outcome so the next pull or scroll can start a request.
				_refreshAction = RefreshAction.NONE;
			}
		});
		task.executeParallel("");
	}

	/**
	 * vis shows the footer image and isPlay animates it; a stopped animation is rewound to frame 0
	 * so it restarts from its first frame. The image's background must be an AnimationDrawable.
	 */
	private void setGetMoreContent(String content, boolean vis, boolean isPlay) {
		TextView tv = (TextView) _getMoreView
				.findViewById(R.id.pull_to_load_text);
		tv.setText(content);
		ImageView iv = (ImageView) _getMoreView
				.findViewById(R.id.pull_to_load_image);
		AnimationDrawable anim = (AnimationDrawable) iv.getBackground();// 加载动画
		if (vis) {
			if (isPlay) {
				anim.start();
			} else {
				anim.stop();
				anim.selectDrawable(0);
			}
			iv.setVisibility(View.VISIBLE);
		} else {
			anim.stop();
			anim.selectDrawable(0);
			iv.setVisibility(View.GONE);
		}
	}

	/**
	 * Called once from onCreate before the first load; initList at its end needs _listView already
	 * bound.
	 */
	protected void findViewById() {
		setTitle("我的提问");
		Button leftTextBtn = getLeftButtonText("返回");
		Button rightTextBtn = getRightButtonText("提问");
		leftTextBtn.setOnClickListener(this);
		rightTextBtn.setOnClickListener(this);
		_refreshViewContainer = (DDPullToRefreshView) this
				.findViewById(R.id.refreshViewContainer);
		_refreshViewContainer.setOnHeaderRefreshListener(this);
		// Stays invisible until a first page load finishes.
		_refreshViewContainer.setVisibility(View.INVISIBLE);

		_listView = (ListView) findViewById(R.id.listView);
		_listView.setOnItemClickListener(this);
		_listView.setOnScrollListener(this);
		_tv_norecord = (TextView) findViewById(R.id.tv_norecord);
		_tv_norecord.setText("您还没有提问哦，快去提问吧");
		// The empty view keeps this default prompt until an empty first page replaces its text.
		_listView.setEmptyView(_tv_norecord);
		initList();

	}

	/**
	 * Stamps each bean with a date formatted from its time, and adds a new TYPE_CATEGORY bean
	 * holding only that date before the first row and wherever the date differs from the previous
	 * row. Example: dates A, A, B give header A, row, row, header B, row. The input beans are
	 * changed in place.
	 */
	protected List<QuesionBean> formatList(List<QuesionBean> aList) {
		List<QuesionBean> result = new ArrayList<QuesionBean>();
		for (int i = 0; i < aList.size(); i++) {
			QuesionBean bean = new QuesionBean();
			aList.get(i).setDate(
					TimeUtil.getInstance().formatDate2(aList.get(i).getTime()));
			if (i == 0
					|| (i >= 1 && !aList.get(i).getDate()
							.equals(aList.get(i - 1).getDate()))) {
				bean.setDate(aList.get(i).getDate());
				bean.setLayoutType(RecordLayoutType.TYPE_CATEGORY);
				result.add(bean);
			}
			result.add(aList.get(i));
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 200 is the request code used to open MyAskQuestionActivity; RESULT_OK from it means a
		// question was posted, so the list restarts at page 1.
		if (resultCode == Activity.RESULT_OK && requestCode == 200) {
			loadingData(true, 1);
		}
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			this.finishThisActivity();
			break;
		case R.id.btn_right:
			skipForResult(MyAskQuestionActivity.class, 200);
			break;
		}

	}

	@Override
	public void onHeaderRefresh(DDPullToRefreshView view) {
		// A pull while another request is running is ended at once instead of starting a second
		// request.
		if (_refreshAction == RefreshAction.NONE) {
			_refreshAction = RefreshAction.PULLTOREFRESH;
			loadingData(false, 1);
		} else {
			view.onHeaderRefreshComplete();
			return;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (_refreshAction == RefreshAction.NONE && _bGetMoreEnable) {
			// True when the last visible position is the footer's: header count + data rows +
			// footer count - 1, e.g. no header, 10 rows and one footer give 10. LOADMORE is set
			// first so further scroll callbacks don't ask for the same page again.
			if (_listView.getLastVisiblePosition() == _listView
					.getHeaderViewsCount()
					+ _dataList.size()
					+ _listView.getFooterViewsCount() - 1) {
				_refreshAction = RefreshAction.LOADMORE;
				setGetMoreContent("正在加载...", true, true);
				loadingData(false, _pageNum + 1);
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		pos = pos - _listView.getHeaderViewsCount();
		if (pos < _listView.getCount()) {

			QuesionBean item = (QuesionBean) _listView.getItemAtPosition(pos);
			// 点击底部"加载更多"视图时没有对应的数据
			if (item == null) {
				return;
			}
			MyUtils.showLog("  ");

			// Sets the logged-in user's info as the question's patient and opens the detail screen
			// with the bean in a bundle under "data" and ismy set to 1.
			item.setPatient(DataModule.getInstance().getLoginedUserInfo());
			Bundle bundle = new Bundle();
			bundle.putParcelable("question", item);
			Intent intent = new Intent(MyAskDoctorActivity.this,
					AskDetailsActivity.class);
			intent.putExtra("ismy", 1);
			intent.putExtra("data", bundle);
			MyUtils.showLog(" 我的提问页  点击查看详情  onItemClick "+intent.getExtras().toString());
			startActivity(intent);

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		//过程信息统计（按页面）：友盟：离开页面：
		MobclickAgent.onPageEnd("MyAskDoctorActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//过程信息统计（按页面）：友盟：进入页面：
		MobclickAgent.onPageStart("MyAskDoctorActivity");
		MobclickAgent.onResume(this);
		// 初始化ZGSDK
		ZhugeSDK.getInstance().init(getApplicationContext());		
	}
}
