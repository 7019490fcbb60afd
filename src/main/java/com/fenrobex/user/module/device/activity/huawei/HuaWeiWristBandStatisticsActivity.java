/*
 * Shows a statistics screen for wrist-band data in three sections (steps, heart rate and sleep),
 * split between this activity and HuaWeiWristBandStatisticsPresenter in an MVP pattern. The
 * activity only finds widgets and draws values, and the presenter loads and formats the data.
 * initView looks up every widget and prepares the pie chart, then initData asks the presenter to
 * load. The presenter answers through the IHuaWeiWristBandStatisticsView show methods, each of
 * which writes one value into one widget. Taps on the three section entries go to the presenter,
 * which decides which detail to open.
 */
package com.fenrobex.user.module.device.activity.huawei;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.component.circleprogress.SportProgressView;
import com.fenrobex.user.module.device.presenter.HuaWeiWristBandStatisticsPresenter;
import com.fenrobex.user.module.device.view.IHuaWeiWristBandStatisticsView;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.view.PieChartView;

public class HuaWeiWristBandStatisticsActivity extends
        MVPBaseActivity<HuaWeiWristBandStatisticsPresenter> implements IHuaWeiWristBandStatisticsView {
    /**
     * Ring progress view that receives the same step count as the step text.
     */
    private SportProgressView mProgress;

    private TextView mTvCurrentStep;
    private TextView mTvTarget;
    private TextView mTvCalories;

    private TextView mTvDistance;


    /**
     * Heart-rate section widgets; only the heart-rate show callbacks below write to them.
     */
    private TextView mTvHeartRecordtime;
    private TextView mTvHeartrateRange;
    private TextView mTvHeartrateSlience;


    /**
     * Sleep section widgets. The pie chart takes whole PieChartData objects that the presenter
     * builds.
     */
    private TextView mTvSleepRecordtime;
    private TextView mTvSleepLength;
    private TextView mTvAvgDeepsleep;
    private TextView mTvAvgLightsleep;
    private TextView mTvAvgDream;
    private PieChartView mPiechart;

    /**
     * The intent carries no extras, so everything shown comes from the presenter's load.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HuaWeiWristBandStatisticsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_huawei_wristband_statistics;
    }


    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle("数据统计");
    }

    @Override
    protected void bindView() {
        super.bindView();
        // Registers this activity as the presenter's view, so the show callbacks the presenter
        // makes during loadData land on these widgets.
        mPresenter.bindView(this);
    }

    @Override
    public void initView() {
        mProgress = findViewById(R.id.wristband_statistics_progress);
        mTvCurrentStep = findViewById(R.id.wristband_statistics_tv_current_step);
        mTvTarget = findViewById(R.id.wristband_statistics_tv_target);
        mTvCalories = findViewById(R.id.wristband_statistics_tv_calories);
        mTvDistance = findViewById(R.id.wristband_statistics_tv_distance);

        mTvHeartRecordtime = findViewById(R.id.wristband_statistics_tv_heart_recordtime);
        mTvHeartrateRange = findViewById(R.id.wristband_statistics_tv_heartrate_range);
        mTvHeartrateSlience = findViewById(R.id.wristband_statistics_tv_heartrate_slience);

        mTvSleepRecordtime = findViewById(R.id.wristband_statistics_tv_sleep_recordtime);
        mTvSleepLength = findViewById(R.id.wristband_statistics_tv_sleep_length);
        mTvAvgDeepsleep = findViewById(R.id.wristband_statistics_tv_sleep_avg_deepsleep);
        mTvAvgLightsleep = findViewById(R.id.wristband_statistics_tv_sleep_avg_lightsleep);
        mTvAvgDream = findViewById(R.id.wristband_statistics_tv_sleep_avg_dream);
        mPiechart = findViewById(R.id.wristband_statistics_piechart);
        initPieChartView();
    }

    /**
     * Sets the pie chart's rotation to 0, with animation, before any data arrives.
     */
    private void initPieChartView() {
        mPiechart.setChartRotation(0, true);
    }

    @Override
    public void initData() {
        // Results come back through the show callbacks, not through a return value.
        mPresenter.loadData();
    }

    @Override
    public void setListener() {
        // The activity itself is the listener for all three views; onClick tells them apart by
        // view id.
        findViewById(R.id.wristband_statistics_tv_step_checkmore).setOnClickListener(this);
        findViewById(R.id.wristband_statistics_heartrate).setOnClickListener(this);
        findViewById(R.id.wristband_statistics_sleep).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; ids that match none of the cases below do
        // nothing here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.wristband_statistics_tv_step_checkmore:
                mPresenter.checkStepDetail();
                break;
            case R.id.wristband_statistics_heartrate:
                mPresenter.checkHeartRateDetail();
                break;
            case R.id.wristband_statistics_sleep:
                mPresenter.checkSleepDetail();
                break;
        }
    }

    /**
     * The loading, empty, reload and error callbacks are all no-ops, so the screen shows only the
     * values that have been delivered.
     */
    @Override
    public void showLoading() {

    }



    @Override
    public void dismissLoading() {

    }



    @Override
    public void showEmptyView() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showCurrentStep(int step) {
      // Writes the count both as text and as the ring's current value. showTarget only updates its
      // text and does not touch the ring.
      mTvCurrentStep.setText(String.valueOf(step));
      mProgress.setCurrentValue(step);
    }

    @Override
    public void showTarget(int target) {
        mTvTarget.setText(String.valueOf(target));
    }

    @Override
    public void showCalories(String calories) {
        mTvCalories.setText(calories);
    }

    @Override
    public void showDistance(String distance) {
        mTvDistance.setText(distance);
    }

    @Override
    public void showHeartRateRecordTime(String recordTime) {
        mTvHeartRecordtime.setText(recordTime);

    }

    @Override
    public void showHeartRateRange(CharSequence heartRateRange) {
        mTvHeartrateRange.setText(heartRateRange);
    }

    /**
     * Writes to mTvHeartrateSlience. The parameter name matches showHeartRateRange, but the target
     * widget is different.
     */
    @Override
    public void showSlienceHeart(CharSequence heartRateRange) {
        mTvHeartrateSlience.setText(heartRateRange);
    }

    @Override
    public void showSleepLength(CharSequence sleepLength) {
        mTvSleepLength.setText(sleepLength);
    }

    @Override
    public void showSleepTime(String sleepTime) {
        mTvSleepRecordtime.setText(sleepTime);
    }

    @Override
    public void showAvgDeepSleep(String avg) {
        mTvAvgDeepsleep.setText(avg);
    }

    @Override
    public void showAvgLightSleep(String avg) {
        mTvAvgLightsleep.setText(avg);
    }

    @Override
    public void showAvgDreamLength(String avg) {
        mTvAvgDream.setText(avg);
    }

    @Override
    public void showSleepPieChart(PieChartData data) {
        // Each call replaces the chart's whole data set; earlier data is not merged.
        mPiechart.setPieChartData(data);
    }
}
