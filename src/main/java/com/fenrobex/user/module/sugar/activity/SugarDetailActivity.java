/*
 * Shows a patient's blood sugar records for a chosen date range in three ways: a line chart of
 * daily minima and maxima in a WebView, a table with one row per day, and three summary counts. On
 * create, and whenever the range changes, two requests go out through RequestAPIUtil: the record
 * list under flag 20201 and the statistics under flag 20209. The shared callbacks route each reply
 * by the end of its flag. Records are grouped into one SugarBean per day in dataList, the same
 * list the table adapter reads, and formatWebData turns those rows into JavaScript arrays injected
 * into an HTML asset template. A record returned from the record-list screen is merged into
 * dataList locally when it falls inside the viewed range.
 */
package com.fenrobex.user.module.sugar.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.ScrollListView;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.adapter.SugarTableListAdapter;
import com.fenrobex.user.module.sugar.api.bean.SugarBean;
import com.fenrobex.user.module.sugar.api.bean.SugarStatisticsBean;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;
import com.fenrobex.user.module.sugar.api.request.GetSugarStaticsRequestBean;
import com.fenrobex.user.module.sugar.api.request.SugarValueListRequestBean;
import com.fenrobex.user.module.sugar.api.response.GetSugarStaticsResponseBean;
import com.fenrobex.user.module.sugar.api.response.SugarValueListResponseBean;
import com.fenrobex.user.module.sugar.util.SugarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 我的血糖     chart web图
 */
public class SugarDetailActivity extends BaseActivity implements OnClickCallBackListener {

    /**
     * WebView 血糖数据图
     */
    private WebView webView;
    /**
     * 起始时间
     */
    private String startTime;
    /**
     * 终止时间
     */
    private String endTime;
    /**
     * 起始时间格式化标题
     */
    private String timeStartFormat;
    /**
     * 终止时间格式化标题
     */
    private String timeEndFormat;
    /**
     * 时间记录格式
     */
    private String TIMEMODULE;
    /**
     * 起始时间选择框代码
     */
    private int startYear, startMonth, startDay, endYear, endMonth, endDay;
    /**
     * 适配器的数据源
     */
    private List<SugarBean> dataList = new ArrayList<>();

    /**
     * listview
     */
    private ScrollListView listView;
    /**
     * listview适配器
     */
    private SugarTableListAdapter adapter;
    /**
     * 起始时间本文
     */
    private TextView tv_time_from;
    /**
     * 终止时间本文
     */
    private TextView tv_time_end;
    /**
     * 图表内容无数据占用图片
     */
    private ImageView chart_img;
    /**
     * 图表容器
     */
    private FrameLayout chart_layout;
    /**
     * 加载进度图片容器
     */
    private ImageView progressBarImageView;
    /**
     * 加载进度  内容提示文本
     */
    private TextView chartTextView;
    /**
     * 全屏显示按钮
     */
    private Button btn_fullsc;
    /**
     * 用户偏好血糖阈值
     */
    private TextView tv_sugar_bound;
    /**
     * 血糖记录统计
     */
    private TextView tv_sugar_low, tv_sugar_normal, tv_sugar_high;

