/*
 * Drives a screen of health-record cards plus a blood-sugar chart and a step-goal card.
 * requestData reads the step goal and step count from DataModule, then sends two asynchronous
 * requests whose codes (130161 for the chart, 15030101 for the records) come back as callback
 * tags. onSuccessCallBack and onFailureCallBack route each reply by tag suffix: the chart reply
 * builds a PlusPageChart, and the record reply passes one PlusRecordBean through a chain of
 * handlers that each show or hide one card. mCurrentChartStatus is written by the callbacks and
 * read by goSugarDetail, and mTargetCount links the step methods with the goal dialog's answer in
 * onClickCallBack.
 */
package com.fenrobex.user.base.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.base.view.IPlusFragmentView;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.component.stepservice.StepService;
import com.fenrobex.user.module.medicine.presenter.MedicinePresenter;
import com.fenrobex.user.module.plus.activity.StepDetailActivity;
import com.fenrobex.user.module.plus.activity.SugarListActivity;
import com.fenrobex.user.module.plus.api.PlusApi;
import com.fenrobex.user.module.plus.api.bean.PlusPageChart;
import com.fenrobex.user.module.plus.api.bean.PlusRecordBean;
import com.fenrobex.user.module.plus.api.bean.SugarRecordBean;
import com.fenrobex.user.module.plus.api.response.PlusSugarChartResponse;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.activity.SugarTestActivity;
import com.fenrobex.user.module.sugar.util.SugarUtil;
import com.fenrobex.user.module.sugarmore.activity.BloodPressureActivity;
import com.fenrobex.user.module.sugarmore.activity.CheckExamRecordListActivity;
import com.fenrobex.user.module.sugarmore.activity.DoCheckExamActivity;

import java.util.List;

public class PlusFragmentPresenter extends BasePresenter<IPlusFragmentView> implements OnClickCallBackListener {
    public static final String PATTERNHM = "HH:mm";
    /**
     * isEmpty treats these two strings, as well as blank text, as "no value", so a record of
     * exactly "0" or "0.0" hides its card while "0.00" would still show.
     */
    public static final String EMPTY = "0";
    /**
     * Passed as the first argument of every show...Record call, so all record cards carry the same
     * day label.
     */
    public static final String TODAY = "今天";
    public static final String EMPTYFLOAT = "0.0";

    /**
     * Starts at 0 before any reply, so goSugarDetail opens the sugar list until a chart reply or
     * failure sets 1 or 2.
     */
    private int mCurrentChartStatus;
    /**
     * Cached goal: refreshed from DataModule in requestData and onStepChange and overwritten by
     * the dialog answer in onClickCallBack; onStepClick branches on it.
     */
    private int mTargetCount;
    private int mStep;
    /**
     * pattern truncates the current time to a day, and pattern2 parses the full timestamps of
     * sugar records.
     */
    public static final String pattern   = "yyyy-MM-dd";
    public static final String pattern2  = "yyyy-MM-dd HH:mm:ss";

    /**
     * The walk card is shown only for a positive goal; the two requests then run independently, so
     * their replies can arrive in either order.
     */
    public void requestData(boolean reload) {
        mTargetCount = DataModule.getInstance().getTarget();
        if (mTargetCount > 0) {
            getView().showIntegralLuckWalkTip(true);
            int currentCount = DataModule.getInstance().getSteps();
            getView().showIntegralLuckWalk(mTargetCount, currentCount);
        } else {
            getView().showIntegralLuckWalkTip(false);
        }
        getPlusRecord();
        requestSugarChart();
    }

    public void requestSugarChart() {
        // The request code doubles as the callback tag, and onSuccessCallBack matches it with
        // endsWith, so the number here and in the callbacks must stay identical.
        BaseRequest request = new BaseRequest(130161);
        RequestAPIUtil.getRestAPI(PlusApi.class).getSugarChart(request).enqueue(getCallBack(130161));
    }

