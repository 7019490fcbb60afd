/*
 * Fills the sleep detail screen with fixed values and a three-slice ring chart. parseIntent reads
 * the period type into the inherited mTimePeriod, shows its label, then calls showFakeData.
 * showFakeData pushes literal rows and pairs each rated row with a status text and colour from the
 * two lookup methods. getNextTimePeriod and getLastTimePeriod hand the current period to
 * changeTimePeriod, and notifyTimePeriodChange forwards its text to the view.
 */
package com.fenrobex.user.module.device.presenter;

import android.graphics.Color;
import android.os.Bundle;

import com.fenrobex.user.R;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.device.view.ISleepDetailView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;

/**
 * 功能  睡眠详情界面
 */
public class SleepDetailPresenter extends BaseWristBandPresenter<ISleepDetailView>{
    /**
     * Built anew on each showFakeData call and handed to the view; nothing else in this class
     * reads it.
     */
    private PieChartData mPieChartData;

    /**
     * Status codes shared by the text and colour lookups; any other int is treated as StatusNormal
     * by both.
     */
    public final class SleepRecordStatus {
        public static final int StatusNormal = 0;
        public static final int StatusLow = 1;
        public static final int StatusHigh = 2;
    }

    /**
     * Maps a status to its label resource: for example, 2 gives text_common_state_high, and 7
     * falls through to the normal label.
     */
    private String judgeStateTextByState(int state) {//0 表示标准
        switch (state) {
            case SleepRecordStatus.StatusLow:
                return ResLoader.String(getContext(), R.string.text_common_state_low);
            case SleepRecordStatus.StatusHigh:
                return ResLoader.String(getContext(), R.string.text_common_state_high);
            case SleepRecordStatus.StatusNormal:
            default:
                return ResLoader.String(getContext(), R.string.text_common_state_normal);
        }
    }

    /**
     * Colour counterpart of judgeStateTextByState; low, high and normal each have their own colour
     * resource.
     */
    private int judgeStateTextColotByState(int state) {//0 表示标准
        switch (state) {
            case SleepRecordStatus.StatusLow:
                return ResLoader.Color(getContext(), R.color.color_wristband_sleep_detail_low_ff8900);
            case SleepRecordStatus.StatusHigh:
                return ResLoader.Color(getContext(), R.color.color_wristband_sleep_detail_high_4AA4FC);
            case SleepRecordStatus.StatusNormal:
            default:
                return ResLoader.Color(getContext(), R.color.color_wristband_sleep_detail_normal_4AA4FC);

        }
    }

    @Override
    protected void notifyTimePeriodChange(String text) {
        getView().showTimePeriod(text);
    }

    /**
     * No request is sent from this presenter, so replies and failures are ignored.
     */
    @Override
    public <T> void onSuccessCallBack(T response, String path) {

    }

    /**
     * Console output and URL loads from a web page are ignored here.
     */
    @Override
    public void onPageConsole(String message) {

    }

    @Override
    public void overrideUrlLoading(String url) {

    }


    @Override
    public void cancelRequest() {

    }

    @Override
    public void onFailureCallBack(int rspcode, String message, String path) {

    }


    @Override
    public void parseIntent(Bundle args) {
        // With an empty bundle nothing is shown, and mTimePeriod keeps its previous value.
        if (isBundleEmpty(args)) {
            return;
        }
        // A missing "type" key gives 1.
        mTimePeriod = args.getInt("type", 1);
        getView().showTimePeriod(currentPeriod(mTimePeriod));
        showFakeData();
    }

