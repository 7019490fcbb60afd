/*
 * Backs the form a patient fills in before an online diabetes consultation. loadData enqueues
 * three requests (dictionary codes 12 and 9, plus the question-type list), and onSuccessCallBack
 * routes each reply by the end of its callback tag: dictionary 12 fills diabetesTypeList,
 * dictionary 9 fills laborList, and 150106 passes the question types to the view. Wheel and
 * chooser dialogs report back through onClickCallBack, which stores height and weight and pushes
 * the chosen labels and ids to the view. doCheck validates the raw field values, and doSave posts
 * them under act id 150102. The reply to that post opens the consultation screen and closes this
 * one.
 */
package com.fenrobex.user.module.sugar.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.TextView;

import com.fenrobex.appcontainer.presenter.BaseDateTimePickerPresenter;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.bean.IllnessBean;
import com.fenrobex.user.common.enums.ChooseType;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.api.PubApi;
import com.fenrobex.user.module.pub.api.request.DictionRequest;
import com.fenrobex.user.module.pub.api.response.DictionResponse;
import com.fenrobex.user.module.pub.bean.DictionItemBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.activity.OnlineConsultationActivity;
import com.fenrobex.user.module.sugar.api.SugarApi;
import com.fenrobex.user.module.sugar.api.request.SugarControlOnlineConsultationQuestionRequest;
import com.fenrobex.user.module.sugar.view.ISugarControlOnlineConsultationQuestionView;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SugarControlOnlineConsultationQuestionPresenter extends BaseDateTimePickerPresenter<ISugarControlOnlineConsultationQuestionView>
        implements OnClickCallBackListener {
    /**
     * Earliest year offered by the birth-date picker, passed on by showDateTimePickerYmd.
     */
    private static final int STARTYEAR = 1900;
    /**
     * Last weight picked in the wheel dialog; showDialog truncates it to int so the wheel reopens
     * at that value. Until a weight is chosen it stays 0.
     */
    public float currentWeight = 0;
    /**
     * Last height in cm picked in the wheel dialog, used as the starting value the next time the
     * height dialog opens.
     */
    public int currentHeight = 0;
    /**
     * Options for the diabetes-type chooser, appended from dictionary 12 on a computation thread;
     * until that reply has been transformed, the chooser is handed an empty list.
     */
    public List<IllnessBean> diabetesTypeList = new ArrayList<>();
    /**
     * Options for the labour-intensity chooser, appended from dictionary 9 on a computation
     * thread; empty until that reply has been transformed.
     */
    public List<IllnessBean> laborList = new ArrayList<>();
    /**
     * Holds the most recent dictionary reply, whichever of the two codes it was; each branch in
     * onSuccessCallBack assigns it and immediately starts a transform that captures the list
     * reference.
     */
    private List<DictionItemBean> laboryCategoryDictionList;//本地缓存 糖尿病类型和劳动强度的码表
    /**
     * Appointment order id from the launching Bundle's "data" entry, sent with the saved
     * questionnaire; stays null when the Bundle is reported empty.
     */
    private String orderId;//预约单id

    @Override
    public void parseIntent(Bundle bundle) {
        if (isBundleEmpty(bundle))
            return;
        orderId = bundle.getString("data");
    }

    @Override
    public void setContext(@NonNull Context context) {
        super.setContext(context);
    }

    @Override
    public void loadData() {
        // Both calls only enqueue requests, so their replies can arrive in any order and are told
        // apart solely by callback tag.
        getDicCode();
        getQuestionTypeList();

    }

    /**
     * 码表
     */
    public void getDicCode() {
        PubApi pubApi = RequestAPIUtil.getRestAPI(PubApi.class);
        // Emits 12 and then 9 synchronously and enqueues one dictionary request per code. The tag
        // is "10000102" followed by the code, e.g. "1000010212" for diabetes types and "100001029"
        // for labour intensity, and onSuccessCallBack matches it with endsWith.
        add(
                Observable.just(12, 9)
                        .subscribe(code -> {
                            DictionRequest request = new DictionRequest();
                            request.setCode(code);
                            pubApi.getDictionList(request)
                                    .enqueue(getCallBack("10000102" + String.valueOf(code)));
                        })
        );
    }

    /**
     * Maps each cached dictionary item to an IllnessBean (key as id, value as name) off the main
     * thread and appends it to laborList; the list is not cleared first, so each reply adds to
     * what is already there.
     */
    private void transformLabories() {
        add(
                Observable.fromIterable(laboryCategoryDictionList)
                        .subscribeOn(Schedulers.computation())
                        .map(new Function<DictionItemBean, IllnessBean>() {
                            @Override
                            public IllnessBean apply(DictionItemBean dictionItemBean) throws Exception {
                                IllnessBean illnessBean = new IllnessBean();
                                illnessBean.setId(dictionItemBean.getKey());
                                illnessBean.setName(dictionItemBean.getValue());
                                return illnessBean;
                            }
                        })
                        .subscribe(illnessBean -> {
                            laborList.add(illnessBean);
                        })
        );
    }

    /**
     * Same mapping as transformLabories, but the results are appended to diabetesTypeList.
     */
    private void transformDiabete() {
        add(
                Observable.fromIterable(laboryCategoryDictionList)
                        .subscribeOn(Schedulers.computation())
                        .map(new Function<DictionItemBean, IllnessBean>() {
                            @Override
                            public IllnessBean apply(DictionItemBean dictionItemBean) throws Exception {
                                IllnessBean illnessBean = new IllnessBean();
                                illnessBean.setId(dictionItemBean.getKey());
                                illnessBean.setName(dictionItemBean.getValue());
                                return illnessBean;
                            }
                        })
                        .subscribe(illnessBean -> {
                            diabetesTypeList.add(illnessBean);
                        })
        );
    }

    //提交
    public void doSave(String name, String birth, String height, String weight, String mobile, Object gender,
                       TextView diabeteType, TextView labourIntensity, SparseArray selectedType, String description) {
        // request.getActId() becomes the callback tag below, which onSuccessCallBack recognises by
        // its 150102 ending.
        SugarControlOnlineConsultationQuestionRequest request = new SugarControlOnlineConsultationQuestionRequest(150102);
        request.setPatientName(name);
        request.setPatientBirth(birth);
        request.setPatientHeight(height);
        request.setPatientWeight(weight);
        request.setPatientMobile(mobile);
        // Gender arrives as an Object and is turned into a string with StrTrim.
        request.setPatientGender(StringUtil.StrTrim(gender));
        request.setPatientSugarType(String.valueOf(diabeteType.getText()));
        // The selected id is read from the TextView tag, while the visible text is sent as the
        // type name; onClickCallBack is where the view is given that id as a tag.
        request.setPatientSugarId(StringUtil.StrTrim(diabeteType.getTag()));
        request.setPatientLabourIntensity(String.valueOf(labourIntensity.getText()));
        request.setPatientLabourId(StringUtil.StrTrim(labourIntensity.getTag()));
        request.setDescribe(description);

        // getQuestionType is built twice from the same SparseArray; index 0 holds the joined keys
        // (question ids) and index 1 the joined values (question types).
        request.setQuestionId(getQuestionType(selectedType)[0]);
        request.setQuestionType(getQuestionType(selectedType)[1]);

        request.setOrderId(orderId);

        RequestAPIUtil.getRestAPIV5(SugarApi.class)
                .saveOnlineConsultationQuestionList(request)
                .enqueue(getCallBack(request.getActId()));
    }

    /**
     * Joins the SparseArray's keys and values into two comma-separated buffers in the array's
     * ascending key order. For example, {3:"A", 7:"B"} gives "3,7," and "A,B,", and each buffer is
     * then handed to StringUtil.formatStringBuffer with the "," separator. An empty array gives
     * two empty buffers.
     */
    private String[] getQuestionType(SparseArray selectedType) {
        StringBuffer questionId = new StringBuffer();
        StringBuffer questionType = new StringBuffer();
        String[] type = new String[2];
        for (int i = 0; i < selectedType.size(); i++) {
            questionId.append(selectedType.keyAt(i) + ",");
            questionType.append(selectedType.valueAt(i) + ",");
        }
        type[0] = StringUtil.formatStringBuffer(questionId, ",");
        type[1] = StringUtil.formatStringBuffer(questionType, ",");
        MyUtil.showLog("com.fenrobex.user.module.sugar.presenter.SugarControlOnlineConsultationQuestionPresenter.getQuestionType.[seletedType]" + type);
        return type;
    }

    /**
     * Checks the fields in a fixed order and stops at the first problem, toasting its message and
     * returning false; it returns true only when every check passes. The mobile is tested for
     * emptiness first and then for format through checkMobile.
     */
    public boolean doCheck(String name, String gender, String birth, String diabeteType,
                           String height, String weight, String labourIntensity, String mobile, SparseArray selectedType, String description) {

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(getString(R.string.sugar_plan_made_name_notnull));
            return false;
        }

        if (TextUtils.isEmpty(birth)) {
            ToastUtil.showToast(getString(R.string.sugar_plan_made_birth_date_notnull));
            return false;
        }
        if (TextUtils.isEmpty(height)) {
            ToastUtil.showToast(getString(R.string.sugar_plan_made_height_notnull));
            return false;
        }
        if (TextUtils.isEmpty(weight)) {
            ToastUtil.showToast(getString(R.string.sugar_plan_made_weight_notnull));
            return false;
        }
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast(getString(R.string.regist_phone));
            return false;
        }
        if (!checkMobile(mobile))
            return false;

        if (TextUtils.isEmpty(gender)) {
            ToastUtil.showToast(getString(R.string.sugar_plan_made_sex_notnull));
            return false;
        }
        if (TextUtils.isEmpty(diabeteType)) {
            ToastUtil.showToast(getString(R.string.regist_select_type));
            return false;
        }
        if (TextUtils.isEmpty(labourIntensity)) {
            ToastUtil.showToast(getString(R.string.sugar_plan_made_labour_notnull));
            return false;
        }
        // A null selection map fails without any toast, and an empty one asks the user to pick a
        // question type. The description is checked only once at least one type is selected.
        if (selectedType != null) {
            if (selectedType.size() == 0) {
                ToastUtil.showToast(getString(R.string.text_question_type));
                return false;
            }
            if (TextUtils.isEmpty(description)) {
                ToastUtil.showToast(getString(R.string.text_question_description_not_null));
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 问题类型列表
     */
    private void getQuestionTypeList() {
        // Act id 150106 doubles as the callback tag; the data list in the reply is handed to the
        // view's showQuestionType.
        BaseRequest request = new BaseRequest(150106);
        RequestAPIUtil.getRestAPIV5(SugarApi.class)
                .getQuestionTypeList(request)
                .enqueue(getCallBack(request.getActId()));
    }

    private boolean checkMobile(String mobile) {

        if (!StringUtil.checkPhoneNumber(mobile)) {
            ToastUtil.showToast(ResLoader.String(getContext(), R.string.check_login_phone));
            return false;
        }

        return true;
    }

    public void showSingleChoiceDialog(List<IllnessBean> data, int type) {
        DialogUtil.showSingleChoiceDialog((Activity) getContext(), data, this, type, null, true);
    }

    public void showDialog(int type) {
        // Only height, weight, diabetes type and labour open a dialog; any other ChooseType
        // matches no case, and nothing is shown.
        ChooseType chooseType = ChooseType.valueOf(type);
        switch (chooseType) {
            case TYPE_HEIGHT:
                // The stored value sets where the wheel starts, and the format is the row pattern
                // passed on; for example, "%d cm" applied to 170 reads "170 cm".
                showHWDialog(currentHeight, "%d cm", chooseType);
                break;
            case TYPE_WEIGHT:
                showHWDialog((int) currentWeight, "%d kg", chooseType);
                break;
            case TYPE_DIABETIS:
                showSingleChoiceDialog(diabetesTypeList, type);
                break;
            case TYPE_LABOUR:
                showSingleChoiceDialog(laborList, type);
                break;
        }
    }


    @Override
    public void showDateTimePickerYmd() {
        showDateTimePickerYmd(STARTYEAR, 0);
    }

    @Override
    protected String getDateTimePattern() {
        // Birth dates are kept as year, month and day only, zero padded, with no time part.
        return "yyyy-MM-dd";
    }

    @Override
    protected boolean isHourMinuteJudged() {
        return false;
    }

    /***
     * 显示身高体重的滚轮数据
     */
    private void showHWDialog(int currentWeight, String format, ChooseType chooseType) {
        DialogUtil.showYearHWDialog((Activity) getContext(), 0, getString(R.string.basic_cancel),
                getString(R.string.basic_confirm), this,
                currentWeight, format, chooseType);
    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        // Replies are routed by the tail of the tag, so a tag only has to end with the act id or
        // the dictionary string to reach its branch.
        if (tag.endsWith(String.valueOf(150106))) {
            // The data is read as a raw List; a null list leaves the view untouched.
            List questionTypeInfoList = (List) ((BaseResponseV5) t).getData();
            if (questionTypeInfoList != null) {
                getView().showQuestionType(questionTypeInfoList);
            }
        } else if (tag.endsWith(String.valueOf(150102))) {
            BaseResponseV5<Integer> response = (BaseResponseV5<Integer>) t;
            ToastUtil.showToast(getString(R.string.basic_upload_success));
            // The integer in the reply, converted with StrTrimInt, is passed to
            // OnlineConsultationActivity.start before this screen finishes.
            OnlineConsultationActivity.start(getContext(), StringUtil.StrTrimInt(response.getData()));
            getView().finish();
        }

        /**码表劳动强度*/
        else if (tag.endsWith("10000102" + String.valueOf(9))) {
            laboryCategoryDictionList = ((DictionResponse) t).getRecordList();
            MyUtil.showLog("com.fenrobex.user.module.sugar.presenter.SugarControlOnlineConsultationQuestionPresenter.onSuccessCallBack.[t, tag]" + laboryCategoryDictionList);
            transformLabories();
        }
        /**码表糖尿病类型 */
        else if (tag.endsWith("10000102" + String.valueOf(12))) {
            laboryCategoryDictionList = ((DictionResponse) t).getRecordList();
            MyUtil.showLog("com.fenrobex.user.module.sugar.presenter.SugarControlOnlineConsultationQuestionPresenter.onSuccessCallBack.[t, tag]" + laboryCategoryDictionList);
            transformDiabete();
        }
    }

    @Override
    public void onFailureCallBack(int errorCode, String errorMsg, String tag) {
        handleFailureMsg(errorMsg);
        if (tag.endsWith(String.valueOf(100101))) {

        }
    }

    @Override
    public void onClickCallBack(Bundle data) {
        int type = data.getInt("type");
        String name = data.getString("name");
        MyUtil.showLog("com.fenrobex.user.module.mine.activity.MyInfoActivity.onClickCallBack.[data] type=" + type);
        ChooseType chooseType = ChooseType.valueOf(type);
        switch (chooseType) {
            case TYPE_HEIGHT:
                // Stored so that the next height dialog reopens at this value.
                currentHeight = data.getInt("value");
                getView().showHeight(String.format("%d", currentHeight));
                break;
            case TYPE_LABOUR:
                int id = data.getInt("id");
                // The id is given to the view as a tag and the name as the visible label; doSave
                // later reads the diabetes and labour ids back from TextView tags.
                getView().showUniversalSetTag(ChooseType.TYPE_LABOUR, String.valueOf(id));
                getView().showLabor(name);
                break;

            case TYPE_DIABETIS:
                int idd = data.getInt("id");
                getView().showUniversalSetTag(ChooseType.TYPE_DIABETIS, String.valueOf(idd));
                getView().showDiabeteType(name);
                break;
            case TYPE_GENDER:
                MyUtil.showLog("MyBasicFragment " + data.toString());
                int ids = data.getInt("id");
                getView().showGender(name);
                getView().showUniversalSetTag(ChooseType.TYPE_GENDER, String.valueOf(ids));
                break;
            case TYPE_WEIGHT:
                // Kept as a float, but always a whole number here, since it comes from getInt.
                currentWeight = data.getInt("value");
                getView().showWeight(String.format("%d", (int) currentWeight));
                break;
        }
    }
}
