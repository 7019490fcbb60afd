/*
 * Charts a patient's weight, waist and hip records over a selectable date range in three
 * LineChartHeightWeight views. initData sets a default range from the date getStandardDate
 * returns, shows it in the two labels and requests the records. A start or end date picked in the
 * date dialog comes back through onClickCallBack, which checks the date, updates the range fields
 * and label, and requests again. Each response whose tag ends in 101208 is split into three series
 * of value and date beans, one per chart. The range is held twice, as strings sent to the API and
 * as year, month and day ints used to open the dialog, and both are updated together.
 */
package com.fenrobex.user.module.sugarmore.activity;

import android.os.Bundle;
import android.view.View;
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
import com.fenrobex.user.common.view.LineChartHeightWeight;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugarmore.api.bean.HeightBean;
import com.fenrobex.user.module.sugarmore.api.bean.HeightNormalBean;
import com.fenrobex.user.module.sugarmore.api.request.HeightListRequestBean;
import com.fenrobex.user.module.sugarmore.api.response.GetHeightListResponseBean;

import java.util.ArrayList;
import java.util.List;

public class HWLineActivty extends BaseActivity implements OnClickCallBackListener{

    /**
     * Charts for weight, waist and hip, filled with the series indices 0, 1 and 2 in
     * onSuccessCallBack.
     */
    private LineChartHeightWeight line_weight, line_yao, line_tun;
    private TextView tv_time_from, tv_time_end;

    private String timeStartFormat, timeEndFormat;

    /**
     * Date format from resources, used for every TimeUtil parse, format and comparison on this
     * screen.
     */
    private String TIMEMODULE;

    /**
     * startTime and endTime go to the API as they are; endTime is kept one dateAdd step past the
     * date the end label shows.
     */
    private String startTime;
    private String endTime;

