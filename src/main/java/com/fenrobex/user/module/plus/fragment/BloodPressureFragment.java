/*
 * Shows a patient's blood-pressure records for one period as a two-series chart in a WebView and
 * as a tappable list. onCreateView registers with EventBus, builds the views, the adapter and the
 * WebView, reads the patient id, and then calls request. handleData builds systolic and diastolic
 * series for loadChart, which fills an HTML template from assets, and gives the same records,
 * reversed, to the list. Posting a BpRecordBean reloads the data. Tapping a row or the empty-state
 * view opens AddBloodPressureActivity.
 */
package com.fenrobex.user.module.plus.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.view.ScrollListView;
import com.fenrobex.user.module.plus.adapter.BloodPressureListAdapter;
import com.fenrobex.user.module.plus.api.request.BloopPressureDurRequest;
import com.fenrobex.user.module.sugarmore.activity.AddBloodPressureActivity;
import com.fenrobex.user.module.sugarmore.api.bean.BpRecordBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BloodPressureFragment extends BaseFragment {

	private View convertView;
	private WebView webView;
	private int patientId;
	private TextView chartTextView;
	private ImageView progressBarImageView;
	/**
	 * Sent as the request type. It stays 0 unless setPeriod is called before request.
	 */
	private int period;
	/**
	 * The list handed to the adapter. Its order is the reverse of the server's, and row positions
	 * index into it.
	 */
	private List<BpRecordBean> dataList = new ArrayList<>();

	private LinearLayout noDataLl;
	private ScrollListView listView;

	private BloodPressureListAdapter adapter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		convertView = inflater.inflate(R.layout.fragment_blood_pressure, null);
		// The guard matters because EventBus throws if the same subscriber registers twice, which
		// a second onCreateView would otherwise do. onDestroy removes the registration.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initTitle();
		initView();
		initData();
		setListener();
		request();
		return convertView;
	}

	@Override
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Subscribe
	public void onMessageEvent(BpRecordBean bean) {
		request();
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {
		webView = (WebView) convertView.findViewById(R.id.webView);
		webView.setBackgroundColor(getResources().getColor(R.color.white));
		webView.setVisibility(View.INVISIBLE);

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
		// Falls back to the application context when mActivity is null, so the screen width can
		// still be measured.
		Context applicationContext = mActivity == null ? MyApplication.getInstance().getApplicationContext() : mActivity;
		// The chart height keeps a 560:1080 ratio to the screen width. For example, a
		// 1080-pixel-wide screen gives exactly 560.
		int height = AppUtil.getScreenWidth(applicationContext) * 560 / 1080;
		params.height = height;

		View webViewLayout = convertView.findViewById(R.id.webViewLayout);
		ViewGroup.LayoutParams wParams = webViewLayout.getLayoutParams();
		// The surrounding layout takes the same height as the WebView.
		wParams.height = height;

		progressBarImageView = (ImageView) convertView.findViewById(R.id.progressBarImageView);
		chartTextView = (TextView) convertView.findViewById(R.id.textView);
		chartTextView.setText(mActivity.getString(R.string.basic_data_loading));
		chartTextView.setVisibility(View.INVISIBLE);
		chartTextView.setTextColor(getResources().getColor(R.color.color_text_gray_dark));


		noDataLl=(LinearLayout)convertView. findViewById(R.id.noDataLl);
		listView=(ScrollListView)convertView.findViewById(R.id.listView);

		adapter=new BloodPressureListAdapter(mActivity,listView);
		listView.setAdapter(adapter);
		// The adapter gets dataList itself, which handleData later refills before calling
		// notifyDataSetChanged.
		adapter.setData(dataList);


		initWebView();
	}

	/**
	 * 初始化WebView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// The chart template relies on JavaScript. Caching is off, so each load uses fresh HTML.
		webView.getSettings().setJavaScriptEnabled(true);// 设置是否支持Javascript
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new WebChromeClient());

		webView.setEnabled(false);
		webView.setClickable(false);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links load inside this same WebView.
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
	 * 加载图表失败
	 *
	 * @param error 错误提示信息
	 * @param type  错误类型
	 */
	private void loadChartFailed(String error, int type) {
		// Returns without changing anything when the views are not built yet or the message is
		// empty.
		if (chartTextView == null || TextUtils.isEmpty(error))
			return;
		chartTextView.setText(error);
		chartTextView.setVisibility(View.VISIBLE);
		chartTextView.setTag(type);
		webView.setVisibility(View.GONE);
		showChartLoading(false);
	}

	private void showChartLoading(boolean isShow) {
		// The progress image's background must be an AnimationDrawable, or this cast throws.
		AnimationDrawable animationDrawable = (AnimationDrawable) progressBarImageView.getBackground();
		if (isShow) {
			animationDrawable.start();
			progressBarImageView.setVisibility(View.VISIBLE);
		} else {
			progressBarImageView.setVisibility(View.INVISIBLE);
			animationDrawable.stop();
		}
	}

	/**
	 * 加载图表
	 */
	private void loadChart(String xCategories, String values, String values2) {
		// Only the labels and the systolic series are checked. The diastolic string is substituted
		// as given.
		if (CheckUtil.isEmpty(xCategories) || CheckUtil.isEmpty(values)) {
			loadChartFailed("加载失败...", 2);
			showChartLoading(false);
			return;
		}
		// values1 receives the systolic series and values2 the diastolic series, as handleData
		// passes them.
		String html = FileUtil.getFromAssets(mActivity.getResources(), "bloodpressure_chart.html").replace("{$xCategories}", xCategories)
				.replace("{$values1}", values).replace("{$values2}", values2);
		MyUtil.showLog("com.fenrobex.user.module.plus.fragment.BloodPressureFragment.loadChart.[xCategories, values = " + values + ", values2 = " + values2);
		// The asset base URL lets relative references in the template resolve against the app's
		// assets.
		webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", "");
		showChartLoading(false);
	}

	@Override
	public void initData() {
		Bundle bundle = getArguments();
		if (bundle != null && !bundle.isEmpty()) {
			// getInt yields 0 when the key is missing, which the next check treats as no id.
			patientId = bundle.getInt("userid");
		}
		if (patientId == 0) {
			patientId = GlobeConfig.getPatientId();
		}
	}

	@Override
	public void setListener() {
		listView.setOnItemClickListener((adapterView,view,i,l)->{
			// Position i indexes dataList, which holds the rows in the order they are listed.
			skip(AddBloodPressureActivity.class,dataList.get(i),false);
		});
		noDataLl.setOnClickListener(view->{
			skip(AddBloodPressureActivity.class,false);
		});
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
	}

	public void request() {
		MyUtil.showLog("com.fenrobex.user.module.plus.fragment.BloodPressureFragment.request.[]+接口");
		ApiService apiService = retrofit.create(ApiService.class);
		BloopPressureDurRequest bloopPressureDurRequest = new BloopPressureDurRequest();
		//设置日周月
		bloopPressureDurRequest.setType(String.valueOf(period));
		bloopPressureDurRequest.setActId(15030704);
		apiService.getBloopPressureDur(bloopPressureDurRequest).enqueue(new Callback<BaseV5Response<List<BpRecordBean>>>() {
			@Override
			public void onResponse(Call<BaseV5Response<List<BpRecordBean>>> call, Response<BaseV5Response<List<BpRecordBean>>> response) {
				// HTTP 200 is required first and then a body code equal to SUCCESS. Other HTTP
				// codes go to requestFail with an empty message.
				if (response.code() == 200) {
					BaseV5Response<List<BpRecordBean>> v5Response = response.body();
					if (BaseV5Response.SUCCESS.equals(v5Response.getCode())) {
						//请求数据成功的代码块
						handleData(response.body().getData());
					} else {
						requestFail(v5Response.getMsg());
					}
				} else {
					requestFail("");
				}
			}

			@Override
			public void onFailure(Call<BaseV5Response<List<BpRecordBean>>> call, Throwable t) {

			}
		});
	}

	private void handleData(List<BpRecordBean> list) {
		// Cleared before the empty check, so an empty response also removes the old rows.
		dataList.clear();
		if (null == list || list.size() == 0) {
			MyUtil.showLog("com.fenrobex.user.module.plus.fragment.BloodPressureFragment.handleData.[list]+没有数据");
			loadChartFailed("暂时还没有记录哦~", 2);
			// With no records the empty-state view replaces both the list and the chart.
			noDataLl.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			return;
		}
		MyUtil.showLog("com.fenrobex.user.module.plus.fragment.BloodPressureFragment.handleData.[list]+有数据");
		noDataLl.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		chartTextView.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);

		StringBuffer recordTime = new StringBuffer();
		StringBuffer sd = new StringBuffer();
		StringBuffer sz = new StringBuffer();
		// Each record adds one x label, one diastolic value and one systolic value, so the three
		// strings stay index-aligned.
		for (BpRecordBean c : list) {
			// Takes characters 5 through 10 of the record time, so every time string needs at
			// least 11 characters. Each label is wrapped in quotes for the chart script.
			recordTime.append("'" + c.getRecordTime().substring(5, 11) + "',");
			sd.append(c.getDiastolic() + ",");
			sz.append(c.getSystolic() + ",");
		}
		String sdString = sd.toString();
		String recordTimeString = recordTime.toString();
		String szString = sz.toString();
		// Each string ends with a comma, which is cut off here. For example, systolic 120 and 135
		// build "120,135," and pass "120,135". The list is non-empty at this point.
		loadChart(recordTimeString.substring(0, recordTimeString.length() - 1), szString.substring(0, szString.length() - 1), sdString.substring(0, sdString.length() - 1));
		// Reversed only after the series are built, so the chart keeps the server order while the
		// list shows the reverse. The reversal mutates the caller's list.
		Collections.reverse(list);
		dataList.addAll(list);
		adapter.notifyDataSetChanged();
	}
}
