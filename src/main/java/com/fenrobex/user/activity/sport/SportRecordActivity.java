/*
 * Shows the user's sport records as a date-grouped list, with pull-to-refresh at the top and
 * page-by-page loading at the bottom. A header line sums up days of use, distance and estimated
 * steps. onCreate reads the "from" extra and wires the views, then loads page 1 behind a progress
 * dialog while the summary is requested in parallel. Loaded pages pile up in _resultList, which is
 * re-sorted and rebuilt into _dataList with a date header row before each new date. _refreshAction
 * is one in-flight guard shared by pull-to-refresh, scrolling and the load callback, and
 * _bGetMoreEnable tells whether another page is worth asking for.
 */
package com.fenrobex.user.activity.sport;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.enums.RefreshAction;
import com.fenrobex.enums.RetError;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.activity.diet.DietRecordListActivity;
import com.fenrobex.user.activity.medicine.MedicineRecordActivity;
import com.fenrobex.user.activity.sugar.BloodSugarRecordListActivity;
import com.fenrobex.user.adapter.SportRecordAdapter;
import com.fenrobex.user.task.GetRecordDateAndCountTask;
import com.fenrobex.user.task.GetSportRecordListTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.view.DDPullToRefreshView;
import com.fenrobex.user.wapi.bean.SportBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.norbefen.PedometerSettings;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**运动记录列表页面
 */