    public void getPlusRecord() {
        BaseRequest request = new BaseRequest(15030101);
        // Uses the V5 REST client, which is why its reply is cast to BaseResponseV5 rather than a
        // dedicated response class.
        RequestAPIUtil.getRestAPIV5(PlusApi.class).getPlusRecord(request).enqueue(getCallBack(15030101));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        IPlusFragmentView view = getView();
        // A tag ending in neither code falls through both branches and the reply is ignored.
        if (tag.endsWith(String.valueOf(130161))) {
            PlusSugarChartResponse response = (PlusSugarChartResponse) t;
            // When no view is attached the chart reply is dropped and mCurrentChartStatus keeps
            // its previous value.
            if (view != null) {
                view.showWeekPercent(String.valueOf(response.getRate()));
                view.showWeekRecordCount(response.getRecordCnt());
                List<SugarRecordBean> list=response.getRecordList();
                // chart status: 0 loaded, 1 empty, 2 failed
                if (CheckUtil.isEmpty(list)) {
                    mCurrentChartStatus = 1;
                    view.loadEmptyChart(generateEmptyChart(1));
                } else {
                    mCurrentChartStatus = 0;
                    PlusPageChart pageChart = generateEmptyChart(0);
                    // The loaded chart replaces the default type set in generateEmptyChart with
                    // one chosen from the record count.
                    pageChart.setChartTypeBySize(list.size());
                    StringBuffer stringBuffer = new StringBuffer();
                    // Formatting now with the date-only pattern and parsing it back yields the
                    // millisecond start of today.
                    String currentDay= TimeUtil.getInstance().getStandardDate(pattern);
                    long currentTime=TimeUtil.getInstance().dateStr2Long(currentDay,pattern);
                    // The data string is bracketed by two value-less points at the start of today
                    // and one day later, with the records in between, e.g. two records give four
                    // comma-joined entries: start, record 1, record 2, start + 86,400,000 ms.
                    stringBuffer.append(SugarUtil.formatVirtualData(currentTime, null));
                    for (SugarRecordBean sugarRecordBean:list)
                    {
                        String dateStr=sugarRecordBean.getRecordTime();
                        long recordTime=TimeUtil.getInstance().dateStr2Long(dateStr,pattern2);
                        stringBuffer.append(",");
                        stringBuffer.append(SugarUtil.formatVirtualData(recordTime, String.valueOf(sugarRecordBean.getValue())));
                    }
                    stringBuffer.append(",");
                    // 1000*60*60*24 is 86,400,000, which fits in an int before it is added to the
                    // long day start.
                    stringBuffer.append(SugarUtil.formatVirtualData(currentTime+1000*60*60*24, null));
                    pageChart.setDatas(stringBuffer.toString());

                    // The buffer is cleared only after toString has copied its content into the
                    // chart.
                    stringBuffer.setLength(0);
                    MyUtil.showLog("com.fenrobex.user.base.presenter.PlusFragmentPresenter.onSuccessCallBack.[t, tag] "+pageChart);
                    view.loadChart(pageChart);
                }
            }
        }else if (tag.endsWith(String.valueOf(15030101))) {
            if (view != null) {
                // The unchecked cast relies on this tag always carrying a BaseResponseV5 of
                // PlusRecordBean; the method annotation suppresses the warning.
                BaseResponseV5<PlusRecordBean> data = (BaseResponseV5<PlusRecordBean>) t;
                PlusRecordBean recordBean = data.getData();
                handleDiet(recordBean.getCalorieRecommend(), recordBean.getCalorie());
                // Getter order differs from parameter names: the drug record time is parsed as the
                // time-frame code, the extra time is the fallback time text, and the record stage
                // is parsed as the period code.
                handleMedicine(recordBean.getDrugName(), recordBean.getDrugRecordTime(), recordBean.getDrugRecordTimeExtra(), recordBean.getDrugRecordDose(), recordBean.getDrugRecordStage(), recordBean.getDrugUseMode());
                handleExerciseRecord(recordBean.getSportName(), recordBean.getSportRecordStartTime(), recordBean.getSportRecordDuration());
                handleHWRecord(recordBean.getHeight(), recordBean.getWeight());
                handlerBloodPressure(recordBean.getSystolic(), recordBean.getDiastolic());
                handleHba1c(recordBean.getHba1c());
                handleBloodFat(recordBean.getBloodFat());
                handleRenalFunction(recordBean.getRenalFunction());

                // pictures is a comma-separated list and only its first entry reaches the exam
                // card, e.g. "a,b" shows "a".
                String pictures=recordBean.getPictures();
                if(CheckUtil.isEmpty(pictures))
                {
                    handleExamRecord("");
                }else {
                    String[] array=pictures.split(",");
                    handleExamRecord(array[0]);
                }
            }
        }
    }

