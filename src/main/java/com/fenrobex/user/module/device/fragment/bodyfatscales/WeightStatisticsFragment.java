/*
 * Shows body-scale statistics for a selectable time period: a selected value, a chart, and three
 * rows of weight, fat rate and muscle for the current, average and change figures.
 * WeightStatisticsPresenter supplies all content through the show callbacks and decides chart
 * success or failure; the fragment only writes text and sizes views. The chart is a WebView page
 * built from an asset HTML template with its {$xAxis} placeholder filled, and the arrows step to
 * the previous or next period.
 */
package com.fenrobex.user.module.device.fragment.bodyfatscales;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.fragment.BaseSecondaryFragment;
import com.fenrobex.user.common.bean.Chart;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.module.device.presenter.WeightStatisticsPresenter;
import com.fenrobex.user.module.device.view.IWeightScalesView;
import com.fenrobex.user.module.pub.util.FilePathUtil;

import java.util.Locale;

public class WeightStatisticsFragment extends BaseSecondaryFragment<WeightStatisticsPresenter> implements IWeightScalesView<Chart> {

    private ImageView mImgRight;
    private TextView mTvDateTime;
    private TextView mTvTime;
    private TextView mTvCurrentValue;

    private View mVChartView;
    private WebView mWvWebView;

    private TextView mTvWeightValue;
    private TextView mTvFatRateValue;
    private TextView mTvMuscleValue;

    private TextView mTvAverageValue;
    private TextView mTvAverageFatRateValue;
    private TextView mTvAverageMuscleValue;

    private TextView mTvChangeValue;
    private TextView mTvChangeFatRateValue;
    private TextView mTvChangeMuscleValue;

    /**
     * The data type goes in under "type" and reaches the presenter through parseIntent in
     * initData.
     */
    public static WeightStatisticsFragment newInstance(int dataType) {
        Bundle args = new Bundle();
        args.putInt("type", dataType);
        WeightStatisticsFragment fragment = new WeightStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_weightstatistics_layout;
    }

    @Override
    public void bindView() {
        // Gives the presenter this fragment as its view so it can push values back through the
        // show methods.
        mPresenter.bindView(this);
    }

    @Override
    public void initView() {
        // These lookups must run before initChartView and setListener, which both use fields
        // assigned here.
        mImgRight = (ImageView) mContentView.findViewById(R.id.weight_img_right);
        mTvDateTime = (TextView) mContentView.findViewById(R.id.weight_tv_datetime);
        mTvTime = (TextView) mContentView.findViewById(R.id.weight_tv_time);

        mTvCurrentValue = (TextView) mContentView.findViewById(R.id.weight_tv_current_value);

        mTvWeightValue = (TextView) mContentView.findViewById(R.id.weight_tv_value);
        mTvFatRateValue = (TextView) mContentView.findViewById(R.id.weight_tv_fat_rate_value);
        mTvMuscleValue = (TextView) mContentView.findViewById(R.id.weight_tv_muscle_value);

        mTvAverageValue = (TextView) mContentView.findViewById(R.id.weight_tv_average_value);
        mTvAverageFatRateValue = (TextView) mContentView.findViewById(R.id.weight_tv_average_fat_rate_value);
        mTvAverageMuscleValue = (TextView) mContentView.findViewById(R.id.weight_tv_average_muscle_value);

        mTvChangeValue = (TextView) mContentView.findViewById(R.id.weight_tv_change_value);
        mTvChangeFatRateValue = (TextView) mContentView.findViewById(R.id.weight_tv_change_fat_rate_value);
        mTvChangeMuscleValue = (TextView) mContentView.findViewById(R.id.weight_tv_change_muscle_value);

        // Chart setup must precede initWebView because it assigns mWvWebView.
        initChartView();
        initWebView();
    }

    @Override
    public void initData() {
        mPresenter.parseIntent(getArguments());
    }

    @Override
    public void setListener() {
        mImgRight.setOnClickListener(this);
        // The left arrow keeps no field; it is looked up only to receive this fragment as click
        // listener.
        mContentView.findViewById(R.id.weight_img_left).setOnClickListener(this);
    }

