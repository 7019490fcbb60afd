/*
 * Shows blood sugar readings for a chosen date range as a chart drawn in a WebView from an HTML
 * asset, a per-day table, and low/normal/high statistics. onCreate binds the views, sets a default
 * range, then starts two background tasks: one fetches readings and one fetches statistics.
 * Readings are grouped by MM/dd into SugarBean rows in _dataList, a list shared with the table
 * adapter. Per-day maximum and minimum values are turned into array literals and substituted into
 * the HTML template. Tags on the chart views record the last load outcome, so a tap either opens
 * the full-screen chart or retries both requests.
 */
package com.fenrobex.user.activity.sugar;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.adapter.SugarTableListAdapter;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.task.BloodSugarTask;
import com.fenrobex.user.task.GetSugarStaticticsTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.view.ScrollListView;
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
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SugarDetailActivity extends BaseActivity implements OnClickCallBackListener {
	private TextView _tv_time_from;
	private TextView _tv_time_end;
	private WebView _webView;
	/**
	 * Label patterns whose single %s receives the start or end date.
	 */
	private String _timeStartFormat = "自%s";
	private String _timeEndFormat = "至%s";
	private Button _btn_fullsc;
	private TextView _tv_sugar_bound;
	private TextView _tv_sugar_low;
	private TextView _tv_sugar_normal;
	private TextView _tv_sugar_high;

	private SugarTableListAdapter _adapter;
	private List<SugarBean> _dataList = new ArrayList<SugarBean>();

	private ScrollListView _listView;
	private FrameLayout _chart_layout;
	private ImageView _chart_img;
	private TextView _chartTextView;
	private ImageView _progressBarImageView;
	private String _startTime;
	private String _endTime;
	/**
	 * Date pattern read from resources; every range comparison and dateAdd call uses it.
	 */
	private String TIMEMODULE;
	private Dialog _loadingDialog;

	/**
	 * Binds views and click listeners and must run before initData, which writes into the time and
	 * bound TextViews. The chart height is 510/1080 of the screen width, e.g. 1080 px wide gives
	 * 510 px and 720 px gives 340 px.
	 */
	private void findViewById() {
		Button leftBtn = getLeftButton();
		leftBtn.setText(getString(R.string.basic_back));
		leftBtn.setOnClickListener(this);
		setTitle("详细血糖");
		findViewById(R.id.time_layout_from).setOnClickListener(this);
		findViewById(R.id.time_layout_end).setOnClickListener(this);
		_tv_time_from = (TextView) findViewById(R.id.time_tv_from);
		_tv_time_end = (TextView) findViewById(R.id.time_tv_end);

		_chart_img = (ImageView) findViewById(R.id.chart_img);

		_chart_layout = (FrameLayout) findViewById(R.id.chart_layout);
		_webView = (WebView) findViewById(R.id.webView);

		_webView.setBackgroundColor(getResources().getColor(R.color.background_color));
		_webView.setVisibility(View.INVISIBLE);

		int width = MyUtils.getScreenWidth(this);

		int width2Height = 510 * width / 1080;

		FrameLayout.LayoutParams ll = ((FrameLayout.LayoutParams) _webView.getLayoutParams());
		ll.height = width2Height;

		_progressBarImageView = (ImageView) findViewById(R.id.progressBarImageView);
		_chartTextView = (TextView) findViewById(R.id.textView);
		_chartTextView.setText("加载中...");
		_chartTextView.setVisibility(TextView.INVISIBLE);
		_chartTextView.setTextColor(getResources().getColor(R.color.color_text_gray_dark));

		_btn_fullsc = (Button) findViewById(R.id.sugardetail_btn_fullsc);
		_chart_layout.setOnClickListener(this);
		_chart_img.setOnClickListener(this);
		_btn_fullsc.setOnClickListener(this);

		_tv_sugar_bound = (TextView) findViewById(R.id.sugardetail_tv_bound);
		_tv_sugar_bound.setOnClickListener(this);

		_tv_sugar_low = (TextView) findViewById(R.id.sugar_statistics_tv_low_num);
		_tv_sugar_normal = (TextView) findViewById(R.id.sugar_statistics_tv_normal_num);
		_tv_sugar_high = (TextView) findViewById(R.id.sugar_statistics_tv_high_num);

		_listView = (ScrollListView) findViewById(R.id.sugardetail_list);
		_adapter = new SugarTableListAdapter(this);
		_adapter.setData(_dataList);
		_listView.setAdapter(_adapter);
		initWebView();
	}

	/**
	 * Returns an empty string for a null or empty buffer; otherwise drops a single trailing comma,
	 * so "['03/01',7.5]," becomes "['03/01',7.5]".
	 */
	private String formatString(StringBuffer value) {
		String result = "";
		if (value != null && value.length() != 0) {
			result = value.toString();
			if (result.endsWith(",")) {
				result = result.substring(0, result.length() - 1);
			}
		}

		return result;
	}

	/**
	 * The last six characters (the "mmol/L" suffix in every caller) are set to 11 dp and
	 * everything before them to 16 dp. The input must therefore be at least six characters long.
	 */
	private Spannable formatText(String input) {
		Spannable span = new SpannableString(input);
		span.setSpan(new AbsoluteSizeSpan(16, true), 0, input.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的字体大小
		span.setSpan(new AbsoluteSizeSpan(11, true), input.length() - 6, input.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	private <T> T formatValue(T value) {
		if (value instanceof Float) {
			if (value == null) {
				value = (T) Float.valueOf("0.0");
			}
		} else if (value instanceof Integer) {
			if (value == null) {
				value = (T) Integer.valueOf("0");
			}
		}

		return value;
	}

	/**
	 * Shows a modal loading dialog and the chart spinner and hides the chart and message before
	 * starting the request. The callback dismisses the dialog, then draws the chart for a
	 * non-empty list, reports tag 1 for an empty list, or tag 2 for a request error.
	 */
	private void getBloodSugarRecord() {
		_loadingDialog = DialogUtil.createLoadingDialog(this);
		_loadingDialog.show();
		_webView.setVisibility(View.INVISIBLE);
		_chartTextView.setVisibility(TextView.INVISIBLE);

		showChartLoading(true);
		// 获取血糖历史信息
		BloodSugarTask task = new BloodSugarTask(_startTime, _endTime, 1, 0);
		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {

			@Override
			public void taskFinish(DDResult result) {

				if (result.getError() == RetError.NONE) {
					// Readings arrive as a parcelable list under the key "list" in the result
					// bundle.
					List<SugarValueBean> dataList = result.getBundle().getParcelableArrayList("list");

					if (_loadingDialog != null && _loadingDialog.isShowing()) {

						_loadingDialog.dismiss();
						_loadingDialog = null;

					}
					if (dataList != null && dataList.size() > 0) {
						loadChart(dataList);
					} else {
						loadChartFailed(result.getErrorMessage(), 1);
					}

				} else {

					if (_loadingDialog != null && _loadingDialog.isShowing()) {

						_loadingDialog.dismiss();
						_loadingDialog = null;

					}
					loadChartFailed(result.getErrorMessage(), 2);
				}

			}
		});
		task.executeParallel("");

	}

	/**
	 * Linear scan of _dataList for the row whose date equals the given MM/dd key; returns -1 when
	 * none matches. The date argument must not be null.
	 */
	private int getIndexByDate(String date) {
		int index = -1;
		for (int i = 0; i < _dataList.size(); i++) {
			String dateL = _dataList.get(i).getDate();
			if (date.equals(dateL)) {
				index = i;
				break;
			}
		}
		return index;

	}

	/**
	 * Runs independently of the readings request; on failure it only shows a toast, so the three
	 * counters keep their previous text.
	 */
	private void getSugarStatictics() {
		GetSugarStaticticsTask task = new GetSugarStaticticsTask(_startTime, _endTime);
		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {
			@Override
			public void taskFinish(DDResult result) {
				if (result.getError() == RetError.NONE) {
					SugarStatisticsBean data = result.getBundle().getParcelable("data");
					showSugarStaictics(data);

				} else {
					ToastUtil.showToast(result.getErrorMessage());
				}
			}
		});
		task.executeParallel("");
	}

	/**
	 * The label shows today, but _endTime is moved one step past it and _startTime is seven steps
	 * before _endTime, so the queried end lies just beyond the displayed end date.
	 */
	private void initData() {
		TIMEMODULE = getString(R.string.time_format_10);
		String currentTime = TimeUtil.getInstance().getStandardDate(TIMEMODULE);
		_endTime = TimeUtil.getInstance().dateAdd(1, currentTime, TIMEMODULE, 5);
		_startTime = TimeUtil.getInstance().dateAdd(-7, _endTime, TIMEMODULE, 5);

		_tv_time_from.setText(String.format(_timeStartFormat, _startTime));
		_tv_time_end.setText(String.format(_timeEndFormat, currentTime));

		showSugarBound();
	}

	/**
	 * JavaScript is enabled for the chart script, and the cache is off so each template load
	 * renders fresh data. The WebView is disabled and not clickable, leaving taps to the chart
	 * container's listener.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {

		_webView.getSettings().setJavaScriptEnabled(true);
		_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webview缓存
		_webView.setWebChromeClient(new WebChromeClient());
		_webView.setEnabled(false);
		_webView.setClickable(false);

		// Any navigation stays inside the same WebView. onPageFinished is where the chart becomes
		// visible again after getBloodSugarRecord hides it.
		_webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				_webView.setVisibility(View.VISIBLE);
				showChartLoading(false);
			}
		});

	}

	/**
	 * Fills the template placeholders with the screen width, the WebView's current height and the
	 * two series strings. The asset base URL lets the page resolve relative resources from assets.
	 */
	private void loadChart(String before, String after) {
		int width = MyUtils.getScreenWidth(this);
		String html = FileUtils.getFromAssets(getResources(), "sugardetail_chart.htm");
		html = html.replace("{$AndroidContainerWidth}", width + "");
		html = html.replace("{$AndroidContainerHeight}", _webView.getHeight() + "");
		html = html.replace("{$before}", before);
		html = html.replace("{$after}", after);
		MyUtils.showLog("替换完毕 准备加载  " + html);
		_webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", "");

	}

	/**
	 * Rebuilds the table rows and the chart series from one response. Example: two readings on the
	 * same day with types 0 and 1 fill the before-breakfast and after-breakfast slots of one row.
	 * A later reading of the same type on that day replaces the earlier one in that slot.
	 */
	private void loadChart(List<SugarValueBean> result) {
		// Clearing rather than replacing the list keeps the adapter bound to the same instance it
		// was given in findViewById.
		if (_dataList == null) {
			_dataList = new ArrayList<SugarBean>();

		}
		if (_dataList.size() > 0) {
			_dataList.clear();
		}
		List<String> dateList = new ArrayList<String>();
		for (int k = 0; k < result.size(); k++) {
			SugarValueBean bean = result.get(k);

			// Times are parsed with the 19-character pattern and reduced to "MM/dd", so rows group
			// only by month and day.
			String date = TimeUtil.getInstance().changeDateFormat(bean.getTime(), getString(R.string.time_format_19), "MM/dd");
			int index = getIndexByDate(date);

			// dateList keeps each date once, in the order it first appears in the response.
			if (!dateList.contains(date)) {

				dateList.add(date);
			}

			SugarBean temp = null;
			if (index >= 0) {
				temp = _dataList.get(index);
			}

			if (temp == null) {
				temp = new SugarBean();
				temp.setDate(date);

			}

			// A missing type is stored as 0 and counted as before breakfast. Types outside 0 to 7
			// still create the row but fill no slot.
			if (bean.getType() == null) {
				bean.setType(0);

			}

			switch (bean.getType()) {
			case 0:// 早餐前
				temp.setBeforeBreakfast(bean);
				break;
			case 1:// 早餐后
				temp.setAfterBreakfast(bean);

				break;
			case 2:// 午饭前
				temp.setBeforeLunch(bean);

				break;
			case 3:// 午饭后
				temp.setAfterLunch(bean);

				break;
			case 4:// 晚饭前
				temp.setBeforeDinner(bean);

				break;
			case 5:// 晚饭后
				temp.setAfterDinner(bean);

				break;
			case 6:// 睡前
				temp.setSleepRecord(bean);

				break;
			case 7:// 夜间
				temp.setMidNight(bean);

				break;
			}

			// -1 means the date had no row yet, so a new one is appended. Otherwise the row is
			// written back at its existing index.
			if (index == -1) {
				_dataList.add(temp);
			} else {
				_dataList.set(index, temp);
			}


		}

		// Walks dateList backwards, so each series lists dates in reverse of their response order.
		// Each entry is "['MM/dd',value]", and a zero value is written as null. Example: dates
		// ["03/02","03/01"], where 03/01 has max 7.5 and min 0, yield after "['03/01',7.5],..."
		// and before "['03/01',null],...".
		StringBuffer beforeBuffer = new StringBuffer();
		StringBuffer afterBuffer = new StringBuffer();
		int dateSize = dateList.size();

		for (int k = dateSize - 1; k >= 0; k--) {
			float beforeF = 0.0f;
			float afterF = 0.0f;
			int index = getIndexByDate(dateList.get(k));
			if (index >= 0) {
				SugarBean calender = _dataList.get(index);
				// The after-meal series takes the row's maximum and the before-meal series its
				// minimum, both computed by SugarBean.
				afterF = calender.getMaxValue(); // 餐后
				beforeF = calender.getMinValue(); // 餐前

			}

			// A negative value leaves that date out of the series.
			if (afterF >= 0.0f) {
				afterBuffer.append("[");
				afterBuffer.append("'" + dateList.get(k) + "'");
				afterBuffer.append(",");
				afterBuffer.append(afterF == 0 ? "null" : afterF);
				afterBuffer.append("]");
				if (k > 0) {
					afterBuffer.append(",");
				}
			}

			if (beforeF >= 0.0f) {
				beforeBuffer.append("[");
				beforeBuffer.append("'" + dateList.get(k) + "'");
				beforeBuffer.append(",");
				beforeBuffer.append(beforeF == 0 ? "null" : beforeF);
				beforeBuffer.append("]");
				if (k > 0) {
					beforeBuffer.append(",");
				}
			}

		}

		MyUtils.showLog(" 格式化  餐前值  " + beforeBuffer.toString() + " 餐后值  " + afterBuffer.toString());

		// Tag 1 makes the next tap on the chart open the full-screen chart.
		_btn_fullsc.setVisibility(View.VISIBLE);
		_chart_layout.setTag(1);
		_chart_img.setTag(1);
		loadChart(formatString(beforeBuffer), formatString(afterBuffer));
		_adapter.notifyDataSetChanged();
	}

	/**
	 * Shows the message and stores the tag read by onClick: 1 after an empty result, 2 after a
	 * request error. The WebView stays hidden because it was hidden when the request started.
	 */
	private void loadChartFailed(String text, int tag) {
		_chartTextView.setText(text);
		_chartTextView.setVisibility(TextView.VISIBLE);
		_chartTextView.setTag(tag);
		_chart_layout.setTag(tag);
		_chart_img.setTag(tag);

		_btn_fullsc.setVisibility(View.INVISIBLE);
		showChartLoading(false);
	}

	/**
	 * The spinner's background must be an AnimationDrawable, or the cast fails.
	 */
	private void showChartLoading(boolean load) {
		AnimationDrawable animation = (AnimationDrawable) _progressBarImageView.getBackground();
		if (load) {
			animation.start();
			_progressBarImageView.setVisibility(ImageView.VISIBLE);
		} else {
			_progressBarImageView.setVisibility(ImageView.INVISIBLE);
			animation.stop();
		}
	}

	/**
	 * Uses the locally stored bounds unless element 4 is zero, in which case it falls back to
	 * getSugarBound. Elements 1–0 form the before-meal range and 3–2 the after-meal range. Both
	 * ranges go on one line unless their measured width reaches the screen width minus the view's
	 * padding; then they are split onto two lines.
	 */
	private void showSugarBound() {
		float[] bound = DataModule.getInstance().getLocalSugarBound();
		if (bound[4] == 0f) {
			bound = DataModule.getInstance().getSugarBound();
		}
		String t1 = String.format(Locale.CHINESE, "餐前目标: %1.1f - %2.1f mmol/L", bound[1], bound[0]);
		String t3 = String.format(Locale.CHINESE, "餐后目标: %1.1f - %2.1f mmol/L", bound[3], bound[2]);
		String bt = t1 + " " + t3;
		float width = _tv_sugar_bound.getPaint().measureText(bt);

		if (width >= MyUtils.getScreenWidth(this) - _tv_sugar_bound.getPaddingLeft() - _tv_sugar_bound.getCompoundPaddingRight()) {
			bt = t1 + "\n" + t3;
		}
		_tv_sugar_bound.setText(bt);

	}

	private void showSugarStaictics(SugarStatisticsBean sugarStatistics) {
		// Each string ends in "mmol/L", matching the six-character small suffix formatText
		// expects.
		String lowCount = String.format("偏低 %1d 次\n最低 %2.1fmmol/L", formatValue(sugarStatistics.getLowCounts()), formatValue(sugarStatistics.getLowestValue()));
		_tv_sugar_low.setText(formatText(lowCount));

		String normalCount = String.format("正常 %1d 次\n平均 %2.1fmmol/L", formatValue(sugarStatistics.getNormalCounts()), formatValue(sugarStatistics.getAvgValue()));
		_tv_sugar_normal.setText(formatText(normalCount));

		String highCount = String.format("偏高 %1d 次\n最高 %2.1fmmol/L", formatValue(sugarStatistics.getHighCounts()), formatValue(sugarStatistics.getHighestValue()));
		_tv_sugar_high.setText(formatText(highCount));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 200 matches the skipForResult call for the bound editor. Only a RESULT_OK
		// return re-reads the bounds.
		if (resultCode == RESULT_OK && requestCode == 200) {
			showSugarBound();

		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			finishThisActivity();
			break;

		case R.id.time_layout_from:
			DialogUtil.showDateDialog(this, 0, getString(R.string.basic_cancel), getString(R.string.basic_confirm), this, 0, 0, 0, 1);

			break;

		case R.id.time_layout_end:
			DialogUtil.showDateDialog(this, 0, getString(R.string.basic_cancel), getString(R.string.basic_confirm), this, 0, 0, 0, 2);

			break;

		case R.id.sugardetail_tv_bound:
			skipForResult(SetSugarBoundActivity.class, 200);

			break;

		case R.id.chart_layout:
		case R.id.sugardetail_btn_fullsc:
		case R.id.chart_img:
			// No tag yet (before any load finishes) counts as 1. Tag 1 opens the full-screen
			// chart, and tag 2 retries both requests.
			Integer status = (Integer) _chart_layout.getTag();
			if (status == null)
				status = 1;

			if (status == 1) {

				skip(SugarLineChartActivity.class, false);

			} else if (status == 2) {
				getSugarStatictics();
				getBloodSugarRecord();
			}

			break;
		}
	}

	@Override
	public void onClickCallBack(Bundle data) {
		MyUtils.showLog("选择时间日期  反馈    data.toString " + data.toString());
		int year = data.getInt("year");
		int month = data.getInt("month");
		int day = data.getInt("day");
		StringBuffer sb = new StringBuffer();

		// Builds a date from the picker fields with a zero-padded month and day, e.g. month 3 and
		// day 7 give "-03-07". The month value is used as delivered.
		sb.append(year).append("-").append(StringUtils.formatnum(month, "00"));
		sb.append("-").append(StringUtils.formatnum(day, "00"));
		String result = sb.toString();

		// Type 1 is treated as the start date and any other value as the end date.
		int type = data.getInt("type");

		if (type == 1) {// 起始时间
			// A start date is rejected when judgeDateTime(start, _endTime) holds. An end date is
			// accepted only when judgeDateTime(end, _startTime) holds.
			if (TimeUtil.getInstance().judgeDateTime(result, _endTime, TIMEMODULE)) {
				ToastUtil.showToast("起始时间不能大于结束时间 选择起始时间出错 ");

			} else {
				_startTime = result;
				_tv_time_from.setText(String.format(_timeStartFormat, result));

				getBloodSugarRecord();
				getSugarStatictics();

			}

		} else {// 结束时间
			if (TimeUtil.getInstance().judgeDateTime(result, _startTime, TIMEMODULE)) {
				// Like initData, the stored end is one step past the chosen date while the label
				// shows the chosen date.
				_endTime = TimeUtil.getInstance().dateAdd(1, result, TIMEMODULE, 5);
				_tv_time_end.setText(String.format(_timeEndFormat, result));

				getBloodSugarRecord();
				getSugarStatictics();
			} else {
				ToastUtil.showToast("起始时间不能大于结束时间    选择结束时间出错");

			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Order matters: views first, then initData, which writes into them and sets the range,
		// then the two requests, which read that range.
		setContentView(R.layout.act_sugardetail);

		findViewById();
		initData();
		getBloodSugarRecord();
		getSugarStatictics();

	}

	@Override
	protected void onPause() {
		super.onPause();

		// Analytics page tracking is paired with onResume.
		MobclickAgent.onPageEnd("SugarDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("SugarDetailActivity");
		MobclickAgent.onResume(this);
		// The analytics SDK is initialized again on every resume.
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

}
