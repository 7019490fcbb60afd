/*
 * Drives an add/edit blood-pressure form. parseIntent loads the label colours and, when a
 * BloodBean arrives under "data", fills the view with its time, remark, high, low and pulse values
 * and enters edit mode; otherwise it shows the current time. Scale scrolls update high, low and
 * heartRate and recompute the pulse-pressure label. doRecord copies these into the bean and
 * submits it; save or delete success posts refresh events on EventBus and finishes the view. As a
 * TextWatcher it checks typed values against 20–250.
 */
package com.fenrobex.user.module.sugarmore.presenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.presenter.DeleteOptionWithDateTimePickerPresenter;
import com.fenrobex.user.common.bean.BaseTimeGroupRecordBean;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.scaleview.BaseScaleView;
import com.fenrobex.user.module.pub.activity.RecommendRemarkActivity;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;
import com.fenrobex.user.module.pub.bean.RecommendItemBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugarmore.api.SugarMoreApi;
import com.fenrobex.user.module.sugarmore.api.bean.BloodBean;
import com.fenrobex.user.module.sugarmore.api.bean.BpRecordReBean;
import com.fenrobex.user.module.sugarmore.api.request.AddEditBpRequest;
import com.fenrobex.user.module.sugarmore.api.request.DeleteBpRequest;
import com.fenrobex.user.module.sugarmore.view.IEditBloodPressureView;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑血压
 */
