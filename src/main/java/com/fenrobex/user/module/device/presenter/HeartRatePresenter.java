/*
 * Drives a heart-rate screen for one time period (1 to 4). parseIntent reads the period, fills the
 * detail fields with fixed values and loads an HTML chart page with an empty data array. The chart
 * page then reports a selected point through URLs that overrideUrlLoading parses into value1 to
 * value3 and routes by period. Every value shown passes through formatText, which appends a
 * smaller unit suffix. The period itself is stepped by the base class through changeTimePeriod.
 */
package com.fenrobex.user.module.device.presenter;

import android.os.Bundle;
import android.util.SparseArray;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.view.CharsequencePharse;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.device.view.IHeartRateView;
import com.fenrobex.user.module.pub.util.PublicUtil;

import java.util.Locale;

public class HeartRatePresenter extends BaseWristBandPresenter<IHeartRateView> {

    public static final String HEARTRATE_DAILY_CHART_NAME = "heartrate_spline.html";
    public static final String HEARTRATE_CHART_NAME = "columnrange.html";

    public static final String VALUE1 = "value1";
    public static final String VALUE2 = "value2";
    public static final String VALUE3 = "value3";
    private static final String SUFFIX = "次/分钟";
    private static final String HEARTRATE_PATTERN = "%d~%d";
    private static final int TEXTSIZE_BIG = 26;
    private static final int TEXTSIZE_LIT = 14;
    /**
     * Sizes keyed like the parts in formatText: key 1 is the value and key 2 the suffix. The map
     * is filled once, on first use.
     */
    private SparseArray<Integer> mTextSizes = new SparseArray<>(2);

    @Override
    public void parseIntent(Bundle bundle) {
        // An empty bundle leaves the period, the chart and the fields untouched.
        if (isBundleEmpty(bundle)) {
            return;
        }
        //初始化时间维度。
        mTimePeriod = bundle.getInt("type", 1);
        //假数据。
        showFakeData();
        // Period 1 uses the daily spline page; the other periods use the column-range page.
        if (mTimePeriod == 1) {
            getView().loadChart("[]", HEARTRATE_DAILY_CHART_NAME);
        } else {
            getView().loadChart("[]", HEARTRATE_CHART_NAME);
        }
        //显示当前时间维度对应的文字。
        getView().showTimePeriod(currentPeriod(mTimePeriod));
    }

    private void showFakeData() {
        // The current time is shown as HH:mm, next to fixed heart-rate texts.
        getView().showDetailTime(getStandardDate("HH:mm"));
        getView().showSelectedRecordValue(formatText("91"));
        getView().showConsumeHotHeartRange(formatText("67~127"));
        getView().showStepMilesSlienceHeart(formatText("76"));
    }

    @Override
    public void overrideUrlLoading(String url) {
        MyUtil.showLog(
                "com.fenrobex.user.module.device.presenter.HeartRatePresenter.overrideUrlLoading." +
                "" + "[url = " +
                url);
        Bundle bundle = PublicUtil.parseUrl(url);
        Object v1 = bundle.get(VALUE1);
        Object v2 = bundle.get(VALUE2);
        Object v3 = bundle.get(VALUE3);
        MyUtil.showLog(
                "com.fenrobex.user.module.device.presenter.HeartRatePresenter.overrideUrlLoading." +
                "" + "[url]  bundle = " +
                bundle + " ; v1 = " + v1 + " ; v2 = " + v2 + " ; v3 = " + v3);
        // Periods other than 1 to 4 fall through, and nothing is updated.
        switch (mTimePeriod) {
            case 1:
                notifyDailyHeartRateChange(v1, v2);
                break;
            case 2:
                notifyWeeklyHeartRateChange(v1, v2, v3);
                break;
            case 3:
                notifyMonthlyHeartRateChange(v1, v2,
                                             v3);  //v1:时间戳; v2:最小值;v3:最大值(值都是整形)

                break;
            case 4:

                notifyYearlyHeartRateChange(v1, v2,
                                            v3);  //v1:时间戳; v2:最小值;v3:最大值(值都是整形)

                break;
        }
    }

    private void notifyDailyHeartRateChange(Object... values) {
        if (CheckUtil.isEmpty(values)) {
            return;
        }
        // Only the second argument is shown, so for the daily period value2 alone becomes the text
        // and value1 is ignored.
        getView().showSelectedRecordValue(formatText(StringUtil.StrTrim(values[1])));
    }

    private void notifyWeeklyHeartRateChange(Object... values) {
        if (CheckUtil.isEmpty(values)) {
            return;
        }
        // Formats the second and third arguments as "min~max"; for example, 67 and 127 give
        // "67~127" before the suffix is added.
        getView().showSelectedRecordValue(formatText(String.format(Locale.getDefault(), HEARTRATE_PATTERN,
                                                                   StringUtil.StrTrimInt(values[1]),
                                                                   StringUtil.StrTrimInt(values[2]))));
    }

    private void notifyMonthlyHeartRateChange(Object... values) {
        if (CheckUtil.isEmpty(values)) {
            return;
        }
        getView().showSelectedRecordValue(formatText(String.format(Locale.getDefault(), HEARTRATE_PATTERN,
                                                                   StringUtil.StrTrimInt(values[1]),
                                                                   StringUtil.StrTrimInt(values[2]))));
    }

    private void notifyYearlyHeartRateChange(Object... values) {
        if (CheckUtil.isEmpty(values)) {
            return;
        }
        getView().showSelectedRecordValue(formatText(String.format(Locale.getDefault(), HEARTRATE_PATTERN,
                                                                   StringUtil.StrTrimInt(values[1]),
                                                                   StringUtil.StrTrimInt(values[2]))));
    }

    @Override
    protected void notifyTimePeriodChange(final String period) {
        getView().showTimePeriod(period);
    }

    @Override
    public CharSequence formatText(String text) {
        // Builds a two-part text: key 1 holds the value at size 26 and key 2 the suffix at size
        // 14, so the number stands out.
        SparseArray<String> values = new SparseArray<>(2);
        values.put(1, text);
        values.put(2, SUFFIX);
        if (mTextSizes.size() == 0) {
            mTextSizes.put(1, TEXTSIZE_BIG);
            mTextSizes.put(2, TEXTSIZE_LIT);
        }
        return CharsequencePharse.init().setContents(values).setTextSizes(mTextSizes).format();
    }

    @Override
    public void onPageConsole(String msg) {
        MyUtil.showLog("com.fenrobex.user.module.device.presenter.HeartRatePresenter.onPageConsole." +
                       "" + "[message = " +
                       msg);
    }

    public void getNextTimePeriod() {
        // false steps forward and true steps back; the base class works out the new period from
        // mTimePeriod.
        changeTimePeriod(false, mTimePeriod);

    }

    public void getLastTimePeriod() {
        changeTimePeriod(true, mTimePeriod);
    }

    @Override
    public void cancelRequest() {

    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {

    }

    @Override
    public void onFailureCallBack(int errorId, String failureMsg, String tag) {

    }
}
