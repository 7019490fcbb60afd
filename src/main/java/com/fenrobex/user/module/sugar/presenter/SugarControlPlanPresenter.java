/*
 * Drives the blood-sugar control plan form, which the user fills in and submits. Account info is
 * loaded through getAccountInfoFromServer and the labour-intensity dictionary through getDicCode.
 * Both arrive in onSuccessCallBack in either order, and showLabour fills the labour field once
 * both are present. The pickers report back through onClickCallBack (height, weight, labour) and
 * onTimeSelected (birth date), which update the view and the current* fields. saveAccountInfo
 * checks the view's strings and then submitToServer sends them together with currentLabourType. On
 * success the view is closed, after the plan's detail page is opened if one is returned.
 */
package com.fenrobex.user.module.sugar.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BaseDateTimePickerPresenter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.bean.IllnessBean;
import com.fenrobex.user.common.constant.Gender;
import com.fenrobex.user.common.enums.ChooseType;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.login.api.bean.BaseInfo;
import com.fenrobex.user.module.mine.api.MineAPi;
import com.fenrobex.user.module.pub.api.PubApi;
import com.fenrobex.user.module.pub.api.request.DictionRequest;
import com.fenrobex.user.module.pub.api.response.DictionResponse;
import com.fenrobex.user.module.pub.bean.DictionItemBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.sugar.api.SugarApi;
import com.fenrobex.user.module.sugar.api.bean.PatientBaseInfoBean;
import com.fenrobex.user.module.sugar.api.bean.SugarControlPlanResponseBean;
import com.fenrobex.user.module.sugar.api.request.DoSugarControlPlanRequestBean;
import com.fenrobex.user.module.sugar.view.ISugarControlPlanView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as the callback for every picker dialog it opens, so each selection comes back
 * through onClickCallBack.
 */
public class SugarControlPlanPresenter extends BaseDateTimePickerPresenter<ISugarControlPlanView> implements OnClickCallBackListener {

    /**
     * Holds the labour dictionary converted by transformLabories into id/name pairs, which is the
     * item list for the labour single-choice dialog.
     */
    private List<IllnessBean> labourCategoryList = new ArrayList<>(5);

    /**
     * Stays null until the account-info response arrives, and showLabour does nothing before then.
     */
    private BaseInfo baseInfo;
    /**
     * Cleared when the labour dictionary request fails. After that, isEnableOperation refuses to
     * open the labour picker.
     */
    private boolean enableOperation = true;
    /**
     * 日期选择器的起始年
     */
    private static final int STARTYEAR = 1900;

    /**
     * 身高、体重选择器的当前值
     */
    private int currentHeight;
    /**
     * Both values start at 0 and change only in onClickCallBack, so they serve as the initial
     * position of the height and weight dialogs.
     */
    private int currentWeight;

    /**
     * Raw dictionary entries (numeric key, display value) from the labour dictionary response.
     */
    private List<DictionItemBean> laboryCategoryDictionList;
    /**
     * Display text of the entry whose key matches the server's labour intensity, set inside
     * showLabour's lookup.
     */
    private String serverLabor;
    /**
     * Dictionary key sent as labour intensity on submit. It is set from the server value by
     * showLabour or from the user's pick, and stays 0 until either happens.
     */
    private int currentLabourType;

    @Override
    public void parseIntent(Bundle bundle) {

    }