    @Override
    public void onFailureCallBack(int errCode, String msg, String tag) {
        // The failure message is handled for every tag, even when no view is attached.
        handleFailureMsg(msg);
        IPlusFragmentView view = getView();
        if (tag.endsWith(String.valueOf(130161))) {
            if (view != null) {
                //显示empty
                mCurrentChartStatus = 2;
                view.loadEmptyChart(generateEmptyChart(2));
            }

        } else if (tag.endsWith(String.valueOf(15030101))) {
            if (view != null) {
                // A failed record request hides every record card rather than leaving stale
                // values.
                view.showDietTip(false);
                view.showMedicalTip(false);
                view.showExerciseTip(false);
                view.showHeightWeightTip(false);
                view.showBloodPressureTip(false);
                view.showBloodPressureTip(false);
                view.showHba1cTip(false);
                view.showBloodFatTip(false);
                view.showRenalFunctionTip(false);
                view.showExamTip(false);
            }
        }
    }

    /**
     * Builds the chart shell used for empty, failed and loaded states; the type value keeps its
     * single quotes as part of the string.
     */
    private PlusPageChart generateEmptyChart(int loadStatus){
        PlusPageChart chart=new PlusPageChart();
        chart.setChartType("'spline'");
        chart.setLoadStatus(loadStatus);
        return chart;
    }

    /**
     * Maps each argument's position to its value, e.g. (12, 14) gives {0: 12, 1: 14}; returns null
     * when CheckUtil reports the array empty.
     */
    public SparseArray<Integer> getSparseArrayTextSizes(int... textSizes) {
        if (!CheckUtil.isEmpty(textSizes)) {
            SparseArray<Integer> sizes = new SparseArray<>(textSizes.length);
            for (int i = 0; i < textSizes.length; i++) {
                sizes.put(i, textSizes[i]);
            }
            return sizes;
        }
        return null;
    }

    /**
     * Same index-to-value mapping as the text sizes, for color values.
     */
    public SparseArray<Integer> getSparseArrayTextColor(int... textColor) {
        if (!CheckUtil.isEmpty(textColor)) {
            SparseArray<Integer> colors = new SparseArray<>(textColor.length);
            for (int i = 0; i < textColor.length; i++) {
                colors.put(i, textColor[i]);
            }
            return colors;
        }
        return null;
    }

    /**
     * Same index-to-value mapping for text contents; null when no contents are given.
     */
    public SparseArray<String> getSparseArrayContents(String... contents) {
        if (!CheckUtil.isEmpty(contents)) {
            SparseArray<String> cons = new SparseArray<>(contents.length);
            for (int i = 0; i < contents.length; i++) {
                cons.put(i, contents[i]);
            }
            return cons;
        }
        return null;
    }

