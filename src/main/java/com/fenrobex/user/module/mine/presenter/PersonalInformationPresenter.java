/*
 * Presenter for the personal information form. loadData fetches the question-type tags (action
 * 150106) for the view to show; gender is picked in an array dialog and the birth date in a
 * year-month picker. saveUserInfo validates name, sex, birth date and selected tags, then sends
 * them through saveMyInfo. The gender and baseInfo fields are shared state: onClickCallBack sets
 * gender, editPatientInfo builds baseInfo from it, and a success tagged 150604 stores that same
 * baseInfo locally. If the gender dialog was never answered, -1 is sent as the gender.
 */
package com.fenrobex.user.module.mine.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.fenrobex.appcontainer.presenter.BaseDateTimePickerPresenter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.commonlib.util.ToastUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.constant.EventType;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.enums.ChooseType;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.login.api.bean.BaseInfo;
import com.fenrobex.user.module.mine.api.MineAPi;
import com.fenrobex.user.module.mine.api.request.MyInfoRequest;
import com.fenrobex.user.module.mine.view.IPersonalInformationView;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.api.SugarApi;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonalInformationPresenter extends BaseDateTimePickerPresenter<IPersonalInformationView> implements
        OnClickCallBackListener {

    private BaseInfo baseInfo; // 新的用户信息
    /**
     * Set by onClickCallBack to the chosen dialog index plus one; -1 until then, and sent as a
     * string through withGender.
     */
    private int gender = -1;
    /**
     * First year offered by the year-month picker.
     */
    private static final int STARTYEAR = 1900;

    private int patientId;

    @Override
    public void parseIntent(Bundle data) {
        // Falls back to GlobeConfig.getPatientId() both when no Bundle is given and when the
        // Bundle has no "id" entry.
        patientId = data == null ? GlobeConfig.getPatientId() : data.getInt("id", GlobeConfig
                .getPatientId());
    }


    @Override
    public void loadData() {
        getQuestionTypeList();
    }

    /**
     * 获取类型列表
     */
    private void getQuestionTypeList() {
        // The request's own action id becomes the callback tag, so onSuccessCallBack can recognize
        // the reply by its ending.
        BaseRequest baseRequest = new BaseRequest(150106);
        RequestAPIUtil.getRestAPIV5(SugarApi.class).getQuestionTypeList(baseRequest).enqueue(getCallBack
                (baseRequest.getActId()));
    }

    @Override
    public <T> void onSuccessCallBack(T datas, String reqCode) {
        // Save replies are checked first. Any other tag ending in 150106 is treated as the
        // tag-list reply, and a null list is not shown.
        if (isTagMatch(reqCode, 150604)) {
            saveAfter();
        } else if (reqCode.endsWith(String.valueOf(150106))) {
            List list = (List) ((BaseResponseV5) datas).getData();
            if (list != null) {
                getView().showQuestionType(list); //显示标签
            }
        }
    }

    /**
     * 保存后动作
     */
    private void saveAfter() {
        // Login state and the just-sent baseInfo are stored before the dialog shows and the
        // close-page event is posted.
        DataModule.getInstance().setLoginStatus(true);
        DataModule.getInstance().saveBaseInfo(baseInfo);
        getView().showRegisterSuccessDialog();// 展示加入【糖门江湖】对话框
        EventBus.getDefault().post(new Activity2ActivityBean(EventType.TYPE_CLOSE_PAGE));
    }

    @Override
    public void onFailureCallBack(int statusCode, String msg, String reqCode) {
        // Every failure, from either request, only surfaces its message.
        handleFailureMsg(msg);
    }

    public void showDateTimePicker() {
        showDateTimePickerYm(STARTYEAR, 0);
    }

    @Override
    public void onClickCallBack(Bundle data) {
        int typeValue = data.getInt("type");
        String name = data.getString("name");
        int id = data.getInt("id");
        MyUtil.showLog("com.fenrobex.user.module.mine.presenter.PersonalInformationPresenter.onClickCallBack.[data = " + data);
        // gender is set from the id for any dialog type, before the switch runs; choosing index 0,
        // for example, gives gender 1.
        gender = id + 1;
        ChooseType type = ChooseType.valueOf(typeValue);
        switch (type) {
            case TYPE_GENDER: // 更改性别选择
                getView().showSex(name);
                break;
            default:
                break;
        }
    }

    /**
     * 显示性别弹窗
     */
    public void showGenderDialog() {
        // TYPE_GENDER's ordinal travels as the dialog type and comes back in the "type" entry that
        // onClickCallBack switches on.
        showArrayDialog(ResLoader.StringArray(getContext(), R.array.sex), ChooseType.TYPE_GENDER.ordinal());
    }

    private void showArrayDialog(String[] items, int type) {
        // This presenter is passed as the click listener, so the user's choice returns through
        // onClickCallBack.
        DialogUtil.showArrayDialog((Activity) getContext(), 0, getString(R.string.basic_cancel),
                getString(R.string.basic_confirm), this, items, type);
    }

    public void saveUserInfo(String name, String sex, String birth, SparseArray seletedType) {
        // Nothing is sent unless all four inputs pass checkInput.
        if (checkInput(name, sex, birth, seletedType))
            editPatientInfo(name, sex, birth, seletedType);
    }

    private void editPatientInfo(String name, String sex, String birth, SparseArray seletedType) {
        MyUtil.showLog("com.fenrobex.user.module.mine.presenter.PersonalInformationPresenter.editPatientInfo.[name = "
                + name + ", sex = "
                + sex + ", birthDate = " + birth + ", seletedType = " + seletedType);
        // Only the first element of getQuestionType's result is used, as the labels string.
        baseInfo = BaseInfo.BaseInfoBuilder.getInstance()
                .withGender("" + gender)
                .withName(name)
                .withBirth(birth)
                .withLabels(getQuestionType(seletedType)[0]).build();
        MyInfoRequest baseRequest = new MyInfoRequest();
        baseRequest.setPatientBaseinfo(baseInfo);
        baseRequest.setPatientId(patientId);
        RequestAPIUtil.getRestAPIV5(MineAPi.class).saveMyInfo(baseRequest).enqueue(getCallBack(baseRequest.getActId()));
    }

    /**
     * 获取标签
     */
    private String[] getQuestionType(SparseArray dataList) {
        StringBuffer sb = new StringBuffer();
        // Only index 0 is filled; index 1 stays null.
        String[] lab = new String[2];
        for (int i = 0; i < dataList.size(); i++) {
            // Each selected value is followed by a comma, so values A and B give "A,B,", and
            // formatStringBuffer then receives that buffer and the comma.
            sb.append(dataList.valueAt(i) + ",");
        }

        lab[0] = StringUtil.formatStringBuffer(sb, ",");
        MyUtil.showLog("com.fenrobex.user.module.sugar.presenter.SugarControlOnlineConsultationQuestionPresenter" +
                ".getQuestionType.[seletedType]" + lab);
        return lab;
    }

    /**
     * 判断是否符合规则
     *
     * @return true合格 false不合格
     */
    private boolean checkInput(String name, String sex, String birth, SparseArray seletedType) {
        // Checks run in this order and stop at the first failure, so at most one toast appears.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(getString(R.string.sugar_plan_made_name_notnull));
            return false;
        }
        if (CheckUtil.isEmpty(sex)) {
            ToastUtil.showToast(getString(R.string.sugar_plan_made_sex_notnull));
            return false;
        }

        if (CheckUtil.isEmpty(birth)) {
            ToastUtil.showToast(getString(R.string.sugar_plan_made_birth_date_notnull));
            return false;
        }

        // A null or empty array is rejected.
        if (seletedType == null || seletedType.size() == 0) {
            ToastUtil.showToast(getString(R.string.text_question_type));
            return false;
        }
        return true;

    }

    @Override
    protected String getDateTimePattern() {
        // Birth dates are formatted as year-month-day.
        return "yyyy-MM-dd";
    }

    @Override
    protected boolean isHourMinuteJudged() {
        // Hours and minutes are not taken into account for this date-only field.
        return false;
    }
}