public class EditBloodPressurePresenter extends DeleteOptionWithDateTimePickerPresenter<IEditBloodPressureView>
        implements BaseScaleView.OnScrollIntegerListener, TextWatcher {

    /**
     * First-scroll flags: on its first scroll each scale is sent its stored value once, before
     * that value is overwritten by the scroll.
     */
    private boolean isHeartRate = true;
    private boolean isLow = true;
    private boolean isHigh = true;
    /**
     * Set by onTextChanged: true when the last typed value failed validation or could not be
     * checked.
     */
    private boolean isCheck = false;
    private boolean isList = false;

    /**
     * Colours are loaded in parseIntent, so calcSBP must not run before it.
     */
    private int color_low;

    private int color_normal;

    private int color_high;

    /**
     * Defaults for a new record (140/100, pulse 70); for a new record parseIntent does not compute
     * the pulse-pressure label from them.
     */
    private int high = 140;
    private int low = 100;
    private int heartRate = 70;
    private int plusePresssure = 0;

    @Override
    public void parseIntent(Bundle b) {
        color_normal = ResLoader.Color(getContext(), R.color.default_titlebar);
        color_high = ResLoader.Color(getContext(), R.color.sugar_color_high);
        color_low = ResLoader.Color(getContext(), R.color.sugar_color_low);
        // A null or empty bundle, or a non-BloodBean value, leaves bloodBean null and the screen
        // in add mode.
        Serializable serializable = isBundleEmpty(b) ? null : b.getSerializable("data");

        if (serializable != null && serializable instanceof BloodBean) {
            bloodBean = (BloodBean) serializable;
        }

        if (bloodBean != null) {// 根据传入参数判断是否需要显示编辑状态
            isEdit = true;
            getView().showDateTimePickerResult(bloodBean.getTime());
            getView().showRemark(bloodBean.getRemark());

            high = bloodBean.getHigh();
            getView().showHighBloodPressure(high);

            low = bloodBean.getLow();
            getView().showLowBloodPressure(low);

            heartRate = bloodBean.getPluse();
            getView().showPulseRate(heartRate);

            // Computes the pulse-pressure label from the loaded values so it matches the shown
            // numbers.
            calcSBP(high, low);
            getView().showTitle(true);
            getView().showDeleteButton(true);
        } else {
            getView().showTitle(false);
            // Uses the same pattern that getDateTimePattern returns, so the default time matches
            // the picker's results.
            getView().showDateTimePickerResult(TimeUtil.getInstance().getStandardDate("yyyy-MM-dd HH:mm"));
        }

    }

    /**
     * Pulse pressure is high minus low: 140-130=10 is below 20 and gets the low colour; 160-90=70
     * is above 60 and gets the high colour; 140-100=40, or any value from 20 to 60 inclusive, is
     * normal.
     */
    private void calcSBP(int high, int low) {
        int result = high - low;
        String text;
        int color;
        if (result < 20) {
            text = "减小 " + result + "";
            color = color_low;
        } else if (result < 20 || result > 60) {
            text = "增大 " + result + "";
            color = color_high;
        } else {
            text = "正常 " + result + "";
            color = color_normal;
        }
        getView().showPulsePressureDiff(text, color);
    }

    @Override
    protected void doDeleteRecord() {
        DeleteBpRequest deleteBpRequest = new DeleteBpRequest();
        deleteBpRequest.setActId(15030702);
        // Reads the loaded record's id, so this is only meant for edit mode, where bloodBean is
        // set.
        deleteBpRequest.setRecordId(bloodBean.getId() + "");
        RequestAPIUtil.getRestAPIV5(SugarMoreApi.class).deleteBloodPressureRecord(deleteBpRequest).enqueue(getCallBack(15030702));
    }

    private void addBPRecord() {
        AddEditBpRequest addEditBpRequest = new AddEditBpRequest();
        addEditBpRequest.setActId(15030701);
        BpRecordReBean bpRecordReBean = new BpRecordReBean();
        // One action serves both add and edit; the record id from the bean tells them apart.
        bpRecordReBean.setRecordId(bloodBean.getId() + "");
        bpRecordReBean.setRecordTime(bloodBean.getTime());
        bpRecordReBean.setRemark(bloodBean.getRemark());
        bpRecordReBean.setDiastolic(bloodBean.getLow() + "");
        bpRecordReBean.setSystolic(bloodBean.getHigh() + "");
        bpRecordReBean.setHeartRate(bloodBean.getPluse() + "");
        // Sent as a string, e.g. 140 and 90 give "50".
        bpRecordReBean.setPulsePressure(bloodBean.getHigh() - bloodBean.getLow() + "");
        addEditBpRequest.setRecord(bpRecordReBean);
        RequestAPIUtil.getRestAPIV5(SugarMoreApi.class).doBloodPressureRecordV5(addEditBpRequest).enqueue(getCallBack(15030701));
    }

    @Override
    protected String getDateTimePattern() {
        return "yyyy-MM-dd HH:mm";
    }

    @Override
    protected boolean isHourMinuteJudged() {
        return true;
    }

    @Override
    public <T> void onSuccessCallBack(T result, String tag) {
        // A new record opens history tab 1 after saving; an edited one just finishes.
        if (isTagMatch(tag, 15030701)) {
            ToastUtil.showToast("保存成功");
            sendNotifyEvent();
            if (!isEdit) {// 只有新建的时候才跳转历史记录
                TabFragmentActivity.startRecordTabActivity(getContext(), 1);
            }
            getView().finish();
        } else if (tag.endsWith(String.valueOf(130112))) {
            ToastUtil.showToast("保存成功");
            EventBus.getDefault().post(new Activity2ActivityBean(5));
            EventBus.getDefault().post(new BaseTimeGroupRecordBean());
            if (!isEdit) {// 只有新建的时候才跳转历史记录
                TabFragmentActivity.startRecordTabActivity(getContext(), 1);
            }
            getView().finish();
        } else if (isTagMatch(tag, 15030702)) {
            sendNotifyEvent();
            ToastUtil.showToast(getString(R.string.basic_delete_success));
            getView().finish();
        }
    }

    @Override
    public void onFailureCallBack(int stateCode, String result, String tag) {

    }

    @Override
    public void cancelRequest() {

    }

    /**
     * 通知数据View刷新，前提界面View可以响应EventBus事件
     */
    private void sendNotifyEvent() {
        EventBus.getDefault().post(new Activity2ActivityBean(5));
        EventBus.getDefault().post(new BaseTimeGroupRecordBean());
    }

    public void goRecommendRemark() {// 跳转推荐备注界面
        RecommendRemarkActivity.start(getContext(), 4, null);
    }

    /**
     * 跳转历史血压记录界面
     */
    public void goHistory() {
        TabFragmentActivity.startRecordTabActivity(getContext(), 1);
    }

    /**
     * A null or empty list clears the remark; otherwise values are joined with a full-width comma,
     * e.g. ["a","b"] gives "a，b".
     */
    public void handleRemarkList(ArrayList<RecommendItemBean> list) {
        if (CheckUtil.isEmpty(list)) {
            getView().showRemark("");
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                stringBuffer.append(list.get(i).getValue());
                if (i < list.size() - 1) {
                    stringBuffer.append("，");
                }
            }
            getView().showRemark(stringBuffer.toString());
            stringBuffer.setLength(0);
        }
    }

    @Override
    public void onScaleScroll(BaseScaleView view, int scale) {
        switch (view.getId()) {
            case R.id.horizontalScaleHighBp:// 高压标尺
                if (isHigh) {
                    getView().showHighPressureHorizontalScaleValue(this.high);
                    isHigh = false;
                }
                this.high = scale;
                MyUtil.showLog("com.fenrobex.user.module.sugarmore.presenter.EditBloodPressurePresenter.onScaleScroll.[view, 高压标尺 scale = " + scale);
                getView().showHighBloodPressure(high);
                calcSBP(high, this.low);
                break;
            case R.id.horizontalScaleLowBp:// 低压标尺
                if (isLow) {
                    getView().showLowPressureHorizontalScaleValue(this.low);
                    isLow = false;
                }
                this.low = scale;
                calcSBP(this.high, this.low);
                MyUtil.showLog("com.fenrobex.user.module.sugarmore.presenter.EditBloodPressurePresenter.onScaleScroll.[view, 低压标尺 scale = " + scale);
                getView().showLowBloodPressure(low);

                break;
            case R.id.horizontalScaleHeartRate:// 心率标尺
                if (isHeartRate) {
                    getView().showPulseHorizontalScaleValue(this.heartRate);
                    isHeartRate = false;
                }
                this.heartRate = scale;
                MyUtil.showLog("com.fenrobex.user.module.sugarmore.presenter.EditBloodPressurePresenter.onScaleScroll.[view, 心率标尺 scale = " + scale);
                getView().showPulseRate(heartRate);
                break;
            default:
                break;
        }
    }

    public boolean isValueValid(String value) {
        // The bounds are inclusive: "19" fails and "250" passes.
        int mValue = StringUtil.StrTrimInt(value);
        return mValue >= 20 && mValue <= 250;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // An invalid value shows a toast on every keystroke; a parsing exception also marks
            // the input invalid.
            if (!isValueValid(s.toString())) {
                isCheck = true;
                ToastUtil.showToast("请输入合适的数值～");
                return;
            } else {
                isCheck = false;
            }
        } catch (Exception e) {
            isCheck = true;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Record being edited, or the one created by doRecord for a new entry.
     */
    private BloodBean bloodBean;

    /**
     * True only when parseIntent received a bean; it decides whether saving jumps to history.
     */
    private boolean isEdit = false;

    public void doRecord(String remark, String time) {
        if (bloodBean == null) {
            bloodBean = new BloodBean();
            bloodBean.setSources(0); // 手动录入的数据
        }
        // Copies the latest scale values, so whatever was loaded, defaulted or last scrolled is
        // what gets submitted.
        bloodBean.setTime(time);
        bloodBean.setHigh(this.high);
        bloodBean.setLow(this.low);
        bloodBean.setPluse(this.heartRate);
        bloodBean.setRemark(remark);
        addBPRecord();
    }

}
