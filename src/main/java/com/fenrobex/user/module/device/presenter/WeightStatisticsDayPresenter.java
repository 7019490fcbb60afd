/*
 * Fills the single-period weight detail screen and reacts to URLs loaded by its chart page.
 * parseIntent reads the period type into mTimePeriod and loads the spline chart page only for
 * period 1. It then shows the period label and fixed values, each rated row getting a status text
 * and colour from the two lookup methods. overrideUrlLoading parses a loaded URL into a Bundle
 * with PublicUtil and shows the value2 entry as the selected record. Period navigation passes the
 * current mTimePeriod to changeTimePeriod, and network replies and failures are ignored.
 */
package com.fenrobex.user.module.device.presenter;

import android.os.Bundle;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.device.view.IWeightScalesDayView;
import com.fenrobex.user.module.pub.util.PublicUtil;

/**
 * 功能  体重详情界面
 */
public class WeightStatisticsDayPresenter extends BaseWristBandPresenter<IWeightScalesDayView> {
    /**
     * Same page file as the step detail daily chart.
     */
    public  static final String WEIGHT_CHART_NAME = "stepdetail_spline_without_axies.html";

    private static final String HEARTRATE_PATTERN = "%d~%d";
    /**
     * Keys read from the Bundle parsed out of a chart URL; only VALUE2 reaches the view.
     */
    public static final String VALUE1 = "value1";
    public static final String VALUE2 = "value2";
    public static final String VALUE3 = "value3";


    /**
     * Four status codes shared by the two lookups below; any other int is treated as normal.
     */
    public final class WeightRecordStatus {
        public static final int StatusNormal = 0;
        public static final int StatusLow = 1;
        public static final int StatusHigh = 2;
        public static final int StatusWarn = 3;
    }

    /**
     * For example, StatusWarn (3) gives text_common_state_warn, and 9 falls through to the normal
     * label.
     */
    private String judgeStateTextByState(int state) {//0 表示标准
        switch (state) {
            case WeightRecordStatus.StatusLow:
                return ResLoader.String(getContext(), R.string.text_common_state_low);
            case WeightRecordStatus.StatusHigh:
                return ResLoader.String(getContext(), R.string.text_common_state_high);
            case WeightRecordStatus.StatusWarn:
                return ResLoader.String(getContext(), R.string.text_common_state_warn);
            case WeightRecordStatus.StatusNormal:
            default:
                return ResLoader.String(getContext(), R.string.text_common_state_normal);
        }
    }

    /**
     * Same mapping for colours; each of the four states has its own colour resource.
     */
    private int judgeStateColorByState(int state) {//0 表示标准
        switch (state) {
            case WeightRecordStatus.StatusLow:
                return ResLoader.Color(getContext(), R.color.color_weight_low_ff8900);
            case WeightRecordStatus.StatusHigh:
                return ResLoader.Color(getContext(), R.color.color_weight_high_f41337);
            case WeightRecordStatus.StatusWarn:
                return ResLoader.Color(getContext(), R.color.color_weight_warn_4AA4FC);
            case WeightRecordStatus.StatusNormal:
            default:
                return ResLoader.Color(getContext(), R.color.color_weight_normal_333333);
        }
    }


    @Override
    public void parseIntent(Bundle args) {
        if (isBundleEmpty(args)) {
            return;
        }
        mTimePeriod = args.getInt("type", 1);
        // Only period 1 loads a chart page in this method.
        if (mTimePeriod == 1) {
            getView().loadChart("[]", WEIGHT_CHART_NAME);

        }
        getView().showTimePeriod(currentPeriod(mTimePeriod));
        showFakeData();
    }

