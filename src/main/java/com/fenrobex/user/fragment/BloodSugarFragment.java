/*
 * Runs the home blood-sugar screen, which has a two-page pager (profile figures, then
 * low/normal/high statistics), a grid of shortcut tiles and a chart drawn in a WebView from the
 * home_chart.html asset. onCreateView calls initData and picks the layout from the TSL flag.
 * onViewCreated binds views in findView, sets up the WebView and starts the chart, statistics and
 * bound tasks. Chart data goes from startGetChartData through the BloodSugarTask callback into
 * loadChart(List), which groups readings per MM/dd day and builds two JavaScript array strings
 * that loadChart(String, String) puts into the page. The startDate/endDate window is shared by the
 * tasks and is replaced by the handler when a calendar day is picked.
 */
package com.fenrobex.user.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.enums.RetError;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.device.MyBoxActivity;
import com.fenrobex.user.activity.diet.DietActivity2;
import com.fenrobex.user.activity.knowledge.KnowledgeLibActivity;
import com.fenrobex.user.activity.medicine.MedicineActivity;
import com.fenrobex.user.activity.report.HealthReportActivity;
import com.fenrobex.user.activity.sport.SportActivity;
import com.fenrobex.user.activity.sugar.AddBloodSugarNewActivity;
import com.fenrobex.user.activity.sugar.BloodPressureActivity;
import com.fenrobex.user.activity.sugar.DiscomfirtActivity;
import com.fenrobex.user.activity.sugar.DiseaseRecordActivity;
import com.fenrobex.user.activity.sugar.HWActivity;
import com.fenrobex.user.activity.sugar.Hba1cActivity;
import com.fenrobex.user.activity.sugar.HydCfyzActivity;
import com.fenrobex.user.activity.sugar.SugarDetailActivity;
import com.fenrobex.user.activity.tsl.TSLOrderListActivity;
import com.fenrobex.user.activity.tsl.TSLPrescriptionListActivity;
import com.fenrobex.user.activity.tsl.TSLUserInfoStep1Activity;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.data.MyProfile;
import com.fenrobex.user.model.PicTextBean;
import com.fenrobex.user.task.BloodSugarTask;
import com.fenrobex.user.task.GetSugarBoundTask;
import com.fenrobex.user.task.GetSugarStaticticsTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.view.RecordCalendar;
import com.fenrobex.user.wapi.bean.PatientBean;
import com.fenrobex.user.wapi.bean.SugarBean;
import com.fenrobex.user.wapi.bean.SugarStatisticsBean;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.utils.FileUtils;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.utils.StringUtils;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <h4>Description</h4>
 * 血糖主界面
 * 
 */
public class BloodSugarFragment extends BaseFragment {
	/**
	 * Bound only in the non-TSL layout (_tj false); in the TSL layout it stays null and the add
	 * action comes from sugar_item_add instead.
	 */
	private RelativeLayout _layout_addbs; // 添加血糖
	private ImageView _chart_img;
	private ImageView _progressBarImageView;
	private TextView _chartTextView; // 图表提示
	private TextView _userHeightTextView;// 身高
	private TextView _userWeightTextView;// 体重
	private TextView _userBMITextView;// 人体指数
	private TextView _userHBA1CTextView;// 糖化血红蛋白
	private RelativeLayout personalLayout; // 个人信息
	private ImageView _userHeadImageView;// 用户头像
	private LinearLayout _sugar_statictics_layout; // 血糖统计
	
	
	private LinearLayout layout_report;
	private LinearLayout layout_diet;
	private LinearLayout layout_sport;
	private LinearLayout layout_medical;
	private LinearLayout layout_knowledge;
	private LinearLayout layout_more;
	
	
	private TextView _tv_sugar_low; // 偏低
	private TextView _tv_sugar_high; // 偏高
	private TextView _tv_sugar_normal; // 正常

	/**
	 * Starts invisible and is shown only by onPageFinished, so an old or half-loaded chart stays
	 * hidden while new data loads.
	 */
	private WebView _webView;
	private FrameLayout _chart_layout;

	/**
	 * Offset given to dateAddFrom to derive startDate from endDate after a calendar pick; initData
	 * uses the same -7 literally, so both windows match.
	 */
	private static final int DATARouting = -7;
	/**
	 * Date pattern read from R.string.time_format_10 in initData; the handler formats with it, so
	 * initData must run before any calendar message arrives.
	 */
	private String MODULE;
	/**
	 * MM/dd string shown as the title and passed as the "date" extra when opening the add-reading
	 * screen.
	 */
	private String currentDate;
	private String today;
	/**
	 * endDate and startDate bound the chart and statistics queries; initData sets them and the
	 * handler replaces them when a day is picked.
	 */
	private String endDate;
	private String startDate;
	
	private View cut;
	private TableLayout _tableLayout;
	
	private ViewPager _viewPager;
	/**
	 * Pages for the ViewPager in fixed order: index 0 is the profile page, index 1 the statistics
	 * page; MyAdapter serves these same View objects.
	 */
	private List<View> _viewList = new ArrayList<View>();

