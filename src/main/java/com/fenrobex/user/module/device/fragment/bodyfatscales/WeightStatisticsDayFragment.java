/*
 * Displays a body-scale reading as a chart plus a grid of measures, most shown as a value with a
 * level label coloured by the caller. WeightStatisticsDayPresenter drives it: initData passes the
 * arguments, including the "type" int from newInstance, to parseIntent, and the presenter then
 * pushes text through the show callbacks and asks for the chart through loadChart. The chart is a
 * WebView page built from an HTML template in assets whose {$xAxis} placeholder is filled with the
 * time labels. The left and right arrows ask the presenter for the previous or next period, and
 * the right arrow can be hidden by the presenter.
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
import com.fenrobex.user.module.device.presenter.WeightStatisticsDayPresenter;
import com.fenrobex.user.module.device.view.IWeightScalesDayView;
import com.fenrobex.user.module.pub.util.FilePathUtil;

import java.util.Locale;

public class WeightStatisticsDayFragment extends BaseSecondaryFragment<WeightStatisticsDayPresenter> implements IWeightScalesDayView<Chart> {

    private ImageView mImgRight;
    private TextView mTvDateTime;
    private TextView mTvTime;
    private View mVChartView;
    private WebView mWvWebView;

    private TextView mTvCurrentValue;
    private TextView mTvCurrentWeightLevel;
    private TextView mTvCurrentWeightLevelTip;

    private TextView mTvBodyScoreValue;
    private TextView mTvBodyScoreTip;

    private TextView mTvBMILevel;
    private TextView mTvBMIValue;
    private TextView mTvFatRateLevel;
    private TextView mTvFatRateValue;
    private TextView mTvMuscleLevel;
    private TextView mTvMuscleValue;
    private TextView mTvBasalMetabolismLevel;
    private TextView mTvBasalMetabolismValue;
    private TextView mTvWaterLevel;
    private TextView mTvWaterValue;
    private TextView mTvGutFatLevel;
    private TextView mTvGutFatValue;
    private TextView mTvBoneSaltLevel;
    private TextView mTvBoneSaltValue;
    private TextView mTvProteinLevel;
    private TextView mTvProteinValue;

    private TextView mTvBodyAgeValue;
    private TextView mTvBodyTypeValue;
    private TextView mTvBoneMuscleMassLevel;
    private TextView mTvBoneMuscleMassValue;

    /**
     * The data type is stored under "type"; initData later hands these arguments to the
     * presenter's parseIntent.
     */
    public static WeightStatisticsDayFragment newInstance(int dataType) {
        Bundle args = new Bundle();
        args.putInt("type", dataType);
        WeightStatisticsDayFragment fragment = new WeightStatisticsDayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_weightstatisticsday_layout;
    }

    @Override
    public void bindView() {
        // Gives the presenter this fragment as its view so later presenter calls can reach the
        // show methods.
        mPresenter.bindView(this);
    }

    @Override
    public void initView() {
        // All lookups must finish before initChartView and before setListener, which dereferences
        // mImgRight.
        mImgRight = (ImageView) mContentView.findViewById(R.id.weight_day_img_right);
        mTvDateTime = (TextView) mContentView.findViewById(R.id.weight_day_tv_datetime);
        mTvTime = (TextView) mContentView.findViewById(R.id.weight_day_tv_time);

        mTvCurrentValue = (TextView) mContentView.findViewById(R.id.weight_day_tv_current_value);
        mTvCurrentWeightLevel = (TextView) mContentView.findViewById(R.id.weight_day_tv_current_weight_level);
        mTvCurrentWeightLevelTip = (TextView) mContentView.findViewById(R.id.weight_day_tv_current_weight_level_tip);

        mTvBodyScoreValue = (TextView) mContentView.findViewById(R.id.weight_tv_body_score_value);
        mTvBodyScoreTip = (TextView) mContentView.findViewById(R.id.weight_tv_body_score_tip);

        mTvBMIValue = (TextView) mContentView.findViewById(R.id.weight_day_tv_BMI_value);
        mTvBMILevel = (TextView) mContentView.findViewById(R.id.weight_day_tv_BMI_level);
        mTvFatRateValue = (TextView) mContentView.findViewById(R.id.weight_day_tv_fat_rate_value);
        mTvFatRateLevel = (TextView) mContentView.findViewById(R.id.weight_day_tv_fat_rate_level);
        mTvMuscleValue = (TextView) mContentView.findViewById(R.id.weight_day_tv_muscle_value);
        mTvMuscleLevel = (TextView) mContentView.findViewById(R.id.weight_day_tv_muscle_level);
        mTvBasalMetabolismValue = (TextView) mContentView.findViewById(R.id.weight_tv_basal_metabolism_value);
        mTvBasalMetabolismLevel = (TextView) mContentView.findViewById(R.id.weight_tv_basal_metabolism_level);
        mTvWaterValue = (TextView) mContentView.findViewById(R.id.weight_tv_water_value);
        mTvWaterLevel = (TextView) mContentView.findViewById(R.id.weight_tv_water_level);
        mTvGutFatValue = (TextView) mContentView.findViewById(R.id.weight_day_tv_gut_fat_value);
        mTvGutFatLevel = (TextView) mContentView.findViewById(R.id.weight_day_tv_gut_fat_level);
        mTvBoneSaltValue = (TextView) mContentView.findViewById(R.id.weight_tv_bone_salt_value);
        mTvBoneSaltLevel = (TextView) mContentView.findViewById(R.id.weight_tv_bone_salt_level);
        mTvProteinValue = (TextView) mContentView.findViewById(R.id.weight_tv_protein_value);
        mTvProteinLevel = (TextView) mContentView.findViewById(R.id.weight_tv_protein_level);


        mTvBodyAgeValue = (TextView) mContentView.findViewById(R.id.weight_day_tv_body_age_value);
        mTvBodyTypeValue = (TextView) mContentView.findViewById(R.id.weight_day_tv_body_type_value);
        mTvBoneMuscleMassValue = (TextView) mContentView.findViewById(R.id.weight_tv_bone_muscle_mass_value);
        mTvBoneMuscleMassLevel = (TextView) mContentView.findViewById(R.id.weight_tv_bone_muscle_mass_level);

        // Chart setup runs first because it binds mWvWebView and sizes it; initWebView then has
        // the presenter configure the web view.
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
        // The left arrow keeps no field; it is looked up only to attach this fragment as its click
        // listener.
        mContentView.findViewById(R.id.weight_day_img_left).setOnClickListener(this);
    }

    @Override
    public void showConsumeHotHeartRange(CharSequence range) {

    }

    @Override
    public void initChartView() {
        mWvWebView = (WebView) mContentView.findViewById(R.id.webView);
        // The presenter receives the whole content view and looks up its own chart widgets from
        // it.
        mPresenter.initChartView(mContentView);
        mVChartView = mContentView.findViewById(R.id.weight_day_chartview);
        // Height follows screen width at 600:1080, with integer division truncating: a 1080 px
        // wide screen gives 600 px, a 720 px screen gives 400 px.
        int chartHeight = AppUtil.getScreenWidth(getContext()) * 600 / 1080;
        // The chart container and the WebView get the same height so both fill one identical area.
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
        // Empty times count as a failure of type 2, reported through the presenter, and no page is
        // loaded.
        if (CheckUtil.isEmpty(times)) {
            loadChartFailed("加载失败...", 2);
        } else {
            // Success is reported before the template is read, so it is already signalled if
            // reading, writing or loading then throws.
            loadChartSuccess();
            // type is used both as the asset file name of the template and as the base name of the
            // saved copy.
            String xAxis = FileUtil.getFromAssets(getContext().getResources(), type);
            // Every literal {$xAxis} in the template is replaced by the whole times string; a
            // template without the placeholder is loaded unchanged.
            String html = xAxis.replace("{$xAxis}", times);
            // A copy of the filled page is written to <download path>/<type>.html; the locale only
            // governs String.format and changes nothing for these plain strings.
            FileUtil.writeFile(String.format(Locale.CHINESE, "%s/%s.%s",
                    FilePathUtil.getDownloadPath(), type, "html"), html);
            // The asset folder is the base URL so relative references in the template resolve
            // against files under assets; the empty history URL is used for history entries.
            mWvWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html",
                    "utf-8", "");

        }
    }

    @Override
    public void loadEmptyChart(Chart chart) {

    }

    @Override
    public void loadChartFailed(String msg, int type) {
        // Loading, success and failure states live in the presenter; the fragment only forwards
        // them.
        mPresenter.chartLoadFailed(msg, type);
    }

    @Override
    public void loadChartSuccess() {
        mPresenter.chartLoadSuccess();
    }

    @Override
    public void showRightTimePeriodControll(boolean show) {
        // GONE removes the right arrow from layout instead of leaving a blank gap.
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
        // Only the two arrow ids are handled; any other click is ignored.
        switch (v.getId()) {
            case R.id.weight_day_img_left: mPresenter.getLastTimePeriod(); break;
            case R.id.weight_day_img_right: mPresenter.getNextTimePeriod(); break;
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
    public void showCurrentWeightLevel(String level) {
        mTvCurrentWeightLevel.setText(level);
    }

    @Override
    public void showCurrentWeightLevelTip(String tip) {
        mTvCurrentWeightLevelTip.setText(tip);
    }

    @Override
    public void showBodyScoreValue(CharSequence value) {
        mTvBodyScoreValue.setText(value);
    }

    @Override
    public void showBodyScoreTip(CharSequence tip) {
        mTvBodyScoreTip.setText(tip);
    }

    @Override
    public void showBMI(String value, String level, int color) {
        mTvBMIValue.setText(value);
        mTvBMILevel.setText(level);
        mTvBMILevel.setTextColor(color);
    }

    @Override
    public void showFatRate(String value, String level, int color) {
        mTvFatRateValue.setText(value);
        mTvFatRateLevel.setText(level);
        mTvFatRateLevel.setTextColor(color);
    }

    @Override
    public void showMuscle(CharSequence value, String level, int color) {
        mTvMuscleValue.setText(value);
        mTvMuscleLevel.setText(level);
        mTvMuscleLevel.setTextColor(color);
    }

    @Override
    public void showBasalMetabolism(CharSequence value, String level, int color) {
        mTvBasalMetabolismValue.setText(value);
        mTvBasalMetabolismLevel.setText(level);
        mTvBasalMetabolismLevel.setTextColor(color);
    }

    @Override
    public void showWaterRate(String value, String level, int color) {
        mTvWaterValue.setText(value);
        mTvWaterLevel.setText(level);
        mTvWaterLevel.setTextColor(color);
    }

    @Override
    public void showGutFat(CharSequence value, String level, int color) {
        mTvGutFatValue.setText(value);
        mTvGutFatLevel.setText(level);
        mTvGutFatLevel.setTextColor(color);
    }

    @Override
    public void showBoneSalt(CharSequence value, String level, int color) {
        mTvBoneSaltValue.setText(value);
        mTvBoneSaltLevel.setText(level);
        mTvBoneSaltLevel.setTextColor(color);
    }

    @Override
    public void showProtein(String value, String level, int color) {
        mTvProteinValue.setText(value);
        mTvProteinLevel.setText(level);
        mTvProteinLevel.setTextColor(color);
    }

    @Override
    public void showBodyAge(CharSequence value) {
        mTvBodyAgeValue.setText(value);
    }

    @Override
    public void showBodyType(String value, int color) {
        mTvBodyTypeValue.setText(value);
        mTvBodyTypeValue.setTextColor(color);
    }

    @Override
    public void showBoneMuscleMass(CharSequence value, String level, int color) {
        mTvBoneMuscleMassValue.setText(value);
        mTvBoneMuscleMassLevel.setText(level);
        mTvBoneMuscleMassLevel.setTextColor(color);
    }

}
