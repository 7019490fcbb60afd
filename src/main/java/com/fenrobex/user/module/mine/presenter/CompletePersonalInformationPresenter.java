/*
 * Presenter for a profile screen where the user fills in body measurements and diabetes details.
 * parseIntent starts the profile request and loadData fetches seven code dictionaries, from the
 * cache or the network. Keys stored in the profile are matched against those dictionaries and the
 * labels are pushed to the view. The profile and the dictionaries can arrive in either order, so
 * each show* method is called from both paths and does nothing until both are present. Picker and
 * dialog callbacks update the current* fields, chosen lists and multiSelectResultArray.
 * saveDiabetes validates those into baseInfo and sends the save request.
 */
package com.fenrobex.user.module.mine.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.SparseArrayCompat;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.commonlib.view.datetimepicker.DateTimePickerHelper;
import com.fenrobex.commonlib.view.datetimepicker.IDateTimePicker;
import com.fenrobex.commonlib.view.datetimepicker.OnDateTimeSelector;
import com.fenrobex.user.R;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.constant.EventType;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.enums.ChooseType;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.component.cache.DicCodeCacheManager;
import com.fenrobex.user.module.login.api.bean.BaseInfo;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.mine.api.MineAPi;
import com.fenrobex.user.module.mine.api.request.MyInfoRequest;
import com.fenrobex.user.module.mine.view.ICompletePersonalInformationView;
import com.fenrobex.user.module.plus.activity.FoodActivity;
import com.fenrobex.user.module.pub.api.PubApi;
import com.fenrobex.user.module.pub.api.request.DictionRequest;
import com.fenrobex.user.module.pub.api.response.DictionResponse;
import com.fenrobex.user.module.pub.bean.DictionItemBean;
import com.fenrobex.user.module.pub.fragment.MultiChoiceDialogFragment;
import com.fenrobex.user.module.pub.util.DictionUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.activity.SugarControlPlanActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as the callback for the height/weight and single-choice dialogs, the date
 * picker and the multi-choice dialog, so each of those results comes back to this object.
 */
