/*
 * Drives a wristband summary screen. loadData builds a ring-style pie chart of three equal slices
 * and hands it to the view. Each check method opens the tabbed device activity on a fixed tab: 5
 * for steps, 3 for heart rate and 4 for sleep.
 */
package com.fenrobex.user.module.device.presenter;

import android.graphics.Color;
import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.user.module.device.view.IHuaWeiWristBandStatisticsView;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;

public class HuaWeiWristBandStatisticsPresenter
        extends BasePresenter<IHuaWeiWristBandStatisticsView> {

    /**
     * Replaced by a new object on each loadData call.
     */
    private PieChartData mPieCharData;

    public void checkStepDetail(){
        TabFragmentActivity.startDeviceTabActivity(getContext(), 5);
    }

    public void checkHeartRateDetail(){
        TabFragmentActivity.startDeviceTabActivity(getContext(), 3);
    }

    public void checkSleepDetail(){
        TabFragmentActivity.startDeviceTabActivity(getContext(), 4);
    }

    @Override
    public void loadData() {
        generateChartData();
    }

    private void generateChartData(){
        // Three slices of value 33 each, so the ring is split into equal thirds with a different
        // color for each slice.
        mPieCharData = new PieChartData();
        List<SliceValue> pieDatas = new ArrayList<>(3);
        SliceValue sliceValue1 = new SliceValue();
        sliceValue1.setValue(33);
        sliceValue1.setColor(Color.parseColor("#1758A8"));
        pieDatas.add(sliceValue1);
        SliceValue sliceValue2 = new SliceValue();
        sliceValue2.setValue(33);
        sliceValue2.setColor(Color.parseColor("#01D7FE"));
        pieDatas.add(sliceValue2);
        SliceValue sliceValue3 = new SliceValue();
        sliceValue3.setValue(33);
        sliceValue3.setColor(Color.parseColor("#C1FFFD"));
        pieDatas.add(sliceValue3);
        mPieCharData.setValues(pieDatas);
        // Zero spacing makes the slices touch. A center circle at scale 0.7 of the radius turns
        // the pie into a ring, and labels are turned off.
        mPieCharData.setSlicesSpacing(0);
        mPieCharData.setHasCenterCircle(true);
        mPieCharData.setCenterCircleScale(.7f);
        mPieCharData.setHasLabels(false);
        mPieCharData.setHasLabelsOnlyForSelected(false);
        getView().showSleepPieChart(mPieCharData);
    }

    @Override
    public void parseIntent(Bundle data) {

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