	/**
	 * more_colorRes, more_textRes and more_imgRes are parallel arrays; initData loops over
	 * more_colorRes.length and indexes the other two, so all three must keep the same length and
	 * order.
	 */
	private int[] more_colorRes = { R.color.color_record_hba1c,
			R.color.color_record_bloodpressure, R.color.color_record_medical,
			R.color.color_record_labsheet, R.color.color_record_rx,
			R.color.color_record_weight, R.color.color_record_dis };
	private int[] more_textRes = { R.string.sugar_more_hba1c,
			R.string.sugar_more_bloodpressure, R.string.sugar_more_medical,
			R.string.sugar_more_labsheet, R.string.sugar_more_rx,
			R.string.sugar_more_weight, R.string.sugar_more_dis };
	private int[] more_imgRes = { R.drawable.record_hba1c,
			R.drawable.record_bloodpressure, R.drawable.record_medical,
			R.drawable.record_labsheet, R.drawable.record_rx,
			R.drawable.record_weight, R.drawable.record_discomfort };
	private List<PicTextBean> record_list = new ArrayList<PicTextBean>();
	/**
	 * Receives the last state from onPageScrollStateChanged and is then stepped down or up by taps
	 * on the statistics and profile pages before being passed to setCurrentItem.
	 */
	private int currentPage;
	/**
	 * True when MyProfile.tsl_getIsAllowUser() is non-zero; chooses fragment_tj_home over
	 * fragment_home and decides which click targets findView binds and where showMore anchors.
	 */
	private boolean _tj = false; 
	

	/**
	 * Text shown with failure tag 2; tapping the chart in that state re-requests the chart and the
	 * statistics.
	 */
	private String loading_error = "加载失败，点击重试";
	/**
	 * One SugarBean per MM/dd day, rebuilt from scratch by each loadChart(List) call and searched
	 * by getIndexByDate.
	 */
	private List<SugarBean> _dataList = new ArrayList<SugarBean>();

	/**
	 * Receives the calendar's year, month, date and click flag. Title and currentDate change on
	 * every message, but the window is recomputed and the chart refetched only when click is true,
	 * that is when a day was actually picked. Returning false lets the Handler's own handleMessage
	 * run as well.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			int year = bundle.getInt("year");// 得到新的年月日
			int month = bundle.getInt("month");
			int date = bundle.getInt("date");
			boolean isClick = bundle.getBoolean("click", false);
			MyUtils.showLog("", "月份格式化 " + year + " " + month + " " + date);
			currentDate = TimeUtil.getInstance().getFormatDate(date + "",
					month + "", "MM/dd");
			if (isClick) {
				// The picked day is assembled into a year-month-day string with two-digit month
				// and day, endDate is derived from it with offset 1 and startDate with DATARouting
				// from that endDate, matching the window initData builds from today.
				endDate = TimeUtil.getInstance().dateAddFrom(1,
						year + "-" + StringUtils.formatnum(month, "00") + "-"
								+ StringUtils.formatnum(date, "00"), MODULE,
						5);
				startDate = TimeUtil.getInstance().dateAddFrom(DATARouting,
						endDate, MODULE, 5);
				startGetChartData();
			}
			BloodSugarFragment.this.setTitle(currentDate);
			return false;
		}
	});
	
	/**
	 * Binds every view and listener and must run before any method touching these fields;
	 * onViewCreated calls it first.
	 */
	private void findView(View view) {

		RelativeLayout titleBar = (RelativeLayout) view
				.findViewById(R.id.titleBar);
		if (titleBar != null) {
			titleBar.setBackgroundColor(getResources().getColor(
					R.color.default_titlebar));
		}

		// The title starts on today's MM/dd until the calendar posts another day.
		currentDate = TimeUtil.getInstance().getStandardDate("MM/dd");
		setTitle(currentDate);
		
		// The add icon goes into the title bar's right container with weight 1 and 3px margins;
		// the container itself is the click target and is routed to onClick by its id.
		LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
		plp.setMargins(3, 3, 3, 3);
		LinearLayout linearLayout = getRightLayout();
		ImageView imageView = new ImageView(getActivity());
		imageView.setBackgroundResource(R.drawable.xt_btn_add);
		linearLayout.addView(imageView, plp);
		linearLayout.setOnClickListener(this);
		linearLayout.setVisibility(View.VISIBLE);

		_viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		
		// Both pages are inflated with no parent so MyAdapter can add them to the pager itself.
		personalLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_xt_personinfo, null);
		_sugar_statictics_layout = (LinearLayout) LayoutInflater.from(
				getActivity()).inflate(R.layout.layout_xt_statictics, null);
		
		_tv_sugar_low = (TextView) _sugar_statictics_layout
				.findViewById(R.id.sugar_statistics_tv_low_num);
		_tv_sugar_low.setTextColor(Color.WHITE);
		_tv_sugar_normal = (TextView) _sugar_statictics_layout
				.findViewById(R.id.sugar_statistics_tv_normal_num);
		_tv_sugar_normal.setTextColor(Color.WHITE);
		_tv_sugar_high = (TextView) _sugar_statictics_layout
				.findViewById(R.id.sugar_statistics_tv_high_num);
		_tv_sugar_high.setTextColor(Color.WHITE);	
		
