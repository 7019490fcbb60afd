/*
 * Shows a patient's height and weight records as a list and as one of three WebView line charts
 * picked by radio tabs. onCreateView builds the views, and then initData works out the patient id
 * and sends request 15030604 through PatientLogic. The reply comes back in onEventMainThread,
 * which keeps only events owned by this instance, and handleData turns the records into
 * comma-joined strings stored in chartBean. Each tab click reuses chartBean: it fills an HTML
 * template from assets and loads it into the WebView. A record event on EventBus sends the same
 * request again, and onDestroy drops the bus registration.
 */
package com.fenrobex.user.module.plus.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.fragment.BaseFragment;
import com.fenrobex.user.base.okhttp.HttpEvent;
import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.ScrollListView;
import com.fenrobex.user.module.plus.adapter.HWListNewAdapter;
import com.fenrobex.user.module.plus.api.bean.WeightBmiChartBean;
import com.fenrobex.user.module.sugarmore.activity.AddHeightWeightActivity;
import com.fenrobex.user.module.sugarmore.api.bean.HwRecordDayListBean;
import com.fenrobex.user.module.sugarmore.api.request.HwRequest;
import com.fenrobex.user.module.sugarmore.business.PatientLogic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 身高体重列表
 */
public class HWLineFragment extends BaseFragment {

	//adapter
	private HWListNewAdapter adapter;
	//图表数据
	private WeightBmiChartBean chartBean;
	//数据
	private List<HwRecordDayListBean> dataList = new ArrayList<HwRecordDayListBean>();
	private ScrollListView listView;
	private TextView de_text;
	private RelativeLayout default_relative;
	private PatientLogic patientLogic;
	private TextView nodDataTv;
	private int patientId;
	/**
	 * Sent as the request type, so it must be set through setPeriod before initData runs;
	 * otherwise the int default 0 is sent as "0".
	 */
	private int period;
	private String noRecordTips = "暂无数据";

