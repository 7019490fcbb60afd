/*
 * Loads, shows, edits and saves the signed-in patient's profile, including several fields whose
 * values are keys into server dictionaries. The profile fetch (started by parseIntent) and the
 * dictionary loading (started by loadData) run independently, so each show method waits until both
 * baseInfo and its own list are present, and whichever reply arrives last fills the field. All
 * network replies come back through onSuccessCallBack, which branches on the callback id. Single
 * choices are held in the current* fields, and multi choices are held in the chosed* lists plus
 * multiSelectResultArray. Picks return through this presenter's listener methods, and save
 * validates everything before posting the whole profile.
 */
package com.fenrobex.user.module.mine.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.SparseArrayCompat;

import com.fenrobex.appcontainer.presenter.AbstractBaseImageHandlePresenter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.commonlib.view.datetimepicker.DateTimePickerHelper;
import com.fenrobex.commonlib.view.datetimepicker.IDateTimePicker;
import com.fenrobex.commonlib.view.datetimepicker.OnDateTimeSelector;
import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.bean.UploadBean;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.constant.EventType;
import com.fenrobex.user.common.constant.Gender;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.enums.ChooseType;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.component.cache.DicCodeCacheManager;
import com.fenrobex.user.component.netim.helper.UserUpdateHelper;
import com.fenrobex.user.module.login.api.bean.BaseInfo;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.mine.api.MineAPi;
import com.fenrobex.user.module.mine.api.request.MyInfoRequest;
import com.fenrobex.user.module.mine.view.IMyInfoView;
import com.fenrobex.user.module.pub.activity.BoxingActivity;
import com.fenrobex.user.module.pub.api.PubApi;
import com.fenrobex.user.module.pub.api.request.DictionRequest;
import com.fenrobex.user.module.pub.api.request.UploadRequestBean;
import com.fenrobex.user.module.pub.api.response.DictionResponse;
import com.fenrobex.user.module.pub.api.response.UploadResponseBean;
import com.fenrobex.user.module.pub.bean.DictionItemBean;
import com.fenrobex.user.module.pub.fragment.MultiChoiceDialogFragment;
import com.fenrobex.user.module.pub.util.DictionUtil;
import com.fenrobex.user.module.pub.util.FilePathUtil;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own listener for array and number dialogs (onClickCallBack), the date picker
 * helper (IDateTimePicker and OnDateTimeSelector) and multi-choice dialogs (onSelected), so every
 * user pick comes back to methods of this class.
 */
