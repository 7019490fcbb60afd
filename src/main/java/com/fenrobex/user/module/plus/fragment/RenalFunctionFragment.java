/*
 * Shows one patient's renal-function records as a list and as line charts drawn in a WebView from
 * HTML templates in the app assets. onCreateView binds the views, resolves the patient id,
 * registers click and event-bus listeners, and then calls request(). request() fetches records for
 * the current period and hands them to fillData. fillData groups them by MM/dd date, joins each
 * series into a comma-separated string kept in the shared chart object, draws the ACR chart and
 * fills the list. The radio buttons redraw later charts from those stored strings without a new
 * request, and any RenalFunChildRecordBean posted on the event bus triggers a reload.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.fragment.BaseFragment;
import com.fenrobex.user.base.interfaces.ApiService;
import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.common.bean.ChartBean;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.ScrollListView;
import com.fenrobex.user.module.plus.adapter.RenalFunctionListAdapter;
import com.fenrobex.user.module.plus.api.bean.RenalFunctionBean;
import com.fenrobex.user.module.plus.api.bean.RenalFunctionChart;
import com.fenrobex.user.module.plus.api.request.BloopPressureDurRequest;
import com.fenrobex.user.module.plus.api.response.GetRenalFunctionListResponseBean;
import com.fenrobex.user.module.pub.util.FilePathUtil;
import com.fenrobex.user.module.sugarmore.activity.AddRenalFunActivity;
import com.fenrobex.user.module.sugarmore.api.bean.RenalFunChildRecordBean;
import com.fenrobex.user.module.sugarmore.api.bean.RenalFunCurBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RenalFunctionFragment extends BaseFragment {
    private static final String YMD = "yyyy-MM-dd";
    private static final String MMDD = "MM/dd";
    private FrameLayout chart_layout;
    private View convertView;
    private ScrollListView listView;
    private RenalFunctionListAdapter adapter;
    private ImageView progressBarImageView;
    private TextView chartTextView;
    private LinearLayout noDataLl;
    /**
     * The adapter is given this same list instance, so fillData must clear and refill it in place
     * and then notify the adapter. Assigning a new list here would leave the adapter showing the
     * old one.
     */
    private List<RenalFunCurBean> dataList = new ArrayList<>();
    private RelativeLayout default_relative;

    private TextView de_text;
    private RadioButton acrRb;
    private RadioButton scrRb;
    private RadioButton globulinRb;
    private RadioButton egfrRb;


    /**
     * Holds the subscription from the most recent fillData call so that onDestroy can dispose it.
     * Each fillData call overwrites it.
     */
    private Disposable subscribe;
    /**
     * Keeps the quoted dates and value series from the last successful load. onClick reads them
     * back to switch charts without refetching. Its load status is set to 0 when data arrives and
     * to 2 by requestFail.
     */
    private RenalFunctionChart chart = new RenalFunctionChart();

    private WebView webView;
    private int patientId;
    /**
     * Sent as the request type string, and stays 0 until setPeriod is called. It only takes effect
     * for request() calls made after it is set.
     */
    private int period;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: listeners need the views found in initView, and request() runs last
        // so that its callbacks find every view already bound.
        convertView = inflater.inflate(R.layout.fragment_renalfunction,null);
        initTitle();
        initView();
        initData();
        setListener();
        request();
        return convertView;
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the bus from delivering reload events to a destroyed fragment.
        // Disposing stops a pending stream completion from touching the views, and any exception
        // thrown by dispose is ignored.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        try {
            if (subscribe != null)
                subscribe.dispose();
        }catch (Exception ignored){}
    }

    @Subscribe
    public void onMessageEvent(RenalFunChildRecordBean flush){
        request();
    }

    @Override
    public void initView() {
        chart_layout = convertView.findViewById(R.id.chart_layout);
        webView = convertView.findViewById(R.id.webView);

        webView.setBackgroundColor(getResources().getColor(R.color.background_color));
        // The WebView stays hidden until onPageFinished or fillData makes it visible.
        webView.setVisibility(View.INVISIBLE);
        // The height scales with screen width at 660/1080: a 1080-pixel-wide screen gives 660, and
        // a 720-pixel screen gives 440. The WebView and its container get the same height.
        int height = AppUtil.getScreenWidth(mActivity) * 660 / 1080;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) webView.getLayoutParams();
        lp.height = height;
        chart_layout.getLayoutParams().height = height;

        progressBarImageView = convertView.findViewById(R.id.progressBarImageView);
        chartTextView = convertView.findViewById(R.id.textView);
        chartTextView.setText(mActivity.getString(R.string.basic_data_loading));
        chartTextView.setVisibility(View.INVISIBLE);
        noDataLl = convertView.findViewById(R.id.noDataLl);
        chartTextView.setTextColor(getResources().getColor(R.color.color_text_gray_dark));

        default_relative = convertView.findViewById(R.id.default_relative);
        de_text = convertView.findViewById(R.id.de_text);

        listView = convertView.findViewById(R.id.listView);
        acrRb = convertView.findViewById(R.id.acrRb);
        scrRb = convertView.findViewById(R.id.scrRb);
        globulinRb = convertView.findViewById(R.id.globulinRb);
        egfrRb = convertView.findViewById(R.id.egfrRb);
        adapter = new RenalFunctionListAdapter(mActivity,listView);
        listView.setAdapter(adapter);
        adapter.setData(dataList);
        initWebView();
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Reads the "userid" argument and falls back to GlobeConfig when it is missing or 0, so an
        // explicit 0 is treated the same as no argument.
        if (null != bundle && !bundle.isEmpty()) {
            patientId = bundle.getInt("userid");
        }
        if (patientId == 0) {
            patientId = GlobeConfig.getPatientId();
        }
    }

    @Override
    public void setListener() {
        // EventBus throws if the same subscriber registers twice, and onCreateView can run more
        // than once for a single fragment instance.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // The fragment itself is the listener, so these four clicks all arrive in onClick.
        acrRb.setOnClickListener(this);
        scrRb.setOnClickListener(this);
        globulinRb.setOnClickListener(this);
        egfrRb.setOnClickListener(this);
        noDataLl.setOnClickListener(view -> AddRenalFunActivity.start(getActivity()));

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes dataList, which holds the same reversed order the adapter
            // shows, so the tapped row maps to the matching record. The position is also passed to
            // the editor.
            RenalFunCurBean renalFunCurBean = dataList.get(position);
            RenalFunChildRecordBean renalFunChildRecordBean = new RenalFunChildRecordBean();
            renalFunChildRecordBean.setRecordId(renalFunCurBean.getDataId());
            renalFunChildRecordBean.setRecordTime(renalFunCurBean.getRecordTime());
            renalFunChildRecordBean.setRemark(renalFunCurBean.getRemark());
            renalFunChildRecordBean.setAcr(renalFunCurBean.getAcr());
            renalFunChildRecordBean.setUre(renalFunCurBean.getUre());
            renalFunChildRecordBean.setScr(renalFunCurBean.getScr());
            renalFunChildRecordBean.setGlobulin(renalFunCurBean.getGlobulin());
            renalFunChildRecordBean.setAcid(renalFunCurBean.getAcid());
            // eGFR arrives as a string. An empty string becomes 0.00 and anything else is parsed,
            // so a null or non-numeric value would throw here.
            if("".equals(renalFunCurBean.getEgfr())) {
                renalFunChildRecordBean.setEgfr(0.00);
            }else {
                renalFunChildRecordBean.setEgfr(Double.parseDouble(renalFunCurBean.getEgfr()));
            }
            AddRenalFunActivity.start(getActivity(), true, renalFunChildRecordBean, position);
        });
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void request(){
        // The service is created from the inherited retrofit instance on every call.
        ApiService apiService = retrofit.create(ApiService.class);
        BloopPressureDurRequest request = new BloopPressureDurRequest();
        request.setActId(15031004);
        // The period is sent as text, so a period of 3 is sent as "3".
        request.setType(period+"");
        Call<BaseV5Response<List<RenalFunCurBean>>> response = apiService.getRenalFunCur(request);
        response.enqueue(new Callback<BaseV5Response<List<RenalFunCurBean>>>() {
            @Override
            public void onResponse(Call<BaseV5Response<List<RenalFunCurBean>>> call, Response<BaseV5Response<List<RenalFunCurBean>>> response1) {
                // Only an HTTP 200 body is inspected. A 200 with a non-success code passes the
                // server message to requestFail, while other status codes and network failures
                // pass an empty message.
                if(response1.code() == 200){
                    BaseV5Response<List<RenalFunCurBean>> response2 = response1.body();
                    if(BaseV5Response.SUCCESS.equals(response2.getCode())){
                        fillData(response2.getData());
                    }else{
                        requestFail(response2.getMsg());
                    }
                }else {
                    requestFail("");
                }
            }

            @Override
            public void onFailure(Call<BaseV5Response<List<RenalFunCurBean>>> call, Throwable t) {
                requestFail("");
            }
        });
    }

    @Override
    public void requestFail(String msg) {
        super.requestFail(msg);
        // Marks the stored chart state after the base handling runs. This method does not redraw
        // the chart.
        chart.setLoadStatus(2);
    }

    private void fillData(List<RenalFunCurBean> renalFunCurBeans){
        // Cleared first so that each reload replaces the records instead of appending to them.
        dataList.clear();
        // With no records, the chart area shows a fixed message with status 1, the WebView and
        // list are hidden, and the add-record panel is shown instead.
        if(renalFunCurBeans.size() == 0){
            loadChartFailed("暂无数据", 1);
            default_relative.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noDataLl.setVisibility(View.VISIBLE);
            de_text.setText(mActivity.getString(R.string.mine_mon_no_record));
            webView.setVisibility(View.GONE);
        }else {
            noDataLl.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            chart.setLoadStatus(0);
            StringBuffer dates = new StringBuffer();
            StringBuffer acrValues = new StringBuffer();
            StringBuffer scrValues = new StringBuffer();
            StringBuffer ureValues = new StringBuffer();
            StringBuffer acidValues = new StringBuffer();
            StringBuffer globulinValues = new StringBuffer();
            StringBuffer egfrValues = new StringBuffer();
            // TreeMap keys sort as MM/dd strings, so series run in ascending month/day order.
            // Records sharing a date keep the last value put, and the same MM/dd in different
            // years collapses into a single point. dateMap4 holds strings because eGFR is a
            // string.
            Map<String, Object> dateMap = new TreeMap<>();
            Map<String, Object> dateMap2 = new TreeMap<>();
            Map<String, Object> dateMap3 = new TreeMap<>();
            Map<String, String> dateMap4 = new TreeMap<>();
            Map<String, Object> dateMap5 = new TreeMap<>();
            Map<String, Object> dateMap6 = new TreeMap<>();

            // A copy is streamed because emission runs on a computation thread while the original
            // list is reversed below on the main thread. observeOn delivers each item and the
            // completion back on the main thread, where the maps are filled.
            subscribe = Observable.fromIterable(new ArrayList<>(renalFunCurBeans))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.computation())
                    .subscribe(renalFunCurBean -> {
                        String date = renalFunCurBean.getRecordDate();
                        String key = TimeUtil.getInstance().changeDateFormat(date, YMD, MMDD);
                        dateMap.put(key, renalFunCurBean.getAcr());
                        dateMap2.put(key, renalFunCurBean.getAcid());
                        dateMap3.put(key, renalFunCurBean.getGlobulin());
                        dateMap4.put(key, renalFunCurBean.getEgfr());
                        dateMap5.put(key, renalFunCurBean.getScr());
                        dateMap6.put(key, renalFunCurBean.getUre());
                    }, Throwable::printStackTrace, () -> {
                        // Every record puts into all six maps under the same key, so iterating
                        // dateMap's keys lines up every series.
                        for (String key : dateMap.keySet()) {
                            // For example, keys 01/02 and 01/05 with ACR values 3.1 and 4.2 build
                            // "'01/02','01/05'," and "3.1,4.2,". A null value is appended as the
                            // text null.
                            dates.append("'" + key + "',");
                            acrValues.append(dateMap.get(key) + ",");
                            scrValues.append(dateMap5.get(key) + ",");
                            ureValues.append(dateMap6.get(key) + ",");
                            acidValues.append(dateMap2.get(key) + ",");
                            globulinValues.append(dateMap3.get(key) + ",");
                            egfrValues.append(dateMap4.get(key) + ",");
                        }

                        String datesString = dates.toString();
                        // Drops the trailing comma. This is safe because this branch only runs for
                        // a non-empty list, so each buffer holds at least one entry.
                        chart.setDates(datesString.substring(0, datesString.length() - 1));
                        dates.setLength(0);

                        String acr = acrValues.toString();
                        chart.setAcrValues(acr.substring(0, acr.length() - 1));
                        acrValues.setLength(0);

                        String ure = ureValues.toString();
                        chart.setUreValues(ure.substring(0, ure.length() - 1));
                        ureValues.setLength(0);

                        String scr = scrValues.toString();
                        chart.setScrValues(scr.substring(0, scr.length() - 1));
                        scrValues.setLength(0);

                        String acid = acidValues.toString();
                        chart.setAcidValues(acid.substring(0, acid.length() - 1));
                        acidValues.setLength(0);

                        String globulin = globulinValues.toString();
                        chart.setGlobulinValeus(globulin.substring(0, globulin.length() - 1));
                        globulinValues.setLength(0);

                        String egfr = egfrValues.toString();
                        chart.setEgfrValues(egfr.substring(0, egfr.length() - 1));
                        egfrValues.setLength(0);
                        // ACR is drawn first by default; the other buttons read the series stored
                        // just above.
                        loadAcrChart(chart.getDates(), chart.getAcrValues());

                        MyUtil.showLog("com.fenrobex.user.module.plus.fragment.RenalFunctionFragment.fillData.[list  chart=" + chart);
                    });

            // The list is shown straight away, before the stream completes, so the list and the
            // chart update independently.
            listView.setVisibility(View.VISIBLE);
            default_relative.setVisibility(View.GONE);
            // Reverses the received list in place, so the list shows records in the opposite of
            // server order.
            Collections.reverse(renalFunCurBeans);
            dataList.addAll(renalFunCurBeans);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        MyUtil.showLog("com.fenrobex.user.module.plus.fragment.RenalFunctionFragment.onSuccessCallBack.[t, tag]+user成功");
        super.onSuccessCallBack(t, tag);
        // Handles only callbacks whose tag ends in 101206. A missing chart shows the response's
        // tips with status 1; otherwise its dates and values are drawn as the ACR chart.
        if (tag.endsWith(String.valueOf(101206))) {
            GetRenalFunctionListResponseBean responseBean = (GetRenalFunctionListResponseBean) t;
            ChartBean chartBean = responseBean.getChart();
            if (chartBean == null) {
                loadChartFailed(responseBean.getNoRecordTips(), 1);
            } else {
                loadAcrChart(chartBean.getDates(), chartBean.getValues());
            }
            // The adapter receives the limits from the response. Visibility below depends on the
            // response's record list, while the adapter keeps showing dataList.
            adapter.setDownLimit(responseBean.getDownLimit());
            adapter.setUpLimit(responseBean.getUpLimit());
            List<RenalFunctionBean> list = responseBean.getRecordList();
            if (null == list || list.isEmpty()) {
                default_relative.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                noDataLl.setVisibility(View.VISIBLE);
                chartTextView.setVisibility(View.GONE);
                de_text.setText(mActivity.getString(R.string.mine_mon_no_record));
            } else {
                listView.setVisibility(View.VISIBLE);
                default_relative.setVisibility(View.GONE);
                noDataLl.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailureCallBack(String msg, String tag) {
        // For the same tag, this shows the server message as a toast and puts the chart area into
        // the error state with status 2.
        if (tag.endsWith(String.valueOf(101206))) {
            ToastUtil.showToast(msg);
            loadChartFailed(ResLoader.String(mActivity, R.string.basic_loading_error), 2);
        }
    }

    private void loadChart(String dates, String Values, String fileName) {
        // Missing dates or values leave the chart in the failure state with status 2 instead of
        // loading a template with empty placeholders.
        if (CheckUtil.isEmpty(dates) || CheckUtil.isEmpty(Values)) {
            loadChartFailed("加载失败...", 2);
            return;
        }
        webView.setVisibility(View.VISIBLE);
        chartTextView.setVisibility(View.GONE);

        // Dates arrive already quoted, so "{$xCategories}" becomes JavaScript string literals such
        // as '01/02','01/05', while "{$values}" becomes a bare number list.
        String htmlTemplate = FileUtil.getFromAssets(mActivity.getResources(), fileName);
        String html = htmlTemplate.replace("{$xCategories}", dates).replace("{$values}", Values);

        // fileName already ends in .html, so the path becomes <download
        // dir>/renal_line1.html.html.
        String path = String.format(Locale.CHINESE, "%s/%s.%s", FilePathUtil.getDownloadPath(), fileName, "html");
        FileUtil.writeFile(path, html);
        // Using the asset root as the base URL lets relative references inside the template
        // resolve against the app's assets.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", "");
    }

    private void loadAcrChart(String dates, String acrvalues) {
        loadChart(dates, acrvalues, "renal_line1.html");
    }

    /**
     * Only dates are checked here. The parameter named acrvalues fills the {$scr} placeholder and
     * receives the SCR series from onClick, and this template is not written to a file.
     */
    private void loadChart2(String dates, String acrvalues, String ures, String acids) {
        if (CheckUtil.isEmpty(dates)) {
            loadChartFailed("加载失败...", 2);
            return;
        }
        webView.setVisibility(View.VISIBLE);
        chartTextView.setVisibility(View.GONE);

        String htmlTemplate = FileUtil.getFromAssets(mActivity.getResources(), "renal_line2.html");
        String html = htmlTemplate.replace("{$xCategories}", dates).replace("{$scr}", acrvalues).replace("{$ure}", ures).replace("{$acid}", acids);
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", "");
    }

    private void loadGlobulinChart(String dates, String ureValues) {
        // The parameter named ureValues actually carries the globulin series passed from onClick.
        loadChart(dates, ureValues, "renal_line3.html");
    }
    //估算肾小球过滤率
    private void loadEgfrChart(String dates, String egfrValues) {
        loadChart(dates, egfrValues, "renal_line4.html");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each case marks the tapped button white and the other three gray, then redraws from the
        // stored chart strings.
        switch (v.getId()) {
            case  R.id.acrRb:
                acrRb.setTextColor(Color.parseColor("#ffffff"));
                scrRb.setTextColor(Color.parseColor("#555555"));
                globulinRb.setTextColor(Color.parseColor("#555555"));
                egfrRb.setTextColor(Color.parseColor("#555555"));
                loadAcrChart(chart.getDates(),chart.getAcrValues());
                break;
            case  R.id.globulinRb:
                acrRb.setTextColor(Color.parseColor("#555555"));
                scrRb.setTextColor(Color.parseColor("#555555"));
                globulinRb.setTextColor(Color.parseColor("#ffffff"));
                egfrRb.setTextColor(Color.parseColor("#555555"));
                loadGlobulinChart(chart.getDates(),chart.getGlobulinValeus());
                break;
            //估算肾小球过滤率
            case R.id.egfrRb:
                acrRb.setTextColor(Color.parseColor("#555555"));
                scrRb.setTextColor(Color.parseColor("#555555"));
                globulinRb.setTextColor(Color.parseColor("#555555"));
                egfrRb.setTextColor(Color.parseColor("#ffffff"));
                loadEgfrChart(chart.getDates(),chart.getEgfrValues());
                break;
            case  R.id.scrRb:
                acrRb.setTextColor(Color.parseColor("#555555"));
                scrRb.setTextColor(Color.parseColor("#ffffff"));
                globulinRb.setTextColor(Color.parseColor("#555555"));
                egfrRb.setTextColor(Color.parseColor("#555555"));
                // The SCR button shows three series, SCR, urea and acid, in one template.
                loadChart2(chart.getDates(),chart.getScrValues(),chart.getUreValues(),chart.getAcidValues());
                break;
            default:
                break;
        }
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // JavaScript must be enabled because the templates draw the chart with script. Turning off
        // the cache makes every load render fresh.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient());
        // The chart is display-only, so touches are blocked.
        webView.setEnabled(false);
        webView.setClickable(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps any navigation inside this WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The chart is revealed and the spinner stopped only once the page has rendered.
                webView.setVisibility(View.VISIBLE);
                showChartLoading(false);
            }
        });
    }

    private void loadChartFailed(String message, int loadStatus) {
        // The status code is tagged on both the message view and the chart container, and the
        // WebView is hidden so that only the message shows.
        chartTextView.setText(message);
        chartTextView.setVisibility(View.VISIBLE);
        chartTextView.setTag(loadStatus);
        chart_layout.setTag(loadStatus);
        webView.setVisibility(View.GONE);
        showChartLoading(false);
    }

    private void showChartLoading(boolean show) {
        // The image's background must be an AnimationDrawable, or this cast throws a
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) progressBarImageView.getBackground();
        if (show) {
            animationDrawable.start();
            progressBarImageView.setVisibility(View.VISIBLE);
        } else {
            progressBarImageView.setVisibility(View.INVISIBLE);
            animationDrawable.stop();
        }
    }


}