    /**
     * initView must run before initData, because initData writes the default range into the time
     * labels and the bound text view. Both requests come last because they read the startTime and
     * endTime that initData sets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sugardetail);
        initTitle();
        initView();
        initData();
        //根据起始时间  和终止时间 向服务器请求当前时间段记录数据
        requestSugarValueList(true);
        // 向服务器请求当前时间段的指标统计
        getSugarStatictics();
    }

    /**
     * When SugarUtil's update flag is raised, both requests are reissued with isProgress false.
     * Clearing the flag afterwards keeps later resumes from reloading again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 从录入页面回来更新数据
        if (SugarUtil.isUpdateSugar()) {
            requestSugarValueList(false);
            getSugarStatictics();
            SugarUtil.setUpdateSugar(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initTitle() {

        setTitleLeft();
        setTitleRight(getString(R.string.sugar_report_record));
        setTitle(getString(R.string.sugar_detail_title));
    }

    @Override
    public void initView() {
        tv_time_from = findViewById(R.id.time_tv_from);
        tv_time_end = findViewById(R.id.time_tv_end);
        chart_img = findViewById(R.id.chart_img);
        chart_layout = findViewById(R.id.chart_layout);
        webView = findViewById(R.id.webView);
        webView.setBackgroundColor(getResources().getColor(R.color.background_color));
        // The WebView stays invisible until onPageFinished, so no blank page shows while the chart
        // template loads.
        webView.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
        int screenWidth = AppUtil.getScreenWidth(this);
        // The chart height keeps a 510/1080 ratio to the screen width. A 1080-pixel-wide screen
        // gives 510; a 720-pixel one gives 720*510/1080 = 340 with integer division.
        int height = 510 * screenWidth / 1080;//图表高度  按屏幕宽度比例
        params.height = height;

        progressBarImageView = findViewById(R.id.progressBarImageView);
        chartTextView = findViewById(R.id.textView);
        chartTextView.setText(getString(R.string.basic_data_loading));
        // This text stays hidden until loadChartFailed puts an error or no-data message in it.
        chartTextView.setVisibility(View.INVISIBLE);
        chartTextView.setTextColor(getResources().getColor(R.color.color_text_gray_dark));

        btn_fullsc = findViewById(R.id.sugardetail_btn_fullsc);

        // All three chart views share onClick, where one fall-through case handles them together.
        chart_layout.setOnClickListener(this);
        chart_img.setOnClickListener(this);
        btn_fullsc.setOnClickListener(this);

        tv_sugar_bound = findViewById(R.id.sugardetail_tv_bound);
        tv_sugar_bound.setOnClickListener(this);

        tv_sugar_low = findViewById(R.id.sugar_statistics_tv_low_num);
        tv_sugar_normal = findViewById(R.id.sugar_statistics_tv_normal_num);
        tv_sugar_high = findViewById(R.id.sugar_statistics_tv_high_num);

        listView = findViewById(R.id.sugardetail_list);
        // The adapter is handed the dataList instance itself. Later code therefore clears and
        // refills that list in place and calls notifyDataSetChanged, rather than replacing the
        // list.
        adapter = new SugarTableListAdapter(this);
        adapter.setData(dataList);
        listView.setAdapter(adapter);
        // initWebView installs the client whose onPageFinished reveals the chart, so it is set
        // before any request can load a page.
        initWebView();
        setListener();
    }

    @Override
    public void initData() {
        timeStartFormat = getString(R.string.format_sugar_starttime);
        timeEndFormat = getString(R.string.format_sugar_endtime);
        TIMEMODULE = getString(R.string.time_format_10);
        // TIMEMODULE is the day-level format used for startTime, endTime and every row's
        // recordTime key. String comparisons between them hold only while they share it.
        String current = TimeUtil.getInstance().getStandardDate(TIMEMODULE);//当前时间
        //默认时间为一周  终止时间取当前日期的下一天
        endTime = TimeUtil.getInstance().dateAdd(1, current, TIMEMODULE, Calendar.DAY_OF_MONTH);
        // endTime is one day past today and acts as an exclusive upper bound. Going back seven
        // days from it gives seven calendar days ending today: with today as day D, endTime is D+1
        // and startTime is D-6.
        startTime = TimeUtil.getInstance().dateAdd(-7, endTime, TIMEMODULE, Calendar.DAY_OF_MONTH);

        // These six values only seed the date pickers opened from onClick. onClickCallBack
        // overwrites them with whatever the dialog returns.
        startYear = TimeUtil.getInstance().getTimeValueByCalendarType(startTime, Calendar.YEAR, TIMEMODULE);
        startMonth = TimeUtil.getInstance().getTimeValueByCalendarType(startTime, Calendar.MONTH, TIMEMODULE);
        startDay = TimeUtil.getInstance().getTimeValueByCalendarType(startTime, Calendar.DATE, TIMEMODULE);

        endYear = TimeUtil.getInstance().getTimeValueByCalendarType(endTime, Calendar.YEAR, TIMEMODULE);
        endMonth = TimeUtil.getInstance().getTimeValueByCalendarType(endTime, Calendar.MONTH, TIMEMODULE);
        // One is subtracted so the end picker opens on the last shown day instead of the exclusive
        // endTime bound.
        endDay = TimeUtil.getInstance().getTimeValueByCalendarType(endTime, Calendar.DATE, TIMEMODULE) - 1;

        MyUtil.showLog("  startTime " + startTime + " _startYear " + startYear + " _startMonth " + startMonth + " _startDay " + startDay + " _endTime " + endTime + " _endYear " + endYear + " _endMonth " + endMonth + " _endDay " + endDay);

        tv_time_from.setText(String.format(timeStartFormat, startTime));
        // The end label shows today rather than endTime, because endTime holds the next-day bound.
        tv_time_end.setText(String.format(timeEndFormat, current));

        showSugarBound();
    }

    @Override
    public void setListener() {
        //起始时间
        findViewById(R.id.time_layout_from).setOnClickListener(this);
        //终止时间
        findViewById(R.id.time_layout_end).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Request code 300 is matched in onActivityResult to merge a record returned from the
            // record-list screen.
            case R.id.btn_right://记录文件
                skipForResult(BloodSugarRecordListActivity.class, 300);
                break;
            case R.id.time_layout_from://选择日期 起始时间
                // The trailing 1 or 2 comes back as the bundle's type in onClickCallBack, which is
                // how the start and end pickers are told apart. This activity is passed as the
                // dialog's callback listener.
                DialogUtil.showDateDialog(this, R.color.default_titlebar, getString(R.string.basic_cancel), getString(R.string.basic_confirm), this, startYear, startMonth, startDay, 1);
                break;
            case R.id.time_layout_end://选择日期 终止时间
                DialogUtil.showDateDialog(this, R.color.default_titlebar, getString(R.string.basic_cancel), getString(R.string.basic_confirm), this, endYear, endMonth, endDay, 2);
                break;
            // These three ids fall through to one handler. The chart_layout tag is set by
            // loadChartFailed and formatWebData: 1 means no data or a drawn chart, 2 means the request failed.
            case R.id.chart_img:
            case R.id.chart_layout:
                //根据TAG 设置 点击事件  chart_layout
            case R.id.sugardetail_btn_fullsc:
                //全屏查看
                Integer type = (Integer) chart_layout.getTag();
                // A missing tag, before any load has finished, is treated as 1, so a tap still
                // opens the full-screen chart.
                if (null == type) {
                    type = 1;
                }
                if (type == 1) {//直接  全屏
                    Bundle bundle = new Bundle();
                    // endTime is passed as stored, one day past the last shown date.
                    bundle.putString("startTime", startTime);
                    bundle.putString("endTime", endTime);
                    skip(SugarLineChartActivity.class, bundle, false);
                } else if (type == 2) {//重新加载
                    //重新请求指标统计  重新加载血糖数据
                    getSugarStatictics();
                    requestSugarValueList(true);
                }
                break;
            case R.id.sugardetail_tv_bound:
                // Request code 200 makes onActivityResult redraw the bound text and refresh the
                // table.
                skipForResult(SetSugarBoundActivity.class, 200);
                break;
            default:
                break;
        }
    }

    /**
     * 显示偏好血糖阈值
     */
    @SuppressLint("DefaultLocale")
    private void showSugarBound() {
        float[] value = SugarUtil.getSugarBound();
        // SugarUtil supplies four bound values. The first template takes indices 1 then 0, the
        // second takes 3 then 2. Locale.CHINESE fixes number formatting regardless of the device
        // locale.
        String format_sugar_bound_before = String.format(Locale.CHINESE, getString(R.string.format_sugar_bound_before), value[1], value[0]);
        String format_sugar_bound_after = String.format(Locale.CHINESE, getString(R.string.format_sugar_bound_after), value[3], value[2]);
        float screenWidth = AppUtil.getScreenWidth(this);
        float paddingLeft = tv_sugar_bound.getPaddingLeft();
        float paddingRight = tv_sugar_bound.getCompoundPaddingRight();
        // The one-line text is measured with the view's own paint against the screen width minus
        // the left padding and right compound padding. If it does not fit, it is split onto two
        // lines: for example, 600 pixels of text on a 720-pixel screen with 150 pixels of padding
        // exceeds 570 and wraps.
        float measureText = tv_sugar_bound.getPaint().measureText(format_sugar_bound_before + " " + format_sugar_bound_after);
        if (measureText >= screenWidth - paddingLeft - paddingRight) {
            tv_sugar_bound.setText(format_sugar_bound_before + "\n" + format_sugar_bound_after);
        } else {
            tv_sugar_bound.setText(format_sugar_bound_before + " " + format_sugar_bound_after);
        }
    }

