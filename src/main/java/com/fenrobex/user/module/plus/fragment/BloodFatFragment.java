/*
 * Shows a patient's blood-lipid records for one period as a line chart in a WebView and as a
 * tappable list. onCreateView runs initView, initData and setListener before request, so the views
 * and the adapter are ready when the asynchronous response reaches handleData. handleData turns
 * the records into comma-separated series and passes them to loadChart, which fills an HTML
 * template from assets. It then gives the same records, reversed, to the list. loadChartFailed and
 * showChartLoading switch the chart area between the WebView, a message text and the spinner. A
 * posted BloodFatChildRecordBean triggers request again, and tapping a row or the empty-state view
 * opens AddBloodFatActivity.
 */
package com.fenrobex.user.module.plus.fragment;

import android.annotation.SuppressLint;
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
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.fragment.BaseFragment;
import com.fenrobex.user.base.interfaces.ApiService;
import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.ScrollListView;
import com.fenrobex.user.module.plus.api.request.BloopPressureDurRequest;
import com.fenrobex.user.module.sugarmore.activity.AddBloodFatActivity;
import com.fenrobex.user.module.sugarmore.adapter.BlooodFatListAdapter;
import com.fenrobex.user.module.sugarmore.api.bean.BloodFatChildRecordBean;
import com.fenrobex.user.module.sugarmore.api.bean.BloodFatCurBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BloodFatFragment extends BaseFragment {

    private View convertView;
    private WebView webView;
    private FrameLayout chart_layout;
    private int patientId;
    private TextView chartTextView;
    private ImageView progressBarImageView;
    /**
     * Sent as the request type. It stays 0 unless setPeriod is called before request runs.
     */
    private int period;
    /**
     * The list handed to the adapter in initView. handleData clears and refills it in the reverse
     * of the server's order, and row positions index into it.
     */
    private List<BloodFatCurBean> dataList = new ArrayList<>();

    private LinearLayout noDataLl;
    private ScrollListView listView;

    private BlooodFatListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.fragment_blood_fat, null);
        initTitle();
        initView();
        initData();
        setListener();
        // Called last so that every view, the adapter and the listeners exist before the callback
        // can touch them.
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
        webView.setBackgroundColor(getResources().getColor(R.color.background_color));
        webView.setVisibility(View.INVISIBLE);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
        // The chart height keeps a 560:1080 ratio to the screen width. For example, a
        // 720-pixel-wide screen gives 720*560/1080 = 373 after integer division.
        int height = AppUtil.getScreenWidth(mActivity) * 560 / 1080;
        params.height = height;

        // The container gets the same derived height as the WebView.
        ViewGroup.LayoutParams chartLayoutParams = chart_layout.getLayoutParams();
        chartLayoutParams.height = height;
        chart_layout.setLayoutParams(chartLayoutParams);

        progressBarImageView = (ImageView) convertView.findViewById(R.id.progressBarImageView);
        chartTextView = (TextView) convertView.findViewById(R.id.textView);
        chartTextView.setText(mActivity.getString(R.string.basic_data_loading));
        // Hidden until loadChartFailed puts a message in it.
        chartTextView.setVisibility(View.INVISIBLE);
        chartTextView.setTextColor(getResources().getColor(R.color.color_text_gray_dark));


        noDataLl=(LinearLayout)convertView. findViewById(R.id.noDataLl);
        listView=(ScrollListView)convertView.findViewById(R.id.listView);

		adapter=new BlooodFatListAdapter(mActivity,listView);
        listView.setAdapter(adapter);
		// The adapter receives dataList itself, so handleData only needs notifyDataSetChanged
		// after refilling it.
		adapter.setData(dataList);



        initWebView();
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 when "userid" is absent, which the next check treats as no id
        // supplied.
        if (bundle != null && !bundle.isEmpty()) {
            patientId = bundle.getInt("userid");
        }
        if (patientId == 0) {
            patientId = GlobeConfig.getPatientId();
        }
    }

    @Override
    public void setListener() {
        // Paired with unRegisterEvent in onDestroy, so onMessageEvent gets posts only while the
        // fragment lives.
        registerEvent();
        listView.setOnItemClickListener((adapterView,view,i,l)->{
            // Position i indexes dataList, which holds the rows in the order they are listed.
            skip(AddBloodFatActivity.class,dataList.get(i),false);
        });
        noDataLl.setOnClickListener(view->{
            skip(AddBloodFatActivity.class,false);
        });
    }

    /**
     * Any posted BloodFatChildRecordBean reloads the chart and the list with the current period.
     */
    @Subscribe
    public void onMessageEvent(BloodFatChildRecordBean bean) {
        request();
    }

    @Override
    public void onDestroy() {
        unRegisterEvent();
        super.onDestroy();
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void request() {
        ApiService apiService = retrofit.create(ApiService.class);
        BloopPressureDurRequest bloopPressureDurRequest = new BloopPressureDurRequest();
        //设置日周月
        bloopPressureDurRequest.setType("" + period);
		bloopPressureDurRequest.setActId(15030904);
        apiService.getBloodFatDur(bloopPressureDurRequest).enqueue(new Callback<BaseV5Response<List<BloodFatCurBean>>>() {
            @Override
            public void onResponse(Call<BaseV5Response<List<BloodFatCurBean>>> call, Response<BaseV5Response<List<BloodFatCurBean>>> response) {
                // HTTP 200 is required first and then a body code equal to SUCCESS. Other HTTP
                // codes and transport failures reach requestFail with an empty message.
                if (response.code() == 200) {
                    BaseV5Response<List<BloodFatCurBean>> v5Response = response.body();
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
            public void onFailure(Call<BaseV5Response<List<BloodFatCurBean>>> call, Throwable t) {
                requestFail("");
            }
        });
    }

    private void handleData(List<BloodFatCurBean> list) {
        // Cleared before the empty check, so an empty response also removes stale rows.
        dataList.clear();
        if (null == list || list.size() == 0) {
            // With no records the chart area shows the message, and the empty-state view replaces
            // both the list and the chart.
            loadChartFailed("暂时还没有记录哦~", 2);
			noDataLl.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
            return;
        }
        chartTextView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

        StringBuffer recordTime = new StringBuffer();
        StringBuffer tg = new StringBuffer();
        StringBuffer tc = new StringBuffer();
        StringBuffer hdl = new StringBuffer();
        StringBuffer ldl = new StringBuffer();

        // Each record adds one x label and one value to every series in server order, so the five
        // strings stay index-aligned.
        for (BloodFatCurBean c : list) {
            // Takes characters 5 through 10 of the record time, so every time string needs at
            // least 11 characters. Each label is wrapped in quotes for the chart script.
            recordTime.append("'" + c.getRecordTime().substring(5, 11) + "',");
            tg.append(c.getTg() + ",");
            tc.append(c.getTc() + ",");
            hdl.append(c.getHdl() + ",");
            ldl.append(c.getLdl() + ",");
        }
        String tgString = tg.toString();
        String recordTimeString = recordTime.toString();
        String tcString = tc.toString();
        String hdlString = hdl.toString();
        String ldlString = ldl.toString();
        // Each buffer ends with a comma, which is cut off here. For example, tg values 1.2 and 1.5
        // build "1.2,1.5," and pass "1.2,1.5". The list is known to be non-empty at this point.
        // HDL fills values1, LDL values2, TC values3 and TG values4.
        loadChart(recordTimeString.substring(0, recordTimeString.length() - 1), hdlString.substring(0, hdlString.length() - 1), ldlString.substring(0, ldlString.length() - 1), tcString.substring(0, tcString.length() - 1), tgString.substring(0, tgString.length() - 1));
		// Reversed only after the series strings are built, so the chart keeps the server order
		// while the list shows the opposite. The reversal mutates the list passed in.
		Collections.reverse(list);
		chartTextView.setVisibility(View.GONE);
		noDataLl.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		dataList.addAll(list);
		adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailureCallBack(String msg, String code) {
        // Only codes ending in 101205 show the toast and the chart error. Other codes are ignored
        // here.
        if (code.endsWith(String.valueOf(101205))) {
            ToastUtil.showToast(msg);
            loadChartFailed(ResLoader.String(mActivity,R.string.basic_loading_error), 2);
        }
    }

    /**
     * 加载图表
     */
    private void loadChart(String xCategories, String values, String values2, String values3, String values4) {
        // Only the labels and the first series are checked. The other three are substituted as
        // given.
        if (CheckUtil.isEmpty(xCategories) || CheckUtil.isEmpty(values)) {
            loadChartFailed("加载失败...", 2);
            return;
        }
        AppUtil.getScreenWidth(mActivity == null ? MyApplication.getInstance().getApplicationContext() : mActivity);
        // Each {$...} placeholder in the asset template is replaced by literal text, including the
        // y-axis unit.
        String html = FileUtil.getFromAssets(mActivity.getResources(), "bloodfat_chart.html").replace("{$xCategories}", xCategories)
                .replace("{$values1}", values).replace("{$values2}", values2).replace("{$values3}", values3)
                .replace("{$values4}", values4).replace("{$yLable}", "mmol/L");
		// The asset base URL lets relative references in the template load from the app's assets.
		// The page is revealed in onPageFinished.
		webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", "");
    }

    /**
     * 初始化WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
		// The chart template depends on JavaScript. Caching is off, so each load uses fresh HTML.
		webView.getSettings().setJavaScriptEnabled(true);// 设置是否支持Javascript
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new WebChromeClient());

		webView.setEnabled(false);
		webView.setClickable(false);
		webView.setWebViewClient(new WebViewClient() {

			// Links load inside this same WebView instead of being handed to another app.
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
     * 加载图表失败
     *
     * @param error 错误提示信息
     * @param type  错误类型
     */
    private void loadChartFailed(String error, int type) {
		chartTextView.setText(error);
		chartTextView.setVisibility(View.VISIBLE);
		// The type is stored as a tag on both the text and the container. Every call here passes
		// 2.
		chartTextView.setTag(type);
		chart_layout.setTag(type);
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

}