    private void showFakeData() {
        getView().showSelectedRecordValue("88分");
        getView().showSleepConclution(30, "6小时00分");
        getView().showAvgDeepSleepLength("2小时10分");
        getView().showAvgLightSleepLength("2小时5分");
        getView().showAvgDreamLngth("2小时0分");

        mPieChartData = new PieChartData();
        // Capacity 3 matches the three slices added below.
        List<SliceValue> sliceValues = new ArrayList<>(3);

        SliceValue sliceValue1 = new SliceValue();
        // Slices are drawn in proportion to their share of the total. 20, 10 and 60 sum to 90, so
        // they take about 22%, 11% and 67% of the ring.
        sliceValue1.setValue(20);
        sliceValue1.setColor(Color.parseColor("#1758A8"));
        sliceValues.add(sliceValue1);
        SliceValue sliceValue2 = new SliceValue();
        sliceValue2.setValue(10);
        sliceValue2.setColor(Color.parseColor("#01D7FE"));
        sliceValues.add(sliceValue2);
        SliceValue sliceValue3 = new SliceValue();
        sliceValue3.setValue(60);
        sliceValue3.setColor(Color.parseColor("#C1FFFD"));
        sliceValues.add(sliceValue3);

        mPieChartData.setValues(sliceValues);
        // There are no gaps between slices, and a centre circle at 0.7 of the radius hollows the
        // pie into a ring.
        mPieChartData.setSlicesSpacing(0);
        mPieChartData.setHasCenterCircle(true);
        mPieChartData.setCenterCircleScale(0.7f);

        mPieChartData.setHasLabels(false);   //数字
        // Labels stay hidden even on the selected slice.
        mPieChartData.setHasLabelsOnlyForSelected(false);
        getView().showPieChartData(mPieChartData);

        // Each rated row takes a literal text plus a status text and a colour. These are looked up
        // separately, so the label and colour of one row come from two independent arguments.
        getView().showAvgSleepTotalLength("平均夜间睡眠2小时3分", judgeStateTextByState(SleepRecordStatus.StatusLow), judgeStateTextColotByState(SleepRecordStatus.StatusLow));
        getView().showAvgDeepSleepRate("平均深睡比例10%", judgeStateTextByState(SleepRecordStatus.StatusLow), judgeStateTextColotByState(SleepRecordStatus.StatusHigh));
        getView().showAvgLightSleepRate("平均浅睡比例10%", judgeStateTextByState(SleepRecordStatus.StatusHigh), judgeStateTextColotByState(SleepRecordStatus.StatusHigh));
        getView().showAvgDreamRate("平均快速眼动比例10%", judgeStateTextByState(SleepRecordStatus.StatusHigh), judgeStateTextColotByState(SleepRecordStatus.StatusHigh));
        getView().showAvgDeepSleepContinue("平均深睡连续性60分", judgeStateTextByState(SleepRecordStatus.StatusHigh), judgeStateTextColotByState(SleepRecordStatus.StatusHigh));
        getView().showAvgAwakeTimes("平均清醒次数5次", judgeStateTextByState(SleepRecordStatus.StatusHigh), judgeStateTextColotByState(SleepRecordStatus.StatusHigh));
        getView().showAvgBreathQuality("平均呼吸质量10分", judgeStateTextByState(SleepRecordStatus.StatusHigh), judgeStateTextColotByState(SleepRecordStatus.StatusHigh));
        getView().showSleepRegularity("入睡规律性30分", judgeStateTextByState(SleepRecordStatus.StatusHigh), judgeStateTextColotByState(SleepRecordStatus.StatusHigh));
        getView().showAvgSleepTime("平均入睡时间22:01", judgeStateTextByState(SleepRecordStatus.StatusHigh), judgeStateTextColotByState(SleepRecordStatus.StatusHigh));
        getView().showWakeupRegularity("起床规律性70分", judgeStateTextByState(SleepRecordStatus.StatusHigh), judgeStateTextColotByState(SleepRecordStatus.StatusHigh));
        getView().showAvgWakeUpTime("平均起床时间09:01", judgeStateTextByState(SleepRecordStatus.StatusHigh), judgeStateTextColotByState(SleepRecordStatus.StatusHigh));
        // The last row has no rating, only a duration.
        getView().showAvgSporadicSleep("13分钟");

    }

    /**
     * getNextTimePeriod passes false and getLastTimePeriod passes true, each with the current
     * mTimePeriod.
     */
    public void getNextTimePeriod() {
        changeTimePeriod(false, mTimePeriod);
    }

    public void getLastTimePeriod() {
        changeTimePeriod(true, mTimePeriod);
    }
}