    @Override
    public void cancelRequest() {

    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        // Dictionary tags are "10000102" plus the code, so code 9 gives "100001029" and matches
        // here. Code 12 gives "1000010212", which matches no branch.
        if (tag.endsWith("10000102" + String.valueOf(9))) {
            laboryCategoryDictionList = ((DictionResponse) t).getRecordList();
            showLabour();
            transformLabories();
        } else if (tag.endsWith(String.valueOf(150603))) {
            // showLabour is called here as well as in the dictionary branch, so the labour field
            // is filled by whichever of the two responses comes second.
            baseInfo = ((BaseResponseV5<BaseInfo>) t).getData();
            boolean isMale = Gender.isMaleV1(StringUtil.StrTrimInt(baseInfo.getGender()));
            this.showMymessageName(baseInfo.getName());
            this.showMymessageGender(isMale ? "男" : "女");
            this.showMymessageBirthDate(baseInfo.getBirth());
            this.showMyMessageHeight(baseInfo.getHeight());
            this.showMymessageWeight(baseInfo.getWeight());
            this.showLabour();
            showMyMessageLabor(serverLabor);
        } else if (tag.endsWith(String.valueOf(150105))) {
            ToastUtil.showToast("制定成功");
            BaseResponseV5<SugarControlPlanResponseBean> response = (BaseResponseV5<SugarControlPlanResponseBean>) t;
            // Posts two string events on the default bus before opening the detail page and
            // finishing the view.
            EventBus.getDefault().post("recevied_wx_pay");
            EventBus.getDefault().post("phoneCallEvent");
            // The detail page opens only when the response carries a non-empty URL. The view is
            // finished either way.
            if (response != null && !CheckUtil.isEmpty(response.getData().getDetailUrl())) {
                ShopWebViewActivityV2.start(getContext(), response.getData().getDetailUrl(), "我的控糖管理方案");
            }
            getView().finish();
        }
    }

    @Override
    public void onFailureCallBack(int errorCode, String errorMsg, String tag) {
        MyUtil.showLog("com.fenrobex.user.module.mine.presenter.AccountInfoPresenter.onFailureCallBack.[" + "code = " + errorCode + ", failureMsg = " + errorMsg + ", tag= " + tag);
        // A failed labour dictionary shows its error and turns off the labour picker for the rest
        // of this presenter's life.
        if (tag.endsWith("10000102" + String.valueOf(9))) {
            handleFailureMsg(errorMsg);
            enableOperation = false;
        } else if (tag.endsWith(String.valueOf(150105))) {
            ToastUtil.showToast("数据加载失败...");
        }
    }

    public void getDicCode() {
        PubApi pubApi = RequestAPIUtil.getRestAPI(PubApi.class);
        // Emits codes 12 and 9. Each one sends its own dictionary request, tagged with "10000102"
        // followed by the code, so the answers can be told apart in the callbacks.
        add(Observable.just(Integer.valueOf(12), Integer.valueOf(9)).subscribe(integer -> {
            DictionRequest mDictionRequest = new DictionRequest();
            mDictionRequest.setCode(integer);
            pubApi.getDictionList(mDictionRequest).enqueue(getCallBack("10000102" + String.valueOf(integer)));
        }));
    }

    private void transformLabories() {
        // Maps each dictionary entry to an IllnessBean, using the key as id and the value as name,
        // on the computation scheduler. The results are appended to labourCategoryList in
        // dictionary order.
        add(Observable.fromIterable(laboryCategoryDictionList).subscribeOn(Schedulers.computation()).map(dictionItemBean -> {
            IllnessBean illnessBean = new IllnessBean();
            illnessBean.setId(dictionItemBean.getKey());
            illnessBean.setName(dictionItemBean.getValue());
            return illnessBean;
        }).subscribe(illnessBean -> {
            labourCategoryList.add(illnessBean);
        }));
    }

    private void showLabour() {
        if (baseInfo != null) {
            if (!CheckUtil.isEmpty(laboryCategoryDictionList)) {
                int type = StringUtil.StrTrimInt(baseInfo.getLabourIntensity());
                currentLabourType = type;
                // Finds the first dictionary entry whose key equals the parsed labour intensity.
                // If no key matches, firstElement completes empty and the field is left unchanged.
                add(Observable.fromIterable(laboryCategoryDictionList).subscribeOn(Schedulers.computation()).filter(b -> b.getKey() == type).firstElement().observeOn(AndroidSchedulers.mainThread()).subscribe(disease -> {
                    getView().showSugarControlPlanLaborIntensity(disease.getValue());
                    serverLabor = disease.getValue();
                }));
            }
        }
    }

