/*
 * Builds the blood sugar home screen: a chart drawn in a WebView from an HTML asset template, a
 * banner pager, a tab pager of icon categories, a task list, shop thumbnails and a customized icon
 * grid. onCreateView inflates the layout. onViewCreated binds the views, wires listeners,
 * configures the WebView and sends the chart and main-data requests, then posts the limit and
 * sign-in requests. Each request passes this fragment as its callback, and results come back to
 * onSuccessCallBack or onFailureCallBack, which branch on the request number at the end of the
 * tag. The int tag stored on chart_layout decides what a chart tap does: 0 opens the sugar list, 1
 * opens record entry, 2 reloads the chart.
 */
package com.fenrobex.user.base.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.base.adapter.BloodSugerTabAdapter;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.base.wapi.FenroBexRequestHttp;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.bean.UplowValueBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.data.SharedUtil;
import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.MyGridView;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.common.view.ScrollListView;
import com.fenrobex.user.common.view.animationdialog.BounceTopEnter;
import com.fenrobex.user.common.view.animationdialog.IntegralDialog;
import com.fenrobex.commonlib.view.autoscrollviewpager.AutoScrollViewPager;
import com.fenrobex.commonlib.view.autoscrollviewpager.CircleIndicator;
import com.fenrobex.user.module.ask.activity.DoctorDetailActivity;
import com.fenrobex.user.module.device.activity.mibox.QRScanActivity;
import com.fenrobex.user.module.device.request.ScanRequestBean;
import com.fenrobex.user.module.device.response.ScanResponseBean;
import com.fenrobex.user.module.login.bean.BannerBean;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.mine.activity.MyIntegralActivity;
import com.fenrobex.user.module.mine.adapter.IntegralTaskListAdaper;
import com.fenrobex.user.module.mine.api.bean.TaskBean;
import com.fenrobex.user.module.mine.request.VerificationBindingDeviceRequestBean;
import com.fenrobex.user.module.mine.response.TaskListResponseBean;
import com.fenrobex.user.module.mine.response.VerificationBindingDeviceResponseBean;
import com.fenrobex.user.module.msgcenter.activity.MsgsCenterActivity;
import com.fenrobex.user.module.plus.activity.SugarListActivity;
import com.fenrobex.user.module.pub.activity.WebViewActivity2;
import com.fenrobex.user.module.pub.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.FilePathUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivity;
import com.fenrobex.user.module.shop.api.bean.ProductBean;
import com.fenrobex.user.module.shop.api.bean.SignBean;
import com.fenrobex.user.module.shop.api.response.SigninResponseBean;
import com.fenrobex.user.module.sugar.activity.AddBloodSugarActivity;
import com.fenrobex.user.module.sugar.activity.SugarPlanActivity;
import com.fenrobex.user.module.sugar.adapter.BloodSugarPagerAdapter;
import com.fenrobex.user.module.sugar.adapter.CustomizedListAdapter;
import com.fenrobex.user.module.sugar.adapter.ScheduleListAdapter;
import com.fenrobex.user.module.sugar.api.bean.SugarChartBeanV4;
import com.fenrobex.user.module.sugar.api.bean.SugarIconBean;
import com.fenrobex.user.module.sugar.api.bean.SugarScheduleBean;
import com.fenrobex.user.module.sugar.api.response.GetMainSugerDataResponseBean;
import com.fenrobex.user.module.sugar.api.response.SchedulListResponseBean;
import com.fenrobex.user.module.sugar.api.response.SugarChartResponse;
import com.fenrobex.user.module.sugar.api.response.UplowValueResponseBean;
import com.fenrobex.user.module.sugar.util.SugarUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.rh.android.network_common.Management.BaseManagment;
import com.testin.agent.TestinAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Also acts as the item-click listener for the task list, the schedule list and the customized
 * grid; onClick handles the views registered with setOnClickListener(this).
 */