    private void requestSugarValueList(boolean isProgress) {
        // The chart and the message are hidden and the loading animation starts. onPageFinished or
        // loadChartFailed stops the animation once the reply has been handled.
        webView.setVisibility(View.INVISIBLE);
        chartTextView.setVisibility(View.INVISIBLE);//重新加载页面 开始时  假如没数据提示同样出现 有数据图表加载出来时 隐藏
        showChartLoading(true);
        // The request covers startTime up to the exclusive endTime. isProgress is passed to
        // requestAPI unchanged, and flag 20201 identifies the reply in the callbacks.
        SugarValueListRequestBean requestBean = new SugarValueListRequestBean(GlobeConfig.getPatientId(), startTime, endTime, 1, 0);
        RequestAPIUtil.requestAPI(this, requestBean, SugarValueListResponseBean.class, isProgress, 20201);
    }

    /**
     * 获取当前时间段的血糖统计
     */
    private void getSugarStatictics() {
        // 获取血糖记录统计
        GetSugarStaticsRequestBean requestBean = new GetSugarStaticsRequestBean(startTime, endTime);
        // The statistics request never asks for progress, and its reply is matched by flag 20209.
        RequestAPIUtil.requestAPI(this, requestBean, GetSugarStaticsResponseBean.class, false,
                20209);
    }

    @Override
    public <T> void onSuccessCallBack(T data, String flag) {
        super.onSuccessCallBack(data, flag);
        // The flag string ends with the numeric code given to requestAPI, so endsWith routes each
        // reply.
        if (flag.endsWith(String.valueOf(20201))) {//请求数据
            SugarValueListResponseBean responseBean = (SugarValueListResponseBean) data;
            List<SugarValueBean> valueList = responseBean.getRecordList();//血糖值
            MyUtil.showLog("获取血糖记录成功");
            // A null or empty record list becomes a no-data state that shows the server message
            // with tag 1, so a chart tap still opens the full-screen chart instead of retrying.
            if (valueList != null && valueList.size() > 0) {
                MyUtil.showLog("加载血糖记录成功，数据集大小 " + valueList.size());
                loadChart(valueList);
            } else {
                loadChartFailed(responseBean.getErrMsg(), 1);//表明纯粹的时无数据
            }
        } else if (flag.endsWith(String.valueOf(20209))) {//血糖指标统计
            GetSugarStaticsResponseBean responseBean = (GetSugarStaticsResponseBean) data;
            SugarStatisticsBean sugarStatisticsBean = responseBean.getSugarStatisticsBean();
            showSugarStaictics(sugarStatisticsBean);
        }
    }