    private boolean isEnableOperation() {
        // Shows the toast only when the dictionary failed, then returns the flag for the caller to
        // check.
        if (!enableOperation) ToastUtil.showToast("数据获取失败，请返回重试");
        return enableOperation;
    }

    /**
     * 描述：获取服务器账户信息
     */
    public void getAccountInfoFromServer() {
        BaseRequest request = new BaseRequest(150603);
        // The same code 150603 is the request's code and the callback tag that onSuccessCallBack
        // tests with endsWith.
        RequestAPIUtil.getRestAPIV5(MineAPi.class).getAccountInfo(request).enqueue(getCallBack(150603));
    }

    /****************************** 展示部分 ********************************/

    /**
     * 描述：展示用户姓名
     *
     * @param name 姓名
     */
    public void showMymessageName(String name) {
        getView().showSugarControlPlanName(name);
    }

    /**
     * 描述：展示用户性别
     *
     * @param gender 性别
     */
    public void showMymessageGender(String gender) {
        getView().showSugarControlPlanGender(gender);
    }

    /**
     * 描述：展示用户的birthday
     *
     * @param birthDate 出生日期
     */
    public void showMymessageBirthDate(String birthDate) {
        getView().showSugarControlPlanBirthDate(birthDate);
    }

    /**
     * 描述：展示用户的身高，默认cm
     *
     * @param height 身高，默认CM
     */
    public void showMyMessageHeight(String height) {
        getView().showSugarControlPlanHeight(height);
    }

    /**
     * 描述：展示用户的体重，默认kg
     *
     * @param weight 体重，默认kg
     */
    public void showMymessageWeight(String weight) {
        getView().showSugarControlPlanWeight(weight);
    }

    /**
     * 描述：展示用户的labor
     *
     * @param labor 劳动强度
     */
    public void showMyMessageLabor(String labor) {
        getView().showSugarControlPlanLaborIntensity(labor);
    }

    /*****************************  提交参数设置部分  ******************************************/

    /**
     * 描述：弹出出生日期选择器，起始年为1900
     */
    public void showBirthdayPicker() {
        showDateTimePickerYmd(STARTYEAR, 0);
    }

    /**
     * 描述：弹出UI，设置修改的初始值
     */
    public void showHeightPicker() {
        // The dialog opens at currentHeight, which is 0 until the user has picked a height once.
        DialogUtil.showYearHWDialog((Activity) getContext(),
                0,
                getContext().getString(R.string.basic_cancel),
                getContext().getString(R.string.basic_confirm),
                this,
                currentHeight,
                "%d cm", ChooseType.TYPE_HEIGHT);
    }

    /**
     * 描述：弹出UI，设置修改的初始值
     */
    public void showWeightPicker() {
        DialogUtil.showYearHWDialog((Activity) getContext(),
                0,
                getContext().getString(R.string.basic_cancel),
                getContext().getString(R.string.basic_confirm),
                this,
                currentWeight,
                "%d kg", ChooseType.TYPE_WEIGHT);
    }

    /**
     * 描述：弹出UI，设置修改的初始值
     */
    public void showLabourIntensityPicker() {
        // The dialog opens only while the dictionary has not failed. Its items come from
        // labourCategoryList, and its type is TYPE_LABOUR's ordinal so onClickCallBack can route
        // the pick.
        if (isEnableOperation())//劳动强度字典获取失败时不允许弹框
            DialogUtil.showSingleChoiceDialog((Activity) getContext(), labourCategoryList, this, ChooseType.TYPE_LABOUR.ordinal(), null, true);
    }