		// _viewList is a field that outlives the view, so it is cleared before re-adding to keep
		// exactly two pages when the view is recreated.
		_viewList.clear();
		_viewList.add(personalLayout);
		_viewList.add(_sugar_statictics_layout);
		
		
		MyAdapter adapter = new MyAdapter();
		_viewPager.setAdapter(adapter);
		_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				currentPage = state;
				
			}
		});
		

		
		// The TSL layout offers add, prescription and order tiles; the plain layout has a single
		// centre add button.
		if(_tj){
			((LinearLayout) view.findViewById(R.id.sugar_item_add)).setOnClickListener(this);
			((LinearLayout) view.findViewById(R.id.sugar_item_prescription)).setOnClickListener(this);
			((LinearLayout) view.findViewById(R.id.sugar_item_csi)).setOnClickListener(this);
		}else{
			_layout_addbs = (RelativeLayout) view.findViewById(R.id.center);
			_layout_addbs.setOnClickListener(this);
		}
		
		// cut is the anchor for the "more" popup in the plain layout and _tableLayout supplies
		// that popup's width and height.
		cut = view.findViewById(R.id.cut4);
		_tableLayout = (TableLayout) view.findViewById(R.id.tableLayout);
		
		layout_report = (LinearLayout) view.findViewById(R.id.sugar_item_report);
		layout_diet = (LinearLayout) view.findViewById(R.id.sugar_item_diet);
		layout_sport = (LinearLayout) view.findViewById(R.id.sugar_item_sport);
		layout_medical = (LinearLayout) view.findViewById(R.id.sugar_item_medical);
		layout_knowledge = (LinearLayout) view
				.findViewById(R.id.sugar_item_knowledge);
		layout_more = (LinearLayout) view.findViewById(R.id.sugar_item_more);
		_userHeadImageView = (ImageView) personalLayout
				.findViewById(R.id.img_head);
		_userHeadImageView.setVisibility(View.GONE);
		_userHeightTextView = (TextView) personalLayout
				.findViewById(R.id.sugar_info_height);
		_userWeightTextView = (TextView) personalLayout
				.findViewById(R.id.sugar_info_weight);
		_userBMITextView = (TextView) personalLayout
				.findViewById(R.id.sugar_info_bmi);
		_userHBA1CTextView = (TextView) personalLayout
				.findViewById(R.id.sugar_info_hba1c);
		
		_chart_img = (ImageView) view.findViewById(R.id.chart_img);
		_chart_layout = (FrameLayout) view.findViewById(R.id.webViewLayout);
		_chart_layout.setOnClickListener(this);
		_webView = (WebView) view.findViewById(R.id.webView);
		_webView.setBackgroundColor(getResources().getColor(
				R.color.default_titlebar));
		_webView.setVisibility(View.INVISIBLE);
		// Chart height keeps a 510:1080 ratio to screen width, e.g. 1080px wide gives 510px and
		// 720px gives 340px; the WebView and its frame get the same value.
		int hh = MyUtils.getScreenWidth(getActivity()) * 510 / 1080;
		((FrameLayout.LayoutParams) _webView.getLayoutParams()).height=hh;
		_chart_layout.getLayoutParams().height = hh;
		_progressBarImageView = (ImageView) view
				.findViewById(R.id.progressBarImageView);
		_chartTextView = (TextView) view.findViewById(R.id.textView);
		// The status text stays hidden while loading and is shown only by loadChartFailed.
		_chartTextView.setText("加载中...");
		_chartTextView.setVisibility(View.INVISIBLE);
		_chartTextView.setTextColor(Color.WHITE);

		setListener();
	}

	/**
	 * Removes one trailing comma. loadChart omits the comma after the entry for index 0, so one is
	 * left only when that last entry is skipped, e.g. "[a],[b]," becomes "[a],[b]". Null or empty
	 * input gives "".
	 */
	private String formatString(StringBuffer sf) {
		if (sf == null || sf.length() == 0) {
			return "";
		}
		String tmp = sf.toString();
		if (tmp.endsWith(","))
			return tmp.substring(0, tmp.length() - 1);
		return tmp;
	}

	/**
	 * Draws the last six characters (the "mmol/L" unit in showSugarStaictics) at 11dip and the
	 * rest at 16dip. msg must be at least six characters long or the span range is negative and
	 * setSpan throws.
	 */
	private Spannable formatText(String msg) {
		Spannable sp = new SpannableString(msg);
		sp.setSpan(new AbsoluteSizeSpan(16, true), 0, msg.length() - 6,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new AbsoluteSizeSpan(11, true), msg.length() - 6,
				msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}

	private <T> T formatValue(T rawValue) {
		if (rawValue instanceof Float) {
			return rawValue == null ? (T) (Float) 0f : rawValue;
		} else {
			if (rawValue instanceof Integer) {
				return rawValue == null ? (T) (Integer) 0 : rawValue;
			}
		}
		return rawValue;
	}

	/**
	 * Linear search returning the first bean whose date equals the given MM/dd, or -1; date must
	 * be non-null. loadChart keeps one bean per date, so the first match is the only one.
	 */
	private int getIndexByDate(String date) {
		int index = -1;
		for (int i = 0; i < _dataList.size(); i++) {
			if (date.equals(_dataList.get(i).getDate())) {
				index = i;
				break;
			}
		}
		return index;
	}


	/**
	 * 血糖统计
	 */

	private void getSugarStatictics() {
		// Requests statistics for the current startDate..endDate window and fills the three
		// counters from the "data" parcelable on success, or shows the error as a toast. It runs
		// when the view is created and on a chart retry, not after a calendar pick.
		GetSugarStaticticsTask gsst = new GetSugarStaticticsTask(startDate,
				endDate);
		gsst.setTaskCallBack(new TaskPostCallBack<DDResult>() {

			@Override
			public void taskFinish(DDResult result) {
				if (result.getError() == RetError.NONE) {
					Bundle bundle = result.getBundle();
					SugarStatisticsBean ssb = bundle.getParcelable("data");
					showSugarStaictics(ssb);
				} else {
					ToastUtil.showToast(result.getErrorMessage());
				}

			}
		});
		gsst.executeParallel("");
	}

	/**
	 * 查询最大值，最小值
	 */

	private void getUpLowValue() {

		GetSugarBoundTask gsbt = new GetSugarBoundTask();
		gsbt.setTaskCallBack(new TaskPostCallBack<DDResult>() {


			@Override
			public void taskFinish(DDResult result) {
				if (result.getError() == RetError.NONE) {

				}
			}
		});
		gsbt.executeParallel("");
	}
	
	/**
	 * Builds the "more" record entries from the three parallel arrays, then sets MODULE and the
	 * default window: endDate is dateAddFrom(1, today) and startDate is dateAddFrom(-7, endDate),
	 * all in the MODULE pattern.
	 */
	private void initData() {
		Resources sources = getResources();
		for (int i = 0; i < more_colorRes.length; i++) {
			PicTextBean pb = new PicTextBean();
			pb.setText(sources.getString(more_textRes[i]));
			pb.setTextColor(sources.getColor(more_colorRes[i]));
			pb.setImgResId(more_imgRes[i]);
			record_list.add(pb);
		}

		MODULE = sources.getString(R.string.time_format_10);
		today = TimeUtil.getInstance().getStandardDate(MODULE);
		endDate = TimeUtil.getInstance().dateAddFrom(1, today, MODULE,
				5);
		startDate = TimeUtil.getInstance().dateAddFrom(-7, endDate, MODULE,
				5);
	}

	/**
	 * JavaScript is enabled because the chart page is scripted; caching is off so each load uses
	 * the freshly substituted HTML.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(View view) {
		_webView.getSettings().setJavaScriptEnabled(true);
		_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		_webView.setWebChromeClient(new WebChromeClient());
		_webView.setEnabled(false);
		_webView.setClickable(false);
		_webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Links are loaded inside this same WebView and returning true stops the system
				// from handling the URL.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(android.webkit.WebView view, String url) {
				// This is the only point on the success path that reveals the chart and stops the
				// spinner that startGetChartData started.
				_webView.setVisibility(View.VISIBLE);
				showChartLoading(false);
			}
		});
	}

	/**
	 * Shared by the three calendar listeners: set true only when a day not after today is picked,
	 * so the dismiss listener knows not to post its reset-to-today message.
	 */
	private boolean _isClick = false;

	/**
	 * 加载图表
	 * 
	 * @param before 餐前值数据
	 * @param after 餐后值数据
	 */
	private void loadChart(String before, String after) {
		// Falls back to the application context when the fragment has no activity, since this runs
		// from a task callback that can finish after the fragment is detached; the assets are read
		// through the application too, as getResources() throws once detached.
		int h = MyUtils.getScreenWidth(getActivity() == null ? MyApplication
				.getInstance().getApplicationContext() : getActivity());
		// The asset's placeholders get the screen width in pixels and the WebView's current
		// height, which View.getHeight reports as 0 before layout; before and after are inserted
		// as raw JavaScript array content, so they must stay valid array syntax.
		String html = FileUtils.getFromAssets(MyApplication.getInstance().getResources(),
				"home_chart.html").replace("{$AndroidContainerWidth}", "" + h)
				.replace("{$AndroidContainerHeight}", "" + _webView.getHeight())
				.replace("{$before}", before)
				.replace("{$after}", after);
		MyUtils.showLog("数据替换完毕  准备加载   html == " + html);
		_webView.loadDataWithBaseURL("file:///android_asset/", html,
				"text/html", "utf-8", "");
	}

	/**
	 * Two passes. The first groups readings by MM/dd into _dataList and records each day once in
	 * categoryList in order of first appearance. The second walks categoryList backwards and
	 * writes "['day',max]" and "['day',min]" entries joined by commas. For days A then B it yields
	 * "['B',x],['A',y]", and a zero value is written as null so the chart leaves a gap.
	 */
	private void loadChart(List<SugarValueBean> data) {

		if (_dataList == null) {
			_dataList = new ArrayList<SugarBean>();
		}
		if (_dataList.size() > 0) {
			_dataList.clear();
		}
		List<String> categoryList = new ArrayList<String>();

		for (int i = 0; i < data.size(); i++) {
			SugarValueBean vb = data.get(i);
			// The reading time is parsed with the time_format_19 pattern and reduced to MM/dd,
			// which is the only grouping key.
			String slot = TimeUtil.getInstance().changeDateFormat(vb.getTime(),
					MyApplication.getInstance().getString(R.string.time_format_19), "MM/dd");
			SugarBean sb = null;
			int index = getIndexByDate(slot);
			if (!categoryList.contains(slot)) {
				categoryList.add(slot);
			}
			if (index >= 0) {
				sb = _dataList.get(index);
			}
			if (sb == null) {
				sb = new SugarBean();
				sb.setDate(slot);
			}

			// A missing type is written back as 0 on the input bean, so it counts as the first
			// slot; types outside 0..7 match no case but the day's bean is still stored.
			if (vb.getType() == null) {
				vb.setType(0);
			}
			switch (vb.getType()) {
			case 0:
				sb.setBeforeBreakfast(vb);
				break;
			case 1:
				sb.setAfterBreakfast(vb);
				break;
			case 2:
				sb.setBeforeLunch(vb);
				break;
			case 3:
				sb.setAfterLunch(vb);
				break;
			case 4:
				sb.setBeforeDinner(vb);
				break;
			case 5:
				sb.setAfterDinner(vb);
				break;
			case 6:
				sb.setSleepRecord(vb);
				break;
			case 7:
				sb.setMidNight(vb);
				break;
			}
			// A new day's bean is appended; an existing one is set back at its index so the list
			// keeps one entry per day.
			if (index == -1) {
				_dataList.add(sb);
			} else {
				_dataList.set(index, sb);
			}
		}

		StringBuffer maxsb = new StringBuffer();
		StringBuffer minsb = new StringBuffer();
		for (int i = categoryList.size() - 1; i >= 0; i--) {
			int index = getIndexByDate(categoryList.get(i));
			// Defaults of 0 are used when a day has no bean; since every day in categoryList was
			// added in the first pass, index is found here.
			float max = 0f, min = 0f;
			if (index >= 0) {
				SugarBean sb = _dataList.get(index);
				max = sb.getMaxValue();
				min = sb.getMinValue();
			}
			// Only non-negative values produce an entry; a skipped index-0 entry leaves the
			// trailing comma that formatString strips.
			if (max >= 0) {
				maxsb.append("[");
				maxsb.append("'" + categoryList.get(i) + "'");
				maxsb.append(",");
				maxsb.append(max == 0f ? "null" : max);
				maxsb.append("]");
				if (i > 0)
					maxsb.append(",");
			}
			if (min >= 0) {
				minsb.append("[");
				minsb.append("'" + categoryList.get(i) + "'");
				minsb.append(",");
				minsb.append(min == 0f ? "null" : min);
				minsb.append("]");
				if (i > 0)
					minsb.append(",");
			}
		}
		MyUtils.showLog(" 格式化  餐前值  " + minsb.toString() + " 餐后值  "
				+ maxsb.toString());
		// The minimum series fills the {$before} placeholder and the maximum series fills
		// {$after}.
		loadChart(formatString(minsb), formatString(maxsb));
	}

	/**
	 * type 1 means the request succeeded with no readings, so a tap opens SugarDetailActivity;
	 * type 2 means the request failed, so a tap retries. onClick reads only _chart_layout's tag.
	 * The WebView stays invisible because startGetChartData already hid it.
	 */
	private void loadChartFailed(String msg, int type) {
		_chartTextView.setText(msg);
		_chartTextView.setVisibility(View.VISIBLE);
		_chartTextView.setTag(type);
		_chart_layout.setTag(type);
		_chart_img.setTag(type);
		showChartLoading(false);
	}

	/**
	 * Status 0 opens the first info step, 1 shows an under-review toast, 10 opens the order list
	 * (type 1) or the prescription list (other types), and 20 shows the rejection reason with an
	 * option to resubmit; any other status does nothing.
	 */
	private void on_btn_tsl(final int type) {
		// type=1 订单，其他为处方

		final int status = MyProfile.tsl_getAuthStatus();

		if (status == 0) {
			Intent intent = new Intent(getActivity(),
					TSLUserInfoStep1Activity.class);
			getActivity().startActivity(intent);

		} else if (status == 1) {
			ToastUtil.showToast("您的信息正在审核中，请耐心等待！");

		} else if (status == 10) {
			if(type == 1){
				Intent intent = new Intent(getActivity(),
						TSLOrderListActivity.class);
				getActivity().startActivity(intent);
			}else{
				Intent intent = new Intent(getActivity(),
						TSLPrescriptionListActivity.class);
				getActivity().startActivity(intent);
			}

		} else if (status == 20) {
			String msg = MyProfile.tsl_getAuthMessage();
			// The stored rejection reason is placed between blank lines in the dialog text;
			// confirming opens the first info step again.
			msg = String.format(Locale.CHINESE,
					"您的信息审核未通过，原因如下：\n\n%s\n\n请修改后重新提交!", msg);
			DialogUtil
					.confirmDialog(getActivity(), msg, "确定", "取消",
							new DialogUtil.ConfirmDialog() {

								@Override
								public void onOKClick(Bundle data) {
									Intent intent = new Intent(getActivity(),
											TSLUserInfoStep1Activity.class);
									getActivity().startActivity(intent);

								}

								@Override
								public void onCancleClick() {

								}
							}).show();
		}

	}

	/**
	 * Every view here dispatches to this fragment's onClick; it runs at the end of findView, after
	 * all these fields are bound.
	 */
	private void setListener() {
		_chart_img.setOnClickListener(this);
		_sugar_statictics_layout.setOnClickListener(this);
		personalLayout.setOnClickListener(this);
		layout_report.setOnClickListener(this);
		layout_diet.setOnClickListener(this);
		layout_sport.setOnClickListener(this);
		layout_medical.setOnClickListener(this);
		layout_knowledge.setOnClickListener(this);
		layout_more.setOnClickListener(this);
	}

	/**
	 * The progress image's background must be an AnimationDrawable or the cast throws; it starts
	 * before the image is shown and stops after it is hidden.
	 */
	private void showChartLoading(boolean isLoading) {
		AnimationDrawable mAnimationDrawable = (AnimationDrawable) _progressBarImageView
				.getBackground();
		if (isLoading) {
			mAnimationDrawable.start();
			_progressBarImageView.setVisibility(View.VISIBLE);
		} else {
			_progressBarImageView.setVisibility(View.INVISIBLE);
			mAnimationDrawable.stop();
		}
	}

	/**
	 * Each counter reads like "label N times / label V mmol/L". For a low count of 3 and a lowest
	 * value of 3.9 the text is "偏低 3 次\n最低 3.9mmol/L", and formatText then shrinks the trailing
	 * six-character unit. ssb must be non-null.
	 */
	private void showSugarStaictics(SugarStatisticsBean ssb) {
		_tv_sugar_low
				.setText(formatText(String.format(
						"偏低 %1d 次\n最低 %2.1fmmol/L",
						(Integer) formatValue(ssb.getLowCounts()),
						(Float) formatValue(ssb.getLowestValue()))));
		_tv_sugar_normal
				.setText(formatText(String.format(
						"正常 %1d 次\n平均 %2.1fmmol/L",
						(Integer) formatValue(ssb.getNormalCounts()),
						(Float) formatValue(ssb.getAvgValue()))));
		_tv_sugar_high
				.setText(formatText(String.format(
						"偏高 %1d 次\n最高 %2.1fmmol/L",
						(Integer) formatValue(ssb.getHighCounts()),
						(Float) formatValue(ssb.getHighestValue()))));
	}



	/**
	 * Hides the old chart and status text, starts the spinner and queries readings for the current
	 * window. A successful, non-empty list goes to loadChart; a successful but empty result fails
	 * with tag 1 and the server message; an error shows a toast and fails with tag 2 and the retry
	 * text. It is called on view creation, on a flagged resume, when the page becomes visible,
	 * after a calendar pick and on retry.
	 */
	private void startGetChartData() {
		_webView.setVisibility(View.INVISIBLE);
		_chartTextView.setVisibility(View.INVISIBLE);
		showChartLoading(true);
		BloodSugarTask bst = new BloodSugarTask(startDate, endDate, 1,
				0);
		bst.setTaskCallBack(new TaskPostCallBack<DDResult>() {

			@Override
			public void taskFinish(DDResult result) {

				if (result.getError() == RetError.NONE) {
					Bundle bundle = result.getBundle();
					List<SugarValueBean> data = bundle
							.getParcelableArrayList("list");
					if (data != null && data.size() > 0) {
						loadChart(data);
					} else {
						loadChartFailed(result.getErrorMessage(), 1);
					}
				} else {
					ToastUtil.showToast(result.getErrorMessage());
					loadChartFailed(loading_error, 2);
				}
			}
		});
		bst.executeParallel("");
	}

	/**
	 * Does nothing when no user is logged in. Height shows as "%dcm" and weight as whole
	 * kilograms, e.g. 65.4 becomes "65kg"; either shows "--" when not positive. BMI is always
	 * formatted with one decimal from DataModule.getBMI, and the protein field is shown as a
	 * percentage, e.g. 6.5 becomes "6.5%".
	 */
	private void updateUserInfo() {
		PatientBean patientBean = DataModule.getInstance().getLoginedUserInfo();
		if (patientBean != null) {
			if (1 == patientBean.getSex()) {
			}
			String text = patientBean.getHeight() > 0 ? String.format(
					Locale.CHINESE, "%dcm", patientBean.getHeight()) : "--";
			_userHeightTextView.setText(text);
			text = patientBean.getWeight() > 0f ? String.format(Locale.CHINESE,
					"%.0fkg", patientBean.getWeight()) : "--";
			_userWeightTextView.setText(text);
			float bmi = DataModule.getBMI(patientBean.getHeight(),
					patientBean.getWeight());
			text = String.format(Locale.CHINESE, "%.1f", bmi);
			_userBMITextView.setText(text);
			text = patientBean.getProtein() > 0f ? String.format(Locale.CHINESE,
					"%.1f%%", patientBean.getProtein()) : "--";
			_userHBA1CTextView.setText(text);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_right:
			showCalendar(v, handler);
			break;

		case R.id.chart_img:
			// Before any failure the tag is null and counts as 1, so a tap opens the detail
			// screen.
			Integer type = (Integer) _chart_layout.getTag();
			if (type == null)
				type = 1;
			if (type == 1) {
				intent = new Intent(getActivity(), SugarDetailActivity.class);
				getActivity().startActivity(intent);
			} else if (type == 2) {
				// 重新获取数据
				getSugarStatictics();
				startGetChartData();
			}
			break;
		// Tapping the statistics page steps back to the profile page, and tapping the profile page
		// steps forward.
		case R.id.sugar_statistics_layout:
			currentPage--;
			_viewPager.setCurrentItem(currentPage,true);
			break;
		case R.id.sugar_item_knowledge:
			startActivity(new Intent(getActivity(), KnowledgeLibActivity.class));
			break;
		case R.id.sugar_item_diet:
			intent = new Intent();
			intent.setClass(getActivity(), DietActivity2.class);
			getActivity().startActivity(intent);
			break;
		case R.id.sugar_item_sport:
			startActivity(new Intent(getActivity(), SportActivity.class));
			break;
		case R.id.sugar_item_medical:
			startActivity(new Intent(getActivity(), MedicineActivity.class));
			break;
		case R.id.sugar_item_report:
			startActivity(new Intent(getActivity(), HealthReportActivity.class));
			break;
		case R.id.sugar_item_more:
			// In the TSL layout the popup hangs below the activity's personal-info layout;
			// otherwise it hangs below cut.
			if(_tj){
				RelativeLayout personal_layout = (RelativeLayout) getActivity().findViewById(R.id.sugar_personal_info_layout);
				showMore(personal_layout);
			}else{
				showMore(cut);
			}
			
			break;

		// All three add entry points open the add screen with the title's MM/dd day as the "date"
		// extra.
		case R.id.titlebar_right_layout:
		case R.id.center:
		case R.id.sugar_item_add:
			Intent intent1;
			intent1 = new Intent();
			intent1.setClass(getActivity(), AddBloodSugarNewActivity.class);
			intent1.putExtra("date", currentDate);
			getActivity().startActivity(intent1);
			break;
			
		case R.id.sugar_item_prescription:
			on_btn_tsl(0);
			break;
		case R.id.sugar_item_csi:
			on_btn_tsl(1);
			break;
		case R.id.sugar_personal_info_layout:
			currentPage++;
			_viewPager.setCurrentItem(currentPage,true);
			break;
		}
	}

	/**
	 * 显示默认日历
	 * 
	 * @param parent
	 * @param handler
	 */
	public void showCalendar(View parent, Handler handler) {

		// Shows a full-screen calendar popup whose outcome reaches the fragment only through
		// messages posted to the handler: a picked day (click true), a month change (click false)
		// or a dismissal without a pick (today, click false).
		View view = View.inflate(getActivity(), R.layout.layout_calendar, null);
		view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));

		/** 设置弹出窗体可点击 */
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);

		TextView tv = (TextView) view.findViewById(R.id.calendar_tips);
		tv.setText("点击选择今天以前任意一天（默认今天），查看当天之前7天以内的血糖曲线。");

		// A focusable popup with a background drawable and outside touch enabled closes on outside
		// taps; the key listener below also closes it on Back.
		final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		/** 设置窗体为透明效果 */
		popupWindow.setBackgroundDrawable(new PaintDrawable());
		/** 设置窗体可点击 */
		popupWindow.setOutsideTouchable(true);
		/** 设置窗体可获取焦点 */
		popupWindow.setFocusable(true);
		/** 设置窗体显示位置 */
		popupWindow.showAsDropDown(parent, 0, 10);
		/** 刷新状态 */
		popupWindow.update();
		/** 按返回键关闭窗体 */

		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popupWindow.dismiss();
					return true;
				}
				return false;
			}
		});

		final RecordCalendar calendar = (RecordCalendar) view
				.findViewById(R.id.popupwindow_calendar);
		// Captured once when the popup opens and used to stop forward month navigation past the
		// current month.
		final int currentMonth = TimeUtil.getInstance().getCurrentMonth();
		calendar.setOnCalendarClickListener(new RecordCalendar.OnCalendarClickListener() {

			@Override
			public void onCalendarClick(int row, int col, String dateFormat) {
				MyUtils.showLog("", "点击选择 " + dateFormat);
				// dateFormat is split on "-" into year, month and day. A year equal to the current
				// year minus 1900 is shifted up by 1900 so both forms compare as the same year.
				String[] date = dateFormat.split("-");
				int year = Integer.valueOf(date[0]);
				if (year == TimeUtil.getInstance().getCurrentYear() - 1900)
					year += 1900;
				int month = Integer.valueOf(date[1]);
				int currDay = Integer.valueOf(date[2]);
				// A difference of 1 or -11 marks a tap on a cell from the adjacent month, the -11
				// covering the December/January wrap; e.g. with the calendar on January, tapping
				// December gives 1 - 12 = -11 and the calendar moves back.
				if (calendar.getCalendarMonth() - month == 1
						|| calendar.getCalendarMonth() - month == -11) {
					// 跳到上一月
					calendar.lastMonth();
				} else if (month - calendar.getCalendarMonth() == 1
						|| month - calendar.getCalendarMonth() == -11) {
					// 跳到下一月
					if (month <= currentMonth)// 如果当前月份小于等于当前日期(如果跨年那么月份必然大于当前月份，所以由此决定需不需要自动选择下月)
						calendar.nextMonth();

				} else {
					// Only days not after today are accepted. _isClick is set before dismiss so
					// the dismiss listener does not post its reset, and the message carries click
					// true so the handler refetches the chart.
					if (!TimeUtil.getInstance().afterToday(year, month, currDay,
							0, 0, null)) {
						_isClick = true;
						calendar.removeAllBgColor();
						calendar.setCalendarDayBgColor(dateFormat,
								R.drawable.calendar_date_focused);
						Bundle bundle = new Bundle();
						bundle.putInt("year", year);
						bundle.putInt("month", month);
						bundle.putInt("date", currDay);
						bundle.putBoolean("click", _isClick);
						Message msg = handler.obtainMessage();
						msg.setData(bundle);
						msg.sendToTarget();
						popupWindow.dismiss();
						return;
					}
				}
			}
		});

		calendar.setOnCalendarDateChangedListener(new RecordCalendar.OnCalendarDateChangedListener() {

			@Override
			public void onCalendarDateChanged(int year, int month) {
				// Paging months clears _isClick and posts the new year and month with today's day
				// number and click false, so the handler only retitles.
				_isClick = false;
				Bundle bundle = new Bundle();
				bundle.putInt("year", year);
				bundle.putInt("month", month);
				bundle.putInt("date",
						TimeUtil.getInstance().getCurrentDay());
				bundle.putBoolean("click", _isClick);
				Message msg = handler.obtainMessage();
				msg.setData(bundle);
				msg.sendToTarget();

			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// When closed without a pick, today's date is posted with click false, so the
				// title returns to today while the chart window is left as it was.
				if (!_isClick) {
					Bundle bundle = new Bundle();
					bundle.putInt("year", TimeUtil.getInstance().getCurrentYear());
					bundle.putInt("month", TimeUtil.getInstance()
							.getCurrentMonth());
					bundle.putInt("date",
							TimeUtil.getInstance().getCurrentDay());
					bundle.putBoolean("click", _isClick);
					Message msg = handler.obtainMessage();
					msg.setData(bundle);
					msg.sendToTarget();
				}

			}
		});

	}

	/**
	 * 显示更多记录项
	 * @param parent
	 */
	public void showMore(View parent){
		// The popup takes _tableLayout's current width and height, which are 0 if it has not been
		// laid out, and hangs directly below parent.
		View view = View.inflate(getActivity(), R.layout.layout_sugar_more, null);
		view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));

		view.setFocusable(true);
		view.setFocusableInTouchMode(true);

		int tv_width = _tableLayout.getWidth();
		int tv_height = _tableLayout.getHeight();
		
		final PopupWindow popupWindow = new PopupWindow(view, tv_width,tv_height);

		popupWindow.setBackgroundDrawable(new PaintDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(parent, 0, 0);
		popupWindow.update();

		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popupWindow.dismiss();
					return true;
				}
				return false;
			}
		});
		
		// Each item opens its screen and then dismisses the popup; cancel only dismisses.
		class ClickListener implements View.OnClickListener{
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.sugar_more_item_box:
					Intent intent1 = new Intent();
					intent1.setClass(getActivity(), MyBoxActivity.class);
					startActivity(intent1);
					popupWindow.dismiss();
					break;
				case R.id.sugar_more_item_hba1c:
					Intent intent = new Intent();
					intent.setClass(getActivity(), Hba1cActivity.class);
					startActivity(intent);
					popupWindow.dismiss();
					break;
					
				case R.id.sugar_more_item_bloodpressure:
					Intent intent2 = new Intent();
					intent2.setClass(getActivity(), BloodPressureActivity.class);
					startActivity(intent2);
					popupWindow.dismiss();
					break;
					
				case R.id.sugar_more_item_medical:
					Intent intent3 = new Intent();
					intent3.setClass(getActivity(), DiseaseRecordActivity.class);
					startActivity(intent3);
					popupWindow.dismiss();
					break;
					
				// The lab-sheet and prescription items open the same HydCfyzActivity and differ
				// only by the "type" extra, 1 or 2.
				case R.id.sugar_more_item_labsheet:
					Intent intent4 = new Intent();
					intent4.putExtra("type", 1);
					intent4.setClass(getActivity(), HydCfyzActivity.class);
					startActivity(intent4);
					popupWindow.dismiss();
					break;

				case R.id.sugar_more_item_rx:
					Intent intent5 = new Intent();
					intent5.putExtra("type", 2);
					intent5.setClass(getActivity(), HydCfyzActivity.class);
					startActivity(intent5);
					popupWindow.dismiss();
					break;
				case R.id.sugar_more_item_weight:
					Intent intent6 = new Intent();
					intent6.setClass(getActivity(), HWActivity.class);
					startActivity(intent6);
					popupWindow.dismiss();
					break;
				case R.id.sugar_more_item_discomfort:
					Intent intent7 = new Intent();
					intent7.setClass(getActivity(), DiscomfirtActivity.class);
					startActivity(intent7);
					popupWindow.dismiss();
					break;
					
				case R.id.sugar_more_tv_cancel:
					popupWindow.dismiss();
					break;
				}
			}
		}
		ClickListener c = new ClickListener();
		
		
		LinearLayout box = (LinearLayout) view.findViewById(R.id.sugar_more_item_box);
		LinearLayout hba1c = (LinearLayout) view.findViewById(R.id.sugar_more_item_hba1c);
		LinearLayout bp = (LinearLayout) view.findViewById(R.id.sugar_more_item_bloodpressure);
		LinearLayout medical = (LinearLayout) view.findViewById(R.id.sugar_more_item_medical);
		LinearLayout labsheet = (LinearLayout) view.findViewById(R.id.sugar_more_item_labsheet);
		LinearLayout rx = (LinearLayout) view.findViewById(R.id.sugar_more_item_rx);
		LinearLayout weight = (LinearLayout) view.findViewById(R.id.sugar_more_item_weight);
		LinearLayout discomfort = (LinearLayout) view.findViewById(R.id.sugar_more_item_discomfort);
		TextView cancel = (TextView) view.findViewById(R.id.sugar_more_tv_cancel);
		
		box.setOnClickListener(c);
		hba1c.setOnClickListener(c);
		bp.setOnClickListener(c);
		medical.setOnClickListener(c);
		labsheet.setOnClickListener(c);
		rx.setOnClickListener(c);
		weight.setOnClickListener(c);
		discomfort.setOnClickListener(c);
		cancel.setOnClickListener(c);
		
		
	}

	/**
	 * initData runs here, before the view exists, so MODULE and the default window are ready
	 * before findView, the first tasks and any handler message; the chosen layout is inflated with
	 * no parent.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		initData();
		int tj = MyProfile.tsl_getIsAllowUser();
		if(tj != 0){
			_tj = true;
		}else {
			_tj = false;
		}
		
		return _tj ? inflater.inflate(R.layout.fragment_tj_home, null) : inflater.inflate(R.layout.fragment_home, null);
	}

	/**
	 * onPageEnd here pairs with the onPageStart in onResume for the analytics page timing.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MyUtils.showLog("BloodSugarFragment onPause ");
		MobclickAgent.onPageEnd("BloodSugarFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("BloodSugarFragment");
		// Profile figures refresh on every resume, but the chart is refetched only when DataModule
		// flags new sugar data, and the flag is cleared once the request starts.
		updateUserInfo();
		if (DataModule.getInstance().isUpdateSugar()) {
			startGetChartData();
			DataModule.getInstance().setUpdateSugar(false);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// findView must come first because initWebView and the three tasks use the fields it
		// binds.
		findView(view);
		initWebView(view);
		startGetChartData();
		getSugarStatictics();
		getUpLowValue();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Refreshes the profile figures and the chart every time this page becomes visible. Before
		// the view exists there is nothing to refresh; onViewCreated and onResume load them then.
		if (isVisibleToUser && getView() != null) {
			MyUtils.showLog("", "重见天日  " + System.currentTimeMillis());
			updateUserInfo();
			startGetChartData();
		}
	}

	
	/**
	 * Serves the prebuilt Views in _viewList: instantiateItem adds the page View to the container
	 * and returns that same View as its key, isViewFromObject compares by identity, and
	 * destroyItem removes it so it can be added again later.
	 */
	class MyAdapter extends PagerAdapter{
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return _viewList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(_viewList.get(position));

			return _viewList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
	}
}
