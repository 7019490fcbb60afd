/*
 * Shows the user's discomfort records as a paged list grouped under date headings, and lets the
 * user add a new record picked from a dialog. Each fetched page goes into _resultList, which is
 * kept sorted, and formatList then rebuilds _dataList, the list the adapter displays, from it.
 * onCreate loads page 1, pull-to-refresh reloads page 1, and scrolling to the footer asks for the
 * next page. _refreshAction keeps a second load from starting while one is still running. A new
 * record is sent to the server and added to the local lists only after the server accepts it.
 */
package com.fenrobex.user.activity.sugar;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.enums.RefreshAction;
import com.fenrobex.enums.RetError;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.adapter.DiscomfirtListAdapter;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.task.AddDiscomfirtRecordTask;
import com.fenrobex.user.task.GetDiscomfirtListTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.view.DDPullToRefreshView;
import com.fenrobex.user.wapi.bean.TroubleBean;
import com.fenrobex.user.common.bean.TroubleitemBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 不适 界面
 *
 */
public class DiscomfirtActivity extends BaseActivity implements OnClickCallBackListener,
		DDPullToRefreshView.OnHeaderRefreshListener, AbsListView.OnScrollListener {
	/**
	 * Gets _dataList in initList; later code changes _dataList in place and calls
	 * notifyDataSetChanged instead of handing over a new list.
	 */
	private DiscomfirtListAdapter _adapter;
	private View _getMoreView;
	/**
	 * Last page that loaded successfully; a failed load-more leaves it unchanged, so the next
	 * scroll asks for the same page again.
	 */
	private int _pageNum = 1;
	/**
	 * Starts as PULLTOREFRESH so that header refresh and load-more both stay blocked until the
	 * first page-1 request finishes and sets NONE.
	 */
	private RefreshAction _refreshAction = RefreshAction.PULLTOREFRESH;
	/**
	 * Display rows: the records plus the date heading rows that formatList inserts.
	 */
	private List<TroubleBean> _dataList = new ArrayList<TroubleBean>();
	/**
	 * Raw records from all loaded pages plus locally added ones, sorted; formatList rebuilds
	 * _dataList from this list.
	 */
	private List<TroubleBean> _resultList = new ArrayList<TroubleBean>();
	/**
	 * Record built in onClickCallBack and read again by addDiscomfirtRecord's callback to add it
	 * to the list.
	 */
	private TroubleBean _troubleBean;
	DDPullToRefreshView _refreshViewContainer;
	private ListView _listView;
	private TextView _tv_norecord;
	private Dialog _loadingDialog = null;
	/**
	 * Set true only when a page returns a non-empty list, and false when a page comes back empty.
	 */
	boolean _bGetMoreEnable = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_discomfort);
		findViewById();
		getDiscomfirtRecord(true, _pageNum);
	}

	protected void findViewById() {
		Button leftButton = getLeftButtonText(getString(R.string.basic_back));
		Button rightButton = getRightButtonText("录入");
		setTitle("不适");
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		_refreshViewContainer = (DDPullToRefreshView) findViewById(R.id.refreshViewContainer);
		_refreshViewContainer.setOnHeaderRefreshListener(this);
		// Stays hidden until the first page-1 load returns.
		_refreshViewContainer.setVisibility(View.INVISIBLE);
		_listView = (ListView) findViewById(R.id.listView);
		_listView.setOnScrollListener(this);
		_tv_norecord = (TextView) findViewById(R.id.tv_norecord);
		_tv_norecord.setVisibility(View.INVISIBLE);
		_listView.setEmptyView(_tv_norecord);
		initList();
	}

	/**
	 * Fills each record's date from its time, then puts a TYPE_CATEGORY row in front of the first
	 * record and before any record whose date differs from the one before it. For example, dates
	 * A, A, B give [header A, rec, rec, header B, rec]. Records with equal dates must be next to
	 * each other, which the callers get by sorting first. An empty list gives an empty result.
	 */
	protected List<TroubleBean> formatList(List<TroubleBean> list) {
		List<TroubleBean> newList = new ArrayList<TroubleBean>();
		for (int i = 0; i < list.size(); i++) {
			final TroubleBean tb = new TroubleBean();
			list.get(i).setDate(TimeUtil.getInstance().formatDate2(list.get(i).getTime()));
			if (i == 0) {
				tb.setDate(list.get(i).getDate());
				tb.setLayoutType(RecordLayoutType.TYPE_CATEGORY);
				newList.add(tb);
			} else {
				if (i >= 1) {
					if (!list.get(i).getDate().equals(list.get(i - 1).getDate())) {
						tb.setDate(list.get(i).getDate());
						tb.setLayoutType(RecordLayoutType.TYPE_CATEGORY);
						newList.add(tb);
					}
				}
			}
			newList.add(list.get(i));
		}

		return newList;
	}

	/**
	 * Inflates the footer only when none exists yet, otherwise returns the existing one.
	 */
	private View createGetMoreView() {
		if (_getMoreView == null) {
			return getLayoutInflater().inflate(R.layout.refresh_footer, null);
		} else {
			return _getMoreView;
		}
	}

	/**
	 * Needs _getMoreView to be set and its loading image background to be an AnimationDrawable.
	 * Whenever the animation stops, it goes back to frame 0, so the still icon always shows the
	 * first frame.
	 */
	private void setGetMoreContent(String text, boolean isShow, boolean isAnimated) {
		TextView tv = (TextView) _getMoreView.findViewById(R.id.pull_to_load_text);
		tv.setText(text);
		ImageView ivLoading = (ImageView) _getMoreView.findViewById(R.id.pull_to_load_image);

		AnimationDrawable loadingAnimation = (AnimationDrawable) ivLoading.getBackground();

		if (isShow) {
			if (isAnimated) {
				loadingAnimation.start();
			} else {
				loadingAnimation.stop();
				loadingAnimation.selectDrawable(0);
			}
			ivLoading.setVisibility(View.VISIBLE);
		} else {
			loadingAnimation.stop();
			loadingAnimation.selectDrawable(0);
			ivLoading.setVisibility(View.GONE);
		}

	}

	private void initList() {
		_getMoreView = createGetMoreView();
		setGetMoreContent("已全部加载", false, false);
		// The footer is added before setAdapter, which ListView needs on Android versions before
		// API 19.
		_listView.addFooterView(_getMoreView);
		_adapter = new DiscomfirtListAdapter(this);
		_listView.setAdapter(_adapter);
		_adapter.setData(_dataList);
	}

	/**
	 * Page 1 replaces all records. Any later page is added to _resultList, which is then sorted
	 * again and fully turned back into rows. isShow only controls showing the dialog, and only a
	 * page-1 result dismisses it.
	 */
	private void getDiscomfirtRecord(boolean isShow, final int page) {
		if (_loadingDialog == null) {
			_loadingDialog = DialogUtil.createLoadingDialog(this, getString(R.string.basic_loading));
		}
		if (isShow) {
			_loadingDialog.show();
		}
		GetDiscomfirtListTask task = new GetDiscomfirtListTask(page);
		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {
			@Override
			public void taskFinish(DDResult result) {
				if (result.getError() == RetError.NONE) {
					List<TroubleBean> list = result.getBundle().getParcelableArrayList("list");
					if (page > 1) {
						_resultList.addAll(list);
						Collections.sort(_resultList);
						_dataList.clear();
						_dataList.addAll(formatList(_resultList));
						_adapter.notifyDataSetChanged();
					} else {
						_dataList.clear();
						_resultList.clear();
						_resultList.addAll(list);
						Collections.sort(_resultList);
						_dataList.addAll(formatList(_resultList));
						_adapter.notifyDataSetChanged();
						_refreshViewContainer.onHeaderRefreshComplete();
						_refreshViewContainer.setVisibility(View.VISIBLE);
						_refreshAction = RefreshAction.NONE;
						if (_loadingDialog != null) {
							_loadingDialog.dismiss();
						}
					}
					// Any non-empty page turns load-more on, even a short one; the next request
					// that comes back empty turns it off.
					if (list.size() > 0) {
						setGetMoreContent("滑动加载更多", true, false);
						_bGetMoreEnable = true;
					} else {
						// When the first page is empty, the server's message is shown in the
						// list's empty view.
						if (page == 1) {
							_tv_norecord.setText(result.getErrorMessage());
							_tv_norecord.setVisibility(View.VISIBLE);
							_tv_norecord.setTag(0);
						}

						setGetMoreContent("已全部加载", false, false);
						_bGetMoreEnable = false;
					}
					_pageNum = page;
				} else {
					// When a load-more fails, the footer returns to its idle text and
					// _bGetMoreEnable keeps its value, so scrolling again retries the same page.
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
				// Reset on every result so that a new refresh or load-more can start.
				_refreshAction = RefreshAction.NONE;
			}
		});
		task.executeParallel("");
	}

	/**
	 * The record is added to _resultList only after the server reports success, and then all rows
	 * are rebuilt so it lands under the right date heading.
	 */
	private void addDiscomfirtRecord() {
		addEvent("100012", getString(R.string.event_bs_100012));
		AddDiscomfirtRecordTask task = new AddDiscomfirtRecordTask(_troubleBean);
		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {
			@Override
			public void taskFinish(DDResult result) {
				if (result.getError() == RetError.NONE) {
					ToastUtil.showToast("记录保存成功");
					_resultList.add(_troubleBean);
					if (_dataList.size() > 0) {
						_dataList.clear();
					}
					Collections.sort(_resultList);
					_dataList.addAll(formatList(_resultList));
					_adapter.notifyDataSetChanged();

				} else {
					ToastUtil.showToast(result.getErrorMessage());
				}
			}
		});
		task.executeParallel("");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			finishThisActivity();
			break;
		case R.id.btn_right:
			// This activity is passed as the listener, and onClickCallBack handles the chosen
			// item.
			DialogUtil.showDiscomfirtMultiDialog(this, DataModule.loadDict("troubleitems", TroubleitemBean.class), null, this, 1);
			break;
		}
	}

	@Override
	public void onClickCallBack(Bundle bundle) {
		MyUtils.showLog("", "不适项选择结果  " + bundle);
		// The new record takes its item from the bundle's "data" key and its time from the current
		// moment, formatted with time_format_19.
		_troubleBean = new TroubleBean();
		_troubleBean.setId(0);
		_troubleBean.setItem(bundle.getString("data"));
		_troubleBean.setTime(TimeUtil.getInstance().getStandardDate(getString(R.string.time_format_19)));
		_troubleBean.setRemark("");
		addDiscomfirtRecord();
	}

	@Override
	public void onHeaderRefresh(DDPullToRefreshView view) {
		// A pull made while another load is running is dropped, and the header is closed right
		// away.
		if (_refreshAction == RefreshAction.NONE) {
			_refreshAction = RefreshAction.PULLTOREFRESH;
			getDiscomfirtRecord(false, 1);
		} else {
			view.onHeaderRefreshComplete();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires when the last visible position is the last row counting headers and the footer, so
		// the footer is on screen. For example, 0 headers, 10 rows and 1 footer give position 10.
		// Because onScroll runs many times, LOADMORE is set before the request so it only starts
		// once.
		if (_refreshAction == RefreshAction.NONE && _bGetMoreEnable
				&& _listView.getLastVisiblePosition() == (_listView.getHeaderViewsCount() + _dataList.size() + _listView.getFooterViewsCount() - 1)) {
			_refreshAction = RefreshAction.LOADMORE;
			setGetMoreContent("正在加载...", true, true);
			getDiscomfirtRecord(false, _pageNum + 1);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DiscomfirtActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		// The analytics SDK is set up again on every resume.
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DiscomfirtActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * Sends one event to both analytics services, each under its own event name.
	 */
	private void addEvent(String UmengEvent, String ZhugeEvent) {
		MobclickAgent.onEvent(this, UmengEvent);
		ZhugeSDK.getInstance().onEvent(this, ZhugeEvent);
	}
}
