/*
 * Drives the step detail screen: loadData reads the saved target and current steps from
 * DataModule, shows them, then requests the step chart. Each chart response becomes a StepChart
 * carrying the target and is kept in mCurrentChart; when the server sends no chart, a placeholder
 * week is built instead. A target picked in the settings dialog comes back through
 * onClickCallBack, which saves it, refreshes the label and any loaded chart, and posts a step
 * change event.
 */
package com.fenrobex.user.module.plus.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.common.net.RestAdaperUtils;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.bean.ChartBean;
import com.fenrobex.user.common.bean.eventbus.StepChangeBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.SocialSharingUtil;
import com.fenrobex.user.module.plus.api.PlusApi;
import com.fenrobex.user.module.plus.api.bean.StepChart;
import com.fenrobex.user.module.plus.api.response.GetStepChartListResponseBean;
import com.fenrobex.user.module.plus.view.IStepDetailView;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;

import org.greenrobot.eventbus.EventBus;

public class StepDetailPresenter extends BasePresenter<IStepDetailView> implements OnClickCallBackListener {
    public static final String SHAREURL = "http://h5.app.example/commonpage/shareLuck.html";
    private static final String imageUrl = "https://image-icon.app.example/patient1559096168.jpg";

    /**
     * Last chart shown, real or placeholder; it stays null until a chart response succeeds, so a
     * target change before then updates only the target label.
     */
    private StepChart mCurrentChart;
    /**
     * Step target read from DataModule in loadData and replaced by onClickCallBack; used both for
     * the target label and for every chart built.
     */
    private int mTarget;

    @Override
    public <T> void onSuccessCallBack(T resultData, String tag) {

        if (tag.endsWith(String.valueOf(130217))) {
            GetStepChartListResponseBean data = (GetStepChartListResponseBean) resultData;
            ChartBean chartBean = data.getChart();
            StepChart chart = new StepChart();
            // With no chart data, builds a seven-point placeholder: dates from dateAdd for offsets
            // -6 through -1 plus today, each quoted and comma separated, and every value equal to
            // the target. For a target of 8000 the values read
            // "8000,8000,8000,8000,8000,8000,8000".
            if (chartBean == null) {
                String currentDtae = TimeUtil.getInstance().getStandardDate("MM/dd");
                StringBuffer dates = new StringBuffer();
                StringBuffer values = new StringBuffer();
                int i = -6;
                while (i < 0) {
                    dates.append("'" + TimeUtil.getInstance().dateAdd(i, currentDtae, "MM/dd", 5) + "'");
                    dates.append(",");
                    values.append(mTarget);
                    values.append(",");
                    i++;
                }
                dates.append("'" + currentDtae + "'");
                chart.setDates(dates.toString());
                dates.setLength(0);
                values.append(mTarget);
                chart.setValues(values.toString());
                values.setLength(0);
                chart.setTarget(mTarget);
                // Marks the chart as placeholder data so it can be told apart from a real server
                // chart.
                chart.setFake(true);
                mViewRef.get().loadEmptyChart(chart);
            } else {
                chart.setDates(chartBean.getDates());
                chart.setValues(chartBean.getValues());
                chart.setTarget(mTarget);
                mViewRef.get().loadChart(chart);
            }
            mCurrentChart = chart;
        }

    }

    @Override
    public void onFailureCallBack(int errCode, String errMsg, String tag) {
        // Only failures of the chart request are handled, and the view gets a generic loading
        // error text.
        if (tag.endsWith(String.valueOf(130217))) {
            handleFailureMsg(errMsg);
            mViewRef.get().loadChartFailed(ResLoader.String(getContext(), R.string.basic_loading_error), 2);
        }

    }


    @Override
    public void parseIntent(Bundle extras) {

    }

    @Override
    public void cancelRequest() {

    }

    public void requestCharList(boolean isShowDialog) {
        CommonRequestBean req = new CommonRequestBean(130217, GlobeConfig.getPatientId(), 0);
        // The callback tag built from this same code is what onSuccessCallBack and
        // onFailureCallBack test with endsWith.
        RestAdaperUtils.getRestAPI(PlusApi.class, WAPI.getApiUrl(), null, WAPI.isShowLog()).requestPedometerChartList(req).enqueue(getCallBack(130217));
    }


    public void showBottomShareDialog() {
        SocialSharingUtil sharingUtil = new SocialSharingUtil(getContext());
        sharingUtil.setSocialSharingBean(SHAREURL, "幸运走，good for a walk", "每天走一走，疾病全没有",
                imageUrl, imageUrl, 1, R.drawable.step_share);
        sharingUtil.showShareOptionDialog();
    }

    public void showTargetSettingDialog() {
        // Passes this presenter as the listener, so the chosen value returns in onClickCallBack,
        // with the current target as the starting value.
        DialogUtil.showStartStepDialog((Activity) getContext(), this, mTarget);
    }

    @Override
    public void loadData() {
        // The target must be set before requestCharList runs, since the chart callbacks copy
        // mTarget into the chart.
        mTarget = DataModule.getInstance().getTarget();
        mViewRef.get().showTarget(mTarget);
        int steps = DataModule.getInstance().getSteps();
        MyUtil.showLog("com.fenrobex.user.module.plus.presenter.IStepDetailPresenter.loadData." +
                " updateCurrntStep = " + steps);
        mViewRef.get().updateCurrentStep(steps);
        requestCharList(false);
    }

    @Override
    public void onClickCallBack(Bundle bundle) {
        // The dialog returns the chosen target under "count"; it is saved to DataModule first so
        // later loadData calls read the new value.
        int click_count = bundle.getInt("count");
        DataModule.getInstance().setTarget(click_count);
        mTarget = click_count;
        mViewRef.get().showTarget(mTarget);
        // 图表未加载成功时没有可更新的图表
        if (mCurrentChart != null) {
            mCurrentChart.setTarget(mTarget);
            mViewRef.get().updateTargetInChart(mCurrentChart);
        }
        //StepChangeBean 通知订阅者步数数据已变化
        StepChangeBean bean = new StepChangeBean();
        bean.setStep(DataModule.getInstance().getSteps());
        EventBus.getDefault().post(bean);
    }
}