	//view
	private View convertView;
	private RadioButton tab_weight;
	private RadioButton tab_bmi;
	private RadioButton tab_whr;
	private FrameLayout chart_layout;
	private WebView webView;
	private TextView chartTextView;
	private ImageView progressBarImageView;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		convertView = inflater.inflate(R.layout.fragment_hwline,null);
		// initView must run before initData, because the reply to the request sent there goes to
		// handleData, which uses the adapter and chart views created in initView.
		initTitle();
		initView();
		initData();
		setListener();
		return convertView;
	}

    @Override
    public void initView() {
        tab_weight = (RadioButton) convertView.findViewById(R.id.tab_weight);
        tab_bmi = (RadioButton) convertView.findViewById(R.id.tab_bmi);
        tab_whr = (RadioButton) convertView.findViewById(R.id.tab_whr);
        chart_layout = (FrameLayout) convertView.findViewById(R.id.chart_layout);
        webView = (WebView) convertView.findViewById(R.id.webView);
        webView.setBackgroundColor(getResources().getColor(R.color.background_color));
        // The WebView stays hidden until a chart page finishes loading; onPageFinished makes it
        // visible.
        webView.setVisibility(View.INVISIBLE);
        nodDataTv = (TextView) convertView.findViewById(R.id.nodDataTv);

        // Chart height keeps a 560:1080 ratio to screen width, for example 1080 wide gives 560 and
        // 720 wide gives 373 after integer division. Multiplying first stops the ratio from
        // truncating to 0.
        int heigth = AppUtil.getScreenWidth(mActivity) * 560 / 1080;
        ((FrameLayout.LayoutParams)webView.getLayoutParams()).height = heigth;
        chart_layout.getLayoutParams().height = heigth;

        progressBarImageView = (ImageView)convertView.findViewById(R.id.progressBarImageView);
        chartTextView = (TextView)convertView.findViewById(R.id.textView);
        chartTextView.setText(mActivity.getString(R.string.basic_data_loading));
        chartTextView.setVisibility(View.INVISIBLE);
        chartTextView.setTextColor(getResources().getColor(R.color.color_text_gray_dark));

        default_relative = (RelativeLayout)convertView.findViewById(R.id.default_relative);
        de_text = (TextView)convertView.findViewById(R.id.de_text);
        listView = (ScrollListView) convertView.findViewById(R.id.listView);
		adapter = new HWListNewAdapter(mActivity,listView);
		listView.setAdapter(adapter);
		// The adapter is given the same dataList instance that handleData clears and refills, so
		// notifyDataSetChanged alone refreshes the rows.
		adapter.setData(dataList);
        initWebView();
    }

	@Override
	public void initData() {
		Bundle bundle = getArguments();
		// The "userid" argument wins; if it is absent or 0, the global patient id is used instead.
		if (bundle != null && !bundle.isEmpty()) {
			patientId = bundle.getInt("userid");
		}
		if(patientId == 0){
			patientId = GlobeConfig.getPatientId();
		}
		patientLogic = new PatientLogic();
		requestHwDetailDur();
	}

	@Override
    public void initTitle() {
    }

    @Override
	public void setListener() {
		registerEvent();
		tab_weight.setOnClickListener(this);
		tab_bmi.setOnClickListener(this);
		tab_whr.setOnClickListener(this);
		// The row position indexes dataList directly, and dataList is in the same reversed order
		// the adapter displays.
		listView.setOnItemClickListener((parent, view, position, id) ->
				skip(AddHeightWeightActivity.class,
						dataList.get(position),
						false));
		nodDataTv.setOnClickListener(this);
	}
	
	/**
	 * 添加身高体重记录成功后通知刷新列表
	 * 
	 * @param recordBean
	 */
	@Subscribe
	public void onMessageEvent(HwRecordDayListBean recordBean) {
		requestHwDetailDur();
	}

	public void setPeriod(int period) {
		this.period = period;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.nodDataTv:
				skip(AddHeightWeightActivity.class, false);
				break;
			// The selected tab turns white and the others gray. Before any data has arrived,
			// chartBean is null and the no-record message with tag 1 is shown instead of a chart.
			case R.id.tab_weight:{
				tab_weight.setTextColor(Color.WHITE);
				tab_bmi.setTextColor(Color.parseColor("#555555"));
				tab_whr.setTextColor(Color.parseColor("#555555"));
				if (null == chartBean) {
					loadChartFailed(noRecordTips, 1);
				}else{
					// Weight uses values, BMI uses values2 and the third tab uses values3. Each
					// has its own asset template.
					loadHeightWeightChart(chartBean.getDates(), chartBean.getValues());
				}
				break;
			}
			case R.id.tab_bmi:{
				tab_weight.setTextColor(Color.parseColor("#555555"));
				tab_bmi.setTextColor(Color.WHITE);
				tab_whr.setTextColor(Color.parseColor("#555555"));
				if (null == chartBean) {
					loadChartFailed(noRecordTips, 1);
				}else{
					loadBMIChart(chartBean.getDates(), chartBean.getValues2());
				}
				break;
			}
			case R.id.tab_whr:{
				tab_weight.setTextColor(Color.parseColor("#555555"));
				tab_bmi.setTextColor(Color.parseColor("#555555"));
				tab_whr.setTextColor(Color.WHITE);
				if (null == chartBean) {
					loadChartFailed(noRecordTips, 1);
				}else{
					loadWeightChart(chartBean.getDates(), chartBean.getValues3());
				}
				break;
			}
		}
	}
	
	/**
	 * 获取身高体重数据
	 */
	public void requestHwDetailDur() {
	HwRequest request = new HwRequest();
	request.setType(period + "");
    // The owner is this fragment's hashCode, so onEventMainThread can ignore replies meant for
    // other screens.
    request.setOwner(hashCode());
	request.setActId(15030604);
	patientLogic.getHwDetailDur(request);
}

