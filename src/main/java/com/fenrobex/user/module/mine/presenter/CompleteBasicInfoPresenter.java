/*
 * Drives the screen where the user completes basic details. On load it requests two dictionaries,
 * code 12 for diabetes types and code 9 for labour intensity, and tells the replies apart by tag
 * suffix. The picker dialogs list those dictionaries, and a picked index is turned into the item's
 * key and shown on the view. saveUserInfo validates the input, builds a BaseInfo and posts it. A
 * success tagged 150604 marks the user logged in, stores that same BaseInfo and opens the height
 * and weight screen. The dictionaries must arrive before a dialog can offer any choices.
 */
package com.fenrobex.user.module.mine.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenrobex.appcontainer.presenter.BaseDateTimePickerPresenter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.commonlib.util.ToastUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.login.api.bean.BaseInfo;
import com.fenrobex.user.module.mine.activity.HeightWeightActivity;
import com.fenrobex.user.module.mine.api.MineAPi;
import com.fenrobex.user.module.mine.api.request.MyInfoRequest;
import com.fenrobex.user.module.mine.view.ICompleteBasicInfoView;
import com.fenrobex.user.module.pub.api.PubApi;
import com.fenrobex.user.module.pub.api.request.DictionRequest;
import com.fenrobex.user.module.pub.api.response.DictionResponse;
import com.fenrobex.user.module.pub.bean.DictionItemBean;
import com.fenrobex.user.module.pub.util.DictionUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CompleteBasicInfoPresenter extends
        BaseDateTimePickerPresenter<ICompleteBasicInfoView> implements
        OnClickCallBackListener {
    
    /**
     * Sentinel held by both selection fields until the user picks an item; checkInput refuses to
     * save while either still holds it.
     */
    private static final int UNSELECTED = -1;
    public static final int STARTYEAR = 1950;
    private int patientId;
    public int currentLabourType = UNSELECTED;
    public int currentDiabetisType = UNSELECTED;
    /**
     * Both lists start empty, so a dialog opened before its reply arrives shows no options.
     */
    private List<DictionItemBean> laboryDictionList = new ArrayList<DictionItemBean>();
    private List<DictionItemBean> diabetesDictionList = new ArrayList<DictionItemBean>();
    private BaseInfo baseInfo;
    
    @Override
    public void loadData() {
        super.loadData();
        getDicCode();
    }
    
    @Override
    public void parseIntent(Bundle bundle) {
        // Falls back to the global patient id when there is no bundle or it lacks an "id" entry.
        patientId = bundle == null ? GlobeConfig.getPatientId() : bundle.getInt("id",
            GlobeConfig.getPatientId());
        MyUtil.showLog(CompleteBasicInfoPresenter.class.getName() + ".parseIntent.[bundle = "
                + bundle + " ; patientId = " + patientId);
    }
    
    public void getDicCode() {
        final PubApi pubApi = RequestAPIUtil.getRestAPI(PubApi.class);
        // Emits 12 and then 9 at once, sending one dictionary request each. The tags are the code
        // appended to "10000102": "1000010212" for diabetes and "100001029" for labour.
        add(Observable
            .just(12, 9)
            .subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer code) throws Exception {
                    DictionRequest dictionRequest = new DictionRequest();
                    dictionRequest.setCode(code);
                    pubApi.getDictionList(dictionRequest).enqueue(getCallBack(10000102 + "" + code));
                }
            }));
    }
    
    public void showDateTimePicker() {
        showDateTimePickerYmd(STARTYEAR, 0);
    }
    
    public void showDiabetesDialog() {
        String[] dictionArray = DictionUtil.diction2Array(diabetesDictionList);
        // The dictionary code doubles as the dialog type that onClickCallBack switches on.
        showArrayDialog(dictionArray, 12);
    }
    
    public void showLaborDialog() {
        String[] dictionArray = DictionUtil.diction2Array(laboryDictionList);
        showArrayDialog(dictionArray, 9);
    }
    
    private void showArrayDialog(String[] dictionArray, int type) {
        // The context is cast to Activity, so this presenter must be attached to an Activity
        // context.
        DialogUtil.showArrayDialog((Activity) getContext(), 0,
            getString(R.string.basic_cancel),
            getString(R.string.basic_confirm),
            this, dictionArray, type);
    }
    
    @Override
    public <T> void onSuccessCallBack(T data, String tag) {
        // A dictionary reply is recognised by the shared prefix and routed by its ending. For
        // example, "1000010212" ends in 12 and fills the diabetes list, while "100001029" ends in
        // 9 and fills the labour list.
        if (tag.contains(String.valueOf(10000102))) {
            DictionResponse dictionResponse = (DictionResponse) data;
            if (tag.endsWith(String.valueOf(12))) {
                //    糖尿病类型 
                diabetesDictionList = dictionResponse.getRecordList();
            } else if (tag.endsWith(String.valueOf(9))) {
                //   体力强度
                laboryDictionList = dictionResponse.getRecordList();
            }
        } else if (isTagMatch(tag, 150604)) {
            saveAfter();
        }
    }
    
    /**
     * 保存之后的操作
     */
    private void saveAfter() {
        // Login status and the saved BaseInfo are stored before the next screen starts. This uses
        // the baseInfo field that editPatientInfo set for this save.
        DataModule.getInstance().setLoginStatus(true);
        DataModule.getInstance().saveBaseInfo(baseInfo);
        HeightWeightActivity.start(getContext());
        MyUtil.showLog("com.fenrobex.user.module.mine.activity.CompleteBasicInfoActivity.saveAfter.[]  前往身高体重页面 并关闭本页面 ");
    }
    
    public void saveUserInfo(boolean isMale, String name, String birthday) {
        // Nothing is sent unless every check passes.
        if (checkInput(name, birthday)) {
            editPatientInfo(isMale, name, birthday);
        }
    }
    
    private void editPatientInfo(boolean male, String name, String birthday) {
        // Operator precedence joins "2" with "" only in the false branch, so gender is "1" for
        // male and "2" otherwise. The selected keys are turned into strings by concatenation.
        baseInfo = BaseInfo.BaseInfoBuilder
            .getInstance()
            .withGender(male ? "1" : "2" + "")
            .withName(name)
            .withBirth(birthday)
            .withLabourIntensity(currentLabourType + "")
            .withDiabetesType(currentDiabetisType + "").build();
        MyInfoRequest request = new MyInfoRequest();
        request.setPatientBaseinfo(baseInfo);
        // Uses the id resolved in parseIntent, so an edit targets either the passed patient or the
        // global one.
        request.setPatientId(patientId);
        RequestAPIUtil.getRestAPIV5(MineAPi.class)
            .saveMyInfo(request).enqueue(getCallBack(request.getActId()));
    }
    
    /**
     * The checks run in order (name, birthday, diabetes type, labour level). The first failure
     * shows its toast and stops, so only one message appears per attempt.
     */
    private boolean checkInput(String name, String birthday) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入您的真实姓名");
            return false;
        }
        if (CheckUtil.isEmpty(birthday)) {
            ToastUtil.showToast("请选择您的生日");
            return false;
        }
        if (currentDiabetisType == UNSELECTED) {
            ToastUtil.showToast("请选择您的糖尿病类型");
            return false;
        }
        if (currentLabourType == UNSELECTED) {
            ToastUtil.showToast("请选择您的体力活动量");
            return false;
        }
        return true;
    }
    
    @Override
    protected String getDateTimePattern() {
        // Dates picked in the date-time picker are formatted with this year-month-day pattern.
        return "yyyy-MM-dd";
    }
    
    @Override
    protected boolean isHourMinuteJudged() {
        return false;
    }
    
    /**
     * 糖尿病类型选择时的回调方法  劳动类型选择时的回调方法
     */
    @Override
    public void onClickCallBack(Bundle bundle) {
        if (isBundleEmpty(bundle)) {
            return;
        }
        int type = bundle.getInt("type"); //类型 
        // The "id" is a position in the shown list. An out-of-range value is ignored, so with
        // three items an id of 3 changes nothing.
        int id = bundle.getInt("id");
        switch (type) {
            case 9:
                if (id >= 0 && id < laboryDictionList.size()) {
                    DictionItemBean item = laboryDictionList.get(id);
                    // The dictionary key is stored rather than the position, and it is what
                    // editPatientInfo sends.
                    currentLabourType = item.getKey();
                    getView().showLabor(item.getValue());
                }
                break;
            case 12:
                if (id >= 0 && id < diabetesDictionList.size()) {
                    DictionItemBean item = diabetesDictionList.get(id);
                    currentDiabetisType = item.getKey();
                    getView().showDiabetisType(item.getValue());
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onFailureCallBack(int retCode, String listener, String msg) {
    }
}
