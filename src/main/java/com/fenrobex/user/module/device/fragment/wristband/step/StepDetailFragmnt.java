/*
 * Runs the step-detail screen: daily statistics text, a progress ring, a chart drawn in a WebView,
 * and left and right arrows that move between time periods. The fragment is a passive view.
 * bindView hands it to StepDetailPreseter, initData passes the arguments bundle to that presenter,
 * and the presenter pushes results back through the show* and loadChart callbacks. Arrow clicks
 * are forwarded to the presenter, which then calls those callbacks again with the new period's
 * values. loadChart fills an HTML template from the app assets with chart data, saves a copy under
 * the download path and renders it in the WebView.
 */
package com.fenrobex.user.module.device.fragment.wristband.step;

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
import com.fenrobex.user.component.circleprogress.SportProgressView;
import com.fenrobex.user.module.device.presenter.StepDetailPreseter;
import com.fenrobex.user.module.device.view.IStepDetailView;
import com.fenrobex.user.module.pub.util.FilePathUtil;

import java.util.Locale;

public class StepDetailFragmnt extends BaseSecondaryFragment<StepDetailPreseter>
        implements IStepDetailView<Chart>, View.OnClickListener {

    private SportProgressView mStatisticsProgress;
    private View mChartView;
    private WebView mWebView;
    private TextView mStatisticsTvStepsToday;
    private TextView mStatisticsTvCurrentStep;
    private TextView mStatisticsTvTarget;
    private TextView mTvHeartRange;
    private TextView mTvHeartSlience;
    private TextView mTvHeartRangeValue;
    private TextView mTvHeartSlienceValue;
    private ImageView mImgRight;
    private TextView mTvDatetime;
    private TextView mTvTime;
    private TextView mTvCurrentValue;
    private TextView mTextView;
    private ImageView mProgressBarImageView;

    /**
     * The time type is stored under the "type" key of the fragment arguments, and initData later
     * passes the whole bundle to the presenter's parseIntent, so the key must match what that
     * method reads.
     */
    public static StepDetailFragmnt newInstance(int timeType) {
        Bundle args = new Bundle();
        args.putInt("type", timeType);
        StepDetailFragmnt fragment = new StepDetailFragmnt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView() {
        // The presenter receives this fragment as its view, which is how the show* and loadChart
        // callbacks below get called.
        mPresenter.bindView(this);
    }

    @Override
    public void initView() {
        mImgRight = (ImageView) mContentView.findViewById(R.id.stepdetail_img_right);
        mTvDatetime = (TextView) mContentView.findViewById(R.id.stepdetail_tv_datetime);
        mTvTime = (TextView) mContentView.findViewById(R.id.stepdetail_tv_time);
        mTvCurrentValue = (TextView) mContentView.findViewById(R.id.stepdetail_tv_current_value);
        mWebView = (WebView) mContentView.findViewById(R.id.webView);
        mProgressBarImageView = (ImageView) mContentView.findViewById(R.id.progressBarImageView);
        mTextView = (TextView) mContentView.findViewById(R.id.textView);

        mStatisticsProgress = (SportProgressView) mContentView.findViewById(R.id.stepdetail_statistics_progress);
        mStatisticsTvStepsToday = (TextView) mContentView
                .findViewById(R.id.stepdetail_statistics_tv_steps_today);
        mStatisticsTvCurrentStep = (TextView) mContentView
                .findViewById(R.id.stepdetail_statistics_tv_current_step);
        mStatisticsTvStepsToday = (TextView) mContentView
                .findViewById(R.id.stepdetail_statistics_tv_steps_today);
        mStatisticsTvTarget = (TextView) mContentView.findViewById(R.id.stepdetail_statistics_tv_target);

        mTvHeartRange = (TextView) mContentView.findViewById(R.id.stepdetail_tv_heart_range);
        mTvHeartSlience = (TextView) mContentView.findViewById(R.id.stepdetail_tv_heart_slience);
        mTvHeartRangeValue = (TextView) mContentView.findViewById(R.id.stepdetail_tv_heart_range_value);
        mTvHeartSlienceValue = (TextView) mContentView.findViewById(R.id.stepdetail_tv_heart_slience_value);

        // These calls come after the findViewById lookups because initChartView resizes views from
        // mContentView and the web view setup is delegated to the presenter.
        initChartView();
        initWebView();
    }

    @Override
    public void initData() {
        mPresenter.parseIntent(getArguments());
    }

    @Override
    public void setListener() {
        // This relies on initView having already assigned mImgRight; otherwise the call fails with
        // a NullPointerException.
        mImgRight.setOnClickListener(this);
        mContentView.findViewById(R.id.stepdetail_img_left).setOnClickListener(this);
    }

    @Override
    public void initChartView() {
        mWebView = (WebView) mContentView.findViewById(R.id.webView);
        // The presenter sets up its own chart views from the same content root before the height
        // below is applied.
        mPresenter.initChartView(mContentView);
        mChartView = mContentView.findViewById(R.id.stepdetail_chartview);
        // chart height keeps a 1080:600 ratio to the screen width
        int height = (AppUtil.getScreenWidth(getContext()) * 600 / 1080);
        // The chart view and the web view get the same height, so switching between them keeps the
        // layout stable; for example, a 720-pixel-wide screen gives 720 * 600 / 1080 = 400.
        // Multiplying before dividing matters, because 600 / 1080 alone is 0 in integer math.
        mChartView.getLayoutParams().height = height;
        mWebView.getLayoutParams().height = height;
    }

    @Override
    public void initWebView() {
        mPresenter.initWebView();
    }

    @Override
    public void chartLoading(boolean show) {
        mPresenter.chartLoading(show);
    }

    @Override
    public void loadChart(String chartData, String pagePath) {

        // A null or empty data string counts as a failure: the presenter is told with failure type
        // 2, and the WebView is not touched.
        if (CheckUtil.isEmpty(chartData)) {
            loadChartFailed("加载失败...", 2);
        } else {
            loadChartSuccess();
            // The template is read from assets each time, so every load starts from the unfilled
            // page.
            String data = FileUtil.getFromAssets(getContext().getResources(), pagePath);
            // String.replace substitutes every occurrence of the {$xAxis} placeholder with the raw
            // chart data string, and does no escaping.
            data = data.replace("{$xAxis}", chartData);

            // A copy of the filled page is written as "<download path>/<pagePath>.html", next to
            // what the WebView shows.
            FileUtil.writeFile(
                    String.format(Locale.CHINESE, "%s/%s.%s",
                            FilePathUtil.getDownloadPath(), pagePath, "html"), data);

            mWebView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "utf-8", "");
        }
    }

    @Override
    public void loadChartFailed(String msg, int type) {
        // The message and the type code go to the presenter unchanged, and the presenter decides
        // how the failure is shown.
        mPresenter.chartLoadFailed(msg, type);
    }

    @Override
    public void loadChartSuccess() {
        mPresenter.chartLoadSuccess();
    }

    @Override
    public void loadEmptyChart(Chart data) {
    }

    @Override
    public void loadChart(Chart data) {

    }

    @Override
    public void showTimePeriod(String currentTimePeriod) {
        mTvDatetime.setText(currentTimePeriod);
    }

    @Override
    public void showDetailTime(String detailTime) {
        mTvTime.setText(detailTime);
    }

    @Override
    public void showSelectedRecordValue(CharSequence data) {
        mTvCurrentValue.setText(data);
    }

    @Override
    public void showTodaySteps(CharSequence data) {
        mStatisticsTvStepsToday.setText(data);
    }

    @Override
    public void showGoalSteps(CharSequence data) {
        mStatisticsTvTarget.setText(data);
    }

    @Override
    public void showConsumeHotHeartRange(CharSequence data) {

        mTvHeartRangeValue.setText(data);
    }

    @Override
    public void showStepMilesSlienceHeart(CharSequence data) {

        mTvHeartSlienceValue.setText(data);
    }

    @Override
    public void showRightTimePeriodControll(boolean visible) {
        // GONE removes the right arrow from the layout entirely, rather than leaving empty space,
        // when the presenter reports no later period.
        mImgRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgress(int totalValue, int currentValue) {
        mStatisticsProgress.setMaxValue(totalValue);
        mStatisticsProgress.setCurrentValue(currentValue);
    }

    @Override
    public void onClick(View v) {
        // The left arrow asks the presenter for the previous period and the right arrow for the
        // next; any other id is ignored.
        switch (v.getId()) {
            case R.id.stepdetail_img_left:
                mPresenter.getLastTimePeriod();
                break;
            case R.id.stepdetail_img_right:
                mPresenter.getNextTimePeriod();
                break;
            default:
                break;
        }

    }

    @Override
    public void reload() {
    }

    @Override
    public void finish() {
    }

    @Override
    public void showEmptyView() {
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
    public int getLayoutResId() {
        // The ids looked up in initView and setListener must exist in this layout.
        return R.layout.fragment_device_wristband_stepdetail_layout;
    }
}