    @Override
    public void onFailureCallBack(String errMsg, String flag) {
        super.onFailureCallBack(errMsg, flag);
        // A failed record request sets tag 2, so the next chart tap reissues both requests. A
        // failed statistics request only shows a toast and leaves the earlier counts on screen.
        if (flag.endsWith(String.valueOf(20201))) {
            loadChartFailed(errMsg, 2);//网络请求失败
        } else if (flag.endsWith(String.valueOf(20209))) {
            ToastUtil.showToast(errMsg);
        }
    }

    /**
     * 显示血糖统计值
     *
     * @param statisticsBean 血糖统计
     */
    private void showSugarStaictics(SugarStatisticsBean statisticsBean) {
        // 格式化偏低统计文本
        String format_sugar_statistics_low = String.format(getString(R.string.format_sugar_statistics_low), statisticsBean.getLowCounts(), statisticsBean.getLowestValue());
        // Each line formats a count and one value (lowest, average or highest) into its template.
        // The result is passed through SugarUtil.formatText to get the styled text.
        Spannable formatText_low = SugarUtil.formatText(format_sugar_statistics_low);
        tv_sugar_low.setText(formatText_low);
        // 格式化正常统计文本
        String format_sugar_statistics_normal = String.format(getString(R.string.format_sugar_statistics_normal), statisticsBean.getNormalCounts(), statisticsBean.getAvgValue());
        Spannable formatText_normal = SugarUtil.formatText(format_sugar_statistics_normal);
        tv_sugar_normal.setText(formatText_normal);
        // 格式化偏高统计文本
        String format_sugar_statistics_high = String.format(getString(R.string.format_sugar_statistics_high), statisticsBean.getHighCounts(), statisticsBean.getHighestValue());
        Spannable formatText_high = SugarUtil.formatText(format_sugar_statistics_high);
        tv_sugar_high.setText(formatText_high);
    }

    /**
     * 处理网络血糖数据集
     *
     * @param valueList 根据记录时间 分别存入SugarBean
     */
    private void loadChart(List<SugarValueBean> valueList) {
        // dataList is cleared in place rather than replaced, because the adapter holds the same
        // instance.
        if (null == dataList) {
            dataList = new ArrayList<>();
        }
        if (dataList.size() > 0) {
            dataList.clear();
        }

        // allTime collects each distinct day key in the order it first appears in the response.
        // formatWebData walks it to build the chart series.
        List<String> allTime = new ArrayList<>();
        //最重要的格式化 开始处理网络获取的记录
        for (int i = 0; i < valueList.size(); i++) {
            // For records (day A, type 0), (day A, type 1) and (day B, type 0), this loop yields
            // two rows and allTime [A, B]: row A has two slots filled, row B has one.
            SugarValueBean bean = valueList.get(i);
            int index = -1;//标识 是否含有当前时间数据
            SugarBean sugarBean = null;
            // The full timestamp in time_format_19 is cut down to the day key in time_format_10,
            // so every record from the same day maps to one row.
            String formatWebData = changeTimeFomrat(bean.getTime(), getString(R.string.time_format_19), getString(R.string.time_format_10));//网络返回的数据格式化
            // The lookup finds a row made earlier in this same loop for that day; no rows survive
            // from a previous load because the list was just cleared.
            index = getIndexByDate(formatWebData);
            if (!allTime.contains(formatWebData)) {
                allTime.add(formatWebData);
            }
            if (index >= 0) {
                sugarBean = dataList.get(index);
            }
            if (sugarBean == null) {
                sugarBean = new SugarBean();
                // A new row keeps two forms of its day: date in MM/dd for display, and recordTime
                // as the key that getIndexByDate matches.
                sugarBean.setDate(TimeUtil.getInstance().changeDateFormat(bean.getTime(), getString(R.string.time_format_19), "MM/dd"));
                sugarBean.setRecordTime(formatWebData);
            }
            // A record without a type is written back as type 0 and so fills the first slot.
            if (bean.getType() == null) {
                bean.setType(0);
            }
            // Each type from 0 to 8 has its own slot on the day row. A later record of the same
            // day and type overwrites the earlier one. A type outside 0 to 8 fills no slot but
            // still creates the row.
            switch (bean.getType()) {
                case 0://早餐前
                    sugarBean.setBeforeBreakfast(bean);
                    break;
                case 1:
                    sugarBean.setAfterBreakfast(bean);//早餐后
                    break;
                case 2:
                    sugarBean.setBeforeLunch(bean);//午餐前
                    break;
                case 3:
                    sugarBean.setAfterLunch(bean);//午餐后
                    break;
                case 4:
                    sugarBean.setBeforeDinner(bean);//晚餐前
                    break;
                case 5:
                    sugarBean.setAfterDinner(bean);//晚餐后
                    break;
                case 6:
                    sugarBean.setSleepRecord(bean);//睡前
                    break;
                case 7:
                    sugarBean.setMidNight(bean);//夜间
                    break;
                case 8:
                    sugarBean.setSuijiRecord(bean);//随机
                    break;
                default:
                    break;
            }
            // A new row is appended; an existing row is written back at its index.
            if (index == -1) {
                dataList.add(sugarBean);
            } else {
                dataList.set(index, sugarBean);
            }
        }
        MyUtil.showLog("列表 处理完毕   得到日期集合   " + allTime);
        // The chart is rebuilt before the table is notified; both read the same rows.
        formatWebData(allTime);
        adapter.notifyDataSetChanged();
    }