public class MyInfoPresenter extends AbstractBaseImageHandlePresenter<IMyInfoView> implements OnClickCallBackListener,
        IDateTimePicker, OnDateTimeSelector, MultiChoiceDialogFragment.OnChoiceSelectedListener {
    /**
     * Joins the display values of a multi choice, e.g. picks A and B show as "A、B".
     */
    private static final String DEFAULT_TEXT_DELIMETER = "、";
    /**
     * Joins keys in their stored form, e.g. "2,5"; parseMultiSelectedItemFromDiction splits stored
     * fields on it, and save sends strings built with it.
     */
    private static final String DEFAULT_DATA_DELIMETER = ",";
    /**
     * Initial capacity of the dictionary and chosen lists; multiSelectResultArray gets one less,
     * 4, one slot for each of the multi-choice codes 35, 36, 38 and 39.
     */
    private static final int DEFAULT_SIZE = 5;
    /**
     * Spacing in milliseconds between the dictionary requests sent by getDicCode.
     */
    private static final int DEFAULT_DELAY = 300;// 300ms
    /**
     * Pattern for the diagnosis date, which is picked as year and month only; birthdays use
     * yyyy-MM-dd instead (see getDateTimePattern).
     */
    private static final String DATEPATTERN = "yyyy-MM";
    /**
     * Lower year bound passed to every picker this class opens, unless a caller gives its own.
     */
    private static final int STARTYEAR = 1900;
    /**
     * Default head drawable chosen from gender; it is passed to showHead together with the avatar
     * URL.
     */
    private int headRes;
    /**
     * Gender code, taken from the profile or from the gender dialog as the chosen index plus one.
     */
    private int gender;
    /**
     * Weight in kg and, below, height in cm; 0 means unset, so the view shows a blank and save
     * refuses to continue.
     */
    private int currentWeight = 0;
    private int currentHeight = 0;
    // 劳动强度
    private int currentLabourType = 0;
    /**
     * Labour intensity dictionary; currentLabourType of 0 means nothing chosen, and save rejects
     * it.
     */
    private ArrayList<DictionItemBean> laboryDictionList = new ArrayList<>();
    // 糖尿病类型
    private int currentDiabetisType = -1;
    /**
     * Diabetes type dictionary; onClickCallBack indexes it by the position picked in the dialog.
     */
    private ArrayList<DictionItemBean> diabetesDictionList = new ArrayList<>();
    // 血糖控制情况
    private ArrayList<DictionItemBean> sugarControllList = new ArrayList<>(DEFAULT_SIZE);
    /**
     * Sugar-control items currently chosen; passed to the multi-choice dialog as the preselection
     * and refilled by showChooseResult.
     */
    private ArrayList<DictionItemBean> chosedSugarControlStateList = new ArrayList<>(DEFAULT_SIZE);

    // 治疗方式
    private ArrayList<DictionItemBean> treatWayList = new ArrayList<>(DEFAULT_SIZE);
    /**
     * Treatment items currently chosen; kept in step with code 36 in multiSelectResultArray.
     */
    private ArrayList<DictionItemBean> chosedTreatWayList = new ArrayList<>(DEFAULT_SIZE);
    // 睡眠状况
    private int currentSleepState;
    /**
     * Sleep state dictionary; currentSleepState holds the chosen item's key, with 0 meaning none
     * chosen.
     */
    private ArrayList<DictionItemBean> sleepStateDictionList = new ArrayList<>(DEFAULT_SIZE);
    // 健康行为
    private ArrayList<DictionItemBean> healthActionList = new ArrayList<>(DEFAULT_SIZE);
    /**
     * Health-action items currently chosen; kept in step with code 38 in multiSelectResultArray.
     */
    private ArrayList<DictionItemBean> chosedHealthActionList = new ArrayList<>(DEFAULT_SIZE);

    // 合并症
    private ArrayList<DictionItemBean> complicationList = new ArrayList<>(DEFAULT_SIZE);
    /**
     * Complication items currently chosen; kept in step with code 39 in multiSelectResultArray.
     */
    private ArrayList<DictionItemBean> chosedComplicationList = new ArrayList<>(DEFAULT_SIZE);
    // 多选项缓存
    private SparseArrayCompat<String> multiSelectResultArray = new SparseArrayCompat<>(DEFAULT_SIZE - 1);
    /**
     * Profile being shown and edited; it stays null until the fetch reply arrives, so show methods
     * do nothing until then, and save falls back to the login copy or a fresh object.
     */
    private BaseInfo baseInfo;
    /**
     * Built in setContext; every date picker method dereferences it, so setContext must run first.
     */
    private DateTimePickerHelper mDateTimePickerHelper;
    /**
     * Avatar URL that is shown and later saved; it comes from the profile, from the patient config
     * as a fallback, or from an upload reply.
     */
    private String imgUrl = null;
    /**
     * Chooses the date picker's target: true means birthday (yyyy-MM-dd, result sent to
     * showDateTimePickerResult), and false means diagnosis date (yyyy-MM, result sent to
     * showDiagnoseDate). It must be set before parseRecorTime, which reads it to choose the
     * pattern.
     */
    private boolean isSelectBirthday = true;

    /**
     * Ignores the bundle and starts the profile fetch; its reply sets baseInfo.
     */
    @Override
    public void parseIntent(Bundle recvData) {
        getPersonalInfo();
    }

    /**
     * After the base load, fills the dictionary lists from the cache or the network.
     */
    @Override
    public void loadData() {
        super.loadData();
        getDicCode();
    }

    /**
     * For each of the seven dictionary codes, uses the cached list and shows it at once when
     * present, or else queues the code to be fetched. Example: if only 12 and 35 are missing,
     * codeArray holds [12, 35, null, …], count ends at 2, and copyOf trims it to [12, 35].
     */
    private void getDicCode() {
        // Seven slots, one for each code checked below, so count can never run past the array.
        Integer[] codeArray = new Integer[7];
        int count = 0;
        diabetesDictionList = DicCodeCacheManager.getInstance().getDictionListByCode(12);
        if (CheckUtil.isEmpty(diabetesDictionList)) {// 获取&缓存code
            codeArray[count++] = 12;
        } else {
            showDiabeties();
        }

        laboryDictionList = DicCodeCacheManager.getInstance().getDictionListByCode(9);
        if (CheckUtil.isEmpty(laboryDictionList)) {// 获取&缓存code
            codeArray[count++] = 9;
        } else {
            showLabour();
        }

        sugarControllList =
                DicCodeCacheManager.getInstance().getDictionListByCode(35);
        if (CheckUtil.isEmpty(sugarControllList)) {// 获取&缓存code
            codeArray[count++] = 35;
        } else {
            showSugarControllState();
        }

        healthActionList = DicCodeCacheManager.getInstance().getDictionListByCode(38);
        if (CheckUtil.isEmpty(healthActionList)) {// 获取&缓存code
            codeArray[count++] = 38;
        } else {
            showHealthyAction();
        }

        treatWayList = DicCodeCacheManager.getInstance().getDictionListByCode(36);
        if (CheckUtil.isEmpty(treatWayList)) {// 获取&缓存code
            codeArray[count++] = 36;
        } else {
            showTreatWay();
        }

        sleepStateDictionList =
                DicCodeCacheManager.getInstance().getDictionListByCode(37);
        if (CheckUtil.isEmpty(sleepStateDictionList)) {// 获取&缓存code
            codeArray[count++] = 37;
        } else {
            showSleepState();
        }

        complicationList = DicCodeCacheManager.getInstance().getDictionListByCode(39);
        if (CheckUtil.isEmpty(complicationList)) {// 获取&缓存code
            codeArray[count++] = 39;
        } else {
            showComplication();
        }

        // zip pairs each missing code with one interval tick, so the requests go out about 300 ms
        // apart (12 near 300 ms, 35 near 600 ms); the stream ends when the code array runs out,
        // which also stops the interval.
        if (count > 0) {
            PubApi pubApi = RequestAPIUtil.getRestAPI(PubApi.class);
            DictionRequest request = new DictionRequest();
            // only the codes that are missing from the cache, one request every DEFAULT_DELAY ms
            add(Observable.zip(Observable.fromArray(Arrays.copyOf(codeArray, count)),
                    Observable.interval(DEFAULT_DELAY, TimeUnit.MILLISECONDS),
                    (i, j) -> {
                        return i;
                    }).subscribeOn(Schedulers.computation()) // 指定被观察者的线程
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(code -> {
                        request.setCode(code);
                        // The callback id is "10000102" plus the code, e.g. "1000010235";
                        // onSuccessCallBack uses that suffix to choose which list the reply fills.
                        pubApi.getDictionList(request).enqueue(
                                getCallBack("10000102" + String.valueOf(code)));
                        Thread.sleep(DEFAULT_DELAY);
                    }));
        }
    }

    /**
     * The request is built with 150603, the suffix that onSuccessCallBack matches to store the
     * reply as baseInfo and render the profile.
     */
    private void getPersonalInfo() {
        BaseRequest request = new BaseRequest(150603);
        RequestAPIUtil.getRestAPIV5(MineAPi.class).getMyInfo(request)
                .enqueue(getCallBack(request.getActId()));
    }

    /**
     * Routes every reply by its id. Dictionary ids are recognised by containing 10000102 and then
     * told apart by suffix. The 39 branch must stay ahead of the 9 branch, because an id ending in
     * 39 also ends in 9. Each dictionary branch creates its list if it is null, replaces the
     * list's contents, caches the list and then tries to render the field.
     */
    @Override
    public <T> void onSuccessCallBack(T response, String id) {
        if (id.contains(String.valueOf(10000102))) {
            List<DictionItemBean> dictionaryList = ((DictionResponse) response).getRecordList();
            if (id.endsWith(String.valueOf(35))) {// 血糖控制情况
                if (sugarControllList == null) {
                    sugarControllList = new ArrayList<>(DEFAULT_SIZE);
                }
                add2DiationList(sugarControllList, dictionaryList);
                DicCodeCacheManager.getInstance().saveDictionList(35,
                        sugarControllList);
                showSugarControllState();
            } else if (id.endsWith(String.valueOf(36))) {// 治疗方式
                if (treatWayList == null) {
                    treatWayList = new ArrayList<>(DEFAULT_SIZE);
                }
                add2DiationList(treatWayList, dictionaryList);
                DicCodeCacheManager.getInstance().saveDictionList(36, treatWayList);
                showTreatWay();
            } else if (id.endsWith(String.valueOf(37))) {// 睡眠状况
                if (sleepStateDictionList == null) {
                    sleepStateDictionList = new ArrayList<>(DEFAULT_SIZE);
                }
                add2DiationList(sleepStateDictionList, dictionaryList);
                DicCodeCacheManager.getInstance().saveDictionList(37,
                        sleepStateDictionList);
                showSleepState();
            } else if (id.endsWith(String.valueOf(38))) {// 健康行为
                if (healthActionList == null) {
                    healthActionList = new ArrayList<>(DEFAULT_SIZE);
                }
                add2DiationList(healthActionList, dictionaryList);
                DicCodeCacheManager.getInstance().saveDictionList(38, healthActionList);
                showHealthyAction();
            } else if (id.endsWith(String.valueOf(39))) {// 合并症
                if (complicationList == null) {
                    complicationList = new ArrayList<>(DEFAULT_SIZE);
                }
                add2DiationList(complicationList, dictionaryList);
                DicCodeCacheManager.getInstance().saveDictionList(39, complicationList);
                showComplication();
            } else if (id.endsWith(String.valueOf(12))) { // diabetes type
                if (diabetesDictionList == null) {
                    diabetesDictionList = new ArrayList<>(DEFAULT_SIZE);
                }
                add2DiationList(diabetesDictionList, dictionaryList);
                DicCodeCacheManager.getInstance().saveDictionList(12, diabetesDictionList);
                showDiabeties();
            } else if (id.endsWith(String.valueOf(9))) { // labour diction list
                if (laboryDictionList == null) {
                    laboryDictionList = new ArrayList<>(DEFAULT_SIZE);
                }
                add2DiationList(laboryDictionList, dictionaryList);
                DicCodeCacheManager.getInstance().saveDictionList(9, laboryDictionList);
                showLabour();
            }
        } else if (id.endsWith(String.valueOf(10106))) {
            getView().dismissLoading();
            String path = StringUtil.StrTrim(((UploadResponseBean) response).getFileUrl());
            showImages(path);
            UserUpdateHelper.update(UserInfoFieldEnum.AVATAR, path, null);
        } else if (id.endsWith(String.valueOf(150604))) {// save
            ToastUtil.showToast(getString(R.string.basic_update_success));
            EventBus.getDefault().postSticky(new Activity2ActivityBean(EventType.TYPE_COMPLETE_INFO));
            DataModule.getInstance().saveBaseInfo(baseInfo);
            LoginDataUtil.getInstance().saveCompleteDiabeteInfoTag();
            getView().finish();
        } else if (id.endsWith(String.valueOf(150603))) { // show my information
            // Stores the fetched profile; showUserInfo then renders it, including any dictionary
            // fields whose lists are already loaded.
            baseInfo = (BaseInfo) ((BaseResponseV5) response).getData();
            showUserInfo();
        }
    }

    /**
     * Ignores state and message; the base class handles the failure by id alone.
     */
    @Override
    public void onFailureCallBack(int state, String id, String message) {
        handleFailureMsg(id);
    }

    /**
     * Renders every field from baseInfo and does nothing once the view is gone. Dictionary-backed
     * fields appear only if their list is loaded already; if not, the later dictionary reply
     * renders them. Each of those calls is wrapped on its own, so one failing field does not stop
     * the ones after it.
     */
    private void showUserInfo() {
        MyUtil.showLog("com.fenrobex.user.module.mine.presenter.MyInfoPresenter.showUserInfo.[]");
        IMyInfoView view = getView();
        if (view != null) {
            imgUrl = baseInfo.getAvatar();
            // Falls back to the image held in GlobeConfig's patient data when the profile has no
            // avatar.
            if (CheckUtil.isEmpty(imgUrl)) {
                imgUrl = GlobeConfig.getPatient().getImage();
            }
            view.showName(baseInfo.getName());
            // A male code selects the male default head and the text "男"; any other code selects
            // the female ones.
            gender = StringUtil.StrTrimInt(baseInfo.getGender());
            headRes = Gender.isMaleV1(gender) ? R.drawable.default_head_man : R.drawable.default_head_woman;
            view.showHead(imgUrl, headRes);
            view.showGender(Gender.isMaleV1(gender) ? "男" : "女");
            view.showDateTimePickerResult(baseInfo.getBirth());
            // 身高CM
            currentHeight = StringUtil.StrTrimInt(baseInfo.getHeight());
            showHeight();
            // 体重KG
            currentWeight = StringUtil.StrTrimInt(baseInfo.getWeight());
            showWeight();
            // 确诊日期
            view.showDiagnoseDate(baseInfo.getSugarAge());
            // 劳动强度
            try {
                showLabour();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 糖尿病类型
            try {
                showDiabeties();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 血糖控制情况 multi
            try {
                showSugarControllState();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 治疗方式 multy
            try {
                showTreatWay();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 睡眠情况
            try {
                showSleepState();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 健康行为 multi
            try {
                showHealthyAction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 合并症 multi
            try {
                showComplication();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the contents of diction with list. An empty or null list leaves diction unchanged,
     * so the cached or earlier contents survive an empty reply. diction must be non-null, which
     * every caller ensures beforehand.
     */
    private void add2DiationList(ArrayList<DictionItemBean> diction, List<DictionItemBean> list) {
        if (CheckUtil.isNotEmpty(list)) {
            if (CheckUtil.isNotEmpty(diction)) {
                diction.clear();
            }
            diction.addAll(list);
        }
    }

    /**
     * Needs both the profile and the labour list; it reads the stored key into currentLabourType
     * before looking up its text.
     */
    private void showLabour() {
        if (baseInfo != null && CheckUtil.isNotEmpty(laboryDictionList)) {
            currentLabourType = StringUtil.StrTrimInt(baseInfo.getLabourIntensity());
            parseSelectedItemFromDiction(laboryDictionList, 9, currentLabourType);
        } else {
            MyUtil.showLog(
                    "com.fenrobex.user.module.mine.presenter.MyInfoPresenter.showLabour.[] labor is emoty laboryDictionList = "
                            + laboryDictionList);
        }
    }

    private void showDiabeties() {
        if (baseInfo != null && CheckUtil.isNotEmpty(diabetesDictionList)) {
            // An empty stored type leaves currentDiabetisType unchanged (initially -1), so save
            // will still ask for a type.
            if (CheckUtil.isNotEmpty(baseInfo.getDiabetesType())) {
                currentDiabetisType = StringUtil.StrTrimInt(baseInfo.getDiabetesType());
            }
            parseSelectedItemFromDiction(diabetesDictionList, 12, currentDiabetisType);
        }
    }

    /**
     * Same pattern for sleep state; a stored value that parses to 0 leaves the state unset for
     * save.
     */
    private void showSleepState() {
        if (baseInfo != null && CheckUtil.isNotEmpty(sleepStateDictionList)) {
            currentSleepState = StringUtil.StrTrimInt(baseInfo.getSleepSituation());
            parseSelectedItemFromDiction(sleepStateDictionList, 37, currentSleepState);
        }
    }

    /**
     * Searches dictionList on a computation thread for the first item whose key equals field, and
     * shows that item's value on the main thread under the given type code. If no key matches,
     * firstElement completes empty and the view is left unchanged; for example, a stored value of
     * 3 against keys 1 and 2 shows nothing.
     */
    private void parseSelectedItemFromDiction(List<DictionItemBean> dictionList, final int type, final int field) {
        MyUtil.showLog("com.fenrobex.user.module.mine.presenter.MyInfoPresenter.parseSelectedItemFromDiction.[sourceList, type = %d , field = %d ", type, field);
        add(Observable.fromIterable(dictionList).subscribeOn(Schedulers.computation()).filter(diction -> {
            MyUtil.showLog("com.fenrobex.user.module.mine.presenter.MyInfoPresenter.parseSelectedItemFromDiction.[sourceList, type = %d , field = %d ", type, field);
            return (diction.getKey() == field);
        }).firstElement().observeOn(AndroidSchedulers.mainThread()).subscribe(diction -> {
            showText(diction.getValue(), type);
            MyUtil.showLog(
                    "com.fenrobex.user.module.mine.presenter.MyInfoPresenter.parseSelectedItemFromDiction.[sourceList, type, field] diction = "
                            + diction);
        }));
    }

    /**
     * The sugar-control, treatment, health-action and complication fields all go through the same
     * multi-key parse, each with its own chosen list and code.
     */
    private void showSugarControllState() {// 血糖控制情况 multi
        if (baseInfo != null && CheckUtil.isNotEmpty(sugarControllList)) {
            parseMultiSelectedItemFromDiction(sugarControllList, chosedSugarControlStateList,
                    35, baseInfo.getSugarControlSituation());
        }
    }

    private void showTreatWay() {// 治疗方式 multi
        if (baseInfo != null && CheckUtil.isNotEmpty(treatWayList)) {
            parseMultiSelectedItemFromDiction(treatWayList, chosedTreatWayList, 36,
                    baseInfo.getTreatmentMethod());
        }
    }

    private void showHealthyAction() {// 健康行为 multi
        if (baseInfo != null && CheckUtil.isNotEmpty(healthActionList)) {
            parseMultiSelectedItemFromDiction(healthActionList, chosedHealthActionList, 38,
                    baseInfo.getHealthAction());
        }
    }

    private void showComplication() {// 合并症 multi
        if (baseInfo != null && CheckUtil.isNotEmpty(complicationList)) {
            parseMultiSelectedItemFromDiction(complicationList, chosedComplicationList, 39,
                    baseInfo.getComplication());
        }
    }

    /**
     * Turns a stored, comma-joined key string into display text and a stored code. Example: field
     * "2,5" gives keys [2, 5]; source items with those keys are appended to selectedList in source
     * order; on completion their values are shown joined as "A、B" under type, and "2,5" is put in
     * multiSelectResultArray for save. Nothing happens if either the source list or the field is
     * empty.
     */
    private void parseMultiSelectedItemFromDiction(List<DictionItemBean> sourceList,
            final List<DictionItemBean> selectedList, final int type, final String field) {
        MyUtil.showLog(
                "com.fenrobex.user.module.mine.presenter.MyInfoPresenter.parseMultiSelectedItemFromDiction.[sourceList, selectedList, type = %d, field = %s ",
                type, field);
        if (CheckUtil.isNotEmpty(sourceList) && CheckUtil.isNotEmpty(field)) {
            final String[] arrFields = field.split(DEFAULT_DATA_DELIMETER);
            final List<Integer> fieldList = new ArrayList<>(arrFields.length);
            // The split stream has no scheduler, so it fills fieldList synchronously before the
            // filtering below starts; a single field skips Rx entirely.
            if (arrFields.length > 1) {
                add(Observable.fromArray(arrFields).map(StringUtil::StrTrimInt) // transform source field
                        .subscribe(fieldList::add));
            } else {
                fieldList.add(StringUtil.StrTrimInt(arrFields[0])); // only one
            }
            MyUtil.showLog("com.fenrobex.user.module.mine.presenter.MyInfoPresenter.parseMultiSelectedItemFromDiction.[sourceList, selectedList, type = " + type + ", field = " + field + " list = " + fieldList + " ; sourceList = " + sourceList);
            if (CheckUtil.isNotEmpty(sourceList)) {
                // observeOn comes before filter, so matching and appending happen on the main
                // thread, and the completion handler runs only after every match is in
                // selectedList.
                add(Observable.fromIterable(sourceList).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).filter(dictionItemBean -> { // filter source
                    return fieldList.contains(dictionItemBean.getKey());
                }).subscribe(dictionItemBean -> {
                    selectedList.add(dictionItemBean);
                    MyUtil.showLog(
                            "com.fenrobex.user.module.mine.presenter.MyInfoPresenter.parseMultiSelectedItemFromDiction.[sourceList, selectedList, type, field] dictionItemBean = "
                                    + dictionItemBean);
                }, Throwable::printStackTrace, () -> {
                    MyUtil.showLog(
                            "com.fenrobex.user.module.mine.presenter.MyInfoPresenter.parseMultiSelectedItemFromDiction.[sourceList, selectedList, type = "
                                    + type + ", field = " + field + " ; selectedList.size = " + selectedList.size());
                    // If no stored key matches a source item, no text is shown and no code is
                    // stored for this type, so save will ask for it.
                    if (CheckUtil.isNotEmpty(selectedList)) {
                        final StringBuilder stringBuilder = new StringBuilder();
                        final StringBuilder codeBuilder = new StringBuilder();
                        // With several items, every item except the last gets a delimiter
                        // appended, and the last item is added on completion: [A, B, C] with keys
                        // 1, 2, 3 gives "A、B、C" and "1,2,3".
                        if (selectedList.size() > 1) {
                            add(Observable.fromIterable(selectedList).subscribeOn(Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread()).skipLast(1).subscribe(dictionItemBean -> { // append a delimiter after every item but the last
                                        stringBuilder.append(dictionItemBean.getValue()).append(DEFAULT_TEXT_DELIMETER);
                                        codeBuilder.append(dictionItemBean.getKey()).append(DEFAULT_DATA_DELIMETER);
                                    }, Throwable::printStackTrace, () -> {
                                        stringBuilder.append(selectedList.get(selectedList.size() - 1).getValue());
                                        showText(stringBuilder.toString(), type);
                                        stringBuilder.setLength(0); // clear
                                        codeBuilder.append(selectedList.get(selectedList.size() - 1).getKey());
                                        multiSelectResultArray.put(type, codeBuilder.toString());
                                        codeBuilder.setLength(0);
                                    }));
                        } else {// only one
                            // A single item: its value and key are used as they are, with no
                            // delimiter.
                            stringBuilder.append(selectedList.get(selectedList.size() - 1).getValue());
                            showText(stringBuilder.toString(), type);
                            stringBuilder.setLength(0); // clear
                            codeBuilder.append(selectedList.get(selectedList.size() - 1).getKey());
                            multiSelectResultArray.put(type, codeBuilder.toString());
                            codeBuilder.setLength(0);
                        }
                    } else {
                        MyUtil.showLog(
                                "com.fenrobex.user.module.mine.presenter.MyInfoPresenter.parseMultiSelectedItemFromDiction.[sourceList, selectedList, type = "
                                        + type + ", field = " + field + " ; selectList is empty ");
                    }
                }));
            }
        }
    }

    /**
     * Sends text to the view field for the dictionary code; codes outside the seven handled ones
     * are ignored, as is everything once the view is gone.
     */
    private void showText(String text, int type) {
        MyUtil.showLog("com.fenrobex.user.module.mine.presenter.MyInfoPresenter.showText.[text =%s , type = %d", text, type);
        if (getView() != null) {
            switch (type) {
                case 9:// labor intensity
                    getView().showLabor(text);
                    break;
                case 12: // 糖尿病类型
                    getView().showDiabeteType(text);
                    break;
                case 35: // 血糖控制情况
                    getView().showSugarControlState(text);
                    break;
                case 36: // 治疗方式
                    getView().showTreatWay(text);
                    break;
                case 37: // 睡眠状况
                    getView().showSleepState(text);
                    break;
                case 38: // 健康行为
                    getView().showHealthAction(text);
                    break;
                case 39: // 合并症
                    getView().showComplication(text);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first gap with a toast. baseInfo is
     * updated field by field as each check passes, so an early return leaves the earlier fields
     * already set on it. For a diabetes type of 0, the diagnosis date, sleep state and the four
     * multi choices are neither checked nor written.
     */
    public void save(String name, String birthday, String diagnoseDate) {
        // Covers a save issued before the profile fetch returns: it uses the login profile if
        // there is one, otherwise an empty BaseInfo.
        if (baseInfo == null) {
            baseInfo = DataModule.getInstance().getLoginBaseInfo();
            if (baseInfo == null) {
                baseInfo = new BaseInfo();
            }
        }
        // The avatar is written before any check, so it is set even when validation stops early.
        baseInfo.setAvatar(imgUrl);
        if (CheckUtil.isEmpty(name)) {
            ToastUtil.showToast(getString(R.string.mine_detailinfo_name_notnull));
            return;
        } else {
            baseInfo.setName(name);
        }

        baseInfo.setGender(gender + "");

        // set birthday
        if (CheckUtil.isEmpty(birthday)) {
            ToastUtil.showToast(getString(R.string.mine_basicinfo_year_notnull));
            return;
        } else {
            baseInfo.setBirth(birthday);
        }

        // set height
        if (currentHeight == 0) {
            ToastUtil.showToast(getString(R.string.mine_basicinfo_height_notnull));
            return;
        } else {
            baseInfo.setHeight(currentHeight + "");
        }
        // set weight
        if (currentWeight == 0) {
            ToastUtil.showToast(getString(R.string.mine_basicinfo_weight_notnull));
            return;
        } else {
            baseInfo.setWeight(currentWeight + "");
        }
        if (currentLabourType == 0) {
            ToastUtil.showToast("请选择劳动强度");
            return;
        } else {
            baseInfo.setLabourIntensity(currentLabourType + "");
        }
        if (currentDiabetisType == -1) {
            ToastUtil.showToast("请选择糖尿病类型");
            return;
        }
        // For any type other than 0, the diagnosis date, sleep state and the code strings for 35,
        // 36, 38 and 39 are all required, in that order.
        if (currentDiabetisType != 0) {
            if (CheckUtil.isEmpty(diagnoseDate)) {
                ToastUtil.showToast("请选择确诊日期");
                return;
            } else {
                baseInfo.setSugarAge(diagnoseDate);
            }
            if (currentSleepState == 0) {
                ToastUtil.showToast("请选择睡眠状况");
                return;
            } else {
                baseInfo.setSleepSituation(currentSleepState + "");
            }
            // Multi-choice codes come from multiSelectResultArray, filled either by parsing the
            // stored profile or by showChooseResult after a dialog pick.
            String temp = multiSelectResultArray.get(35);
            if (CheckUtil.isEmpty(temp)) {
                ToastUtil.showToast("请选择血糖控制情况");
                return;
            } else {
                baseInfo.setSugarControlSituation(temp);
            }
            temp = multiSelectResultArray.get(36);
            if (CheckUtil.isEmpty(temp)) {
                ToastUtil.showToast("请选择治疗方式");
                return;
            } else {
                baseInfo.setTreatmentMethod(temp);
            }
            temp = multiSelectResultArray.get(38);
            if (CheckUtil.isEmpty(temp)) {
                ToastUtil.showToast("请选择健康行为");
                return;
            } else {
                baseInfo.setHealthAction(temp);
            }
            temp = multiSelectResultArray.get(39);
            if (CheckUtil.isEmpty(temp)) {
                ToastUtil.showToast("请选择合并症");
                return;
            } else {
                baseInfo.setComplication(temp);
            }
        }

        // Written only after every check has passed.
        baseInfo.setDiabetesType(currentDiabetisType + "");

        // The reply is routed by this request's act id through onSuccessCallBack.
        MyInfoRequest infoRequest = new MyInfoRequest();
        infoRequest.setPatientBaseinfo(baseInfo);
        RequestAPIUtil.getRestAPIV5(MineAPi.class).saveMyInfo(infoRequest)
                .enqueue(getCallBack(infoRequest.getActId()));
    }

    /**
     * Maps the id to a ChooseType; only height and weight open the number dialog, starting at the
     * current value and using the unit format.
     */
    public void showDialog(int id) {
        ChooseType chooseType = ChooseType.valueOf(id);
        switch (chooseType) {
            case TYPE_HEIGHT:
                // 身高
                showHWDialog(currentHeight, "%d cm", chooseType);
                break;
            case TYPE_WEIGHT:
                // 体重
                showHWDialog(currentWeight, "%d kg", chooseType);
                break;
            default:
                break;
        }
    }

    public void showGenderDialog() {
        // The chosen index returns to onClickCallBack, where gender becomes index plus one.
        showArrayDialog(ResLoader.StringArray(getContext(), R.array.sex), ChooseType.TYPE_GENDER.ordinal());
    }

    public void showDiabetesDialog() {
        // Items are listed in dictionary order, so the position returned to onClickCallBack
        // indexes diabetesDictionList directly.
        showArrayDialog(DictionUtil.diction2Array(diabetesDictionList), ChooseType.TYPE_DIABETIS.ordinal());
    }

    public void showLaborDialog() {
        showArrayDialog(DictionUtil.diction2Array(laboryDictionList), ChooseType.TYPE_LABOUR.ordinal());
    }

    /**
     * 显示dialog
     *
     * @param array
     *            字符串数组
     * @param type
     *            选择性质
     */
    private void showArrayDialog(String[] array, int type) {
        // Passes this presenter as the callback, so the pick arrives in onClickCallBack with the
        // type value given here.
        DialogUtil.showArrayDialog((Activity) getContext(), 0, getString(R.string.basic_cancel),
                getString(R.string.basic_confirm), this, array, type);
    }

    public void showSleepStateDialog() {
        showArrayDialog(DictionUtil.diction2Array(sleepStateDictionList), ChooseType.TYPE_SLEEP_STATE.ordinal());
    }

    /**
     * 展示血糖控制状况事件
     */
    public void showSugarControlDialog() {
        showIllnessMutiDialog(sugarControllList, chosedSugarControlStateList, 35);
    }

    /**
     * 展示治疗方式事件
     */
    public void showTreatWayDialog() {
        showIllnessMutiDialog(treatWayList, chosedTreatWayList, 36);
    }

    /**
     * 展示健康行为事件
     */
    public void showHealthActionDialog() {
        showIllnessMutiDialog(healthActionList, chosedHealthActionList, 38);
    }

    /**
     * 展示合并症事件
     */
    public void showComplicationDialog() {
        showIllnessMutiDialog(complicationList, chosedComplicationList, 39);
    }

    /**
     * Opens the multi-choice fragment with the full list, the current selection and the dictionary
     * code; the result comes back to onSelected with that same code.
     */
    private void showIllnessMutiDialog(ArrayList<DictionItemBean> dictionItemList,
            ArrayList<DictionItemBean> chosedIllnessList, int typeCode) {
        MultiChoiceDialogFragment multiChoiceDialogFragment = MultiChoiceDialogFragment.newInstance(dictionItemList,
                chosedIllnessList, typeCode);
        multiChoiceDialogFragment.setOnChoiceSelectedListener(this);
        multiChoiceDialogFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(),
                "MultiChoiceDialogFragment");
    }

    /**
     * curPos is the value the dialog opens on (current height or weight), and format is its "%d
     * cm" or "%d kg" label.
     */
    public void showHWDialog(int curPos, String format, ChooseType id) {
        DialogUtil.showYearHWDialog((Activity) getContext(), 0, getString(R.string.basic_cancel),
                getString(R.string.basic_confirm), this, curPos, format, id);
    }

    /**
     * Opens the helper at its current year and month, with STARTYEAR as the lower bound.
     */
    public void showDateTimePicker() {
        showDateTimePicker(mDateTimePickerHelper.getCurrentYear(), mDateTimePickerHelper.getCurrentMonth(), -1, -1, -1,
                STARTYEAR, 0, 0, 0);
    }

    /**
     * 该接口向{@link IDateTimePicker}开放，触发{@link DateTimePickerHelper}的showDateTimePicker方法
     *
     */
    @Override
    public void showDateTimePickerYmd() {
        // Sets the birthday target first, so the result goes to showDateTimePickerResult.
        isSelectBirthday = true;
        mDateTimePickerHelper.showDateTimePicker(mDateTimePickerHelper.getCurrentYear(),
                mDateTimePickerHelper.getCurrentMonth(), mDateTimePickerHelper.getCurrentDay(), -1,
                -1, STARTYEAR, 0, 0, 0);

    }

    @Override
    public void showDateTimePickerYmd(int startYear, int startMouth) {
        // Like the no-argument form but with a caller-given lower bound; it leaves
        // isSelectBirthday as it is.
        mDateTimePickerHelper.showDateTimePicker(mDateTimePickerHelper.getCurrentYear(),
                mDateTimePickerHelper.getCurrentMonth(), mDateTimePickerHelper.getCurrentDay(), -1,
                -1, startYear, startMouth, 0, 0);
    }

    @Override
    public void showDateTimePickerYm(int startYear, int startMouth) {

    }

    @Override
    public void showDateTimePicker(int year, int month, int day, int hour, int minute, int startYear, int startMouth,
            int startDay, int startHour) {
        mDateTimePickerHelper.showDateTimePicker(year, month, day, hour, minute, startYear, startMouth, startDay,
                startHour);
    }

    @Override
    public void showDatetimePicker(int year, int month, int day, int hour) {

    }

    @Override
    public void showDateTimePickerYmdhm() {

    }

    @Override
    public void showDateTimePickerYm() {

    }

    public void showDateTimePickerYm(String date) {
        // Order matters: the flag is cleared first so that parseRecorTime applies yyyy-MM to date
        // before the picker opens at the parsed year and month.
        isSelectBirthday = false;
        MyUtil.showLog("com.fenrobex.user.module.mine.presenter.MyInfoPresenter.showDateTimePickerYm.[] pick year and month ");
        parseRecorTime(date);
        mDateTimePickerHelper.showDateTimePicker(mDateTimePickerHelper.getCurrentYear(),
                mDateTimePickerHelper.getCurrentMonth(), -1, -1, -1, STARTYEAR, 0, 0, 0);
    }

    /**
     * Reads type, name, id and value from the dialog bundle. For dictionary lists, id is a
     * position and what gets stored is that item's key: position 2 in laboryDictionList stores the
     * third item's key, not 2. For gender it is the position plus one, so the first array entry
     * gives 1.
     */
    @Override
    public void onClickCallBack(Bundle data) {
        int type = data.getInt("type");
        String name = data.getString("name");
        int position = data.getInt("id");
        MyUtil.showLog("com.fenrobex.user.module.mine.presenter.MyInfoPresenter.onClickCallBack.[data = " + data);
        ChooseType id = ChooseType.valueOf(type);
        switch (id) {
            case TYPE_HEIGHT:
                currentHeight = data.getInt("value");
                showHeight();
                break;
            case TYPE_WEIGHT:
                currentWeight = data.getInt("value");
                showWeight();
                break;
            case TYPE_GENDER:
                gender = ++position;
                getView().showGender(name);
                break;
            case TYPE_DIABETIS:
                currentDiabetisType = diabetesDictionList.get(position).getKey();
                getView().showDiabeteType(name);
                break;
            case TYPE_LABOUR:
                currentLabourType = laboryDictionList.get(position).getKey();
                getView().showLabor(name);
                break;
            case TYPE_SLEEP_STATE:
                currentSleepState = sleepStateDictionList.get(position).getKey();
                getView().showSleepState(name);
                break;
            default:
                break;
        }
    }

    /**
     * 0 shows an empty field; any other value shows as its plain number.
     */
    private void showHeight() {
        getView().showHeight(currentHeight == 0 ? "" : String.format("%d", currentHeight));
    }

    private void showWeight() {
        getView().showWeight(currentWeight == 0 ? "" : String.format("%d", currentWeight));
    }

    @Override
    protected Class<?> getBoxingActivity() {
        return BoxingActivity.class;
    }

    @Override
    protected File getImageCachePath() {
        return FilePathUtil.getImageCachePath();
    }

    @Override
    protected int getMediaPlaceHolderRes() {
        return R.drawable.default_image;
    }

    /**
     * Sends the image at path as a base64 JPEG; the loading shown here is dismissed by the reply
     * branch that casts to UploadResponseBean.
     */
    @Override
    public void uploadFile(String path) {
        getView().showLoading();
        UploadRequestBean request = new UploadRequestBean();
        UploadBean model = new UploadBean();
        model.setFileType("jpg");
        model.setType(1);
        model.setFile(PublicUtil.encodeBase64File(path));
        request.setUpload(model);
        RequestAPIUtil.getRestAPI(MineAPi.class).uploadImage(request)
                .enqueue(getCallBack(request.getActId()));
    }

    @Override
    public int getCurrentImgCount() {
        return 0;
    }

    @Override
    public void deleteImages(int index) {

    }

    @Override
    protected void addImageUrl(String imgUrl) {

    }

    /**
     * Records the URL so save sends it, then redraws the head with the gender's default drawable.
     */
    @Override
    protected void showImages(String imgUrl) {
        if (getView() != null) {
            this.imgUrl = imgUrl;
            headRes = Gender.isMaleV1(gender) ? R.drawable.default_head_man : R.drawable.default_head_woman;
            getView().showHead(this.imgUrl, headRes);
        }
    }

    /**
     * The picker helper needs a context, so it is built here rather than at construction.
     */
    @Override
    public void setContext(@NonNull Context context) {
        super.setContext(context);
        initDateTimePickerHelper();
    }

    /**
     * The pattern set here follows isSelectBirthday at that moment (true at first, so yyyy-MM-dd);
     * parseRecorTime sets it again before each use.
     */
    private void initDateTimePickerHelper() {
        mDateTimePickerHelper = new DateTimePickerHelper();
        mDateTimePickerHelper.bindContext(getContext());
        mDateTimePickerHelper.setOnDateTimeSelector(this);
        mDateTimePickerHelper.setDateTimePickerSelector(this);
        mDateTimePickerHelper.setDateTimePattern(getDateTimePattern());
        mDateTimePickerHelper.setHourMinuteJudged(isHourMinuteJudged());
    }

    /**
     * Hour and minute are not compared.
     */
    private boolean isHourMinuteJudged() {
        return false;
    }

    private String getDateTimePattern() {
        return isSelectBirthday ? "yyyy-MM-dd" : DATEPATTERN;
    }

    /**
     * Re-applies the pattern for the current target before parsing, so the same helper can serve
     * both date fields.
     */
    @Override
    public void parseRecorTime(String recorTime) {
        mDateTimePickerHelper.setDateTimePattern(getDateTimePattern());
        mDateTimePickerHelper.parseRecorTime(recorTime);
    }

    @Override
    public boolean isTimeExceed(int year, int month, int day, int hour, int minute) {
        return false;
    }

    /**
     * Formats the pick with the helper's current pattern and rejects any date after today with a
     * toast. Otherwise it passes the text on and records the pick as the helper's current values,
     * so the next picker opens there.
     */
    @Override
    public void onDateTimeSelected(int year, int month, int day, int hour, int minute) {
        String timeString = mDateTimePickerHelper.formatDateTimeString(year, month, day, hour, minute);
        MyUtil.showLog(
                "com.fenrobex.user.module.mine.presenter.MyInfoPresenter.onDateTimeSelected.[year = %d, month=%d, day=%d, hour=%d, minute=%d timeString = %s , getDateTimePattern() = %s , isSelectBirthday="
                        + isSelectBirthday,
                year, month, day, hour, minute, timeString, getDateTimePattern());
        if (TimeUtil.getInstance().afterToday(timeString, getDateTimePattern())) {
            ToastUtil.showToast(getString(R.string.text_common_time_can_not_be_future));
        } else {
            onTimeSelected(timeString);
            mDateTimePickerHelper.setCurrentYear(year);
            mDateTimePickerHelper.setCurrentMonth(month);
            mDateTimePickerHelper.setCurrentDay(day);
            mDateTimePickerHelper.setCurrentHour(hour);
            mDateTimePickerHelper.setCurrentMinute(minute);
        }
    }

    @Override
    public void onTimeSelected(int year, int month, int day, int hour, int minute) {
    }

    /**
     * Delivers the formatted date to the field chosen by isSelectBirthday.
     */
    @Override
    public void onTimeSelected(String date) {
        if (isSelectBirthday) {
            getView().showDateTimePickerResult(date);
        } else {
            getView().showDiagnoseDate(date);
        }
    }

    /**
     * Sets the birthday target before parsing birth, so the yyyy-MM-dd pattern applies and the
     * picker opens on the stored date.
     */
    public void showBirthdayPickerDialog(String birth) {
        isSelectBirthday = true;
        parseRecorTime(birth);
        showDateTimePickerYmd();
    }

    /**
     * Builds the display text for a multi choice: every value except the last gets "、" appended,
     * and the last is added on completion, so [A, B] gives "A、B". An empty or null selection
     * changes nothing, leaving the previous choice and code in place.
     */
    @Override
    public void onSelected(int code, ArrayList<DictionItemBean> selectList) {
        if (CheckUtil.isNotEmpty(selectList)) {
            final StringBuilder stringBuilder = new StringBuilder();
            add(Observable.fromIterable(selectList).map(DictionItemBean::getValue).skipLast(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(value -> stringBuilder.append(value + DEFAULT_TEXT_DELIMETER), // add1"、"
                            Throwable::printStackTrace, () -> {
                                stringBuilder.append(selectList.get(selectList.size() - 1).getValue());
                                showChooseResult(code, stringBuilder.toString(), selectList);
                                stringBuilder.setLength(0); // clear
                            }));
        }
    }

    /**
     * Copies the new selection into the matching chosen list so the dialog preselects it next
     * time, shows the text, and rebuilds the key string under typeCode in multiSelectResultArray
     * for save; e.g. keys 3 and 7 give "3,7". dictionaryItemList must not be empty, which
     * onSelected ensures.
     */
    private void showChooseResult(int typeCode, String textSet, ArrayList<DictionItemBean> dictionItemList) {
        switch (typeCode) {
            case 35:
                chosedSugarControlStateList.clear();
                chosedSugarControlStateList.addAll(dictionItemList);
                getView().showSugarControlState(textSet);
                break;
            case 36:
                getView().showTreatWay(textSet);
                chosedTreatWayList.clear();
                chosedTreatWayList.addAll(dictionItemList);
                break;
            case 38:
                getView().showHealthAction(textSet);
                chosedHealthActionList.clear();
                chosedHealthActionList.addAll(dictionItemList);
                break;
            case 39:
                getView().showComplication(textSet);
                chosedComplicationList.clear();
                chosedComplicationList.addAll(dictionItemList);
                break;
            default:
                break;
        }
        StringBuilder builder = new StringBuilder();
        // With several items, the code is stored in the completion handler on the main thread,
        // after this method has returned; a single item is stored at once.
        if (dictionItemList.size() > 1) {
            add(Observable.fromIterable(dictionItemList).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread()).skipLast(1).subscribe(dictionItemBean -> {
                        builder.append(dictionItemBean.getKey()).append(DEFAULT_DATA_DELIMETER);
                    }, Throwable::printStackTrace, () -> {
                        builder.append(dictionItemList.get(dictionItemList.size() - 1).getKey());
                        multiSelectResultArray.put(typeCode, builder.toString());
                        builder.setLength(0);
                    }));
        } else {
            builder.append(dictionItemList.get(dictionItemList.size() - 1).getKey());
            multiSelectResultArray.put(typeCode, builder.toString());
            builder.setLength(0);
        }
    }

    /**
     * Resets sleep state and all four multi choices and clears the matching profile fields, so
     * save requires them again for any diabetes type other than 0. baseInfo is used directly here,
     * so it must already be set.
     */
    public void clearInfoData() {
        currentSleepState = 0;
        multiSelectResultArray.clear();
        chosedSugarControlStateList.clear();
        chosedTreatWayList.clear();
        chosedHealthActionList.clear();
        chosedComplicationList.clear();
        baseInfo.setSugarAge(null);
        baseInfo.setSugarControlSituation(null);
        baseInfo.setTreatmentMethod(null);
        baseInfo.setSleepSituation(null);
        baseInfo.setHealthAction(null);
        baseInfo.setComplication(null);
    }
}