    /**
     * 验证数据是否完整
     */
    public Boolean checkData(String birthDate, String height, String weight, String labor) {
        // All four strings must be non-null. Any empty one blocks submission with a toast.
        if (birthDate.isEmpty() || height.isEmpty() || weight.isEmpty() || labor.isEmpty()) {
            ToastUtil.showToast("请填写完整！");
            return false;
        } else return true;
    }

    public void saveAccountInfo(String name, String gender, String birthDate, String height, String weight, String labor) {
        MyUtil.showLog(getClass().getName() + ".saveAccountInfo.[" + "name, gender, birthDate, height, weight, labor]" + "height=" + height + "weight=" + weight);
        // labor is only checked for being filled in. The value sent to the server comes from
        // currentLabourType.
        if (checkData(birthDate, height, weight, labor)) submitToServer(name, gender, birthDate, height, weight);
    }

    /****************************参数提交部分*******************************/
    public void submitToServer(String name, String gender, String birthDate, String height, String weight) {
        DoSugarControlPlanRequestBean request = new DoSugarControlPlanRequestBean();
        PatientBaseInfoBean sugarControlManage = new PatientBaseInfoBean();

        sugarControlManage.setName(name);
        sugarControlManage.setBirthday(birthDate);
        // Height and weight must be numeric strings, because Double.parseDouble throws
        // NumberFormatException otherwise.
        sugarControlManage.setHeight(Double.parseDouble(height));
        sugarControlManage.setWeight(Double.parseDouble(weight));
        // Only the exact label "男" maps to 1. Any other string, including null, maps to 2.
        if ("男".equals(gender)) {
            sugarControlManage.setGender(1);
        } else sugarControlManage.setGender(2);
        sugarControlManage.setLabourIntensity(currentLabourType);
        request.setSugarControlManage(sugarControlManage);
        RequestAPIUtil.getRestAPIV5(SugarApi.class).saveSugarControlPlanData(request).enqueue(getCallBack(150105));
    }


    /**
     * 描述：用户选择器设定
     *
     * @param baseInfo 用户选择的某一项
     */
    @Override
    public void onClickCallBack(Bundle baseInfo) {
        int type = baseInfo.getInt("type");
        String name = baseInfo.getString("name");
        int id = baseInfo.getInt("id");
        MyUtil.showLog("com.fenrobex.user.module.mine.presenter.AccountInfoPresenter.onClickCallBack.[" + "baseInfo = " + baseInfo);
        // The bundle's int type is converted back to a ChooseType. Height and weight carry the
        // picked number under "value", and labour carries the dictionary key under "id".
        ChooseType chooseType = ChooseType.valueOf(type);
        switch (chooseType) {
            case TYPE_HEIGHT:
                currentHeight = baseInfo.getInt("value");
                getView().showSugarControlPlanHeight(String.valueOf(currentHeight));
                break;
            case TYPE_WEIGHT:
                currentWeight = baseInfo.getInt("value");
                getView().showSugarControlPlanWeight(String.valueOf(currentWeight));
                break;
            case TYPE_LABOUR:
                // The id is the IllnessBean id, which transformLabories took from the dictionary
                // key, so it can be sent directly as the labour intensity.
                currentLabourType = id;
                getView().showSugarControlPlanLaborIntensity(name);
                break;
        }
    }

    /**
     * 描述：获取时间日期并设置
     *
     * @param date 时间日期
     */
    @Override
    public void onTimeSelected(String date) {
        getView().showSugarControlPlanBirthDate(date);
    }

    @Override
    protected String getDateTimePattern() {
        // Supplies a year-month-day pattern to the base date picker presenter.
        return "yyyy-MM-dd";
    }

    @Override
    protected boolean isHourMinuteJudged() {
        return false;
    }

    @Override
    public boolean isTimeExceed(int originYear, int originMonth, int originDay, int year, int month) {
        // Returning false puts no upper limit on the selectable birth date.
        return false;
    }
}