    /**
     * 格式Web显示
     *
     * @param allTime 集合 日期集合
     */
    private void formatWebData(List<String> allTime) {
        // When called with null, as after a local merge in onActivityResult, the day keys are
        // rebuilt from the rows' recordTime values in list order.
        if (null == allTime) {//为空 则根据当前日期集合  生成
            allTime = new ArrayList<>();
            for (int j = 0; j < dataList.size(); j++) {
                if (!allTime.contains(dataList.get(j).getDate())) {
                    allTime.add(dataList.get(j).getRecordTime());
                }
            }
        }

        StringBuffer mBefore = new StringBuffer();//每日最小值
        StringBuffer mAfter = new StringBuffer();//每日最大值


        // The walk runs from the last day key to the first, so the series come out in reverse of
        // allTime's order.
        for (int i = allTime.size() - 1; i >= 0; i--) {
            int index = getIndexByDate(allTime.get(i));
            // A day key with no matching row keeps 0 for both values and is drawn as null.
            float maxValue = 0.0F;
            float minValue = 0.0F;
            if (index >= 0) {
                maxValue = dataList.get(index).getMaxValue();
                minValue = dataList.get(index).getMinValue();
            }

            // Each day adds an entry of the form ['MM/dd', value], followed by a comma unless it
            // is index 0, the last one written. A value of exactly 0 is written as the JavaScript
            // literal null, and a negative value adds no entry. For allTime [A, B] where B's
            // maximum is 8.2 and A's is 0, mAfter becomes ['B',8.2],['A',null], with A and B in
            // MM/dd form.
            if (maxValue >= 0.0F) {
                mAfter.append("[");
                mAfter.append("'" + changeTimeFomrat(allTime.get(i), getString(R.string.time_format_10), "MM/dd") + "'");
                mAfter.append(",");
                mAfter.append(maxValue == 0.0F ? "null" : (Object) maxValue);
                mAfter.append("]");
                if (i > 0) {
                    mAfter.append(",");
                }
            }
            if (minValue >= 0.0F) {
                mBefore.append("[");
                mBefore.append("'" + changeTimeFomrat(allTime.get(i), getString(R.string.time_format_10), "MM/dd") + "'");
                mBefore.append(",");
                mBefore.append(minValue == 0.0F ? "null" : (Object) minValue);
                mBefore.append("]");
                if (i > 0) {
                    mBefore.append(",");
                }
            }
        }
        // Reaching this point counts as a drawable result. The full-screen button is shown, and
        // tag 1 makes a chart tap open the full-screen chart.
        btn_fullsc.setVisibility(View.VISIBLE);
        chart_layout.setTag(1);
        // mBefore, the daily minima, fills {$before}; mAfter, the daily maxima, fills {$after}.
        // Each first passes through StringUtil.formatStringBuffer with the comma separator.
        loadChart(StringUtil.formatStringBuffer(mBefore, ","), StringUtil.formatStringBuffer(mAfter, ","));
    }

    /**
     * 改变时间转换格式
     */
    private String changeTimeFomrat(String oldTime, String oldFormatTime, String newFormatTime) {
        return TimeUtil.getInstance().changeDateFormat(oldTime, oldFormatTime, newFormatTime);
    }

    /**
     * 加载数据图
     *
     * @param beforeTime 填充 {$before} 的数据
     * @param afterTime  填充 {$after} 的数据
     */
    private void loadChart(String beforeTime, String afterTime) {
        // 第一步：获取小绘图区画布尺寸。
        int screenWidth = AppUtil.getScreenWidth(this);

        // 第二步：获取图表的html。
        String htmlString = FileUtil.getFromAssets(getResources(), "sugardetail_chart.htm");

        // 第三步：数据填充
        htmlString = htmlString.replace("{$AndroidContainerWidth}", "" + screenWidth);
        // String.replace swaps every occurrence of each placeholder. The height is the WebView's
        // current measured height.
        htmlString = htmlString.replace("{$AndroidContainerHeight}", "" + webView.getHeight());
        htmlString = htmlString.replace("{$before}", beforeTime);
        htmlString = htmlString.replace("{$after}", afterTime);

        // 第四步：显示图表。
        webView.loadDataWithBaseURL("file:///android_asset/", htmlString, "text/html", "utf-8", "");
    }