    private void showFakeData() {
        getView().showDetailTime(getStandardDate("HH:mm"));
        // Headline values pass 26 and 0 as the last two formatText arguments, while most detail
        // rows below pass 0 and 0.
        getView().showSelectedRecordValue(formatText("", "91", "公斤", 26, 0));
        getView().showCurrentWeightLevel("标准");
        getView().showCurrentWeightLevelTip("还需减重1.7公斤");
        // The score passes 1 as the last argument, unlike the weight above.
        getView().showBodyScoreValue(formatText("", "91", "分", 26, 1));
        getView().showBodyScoreTip("您的体重处于标准区间，脂肪率也处于正常范围内，可以继续保持。");
        // Ratings per row: gut fat is Warn, protein High, bone muscle mass Low, and the rest
        // Normal.
        getView().showBMI("22.0", judgeStateTextByState(WeightRecordStatus.StatusNormal), judgeStateColorByState(WeightRecordStatus.StatusNormal));
        getView().showFatRate("17.2%", judgeStateTextByState(WeightRecordStatus.StatusNormal), judgeStateColorByState(WeightRecordStatus.StatusNormal));

        getView().showMuscle(formatText("", "49.8", "公斤", 0, 0), judgeStateTextByState(WeightRecordStatus.StatusNormal), judgeStateColorByState(WeightRecordStatus.StatusNormal));

        getView().showBasalMetabolism(formatText("", "1484", "千卡/日", 0, 0), judgeStateTextByState(WeightRecordStatus.StatusNormal), judgeStateColorByState(WeightRecordStatus.StatusNormal));

        getView().showWaterRate("56.7%", judgeStateTextByState(WeightRecordStatus.StatusNormal), judgeStateColorByState(WeightRecordStatus.StatusNormal));

        getView().showGutFat(formatText("", "6.0", "级", 0, 0), judgeStateTextByState(WeightRecordStatus.StatusWarn), judgeStateColorByState(WeightRecordStatus.StatusWarn));

        getView().showBoneSalt(formatText("", "2.9", "公斤", 0, 0), judgeStateTextByState(WeightRecordStatus.StatusNormal), judgeStateColorByState(WeightRecordStatus.StatusNormal));

        getView().showProtein("21.5%", judgeStateTextByState(WeightRecordStatus.StatusHigh), judgeStateColorByState(WeightRecordStatus.StatusHigh));

        getView().showBodyAge(formatText("", "16", "岁", 0, 0));

        // Body type shows only a rating, with no value.
        getView().showBodyType(judgeStateTextByState(WeightRecordStatus.StatusNormal), judgeStateColorByState(WeightRecordStatus.StatusNormal));
        getView().showBoneMuscleMass(formatText("", "27.3", "公斤", 0, 0), judgeStateTextByState(WeightRecordStatus.StatusLow), judgeStateColorByState(WeightRecordStatus.StatusLow));
    }

    @Override
    public void overrideUrlLoading(String url) {
        MyUtil.showLog("com.fenrobex.user.module.device.presenter.HeartRatePresenter.overrideUrlLoading.[url = " + url);
        Bundle bundle = PublicUtil.parseUrl(url);
        // Bundle.get gives null for a key the URL lacks, and that null is passed on as is.
        Object v1 = bundle.get(VALUE1);
        Object v2 = bundle.get(VALUE2);
        Object v3 = bundle.get(VALUE3);
        MyUtil.showLog("com.fenrobex.user.module.device.presenter.HeartRatePresenter.overrideUrlLoading.[url]  bundle = " + bundle + " ; v1 = " + v1 + " ; v2 = " + v2 + " ; v3 = " + v3);
        // Only value1 and value2 are passed, and the handler shows the second. A URL whose value2
        // is 72 shows the trimmed 72 run through formatText; value3 is only logged.
        notifyDailyHeartRateChange(v1, v2);
    }


    private void notifyDailyHeartRateChange(Object... args) {
        if (CheckUtil.isEmpty(args)) {
            return;
        }
        getView().showSelectedRecordValue(formatText(StringUtil.StrTrim(args[1])));
    }

    @Override
    public void onPageConsole(String message) {
        // Console output from the chart page is only logged.
        MyUtil.showLog("com.fenrobex.user.module.device.presenter.HeartRatePresenter.onPageConsole.[message = " + message);
    }

    /**
     * Next passes false and last passes true, each with the current mTimePeriod.
     */
    public void getNextTimePeriod() {
        changeTimePeriod(false, mTimePeriod);
    }

    public void getLastTimePeriod() {
        changeTimePeriod(true, mTimePeriod);
    }

    @Override
    protected void notifyTimePeriodChange(String text) {
        getView().showTimePeriod(text);
    }

    /**
     * Replies and failures are ignored; nothing here sends a request.
     */
    @Override
    public <T> void onSuccessCallBack(T response, String path) {
    }

    @Override
    public void cancelRequest() {

    }

    @Override
    public void onFailureCallBack(int rspcode, String message, String path) {

    }
}