    @Override
    public void showConsumeHotHeartRange(CharSequence range) {

    }

    @Override
    public void initChartView() {
        mWvWebView = (WebView) mContentView.findViewById(R.id.webView);
        mPresenter.initChartView(mContentView);
        mVChartView = mContentView.findViewById(R.id.weight_chartview);
        // Height is screen width times 600 / 1080, truncated: 1080 px wide gives 600 px, 720 px
        // gives 400 px.
        int chartHeight = AppUtil.getScreenWidth(getContext()) * 600 / 1080;
        mVChartView.getLayoutParams().height = chartHeight;
        mWvWebView.getLayoutParams().height = chartHeight;
    }

    @Override
    public void initWebView() {
        mPresenter.initWebView();
    }

    @Override
    public void chartLoading(boolean first) {
        mPresenter.chartLoading(first);
    }

    @Override
    public void loadChart(Chart chart) {

    }

    @Override
    public void loadChart(String times, String type) {
        // Empty times report failure type 2 to the presenter and leave the WebView unchanged.
        if (CheckUtil.isEmpty(times)) {
            loadChartFailed("加载失败...", 2);
        } else {
            // Success is signalled before the template is read, so it stands even if a later step
            // throws.
            loadChartSuccess();
            // type names both the asset template and the saved copy; every {$xAxis} in it becomes
            // the times string.
            String xAxis = FileUtil.getFromAssets(getContext().getResources(), type);
            String html = xAxis.replace("{$xAxis}", times);
            // The filled page is also saved as <download path>/<type>.html, overwriting any
            // earlier copy for that type only if FileUtil overwrites.
            FileUtil.writeFile(String.format(Locale.CHINESE, "%s/%s.%s",
                    FilePathUtil.getDownloadPath(), type, "html"), html);
            // The asset folder is the base URL so relative links inside the template load from
            // assets.
            mWvWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html",
                    "utf-8", "");

        }
    }

    @Override
    public void loadEmptyChart(Chart chart) {

    }

    @Override
    public void loadChartFailed(String msg, int type) {
        mPresenter.chartLoadFailed(msg, type);
    }

    @Override
    public void loadChartSuccess() {
        mPresenter.chartLoadSuccess();
    }

    @Override
    public void showRightTimePeriodControll(boolean show) {
        // GONE hides the right arrow without reserving its space.
        mImgRight.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTimePeriod(String timePeriod) {
        mTvDateTime.setText(timePeriod);
    }

    @Override
    public void showDetailTime(String detailTime) {
        mTvTime.setText(detailTime);
    }

    @Override
    public void showSelectedRecordValue(CharSequence value) {
        mTvCurrentValue.setText(value);
    }

    @Override
    public void showStepMilesSlienceHeart(CharSequence value) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void onClick(View v) {
        // Only the two arrow ids trigger period changes; other clicks do nothing.
        switch (v.getId()) {
            case R.id.weight_img_left: mPresenter.getLastTimePeriod(); break;
            case R.id.weight_img_right: mPresenter.getNextTimePeriod(); break;
        }
    }

    @Override
    public void reload() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void finish() {

    }

    @Override
    public void showWeight(CharSequence value) {
        mTvWeightValue.setText(value);
    }

    @Override
    public void showFatRate(CharSequence value) {
        mTvFatRateValue.setText(value);
    }

    @Override
    public void showMuscle(CharSequence value) {
        mTvMuscleValue.setText(value);
    }

    @Override
    public void showAverageWeight(CharSequence value) {
        mTvAverageValue.setText(value);
    }

    @Override
    public void showAverageFatRate(CharSequence value) {
        mTvAverageFatRateValue.setText(value);
    }

    @Override
    public void showAverageMuscle(CharSequence value) {
        mTvAverageMuscleValue.setText(value);
    }

    @Override
    public void showWeightChange(CharSequence value) {
        mTvChangeValue.setText(value);
    }

    @Override
    public void showFatRateChange(CharSequence value) {
        mTvChangeFatRateValue.setText(value);
    }

    @Override
    public void showMuscleChange(CharSequence value) {
        mTvChangeMuscleValue.setText(value);
    }

}
