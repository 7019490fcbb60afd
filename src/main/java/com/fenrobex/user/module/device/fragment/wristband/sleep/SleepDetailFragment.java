/*
 * Displays a wristband sleep report for one time period. The report has a score with a conclusion
 * sentence, a pie chart of sleep phases with per-phase averages, and a list of metrics, each shown
 * as a value plus a coloured state label. SleepDetailPresenter drives it: initData passes the
 * fragment arguments to the presenter, which then calls the show* methods to fill the views found
 * in initView. The arrow buttons ask the presenter for the previous or next period, and the
 * presenter controls whether the right arrow is visible. The chart and WebView callbacks of the
 * view interface are empty here, because the phase split goes to a native pie chart through
 * showPieChartData.
 */
package com.fenrobex.user.module.device.fragment.wristband.sleep;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.fragment.BaseSecondaryFragment;
import com.fenrobex.user.common.bean.Chart;
import com.fenrobex.user.module.device.presenter.SleepDetailPresenter;
import com.fenrobex.user.module.device.view.ISleepDetailView;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.view.PieChartView;

public class SleepDetailFragment extends BaseSecondaryFragment<SleepDetailPresenter> implements ISleepDetailView {

    /**
     * Kept as a field so showRightTimePeriodControll can hide it; the left arrow is only looked up
     * when its listener is attached.
     */
    private ImageView mImgRight;
    private TextView mTvDatetime;
    private TextView mTvAvgSleepScore, mTvSleepStateTips, mTvSleepStateTips2;
    /**
     * Holds the phase split; showPieChartData replaces its whole data model on each call.
     */
    private PieChartView mPiechartSleep;
    private TextView mTvSleepAvgDeepsleepSleep, mTvSleepAvgLightsleepSleep, mTvSleepAvgDreamSleep;
    /**
     * From here on most fields come in pairs: a value view and a state view. Each metric's show*
     * method writes both and tints only the state view.
     */
    private TextView mTvListAvgSleeplengthSleep, mTvListAvgSleeplengthStateSleep;
    private TextView mTvListAvgDeepsleepSleep, mTvListAvgDeepsleepStateSleep;
    private TextView mTvListAvgLightsleepSleep, mTvListAvgLightsleepStateSleep;
    private TextView mTvListAvgDreamSleep, mTvListAvgDreamStateSleep;
    private TextView mTvListAvgDeepsleepContinueSleep, mTvListAvgDeepsleepContinueStateSleep;
    private TextView mTvListAvgAwakeTimeSleep, mTvListAvgAwakeTimeStateSleep;
    private TextView mTvListAvgBreatheSleep, mTvListAvgBreatheStateSleep;
    private TextView mTvListAvgRegularitySleep, mTvListAvgRegularityStateSleep;
    private TextView mTvListAvgFallasleepSleep, mTvListAvgFallasleepStateSleep;
    private TextView mTvListAvgWakeupReguaritySleep, mTvListAvgWakeupReguarityStateSleep;
    private TextView mTvListAvgWakeupTimeSleep, mTvListAvgWakeupTimeStateSleep;
    private TextView mTvListAvgSporadicSleepSleep;
    private TextView mTvListAvgSporadicSleepLengthSleep;