    /**
     * 根据记录日期查找在列表中的位置，找不到返回 -1
     */
    private int getIndexByDate(String dateTime) {
        // This is a linear scan against recordTime, the day key, not the MM/dd date.
        // TextUtils.equals treats two nulls as equal and one null as unequal.
        for (int i = 0; i < dataList.size(); i++) {
            if (TextUtils.equals(dateTime, dataList.get(i).getRecordTime())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The 3333 result is set before the RESULT_OK check. The caller of this screen therefore
        // receives it after any child screen returns, even a cancelled one.
        setResult(3333);
        if (resultCode != RESULT_OK) {
            return;
        }
        // For request 200, the bound text is redrawn and the table notified so its rows re-render.
        if (requestCode == 200) {//用户偏好血糖阈值
            showSugarBound();
            adapter.notifyDataSetChanged();

        } else if (resultCode == RESULT_OK && requestCode == 300) {
            // The record-list screen reports a record in a "data" bundle holding the time in
            // time_format_19, an int type and a float value.
            if (data != null && data.hasExtra("data")) {
                Bundle dataBundle = data.getBundleExtra("data");
                MyUtil.showLog(SugarDetailActivity.class.getSimpleName(), "onActivityResult data " + dataBundle.toString());
                String sugarTime = dataBundle.getString("time");//带格式的时间
                int type = dataBundle.getInt("type");
                float value = dataBundle.getFloat("value");

                // The time is reduced to the TIMEMODULE day format so it can be compared with
                // startTime and endTime.
                sugarTime = TimeUtil.getInstance().changeDateFormat(sugarTime, getString(R.string.time_format_19), TIMEMODULE);//新增血糖记录时间

                // The two compareTime calls decide whether the record's day lies in the viewed
                // range, as TimeUtil orders its arguments. Records outside the range are only
                // logged.
                if (TimeUtil.getInstance().compareTime(startTime, sugarTime, TIMEMODULE) >= 0) {//如果起始时间 在新添加的记录时间前 或者为同一天
                    if (TimeUtil.getInstance().compareTime(endTime, sugarTime, TIMEMODULE) <= 0) {//终止时间相同天 或者是在后面的时间

                        // From here on sugarTime is in MM/dd, the same form as each row's date,
                        // which isSameDay and the ordering check compare against.
                        sugarTime = TimeUtil.getInstance().changeDateFormat(sugarTime, TIMEMODULE, "MM/dd");
                        // With no rows there is nothing to merge into, so the list is requested
                        // again and the loop below does not run.
                        if (dataList.isEmpty()) {
                            requestSugarValueList(false);
                        }
                        String date;
                        for (int i = 0; i < dataList.size(); i++) {
                            date = dataList.get(i).getDate();
                            // A row for the same day gets the value in the slot for its type,
                            // reusing the existing bean or creating one, and that bean's date
                            // becomes the MM/dd string. The table and chart are then refreshed and
                            // the method returns.
                            if (TimeUtil.getInstance().isSameDay(sugarTime, date)) {
                                // 是同一天

                                switch (type) {
                                    case 0://早餐前
                                        SugarValueBean beforeBreakfast = dataList.get(i).getBeforeBreakfast();
                                        if (beforeBreakfast == null) {
                                            beforeBreakfast = new SugarValueBean();
                                        }
                                        beforeBreakfast.setDate(sugarTime);
                                        beforeBreakfast.setType(type);
                                        beforeBreakfast.setValue(value);
                                        dataList.get(i).setBeforeBreakfast(beforeBreakfast);
                                        break;
                                    case 1://早餐后

                                        SugarValueBean afterBreakfast = dataList.get(i).getAfterBreakfast();
                                        if (afterBreakfast == null) {
                                            afterBreakfast = new SugarValueBean();
                                        }
                                        afterBreakfast.setDate(sugarTime);
                                        afterBreakfast.setType(type);
                                        afterBreakfast.setValue(value);
                                        dataList.get(i).setAfterBreakfast(afterBreakfast);

                                        break;
                                    case 2://午餐前

                                        SugarValueBean beforeLunch = dataList.get(i).getBeforeLunch();
                                        if (beforeLunch == null) {
                                            beforeLunch = new SugarValueBean();
                                        }
                                        beforeLunch.setDate(sugarTime);
                                        beforeLunch.setType(type);
                                        beforeLunch.setValue(value);
                                        dataList.get(i).setBeforeLunch(beforeLunch);

                                        break;
                                    case 3://午餐后

                                        SugarValueBean afterLunch = dataList.get(i).getAfterLunch();
                                        if (afterLunch == null) {
                                            afterLunch = new SugarValueBean();
                                        }
                                        afterLunch.setDate(sugarTime);
                                        afterLunch.setType(type);
                                        afterLunch.setValue(value);
                                        dataList.get(i).setAfterLunch(afterLunch);
                                        break;

                                    case 4://晚餐前

                                        SugarValueBean beforeDinner = dataList.get(i).getBeforeDinner();
                                        if (beforeDinner == null) {
                                            beforeDinner = new SugarValueBean();
                                        }
                                        beforeDinner.setDate(sugarTime);
                                        beforeDinner.setType(type);
                                        beforeDinner.setValue(value);
                                        dataList.get(i).setBeforeDinner(beforeDinner);

                                        break;

                                    case 5://晚餐后
                                        SugarValueBean afterDinner = dataList.get(i).getAfterDinner();
                                        if (afterDinner == null) {
                                            afterDinner = new SugarValueBean();
                                        }
                                        afterDinner.setDate(sugarTime);
                                        afterDinner.setType(type);
                                        afterDinner.setValue(value);
                                        dataList.get(i).setAfterDinner(afterDinner);
                                        break;
                                    case 6://睡前
                                        SugarValueBean sleepRecord = dataList.get(i).getSleepRecord();
                                        if (sleepRecord == null) {
                                            sleepRecord = new SugarValueBean();
                                        }
                                        sleepRecord.setDate(sugarTime);
                                        sleepRecord.setType(type);
                                        sleepRecord.setValue(value);
                                        dataList.get(i).setSleepRecord(sleepRecord);
                                        break;
                                    case 7://夜间
                                        SugarValueBean midNight = dataList.get(i).getMidNight();
                                        if (midNight == null) {
                                            midNight = new SugarValueBean();
                                        }
                                        midNight.setDate(sugarTime);
                                        midNight.setType(type);
                                        midNight.setValue(value);
                                        dataList.get(i).setMidNight(midNight);

                                        break;
                                    case 8://随机
                                        SugarValueBean suijiRecord = dataList.get(i).getSuijiRecord();
                                        if (suijiRecord == null) {
                                            suijiRecord = new SugarValueBean();
                                        }
                                        suijiRecord.setDate(sugarTime);
                                        suijiRecord.setType(type);
                                        suijiRecord.setValue(value);
                                        dataList.get(i).setSuijiRecord(suijiRecord);
                                        break;
                                    default:
                                        break;
                                }
                                // formatWebData(null) rebuilds the day keys from the rows, since
                                // no fresh allTime exists here.
                                adapter.notifyDataSetChanged();
                                formatWebData(null);
                                return;
                            } else {
                                // 不是同一天
                                if (TimeUtil.getInstance().compareTime(sugarTime, date, "MM/dd") >= 0 && i != dataList.size() - 1) {//大于  且未到达列表末尾 继续查找
                                } else {
                                    // The new row only has its date, its record time and the one slot
                                    // for the given type filled in.
                                    SugarValueBean sugarValueBean = new SugarValueBean();
                                    sugarValueBean.setDate(sugarTime);
                                    sugarValueBean.setType(type);
                                    sugarValueBean.setValue(value);

                                    SugarBean sugarBean = new SugarBean();
                                    sugarBean.setDate(sugarTime);
                                    // recordTime is rebuilt from the bundle's original time in
                                    // TIMEMODULE, so getIndexByDate and formatWebData(null) treat
                                    // the new row like one loaded from the server.
                                    sugarBean.setRecordTime(TimeUtil.getInstance().changeDateFormat(dataBundle.getString("time"), getString(R.string.time_format_19), TIMEMODULE));
                                    switch (sugarValueBean.getType()) {
                                        case 0://早餐前
                                            sugarBean.setBeforeBreakfast(sugarValueBean);
                                            break;
                                        case 1://早餐后
                                            sugarBean.setAfterBreakfast(sugarValueBean);
                                            break;
                                        case 2://午餐前
                                            sugarBean.setBeforeLunch(sugarValueBean);
                                            break;
                                        case 3://午餐后
                                            sugarBean.setAfterLunch(sugarValueBean);
                                            break;
                                        case 4://晚餐前
                                            sugarBean.setBeforeDinner(sugarValueBean);
                                            break;
                                        case 5://晚餐后
                                            sugarBean.setAfterDinner(sugarValueBean);
                                            break;
                                        case 6://睡前
                                            sugarBean.setSleepRecord(sugarValueBean);
                                            break;
                                        case 7://夜间
                                            sugarBean.setMidNight(sugarValueBean);
                                            break;
                                        case 8://随机
                                            sugarBean.setSuijiRecord(sugarValueBean);
                                            break;
                                        default:
                                            break;
                                    }
                                    //新增的记录类型
                                    if (i == dataList.size() - 1) {
                                        // The scan moves on while the MM/dd comparison is at least
                                        // 0 and rows remain. It stops at the first row where the
                                        // comparison is negative and inserts before that row; on
                                        // the last row it appends after it, whatever the
                                        // comparison.
                                        dataList.add(i + 1, sugarBean);
                                    } else {
                                        dataList.add(i, sugarBean);
                                    }

                                    adapter.notifyDataSetChanged();
                                    formatWebData(null);
                                    // Returning right after the insert keeps the loop from
                                    // continuing over shifted indices.
                                    return;
                                }

                            }
                            // 当历史时间小于索引位置的时间  或者已经是最后一个
                        }//遍历列表

                    }

                } else {
                    MyUtil.showLog("记录日期不在当前查看日期范围 不作处理");
                }


            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // JavaScript is enabled for the chart script in the template. LOAD_NO_CACHE keeps WebView
        // from using cached resources for the page.
        webView.getSettings().setJavaScriptEnabled(true);//和Js 交互
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient());
        // The WebView is disabled and not clickable, so the chart is view-only.
        webView.setEnabled(false);
        webView.setClickable(false);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded inside this same WebView, and returning true tells
                // WebView the app has handled it.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After a successful list load, this is the only place the chart becomes visible
                // and the loading animation stops.
                webView.setVisibility(View.VISIBLE);
                showChartLoading(false);
            }
        });
    }