public class BloodSugarFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	private static final String TAG = "BloodSugarFragment";
	/**
	 * Banner auto-scroll interval in milliseconds, here 3000.
	 */
	private static final int TIME = 3 * 1000;
	/**
	 * Starts true and is reset in initViewPager to whether more than one banner page exists;
	 * onResume and onPause only start or stop auto-scroll while it is true.
	 */
	private boolean isInfiniteLoop = true;
	private ImageView iv_not_login_top, iv_shop_one, iv_shop_two,
			iv_shop_three;
	private RelativeLayout relative_task, relative_shop,
			relative_scheduleList, rl_suger_control_plan_title;
	private LinearLayout ll_scheduleList, ll_customized, ll_task;;
	private ScrollListView listview, listview_schedule;
	private MyGridView gv_customized;
	private ScrollView scrollview;
	private IntegralTaskListAdaper adapter;
	/**
	 * The adapter is given this same list instance in initView, so handleIntegralTask refills it
	 * in place rather than replacing it.
	 */
	private List<TaskBean> taskList = new ArrayList<TaskBean>();
	private TextView tv_suggestion;
	private TabLayout tabGroup;
	/**
	 * Filled from the main-data icon list by category: 1 goes to food, 2 to tools, 3 to drug;
	 * these lists are handed to the tab fragments when the tab pager is built.
	 */
	private ArrayList<SugarIconBean> foodIconList = new ArrayList<SugarIconBean>(), toolsIconList = new ArrayList<SugarIconBean>(), 
			drugIconList = new ArrayList<SugarIconBean>();
	private BloodSugerTabAdapter tabAdapter;
	private ViewPager contentViewPager;
	private LinearLayout layout_addsugar;
	private TextView tv_sugar_low, tv_sugar_high, tv_sugar_normal;
	/**
	 * Backing list of the schedule adapter, refilled in place by the schedule response.
	 */
	private List<SugarScheduleBean> schedulList = new ArrayList<SugarScheduleBean>();
	private ScheduleListAdapter scheduleListAdapter;
	private View contentView;
	private ImageView chart_img;
	private TextView chartTextView;
	private FrameLayout chart_layout;
	private AutoScrollViewPager viewPager;
	/**
	 * Chart height in pixels, computed in initChartHeight and substituted into the HTML template
	 * by loadChart.
	 */
	private int wv_height2;
	private int screenWidth;
	private WebView webView;
	private View webviewParent;
	private ImageView progressBarImageView;
	/**
	 * Holds the record list from the device-binding check made on every resume.
	 */
	private List<Integer> recordList;
	/**
	 * Category 4 icons; backs the customized grid, and grid taps index straight into it.
	 */
	private List<SugarIconBean> customizedIconList = new ArrayList<SugarIconBean>();
	/**
	 * Set from main data; entries 0 to 2 drive the three shop thumbnails and their clicks.
	 */
	private List<ProductBean> productList;
	private CustomizedListAdapter customizedListAdapter;
	private ImageView iv_customized;
	/**
	 * Set only when main data reports hasControll 1; the plan title opens it when non-empty.
	 */
	private String controllerUrl;

	/**
	 * initData runs before inflation so screenWidth is known; contentView is kept so initView can
	 * reach the title bar views.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initData();
		contentView = inflater.inflate(R.layout.fragment_home, null);
		return contentView;
	}

	/**
	 * Banner pages; only type-10 banners with a non-empty hyperlink are added.
	 */
	private List<View> _viewList = new ArrayList<View>();

	public void onResume() {
		super.onResume();

		// Registers the receiver for the local refresh action; it is unregistered in onDestroy.
		getBroadCast();

		// Another screen sets this flag after recording a value; clearing it keeps the next resume
		// from refetching the chart.
		if (SugarUtil.isUpdateSugar()) {
			// 记录血糖时更新图表
			startGetChartData(false);
			SugarUtil.setUpdateSugar(false);
		}
		// viewPager is null until initViewPager has run, so this guards resumes that come before
		// the view exists.
		if (isInfiniteLoop && viewPager != null) {
			viewPager.startAutoScroll();
		}

		// Repeats the binding check on every resume while a patient is logged in.
		verification();
	}

	public void onPause() {
		super.onPause();
		if (isInfiniteLoop && viewPager != null) {
			viewPager.stopAutoScroll();
		}
	}

	/**
	 * The order matters: setListener and initWebView use the fields that initView assigns,
	 * including the chart views from initChart, and startGetChartData needs webView, chartTextView
	 * and progressBarImageView.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		setListener();
		initWebView(view);
		startGetChartData(false);
		requestMainData();
		// Posting to the decor view defers the limit request and sign-in until the main thread has
		// finished its queued work. Sign-in is sent only while SugarUtil reports it has not
		// happened; the sign-in success branch sets that flag.
		mActivity.getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				getUpLowValue();
				if (!SugarUtil.isSignIn()) {
					requestSignin();
				}
			}
		});
	}

	public void initView(View view) {

		// Recomputed here because initChart and initViewPager scale their heights from it.
		screenWidth = AppUtil.getScreenWidth(mActivity);

		setTitle(mActivity.getString(R.string.app_name));

		// Left title-bar button: scan when logged in, otherwise the login screen.
		LinearLayout.LayoutParams lilayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lilayoutParams.weight = 1;

		LinearLayout leftlayout = (LinearLayout) contentView
				.findViewById(R.id.titlebar_left_layout);
		lilayoutParams.setMargins(3, 3, 3, 3);
		ImageView leftBack = new ImageView(mActivity);
		leftBack.setBackgroundResource(R.drawable.logo_onesweep);
		leftlayout.addView(leftBack, lilayoutParams);
		leftlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (GlobeConfig.getPatient() != null) {
					Intent intent = new Intent();
					intent.setClass(mActivity, QRScanActivity.class);
					// Request code 1 is matched in onActivityResult together with
					// QRScanActivity.RESULT_SCAN.
					startActivityForResult(intent, 1);
					leftOutRightIn(mActivity);
				} else {
					LoginDataUtil.getInstance().jumpToLogin(mActivity, true, 0);
				}
			}
		});
		leftlayout.setVisibility(View.VISIBLE);

		// Right title-bar button opens the message center, or the login screen when no patient is
		// set.
		LinearLayout.LayoutParams lilayoutParams1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lilayoutParams1.weight = 1;
		LinearLayout rightLayout = (LinearLayout) contentView
				.findViewById(R.id.titlebar_right_layout);
		lilayoutParams1.setMargins(3, 3, 3, 3);
		ImageView rightBack = new ImageView(mActivity);
		rightBack.setBackgroundResource(R.drawable.workroom_top_massage);
		rightLayout.addView(rightBack, lilayoutParams1);
		rightLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (GlobeConfig.getPatient() != null) {
					skip(MsgsCenterActivity.class, false);
				} else {
					LoginDataUtil.getInstance().jumpToLogin(mActivity, true, 0);
				}
			}
		});
		rightLayout.setVisibility(View.VISIBLE);

		iv_not_login_top = (ImageView) view.findViewById(R.id.iv_not_login_top);
		relative_shop = (RelativeLayout) view.findViewById(R.id.relative_shop);
		iv_shop_one = (ImageView) view.findViewById(R.id.iv_shop_one);
		iv_shop_two = (ImageView) view.findViewById(R.id.iv_shop_two);
		iv_shop_three = (ImageView) view.findViewById(R.id.iv_shop_three);
		layout_addsugar = (LinearLayout) view
				.findViewById(R.id.home_linearlayout_sugar);
		relative_scheduleList = (RelativeLayout) view
				.findViewById(R.id.relative_scheduleList);
		rl_suger_control_plan_title = (RelativeLayout) view
				.findViewById(R.id.rl_suger_control_plan_title);
		ll_scheduleList = (LinearLayout) view
				.findViewById(R.id.ll_scheduleList);
		ll_customized = (LinearLayout) view.findViewById(R.id.ll_customized);
		tabGroup = (TabLayout) view.findViewById(R.id.tabGroup);
		// The TabLayout's first child holds the tab views; setting dividers on it draws vertical
		// lines between the tabs.
		LinearLayout ll = (LinearLayout) tabGroup.getChildAt(0);
		ll.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		ll.setDividerDrawable(getResources().getDrawable(
				R.drawable.layout_divider_vertical));
		ll.setDividerPadding(ScreenUtil.px2dip(150));
		
		contentViewPager = (ViewPager)view.findViewById(R.id.contentViewPager);
		iv_customized = (ImageView) view.findViewById(R.id.iv_customized);
		tv_suggestion = (TextView) view.findViewById(R.id.tv_suggestion);
		ll_task = (LinearLayout) view.findViewById(R.id.ll_task);
		relative_task = (RelativeLayout) view.findViewById(R.id.relative_task);
		scrollview = (ScrollView) view.findViewById(R.id.scrollview);
		listview = (ScrollListView) view.findViewById(R.id.listview);
		listview_schedule = (ScrollListView) view
				.findViewById(R.id.listview_schedule);
		gv_customized = (MyGridView) view.findViewById(R.id.gv_customized);
		// Starts the page at the top. The nested lists are made non-focusable so they do not take
		// focus and scroll the ScrollView down to themselves.
		scrollview.smoothScrollTo(0, 0);
		listview.setFocusable(false);
		adapter = new IntegralTaskListAdaper(mActivity);
		listview.setAdapter(adapter);
		// Each adapter is bound to the field list object, so later in-place refills only need
		// notifyDataSetChanged.
		adapter.setData(taskList);

		listview_schedule.setFocusable(false);
		scheduleListAdapter = new ScheduleListAdapter(mActivity);
		listview_schedule.setAdapter(scheduleListAdapter);
		scheduleListAdapter.setData(schedulList);

		customizedListAdapter = new CustomizedListAdapter(mActivity);
		gv_customized.setAdapter(customizedListAdapter);
		customizedListAdapter.setData(customizedIconList);

		// initChart must run before initViewPager and setListener, because it assigns chart_img,
		// chart_layout, webView and the loading views.
		initChart(view);
		initViewPager(view);
	}
	
	/**
	 * Called only on the first main-data response that carries icons. It builds three tab
	 * fragments, each given its category number and icon list, and binds them to the TabLayout.
	 */
	private void initContentViewPager(){
		String[] titles = new String[3];
		titles[0] = getString(R.string.bloodsuger_food);
		titles[1] = getString(R.string.bloodsuger_small_tools);
		titles[2] = getString(R.string.bloodsuger_drug);
		
		List<Fragment> fragmentViews = new ArrayList<Fragment>(3);
		fragmentViews.add(BloodSugerTabFragment.newInstance(1,foodIconList));
		fragmentViews.add(BloodSugerTabFragment.newInstance(2,toolsIconList));
		fragmentViews.add(BloodSugerTabFragment.newInstance(3,drugIconList));
		
		int[] ids = {R.drawable.home_food,R.drawable.home_tool,R.drawable.home_menu};
		
		tabAdapter = new BloodSugerTabAdapter(getActivity(), getChildFragmentManager(), fragmentViews, titles, ids);
		contentViewPager.setAdapter(tabAdapter);
		tabGroup.setupWithViewPager(contentViewPager);
		
        contentViewPager.setCurrentItem(0);

		// Each tab gets a custom view with its title and a left icon chosen by index. The ivIcon
		// marker starts visible only on tab 0, the initially selected tab.
		for (int i = 0; i < tabAdapter.getCount(); i++) {
			TabLayout.Tab tab = tabGroup.getTabAt(i);
			tab.setCustomView(R.layout.bloodsuger_tab_item);

			TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tvTabName);
			textView.setText(titles[i]);
			if(i==0){
				textView.setCompoundDrawablesWithIntrinsicBounds( ResLoader.Drawable(getActivity(),R.drawable.home_food), null, null, null);
			}else if(i==1){
				textView.setCompoundDrawablesWithIntrinsicBounds( ResLoader.Drawable(getActivity(),R.drawable.home_tool), null, null, null);
			}else if(i==2){
				textView.setCompoundDrawablesWithIntrinsicBounds( ResLoader.Drawable(getActivity(),R.drawable.home_menu), null, null, null);
			}
            if (i == 0) {
				tab.getCustomView().findViewById(R.id.ivIcon).setVisibility(View.VISIBLE);
			}
		}

		// Selecting a tab shows its marker and moves the pager, and unselecting hides the marker,
		// so exactly one marker is visible after each switch.
		tabGroup.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				View tabView = tab.getCustomView();
				View iv = tabView.findViewById(R.id.ivIcon);
				iv.setVisibility(View.VISIBLE);
				contentViewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				View tabView = tab.getCustomView();
				View iv = tabView.findViewById(R.id.ivIcon);
				iv.setVisibility(View.GONE);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		
	}

	public void initData() {
		screenWidth = AppUtil.getScreenWidth(mActivity);
	}

	/**
	 * Every view used here is assigned in initView, so this must run after it.
	 */
	public void setListener() {
		chart_layout.setOnClickListener(this);
		chart_img.setOnClickListener(this);
		relative_task.setOnClickListener(this);
		relative_shop.setOnClickListener(this);
		rl_suger_control_plan_title.setOnClickListener(this);
		relative_scheduleList.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		listview_schedule.setOnItemClickListener(this);
		gv_customized.setOnItemClickListener(this);
		layout_addsugar.setOnClickListener(this);

		iv_customized.setOnClickListener(this);
		iv_shop_one.setOnClickListener(this);
		iv_shop_two.setOnClickListener(this);
		iv_shop_three.setOnClickListener(this);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		switch (parent.getId()) {
		case R.id.listview:// 积分管理
			if (GlobeConfig.getPatient() != null) {
				// Converts the adapter position to a taskList index; the size check drops taps on
				// rows past the data, such as footers.
				position -= listview.getHeaderViewsCount();// 获取Item的实际行标
				if (position >= taskList.size()) {
					return;
				}
				// The task URL is used as a class name in this app's package through
				// ComponentName(Context, String), so it must name an activity. A failed launch is
				// reported to the crash agent instead of crashing.
				String url = taskList.get(position).getUrl();
				try {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putBoolean("falg", true);
					intent.putExtra("data", bundle);
					intent.setComponent(new ComponentName(mActivity, url));
					// Request code 200 with result 3333 makes onActivityResult reload the chart
					// and tasks.
					startActivityForResult(intent, 200);
				} catch (Exception e) {
					TestinAgent.uploadException(mActivity, e.getMessage(),
							e.getCause());
				}
			} else {
				LoginDataUtil.getInstance().jumpToLogin(mActivity, true, 0);
			}
			break;
		case R.id.gv_customized:
			// Opens the tapped icon's detail URL with the icon name as the title.
			WebViewActivity2.startActivity(mActivity, customizedIconList.get(position).getDetailUrl(), customizedIconList.get(position).getIconName());
			break;
		
		}

	}

	/** 上下限 */
	private void getUpLowValue() {
		// Only runs while a patient is logged in. It builds the HTTP request directly with no
		// dialog and tag 20205; the success branch for 20205 stores the bounds in SugarUtil.
		if (GlobeConfig.getPatient() != null) {
			CommonRequestBean request = new CommonRequestBean(
					20205, GlobeConfig.getPatientId(),
					0);
			FenroBexRequestHttp requestHttp = new FenroBexRequestHttp(
					UplowValueResponseBean.class);
			requestHttp.setJsonObject(request);
			requestHttp.setCallBack(this);
			requestHttp.setShowDialog(false);
			requestHttp.setTag(20205);
			BaseManagment.perHttpJsonRequest(requestHttp, mActivity);
		}
	}

	/**
	 * 显示加载状态并从服务器端请求血糖图表
	 * 
	 * @param getServer
	 *            未使用
	 */
	private void startGetChartData(boolean getServer) {
		// Hides the old chart and message and starts the spinner. Without a logged-in patient,
		// requestSugarChart sends nothing, so the spinner is cleared by the main-data response or
		// by onPageFinished.
		webView.setVisibility(View.INVISIBLE);
		chartTextView.setVisibility(View.INVISIBLE);
		showChartLoading(true);
			requestSugarChart();
	}

	/** 签到 */
	private void requestSignin() {
		// On success the 10901 branch marks sign-in done and shows the points dialog.
		if (GlobeConfig.getPatient() != null) {
			CommonRequestBean bean = new CommonRequestBean(
					10901, GlobeConfig.getPatientId(), 0);
			RequestAPIUtil.requestAPI(this, mActivity, bean,
					SigninResponseBean.class, false, 10901);
		}
	}

	/** 拿到今日任务 */
	private void getTodayTaskData() {
		// The result goes to handleIntegralTask, which refills or hides the task section.
		if (GlobeConfig.getPatient() != null) {
			CommonRequestBean bean = new CommonRequestBean(
					21806, GlobeConfig.getPatientId(), 0);
			RequestAPIUtil.requestAPI(this, mActivity, bean,
					TaskListResponseBean.class, true, 21806);
		}
	}

	/** 获取用药计划列表 */
	private void getSchedulData() {
		// Has no login check. The result replaces schedulList's contents.
		CommonRequestBean bean = new CommonRequestBean(
				130003,
				GlobeConfig.getPatientId(), 0);
		RequestAPIUtil.requestAPI(this, mActivity, bean,
				SchedulListResponseBean.class, true,
				130003);
	}
	
	
	/* 验证是否已绑定设备 */
	private void verification(){
		// Only runs while a patient is logged in; the response's record list is stored in
		// recordList.
		if (GlobeConfig.getPatient() != null) {
			VerificationBindingDeviceRequestBean bean = new VerificationBindingDeviceRequestBean(
					10511, GlobeConfig.getPatientId(), 0);
			RequestAPIUtil.requestAPI(this, mActivity, bean,
					VerificationBindingDeviceResponseBean.class, false,
					10511);
		}
	}

	/**
	 * Dispatch uses endsWith on the tag, and none of the request numbers checked here is a suffix
	 * of another, so the order of the branches does not change which one runs.
	 */
	@Override
	public <T> void onSuccessCallBack(T result, String tag) {
		super.onSuccessCallBack(result, tag);

		if (tag.endsWith(String.valueOf(130002))) {

			// A null chart shows the server's no-record tip with action 0, so a tap opens the
			// sugar list; otherwise the chart is rendered.
			SugarChartResponse response = (SugarChartResponse) result;
			SugarChartBeanV4 chart = (SugarChartBeanV4) response.getSugarChart();
			if (chart == null) {
				loadChartFailed(response.getNoRecordTips(),//
						0);
			} else {
				loadChart(chart.getDates(), chart.getValues(),
						chart.getLowLimit(), chart.getUpLimit(),
						chart.getChartType());
				showChartLoading(false);
			}
		} else if (tag.endsWith(String.valueOf(20205))) {
			UplowValueResponseBean uplowValueResponseBean = (UplowValueResponseBean) result;
			List<UplowValueBean> uplowValueBeans = uplowValueResponseBean.getUplowList();

			if (uplowValueBeans != null && uplowValueBeans.size() > 0) {
				for (int j = 0; j < uplowValueBeans.size(); j++) {
					UplowValueBean uplowValueBean = uplowValueBeans.get(j);
					if (3 == StringUtil.StrTrimInt(uplowValueBean.getLimit())) {
						if (StringUtil.StrTrimInt(uplowValueBean.getDoctorId()) != 0) {
							SugarUtil.setDoctorName(uplowValueBean.getDoctorName());
						}
						SugarUtil.setSugarBoundAfter(uplowValueBean.getUpper(),uplowValueBean.getLower());
					} else if (2 == StringUtil.StrTrimInt(uplowValueBean.getLimit())) {
						if (StringUtil.StrTrimInt(uplowValueBean.getDoctorId()) != 0) {
							SugarUtil.setDoctorName(uplowValueBean.getDoctorName());
						}
						SugarUtil.setSugarBoundBefore(uplowValueBean.getUpper(),uplowValueBean.getLower());
					}
				}
			}
		} else if (tag.endsWith(String.valueOf(10511))) {
			recordList = ((VerificationBindingDeviceResponseBean)result).getRecordList();
		} else if (tag.endsWith(String.valueOf(21806))) {
			handleIntegralTask(((TaskListResponseBean) result).getRecordList());
		} else if (tag.endsWith(String.valueOf(10901))) {
			// The flag is set before the dialog so later view creations skip the request. maxPoint
			// starts as curPoint and is replaced by the first record dated today: curPoint 120
			// with today's addValue 5 shows 5.
			SugarUtil.signin();// 标记为已签到
			SigninResponseBean responseBean = (SigninResponseBean) result;
			int maxPoint = responseBean.getCurPoint();
			List<SignBean> signBeanList = responseBean.getRecordList();
			if (signBeanList != null && !signBeanList.isEmpty()) {
				for (SignBean signBean : signBeanList) {
					if (TimeUtil.getInstance().isToday(signBean.getSignDate())) {
						maxPoint = signBean.getAddValue();
						break;
					}
				}
			}
			showSignResultDialog(responseBean.getDayNum(), maxPoint);
		} else if (tag.endsWith(String.valueOf(12001))) {
			// A non-zero doctor id opens that doctor's page. Otherwise an empty URL shows the
			// server error message as a toast, and a non-empty URL opens a drug-details page.
			ScanResponseBean bean = (ScanResponseBean) result;
			String url = StringUtil.StrTrim(bean.getUrl());
			int doctorId = StringUtil.StrTrimInt(bean.getDoctorId());
			if (0 != doctorId) {
				DoctorDetailActivity.start(mActivity, StringUtil.StrTrimInt(doctorId));
			} else {
				if (TextUtils.isEmpty(url)) {
					ToastUtil.showToast(bean.getErrMsg());
				} else {
					ShopWebViewActivity.startActivity(mActivity, url, "药品详情");
				}
			}
		} else if (tag.endsWith(String.valueOf(130001))) {
			// Handles the chart the same way as the chart-only response, then fills the rest of
			// the screen from the same payload.
			GetMainSugerDataResponseBean responseBean = (GetMainSugerDataResponseBean) result;
			SugarChartBeanV4 chart = (SugarChartBeanV4) responseBean.getSugarChart();
			if (chart == null) {
				loadChartFailed(responseBean.getNoRecordTips(),//
						0);
			} else {
				loadChart(chart.getDates(), chart.getValues(),
						chart.getLowLimit(), chart.getUpLimit(),
						chart.getChartType());
				showChartLoading(false);
			}
			
			// Shows the advice line only when the server sends non-empty text.
			if(!TextUtils.isEmpty(responseBean.getSuggest())){
				tv_suggestion.setVisibility(View.VISIBLE);
				tv_suggestion.setText(getString(R.string.suger_manager_advise, responseBean.getSuggest()));
			}else{
				tv_suggestion.setVisibility(View.GONE);
			}
			
			// If any icon list already holds items, the pager exists, so the lists are only refilled
			// and the grid refreshed. Otherwise the tab pager is built after filling the lists.
			if(foodIconList.size()>0 || toolsIconList.size()>0 || drugIconList.size()>0 || customizedIconList.size()>0){
				// The old lists are cleared only when the new icon list is non-empty, so an empty
				// response keeps the icons already shown. Icons with a category outside 1 to 4 are
				// dropped. Only the grid adapter is notified here.
				List<SugarIconBean> iconList = responseBean.getIconList();
				if (iconList != null && iconList.size() > 0) {
					foodIconList.clear();
					toolsIconList.clear();
					drugIconList.clear();
					customizedIconList.clear();
					for (SugarIconBean bean : iconList) {
						if (bean.getIconCategory() == 1) {
							foodIconList.add(bean);
						} else if (bean.getIconCategory() == 2){
							toolsIconList.add(bean);
						} else if (bean.getIconCategory() == 3){
							drugIconList.add(bean);
						}else if(bean.getIconCategory() == 4){
							customizedIconList.add(bean);
						}
					}
					customizedListAdapter.notifyDataSetChanged();
				}
			}else{
				// The pager is built only when icons arrive, so an empty first response leaves it
				// unbuilt and the next response takes this branch again.
				List<SugarIconBean> iconList = responseBean.getIconList();
				if (iconList != null && iconList.size() > 0) {
					for (SugarIconBean bean : iconList) {
						if (bean.getIconCategory() == 1) {
							foodIconList.add(bean);
						} else if (bean.getIconCategory() == 2){
							toolsIconList.add(bean);
						} else if (bean.getIconCategory() == 3){
							drugIconList.add(bean);
						}else if(bean.getIconCategory() == 4){
							customizedIconList.add(bean);
						}
					}
					initContentViewPager();
					customizedListAdapter.notifyDataSetChanged();
				}
			}
			
			
			// With 0 the customized thumbnail is shown. With 1 it is hidden, the plan URL is
			// stored and the customized section replaces the task section. handleIntegralTask runs
			// later and shows ll_task again when the task list is non-empty.
			if(responseBean.getHasControll()==0){
				iv_customized.setVisibility(View.VISIBLE);
				ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(responseBean.getUnControllThumb())), iv_customized, R.drawable.default_image);
			}else if(responseBean.getHasControll()==1){
				iv_customized.setVisibility(View.GONE);
				controllerUrl = responseBean.getControllerUrl();
				
				ll_customized.setVisibility(View.VISIBLE);
				ll_task.setVisibility(View.GONE);
			}
			
			// Each of the first three products loads into its thumbnail slot. Slots beyond the
			// list size are not touched: with two products, iv_shop_three keeps whatever it last
			// showed.
			productList = responseBean.getProductList();
			if(productList != null && productList.size()>0){
				if(productList.size()>=1){
					ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(productList.get(0).getSubImg())), iv_shop_one, R.drawable.default_image);
					
				}
				if(productList.size()>=2){
					ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(productList.get(1).getSubImg())), iv_shop_two, R.drawable.default_image);
					
				}
				if(productList.size()>=3){
					ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(productList.get(2).getSubImg())), iv_shop_three, R.drawable.default_image);
					
				}
			}
			
			// 积分管理
			handleIntegralTask(responseBean.getTaskList());
			
		} else if (tag.endsWith(String.valueOf(130003))) {
			// A null list clears the schedule instead of keeping old rows.
			List<SugarScheduleBean> list = ((SchedulListResponseBean) result).getRecordList();
			schedulList.clear();
			if (list != null) {
				schedulList.addAll(list);
			}
			scheduleListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * An empty or null list hides the section and leaves taskList as it was. A non-empty list
	 * shows the section and replaces taskList's contents in place. The visibility checks skip
	 * calls that would not change anything.
	 */
	private void handleIntegralTask(List<TaskBean> list) {
		if (CheckUtil.isEmpty(list)) {
			if (ll_task.getVisibility() != View.GONE) {
				ll_task.setVisibility(View.GONE);
			}
		} else {
			if (ll_task.getVisibility() != View.VISIBLE) {
				ll_task.setVisibility(View.VISIBLE);
			}
			taskList.clear();// 每次请求接口数据，先清空在加载数据
			taskList.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only two failures act: a chart failure shows the error text with action 2, so a tap retries,
	 * and a scan failure shows the message as a toast. The other tags listed fail silently.
	 */
	@Override
	public void onFailureCallBack(String message, String tag) {
		if (tag.endsWith(String.valueOf(130002))) {
			loadChartFailed(mActivity.getString(R.string.basic_loading_error),
					2);
		} else if (tag
				.endsWith(String.valueOf(20205))) {
		} else if (tag
				.endsWith(String.valueOf(10511))) {
		} else if (tag.endsWith(String.valueOf(10901))) {
		} else if (tag.endsWith(String.valueOf(12001))) {
			ToastUtil.showToast(message);
		}
	}

	/** 签到结果显示对话框 */
	private void showSignResultDialog(int dayNum, int point) {
		// 颜色资源
		SparseArray<Integer> colors = new SparseArray<Integer>();
		// 尺寸资源
		SparseArray<Integer> textSizes = new SparseArray<Integer>();
		// 文字资源
		SparseArray<String> strings = new SparseArray<String>();

		strings.put(1, "您已连续登录");
		strings.put(2, String.valueOf(dayNum));
		strings.put(3, "天");
		strings.put(4, "\n+");
		strings.put(5, String.valueOf(point));
		strings.put(6, "积分");
		// 积分数值颜色
		colors.put(5, Color.parseColor("#FEF200"));

		// 各段字尺寸
		textSizes.put(1, 15);
		textSizes.put(3, 15);
		textSizes.put(4, 32);
		textSizes.put(2, 28);
		textSizes.put(5, 64);
		textSizes.put(6, 28);
		
		IntegralDialog dialog = new IntegralDialog(mActivity);
		dialog.setColors(colors);
		dialog.setTextsizes(textSizes);
		dialog.setContents(strings);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.autoDismiss(false).autoDismissDelay(1800).showAnim(new BounceTopEnter()).show();
	}

	/**
	 * Reloads the chart each time the fragment becomes visible to the user.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			startGetChartData(true);
		}
	}

	/**
	 * The progress image's background must be an AnimationDrawable for the cast to succeed. The
	 * animation is started before the image is shown and stopped after it is hidden.
	 */
	private void showChartLoading(boolean enable) {
		AnimationDrawable anim = (AnimationDrawable) progressBarImageView
				.getBackground();
		if (enable) {
			anim.start();
			progressBarImageView.setVisibility(View.VISIBLE);
		} else {
			progressBarImageView.setVisibility(View.INVISIBLE);
			anim.stop();
		}
	}

	/**
	 * 加载血糖图表失败提示
	 * 
	 * @param message
	 *            显示输出的消息
	 * @param handlerType
	 *            点击时需进行的操作：0 打开血糖列表，1 记录血糖，2 重新加载图表
	 */
	private void loadChartFailed(String message, int handlerType) {
		// The action code goes on three views, but onClick reads only chart_layout's tag to choose
		// the action.
		chartTextView.setText(message);
		chartTextView.setVisibility(View.VISIBLE);
		chartTextView.setTag(handlerType);
		chart_layout.setTag(handlerType);
		chart_img.setTag(handlerType);
		showChartLoading(false);
	}

	/**
	 * Fills the asset template's placeholders. Dates and values are inserted as raw text, so they
	 * must already be valid script content. The default chart type is quoted as 'spline', so a
	 * server-supplied type must carry its own quotes. A copy is written to the download folder as
	 * chart.html. Loading with the asset base URL lets relative references in the HTML resolve to
	 * the app's assets.
	 */
	private void loadChart(String dates, String values, float low, float up, String chartType) {
		int size = dates.split(",").length;
		String temp = FileUtil.getFromAssets(mActivity.getResources(), "chart_sugar.html");
		temp = temp.replace("{$AndroidContainerWidth}", "" + screenWidth)//
				.replace("{$AndroidContainerHeight}", "" + wv_height2)//
				.replace("{$xCategories}", dates)//
				.replace("{$values}", values)
				.replace("{$chartType}", CheckUtil.isEmpty(chartType) ? "'spline'" : chartType)
				.replace("{$low}", String.valueOf(low))
				.replace("{$up}", String.valueOf(up));
		FileUtil.writeFile(String.format(Locale.CHINESE, "%s/%s.%s",
				FilePathUtil.getDownloadPath(), "chart", "html"), temp);
		webView.loadDataWithBaseURL("file:///android_asset/", temp,
				"text/html", "utf-8", "");
	}

	@SuppressWarnings("deprecation")
	private void initChart(View parent) {

		// findViewById returns the view itself when its id matches, so webviewLayout below is this
		// same layout_webviewchart view.
		webviewParent = parent.findViewById(R.id.layout_webviewchart);

		RelativeLayout webviewLayout = (RelativeLayout) webviewParent.findViewById(R.id.layout_webviewchart);
		chart_img = (ImageView) webviewLayout.findViewById(R.id.chart_img);
		chart_layout = (FrameLayout) webviewLayout.findViewById(R.id.webViewLayout);
		webView = (WebView) webviewLayout.findViewById(R.id.webView);
		webView.setVisibility(View.INVISIBLE);
		progressBarImageView = (ImageView) webviewParent.findViewById(R.id.progressBarImageView);
		chartTextView = (TextView) webviewParent.findViewById(R.id.textView);
		chartTextView.setText(mActivity.getString(R.string.basic_data_loading));
		chartTextView.setVisibility(View.INVISIBLE);
		chart_img.setOnClickListener(this);

		// 600 is the chart height for a 1080-pixel-wide screen; initChartHeight scales it to the
		// real width.
		initChartHeight(600);

	}

	private void initChartHeight(int height) {
		// Integer math truncates: a 720-pixel screen gives 600 * 720 / 1080 = 400. The casts
		// assume webviewParent sits in a RelativeLayout and webView in a FrameLayout.
		wv_height2 = ((height) * screenWidth) / 1080;

		RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) webviewParent.getLayoutParams();
		relParams.height = wv_height2;
		relParams.width = screenWidth;
		webviewParent.setLayoutParams(relParams);

		FrameLayout.LayoutParams parentParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
		parentParams.height = wv_height2;
		webView.setLayoutParams(parentParams);

		android.view.ViewGroup.LayoutParams layoutParams = chart_layout.getLayoutParams();
		layoutParams.height = wv_height2;
		chart_layout.setLayoutParams(layoutParams);
	}

	private void initViewPager(View parent) {// banner
		View banner = parent.findViewById(R.id.banner);
		viewPager = (AutoScrollViewPager) banner.findViewById(R.id.viewPager);
		// Banner height is 317/1080 of the width: 1080 gives 317, and 720 gives 228240 / 1080 =
		// 211 after truncation.
		int height = (317 * screenWidth) / 1080;
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
		layoutParams.height = height;
		layoutParams.width = screenWidth;
		banner.setLayoutParams(layoutParams);

		// Banners come from locally stored dictionary data, not from a request made here.
		List<BannerBean> bannerList = DataModule.loadDict(
				"banners", BannerBean.class);
		if (bannerList != null && bannerList.size() > 0) {
			for (BannerBean bannerBean : bannerList) {
				if (bannerBean != null) {
					int type = StringUtil.StrTrimInt(bannerBean.getType());
					// Type 10 becomes an image page. The name, hyperlink, hidden-title-bar flag
					// and image URL are stored as view tags for the pager adapter, and pages with
					// an empty hyperlink are skipped.
					if (type == 10) {
						String hyperlink = StringUtil.StrTrim(bannerBean.getHyperlink());
						ImageView image = new ImageView(mActivity);
						LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT);
						image.setLayoutParams(imageParams);
						image.setScaleType(ImageView.ScaleType.FIT_XY);
						image.setTag(R.id.tag_name, bannerBean.getName());
						image.setTag(R.id.click_type, hyperlink);
						image.setTag(R.id.tag_path, bannerBean.getHiddenTitleBar());
						image.setTag(bannerBean.getImage());
						if (!"".equals(hyperlink)) {
							_viewList.add(image);
						}
					} else if(type == 20){
						String hyperlink = StringUtil.StrTrim(bannerBean.getHyperlink());
						if(!StringUtil.isBlank(hyperlink)){
							String [] arr = hyperlink.split("\\|");
							if(arr.length >= 2){
								final String awardUrl = arr[0];
								final String historyUrl = arr[1];
								String nowTime = TimeUtil.getInstance().getStandardDate(mActivity.getString(R.string.time_format_10));
								String sprefNowTime = SharedUtil.getString("NOW_TIME", null);
								if(sprefNowTime == null || "".equals(sprefNowTime) || (sprefNowTime != null && !sprefNowTime.equals(nowTime))){
									DialogUtil.showIntegralPrize(mActivity, new OnClickCallBackListener() {
										@Override
										public void onClickCallBack(Bundle bundle) {
											int type = bundle.getInt("type");
											if(type == 1){
												ShopWebViewActivity.startActivity(mActivity, awardUrl, mActivity.getResources().getString(R.string.mine_present_exchange), null, historyUrl, false, -1);
											}
										}
									}, 1);
								}
								SharedUtil.setString("NOW_TIME", nowTime);
							}
						}
					}
				}
			}

			if (_viewList.size() > 0) {
				banner.setVisibility(View.VISIBLE);
				// Auto-scroll stays enabled across resumes only when there are at least two pages,
				// but it is started here for any non-empty list.
				isInfiniteLoop = _viewList.size()>1;
				viewPager.setAdapter(new BloodSugarPagerAdapter(mActivity, _viewList).setInfiniteLoop(false));
				viewPager.setInterval(TIME);
				viewPager.startAutoScroll();
				// Starts at a multiple of the page count near the middle of the int range: with 2
				// pages it is 1073741823 - 1 = 1073741822, and with 3 pages it is 1073741823 - 0.
				viewPager.setCurrentItem(Integer.MAX_VALUE / 2- Integer.MAX_VALUE / 2 % _viewList.size());

				// The dot indicator follows the pager and draws one dot per page into viewGroup.
				LinearLayout viewGroup = (LinearLayout) banner.findViewById(R.id.viewGroup);
				CircleIndicator mIndicator = new CircleIndicator(mActivity);
				mIndicator.setViewPager(viewPager);
				mIndicator.setPageDotGroup(viewGroup);
				mIndicator.setItemsCount(_viewList.size());
				mIndicator.init();
			} else {
				banner.setVisibility(View.GONE);
			}
		} else {
			banner.setVisibility(View.GONE);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(View view) {
		// JavaScript is needed for the template's chart script, and caching is off so each reload
		// draws the new data. The WebView is disabled and non-clickable.
		WebSettings settings = webView.getSettings();
		webView.getSettings().setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setEnabled(false);
		settings.setUseWideViewPort(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setClickable(false);
		// Links open in this same WebView. onPageFinished is where the chart hidden by
		// startGetChartData is shown again and the spinner stops.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				webView.setVisibility(View.VISIBLE);
				showChartLoading(false);
			}
		});
	}

	/**
	 * Except for the plan title, shop thumbnails and shop section, each action requires a
	 * logged-in patient and otherwise goes to login.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.chart_img:
			// The action comes from the tag loadChartFailed set on chart_layout: 0 opens the sugar
			// list, 1 opens record entry, 2 reloads the chart.
			int chart_image_position = StringUtil.StrTrimInt(chart_layout
					.getTag());

			if (GlobeConfig.getPatient() != null) {
				if (chart_image_position == 0) {
					intent = new Intent();
					intent.setClass(mActivity, SugarListActivity.class);
					startActivityForResult(intent, 200);
					leftOutRightIn(mActivity);
				} else if (chart_image_position == 1) {
					intent = new Intent();
					intent.setClass(mActivity, AddBloodSugarActivity.class);
					startActivityForResult(intent, 200);
					leftOutRightIn(mActivity);
				} else if (chart_image_position == 2) {
					startGetChartData(true);
				}
			} else {
				jumpToLogin();
			}
			
			break;
		case R.id.home_linearlayout_sugar:
			if (GlobeConfig.getPatient() != null) {
				intent = new Intent();
				intent.setClass(mActivity, AddBloodSugarActivity.class);
				startActivityForResult(intent, 200);
				leftOutRightIn(mActivity);
			} else {
				jumpToLogin();
			}			
			break;
		case R.id.relative_task:
			if (GlobeConfig.getPatient() != null) {
				skip(MyIntegralActivity.class, false);
			} else {
				jumpToLogin();
			}
			break;
		case R.id.iv_customized:
			if (GlobeConfig.getPatient() != null) {
				intent = new Intent();
				intent.setClass(mActivity, SugarPlanActivity.class);
				// Request code 201 pairs with result 201 in onActivityResult, which refetches main
				// data.
				startActivityForResult(intent, 201);
			} else {
				jumpToLogin();
			}
			break;
		case R.id.rl_suger_control_plan_title:
			if(!CheckUtil.isEmpty(controllerUrl)){
				WebViewActivity2.startActivity(mActivity, controllerUrl, "");
			}
			break;
		case R.id.iv_shop_one:
			if(productList != null && productList.size()>=1){
				ShopWebViewActivity.startActivity(getActivity(), productList.get(0).getProDetailUrl(), productList.get(0).getName());
			}
			break;
		case R.id.iv_shop_two:
			if(productList != null && productList.size()>=2){
				ShopWebViewActivity.startActivity(getActivity(), productList.get(1).getProDetailUrl(), productList.get(1).getName());
			}
			break;
		case R.id.iv_shop_three:
			if(productList != null && productList.size()>=3){
				ShopWebViewActivity.startActivity(getActivity(), productList.get(2).getProDetailUrl(), productList.get(2).getName());
			}
			break;
		case R.id.relative_shop:
			((MainTabActivity)getActivity()).selectShop();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 3333 from a 200 launch reloads the chart and tasks.
		if ((requestCode == 200 && resultCode == 3333)) {
			startGetChartData(true);
			getTodayTaskData();
		} else if (requestCode == 1 && resultCode == QRScanActivity.RESULT_SCAN) {
			String scanresult = (String) data
					.getSerializableExtra("__camera_data__");
			// A scan type of 0 is rejected with a toast, and an empty scan text sends nothing;
			// otherwise the text and type go to the scan request.
			int sacn_typekey = data.getIntExtra("sacn_typekey", 0);
			if (sacn_typekey == 0) {
				ToastUtil.showToast(getString(R.string.scan_wrong));
				return;
			}
			if (!TextUtils.isEmpty(scanresult)) {
				requestScanData(scanresult, sacn_typekey);
			}
		} else if(requestCode == 201 && resultCode == 201) {
			requestMainData();
		}
	}

	private void requestScanData(String content, int sacn_typekey) {
		// The success branch for 12001 opens a doctor page or a product page.
		ScanRequestBean scanRequest = new ScanRequestBean(
				12001, 0, GlobeConfig.getPatientId(),
				content, sacn_typekey);
		RequestAPIUtil.requestAPI(this, mActivity, scanRequest,
				ScanResponseBean.class, true, 12001);

	}
	
	/**
	 * Has no login check, unlike requestSugarChart, so it also runs for logged-out users.
	 */
	private void requestMainData(){
		CommonRequestBean bean = new CommonRequestBean(130001);
		RequestAPIUtil.requestAPIV4(this, mActivity, bean,
				GetMainSugerDataResponseBean.class, false, 130001);
	}

	/**
	 * Sent only while a patient is logged in, so the chart-only response cannot arrive otherwise.
	 */
	private void requestSugarChart() {
		if (GlobeConfig.getPatient() != null) {
			CommonRequestBean bean = new CommonRequestBean(130002);
			RequestAPIUtil.requestAPIV4(this, mActivity, bean, SugarChartResponse.class, false, 130002);
		}
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The sender must use the action string exactly, including its trailing space.
			if (intent.getAction() == "refresh_data ") {
				getUpLowValue();
				startGetChartData(false);
				getTodayTaskData();
				requestSugarChart();
			}

		}
	};

	public void getBroadCast() {
		IntentFilter filter = new IntentFilter();
		// The action string includes a trailing space.
		filter.addAction("refresh_data ");
		// 注册广播
		LocalBroadcastManager.getInstance(mActivity).registerReceiver(receiver,
				filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// 注销广播
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(
				receiver);
	}

	/**
	 * Left empty; the title is set in initView(View) through setTitle.
	 */
	@Override
	public void initTitle() {
		
	}

	/**
	 * Left empty; view setup is done in initView(View), called from onViewCreated.
	 */
	@Override
	public void initView() {
		
	}

}