    /**
     * Stores action under the "type" argument key; initData forwards these arguments to the
     * presenter's parseIntent.
     */
    public static SleepDetailFragment newInstance(int action) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", action);
        SleepDetailFragment fragment = new SleepDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sleep_detail_layout;
    }

    @Override
    public void bindView() {
        mPresenter.bindView(this);
    }

    /**
     * Every view that a show* callback writes to is assigned here. A show* call made before
     * initView would dereference a null field and throw.
     */
    @Override
    public void initView() {
        mImgRight = (ImageView) mContentView.findViewById(R.id.sleep_detail_img_right);

        mTvDatetime = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_datetime);
        mTvAvgSleepScore = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_avg_sleep_score);
        mTvSleepStateTips = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_sleep_state_tips);
        mTvSleepStateTips2 = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_sleep_state_tips2);

        mPiechartSleep = (PieChartView) mContentView.findViewById(R.id.sleep_detail_piechart);

        mTvSleepAvgDeepsleepSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_sleep_avg_deepsleep);
        mTvSleepAvgLightsleepSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_sleep_avg_lightsleep);
        mTvSleepAvgDreamSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_sleep_avg_dream);

        mTvListAvgSleeplengthSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_list_avg_sleeplength);
        mTvListAvgSleeplengthStateSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_list_avg_sleeplength_state);
        mTvListAvgDeepsleepSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_list_avg_deepsleep);
        mTvListAvgDeepsleepStateSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_list_avg_deepsleep_state);
        mTvListAvgLightsleepSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_list_avg_lightsleep);
        mTvListAvgLightsleepStateSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_list_avg_lightsleep_state);
        mTvListAvgDreamSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_list_avg_dream);
        mTvListAvgDreamStateSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_list_avg_dream_state);
        mTvListAvgDeepsleepContinueSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_list_avg_deepsleep_continue);
        mTvListAvgDeepsleepContinueStateSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_list_avg_deepsleep_continue_state);
        mTvListAvgAwakeTimeSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_list_avg_awake_time);
        mTvListAvgAwakeTimeStateSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_list_avg_awake_time_state);
        mTvListAvgBreatheSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_list_avg_breathe);
        mTvListAvgBreatheStateSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_list_avg_breathe_state);
        mTvListAvgRegularitySleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_list_avg_regularity);
        mTvListAvgRegularityStateSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_list_avg_regularity_state);
        mTvListAvgFallasleepSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_list_avg_fallasleep);
        mTvListAvgFallasleepStateSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_list_avg_fallasleep_state);
        mTvListAvgWakeupReguaritySleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_list_avg_wakeup_reguarity);
        mTvListAvgWakeupReguarityStateSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_list_avg_wakeup_reguarity_state);
        mTvListAvgWakeupTimeSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_list_avg_wakeup_time);
        mTvListAvgWakeupTimeStateSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_list_avg_wakeup_time_state);
        mTvListAvgSporadicSleepSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_list_avg_sporadic_sleep);
        mTvListAvgSporadicSleepLengthSleep = (TextView) mContentView.findViewById(R.id.sleep_detail_tv_list_avg_sporadic_sleep_length);
    }

    @Override
    public void initData() {
        mPresenter.parseIntent(getArguments());
    }

    /**
     * Passes this fragment as the click listener for both arrows, so both are routed through
     * onClick.
     */
    @Override
    public void setListener() {
        mImgRight.setOnClickListener(this);
        mContentView.findViewById(R.id.sleep_detail_img_left).setOnClickListener(this);
    }

    /**
     * These chart and web callbacks do nothing here. This fragment looks up no WebView, and its
     * chart is fed only through showPieChartData.
     */
    @Override
    public void initChartView() {
    }

    @Override
    public void initWebView() {
    }

    @Override
    public void chartLoading(boolean flag) {
    }

    @Override
    public void loadChart(String xTittle, String htmlName) {
    }

    @Override
    public void loadChart(Chart chart) {
    }

    @Override
    public void loadEmptyChart(Chart chart) {
    }

    @Override
    public void loadChartFailed(String reason, int requestCode) {
    }

    @Override
    public void loadChartSuccess() {
    }

    @Override
    public void showTimePeriod(String timePeriod) {
        mTvDatetime.setText(timePeriod);
    }

    /**
     * showDetailTime and showSleepTips are empty, so presenter calls to them have no visible
     * effect on this screen.
     */
    @Override
    public void showDetailTime(String time) {
    }

    @Override
    public void showSleepTips(String content) {
    }

    /**
     * On this screen the generic selected-record callback fills the average sleep score view.
     */
    @Override
    public void showSelectedRecordValue(CharSequence text) {
        mTvAvgSleepScore.setText(text);
    }

    /**
     * Like showDetailTime, these two heart and activity callbacks are empty on the sleep screen.
     */
    @Override
    public void showConsumeHotHeartRange(CharSequence text) {
    }

    @Override
    public void showStepMilesSlienceHeart(CharSequence text) {
    }

    @Override
    public void showRightTimePeriodControll(boolean b) {
        mImgRight.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * The string resource gets score and conclution as its first and second format arguments. For
     * example, score 82 fills the first placeholder and the presenter's conclusion text fills the
     * second.
     */
    @Override
    public void showSleepConclution(int score, String conclution) {
        String content = getContext().getString(R.string.text_wristband_sleep_detail_sleep_conclution_format, score, conclution);
        mTvSleepStateTips.setText(content);
    }

    /**
     * This method and the next two fill the per-phase averages beside the pie chart as
     * preformatted strings, with no state colour.
     */
    @Override
    public void showAvgDeepSleepLength(String value) {
        mTvSleepAvgDeepsleepSleep.setText(value);
    }

    @Override
    public void showAvgLightSleepLength(String value) {
        mTvSleepAvgLightsleepSleep.setText(value);
    }

    @Override
    public void showAvgDreamLngth(String value) {
        mTvSleepAvgDreamSleep.setText(value);
    }

    @Override
    public void showPieChartData(PieChartData data) {
        mPiechartSleep.setPieChartData(data);
    }

    /**
     * Sets the value and state text, then colours only the state view. color goes straight to
     * setTextColor, so it must be a resolved ARGB colour int, not a colour resource id.
     */
    @Override
    public void showAvgSleepTotalLength(String value, String state, int color) {
        mTvListAvgSleeplengthSleep.setText(value);
        mTvListAvgSleeplengthStateSleep.setText(state);
        mTvListAvgSleeplengthStateSleep.setTextColor(color);
    }

    /**
     * Same pattern as the total length row: value, state text, then state colour for the
     * deep-sleep share row.
     */
    @Override
    public void showAvgDeepSleepRate(String value, String state, int color) {
        mTvListAvgDeepsleepSleep.setText(value);
        mTvListAvgDeepsleepStateSleep.setText(state);
        mTvListAvgDeepsleepStateSleep.setTextColor(color);
    }

    @Override
    public void showAvgLightSleepRate(String value, String state, int color) {
        mTvListAvgLightsleepSleep.setText(value);
        mTvListAvgLightsleepStateSleep.setText(state);
        mTvListAvgLightsleepStateSleep.setTextColor(color);
    }

    @Override
    public void showAvgDreamRate(String value, String state, int color) {
        mTvListAvgDreamSleep.setText(value);
        mTvListAvgDreamStateSleep.setText(state);
        mTvListAvgDreamStateSleep.setTextColor(color);
    }

    @Override
    public void showAvgDeepSleepContinue(String value, String state, int color) {
        mTvListAvgDeepsleepContinueSleep.setText(value);
        mTvListAvgDeepsleepContinueStateSleep.setText(state);
        mTvListAvgDeepsleepContinueStateSleep.setTextColor(color);
    }

    /**
     * Awake-times row; the presenter supplies the value already formatted, and this method adds no
     * unit or rounding.
     */
    @Override
    public void showAvgAwakeTimes(String value, String state, int color) {
        mTvListAvgAwakeTimeSleep.setText(value);
        mTvListAvgAwakeTimeStateSleep.setText(state);
        mTvListAvgAwakeTimeStateSleep.setTextColor(color);
    }

    @Override
    public void showAvgBreathQuality(String value, String state, int color) {
        mTvListAvgBreatheSleep.setText(value);
        mTvListAvgBreatheStateSleep.setText(state);
        mTvListAvgBreatheStateSleep.setTextColor(color);
    }

    @Override
    public void showSleepRegularity(String value, String state, int color) {
        mTvListAvgRegularitySleep.setText(value);
        mTvListAvgRegularityStateSleep.setText(state);
        mTvListAvgRegularityStateSleep.setTextColor(color);
    }

    /**
     * Fills the fall-asleep row of the list, the views named Fallasleep in initView.
     */
    @Override
    public void showAvgSleepTime(String value, String state, int color) {
        mTvListAvgFallasleepSleep.setText(value);
        mTvListAvgFallasleepStateSleep.setText(state);
        mTvListAvgFallasleepStateSleep.setTextColor(color);
    }

    /**
     * Fills the wake-up regularity row, the views named WakeupReguarity.
     */
    @Override
    public void showWakeupRegularity(String value, String state, int color) {
        mTvListAvgWakeupReguaritySleep.setText(value);
        mTvListAvgWakeupReguarityStateSleep.setText(state);
        mTvListAvgWakeupReguarityStateSleep.setTextColor(color);
    }

    /**
     * Fills the wake-up time row; the state colour is applied after the text, as in the other
     * rows.
     */
    @Override
    public void showAvgWakeUpTime(String value, String state, int color) {
        mTvListAvgWakeupTimeSleep.setText(value);
        mTvListAvgWakeupTimeStateSleep.setText(state);
        mTvListAvgWakeupTimeStateSleep.setTextColor(color);
    }

    /**
     * Writes only to the sporadic-sleep length view, with no state label or colour.
     */
    @Override
    public void showAvgSporadicSleep(String value) {
        mTvListAvgSporadicSleepLengthSleep.setText(value);
    }

    /**
     * The left arrow asks the presenter for the previous period and the right arrow for the next;
     * other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sleep_detail_img_left:
                mPresenter.getLastTimePeriod();
                break;
            case R.id.sleep_detail_img_right:
                mPresenter.getNextTimePeriod();
                break;
        }
    }

    /**
     * The loading, finish, reload, empty and error callbacks are empty; this fragment draws no
     * loading or error state itself.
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
