/*
 * Shows a patient's blood sugar readings for a date range on a landscape screen, either as a
 * single-day line chart or as a multi-day chart with one series per measurement slot. initData
 * derives the range from the launch bundle, initView fills the date labels from it, and onCreate
 * then sends the 20201 request. The success callback groups the records by day in formatData, and
 * loadingResult switches between the two charts and an error panel. Picking a new start or end
 * date in the dialog lands in onClickCallBack, which checks it, updates the shared range fields
 * and repeats the request. endTime is kept one day past the last day shown.
 */
package com.fenrobex.user.module.sugar.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.LineChart;
import com.fenrobex.user.common.view.LineChart2;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.api.bean.SugarBean;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;
import com.fenrobex.user.module.sugar.api.request.SugarValueListRequestBean;
import com.fenrobex.user.module.sugar.api.response.SugarValueListResponseBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Implements CustomAdapt so AndroidAutoSize sizes this screen from getSizeInDp and isBaseOnWidth;
 * the activity itself is the listener for the checkboxes, clicks and the date dialog.
 */
public class SugarLineChartActivity extends BaseActivity
        implements CompoundButton.OnCheckedChangeListener, OnClickCallBackListener, CustomAdapt {
    private LineChart line;
    private LineChart2 chart;
    private LinearLayout layout_chart;
    private FrameLayout layout_line, layout_chart_frame, layout_failed;
    private RelativeLayout layout_reload;
    private TextView tv_from, tv_end, tv_load_error;
    private CheckBox mcb_lc, mcb_kf, mcb_zh, mcb_wuq, mcb_wuh, mcb_wanq, mcb_wanh, mcb_sq, mcb_sj;
    /**
     * Year, month and day parts of the range, used for the labels and as the dialog's starting
     * date; endDay is one less than the day in endTime.
     */
    private int startYear, startMonth, startDay, endYear, endMonth, endDay;
    /**
     * startTime and endTime are strings in the MODULE pattern and are what the request sends;
     * today uses the same pattern, so equals checks against them work.
     */
    private String startTime, endTime, timeStartFormat, timeEndFormat, timeFormat, today, MODULE;
    /**
     * Per-day groups built by formatData, reused and cleared on each successful load.
     */
    private ArrayList<SugarBean> dataList;
    /**
     * True selects the single-day line chart and false the multi-day chart; it decides both which
     * view gets data and which layout loadingResult shows.
     */
    private boolean loadingToday;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sugarchart);
        loadingToday = true;
        // Formats take month then day, each padded to two digits, so month 3 and day 7 render as
        // "03 - 07".
        timeStartFormat = timeEndFormat = timeFormat = "%1s - %2s";
        // initData must run before initView, which reads the month and day fields that initData
        // sets to fill the labels.
        initData();
        initTitle();
        initView();
        // The first load uses the range that initData derived; results arrive in onSuccessCallBack
        // or onFailureCallBack under tag 20201.
        requestSugarValueList(startTime, endTime, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MyUtil.showLog("SugarLineActiivty ----- onConfigurationChanged");
    }

    @Override
    protected void onResume() {
        // Landscape is requested only when a different orientation is currently set, and this
        // happens on every resume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            MyUtil.showLog("强制设置横屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initTitle() {
        this.<TextView>findViewById(R.id.title_center_txt)
                .setText(getString(R.string.sugar_chart));
        setTitleLeft();
    }

    @Override
    public void initView() {
        tv_from = this.<TextView>findViewById(R.id.title_txt_tv_from);
        tv_end = this.<TextView>findViewById(R.id.title_txt_tv_end);
        tv_from.setText(String.format(timeStartFormat, StringUtil.formatnum(startMonth, "00"),
                StringUtil.formatnum(startDay, "00")));
        tv_end.setText(String.format(timeEndFormat, StringUtil.formatnum(endMonth, "00"),
                StringUtil.formatnum(endDay, "00")));

        layout_failed = this.<FrameLayout>findViewById(R.id.layout_failed);
        layout_reload = this.<RelativeLayout>findViewById(R.id.load_error);
        tv_load_error = this.<TextView>findViewById(R.id.tv_error);
        layout_line = this.<FrameLayout>findViewById(R.id.sugarchart_line);
        layout_chart = this.<LinearLayout>findViewById(R.id.sugarchart_chart);
        layout_chart_frame = this.<FrameLayout>findViewById(R.id.sugarchart_chart_layout);
        mcb_lc = this.<CheckBox>findViewById(R.id.sugarchart_cb_lc);
        mcb_kf = this.<CheckBox>findViewById(R.id.sugarchart_cb_kf);
        mcb_zh = this.<CheckBox>findViewById(R.id.sugarchart_cb_zh);
        mcb_wuq = this.<CheckBox>findViewById(R.id.sugarchart_cb_wuq);
        mcb_wuh = this.<CheckBox>findViewById(R.id.sugarchart_cb_wuh);
        mcb_wanq = this.<CheckBox>findViewById(R.id.sugarchart_cb_wanq);
        mcb_wanh = this.<CheckBox>findViewById(R.id.sugarchart_cb_wanh);
        mcb_sq = this.<CheckBox>findViewById(R.id.sugarchart_cb_sq);
        mcb_sj = this.<CheckBox>findViewById(R.id.sugarchart_cb_sj);
        // Both chart views are created in code and added to their frames; loadingResult later
        // makes only the one matching loadingToday visible.
        line = new LineChart(this);
        chart = new LineChart2(this);
        layout_line.addView(line);
        layout_chart_frame.addView(chart);
        setListener();
    }

    @Override
    public void initData() {
        // MODULE is the date pattern used for every range string and comparison in this class.
        MODULE = getString(R.string.time_format_10);
        today = TimeUtil.getInstance().getStandardDate(MODULE);
        Bundle data = getIntent().getBundleExtra("data");
        MyUtil.showLog("com.fenrobex.user.module.sugar.activity.SugarLineChartActivity.initData. data=" + data);
        if (data != null) {
            // A bundle without endTime ends the range today; startTime defaults to empty so that a
            // period can fill it.
            endTime = data.getString("endTime", today);
            startTime = data.getString("startTime", "");
            int period = data.getInt("period", 0);
            MyUtil.showLog("com.fenrobex.user.module.sugar.activity.SugarLineChartActivity.initData.[]  endTime=" + endTime + "; startTime=" + startTime + "; period = " + period);
            // A period applies only when no explicit start was given: 2, 3 and 5 step back 14, 30
            // and 90 days from endTime; any other positive period leaves count at 0, so the start
            // equals endTime.
            if (TextUtils.isEmpty(startTime) && period > 0) {
                int count = 0;
                switch (period) {
                    case 2:
                        count = -14;
                        break;
                    case 3:
                        count = -30;
                        break;
                    case 5:
                        count = -90;
                        break;
                }
                startTime = TimeUtil.getInstance().dateAdd(count, endTime, null, Calendar.DAY_OF_MONTH);
            }

            // When a bundle is present, the flag set in onCreate is cleared, and the single-day
            // chart is chosen again only when the range starts today and compareTime of start
            // against end returns 1.
            loadingToday = false;
            if (startTime.equals(today) && TimeUtil.getInstance().compareTime(startTime, endTime, MODULE) == 1) {
                loadingToday = true;
            }
        }

        // A missing start or end falls back to a one-day range: start today and end tomorrow,
        // since endTime lies one day past the shown days.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            startTime = today;
            endTime = TimeUtil.getInstance().dateAddFrom(1, today, MODULE, Calendar.DAY_OF_MONTH);
        }

        startYear = TimeUtil.getInstance().getTimeValueByCalendarType(startTime, Calendar.YEAR, MODULE);
        startMonth = TimeUtil.getInstance().getTimeValueByCalendarType(startTime, Calendar.MONTH, MODULE);
        startDay = TimeUtil.getInstance().getTimeValueByCalendarType(startTime, Calendar.DAY_OF_MONTH, MODULE);
        endYear = TimeUtil.getInstance().getTimeValueByCalendarType(endTime, Calendar.YEAR, MODULE);
        endMonth = TimeUtil.getInstance().getTimeValueByCalendarType(endTime, Calendar.MONTH, MODULE);
        // The day shown and offered in the dialog is one before the day in endTime, so an endTime
        // on day 11 appears as day 10; onClickCallBack adds the day back when an end date is
        // picked.
        endDay = TimeUtil.getInstance().getTimeValueByCalendarType(endTime, Calendar.DAY_OF_MONTH, MODULE) - 1;
        MyUtil.showLog("  startTime " + startTime + " _startYear " + startYear + " _startMonth " + startMonth + " _startDay " + startDay
                + " _endTime " + endTime + " _endYear " + endYear + " _endMonth " + endMonth + " _endDay " + endDay
        );
    }

    @Override
    public void setListener() {
        // The reload panel and both date labels report to onClick, and every checkbox reports to
        // onCheckedChanged.
        layout_reload.setOnClickListener(this);
        tv_from.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        mcb_lc.setOnCheckedChangeListener(this);
        mcb_kf.setOnCheckedChangeListener(this);
        mcb_zh.setOnCheckedChangeListener(this);
        mcb_wuq.setOnCheckedChangeListener(this);
        mcb_wuh.setOnCheckedChangeListener(this);
        mcb_wanq.setOnCheckedChangeListener(this);
        mcb_wanh.setOnCheckedChangeListener(this);
        mcb_sq.setOnCheckedChangeListener(this);
        mcb_sj.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The error panel reloads only when its tag is 2, the failure code from
            // onFailureCallBack; in the empty-data state (tag 1) a tap does nothing.
            case R.id.load_error:
                Object obj = layout_reload.getTag();
                if (obj != null && obj instanceof Integer && ((Integer) obj).intValue() == 2) {
                    layout_failed.setVisibility(View.GONE);
                    requestSugarValueList(startTime, endTime, true);
                }
                break;
            // The trailing 2 and 1 are the type values onClickCallBack uses to tell an end pick
            // from a start pick; the dialog opens on the current end or start date.
            case R.id.title_txt_tv_end:
                DialogUtil.showDateDialog(this, 0, getString(R.string.basic_cancel),
                        getString(R.string.basic_confirm), this, endYear, endMonth, endDay, 2);
                break;
            case R.id.title_txt_tv_from:
                DialogUtil.showDateDialog(this, 0, getString(R.string.basic_cancel),
                        getString(R.string.basic_confirm), this, startYear, startMonth, startDay, 1);
                break;
        }
    }

    private void requestSugarValueList(String start, String end, boolean loading) {
        // Every call uses the current patient and the 20201 tag that both callbacks filter on; the
        // loading flag is passed through to the request helper.
        RequestAPIUtil.requestAPI(this, new SugarValueListRequestBean(GlobeConfig.
                        getPatientId(), start, end, 1, 0),
                SugarValueListResponseBean.class, loading, 20201);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onSuccessCallBack(T result, String tag) {
        super.onSuccessCallBack(result, tag);
        // Tags are matched by suffix, so only responses to this screen's 20201 request are
        // handled.
        if (tag.endsWith(String.valueOf(20201))) {
            SugarValueListResponseBean rspBean = (SugarValueListResponseBean) result;
            List<SugarValueBean> datas = rspBean.getRecordList();
            if (datas != null && datas.size() > 0) {
                MyUtil.showLog("isloadingToday " + loadingToday + " " + startTime + " " + endTime);
                // formatData runs even for the single-day chart because it also stamps each
                // record's date and defaults its type, so the records passed to the line chart
                // already carry them.
                formatData(datas);
                if (loadingToday) {
                    MyUtil.showLog("SugarLine 加载今日曲线图 ");
                    line.setData(datas);
                    line.invalidate();
                } else {
                    MyUtil.showLog(" SugarLine 加载多组曲线图 ");
                    chart.setData(dataList);
                    chart.invalidate();
                }
                // A null message sends loadingResult into its success branch, which reveals the
                // chart matching loadingToday.
                loadingResult(null, 0);
            } else {
                MyUtil.showLog("加载结束 没有数据 显示提示语句 ");
                // An empty result shows the server message with tag 1, which onClick does not
                // retry; if that message is empty, loadingResult takes its success branch and the
                // previously drawn chart stays visible.
                String errMsg = rspBean.getErrMsg();
                loadingResult(errMsg, 1);
            }
        }
    }

    @Override
    public void onFailureCallBack(String errMsg, String tag) {
        // A failure shows the message with tag 2, so a tap on the panel repeats the request.
        if (tag.endsWith(String.valueOf(20201))) {
            MyUtil.showLog("加载失败 显示加载重试");
            loadingResult(errMsg, 2);
        }
    }

    /**
     * Groups the records into one SugarBean per day in dataList, in the order each day first
     * appears; each record goes to the slot given by its type, and a later record of the same type
     * on the same day replaces the earlier one.
     */
    private void formatData(List<SugarValueBean> datas) {
        MyUtil.showLog("元数据集大小  " + datas.size());
        // dataList is created lazily and emptied before each rebuild so that reloads do not mix
        // ranges.
        if (dataList == null) {
            dataList = new ArrayList<SugarBean>();
        }
        if (dataList.size() > 0) {
            dataList.clear();
        }

        List<String> week = new ArrayList<String>();
        for (int i = 0; i < datas.size(); i++) {
            SugarValueBean valueBean = datas.get(i);
            // The grouping key is month and day only, for example "03/07", so records with the
            // same month and day in different years share a group.
            String date = TimeUtil.getInstance().changeDateFormat(valueBean.getTime(), getString(R.string.time_format_19), "MM/dd");
            SugarBean weekData = null;
            if (!week.contains(date)) {
                week.add(date);
            }

            // index is -1 for a new day, in which case the bean is created below and appended;
            // otherwise the existing bean is updated and set back in place.
            int index = getIndexByDate(date);
            if (index >= 0) {
                weekData = dataList.get(index);
            }
            if (weekData == null) {
                weekData = new SugarBean();
                weekData.setDate(date);
            }
            // A record without a type is treated as a random measurement
            if (valueBean.getType() == null) {
                valueBean.setType(8);
            }
            valueBean.setDate(date);
            // Types 0 to 8 map to the nine slots; any other type still gets its day added but
            // fills no slot.
            switch (valueBean.getType()) {
                case 0:
                    weekData.setBeforeBreakfast(valueBean);
                    break;
                case 1:
                    weekData.setAfterBreakfast(valueBean);
                    break;
                case 2:
                    weekData.setBeforeLunch(valueBean);
                    break;
                case 3:
                    weekData.setAfterLunch(valueBean);
                    break;
                case 4:
                    weekData.setBeforeDinner(valueBean);
                    break;
                case 5:
                    weekData.setAfterDinner(valueBean);
                    break;
                case 6:
                    weekData.setSleepRecord(valueBean);
                    break;
                case 7:
                    weekData.setMidNight(valueBean);
                    break;
                case 8:
                    weekData.setSuijiRecord(valueBean);
                    break;
            }
            if (index == -1) {
                dataList.add(weekData);
            } else {
                dataList.set(index, weekData);
            }
        }
        MyUtil.showLog(" 按日期分组完毕 数据大小  " + dataList.size());
    }

    /**
     * Linear scan for the first group whose date equals the key, returning -1 when none matches.
     */
    private int getIndexByDate(String date) {
        int pos = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (date.equals(dataList.get(i).getDate())) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Non-empty tips show the error panel, hide both charts and store show as the panel tag for
     * onClick to read; empty or null tips hide the panel and show only the chart chosen by
     * loadingToday.
     */
    private void loadingResult(String tips, int show) {
        if (!TextUtils.isEmpty(tips)) {
            tv_load_error.setText(tips);
            layout_reload.setVisibility(View.VISIBLE);
            layout_reload.findViewById(R.id.img_error).setVisibility(View.GONE);
            layout_reload.setTag(show);
            layout_failed.setVisibility(View.VISIBLE);
            layout_line.setVisibility(View.GONE);
            layout_chart.setVisibility(View.GONE);
        } else {
            layout_failed.setVisibility(View.GONE);
            if (loadingToday) {
                layout_line.setVisibility(View.VISIBLE);
                layout_chart.setVisibility(View.GONE);
            } else {
                layout_line.setVisibility(View.GONE);
                layout_chart.setVisibility(View.VISIBLE);
            }
        }
    }

    private void formatShowStaus() {
        mcb_lc.setChecked(false);
        mcb_kf.setChecked(false);
        mcb_zh.setChecked(false);
        mcb_wuq.setChecked(false);
        mcb_wuh.setChecked(false);
        mcb_wanq.setChecked(false);
        mcb_wanh.setChecked(false);
        mcb_sq.setChecked(false);
        mcb_sj.setChecked(false);
        int hour = TimeUtil.getInstance().getCurrentHour();
        if (hour >= 5 && hour <= 8) {
            mcb_kf.setChecked(true);
        } else if (hour > 8 && hour < 10) {
            mcb_zh.setChecked(true);
        } else if (hour >= 10 && hour < 12) {
            mcb_wuq.setChecked(true);
        } else if (hour >= 12 && hour < 15) {
            mcb_wuh.setChecked(true);
        } else if (hour >= 15 && hour <= 18) {
            mcb_wanq.setChecked(true);
        } else if (hour > 18 && hour <= 21) {
            mcb_wanh.setChecked(true);
        } else if (hour > 21 && hour < 24) {
            mcb_sq.setChecked(true);
        } else {
            mcb_lc.setChecked(true);
        }
        mcb_kf.setChecked(true);
        mcb_zh.setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each checkbox toggles one series on the multi-day chart only; the single-day chart is
        // not affected, and no redraw is requested here.
        switch (buttonView.getId()) {
            case R.id.sugarchart_cb_kf:
                chart.setDrawKFLine(isChecked);
                break;
            case R.id.sugarchart_cb_lc:
                chart.setDrawLCLine(isChecked);
                break;
            case R.id.sugarchart_cb_sj:
                chart.setDrawSJLine(isChecked);
                break;
            case R.id.sugarchart_cb_sq:
                chart.setDrawSQLine(isChecked);
                break;
            case R.id.sugarchart_cb_wanh:
                chart.setDrawWANHLine(isChecked);
                break;
            case R.id.sugarchart_cb_wanq:
                chart.setDrawWANQLine(isChecked);
                break;
            case R.id.sugarchart_cb_wuh:
                chart.setDrawWUHLine(isChecked);
                break;
            case R.id.sugarchart_cb_wuq:
                chart.setDrawWUQLine(isChecked);
                break;
            case R.id.sugarchart_cb_zh:
                chart.setDrawZHLine(isChecked);
                break;
        }
    }

    @Override
    public void onClickCallBack(Bundle data) {
        // Receives the picked year, month and day plus the type given to showDateDialog: 1 means
        // start and any other value means end.
        MyUtil.showLog("选择时间日期  反馈    data.toString " + data.toString());
        int year = data.getInt("year");
        int month = data.getInt("month");
        int day = data.getInt("day");
        // Builds year-MM-dd with month and day padded to two digits, so month 3 and day 7 give
        // "-03-07" after the year.
        StringBuffer buffer = new StringBuffer();
        buffer.append(year);
        buffer.append("-");
        buffer.append(StringUtil.formatnum(month, "00"));
        buffer.append("-");
        buffer.append(StringUtil.formatnum(day, "00"));
        String date = buffer.toString();
        buffer.setLength(0);
        // Future dates are refused before any range field changes.
        if (TimeUtil.getInstance().afterToday(date, "")) {
            ToastUtil.showToast(getString(R.string.check_time_future_error));
            return;
        }
        int type = data.getInt("type");
        if (type == 1) {
            // A start must pass the ordering check against endTime and may not equal it; because
            // endTime is the day after the last shown day, picking that day as the start is
            // refused too, and picking the current start again does nothing.
            if (TimeUtil.getInstance().judgeDateTime(date, endTime, MODULE)) {
                ToastUtil.showToast(getString(R.string.check_time_order_start_error));
                return;
            }

            if (date.equals(endTime)) {
                ToastUtil.showToast(getString(R.string.check_time_order_start_error));
                return;
            }

            if (date.equals(startTime)) {
                return;
            }

            startTime = date;
            startYear = year;
            startMonth = month;
            startDay = day;
            tv_from.setText(String.format(timeStartFormat, StringUtil.formatnum(startMonth, "00"),
                    StringUtil.formatnum(startDay, "00")));
        } else {
            // An end must pass the ordering check against startTime; the picked day is then moved
            // one day later to keep endTime past the shown range, while endDay keeps the picked
            // day for the label and dialog.
            if (!TimeUtil.getInstance().judgeDateTime(date, startTime, MODULE)) {
                ToastUtil.showToast(getString(R.string.check_time_order_end_error));
                return;
            }
            date = TimeUtil.getInstance().dateAdd(1, date, MODULE, Calendar.DAY_OF_MONTH);
            if (date.equals(endTime)) {
                return;
            }
            endTime = date;
            endYear = year;
            endMonth = month;
            endDay = day;
            tv_end.setText(String.format(timeEndFormat, StringUtil.formatnum(endMonth, "00"),
                    StringUtil.formatnum(endDay, "00")));
        }
        // The chart mode is recomputed with the same rule as in initData, and then the range is
        // reloaded.
        loadingToday = false;
        if (startTime.equals(today) && TimeUtil.getInstance().compareTime(startTime, endTime, MODULE) == 1) {
            loadingToday = true;
        }
        requestSugarValueList(startTime, endTime, true);
    }

    @Override
    public float getSizeInDp() {
        return 360;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