public class SportRecordActivity extends BaseActivity implements
			OnClickCallBackListener, DDPullToRefreshView.OnHeaderRefreshListener, AbsListView.OnScrollListener {

	/**
	 * The last page loaded successfully; load-more asks for _pageNum + 1. It starts at
	 * PULLTOREFRESH below, so scrolling is blocked until the first load's callback resets it to
	 * NONE.
	 */
	private int _pageNum = 1;
	/**上拉加载更多变量标志**/
	private  RefreshAction	_refreshAction = RefreshAction.PULLTOREFRESH;
	private ListView _listView;
	private SportRecordAdapter _adapter;
	/**
	 * The display list, holding header rows plus records. It is handed to the adapter once in
	 * initList and afterwards only changed in place before notifyDataSetChanged.
	 */
	private List<SportBean> _dataList = new ArrayList<SportBean>();
	/**
	 * Raw records from every page loaded since the last page-1 load, kept separate so the display
	 * list can be rebuilt in order after each page.
	 */
	private List<SportBean> _resultList = new ArrayList<SportBean>();
	private View _getMoreView;
	private Dialog _loadingDialog = null;
	private TextView tv_title;
	private RelativeLayout _rl;
	DDPullToRefreshView _refreshViewContainer;
	private TextView _tv_norecord;
	private int title_color;
	String title1 = "您一共使用了 ";
	String title2 = " 天，跑了 ";
	/**
	 * Set by updateTitle to the metre or kilometre wording, depending on the distance.
	 */
	String title3;
	private int fromClass = 0;//记录标识
	/**
	 * The distance from the summary request, truncated from a float to whole metres.
	 */
	private int count;
	// 根据距离和计步器设置的步长估算步数
	private int countStepsBydistance(int disstanc){
		// Settings are re-read on each call. The result is distance / stepLength * 100, for
		// example 1500 m with a step length of 75 gives 2000 steps. A step length of 0 makes the
		// float quotient infinite, which the int cast turns into Integer.MAX_VALUE.
		PedometerSettings _ps = new PedometerSettings(PreferenceManager.getDefaultSharedPreferences(this));
		float stepSize = _ps.getStepLength();
		return (int) (disstanc / stepSize * 100);
	}

	protected void findViewById() {
		title_color = getResources().getColor(R.color.green_light);
		setTitle("运动记录");
		Button left = getLeftButtonText(getResources().getString(
				R.string.basic_back));
		Button right = getRightButtonText(getResources()
				.getString(R.string.basic_change));
		// The title bar is tinted only if the layout has one.
		_rl = (RelativeLayout) findViewById(R.id.titleBar);
		if (_rl != null) {

			_rl.setBackgroundColor(title_color);

		}
		tv_title = (TextView) findViewById(R.id.recordlist_title);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		_refreshViewContainer = (DDPullToRefreshView) findViewById(R.id.refreshViewContainer);
		_refreshViewContainer.setOnHeaderRefreshListener(this);
		// Hidden until the first page load finishes, whether it succeeds or fails.
		_refreshViewContainer.setVisibility(View.INVISIBLE);
		
		_listView = (ListView) findViewById(R.id.listView);
		_listView.setOnScrollListener(this);
		_tv_norecord = (TextView) findViewById(R.id.tv_norecord);
		_listView.setEmptyView(_tv_norecord);
		// Needs _listView already found, since the footer and adapter are attached to it.
		initList();
		
	}

	/**
	 * 获取Intent 带过来的信息
	 */
	private void getIntentInfo(){
		fromClass = this.getIntent().getIntExtra("from", 0);
	}
	
	private void initList(){
		// The footer starts as "all loaded" with its icon hidden. It is added before setAdapter,
		// which older platform versions require.
		_getMoreView = createGetMoreView();
		setGetMoreContent("已全部加载", false, false);
		_listView.addFooterView(_getMoreView);
		_adapter = new SportRecordAdapter(this);
		_listView.setAdapter(_adapter);
		_adapter.setData(_dataList);
	}
	/**
	* @methodName: loadingData
	* @description: 获取列表
	* @param needDlg
	 */
	private void loadingData(boolean needDlg, final int page){

		// Only the first load asks for a dialog; it is dismissed in the page-1 branches of the
		// callback.
		if(needDlg){

			_loadingDialog = DialogUtil.createLoadingDialog(
					SportRecordActivity.this, "正在加载中，请稍候...");
			_loadingDialog.show();
		}

		GetSportRecordListTask task = new GetSportRecordListTask(page);
		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {

			@Override
			public void taskFinish(DDResult result) {
				if (result.getError() == RetError.NONE) {	
					List<SportBean> rs = result.getBundle().getParcelableArrayList("list");
					// A later page is merged into everything loaded so far, and the whole list is
					// re-sorted by SportBean's natural order and regrouped. Page 1 instead
					// replaces all earlier data.
					if(page > 1){
						_resultList.addAll(rs);
						Collections.sort(_resultList);
						_dataList.clear();
						List<SportBean> l = formatData(_resultList);
						_dataList.addAll(l);
						_adapter.notifyDataSetChanged();
						
						
					}else{
						_dataList.clear();
						_resultList.clear();
						_resultList.addAll(rs);
						Collections.sort(_resultList);
						List<SportBean> l = formatData(_resultList);
						_dataList.addAll(l);
						_adapter.notifyDataSetChanged();
						// Ends any pull-to-refresh and reveals the list, which stays hidden until
						// the first load.
						_refreshViewContainer.onHeaderRefreshComplete();
						_refreshViewContainer.setVisibility(View.VISIBLE);
						_refreshAction = RefreshAction.NONE;
						
						if(_loadingDialog != null){
							_loadingDialog.dismiss();
						}
					}
					
					// Any non-empty page turns load-more on, so loading stops only after a request
					// comes back empty. For example, with two pages of data a third, empty request
					// is still made.
					if(rs.size() > 0){
						setGetMoreContent("滑动加载更多", true, false);
						_bGetMoreEnable = true;
					}
					else{
						// An empty first page puts the server's message into the list's empty
						// view.
						if(page == 1){
							//如果第一次就没有记录，显示此记录类型没有记录
							_tv_norecord.setText(result.getErrorMessage());
							_tv_norecord.setTag(0);
						}
						setGetMoreContent("已全部加载", false, false);
						_bGetMoreEnable = false;
					}
					// Advanced only on success, so a failed load-more retries the same page on the
					// next scroll to the bottom.
					_pageNum = page;
				} else {
					// A failed later page leaves _bGetMoreEnable as it was, so scrolling down
					// again retries.
					if(page > 1){
						setGetMoreContent("滑动加载更多", true, false);
					}
					else{
						_refreshViewContainer.onHeaderRefreshComplete();
						_refreshViewContainer.setVisibility(View.VISIBLE);
						_refreshAction = RefreshAction.NONE;
						
						if(_loadingDialog != null){
							_loadingDialog.dismiss();
						}
					}
					ToastUtil.showToast(result.getErrorMessage());
				}
				// Back to idle in every outcome, which reopens both pull-to-refresh and load-more.
				_refreshAction = RefreshAction.NONE;
			}
		});
		task.executeParallel("");
	}
	/**
	* @methodName: loadingTitle
	* @description: 加载头部标题的使用记录(告诉使用几天了，跑了多远)
	 */
	private void loadingTitle(){

		GetRecordDateAndCountTask task = new GetRecordDateAndCountTask(6);
		task.setTaskCallBack(new TaskPostCallBack<RetError>() {
			@Override
			public void taskFinish(RetError result) {
				MyUtils.showLog("", "页面接收到 获取总数接口 反馈的时间  "+TimeUtil.getInstance().getStandardDate("HH:mm:ss.S"));			
				if (RetError.NONE == result) {	
					Bundle _bundle = result.getBundle();	
					int _date = _bundle.getInt("date");
					// The float total is cut to whole metres before it is shown and turned into
					// steps.
					count = (int) _bundle.getFloat("count");
					updateTitle(_date,count);
				} else {
					// The summary line is hidden rather than left with stale or empty text.
					tv_title.setVisibility(View.GONE);				
				}

			}
		});
		task.executeParallel("");
	
	}
	/**
	 * Assumes sorted input, because each record is compared only with the one before it. For
	 * example, records dated A, A, B give [header A, r1, r2, header B, r3]. Each source bean also
	 * gets its formatted recorddate written back, and each header is a new bean holding only the
	 * date and the category layout type.
	 */
	private List<SportBean> formatData(List <SportBean> list){
		List<SportBean> rs = new ArrayList<SportBean>();
		SportBean bean;
		for(int i=0;i<list.size();i++){
			bean = new SportBean();
			list.get(i).setRecorddate(TimeUtil.getInstance().formatDate2(list.get(i).getDate()));
			//如果i=0或者与前一条的记录日期不同，先加入一个TYPE_CATEGORY类型的日期分类项，再加入该记录。
			if(i == 0 || (i>=1 && !list.get(i).getRecorddate().equals(list.get(i-1).getRecorddate())) ){	
				bean.setRecorddate(list.get(i).getRecorddate());
				bean.setLayoutType(RecordLayoutType.TYPE_CATEGORY);
				rs.add(bean);
			}
			rs.add(list.get(i));
		}
		return rs;
	}

	//滑动加载更多变量标志
	boolean _bGetMoreEnable = false;
	

	/**
	 * bShow false hides the icon and rewinds its animation to frame 0. bShow true shows the icon,
	 * either animating or frozen on frame 0. The footer image's background must be an
	 * AnimationDrawable, or the cast throws.
	 */
	private void setGetMoreContent(String text , boolean bShow , boolean bAnimation){		
		TextView tv = (TextView) _getMoreView.findViewById(R.id.pull_to_load_text);
		tv.setText(text);		
		ImageView img = (ImageView) _getMoreView.findViewById(R.id.pull_to_load_image);
		AnimationDrawable ad = (AnimationDrawable)img.getBackground();
		if (bShow) {
			if(bAnimation){				
				ad.start();				
			}
			else{					
				ad.stop();
				ad.selectDrawable(0);
			}
			img.setVisibility(View.VISIBLE);
		}
		else{			
			ad.stop();
			ad.selectDrawable(0);
			img.setVisibility(View.GONE);
		}		
	}
	
	/**
	 * Returns the footer already made if there is one, so the view is inflated only once.
	 */
	private View createGetMoreView(){

		if (_getMoreView != null) {
			return _getMoreView;
		}
		return getLayoutInflater().inflate(R.layout.refresh_footer, null);
	}

	/* 焦点转换到目标界面
	 */
	@Override
	public void onClickCallBack(Bundle bundle) {
		// Types 1, 2 and 4 open the blood sugar, diet and medicine lists. If this screen was
		// opened from that same list, it just finishes instead of stacking another copy, and other
		// type values do nothing. Each target is started with "from" set to 3, the same extra this
		// screen reads in getIntentInfo.
		switch (bundle.getInt("type")) {
		case 1:
			if (fromClass == 1) {
				finishThisActivity();
			} else {
				skip("from", 3,
						BloodSugarRecordListActivity.class, false);
			}
			break;
		case 2:
			if (fromClass == 2) {
				finishThisActivity();
			} else {
				skip("from", 3,
						DietRecordListActivity.class, false);
			}
			break;

		case 4:
			if (fromClass == 4) {
				finishThisActivity();
			} else {
				skip("from", 3,
						MedicineRecordActivity.class, false);
			}
			break;

		}
	}

	/*
	 * @see com.fenrobex.user.activity.BaseActivity#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			finishThisActivity();
			break;
		// Opens the record-type picker anchored on the title bar, with this activity as the
		// listener that receives the choice in onClickCallBack.
		case R.id.btn_right:
			// 调用自定义控件接收传入的list
			DialogUtil.changeRecordList(this, _rl, this);
			break;
		}
	}

	/**
	 * 根据不同的颜色配置更新标题
	 * 
	 * @param 天数
	 *            ，距离(米)
	 */
	private void updateTitle(int date, int calorie) {
		// The second argument is the distance in metres from the summary. The local builder
		// shadows the field title2, so the field is reached as this.title2. For date 12 and 2500 m
		// with step length 75 the text reads "您一共使用了 12 天，跑了 2.5 千米约等于 3333 步".
		SpannableStringBuilder title2 = new SpannableStringBuilder(title1);
		String s1 = date + "";
		title2.append(s1);
		title2.append(this.title2);
		String s2;
		// Below 1000 the value is shown as whole metres; from 1000 on it is shown in kilometres by
		// float division, so 1234 becomes "1.234".
		if (calorie < 1000) {
			title3 = " 米约等于 ";
			s2 = calorie + "";
		} else {
			title3 = " 千米约等于 ";
			float n = (float) calorie / 1000;
			s2 = n + "";
		}
		title2.append(s2);
		title2.append(this.title3);
		// Steps are always estimated from the metre value, whatever unit is displayed.
		String s3 = countStepsBydistance(calorie) + "";
		title2.append(s3);
		title2.append(" 步");

		// Each span's start and end add up the lengths of the pieces before it, so this one covers
		// just the day count and the next two cover the distance and the step count.
		title2.setSpan(new ForegroundColorSpan(title_color),
				title1.length(), title1.length() + s1.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置颜色。

		title2.setSpan(new ForegroundColorSpan(title_color),
				title1.length() + s1.length() + this.title2.length(),
				title1.length() + s1.length() + this.title2.length()
						+ s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置颜色。

		title2.setSpan(new ForegroundColorSpan(title_color),
				title1.length() + s1.length() + this.title2.length()
						+ s2.length() + this.title3.length(), title1.length()
						+ s1.length() + this.title2.length() + s2.length()
						+ this.title3.length() + s3.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置颜色。

		tv_title.setText(title2);
		tv_title.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Content must be set before findViewById looks up views, and the "from" extra is read
		// before any click can use it.
		setContentView(R.layout.act_bs_recordlist);
		getIntentInfo();
		findViewById();
		// The first page's callback is what sets _refreshAction to NONE, which enables refresh and
		// load-more.
		loadingData(true, _pageNum);
		loadingTitle();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SportRecordActivity"); // 统计页面
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SportRecordActivity"); // 统计页面
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onHeaderRefresh(DDPullToRefreshView view) {
		// Starts a reload only when idle. Otherwise it closes the header at once so its spinner
		// does not hang.
		if(_refreshAction == RefreshAction.NONE){
			_refreshAction = RefreshAction.PULLTOREFRESH;
			loadingData(false, 1);
		}
		else{
			view.onHeaderRefreshComplete();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	* @methodName: onScroll
	* @description: 滑动到底部时加载更多
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		if(_refreshAction != RefreshAction.NONE){
			return;
		}

		if(!_bGetMoreEnable){
			return;
		}		
		
		// True when the footer is the last visible row. For example, with no headers, 20 display
		// rows and 1 footer, it fires once position 20 shows; _dataList counts the date header
		// rows too.
		if(_listView.getLastVisiblePosition() == _listView.getHeaderViewsCount() + _dataList.size() + _listView.getFooterViewsCount() - 1){ 
			// Marking LOADMORE first makes the many onScroll calls that follow return early until
			// the callback resets it.
			_refreshAction = RefreshAction.LOADMORE;
			setGetMoreContent("正在加载...", true, true);
			loadingData(false, _pageNum + 1);
		}
		
	}
	
}
