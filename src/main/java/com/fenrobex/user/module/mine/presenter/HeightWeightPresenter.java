/*
 * Drives a height and weight input screen: it shows defaults and ruler ranges, checks entries,
 * saves them into the patient's base info and then moves on. parseIntent reads the patient id and
 * entry type and always ends by calling loadData. saveHeightWeight checks both values, writes them
 * into baseInfo and posts a save request. A success callback tagged 150604 then runs saveAfter,
 * which stores that same baseInfo and opens the next page. The baseInfo field links the two steps,
 * so saveAfter relies on saveHeightWeight having run first.
 */
package com.fenrobex.user.module.mine.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.login.api.bean.BaseInfo;
import com.fenrobex.user.module.mine.activity.CompleteDiabeteInfoActivity;
import com.fenrobex.user.module.mine.activity.WrokingStrengthActivity;
import com.fenrobex.user.module.mine.api.MineAPi;
import com.fenrobex.user.module.mine.api.request.MyInfoRequest;
import com.fenrobex.user.module.mine.view.IHeightWeightView;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

public class HeightWeightPresenter extends BasePresenter<IHeightWeightView> {

    /**
     * Starting values shown on both rulers; the MIN/MAX pairs below are the inclusive bounds that
     * checkInput enforces.
     */
    public static final int DEFAULT_HEIGHT = 170;
    public static final int DEFAULT_WEIGHT = 70;

    public static final int HEIGHT_MAX = 250;
    public static final int HEIGHT_MIN = 80;
    public static final int WEIGHT_MAX = 150;
    public static final int WEIGHT_MIN = 20;

    public static final int TYPE_START_FROM_DIET = 1;
    private BaseInfo baseInfo;

    private int patientId;
    /**
     * 入口类型
     * 0:正常入口
     * 1：从膳食计划入口过来
     */
    private int operationType;

    @Override
    public void loadData() {
        getView().showCurrentHeight(DEFAULT_HEIGHT + "");
        getView().showCurrentWeight(DEFAULT_WEIGHT + "");

        // The rulers work in units ten times finer than the constants: height spans 800 to 2500
        // with the marker at 1700, and weight spans 200 to 1500 with the marker at 700.
        getView().setRulerHeightScale(HEIGHT_MIN * 10, HEIGHT_MAX * 10);
        getView().showRulerHeight(DEFAULT_HEIGHT * 10);
        getView().setRulerWeightScale(WEIGHT_MIN * 10, WEIGHT_MAX * 10);
        getView().showRulerWeight(DEFAULT_WEIGHT * 10);
    }

    @Override
    public void parseIntent(Bundle params) {
        // A null bundle or a missing "id" key falls back to the global patient id; the type falls
        // back to 0, the normal entry.
        patientId = (null != params)? params.getInt("id", GlobeConfig.getPatientId()): GlobeConfig.getPatientId();
        operationType = (null != params)? params.getInt("type", 0): 0;
        // Every parse resets the display to the defaults.
        loadData();
    }

    public void saveHeightWeight(String height, String weight) {

        // Height is checked first and || short-circuits, so when both values are out of range only
        // the height toast appears.
        if(!isHeightValid(height) || !isWeightValid(weight)) {
            return;
        }

        baseInfo = DataModule.getInstance().getLoginBaseInfo();
        // With no stored login info, a new BaseInfo carries only the new height and weight.
        if (null == baseInfo) {
            baseInfo = new BaseInfo();
        }
        baseInfo.setHeight(height);
        baseInfo.setWeight(weight);
        MyInfoRequest request = new MyInfoRequest();
        request.setPatientBaseinfo(baseInfo);
        request.setPatientId(patientId);
        RequestAPIUtil.getRestAPIV5(MineAPi.class).saveMyInfo(request).enqueue(getCallBack(request.getActId()));
    }

    public boolean isHeightValid(String height) {
        return  checkInput(height, HEIGHT_MIN, HEIGHT_MAX);
    }

    public boolean isWeightValid(String weight) {
        return  checkInput(weight, WEIGHT_MIN, WEIGHT_MAX);
    }

    private boolean checkInput(String number, int min, int max) {
        int numberInt = StringUtil.StrTrimInt(number);
        // The bounds are inclusive: a height of 80 or 250 passes, while 79 or 251 shows the toast
        // and fails.
        if (numberInt < min || numberInt > max) {
            //input not valid!
            ToastUtil.showToast(getString(R.string.text_common_input_number_notvalid_tips));
            return false;
        }
        return true;
    }

    @Override
    public <T> void onSuccessCallBack(T data, String tag) {
        // Only successes tagged 150604 lead on to saveAfter; any other tag is ignored.
        if(isTagMatch(tag, 150604)) {
            saveAfter();
        }
    }

    private void saveAfter() {
        DataModule.getInstance().saveBaseInfo(baseInfo);
        // Type 1 opens the working-strength page; any other value, including the default 0, opens
        // the diabetes-info page for patientId.
        if(operationType == TYPE_START_FROM_DIET) {//进入工作强度页面
            WrokingStrengthActivity.start(getContext(), operationType);
        } else {
            CompleteDiabeteInfoActivity.start(getContext(), patientId);
            MyUtil.showLog("com.fenrobex.user.module.mine.activity.CompleteBasicInfoActivity.saveAfter.[]"
                    + " 前往完善糖尿病信息页面 并关闭本页面 ");
        }
    }

    @Override
    public void onFailureCallBack(int errorId, String errorMsg, String tag) {

    }
}
