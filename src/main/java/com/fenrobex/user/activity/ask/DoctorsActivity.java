/*
 * Shows a paged doctor list with pull-to-refresh, scroll-to-load-more and keyword search, and
 * opens a doctor's detail screen on tap. Two request paths fill _dataList, the list the adapter
 * shows: getData loads the plain list and getSearchData loads search results. The plain path also
 * copies its pages into _sourceList, so clearing the search box can restore them without a
 * request. isSearch picks which path refresh and load-more use, and each path has its own page
 * counter. _refreshAction works as a busy flag: any value other than NONE blocks new refresh or
 * load-more requests until a request callback sets it back to NONE.
 */
package com.fenrobex.user.activity.ask;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.enums.RefreshAction;
import com.fenrobex.enums.RetError;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.activity.ask.adapter.DoctorsAdapter;
import com.fenrobex.user.task.DoctorListTask;
import com.fenrobex.user.task.SearchDoctorListTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.view.DDPullToRefreshView;
import com.fenrobex.user.wapi.bean.DepartmentBean;
import com.fenrobex.user.wapi.bean.DoctorBean;
import com.fenrobex.user.wapi.bean.HospitalBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.utils.ImageLoaderUtil;
import com.fenrobex.utils.StringUtils;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorsActivity extends BaseActivity implements
		DDPullToRefreshView.OnHeaderRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
	TextWatcher,OnClickCallBackListener{

	/**
	 * Last plain-list page that loaded successfully; load-more asks for the page after it.
	 */
	private int _pageNum = 1;
	/**
	 * Last search page that loaded successfully; it is reset to 1 when the search box is emptied.
	 */
	private int _searchNum = 1;
	/**
	 * It starts as PULLTOREFRESH rather than NONE, so pull-to-refresh and load-more stay blocked
	 * until the first request from onCreate finishes.
	 */
	private RefreshAction _refreshAction = RefreshAction.PULLTOREFRESH;// 刷新模式默认为下拉刷新
	DDPullToRefreshView _refreshViewContainer;
	private ListView _listView;
	private TextView _tv_norecord;
	private Button btn_left;
	private Button btn_right;
	private DoctorsAdapter _adapter;
	/**
	 * Rows the adapter shows, holding either plain-list or search results.
	 */
	List<DoctorBean> _dataList = new ArrayList<DoctorBean>();
	/**
	 * Holds plain-list pages only, since search results never go here; afterTextChanged restores
	 * it when the search box is emptied.
	 */
	List<DoctorBean> _sourceList = new ArrayList<DoctorBean>();

	private View _getMoreView;

	/**
	 * The right title button switches this between 1 and 0, and it is sent with both plain and
	 * search requests.
	 */
	private int _doctorType = 1;

	private EditText et_search;
	private boolean isSearch = false;
	private ImageButton ibtn_search;
	private LinearLayout _layout_noresult;
	private TextView _tv_noresult;
	private Button _btn_close;
	/**
	 * Last submitted search term. Refresh and load-more in search mode reuse it, not the current
	 * text of the box.
	 */
	private String keyword;
	private int cityId;
	private int hospitalId;
	private int departmentId;

	private Map<String, List<HospitalBean>> hospitalMap = new HashMap<String, List<HospitalBean>>();
	private Map<String, List<DepartmentBean>> departmentMap = new HashMap<String, List<DepartmentBean>>();

	/**
	 * Returns the footer already inflated when there is one, so repeated calls don't build a
	 * second footer view.
	 */
	private View createGetMoreView() {
		return (_getMoreView != null) ? _getMoreView : getLayoutInflater()
				.inflate(R.layout.refresh_footer, null);
	}

	/**
	 * 请求服务器获取医生列表
	 * 
	 * @param pageNum
	 * @param doctorType
	 * @param showDialog
	 */
	private void getData(final int pageNum, final int doctorType,
			boolean showDialog) {
		if (showDialog) {
			_loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
			_loadingDialog.show();
		}
		// Set when the request starts, not when it finishes, so refresh and load-more switch to
		// the plain path at once.
		isSearch = false;
		// ------------------获取医生列表----------------------
		DoctorListTask doctorListTask = new DoctorListTask(pageNum, doctorType);
		doctorListTask.setTaskCallBack(new TaskPostCallBack<DDResult>() {

			@SuppressWarnings("unchecked")
			@Override
			public void taskFinish(DDResult result) {
				if (result.getError() == RetError.NONE) {

					Bundle bundle = result.getBundle();
					List<DoctorBean> list = bundle
							.getParcelableArrayList("list");

					// Later pages append to both lists, while page 1 replaces them, so a refresh
					// never duplicates rows.
					if (pageNum > 1) {
						_dataList.addAll(list);
						_sourceList.addAll(list);
						_adapter.notifyDataSetChanged();
					} else {
						_dataList.clear();
						_sourceList.clear();
						_dataList.addAll(list);
						_sourceList.addAll(list);
						_adapter.notifyDataSetChanged();
						// Only a first-page load (or its failure) ends the header refresh, shows the
						// list container (it starts INVISIBLE) and dismisses the dialog.
						_refreshViewContainer.onHeaderRefreshComplete();
						_refreshViewContainer.setVisibility(View.VISIBLE);
						_refreshAction = RefreshAction.NONE;
						if (_loadingDialog != null) {
							_loadingDialog.dismiss();
						}
					}

					// 如果本页有数据，则允许加载更多
					if (list.size() > 0) {// 允许滚动加载
						setGetMoreContent("滑动加载更多", true, false);
						_bGetMoreEnable = true;
					} else {// 不允许滚动加载
						// Only an empty first page shows the server message. An empty later page
						// just marks the end: page 3 returning 0 rows keeps the rows already shown
						// and sets the footer to the all-loaded text.
						if (pageNum == 1) {
							_tv_norecord.setText(result.getErrorMessage());
							_tv_norecord.setVisibility(View.VISIBLE);
						}
						setGetMoreContent("已全部加载", false, false);
						_bGetMoreEnable = false;
					}

					// Recorded only on success, so after a failed load-more the next scroll asks
					// for the same page again.
					_pageNum = pageNum;

				} else {// 错误和异常的时候做相同处理
					// A failed load-more puts the footer back in its idle state and leaves the
					// rows alone.
					if (pageNum > 1) {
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

				// Cleared on success and on failure alike, which reopens the busy guard in
				// onScroll and onHeaderRefresh.
				_refreshAction = RefreshAction.NONE;
			}
		});
		doctorListTask.executeParallel("");

	}

	private void getSearchData(String q, final int pageNum, boolean showDialog, int cityId, int hospitalId, int departmentId) {
		if (showDialog) {
			// Reuses an existing dialog object, while getData builds a new one on each call.
			if (_loadingDialog == null) {
				_loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
			}
			_loadingDialog.show();
		}
		isSearch = true;
		// ------------------搜索医生列表----------------------
		SearchDoctorListTask doctorListTask = new SearchDoctorListTask(pageNum,
				q, _doctorType, cityId, hospitalId, departmentId);
		doctorListTask.setTaskCallBack(new TaskPostCallBack<DDResult>() {

			@SuppressWarnings("unchecked")
			@Override
			public void taskFinish(DDResult result) {
				if (result.getError() == RetError.NONE) {

					Bundle bundle = result.getBundle();
					List<DoctorBean> list = bundle
							.getParcelableArrayList("list");

					// Later search pages append only to _dataList, so _sourceList keeps holding
					// the plain list.
					if (pageNum > 1) {
						_dataList.addAll(list);
						_adapter.notifyDataSetChanged();
					} else {
						// An empty first search page keeps the rows already showing and opens the
						// no-result panel with the server message.
						if (list != null && list.size() > 0) {
							_dataList.clear();
							_dataList.addAll(list);
							_adapter.notifyDataSetChanged();
						} else {
							if (_layout_noresult.getVisibility() != View.VISIBLE) {
								_layout_noresult.setVisibility(View.VISIBLE);
							}
							_tv_noresult.setText(result.getErrorMessage());
						}

						_refreshViewContainer.onHeaderRefreshComplete();
						_refreshViewContainer.setVisibility(View.VISIBLE);
						_refreshAction = RefreshAction.NONE;
						if (_loadingDialog != null) {
							_loadingDialog.dismiss();
						}
					}

					// 如果本页有数据，则允许加载更多
					if (list.size() > 0) {// 允许滚动加载
						setGetMoreContent("滑动加载更多", true, false);
						_bGetMoreEnable = true;
					} else {// 不允许滚动加载
						setGetMoreContent("已全部加载", false, false);
						_bGetMoreEnable = false;
					}

					// Updated only on success, like _pageNum on the plain path.
					_searchNum = pageNum;

				} else {// 错误和异常的时候做相同处理

					if (pageNum > 1) {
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

				_refreshAction = RefreshAction.NONE;
			}
		});
		doctorListTask.executeParallel("");
	}

	/**
	 * Must run before any request callback, because callbacks notify _adapter and rewrite the
	 * footer. The footer starts with the all-loaded text and a hidden image.
	 */
	private void initList() {

		_getMoreView = createGetMoreView();
		setGetMoreContent("已全部加载", false, false);
		_listView.addFooterView(_getMoreView);

		_adapter = new DoctorsAdapter(this);
		_listView.setAdapter(_adapter);
		_adapter.setData(_dataList);

	}

	/**
	 * Sets the footer text and image state. Hiding the image resets its animation to the first
	 * frame; a visible image either plays the animation or holds its first frame. The image
	 * background must be an AnimationDrawable, or the cast throws.
	 */
	private void setGetMoreContent(String text, boolean bVisible,
			boolean bAnimation) {

		TextView view_pull_to_load_text = (TextView) _getMoreView
				.findViewById(R.id.pull_to_load_text);
		view_pull_to_load_text.setText(text);
		ImageView view_pull_to_load_image = (ImageView) _getMoreView
				.findViewById(R.id.pull_to_load_image);

		AnimationDrawable drawable = (AnimationDrawable) view_pull_to_load_image
				.getBackground();
		if (bVisible) {
			if (bAnimation) {
				drawable.start();// 启动
			} else {
				drawable.stop();// 停止
				drawable.selectDrawable(0);// 显示第一帧
			}
			view_pull_to_load_image.setVisibility(View.VISIBLE);
		} else {
			drawable.stop();// 停止
			drawable.selectDrawable(0);// 显示第一帧
			view_pull_to_load_image.setVisibility(View.GONE);
		}

	}

	/**
	 * Set true only after a page that has rows; onScroll loads more only while it is true.
	 */
	boolean _bGetMoreEnable = false;
	private Dialog _loadingDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctors);
		// Views, footer and adapter are set up before the first request, whose callback uses them.
		findViewById();
		// The first load fetches page 1 of type 1 and shows the loading dialog.
		getData(_pageNum, _doctorType, true);

	}

	protected void findViewById() {

		btn_left = getLeftButtonText(getString(R.string.basic_back));
		btn_right = getRightButtonText("我的医生");
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);

		RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.titleBar);
		if (titleBar != null) {
			titleBar.setBackgroundColor(getResources().getColor(
					R.color.default_titlebar));
		}

		// 空的搜索不到医生的背景
				_layout_noresult = (LinearLayout) findViewById(R.id.doctors_noresult_layout);
				_tv_noresult = (TextView) findViewById(R.id.doctors_tv_noresult);
				_btn_close = (Button) findViewById(R.id.doctors_btn_close);
				_btn_close.setOnClickListener(this);

				ibtn_search = (ImageButton) findViewById(R.id.doctor_ibtn_search);
				et_search = (EditText) findViewById(R.id.doctor_et_search);

				et_search.setHint(StringUtils.fromatETHint(getString(R.string.et_hint_knowledgelib), 13));
				et_search.addTextChangedListener(this);
				
				ibtn_search.setOnClickListener(this);

		_refreshViewContainer = (DDPullToRefreshView) findViewById(R.id.refreshViewContainer);
		_refreshViewContainer.setOnHeaderRefreshListener(this);
		// Stays invisible until the first page-1 callback makes it visible, whether that request
		// succeeds or fails.
		_refreshViewContainer.setVisibility(View.INVISIBLE);

		_listView = (ListView) findViewById(R.id.listView);
		_listView.setOnScrollListener(this);
		_listView.setOnItemClickListener(this);

		// 下面是当查询记录为空时显示的布局
		_tv_norecord = (TextView) findViewById(R.id.tv_norecord);
		_tv_norecord.setVisibility(View.INVISIBLE);
		// The ListView toggles this view by whether its adapter is empty. An empty first page
		// fills it with the server message.
		_listView.setEmptyView(_tv_norecord);

		initList();
	}

	@Override
	public void onHeaderRefresh(DDPullToRefreshView view) {
		// A refresh reloads page 1 of whichever mode is active. While another request is busy, the
		// header is closed at once so its spinner doesn't stay open.
		if (_refreshAction == RefreshAction.NONE) {
			_refreshAction = RefreshAction.PULLTOREFRESH;
			if (isSearch) {
				getSearchData(keyword, 1, false, cityId, hospitalId, departmentId);
			} else {
				getData(1, _doctorType, false);
			}
		} else {
			view.onHeaderRefreshComplete();
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		/* 当滚动到底部时，同时判断当前刷新状态_refreshAction和_getMoreEnable */
		if (_refreshAction == RefreshAction.NONE && _bGetMoreEnable) {
			// True when the footer is the last visible row. With no headers, 20 rows and one
			// footer, 0 + 20 + 1 - 1 = 20, which is the footer's position.
			if (_listView.getLastVisiblePosition() == _listView
					.getHeaderViewsCount() + _dataList.size()
					+ _listView.getFooterViewsCount() - 1) {
				// Marking LOADMORE before the request stops later scroll events from sending
				// duplicate requests for the same page.
				_refreshAction = RefreshAction.LOADMORE;
				setGetMoreContent("正在加载...", true, true);
				if (isSearch) {
					getSearchData(keyword, _searchNum + 1, false, cityId, hospitalId, departmentId);
				} else {
					getData(_pageNum + 1, _doctorType, false);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or beyond the row count belong to the footer and are ignored. With 20 rows,
		// the footer at position 20 fails 20 < 20.
		int actualPosition = position - _listView.getHeaderViewsCount();
		if (actualPosition < _dataList.size()) {
			Intent intent = new Intent(this, DoctorDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("doctorId", _dataList.get(actualPosition).getId());
			intent.putExtra("data", bundle);
			startActivity(intent);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// These end calls pair with the start calls in onResume for Umeng page timing.
		MobclickAgent.onPageEnd("DoctorsActivity");
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DoctorsActivity");
		MobclickAgent.onResume(this);
		// Runs on every resume, not only the first one.
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageLoaderUtil.stop();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			finishThisActivity();
			break;

		case R.id.btn_right:
			// Switches between type 1 and 0 and relabels the button; either way page 1 reloads
			// with the dialog. Clearing the box fires afterTextChanged, which can put the cached
			// _sourceList back on screen until the new page 1 replaces both lists.
			if (_doctorType == 1) {
				btn_right.setText("全部医生");
				_doctorType = 0;
				getData(1, _doctorType, true);
				et_search.setText(null);
			} else {
				et_search.setText(null);
				btn_right.setText("我的医生");
				_doctorType = 1;
				getData(1, _doctorType, true);
			}

			break;
		case R.id.doctor_ibtn_search:
			// Empty input keeps plain mode and shows a toast. Otherwise page 1 of the search is
			// requested, and the trimmed text stays as keyword for later refresh and load-more.
			keyword = et_search.getText().toString().trim();
			if (TextUtils.isEmpty(keyword)) {
				isSearch = false;
				ToastUtil.showToast("请输入搜索关键字");
			} else {
				_pageNum = 1;
				getSearchData(keyword, _pageNum, true, cityId, hospitalId, departmentId);
			}
			break;
		case R.id.doctors_btn_close:
			_layout_noresult.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Emptying the box ends search mode. The cached plain list comes back without a request,
		// or page 1 is fetched when nothing is cached.
		if(s == null || TextUtils.isEmpty(s.toString().trim())){
			_searchNum = 1;
			isSearch = false;
			if(_sourceList.size() > 0){
				_dataList.clear();
				_dataList.addAll(_sourceList);
				_adapter.notifyDataSetChanged();
			}else{
				getData(1, _doctorType, false);
			}
		}else{
			// Typing while not in search mode drops any old keyword; in search mode the submitted
			// keyword stays until the box is emptied.
			if (!isSearch) {
				keyword = null;
			}
		}
	}

	@Override
	public void onClickCallBack(Bundle bundle) {
	}

}