    /**
     * Only a chart that loaded records (status 0) opens the list; an empty or failed chart opens
     * the test screen.
     */
    public void goSugarDetail() {
        if(mCurrentChartStatus==0)
            SugarListActivity.start(getContext());
        else
            SugarTestActivity.start(getContext(),null);
    }
    private boolean isEmpty(String content) {
        return CheckUtil.isEmpty(content) || EMPTY.equals(content) || EMPTYFLOAT.equals(content);
    }


    /**
     * Both the recommended and the recorded calorie values must be non-empty by isEmpty for the
     * diet card to show.
     */
    private void handleDiet(String planCount, String doneCount) {
        IPlusFragmentView view = getView();
        if (!isEmpty(doneCount) && !isEmpty(planCount)) {
            view.showDietTip(true);
            view.showDietRecord(TODAY, planCount, doneCount);
        } else {
            view.showDietTip(false);
        }
    }

    private void handleMedicine(String medicineName, String medicineType, String medicineTime, String medicineValue, String medicalImage, String medicineWay) {
        IPlusFragmentView view = getView();
        if (view != null) {
            if (CheckUtil.isEmpty(medicineName)) {
                view.showMedicalTip(false);
            } else {
                view.showMedicalTip(true);
                // The use-mode code is parsed to an int and replaced by its unit text before
                // display.
                medicineWay = MedicinePresenter.MedicineUseCategory.getUnitByUseMode(StringUtil.StrTrimInt(medicineWay));
                String timeFrameName = MedicinePresenter.TimeFrame.getTimeFrameName(StringUtil.StrTrimInt(medicineType));
                // When the time-frame code has no name, the raw time text is shown instead.
                view.showMedicineRecord(TODAY, "", medicineName, timeFrameName == null ? medicineTime : timeFrameName, medicineValue, medicineWay, MedicinePresenter.MedicinePeriod.getPeriodName(StringUtil.StrTrimInt(medicalImage)));
            }
        }
    }

    /**
     * Visibility depends only on the sport name; the start time is cut by changeTimeFromYMDHMS2HM
     * before display.
     */
    private void handleExerciseRecord(String sportName, String sportTime, String sportValue) {
        if (CheckUtil.isEmpty(sportName)) {
            getView().showExerciseTip(false);
        } else {
            getView().showExerciseTip(true);
            getView().showExerciseRecord(TODAY, changeTimeFromYMDHMS2HM(sportTime), sportName, sportValue);
        }
    }

    /**
     * Only the height decides visibility; the weight is formatted and shown with it whatever its
     * value.
     */
    private void handleHWRecord(String h, String w) {
        if (isEmpty(h)) {
            getView().showHeightWeightTip(false);
        } else {
            getView().showHeightWeightTip(true);
            getView().showHeightWeight(PublicUtil.formatFloatNum(h), PublicUtil.formatFloatNum(w));
        }
    }

    /**
     * Only the systolic value decides visibility; the diastolic value is passed through unchanged.
     */
    private void handlerBloodPressure(String h, String l) {
        if (isEmpty(h)) {
            getView().showBloodPressureTip(false);
        } else {
            getView().showBloodPressureTip(true);
            getView().showBloodPressure(h, l);
        }
    }

    private void handleHba1c(String hba1c) {
        if (isEmpty(hba1c)) {
            getView().showHba1cTip(false);
        } else {
            getView().showHba1cTip(true);
            getView().showHba1c(hba1c);
        }
    }

    /**
     * Status 0 hides the card; status 2 is shown in the red color and any other non-zero status in
     * the title-bar color, with its name from RecordStatus.
     */
    private void handleBloodFat(String status) {
        int s = StringUtil.StrTrimInt(status);
        if (s == 0) {
            getView().showBloodFatTip(false);
        } else {
            getView().showBloodFatTip(true);
            int res;
            if (s == 2) {
                res = R.color.color_record_plus_red_F41A38;
            } else {
                res = R.color.default_titlebar;
            }
            int color = ResLoader.Color(getContext(), res);
            getView().showBloodFat(PlusRecordBean.RecordStatus.getStatusName(s), color);
        }
    }