@Override
public void onEventMainThread(HttpEvent<BaseV5Response> event) {
	super.onEventMainThread(event);
	if (event.getOnwer() == hashCode()) {
		final int id = event.getCode();
		switch (id){
			case 15030604:
				 BaseV5Response base = event.getData();
				 // The payload is cast to the record list expected for request 15030604.
				 handleData((List<HwRecordDayListBean> )base.getData());
				break;
			default:
				break;
		}
	}
}
	
	private void handleData(List<HwRecordDayListBean> resultList){
		// Clearing first keeps repeated refreshes from adding the same records twice.
		dataList.clear();
		if(resultList.size() == 0){
			loadChartFailed(noRecordTips, 1);
			default_relative.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			nodDataTv.setVisibility(View.VISIBLE);
			de_text.setText(mActivity.getString(R.string.mine_mon_no_record));
			webView.setVisibility(View.GONE);
		}else{
			default_relative.setVisibility(View.GONE);
			// The list stays hidden while the chart strings are built and is shown again below
			// once the data is in place.
			listView.setVisibility(View.INVISIBLE);
			nodDataTv.setVisibility(View.GONE);
			chartTextView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			// A fresh chartBean on each refresh means that later tab clicks chart the latest data.
			chartBean = new WeightBmiChartBean();
			StringBuffer weight = new StringBuffer();
			StringBuffer bmi = new StringBuffer();
			StringBuffer date = new StringBuffer();
			StringBuffer whr = new StringBuffer();
			// Every record appends its value and a comma to each buffer. recordTime must be at
			// least 11 characters long, because substring(5, 11) takes six characters from it.
			for(HwRecordDayListBean record : resultList){
				weight.append(record.getWeight() + ",");
				bmi.append(record.getBmi() + ",");
				whr.append(record.getWhr() + ",");
				// Each date is wrapped in single quotes, so the category list becomes a series of
				// quoted literals inside the template.
				date.append("'"+record.getRecordTime().substring(5, 11) + "',");
			}
			
			String values = weight.toString();
			// Drops the trailing comma, for example "60.5,61.0," becomes "60.5,61.0". The same
			// step follows for dates, BMI and the third series.
			if(values.length() > 0){
				values = values.substring(0, values.length()-1);
				chartBean.setValues(values);
			}
			String dateStr = date.toString();
			if(dateStr.length() > 0){
				dateStr = dateStr.substring(0, dateStr.length() -1);
				chartBean.setDates(dateStr);
			}
			
			String values2 = bmi.toString();
			if(values2.length() > 0){
				values2 = values2.substring(0, values2.length()-1);
				chartBean.setValues2(values2);
			}
			String values3 = whr.toString();
			if (values3.length() > 0){
				values3 = values3.substring(0, values3.length() -1);
				chartBean.setValues3(values3);
			}
			// Each refresh loads the weight chart, whichever tab is checked.
			loadHeightWeightChart(chartBean.getDates(), chartBean.getValues());
			nodDataTv.setVisibility(View.GONE);
			default_relative.setVisibility(View.GONE);
	        listView.setVisibility(View.VISIBLE);
	        // The list is reversed only after the chart strings are built. The chart keeps
	        // response order while the list shows the reverse.
	        Collections.reverse(resultList);
			dataList.addAll(resultList);
			adapter.notifyDataSetChanged();
		}
	}

    @Override
    public void onFailureCallBack(String msg,String tag) {
        // Only failures whose tag ends with 101208 are handled: a toast shows, and the chart area
        // shows the loading-error text with tag 2.
        if(tag.endsWith(String.valueOf(101208))){
        	ToastUtil.showToast(msg);
			loadChartFailed(ResLoader.String(mActivity, R.string.basic_loading_error), 2);
		}
    }

    private void loadWeightChart(String categories,String values){
        loadChart(categories,values, "hw_line3.html");
    }

    private void loadHeightWeightChart(String categories,String values){
        loadChart(categories,values, "heightweight_line.html");
    }

    private void loadBMIChart(String categories,String values){
        loadChart(categories,values, "bmi_chart.html");
    }

    private void loadChart(String categories, String values, String htmlFile) {
        if (CheckUtil.isEmpty(categories) || CheckUtil.isEmpty(values)) {
            loadChartFailed("加载失败...", 2);
        } else {
            String content = FileUtil.getFromAssets(mActivity.getResources(), htmlFile);
            content = content.replace("{$xCategories}", categories);
            content = content.replace("{$values}", values);
            webView.loadDataWithBaseURL("file:///android_asset/", content,
                    "text/html", "utf-8", "");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each chart load skip the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(
                new WebChromeClient());
        // The chart WebView is disabled and set not clickable, so taps on it have no effect.
        webView.setEnabled(false);
        webView.setClickable(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // Links open inside this same WebView, and returning true stops the default
                // handling.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The WebView is shown and the spinner stopped only once the page has fully
                // loaded.
                webView.setVisibility(View.VISIBLE);
                showChartLoading(false);
            }
        });
    }

    /**
     * tag marks the case on both the text and the chart layout: the callers here pass 1 for no
     * records and 2 for a load error.
     */
    private void loadChartFailed(String message, int tag) {
        chartTextView.setText(message);
        chartTextView.setVisibility(View.VISIBLE);
        chartTextView.setTag(tag);
        chart_layout.setTag(tag);
        webView.setVisibility(View.GONE);
        showChartLoading(false);
    }

    private void showChartLoading(boolean isShow) {
        // The progress view's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable progress = (AnimationDrawable) progressBarImageView.getBackground();
        if (isShow) {
            progress.start();
            progressBarImageView.setVisibility(View.VISIBLE);
        } else {
            progressBarImageView.setVisibility(View.INVISIBLE);
            progress.stop();
        }
    }

	@Override
	public void onDestroy() {
		// Unregistering only when registered avoids the exception EventBus throws for an unknown
		// subscriber.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}
}
