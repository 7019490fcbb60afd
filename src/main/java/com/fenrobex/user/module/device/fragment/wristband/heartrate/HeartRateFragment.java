/*
 * Shows a wristband heart-rate screen whose content is driven by HeartRatePresenter. The fragment
 * forwards setup, argument parsing, chart state and arrow clicks to the presenter, and the
 * presenter pushes text back through the show* callbacks. The chart is an HTML page from the
 * assets with its x-axis placeholder filled in. A copy is saved to the download folder, and the
 * page is rendered in a WebView sized to a 1080:600 ratio of the screen width. The left and right
 * arrows step the displayed time period, and the presenter decides whether the right arrow is
 * shown.
 */
package com.fenrobex.user.module.device.fragment.wristband.heartrate;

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
import com.fenrobex.user.module.device.presenter.HeartRatePresenter;
import com.fenrobex.user.module.device.view.IHeartRateView;
import com.fenrobex.user.module.pub.util.FilePathUtil;

import java.util.Locale;

public class HeartRateFragment extends BaseSecondaryFragment<HeartRatePresenter> implements IHeartRateView<Chart> {

    private WebView mWebView;
    private View mChartView;
    private ImageView mImgRight;
    private TextView mTvDatetime, mTvTime, mTvCurrentValue;
    private TextView mTvHeartRange, mTvHeartSlienceValue;

    /**
     * Stores action under the "type" argument key, which initData later hands to the presenter's
     * parseIntent.
     */
    public static HeartRateFragment newInstance(int action) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", action);
        HeartRateFragment fragment = new HeartRateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_heartrate_layout;
    }

    @Override
    public void bindView() {
        mPresenter.bindView(this);
    }

    /**
     * initChartView is where mWebView is assigned, so it must have run before loadChart can draw
     * into it.
     */
    @Override
    public void initView() {
        mImgRight = (ImageView) mContentView.findViewById(R.id.heartrate_img_right);

        mTvDatetime = (TextView) mContentView.findViewById(R.id.heartrate_tv_datetime);
        mTvTime = (TextView) mContentView.findViewById(R.id.heartrate_tv_time);

        mTvCurrentValue = (TextView) mContentView.findViewById(R.id.heartrate_tv_current_value);


        mTvHeartRange = (TextView) mContentView.findViewById(R.id.heartrate_tv_heart_range_value);
        mTvHeartSlienceValue = (TextView) mContentView.findViewById(R.id.heartrate_tv_heart_slience_value);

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
        mContentView.findViewById(R.id.heartrate_img_left).setOnClickListener(this);
    }

    @Override
    public void initChartView() {
        mWebView = (WebView) mContentView.findViewById(R.id.webView);
        mPresenter.initChartView(mContentView);
        mChartView = mContentView.findViewById(R.id.heartrate_chartview);
        // Keeps a 1080:600 width-to-height ratio with integer math: a 1080 px wide screen gives
        // 600, 720 gives 400, and 1000 gives 555 after truncation. The chart container and the
        // WebView both get this same height.
        int height = (AppUtil.getScreenWidth(getContext()) * 600) / 1080;
        mChartView.getLayoutParams().height = height;
        mWebView.getLayoutParams().height = height;
    }

    @Override
    public void initWebView() {
        mPresenter.initWebView();
    }

    @Override
    public void chartLoading(boolean flag) {
        mPresenter.chartLoading(flag);
    }

    /**
     * An empty axis title is reported as a failure with request code 2. Otherwise success is
     * signalled before the page is built.
     */
    @Override
    public void loadChart(String xTittle, String htmlName) {
        if (CheckUtil.isEmpty(xTittle)) {
            loadChartFailed("加载失败...", 2);
        } else {
            loadChartSuccess();
            String html = FileUtil.getFromAssets(getContext().getResources(), htmlName);
            html = html.replace("{$xAxis}", xTittle);
            FileUtil.writeFile(String.format(Locale.CHINESE, "%s/%s.%s", FilePathUtil.getDownloadPath(), htmlName, "html"), html);
            mWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", "");
        }
    }

    /**
     * Does nothing; on this screen the WebView is filled only through loadChart(String, String).
     */
    @Override
    public void loadChart(Chart chart) {
    }

    @Override
    public void loadEmptyChart(Chart chart) {
    }

    @Override
    public void loadChartFailed(String reason, int requestCode) {
        mPresenter.chartLoadFailed(reason, requestCode);
    }

    @Override
    public void loadChartSuccess() {
        mPresenter.chartLoadSuccess();
    }

    @Override
    public void showRightTimePeriodControll(boolean b) {
        // GONE takes the arrow out of the layout rather than just hiding it, so the views next to
        // it can reflow.
        mImgRight.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTimePeriod(String timePeriod) {
        mTvDatetime.setText(timePeriod);
    }

    @Override
    public void showDetailTime(String time) {
        mTvTime.setText(time);
    }

    @Override
    public void showSelectedRecordValue(CharSequence text) {
        mTvCurrentValue.setText(text);
    }

    @Override
    public void showConsumeHotHeartRange(CharSequence text) {
        mTvHeartRange.setText(text);
    }

    @Override
    public void showStepMilesSlienceHeart(CharSequence text) {
        mTvHeartSlienceValue.setText(text);
    }

    /**
     * The left arrow asks the presenter for the previous period and the right arrow for the next;
     * any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.heartrate_img_left:
                mPresenter.getLastTimePeriod();
                break;
            case R.id.heartrate_img_right:
                mPresenter.getNextTimePeriod();
                break;
        }
    }

    /**
     * The loading, finish, reload, empty and error callbacks are all empty, so this fragment shows
     * no overlay or placeholder of its own for these states.
     */
    @Override
    public void dismissLoading() {
    }

    @Override
    public void finish() {

    }

    @Override
    public void reload() {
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
}
