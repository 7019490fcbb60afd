/*
 * Shows one period's blood sugar detail: a chart made by filling an HTML asset template and
 * loading it into a WebView, a table of readings, low/normal/high counts, and the user's set sugar
 * range. One detail request, tagged with code 1012035, feeds everything. Its success callback
 * rebuilds the shared dataList for the table adapter, loads the chart and fills the statistics,
 * while any failure goes through loadChartFailed. setPeriod must be called before that request
 * runs. A tag of 1 or 2 on chart_layout decides whether a chart tap opens the full line chart or
 * sends the request again.
 */
package com.fenrobex.user.module.plus.fragment;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.fragment.LazyLoadBaseFragment;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.view.ScrollListView;
import com.fenrobex.user.module.plus.api.bean.DailySugarRecordBean;
import com.fenrobex.user.module.plus.api.request.SugarDetailRequestBean;
import com.fenrobex.user.module.plus.api.response.SugarDetailResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.activity.SetSugarBoundActivity;
import com.fenrobex.user.module.sugar.activity.SugarLineChartActivity;
import com.fenrobex.user.module.sugar.adapter.SugarTableListAdapter;
import com.fenrobex.user.module.sugar.api.bean.SugarBean;
import com.fenrobex.user.module.sugar.api.bean.SugarChartBeanV4;
import com.fenrobex.user.module.sugar.api.bean.SugarStatisticsBean;
import com.fenrobex.user.module.sugar.api.bean.SugarUpdateEvent;
import com.fenrobex.user.module.sugar.api.request.GetSugarStaticsRequestBean;
import com.fenrobex.user.module.sugar.api.request.SugarValueListRequestBean;
import com.fenrobex.user.module.sugar.api.response.GetSugarStaticsResponseBean;
import com.fenrobex.user.module.sugar.api.response.SugarValueListResponseBean;
import com.fenrobex.user.module.sugar.util.SugarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SugarDetailFragment extends LazyLoadBaseFragment {
	/**
	 * Sent with every request and passed to the line-chart screen; stays 0 unless setPeriod is
	 * called.
	 */
	private int period;
	/**
	 * Chart size in pixels, computed in initChart, with the height kept at a 1080:600 ratio of the
	 * width.
	 */
	private int screenWidth, wvHeight;

	private View convertView;
	private FrameLayout chart_layout;
	private WebView webView;
	private TextView chartTextView;
	private Button btn_fullsc;
	private TextView tv_sugar_bound, tv_sugar_low, tv_sugar_normal, tv_sugar_high;
	private ImageView chart_img;
	private ImageView progressBarImageView;

	private ScrollListView listView;
	private SugarTableListAdapter adapter;
	/**
	 * Backing list for the table adapter; cleared and refilled in place on each result, and
	 * emptied whenever the chart fails.
	 */
	private List<SugarBean> dataList = new ArrayList<SugarBean>();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		convertView = inflater.inflate(R.layout.fragment_sugar_detail, null);
		// Guarded so that a second onCreateView on the same instance does not register twice,
		// since EventBus throws on a duplicate register.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Order matters: initView looks up the views that setListener attaches listeners to.
		initTitle();
		initView();
		initData();
		setListener();
		return convertView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Read again on every resume, so a range edited in SetSugarBoundActivity shows on return.
		showSugarBound();
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		// Runs first because it finds chart_layout, chart_img and webView, which initWebView and
		// setListener use later.
		initChart();
		btn_fullsc = (Button) convertView.findViewById(R.id.sugardetail_btn_fullsc);
		tv_sugar_bound = (TextView) convertView.findViewById(R.id.sugardetail_tv_bound);
		tv_sugar_low = (TextView) convertView.findViewById(R.id.sugar_statistics_tv_low_num);
		tv_sugar_normal = (TextView) convertView.findViewById(R.id.sugar_statistics_tv_normal_num);
		tv_sugar_high = (TextView) convertView.findViewById(R.id.sugar_statistics_tv_high_num);


		listView = (ScrollListView) convertView.findViewById(R.id.listView);
		adapter = new SugarTableListAdapter(mActivity);
		adapter.setData(dataList);
		listView.setAdapter(adapter);

		initWebView();
	}

	private void initChart() {
		View layout = convertView.findViewById(R.id.layout_webviewchart);
		screenWidth = AppUtil.getScreenWidth(mActivity);
		// Integer math keeps a 1080:600 ratio: a 1080 px screen gives 600 and a 720 px screen
		// gives 400.
		wvHeight = screenWidth * 600 / 1080;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		layoutParams.height = wvHeight;
		layoutParams.width = screenWidth;
		layout.setLayoutParams(layoutParams);
		// View.findViewById checks the view itself first, so this returns the same layout found
		// above.
		RelativeLayout linearLayout = (RelativeLayout) layout.findViewById(R.id.layout_webviewchart);
		chart_img = (ImageView) linearLayout.findViewById(R.id.chart_img);
		chart_layout = (FrameLayout) linearLayout.findViewById(R.id.webViewLayout);
		webView = (WebView) linearLayout.findViewById(R.id.webView);
		// Stays hidden until onPageFinished shows it, so no blank page appears while the template
		// loads.
		webView.setVisibility(View.INVISIBLE);

		FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) webView.getLayoutParams();
		layoutParams1.height = wvHeight;
		webView.setLayoutParams(layoutParams1);
		ViewGroup.LayoutParams params = chart_layout.getLayoutParams();
		params.height = wvHeight;
		chart_layout.setLayoutParams(params);

		progressBarImageView = (ImageView) layout.findViewById(R.id.progressBarImageView);
		chartTextView = (TextView) layout.findViewById(R.id.textView);
		chartTextView.setText(mActivity.getString(R.string.basic_data_loading));
		chartTextView.setVisibility(View.INVISIBLE);
		chart_img.setOnClickListener(this);
	}

	@Override
	public void setListener() {
		chart_layout.setOnClickListener(this);
		chart_img.setOnClickListener(this);
		btn_fullsc.setOnClickListener(this);
		tv_sugar_bound.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.chart_layout:
			case R.id.chart_img:
			case R.id.sugardetail_btn_fullsc:
				// Every chart-related click reads the tag of chart_layout, whichever view was
				// tapped; a missing tag counts as 1.
				Integer tag = (Integer) chart_layout.getTag();
				if (tag == null)
					tag = 1;
				if (tag == 1) {
					// 加载图表，跳转折线图
					Bundle bundle = new Bundle();
					bundle.putInt("period", period);
					skip(SugarLineChartActivity.class, bundle, false);
				} else if (tag == 2) {
					// 重载(刷新)
					requestSugarDetail(true);
				}
				break;

			case R.id.sugardetail_tv_bound:
				skip(SetSugarBoundActivity.class, false);
				break;

			default:
				break;
		}
	}

	/**
	 * Must be called before the first request, because period goes to the server and to the
	 * line-chart screen.
	 */
	public void setPeriod(int period) {
		this.period = period;
	}

	// 显示设置的血糖值区间
	private void showSugarBound() {
		// Indexes 1 and 0 fill the lower-bound format and indexes 3 and 2 fill the upper one, in
		// that argument order.
		float[] bound = SugarUtil.getSugarBound();
		String lower = String.format(Locale.CHINESE, mActivity.getString(R.string.format_sugar_bound_before), bound[1], bound[0]);
		String upper = String.format(Locale.CHINESE, mActivity.getString(R.string.format_sugar_bound_after), bound[3], bound[2]);
		// 判断文字的长度是否会超过 tv 的可用宽度
		float textWidth = tv_sugar_bound.getPaint().measureText(lower + " " + upper);
		// Available width is taken as the screen width minus the left padding and the right
		// compound padding rather than the view's measured width, so it works before layout has
		// run.
		float textViewWidth = AppUtil.getScreenWidth(mActivity) - tv_sugar_bound.getPaddingLeft() - tv_sugar_bound.getCompoundPaddingRight();
		// When both bounds on one line would reach that width they go on two lines; otherwise a
		// space joins them.
		if (textWidth >= textViewWidth) {
			tv_sugar_bound.setText(lower + "\n" + upper);
		} else {
			tv_sugar_bound.setText(lower + " " + upper);
		}
	}

	private void requestSugarValueList(boolean isShowProgress) {
		// Clears the chart area and starts the spinner, then asks for the current patient's value
		// list under request code 101203.
		webView.setVisibility(View.INVISIBLE);
		chartTextView.setVisibility(View.INVISIBLE);
		showChartLoading(true);
		SugarValueListRequestBean sugarValueListRequestBean = new SugarValueListRequestBean(GlobeConfig.getPatientId(), period,1,3);
		RequestAPIUtil.requestAPIV4(this, mActivity, sugarValueListRequestBean, SugarValueListResponseBean.class, isShowProgress, Integer.valueOf(101203));
	}

	//     血糖详情接口
	private void requestSugarDetail(boolean isShowProgress) {

		// Resets the chart area first, so a retry shows only the spinner and not the old chart or
		// error text.
		webView.setVisibility(View.INVISIBLE);
		chartTextView.setVisibility(View.INVISIBLE);
		showChartLoading(true);

		SugarDetailRequestBean sugarDetailRequestBean = new SugarDetailRequestBean(period);
		// Callbacks find this response by matching 1012035 with endsWith.
		RequestAPIUtil.requestAPIV4(this, mActivity, sugarDetailRequestBean, SugarDetailResponseBean.class, isShowProgress, Integer.valueOf(1012035));
	}

	//     血糖统计接口
	private void getSugarStatictics() {
		// Statistics request for the current period, sent without a progress dialog under code
		// 1012031.
		GetSugarStaticsRequestBean sugarStaticsRequestBean = new GetSugarStaticsRequestBean(period,3);
		RequestAPIUtil.requestAPIV4(this, mActivity, sugarStaticsRequestBean, GetSugarStaticsResponseBean.class, false, Integer.valueOf(1012031));
	}
	@Override
	public <T> void onSuccessCallBack(T response, String requestCode) {
		super.onSuccessCallBack(response, requestCode);
		// requestCode is matched by suffix, so the string may carry a prefix before the numeric
		// code.
		if (requestCode.endsWith(String.valueOf(1012035))) {
			SugarDetailResponseBean sugarDetailResponseBean = (SugarDetailResponseBean) response;
			List<DailySugarRecordBean> recordList = sugarDetailResponseBean.getRecordList();
			// An empty record list counts as a chart failure of type 1, so a tap still opens the
			// full line chart instead of retrying.
			if (CheckUtil.isEmpty(recordList)) {
				loadChartFailed(sugarDetailResponseBean.getErrMsg(), 1);
			}else {
				if (dataList == null) {
					dataList = new ArrayList<>(recordList.size());
				}
				if (dataList.size() > 0)
					dataList.clear();
				// Each daily record becomes a SugarBean for the table, in the server's order.
				for (DailySugarRecordBean dailySugarRecordBean : recordList) {
					SugarBean sugarBean = new SugarBean().buildFromDailySugarRecord(dailySugarRecordBean);
					dataList.add(sugarBean);
				}
				adapter.notifyDataSetChanged();
				//加载图表
				SugarChartBeanV4 chart = sugarDetailResponseBean.getChart();
				if (null != chart){
					String dates = chart.getDates();
					String values = chart.getValues();
					String chartType = chart.getChartType();
					loadChart(dates, values, chartType);
				}else {
					// A missing chart also fails with type 1 after the table is filled, and
					// loadChartFailed then empties that table again.
					loadChartFailed(sugarDetailResponseBean.getErrMsg(), 1);
				}
			}
            //加载血糖统计值
			SugarStatisticsBean statistics = sugarDetailResponseBean.getStatistics();
			showSugarStaictics(statistics);


		}
	}

	@Override
	public void onFailureCallBack(String errorMsg, String requestCode) {
		super.onFailureCallBack(errorMsg, requestCode);
		if (requestCode.endsWith(String.valueOf(1012035))) {
			// A network or server failure uses type 2, so the next chart tap sends the detail
			// request again.
			loadChartFailed(errorMsg, 2);
		}
	}

	private void showSugarStaictics(SugarStatisticsBean sugarStatisticsBean) {
		tv_sugar_low.setText(formatText(String.format(mActivity.getString(R.string.format_sugar_statistics_low), sugarStatisticsBean.getLowCounts(), sugarStatisticsBean.getLowestValue())));
		tv_sugar_normal.setText(formatText(String.format(mActivity.getString(R.string.format_sugar_statistics_normal), sugarStatisticsBean.getNormalCounts(), sugarStatisticsBean.getAvgValue())));
		tv_sugar_high.setText(formatText(String.format(mActivity.getString(R.string.format_sugar_statistics_high), sugarStatisticsBean.getHighCounts(), sugarStatisticsBean.getHighestValue())));
	}

	/**
	 * The last six characters get 11 dp and everything before them 12 dp; sText must have at least
	 * six characters or the start index goes negative. A 10-character string gets 12 dp for
	 * indexes 0–3 and 11 dp for 4–9.
	 */
	public static Spannable formatText(String sText) {
		Spannable span = new SpannableString(sText);
		span.setSpan(new AbsoluteSizeSpan(12, true), 0, sText.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new AbsoluteSizeSpan(11, true), sText.length() - 6, sText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	private String changeTimeFomrat(String pDateString, String from, String to) {
		return TimeUtil.getInstance().changeDateFormat(pDateString, from, to);
	}

	private void loadChart(String xCategories, String values, String chartType) {
		// Without both dates and values there is nothing to plot, so this fails with type 2 and a
		// tap retries.
		if (CheckUtil.isEmpty(xCategories) || CheckUtil.isEmpty(values)) {
			loadChartFailed("加载失败...", 2);
			return;
		}

		btn_fullsc.setVisibility(View.VISIBLE);
		// Tag 1 makes the next chart tap open SugarLineChartActivity.
		chart_layout.setTag(1);
		int screenWidth = AppUtil.getScreenWidth(mActivity == null ? MyApplication.getInstance().getApplicationContext() : mActivity);
		Resources resources = mActivity.getResources();
		String fromAssets = FileUtil.getFromAssets(resources, "chart_sugar.html");
		// The default carries quotes because the value is pasted into the template as script text,
		// not as a bare word.
		if (CheckUtil.isEmpty(chartType)) {
			chartType = "'spline'";
		}
		// Plain text replacement of the template placeholders, so dates and values must already be
		// in the form the template expects.
		String html = fromAssets.replace("{$chartType}", chartType).replace("{$xCategories}", xCategories).replace("{$values}", values);
		MyUtil.showLog("com.fenrobex.user.module.plus.fragment.SugarDetailFragment.loadChart.[xCategories, values]" + " [xCategories = " + xCategories + ", values = " + values + ";" + "webView.getHeight()=" + webView.getHeight() + ";screenWidth=" + screenWidth);
		// With the assets base URL, relative references in the page resolve from the assets
		// folder.
		webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", "");
	}

	/**
	 * Scans dataList in order for the first record whose time equals pDateString exactly; returns
	 * -1 when none matches or the list is empty.
	 */
	private int getIndexByDate(String pDateString) {
		int count = dataList.size();
		for (int i = 0; i < count; i++) {
			if (TextUtils.equals(pDateString, dataList.get(i).getRecordTime()))
				return i;
		}
		return -1;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// The chart template needs script enabled to draw.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); /* 禁用缓存 */
		webView.setWebChromeClient(new WebChromeClient());
		// The chart WebView is disabled and set non-clickable, so it only displays.
		webView.setEnabled(false);
		webView.setClickable(false);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any navigation stays inside this WebView.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Shows the chart and stops the spinner once the page has loaded.
				webView.setVisibility(View.VISIBLE);
				showChartLoading(false);
			}
		});
	}

	private void loadChartFailed(String msg, int type) {
		// A failed chart also empties the table, so the table never shows data the chart does not.
		if (dataList == null) {
			dataList = new ArrayList<>();
		}
		if (dataList.size() > 0)
			dataList.clear();
		adapter.notifyDataSetChanged();

		chartTextView.setText(msg);
		chartTextView.setVisibility(View.VISIBLE);
		// Type 1 or 2 is stored on all three views, but onClick reads only chart_layout's tag.
		chartTextView.setTag(type);
		chart_layout.setTag(type);
		chart_img.setTag(type);
		btn_fullsc.setVisibility(View.INVISIBLE);
		showChartLoading(false);
	}

	private void showChartLoading(boolean isShow) {
		// The background of progressBarImageView must be an AnimationDrawable or this cast throws.
		AnimationDrawable anim = (AnimationDrawable) (progressBarImageView.getBackground());
		if (isShow) {
			anim.start();
			progressBarImageView.setVisibility(View.VISIBLE);
		} else {
			progressBarImageView.setVisibility(View.INVISIBLE);
			anim.stop();
		}
	}

	@Override
	public void fetchData() {
		// Shows the progress dialog; the event-driven refresh below does not.
		requestSugarDetail(true);
	}

	@Subscribe
	public void onMessageEvent(SugarUpdateEvent sugarUpdateEvent) {
		// Any SugarUpdateEvent reloads the detail quietly, without a progress dialog.
		requestSugarDetail(false);
		MyUtil.showLog("com.fenrobex.user.module.plus.fragment.SugarDetailFragment.onMessageEvent.[event]");
	}



}
