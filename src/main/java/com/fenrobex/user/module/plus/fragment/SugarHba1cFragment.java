/*
 * Shows a patient's HbA1c history as a line chart in a WebView above a list of records, and opens
 * AddHba1Activity with the tapped record or with none. onCreateView builds the views, resolves the
 * patient id, registers for events and calls request, which fetches records for the chosen period
 * through Retrofit. fillData passes the results both to loadChart, which fills an HTML template
 * from assets, and to the list, and it switches between the chart, list and empty panel. A posted
 * HBA1ChildRecordBean event reruns request, so the chart and list are rebuilt from the server each
 * time.
 */
package com.fenrobex.user.module.plus.fragment;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.fragment.BaseFragment;
import com.fenrobex.user.base.interfaces.ApiService;
import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.view.ScrollListView;
import com.fenrobex.user.module.pub.util.FilePathUtil;
import com.fenrobex.user.module.sugarmore.activity.AddHba1Activity;
import com.fenrobex.user.module.sugarmore.adapter.Hba1cListAdapter;
import com.fenrobex.user.module.sugarmore.api.bean.HBA1ChildRecordBean;
import com.fenrobex.user.module.sugarmore.api.bean.HBA1RecordDurBean;
import com.fenrobex.user.module.sugarmore.api.request.HBA1DurRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SugarHba1cFragment extends BaseFragment {
	/**
	 * Sent as the request type and stays 0 unless setPeriod runs before request.
	 */
	private int period;
	private int patientId;

	private View convertView;
	private FrameLayout chart_layout;
	private WebView webView;
	private TextView chartTextView;

	private ImageView progressBarImageView;

	private ScrollListView listView;
	private Hba1cListAdapter adapter;
	/**
	 * Holds the rows behind the list and its item clicks. It is cleared and refilled in place on
	 * each response, so list position i indexes it directly.
	 */
	private List<HBA1RecordDurBean> dataList = new ArrayList<HBA1RecordDurBean>();
	private LinearLayout noDataLl;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
		@Nullable Bundle savedInstanceState) {
		convertView = inflater.inflate(R.layout.fragment_sugarhba1c, null);
		// The call order matters: initView creates the views that fillData later changes, initData
		// sets patientId before request reads it, and setListener registers for events.
		initTitle();
		initView();
		initData();
		setListener();
		request();
		return convertView;
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {
		chart_layout = (FrameLayout) convertView.findViewById(R.id.chart_layout);
		webView = (WebView) convertView.findViewById(R.id.webView);
		webView.setBackgroundColor(this.getResources().getColor(R.color.background_color));
		webView.setVisibility(View.INVISIBLE);

		// The chart height keeps a 450:1080 ratio to the screen width, so a 1080 px screen gives
		// 450 and a 720 px screen gives 300. The WebView and its frame get the same height.
		int h = AppUtil.getScreenWidth(mActivity) * 450 / 1080;
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
		params.height = h;
		ViewGroup.LayoutParams params2 = chart_layout.getLayoutParams();
		params2.height = h;

		progressBarImageView = (ImageView) convertView.findViewById(R.id.progressBarImageView);
		chartTextView = (TextView) convertView.findViewById(R.id.textView);
		chartTextView.setText(mActivity.getString(R.string.basic_data_loading));
		chartTextView.setVisibility(View.INVISIBLE);
		chartTextView.setTextColor(getResources().getColor(R.color.color_text_gray_dark));
		noDataLl = (LinearLayout) convertView.findViewById(R.id.noDataLl);

		listView = (ScrollListView) convertView.findViewById(R.id.listView);
		adapter = new Hba1cListAdapter(mActivity, listView);
		listView.setAdapter(adapter);

		adapter.setData(dataList);
		initWebView();
	}

	@Override
	public void initData() {
		Bundle bundle = getArguments();
		if (bundle != null && !bundle.isEmpty()) {
			patientId = bundle.getInt("userid");
		}
		// getInt returns 0 when the key is absent, so a missing or zero id falls back to the
		// global patient id.
		if (patientId == 0)
			patientId = GlobeConfig.getPatientId();
	}

	@Override
	public void onDestroy() {
		unRegisterEvent();
		super.onDestroy();
	}

	@Override
	public void setListener() {
		registerEvent();
		listView.setOnItemClickListener((adapterView, view, i, l) -> {
			// Position i points into dataList, which holds the records in reverse of the server's
			// order, the same order the list shows.
			skip(AddHba1Activity.class, dataList.get(i), false);

		});

		noDataLl.setOnClickListener(v -> {
			skip(AddHba1Activity.class, false);

		});

	}

	@Subscribe
	public void onMessageEvent(HBA1ChildRecordBean bean) {
		request();
	}

	/**
	 * This only affects later request calls, so set it before the view is created if the first
	 * load should use it.
	 */
	public void setPeriod(int period) {
		this.period = period;
	}

	public void request() {
		ApiService service = retrofit.create(ApiService.class);
		HBA1DurRequest dur = new HBA1DurRequest();
		dur.setType(period + "");
		dur.setActId(15030804);
		dur.setPatientId(patientId);
		service.getHBA1Dur(dur).enqueue(new Callback<BaseV5Response<List<HBA1RecordDurBean>>>() {
			@Override
			public void onResponse(Call<BaseV5Response<List<HBA1RecordDurBean>>> call, Response<BaseV5Response<List<HBA1RecordDurBean>>> response) {
				// An HTTP 200 with a non-success code passes the server message to requestFail.
				// Other statuses and network failures pass an empty string.
				if (response.code() == 200) {
					BaseV5Response<List<HBA1RecordDurBean>> beanV5Response = response.body();
					if (BaseV5Response.SUCCESS.equals(beanV5Response.getCode())) {
						fillData(beanV5Response.getData());
					} else {
						requestFail(beanV5Response.getMsg());
					}
				} else {
					requestFail("");
				}
			}


			@Override
			public void onFailure(Call<BaseV5Response<List<HBA1RecordDurBean>>> call, Throwable t) {
				requestFail("");
			}
		});
	}

	private void fillData(List<HBA1RecordDurBean> data) {
		dataList.clear();
		if (data != null && data.size() > 0) {
			// Builds two comma-joined strings in server order: quoted labels taken from characters
			// 5 to 10 of each record time, and the HbA1c values. With two records, times ends as
			// 'a','b', and the trailing comma of each string is cut before loadChart gets it.
			StringBuffer times = new StringBuffer();
			StringBuffer values = new StringBuffer();
			for (HBA1RecordDurBean bean : data) {
				times.append("'").append(bean.getRecordTime().substring(5, 11)).append("',");
				values.append(bean.getHba1c()).append(",");
			}
			String xCategories =times.toString();
			String value1 =values.toString();
			loadChart(xCategories.substring(0, xCategories.length() - 1),
					value1.substring(0, value1.length() - 1));
			// The list is reversed only after the chart strings are built, so the chart runs in
			// server order while the list shows the opposite order.
			Collections.reverse(data);
			chartTextView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			noDataLl.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			dataList.addAll(data);
			adapter.notifyDataSetChanged();
		} else {
			// A null or empty result puts a message in the chart area and shows the empty panel in
			// place of the list and chart.
			loadChartFailed("暂时还没有记录哦~", 2);
			noDataLl.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			chartTextView.setVisibility(View.VISIBLE);
		}
	}

	private void loadChart(String xCategories, String values) {
		if (CheckUtil.isEmpty(xCategories) || CheckUtil.isEmpty(values)) {
			loadChartFailed("加载失败...", 2);
			return;
		}

		int screenWidth = AppUtil.getScreenWidth(mActivity == null ? MyApplication.getInstance().getApplicationContext() : mActivity);
		Resources resources = mActivity.getResources();
		String fromAssets = FileUtil.getFromAssets(resources, "hba1c_line.html");
		// The template's {$xCategories} and {$values1} placeholders take the joined strings, and
		// {$yLable} is replaced with nothing.
		String html = fromAssets.replace("{$xCategories}", xCategories).replace("{$values1}", values).replace("{$yLable}", "");
		// A copy of the filled page is written to the download folder. The WebView loads the
		// in-memory string with the assets folder as its base URL, so relative references in the
		// page resolve there.
		FileUtil.writeFile(String.format(Locale.CHINESE, "%s/%s.%s", FilePathUtil.getDownloadPath(), "hba1c_line", "html"), html);
		webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", "");
	}


	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); /* 禁用缓存 */
		webView.setWebChromeClient(new WebChromeClient());
		webView.setEnabled(false);
		webView.setClickable(false);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link followed inside the page loads in this same WebView rather than being
				// handed to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Once the page has rendered, this reveals the chart and stops the loading
				// animation.
				webView.setVisibility(View.VISIBLE);
				showChartLoading(false);
			}
		});
	}

	/**
	 * Stores type as a tag on both the text and the chart frame. Every call in this class passes
	 * 2.
	 */
	private void loadChartFailed(String msg, int type) {
		chartTextView.setText(msg);
		chartTextView.setVisibility(View.VISIBLE);
		chartTextView.setTag(type);
		chart_layout.setTag(type);
		webView.setVisibility(View.GONE);
		showChartLoading(false);
	}

	private void showChartLoading(boolean isShow) {
		// The image's background must be an AnimationDrawable, or this cast throws.
		AnimationDrawable anim = (AnimationDrawable) (progressBarImageView.getBackground());
		if (isShow) {
			anim.start();
			progressBarImageView.setVisibility(View.VISIBLE);
		} else {
			progressBarImageView.setVisibility(View.INVISIBLE);
			anim.stop();
		}
	}
}