    /**
     * Seed values for the date dialog, kept in step with startTime and endTime whenever a pick is
     * accepted.
     */
    private int startYear, startMonth, startDay, endYear, endMonth, endDay;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_height_weight);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
    }

    @Override
    public void initView() {
        tv_time_from = (TextView) findViewById(R.id.time_tv_from);
        tv_time_end = (TextView) findViewById(R.id.time_tv_end);
        line_weight = (LineChartHeightWeight) findViewById(R.id.line_weight);
        line_yao = (LineChartHeightWeight) findViewById(R.id.line_yao);
        line_tun = (LineChartHeightWeight) findViewById(R.id.line_tun);
    }

    @Override
    public void initData() {
        timeStartFormat = getString(R.string.format_sugar_starttime);
        timeEndFormat = getString(R.string.format_sugar_endtime);
        TIMEMODULE = getString(R.string.time_format_10);

        String standardDate = TimeUtil.getInstance().getStandardDate(TIMEMODULE);
        // endTime is the getStandardDate date advanced by dateAdd(1, …), and startTime is endTime
        // moved by dateAdd(-7, …).
        String start = TimeUtil.getInstance().dateAdd(1, standardDate, TIMEMODULE, 5);
        endTime = start;
        startTime = TimeUtil.getInstance().dateAdd(-7, start, TIMEMODULE, 5);
        //起
        startYear = TimeUtil.getInstance().getTimeValueByCalendarType(startTime, 1, TIMEMODULE);
        startMonth = TimeUtil.getInstance().getTimeValueByCalendarType(startTime, 2, TIMEMODULE);
        startDay = TimeUtil.getInstance().getTimeValueByCalendarType(startTime, 5, TIMEMODULE);
        //末
        endYear = TimeUtil.getInstance().getTimeValueByCalendarType(endTime, 1, TIMEMODULE);
        endMonth = TimeUtil.getInstance().getTimeValueByCalendarType(endTime, 2, TIMEMODULE);
        // endDay is taken one lower than endTime's day value, so the end dialog opens on the date
        // shown in the end label rather than on the stored bound.
        endDay = TimeUtil.getInstance().getTimeValueByCalendarType(endTime, 5, TIMEMODULE)-1;

        MyUtil.showLog("  startTime "+startTime+" _startYear "+startYear+" _startMonth "+
                startMonth+" _startDay "+startDay+" _endTime "+endTime+" _endYear "+endYear+
                " _endMonth " + endMonth + " _endDay " + endDay);

        tv_time_from.setText(String.format(timeStartFormat, startTime));
        // The end label shows standardDate, not endTime.
        tv_time_end.setText(String.format(timeEndFormat, standardDate));

        requestHeightWeight(true);
    }

    @Override
    public void setListener() {
        findViewById(R.id.time_layout_from).setOnClickListener(this);
        findViewById(R.id.time_layout_end).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.time_layout_from:
                // The last argument is the picker type; onClickCallBack treats type 1 as the start
                // pick and any other type as the end pick.
                DialogUtil.showDateDialog(this, R.color.default_titlebar,
                        getString(R.string.basic_cancel), getString(R.string.basic_confirm),
                        this, startYear, startMonth, startDay, 1);
                break;
            case R.id.time_layout_end:
                DialogUtil.showDateDialog(this, R.color.default_titlebar,
                        getString(R.string.basic_cancel), getString(R.string.basic_confirm),
                        this, endYear, endMonth, endDay, 2);
                break;
        }
    }

    /**
     * 获取某段时间的身高体重记录
     */
    private void requestHeightWeight(boolean isLoding) {
        // 101208 is the request's action id and is also the last argument to requestAPIV4;
        // onSuccessCallBack accepts only tags ending in 101208. The range sent is the current
        // startTime and endTime.
        HeightListRequestBean requestBean = new HeightListRequestBean(101208,
                GlobeConfig.getPatientId(), 0, 1, startTime,
                endTime);
        RequestAPIUtil.requestAPIV4(this, requestBean, GetHeightListResponseBean.class,
                isLoding, 101208);
    }

    @Override
    public <T> void onSuccessCallBack(T data, String tag) {
        super.onSuccessCallBack(data, tag);
        if (tag.endsWith(String.valueOf(101208))) {
            GetHeightListResponseBean responseBean = (GetHeightListResponseBean) data;
            List<HeightBean> listData = responseBean.getRecordList();
            // A null or empty result clears the charts, so no lines from the previous range stay
            // on screen.
            if (listData != null && listData.size() > 0) {

                ArrayList<HeightNormalBean> listDataWeight = new ArrayList<>();
                ArrayList<HeightNormalBean> listDataHip = new ArrayList<>();
                ArrayList<HeightNormalBean> listDataWaist = new ArrayList<>();

                // Each record yields three beans sharing its time, with weight, hipline and
                // waistline each passed through StrTrimFloat, so the three series stay the same
                // length and line up by index.
                for(int i = 0; i < listData.size(); i++) {
                    HeightNormalBean hw = new HeightNormalBean();
                    hw.setValue(StringUtil.StrTrimFloat(listData.get(i).getWeight()));
                    hw.setDate(listData.get(i).getTime());
                    listDataWeight.add(hw);
                    HeightNormalBean hip = new HeightNormalBean();
                    hip.setValue(StringUtil.StrTrimFloat(listData.get(i).getHipline()));
                    hip.setDate(listData.get(i).getTime());
                    listDataHip.add(hip);
                    HeightNormalBean waist = new HeightNormalBean();
                    waist.setValue(StringUtil.StrTrimFloat(listData.get(i).getWaistline()));
                    waist.setDate(listData.get(i).getTime());
                    listDataWaist.add(waist);
                }


                line_weight.setData(listDataWeight, 0);
                line_yao.setData(listDataWaist, 1);
                line_tun.setData(listDataHip, 2);
            } else {
                line_weight.setData(new ArrayList<HeightNormalBean>(), 0);
                line_yao.setData(new ArrayList<HeightNormalBean>(), 1);
                line_tun.setData(new ArrayList<HeightNormalBean>(), 2);
            }

        }
    }

    /**
     * Handles a picked date, formatted as year-month-day with two-digit month and day, so month 3
     * and day 7 end in "-03-07". Dates after today are refused before the start or end rules are
     * checked.
     */
    @Override
    public void onClickCallBack(Bundle data) {
        MyUtil.showLog("选择时间日期  反馈    data.toString "+data.toString());

        int year = data.getInt("year");
        int month = data.getInt("month");
        int day = data.getInt("day");

        StringBuffer buffer = new StringBuffer();
        buffer.append("" + year);
        buffer.append("-");
        buffer.append(StringUtil.formatnum(month, "00"));
        buffer.append("-");
        buffer.append(StringUtil.formatnum(day, "00"));
        String timeSet = buffer.toString();
        buffer.setLength(0);
        if (TimeUtil.getInstance().afterToday(timeSet, null)) {
            ToastUtil.showToast(getString(R.string.check_time_future_error));
            return;
        } else {

            if (data.getInt("type") == 1) {
                //开始：起
                if (TimeUtil.getInstance().judgeDateTime(timeSet, endTime, TIMEMODULE)) {
                    ToastUtil.showToast(getString(R.string.check_time_order_start_error));
                    return;
                } else {
                    if (timeSet.equals(endTime)) {
                        ToastUtil.showToast(getString(R.string.check_time_order_start_error));
                        return;
                    } else {
                        if (timeSet.equals(startTime)) {

                        } else {
                            startTime = timeSet;
                            startYear = year;
                            startMonth = month;
                            startDay = day;

                            tv_time_from.setText(String.format(timeStartFormat, timeSet));
                            requestHeightWeight(true);
                        }
                    }

                }
            } else {
                //结束：末
                if (TimeUtil.getInstance().judgeDateTime(timeSet, startTime, TIMEMODULE)) {
                    String end = TimeUtil.getInstance().dateAdd(1, timeSet, TIMEMODULE, 5);

                    // A pick that gives the current bound changes no field and sends no request.
                    if (end.equals(endTime)) {

                    } else {
                        endTime = end;
                        endYear = year;
                        endMonth = month;
                        endDay = day;

                        tv_time_end.setText(String.format(timeEndFormat, timeSet));
                        requestHeightWeight(true);

                    }
                } else {
                    ToastUtil.showToast(getString(R.string.check_time_order_end_error));
                    return;
                }
            }
        }
    }

}