    /**
     * 图表加载失败
     *
     * @param errMsg 错误信息
     * @param type   1表示 无纯数据 2 网络请求失败
     */
    private void loadChartFailed(String errMsg, int type) {//无数据
        // Rows from an earlier load are dropped and the table notified, so the table never shows
        // data from a previous range beside the message.
        if (null == dataList) {
            dataList = new ArrayList<>();
        }
        if (dataList.size() > 0) {
            dataList.clear();
        }//无论前面是否有数据 都清空
        adapter.notifyDataSetChanged();
        chartTextView.setText(errMsg);
        chartTextView.setVisibility(View.VISIBLE);
        // The type is set on three views, but onClick reads only chart_layout's. Tag 1 keeps a tap
        // opening the full-screen chart; tag 2 turns it into a retry.
        chartTextView.setTag(type);
        chart_layout.setTag(type);
        chart_img.setTag(type);
        // The full-screen button stays hidden until formatWebData shows it again.
        btn_fullsc.setVisibility(View.INVISIBLE);//无全屏按钮
        showChartLoading(false);
    }


    /**
     * 显示图表是否正在加载
     *
     * @param flag true 加载进度显示   false 加载进度不显示
     */
    private void showChartLoading(boolean flag) {
        // The progress image's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable anim = (AnimationDrawable) progressBarImageView.getBackground();

        if (flag) {
            anim.start();
            progressBarImageView.setVisibility(View.VISIBLE);
        } else {
            progressBarImageView.setVisibility(View.INVISIBLE);
            anim.stop();
        }
    }