public class CompletePersonalInformationPresenter extends
        BasePresenter<ICompletePersonalInformationView> implements
        OnClickCallBackListener, IDateTimePicker, OnDateTimeSelector, MultiChoiceDialogFragment.OnChoiceSelectedListener {

    /**
     * Joins the labels of a multi-choice selection for display, placed between items but never
     * after the last one.
     */
    private static final String DEFAULT_TEXT_DELIMETER = "、";
    /**
     * Joins and splits the dictionary keys stored in profile fields and in multiSelectResultArray,
     * e.g. "1,3".
     */
    private static final String DEFAULT_DATA_DELIMETER = ",";
    /**
     * Pattern used for the year-month diagnosis date picker when isSelectBirthday is false.
     */
    private static final String DATEPATTERN = "yyyy-MM";
    /**
     * Milliseconds between successive dictionary requests in getDicCode.
     */
    private static final int DEFAULT_DELAY = 300;
    /**
     * Static, so every instance shares it; set from the intent's "type" extra and compared with
     * bloodSugarActivityTag after a successful save to pick the next screen.
     */
    public static int currentActivityTag;
    /**
     * With both tags at their default 0, as when the intent has no "type" extra, a successful save
     * opens the sugar control plan screen.
     */
    public static int bloodSugarActivityTag;
    public static int plusActivityTag = 1;
    /**
     * Static flag that turns on the extra checks in saveDiabetes: diagnosis date, sugar control,
     * treatment, sleep, health action and complication.
     */
    public static boolean isShowDiabetesCategoty = false;
    private static final int DEFAULT_SIZE = 5;
    /**
     * In centimetres (height) and kilograms (weight); 0 means unset, so showHeight/showWeight show
     * an empty string and saveDiabetes refuses to send.
     */
    private int currentWeight = 0;
    private int currentHeight = 0;
    /**
     * Dictionary key of the chosen sleep state; saveDiabetes treats 0 as unset.
     */
    private int currentSleepState;
    /**
     * Dictionary key of the chosen activity level; saveDiabetes treats 0 as unset.
     */
    private int currentLabourType = 0;
    /**
     * Uses -1 rather than 0 as its unset marker, so saveDiabetes checks it against -1.
     */
    private int currentDiabetisType = -1;
    /**
     * Dictionary lists are replaced by the cache's lists in getDicCode and refilled in place by
     * add2DiationList when a network reply arrives.
     */
    private ArrayList<DictionItemBean> laboryDictionList = new ArrayList<DictionItemBean>();
    private ArrayList<DictionItemBean> diabetesDictionList = new ArrayList<DictionItemBean>();
    private ArrayList<DictionItemBean> sugarControllList = new ArrayList<>(DEFAULT_SIZE);
    /**
     * Each chosed* list holds the items currently selected for one multi-choice field. It is
     * passed to the dialog as the preselection and replaced by showChooseResult.
     */
    private ArrayList<DictionItemBean> chosedSugarControlStateList = new ArrayList<>(DEFAULT_SIZE);
    private ArrayList<DictionItemBean> treatWayList = new ArrayList<>(DEFAULT_SIZE);
    private ArrayList<DictionItemBean> chosedTreatWayList = new ArrayList<>(DEFAULT_SIZE);
    private ArrayList<DictionItemBean> sleepStateDictionList = new ArrayList<DictionItemBean>(DEFAULT_SIZE);
    private ArrayList<DictionItemBean> healthActionList = new ArrayList<DictionItemBean>(DEFAULT_SIZE);
    private ArrayList<DictionItemBean> chosedHealthActionList = new ArrayList<DictionItemBean>(DEFAULT_SIZE);
    private ArrayList<DictionItemBean> complicationList = new ArrayList<>(DEFAULT_SIZE);
    private ArrayList<DictionItemBean> chosedComplicationList = new ArrayList<>(DEFAULT_SIZE);
    /**
     * Keyed by dictionary code (35, 36, 38, 39); each value is the comma-joined keys of the
     * selection, and saveDiabetes reads it.
     */
    private SparseArrayCompat<String> multiSelectResultArray = new SparseArrayCompat<String>(4);
    /**
     * Profile loaded by getPersonalInfo; null until that reply arrives, and every show* method
     * skips while it is null.
     */
    private BaseInfo baseInfo;
    /**
     * Created in setContext; every picker method dereferences it, so setContext must run before
     * any of them.
     */
    private DateTimePickerHelper mDateTimePickerHelper;
    /**
     * Chooses the date pattern: true gives year-month-day, false gives year-month; the two picker
     * entry points switch it.
     */
    private boolean isSelectBirthday = true;

    /**
     * Stores the caller's type tag, then starts the profile request; the reply is dispatched in
     * onSuccessCallBack by its actId.
     */
    @Override
    public void parseIntent(Bundle bundle) {
        currentActivityTag = bundle.getInt("type", 0);
        getPersonalInfo();
    }

    private void getPersonalInfo() {
        BaseRequest request = new BaseRequest(150603);
        RequestAPIUtil.getRestAPIV5(MineAPi.class)
                .getMyInfo(request)
                .enqueue(getCallBack(request.getActId()));
    }

    @Override
    public void loadData() {
        getDicCode();
    }

    /**
     * For each of seven codes, uses the cached dictionary if it is non-empty and renders it at
     * once; otherwise the code is recorded in codes and index counts it. If only 35 and 39 are
     * missing, codes ends as [35, 39, null, ...] and index is 2.
     */
    private void getDicCode() {
        // Seven slots, one per dictionary checked below, so index can never pass the array's end.
        Integer[] codes = new Integer[7];
        int index = 0;
        //糖尿病类型
        diabetesDictionList = DicCodeCacheManager.getInstance().
                getDictionListByCode(12);
        if (CheckUtil.isEmpty(diabetesDictionList)) {
            codes[index] = 12;
            index++;
        }else{
            showDiabeties();
        }
        //活动量
        laboryDictionList = DicCodeCacheManager.getInstance().
                getDictionListByCode(9);

        if (CheckUtil.isEmpty(laboryDictionList)) {
            codes[index] = 9;
            index++;
        }else{
            showLabour();
        }
        //血糖情况
        sugarControllList = DicCodeCacheManager.getInstance().
                getDictionListByCode(35);
        if (CheckUtil.isEmpty(sugarControllList)) {
            codes[index] = 35;
            index++;
        }else{
            showSugarControllState();
        }
        //健康行为
        healthActionList = DicCodeCacheManager.getInstance().
                getDictionListByCode(38);
        if (CheckUtil.isEmpty(healthActionList)) {
            codes[index] = 38;
            index++;
        }else{
            showHealthyAction();
        }
        //治疗方式
        treatWayList = DicCodeCacheManager.getInstance().
                getDictionListByCode(36);
        if (CheckUtil.isEmpty(treatWayList)) {
            codes[index] = 36;
            index++;
        }else{
            showTreatWay();
        }
        //睡眠状况
        sleepStateDictionList  = DicCodeCacheManager.getInstance().
                getDictionListByCode(37);
        if (CheckUtil.isEmpty(sleepStateDictionList)) {
            codes[index] = 37;
            index++;
        }else{
            showSleepState();
        }
        //合并症
        complicationList = DicCodeCacheManager.getInstance().
                getDictionListByCode(39);
        if (CheckUtil.isEmpty(complicationList)) {
            codes[index] = 39;
            index++;
        }else{
            showComplication();
        }
        //index:0-7
        if (index > 0) {
            PubApi api = RequestAPIUtil.getRestAPI(PubApi.class);
            DictionRequest baseRequest = new DictionRequest();
            // Arrays.copyOf trims the unused null slots, so only the missing codes are emitted.
            Observable<Integer> codeObservable = Observable.fromArray(Arrays.copyOf(codes, index));
            // the missing dictionaries are requested one after another, spaced by DEFAULT_DELAY
            add(Observable.zip(codeObservable, Observable.interval(DEFAULT_DELAY, TimeUnit.MILLISECONDS),
                    (code, value)-> code)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( code -> {
                                // One request object is reused and its code reset for each
                                // emission. The code is appended to the actId so onSuccessCallBack
                                // can tell replies apart by suffix; code 35 gives "1000010235".
                                baseRequest.setCode(code);
                                api.getDictionList(baseRequest)
                                        .enqueue(getCallBack("10000102" + code));
                                Thread.sleep(DEFAULT_DELAY);
                            }
                    ));
        }
    }

    /**
     * Like the other show* methods it renders only once both the profile and its dictionary exist,
     * so whichever of getDicCode, showUserInfo or onSuccessCallBack runs last does the drawing.
     */
    private void showComplication() {
        if (baseInfo != null && CheckUtil.isNotEmpty(complicationList)) {
            parseMultiSelectedItemFromDiction(complicationList, chosedComplicationList, 39,
                    baseInfo.getComplication());
        }
    }

    //睡眠状态
    private void showSleepState() {
        if (baseInfo != null && CheckUtil.isNotEmpty(sleepStateDictionList)) {
            // The stored sleep value is parsed to an int key and kept, so saveDiabetes can send it
            // back unchanged if the user doesn't pick again.
            currentSleepState = StringUtil.StrTrimInt(baseInfo.getSleepSituation());
            parseSelectedItemFromDiction(sleepStateDictionList, 37, currentSleepState);
        }
    }

    //治疗方式
    private void showTreatWay() {
        if (baseInfo != null && CheckUtil.isNotEmpty(treatWayList)) {
            parseMultiSelectedItemFromDiction(treatWayList, chosedTreatWayList, 36,
                    baseInfo.getTreatmentMethod());
        }
    }

    //健康行为
    private void showHealthyAction() {
        if (baseInfo != null && CheckUtil.isNotEmpty(healthActionList)) {
            parseMultiSelectedItemFromDiction(healthActionList, chosedHealthActionList, 38,
                    baseInfo.getHealthAction());
        }
    }

    //血糖情况
    private void showSugarControllState() {
        if (baseInfo != null && CheckUtil.isNotEmpty(sugarControllList)) {
            parseMultiSelectedItemFromDiction(sugarControllList, chosedSugarControlStateList, 35,
                    baseInfo.getSugarControlSituation());
        }
    }

    private void showLabour() {
        if (baseInfo != null && CheckUtil.isNotEmpty(laboryDictionList)) {
            currentLabourType = StringUtil.StrTrimInt(baseInfo.getLabourIntensity());
            parseSelectedItemFromDiction(laboryDictionList, 9, currentLabourType);
        } else
        {
            // Logs the state when the profile or the activity dictionary is still missing; nothing
            // is shown in that case.
            MyUtil.showLog("com.fenrobex.user.module.mine.CompletePersonalInformationPresenter.Comple.showLabour.[] labor is emoty laboryDictionList = "+laboryDictionList);
        }
    }

    private void showDiabeties() {
        if (baseInfo != null
                && CheckUtil.isNotEmpty(diabetesDictionList)) {
            // Leaves currentDiabetisType at -1 when the profile has no type, so saveDiabetes still
            // asks for one.
            if (CheckUtil.isNotEmpty(baseInfo.getDiabetesType())) {
                currentDiabetisType = StringUtil.StrTrimInt(baseInfo.getDiabetesType());
            }
            parseSelectedItemFromDiction(diabetesDictionList, 12, currentDiabetisType);
        }

    }

    /**
     * Scans the dictionary on a computation thread, keeps the first item whose key equals field
     * and shows its label on the main thread. If no key matches, firstElement completes empty and
     * the view is not touched. With keys [1, 2, 3] and field 2, the label of key 2 is shown.
     */
    private void parseSelectedItemFromDiction(@NonNull List<DictionItemBean> sourceList,
                                              final int type, final int field) {
        MyUtil.showLog("com.fenrobex.user.module.mine.presenter.CompletePersonalInformationPresenter.parseSelectedItemFromDiction.[sourceList, type = %d , field = %d ", type, field);
        add(Observable.fromIterable(sourceList)
                .subscribeOn(Schedulers.computation())
                .filter(item -> {
                            MyUtil.showLog("com.fenrobex.user.module.mine.presenter.CompletePersonalInformationPresenter.parseSelectedItemFromDiction.[sourceList, type = %d , field = %d ", type, field);
                            int key = item.getKey();
                            return key == field;
                        }
                )
                .firstElement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(diction->{
                    //不用判空
                    showText(diction.getValue(), type);
                    MyUtil.showLog("com.fenrobex.user.module.mine.presenter.CompletePersonalInformationPresenter.parseSelectedItemFromDiction.[sourceList, type, field] diction = " + String.valueOf(diction));

                }));
    }

    /**
     * Turns a comma-joined key string into the matching dictionary items, adds them to
     * selectedList, then on completion shows their labels and stores their keys in
     * multiSelectResultArray. Given field "3,1" and dictionary keys 1 to 4, the items follow
     * dictionary order: the labels show as "A、C" and "1,3" is stored.
     */
    private void parseMultiSelectedItemFromDiction(@NonNull List<DictionItemBean> sourceList,
                                                   @NonNull final List<DictionItemBean> selectedList, final int type, final String field) {
        MyUtil.showLog("com.fenrobex.user.module.mine.presenter.CompletePersonalInformationPresenter.parseMultiSelectedItemFromDiction.[sourceList, selectedList, type = %d, field = %s ", type, field);
        // An empty stored value skips everything, leaving the view blank and no entry in
        // multiSelectResultArray.
        if (CheckUtil.isNotEmpty(sourceList) && CheckUtil.isNotEmpty(field)) {

            String[] data = field.split(DEFAULT_DATA_DELIMETER);
            List<Integer> list = new ArrayList<>(data.length);
            // fromArray without a scheduler emits inside subscribe on the calling thread, so list
            // is complete when add returns.
            if (data.length > 1) {
                // The keys are collected before the dictionary is filtered by them below.
                add(Observable.fromArray(data)
                        .map(StringUtil::StrTrimInt)
                        .subscribe(list::add));
            } else {
                list.add(StringUtil.StrTrimInt(data[0]));
            }
            MyUtil.showLog("com.fenrobex.user.module.mine.presenter.CompletePersonalInformationPresenter.parseMultiSelectedItemFromDiction.[sourceList, selectedList, type = "+type+", field = "+field+" list = "+list+" ; sourceList = "+sourceList);
            if (CheckUtil.isNotEmpty(sourceList)) {
                add(Observable.fromIterable(sourceList)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(s -> list.contains(s.getKey()))
                        .subscribe(s -> {
                                    selectedList.add(s);
                                    MyUtil.showLog("com.fenrobex.user.module.mine.presenter.CompletePersonalInformationPresenter.parseMultiSelectedItemFromDiction.[sourceList, selectedList, type, field] dictionItemBean = " + String.valueOf(s));
                                },
                                Throwable::printStackTrace,
                                () -> {
                                    MyUtil.showLog("com.fenrobex.user.module.mine.presenter.CompletePersonalInformationPresenter.parseMultiSelectedItemFromDiction.[sourceList, selectedList, type = " + type + ", field = " + field + " ; selectedList.size = "
                                            + selectedList.size());
                                    if (CheckUtil.isNotEmpty(selectedList)) {
                                        StringBuilder showTextLine = new StringBuilder();
                                        StringBuilder resultField = new StringBuilder();
                                        // With several items, all but the last are appended with a
                                        // delimiter in onNext, and the last is appended in
                                        // onComplete, so there is no trailing delimiter.
                                        if (selectedList.size() > 1) {
                                            add(Observable.
                                                    fromIterable(selectedList)
                                                    .subscribeOn(Schedulers.computation())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .skipLast(1)
                                                    .subscribe(item -> {
                                                        showTextLine
                                                                .append(item.getValue())
                                                                .append(DEFAULT_TEXT_DELIMETER);
                                                        resultField.append(item.getKey()).append(DEFAULT_DATA_DELIMETER);
                                                    }, Throwable::printStackTrace, () -> {
                                                        showTextLine.append(selectedList.get(selectedList.size() - 1).getValue());
                                                        showText(showTextLine.toString(), type);
                                                        showTextLine.setLength(0);
                                                        resultField.append(selectedList.get(selectedList.size() - 1).getKey());
                                                        multiSelectResultArray.put(type, resultField.toString());
                                                        resultField.setLength(0);
                                                    }));
                                        } else {
                                            // A single item needs no delimiter and is written
                                            // straight away.
                                            showTextLine.append(selectedList.get(selectedList.size() - 1).getValue());
                                            showText(showTextLine.toString(), type);
                                            showTextLine.setLength(0);
                                            resultField.append(selectedList.get(selectedList.size() - 1).getKey());
                                            multiSelectResultArray.put(type, resultField.toString());
                                            resultField.setLength(0);
                                        }
                                    } else {
                                        MyUtil.showLog("com.fenrobex.user.module.mine.presenter.CompletePersonalInformationPresenter.parseMultiSelectedItemFromDiction.[sourceList, selectedList, type = " + type + ", field = " + field + " ; selectList is empty ");
                                    }
                                }
                        ));
            }
        }
    }

    /**
     * Maps a dictionary code to the matching view setter; unknown codes and a detached view are
     * ignored.
     */
    private void showText(String text, int type) {
        MyUtil.showLog("com.fenrobex.user.module.mine.presenter.CompletePersonalInformationPresenter.showText.[text =%s , type = %d",text,type);
        ICompletePersonalInformationView view = getView();
        if (view != null) {
            switch (type) {
                case 9:
                    view.showLabor(text);
                    break;
                case 12:
                    view.showDiabeteType(text);
                    break;
                case 37:
                    view.showSleepState(text);
                    break;
                case 38:
                    view.showHealthAction(text);
                    break;
                case 35:
                    view.showSugarControlState(text);
                    break;
                case 36:
                    view.showTreatWay(text);
                    break;
                case 39:
                    view.showComplication(text);
                    break;
            }

        }
    }

    /**
     * Routes every successful reply by actId. Dictionary replies contain the shared prefix and are
     * told apart by their code suffix. Code 39 is tested before 9 because an actId ending in "39"
     * also ends in "9"; putting the 9 branch last keeps complication replies out of the
     * activity-level list.
     */
    @Override
    public <T> void onSuccessCallBack(T response, String actId) {
        int requestId = 10000102;
        if (actId.contains(String.valueOf(requestId))) {
            // Every dictionary reply is cast to DictionResponse.
            DictionResponse resule = (DictionResponse) response;
            List<DictionItemBean> recordList = resule.getRecordList();
            if (actId.endsWith(String.valueOf(35))) {
                // Each branch refreshes the list in place, writes it to the cache so later loads
                // skip the request, and re-renders the field.
                add2DiationList(sugarControllList, recordList);
                DicCodeCacheManager.getInstance().saveDictionList(35,
                        sugarControllList);
                showSugarControllState();
            } else if (actId.endsWith(String.valueOf(36))) {
                add2DiationList(treatWayList, recordList);
                DicCodeCacheManager.getInstance().saveDictionList(36,
                        treatWayList);
                showTreatWay();

            } else if (actId.endsWith(String.valueOf(37))) {
                add2DiationList(sleepStateDictionList, recordList);
                DicCodeCacheManager.getInstance().saveDictionList(37,
                        sleepStateDictionList);

                showSleepState();

            } else if (actId.endsWith(String.valueOf(38))) {
                add2DiationList(healthActionList, recordList);
                DicCodeCacheManager.getInstance().saveDictionList(38,
                        healthActionList);

                showHealthyAction();

            } else if (actId.endsWith(String.valueOf(39))) {

                add2DiationList(complicationList, recordList);
                DicCodeCacheManager.getInstance().saveDictionList(39,
                        complicationList);
                showComplication();

            } else if (actId.endsWith(String.valueOf(12))) {

                add2DiationList(diabetesDictionList, recordList);
                DicCodeCacheManager.getInstance().saveDictionList(12,
                        diabetesDictionList);

                showDiabeties();

            } else if (actId.endsWith(String.valueOf(9))) {

                add2DiationList(laboryDictionList, recordList);
                DicCodeCacheManager.getInstance().saveDictionList(9,
                        laboryDictionList);

                showLabour();

            }
        } else if (actId.endsWith(String.valueOf(150604))) {
            ToastUtil.showToast(getString(R.string.basic_update_success));
            Activity2ActivityBean dataBean = new Activity2ActivityBean(EventType.TYPE_COMPLETE_INFO);
            EventBus.getDefault().postSticky(dataBean);
            DataModule.getInstance().saveBaseInfo(baseInfo);
            LoginDataUtil.getInstance().saveCompleteDiabeteInfoTag();
            // The type tag read in parseIntent decides between the sugar control plan screen and
            // the food screen.
            if (currentActivityTag == bloodSugarActivityTag) {
                SugarControlPlanActivity.start(getContext());

            } else {
                FoodActivity.start(getContext(), false);
            }

            getView().finish();

        } else if (actId.endsWith(String.valueOf(150603))) {
            // Profile reply: its data is taken as the BaseInfo that the show* methods and
            // saveDiabetes then use.
            BaseResponseV5 result = (BaseResponseV5) response;
            baseInfo = (BaseInfo) result.getData();
            showUserInfo();
        }

    }

    /**
     * Fills height, weight and diagnosis date directly, then renders each dictionary-backed field.
     * Each of those calls has its own try block, so one failing field doesn't stop the rest from
     * showing.
     */
    private void showUserInfo() {
        MyUtil.showLog("com.fenrobex.user.module.mine.presenter.CompletePersonalInformationPresenter.showUserInfo.[]");
        ICompletePersonalInformationView view = getView();
        if (view != null) {
            currentHeight = StringUtil.StrTrimInt(baseInfo.getHeight());
            showHeight();
            currentWeight = StringUtil.StrTrimInt(baseInfo.getWeight());
            showWeight();
            view.showDiagnoseDate(baseInfo.getSugarAge());

            try {
                showLabour();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                showDiabeties();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                showSugarControllState();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                showTreatWay();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                showSleepState();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                showHealthyAction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                showComplication();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailureCallBack(int code, String errors, String actId) {
        handleFailureMsg(errors);
    }

    /**
     * An empty or null reply leaves the existing contents untouched; otherwise the contents are
     * replaced while the same list object is kept.
     */
    private void add2DiationList(ArrayList<DictionItemBean> sourceList, List<DictionItemBean> addList) {
        if (CheckUtil.isNotEmpty(addList)) {
            if (CheckUtil.isNotEmpty(sourceList)) {
                sourceList.clear();
            }
            sourceList.addAll(addList);
        }
    }

    /**
     * @param type
     */
    public void showDialog( int type) {
        ChooseType chooseType = ChooseType.valueOf(type);
        switch (chooseType) {
            case TYPE_HEIGHT:
                showHWDialog(currentHeight, "%d cm", chooseType);
                break;
            case TYPE_WEIGHT:
                showHWDialog(currentWeight, "%d kg", chooseType);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a number dialog starting at value with a minimum of 0. The unit pattern formats the
     * shown number, and the result returns through onClickCallBack.
     */
    public void showHWDialog(int value, String unit, ChooseType chooseType) {
        int minValue = 0;
        Activity activity = (Activity) getContext();
        DialogUtil.showYearHWDialog(activity, minValue, getString(R.string.basic_cancel),
                getString(R.string.basic_confirm), this, value, unit, chooseType);
    }

    @Override
    public void onClickCallBack(Bundle data) {
        int type = data.getInt("type");
        String name;
        int id;

        MyUtil.showLog("com.fenrobex.user.module.mine.presenter.CompletePersonalInformationPresenter.onClickCallBack.[data = "+data);
        ChooseType chooseType = ChooseType.valueOf(type);
        switch (chooseType) {
            case TYPE_HEIGHT:
                currentHeight = data.getInt("value");
                showHeight();
                break;
            case TYPE_WEIGHT:
                currentWeight = data.getInt("value");
                showWeight();
                break;
            case TYPE_DIABETIS:
                id = data.getInt("id");
                currentDiabetisType = diabetesDictionList.get(id).getKey();
                name = data.getString("name");
                getView().showDiabeteType(name);
                break;
            case TYPE_LABOUR:
                id = data.getInt("id");
                currentLabourType = laboryDictionList.get(id).getKey();
                name = data.getString("name");
                getView().showLabor(name);
                break;
            case TYPE_SLEEP_STATE:
                id = data.getInt("id");
                currentSleepState = sleepStateDictionList.get(id).getKey();
                name = data.getString("name");
                getView().showSleepState(name);
                break;
            default:
                break;
        }
    }

    private void showHeight() {
        ICompletePersonalInformationView view = getView();
        // 0 is shown as an empty field; 170 becomes "170cm".
        String height = currentHeight == 0 ? "" : String.format("%dcm", currentHeight);
        view.showHeight(height);
    }

    private void showWeight() {
        ICompletePersonalInformationView view = getView();
        // 0 is shown as an empty field; 65 becomes "65kg".
        String weight = currentWeight == 0 ? "" : String.format("%dkg", currentWeight);
        view.showWeight(weight);
    }

    public void showLaborDialog() {
        // The dialog lists the dictionary labels, and the enum ordinal is sent as the type so
        // onClickCallBack can map the chosen row back to this list.
        String[] dataList = DictionUtil.diction2Array(laboryDictionList);
        showArrayDialog(dataList, ChooseType.TYPE_LABOUR.ordinal());
    }

    private void showArrayDialog(String[] dataList, int type) {
        Activity activity = (Activity) getContext();
        DialogUtil.showArrayDialog(activity, 0, getString(R.string.basic_cancel),
                getString(R.string.basic_confirm), this, dataList, type);
    }

    public void showDiabetesDialog() {
        String[] dataList = DictionUtil.diction2Array(diabetesDictionList);
        showArrayDialog(dataList, ChooseType.TYPE_DIABETIS.ordinal());
    }

    /**
     * 没有时刻的选择
     */
    public void showDateTimePickerYm( String currentValue) {
        // Switches to year-month mode before parsing, so currentValue is read with the year-month
        // pattern. The picker opens at that value, with -1 for day, hour and minute and 1950 as
        // the start year.
        isSelectBirthday = false;
        parseRecorTime(currentValue);
        mDateTimePickerHelper.showDateTimePicker(mDateTimePickerHelper.getCurrentYear(),
                mDateTimePickerHelper.getCurrentMonth(), -1, -1, -1, STARTYEAR, 0, 0, 0);
    }

    @Override
    public void parseRecorTime(@NonNull String currentValue) {
        // The pattern is set first because the helper parses currentValue with whatever pattern it
        // holds.
        mDateTimePickerHelper.setDateTimePattern(getDateTimePattern());
        mDateTimePickerHelper.parseRecorTime(currentValue);
    }

    private String getDateTimePattern() {
        return isSelectBirthday ? "yyyy-MM-dd" : DATEPATTERN;
    }

    @Override
    public void showDateTimePickerYmd() {
        // Switches to year-month-day mode and opens the picker at the helper's current date, with
        // 1950 as the start year.
        isSelectBirthday = true;
        mDateTimePickerHelper.showDateTimePicker(mDateTimePickerHelper.getCurrentYear(),
                mDateTimePickerHelper.getCurrentMonth(), mDateTimePickerHelper.getCurrentDay(),
                -1, -1, STARTYEAR, 0, 0, 0);
    }

    /**
     * Earliest year any picker opened by this presenter can start from.
     */
    private static final int STARTYEAR = 1950;
    @Override
    public void showDateTimePickerYmd
            (int currentYear, int currentMonth) {
        // Uses the given year and month as the picker's start instead of 1950.
        mDateTimePickerHelper.showDateTimePicker(mDateTimePickerHelper.getCurrentYear(),
                mDateTimePickerHelper.getCurrentMonth(), mDateTimePickerHelper.getCurrentDay(),
                -1, -1, currentYear, currentMonth, 0, 0);
    }

    @Override
    public void showDateTimePicker(int currentYear, int currentMonth, int currentDay, int currentHour, int currentMinute,
                                   int startYear, int StartMonth, int startDay, int startHour) {
        mDateTimePickerHelper.showDateTimePicker(currentYear, currentMonth, currentDay, currentHour, currentMinute,
                startYear, StartMonth, startDay, startHour);
    }

    @Override
    public void setContext(@NonNull Context context) {
        // The helper needs a context, so it is built here right after the base class stores one.
        super.setContext(context);
        initDateTimePickerHelper();
    }

    /**
     * Registers this presenter as both the selection and the picker callback. The pattern set here
     * is year-month-day, since isSelectBirthday starts true.
     */
    private void initDateTimePickerHelper() {
        mDateTimePickerHelper = new DateTimePickerHelper();
        mDateTimePickerHelper.bindContext(getContext());
        mDateTimePickerHelper.setOnDateTimeSelector(this);
        mDateTimePickerHelper.setDateTimePickerSelector(this);
        mDateTimePickerHelper.setDateTimePattern(getDateTimePattern());
        mDateTimePickerHelper.setHourMinuteJudged(isHourMinuteJudged());
    }

    private boolean isHourMinuteJudged() {
        return false;
    }

    @Override
    public boolean isTimeExceed(int currentHour, int currentMinute, int currentYear, int currentMonth, int currentDay) {
        return false;
    }

    @Override
    public void onDateTimeSelected(int selectYear, int selectMonth, int selectDay, int selectHour, int selectMinute) {
        // The selection is formatted with the helper's pattern, then checked against today using
        // the pattern of the current mode. A future date shows a toast and returns before anything
        // is stored.
        String currentTime = mDateTimePickerHelper.formatDateTimeString(selectYear, selectMonth, selectDay, selectHour, selectMinute);
        MyUtil.showLog("com.fenrobex.user.module.mine.presenter.CompletePersonalInformationPresenter.onDateTimeSelected.[year = %d, month=%d, day=%d, hour=%d, minute=%d timeString = %s , getDateTimePattern() = %s , isSelectBirthday="+isSelectBirthday
        ,selectYear,selectMonth,selectDay,selectHour,selectMinute, currentTime, getDateTimePattern());

        if (TimeUtil.getInstance().afterToday(currentTime, getDateTimePattern())) {
            ToastUtil.showToast(getString(R.string.text_common_time_can_not_be_future));
            return;
        }
        onTimeSelected(currentTime);
        // The accepted selection becomes the helper's current date, so the next picker opens on
        // it.
        mDateTimePickerHelper.setCurrentYear(selectYear);
        mDateTimePickerHelper.setCurrentMonth(selectMonth);
        mDateTimePickerHelper.setCurrentDay(selectDay);
        mDateTimePickerHelper.setCurrentHour(selectHour);
        mDateTimePickerHelper.setCurrentMinute(selectMinute);
    }

    @Override
    public void onTimeSelected(String currentTime) {
        getView().showDiagnoseDate(currentTime);
    }

    @Override
    public void showDateTimePickerYm() {

    }

    @Override
    public void showDateTimePickerYm(int currentYear, int currentMonth) {

    }

    @Override
    public void showDateTimePickerYmdhm() {

    }

    @Override
    public void showDatetimePicker(int selectYear, int selectMonth, int selectDay, int selectHour) {

    }

    @Override
    public void onTimeSelected(int selectHour, int selectMinute, int selectYear, int selectMonth, int selectDay) {

    }

    @Override
    public void onSelected(final int illnessType, final ArrayList<DictionItemBean> list) {
        if (CheckUtil.isNotEmpty(list)) {
            final StringBuilder builder = new StringBuilder();
            add(Observable.fromIterable(list)
                    .map(dictionItemBean -> dictionItemBean.getValue())
                    .skipLast(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            name -> {
                                builder.append(name + DEFAULT_TEXT_DELIMETER);
                            }, Throwable::printStackTrace, () -> {
                                builder.append(list.get(list.size() - 1).getValue());
                                showChooseResult(illnessType, builder.toString(), list);
                                builder.setLength(0);
                            }));


        }
    }

    /**
     * 血糖情况
     */
    public void showSugarControlDialog() {
        showIllnessMutiDialog(sugarControllList, chosedSugarControlStateList, 35);
    }

    /**
     * Passes the whole dictionary and the current selection so the dialog opens preselected. This
     * presenter is set as the listener, so the result comes back through onSelected.
     */
    private void showIllnessMutiDialog(ArrayList<DictionItemBean> sugarControllList,
                                       ArrayList<DictionItemBean> chosedList, final int illnessType) {
        MultiChoiceDialogFragment f = MultiChoiceDialogFragment.newInstance(sugarControllList, chosedList, illnessType);
        f.setOnChoiceSelectedListener(this);
        f.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "MultiChoiceDialogFragment");

    }

    /**
     * 治疗方式
     */
    public void showTreatWayDialog() {
        showIllnessMutiDialog(treatWayList, chosedTreatWayList, 36);
    }

    /**
     * 睡眠情况
     */
    public void showSleepStateDialog() {
        showArrayDialog(DictionUtil.diction2Array(sleepStateDictionList), ChooseType.TYPE_SLEEP_STATE.ordinal());
    }

    /**
     * 健康行为
     */
    public void showHealthActionDialog() {
        showIllnessMutiDialog(healthActionList, chosedHealthActionList, 38);
    }

    public void showComplicationDialog() {
        showIllnessMutiDialog(complicationList, chosedComplicationList, 39);
    }

    /**
     * Replaces the chosen list for the field so reopening its dialog shows the new selection. It
     * then stores the selected keys in multiSelectResultArray; keys 4 and 7 become "4,7".
     * onSelected only calls this with a non-empty list, so reading the last element is in range.
     */
    private void showChooseResult(int illnessType, String text, ArrayList<DictionItemBean> list) {
        switch (illnessType) {
            case 35:
                chosedSugarControlStateList.clear();
                chosedSugarControlStateList.addAll(list);
                getView().showSugarControlState(text);
                break;
            case 38:
                getView().showHealthAction(text);
                chosedHealthActionList.clear();
                chosedHealthActionList.addAll(list);
                break;
            case 36:
                getView().showTreatWay(text);
                chosedTreatWayList.clear();
                chosedTreatWayList.addAll(list);
                break;
            case 39:
                getView().showComplication(text);
                chosedComplicationList.clear();
                chosedComplicationList.addAll(list);
                break;
            default:
                break;
        }
        final StringBuilder builder = new StringBuilder();
        if (list.size() > 1) {
            add(Observable.fromIterable(list)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .skipLast(1)
                    .subscribe(dictionItemBean -> {
                        builder.append(dictionItemBean.getKey())
                                .append(DEFAULT_DATA_DELIMETER);
                    }, Throwable::printStackTrace, () -> {
                        builder.append(list.get(list.size() - 1).getKey());
                        multiSelectResultArray.put(illnessType, builder.toString());
                        builder.setLength(0);
                    }));
        } else {
            builder.append(list.get(list.size() - 1).getKey());
            multiSelectResultArray.put(illnessType, builder.toString());
            builder.setLength(0);
        }

    }

    public void saveDiabetes( String diagnoseTime) {
        // Profile source in order of preference: the loaded profile, the stored login profile,
        // then a new empty one.
        if (baseInfo == null) {
            baseInfo = DataModule.getInstance().getLoginBaseInfo();
            if (baseInfo == null) {
                baseInfo = new BaseInfo();
            }
        }
        // Checks run in a fixed order, and the first missing value shows a prompt and returns
        // without a request. Values checked earlier have already been written to baseInfo: with
        // height 170 and weight 0, the height is set but nothing is sent.
        if (currentHeight == 0) {
            ToastUtil.showToast(getString(R.string.mine_basicinfo_height_notnull));
            return;
        }
        baseInfo.setHeight(currentHeight + "");
        if (currentWeight == 0) {
            ToastUtil.showToast(getString(R.string.mine_basicinfo_weight_notnull));
            return;
        }
        baseInfo.setWeight(currentWeight + "");
        if (currentDiabetisType == -1) {
            ToastUtil.showToast("\u8bf7\u9009\u62e9\u7cd6\u5c3f\u75c5\u7c7b\u578b");
            return;
        }
        baseInfo.setDiabetesType(currentDiabetisType + "");
        if (currentLabourType == 0) {
            ToastUtil.showToast("\u8bf7\u9009\u62e9\u4f53\u529b\u6d3b\u52a8\u91cf");
            return;
        }
        baseInfo.setLabourIntensity(currentLabourType + "");
        // The diagnosis date and the five detail fields are required only when this flag is on;
        // otherwise they are neither checked nor overwritten.
        if (isShowDiabetesCategoty) {
            if (CheckUtil.isEmpty(diagnoseTime)) {
                ToastUtil.showToast("\u8bf7\u9009\u62e9\u786e\u8bca\u65e5\u671f");
                return;
            }
            baseInfo.setSugarAge(diagnoseTime);

            // A multi-choice field counts as chosen only if multiSelectResultArray holds a
            // non-empty key string for its code.
            if (CheckUtil.isEmpty(multiSelectResultArray.get(35))) {
                ToastUtil.showToast("\u8bf7\u9009\u62e9\u8840\u7cd6\u63a7\u5236\u60c5\u51b5");
                return;
            }
            baseInfo.setSugarControlSituation(multiSelectResultArray.get(35));


            if (CheckUtil.isEmpty(multiSelectResultArray.get(36))) {
                ToastUtil.showToast("\u8bf7\u9009\u62e9\u6cbb\u7597\u65b9\u5f0f");
                return;
            }
            baseInfo.setTreatmentMethod(multiSelectResultArray.get(36));


            if (currentSleepState == 0) {
                ToastUtil.showToast("\u8bf7\u9009\u62e9\u7761\u7720\u72b6\u51b5");
                return;
            }
            baseInfo.setSleepSituation(currentSleepState + "");
            if (CheckUtil.isEmpty(multiSelectResultArray.get(38))) {
                ToastUtil.showToast("\u8bf7\u9009\u62e9\u5065\u5eb7\u884c\u4e3a");
                return;
            }
            baseInfo.setHealthAction(multiSelectResultArray.get(38));
            if (CheckUtil.isEmpty(multiSelectResultArray.get(39))) {
                ToastUtil.showToast("\u8bf7\u9009\u62e9\u5408\u5e76\u75c7");
                return;
            }
            baseInfo.setComplication(multiSelectResultArray.get(39));
        }

        // The whole profile is sent; on success the save branch of onSuccessCallBack persists it
        // and moves on.
        MyInfoRequest request = new MyInfoRequest();
        request.setPatientBaseinfo(baseInfo);

        RequestAPIUtil.getRestAPIV5(MineAPi.class)
                .saveMyInfo(request)
                .enqueue(getCallBack(request.getActId()));

    }
}