    /**
     * Uses the same status-to-color scheme as blood fat: 0 hides, 2 red, other values the
     * title-bar color.
     */
    private void handleRenalFunction(String status) {
        int s = StringUtil.StrTrimInt(status);
        if (s == 0) {
            getView().showRenalFunctionTip(false);
        } else {
            getView().showRenalFunctionTip(true);
            int res;
            if (s == 2) {
                res = R.color.color_record_plus_red_F41A38;
            } else {
                res = R.color.default_titlebar;
            }
            int color = ResLoader.Color(getContext(), res);
            getView().showRenalFuctionRecord(PlusRecordBean.RecordStatus.getStatusName(s), color);
        }
    }

    /**
     * g is the first picture entry, so a first entry of "0" or "0.0" also hides the exam card.
     */
    private void handleExamRecord(String g) {
        if (isEmpty(g)) {
            getView().showExamTip(false);
        } else {
            getView().showExamTip(true);
            getView().showExamRecord(g);
        }
    }

    /**
     * Drops the first 11 characters, so a "yyyy-MM-dd HH:mm:ss" value keeps "HH:mm:ss"; a null or
     * shorter input throws inside the try and comes back unchanged.
     */
    private String changeTimeFromYMDHMS2HM(String YMDHMS) {
        try {
            YMDHMS = YMDHMS.substring(11);
        } catch (Exception ex) {
            //ignore
        }
        return YMDHMS;
    }

    /**
     * Unlike requestData, this shows the walk card even when the refreshed goal is 0.
     */
    public void onStepChange(int currentCount) {
        mTargetCount = DataModule.getInstance().getTarget();
        getView().showIntegralLuckWalkTip(true);
        getView().showIntegralLuckWalk(mTargetCount, currentCount);
    }

    /**
     * Decides on the cached goal; the dialog gets this presenter as its listener, so its answer
     * returns through onClickCallBack.
     */
    public void onStepClick() {
        //进入步数
        if (mTargetCount > 0) {
            //跳首页
            StepDetailActivity.start(getContext());
        } else {
            //弹框设置目标
            DialogUtil.showStartStepDialog((Activity) getContext(), this, mTargetCount);
        }
    }

    @Override
    public void onClickCallBack(Bundle bundle) {
        // Bundle.getInt returns 0 when "count" is absent, which stores a zero goal and skips
        // starting the step service.
        int count = bundle.getInt("count");
        mTargetCount = count;
        //设定目标
        DataModule.getInstance().setTarget(count);
        if (count > 0) {
            //启动后台
            Intent intent = new Intent();
            // The intent targets the service through the application context but is started from
            // the presenter's context.
            intent.setClass(MyApplication.getInstance().getApplicationContext(), StepService.class);
            getContext().startService(intent);
        }
        //跳首页
        StepDetailActivity.start(getContext());
        // Shows progress from 0 toward the new goal, since no steps have been counted for it yet.
        getView().showIntegralLuckWalk(count, 0);
        getView().showIntegralLuckWalkTip(true);
    }

    public void goCheckExamRecordListActivity() {
        // Opens the exam record list with its flag set to false.
        CheckExamRecordListActivity.start(getContext(), false);
    }

    public void goDoCheckExamActivity() {
        DoCheckExamActivity.start(getContext(), null);
    }

    public void goAddBloodPressureActivity() {
        BloodPressureActivity.start(getContext());
    }

    public void goBlooePressureListActivity() {
        // Opens the record tab screen on tab index 1.
        TabFragmentActivity.startRecordTabActivity(getContext(), 1);
    }

    public void goSugarTestActivity() {
        // Opens the sugar test screen with two null arguments and -1.
        SugarTestActivity.start(getContext(), null, null, -1);
    }

    @Override
    public void parseIntent(Bundle bundle) {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void cancelRequest() {
    }
}