    @Override
    public void onClickCallBack(Bundle data) {
        MyUtil.showLog("选择时间日期  反馈    data.toString " + data.toString());
        // The dialog's bundle carries year, month, day and the type that onClick passed to
        // showDateDialog.
        int year = data.getInt("year");
        int month = data.getInt("month");
        int day = data.getInt("day");
        // The date is built as year-MM-dd with month and day zero-padded, so month 3 and day 7 end
        // in -03-07. The equals checks against startTime and endTime below match only when
        // TIMEMODULE yields this same shape.
        StringBuffer sb = new StringBuffer();
        sb.append(year);
        sb.append("-");
        sb.append(StringUtil.formatnum(month, "00"));
        sb.append("-");
        sb.append(StringUtil.formatnum(day, "00"));
        String formattedTime = sb.toString();//格式化时间
        sb.setLength(0);
        // afterToday is given a null second argument. A future day is rejected with a toast and
        // nothing changes.
        boolean after = TimeUtil.getInstance().afterToday(formattedTime, null);
        if (after) {//日期不能在当前时间之后
            ToastUtil.showToast(getString(R.string.check_time_future_error));
            return;
        }
        //---------------------------------------------------------终止时间 >= 起始时间

        if (data.getInt("type") == 1) {//起始时间
            // If judgeDateTime returns true for the new start against endTime, the start is
            // refused with a toast. Otherwise an exact match with endTime is also refused, and an
            // unchanged start is ignored.
            if (TimeUtil.getInstance().judgeDateTime(formattedTime, endTime, TIMEMODULE)) {//起始时间修改 相同或者大于  终止时间
                ToastUtil.showToast(getString(R.string.check_time_order_start_error));
            } else {
                if (formattedTime.equals(endTime)) {
                    ToastUtil.showToast(getString(R.string.check_time_order_start_error));
                    return;
                }
                if (formattedTime.equals(startTime)) {//未做更改 直接退出
                    return;
                }
                // The picked values are stored for the next picker, and both requests are reissued
                // with progress shown.
                startTime = formattedTime;
                startYear = year;
                startMonth = month;
                startDay = day;
                tv_time_from.setText(String.format(timeStartFormat, formattedTime));
                //重新加载数据
                requestSugarValueList(true);
                getSugarStatictics();
            }
        } else {
            // An end day accepted by judgeDateTime against startTime is stored as the following
            // day, matching the exclusive endTime form from initData. Picking the end day already
            // shown yields the same string and returns early.
            if (TimeUtil.getInstance().judgeDateTime(formattedTime, startTime, TIMEMODULE)) {//终止时间不早于起始时间
                String format = TimeUtil.getInstance().dateAdd(1, formattedTime, TIMEMODULE, Calendar.DAY_OF_MONTH);
                if (format.equals(endTime)) {//终止时间没做更改
                    return;
                }
                endTime = format;
                endYear = year;
                endMonth = month;
                // endDay keeps the picked day, not the stored next day, so the picker reopens on
                // it; the label likewise shows the picked day.
                endDay = day;
                tv_time_end.setText(String.format(timeEndFormat, formattedTime));
                //重新加载数据
                requestSugarValueList(true);
                getSugarStatictics();
            } else {
                ToastUtil.showToast(getString(R.string.check_time_order_end_error));
            }

        }


    }
}
