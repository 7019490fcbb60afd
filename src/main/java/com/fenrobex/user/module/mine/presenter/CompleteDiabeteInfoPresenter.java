/*
 * Drives a form that collects a diabetes patient's profile: the month diabetes started, sugar
 * control state, treatment, sleep state, health actions and complications. parseIntent stores the
 * patient id and calls loadData, which fetches five dictionary lists (codes 35 to 39) one after
 * another and caches the login BaseInfo. The show*Dialog methods open pickers over those lists.
 * onSelected, showChooseResult and onClickCallBack write the picks into the chosed* lists,
 * sleepState and multiSelectResultArray, and send display text to the view. save checks that every
 * field is filled, copies the picks into BaseInfo and submits it, and a matching success callback
 * stores the info and opens the main tab page.
 */
package com.fenrobex.user.module.mine.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;

import com.fenrobex.appcontainer.presenter.BaseDateTimePickerPresenter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.commonlib.util.ToastUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.constant.EventType;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.SelfDestructObserver;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.login.api.bean.BaseInfo;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.mine.api.MineAPi;
import com.fenrobex.user.module.mine.api.request.MyInfoRequest;
import com.fenrobex.user.module.mine.fragment.CompleteMemberInfoDialogFragment;
import com.fenrobex.user.module.mine.view.ICompleteDiabeteInfoView;
import com.fenrobex.user.module.pub.api.PubApi;
import com.fenrobex.user.module.pub.api.request.DictionRequest;
import com.fenrobex.user.module.pub.api.response.DictionResponse;
import com.fenrobex.user.module.pub.bean.DictionItemBean;
import com.fenrobex.user.module.pub.fragment.MultiChoiceDialogFragment;
import com.fenrobex.user.module.pub.util.DictionUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class CompleteDiabeteInfoPresenter extends BaseDateTimePickerPresenter<ICompleteDiabeteInfoView>
        implements OnClickCallBackListener, MultiChoiceDialogFragment.OnChoiceSelectedListener {
    /**
     * With only year and month in the pattern, the picker result and the future-date test both
     * work at month precision.
     */
    public final static String DATEPATTERN = "yyyy-MM";
    /**
     * Joins dictionary keys in the value sent to the server, while DEFAULT_TEXT_DELIMETER joins
     * display values shown to the user.
     */
    private static final String DEFAULT_DATA_DELIMETER = ",";
    /**
     * Gap in milliseconds between the staggered dictionary requests in getDicCode.
     */
    private static final int DEFAULT_DELAY = 600;
    private static final int DEFAULT_SIZE = 5;
    private static final String DEFAULT_TEXT_DELIMETER = "、";
    public static final int STARTYEAR = 1900;
    /**
     * Options from dictionary code 35. Each code-35 response is appended here without clearing the
     * list first.
     */
    private ArrayList<DictionItemBean> sugarControllList = new ArrayList<>(DEFAULT_SIZE);
    /**
     * The user's current confirmed picks for code 35. showChooseResult replaces the contents on
     * each confirm, and checkInfo requires the list to be non-empty.
     */
    private ArrayList<DictionItemBean> chosedSugarControlStateList = new ArrayList<>(DEFAULT_SIZE);
    private ArrayList<DictionItemBean> treatWayList = new ArrayList<>(DEFAULT_SIZE);
    private ArrayList<DictionItemBean> chosedTreatWayList = new ArrayList<>(DEFAULT_SIZE);
    /**
     * -1 means no sleep state has been picked, and checkInfo rejects that value. Otherwise it
     * holds the key of the chosen sleep dictionary entry.
     */
    private int sleepState = -1;
    private ArrayList<DictionItemBean> sleepStateDictionList = new ArrayList<>(DEFAULT_SIZE);
    private ArrayList<DictionItemBean> healthActionList = new ArrayList<>(DEFAULT_SIZE);
    private ArrayList<DictionItemBean> chosedHealthActionList = new ArrayList<>(DEFAULT_SIZE);
    private ArrayList<DictionItemBean> complicationList = new ArrayList<>(DEFAULT_SIZE);
    private ArrayList<DictionItemBean> chosedComplicationList = new ArrayList<>(DEFAULT_SIZE);
    /**
     * Read from the intent's "id" and sent with the save request. It stays 0 if the bundle was
     * empty.
     */
    private int patientId;
    /**
     * Cached in loadData. editPatientInfo reloads it, or creates a new one, if it is still null.
     */
    private BaseInfo baseInfo;
    /**
     * Maps dictionary code (35, 36, 38 or 39) to the chosen keys joined by commas. For example,
     * picks with keys 2 and 5 under code 36 give put(36, "2,5"). editPatientInfo reads it.
     */
    private SparseArrayCompat<String> multiSelectResultArray = new SparseArrayCompat<>(4);

    @Override
    public void loadData() {
        // The base load runs first, then the dictionary requests start. BaseInfo is read right
        // away and does not wait for them.
        super.loadData();
        getDicCode();
        baseInfo = DataModule.getInstance().getLoginBaseInfo();
    }

    @Override
    protected void initDateTimePickerHelper() {
        super.initDateTimePickerHelper();
        // Registers this presenter as the picker's selector, so onDateTimeSelected and
        // isTimeExceed receive its events.
        mDateTimePickerHelper.setDateTimePickerSelector(this);
    }

    @Override
    public void parseIntent(Bundle intent) {
        // An empty bundle leaves patientId at 0 and skips loading entirely.
        if (isBundleEmpty(intent)) {
            return;
        }
        patientId = intent.getInt("id");
        loadData();
    }

    /**
     * zip pairs each code with one interval tick, so code 35 is emitted at 600 ms, 36 at 1200 ms,
     * and so on until 39 at 3000 ms. The stream completes once the five codes run out. Each
     * emission sends a dictionary request tagged "10000102" plus the code, for example
     * "1000010237".
     */
    public void getDicCode() {
        final PubApi api = RequestAPIUtil.getRestAPI(PubApi.class);
        // Request each dictionary code in turn, one every DEFAULT_DELAY milliseconds
        Observable.zip(Observable.fromArray(35, 36, 37, 38, 39),
                Observable.interval(DEFAULT_DELAY, TimeUnit.MILLISECONDS), (integer, l) -> {
                    return integer;
                }).subscribeOn(Schedulers.newThread()).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelfDestructObserver<Integer>() {
                    @Override
                    public void onNext(Integer e) {
                        CompleteDiabeteInfoPresenter presenter = CompleteDiabeteInfoPresenter.this;
                        // The staggered emissions can arrive after the page has gone, so no
                        // request is sent unless the host activity still exists.
                        if (presenter.isExistActivity(presenter.getContext())) {
                            DictionRequest request = new DictionRequest();
                            request.setCode(e);
                            // The tag carries the code as its suffix, and onSuccessCallBack uses
                            // that suffix to pick which list the records belong to.
                            api.getDictionList(request)
                                    .enqueue(CompleteDiabeteInfoPresenter.this.getCallBack("10000102" + e));
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        // Dictionary responses are found by the shared prefix and sorted by their last two digits.
        // For example, "1000010238" ends with "38" and fills healthActionList.
        if (tag.contains(String.valueOf(10000102))) {
            DictionResponse response = (DictionResponse) t;
            if (tag.endsWith(String.valueOf(35))) {
                sugarControllList.addAll(response.getRecordList());
            } else if (tag.endsWith(String.valueOf(36))) {
                treatWayList.addAll(response.getRecordList());
            } else if (tag.endsWith(String.valueOf(37))) {
                // The sleep list is cleared and filled only when the response is non-empty,
                // because onClickCallBack maps a position in it to a key.
                sleepStateDictionList.clear();
                List<DictionItemBean> dictionList = response.getRecordList();
                if (CheckUtil.isNotEmpty(dictionList)) {
                    sleepStateDictionList.addAll(dictionList);
                }
            } else if (tag.endsWith(String.valueOf(38))) {
                healthActionList.addAll(response.getRecordList());
            } else if (tag.endsWith(String.valueOf(39))) {
                complicationList.addAll(response.getRecordList());
            }
        } else if (isTagMatch(tag, 150604)) {
            ToastUtil.showToast("保存成功");
            // After the save succeeds, the code stores the login status and updated BaseInfo and
            // marks the diabetes info as completed. It then opens the main tab page and posts a
            // close-page event on EventBus.
            DataModule.getInstance().setLoginStatus(true);
            DataModule.getInstance().saveBaseInfo(baseInfo);
            LoginDataUtil.getInstance().saveCompleteDiabeteInfoTag();
            MainTabActivity.startOne(getContext(), "CompleteDiabeteInfo", 1);
            EventBus.getDefault().post(new Activity2ActivityBean(EventType.TYPE_CLOSE_PAGE));
        }
    }

    @Override
    public void onFailureCallBack(int resultCode, String errorMessage, String tag) {
        // Every failure, including a failed dictionary request, only shows the error message. No
        // list is retried or cleared.
        handleFailureMsg(errorMessage);
    }

    public void showSleepStateDialog() {
        // If the sleep dictionary has not loaded yet, the array is empty. The user's choice comes
        // back through onClickCallBack.
        String[] dataArray = DictionUtil.diction2Array(sleepStateDictionList);
        MyUtil.showLog("com.fenrobex.user.module.mine.presenter.CompleteDiabeteInfoPresenter.showSleepStateDialog. sleepStateDictionList .size = " + sleepStateDictionList.size());
        // The cast requires the presenter's context to be an Activity.
        DialogUtil.showArrayDialog((Activity) getContext(), 0, getString(R.string.basic_cancel),
                getString(R.string.basic_confirm), this, dataArray, 37);
    }

    public void showSugarControlDialog() {
        // Passes the options, the current picks and code 35. On confirm, the dialog calls
        // onSelected with that code.
        MultiChoiceDialogFragment multiChoiceDialogFragment = MultiChoiceDialogFragment.newInstance(sugarControllList, chosedSugarControlStateList, 35);
        multiChoiceDialogFragment.setOnChoiceSelectedListener(this);
        multiChoiceDialogFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "MultiChoiceDialogFragment");
    }


    public void showTreatWayDialog() {
        showIllnessMutiDialog(treatWayList, chosedTreatWayList, 36);
    }

    public void showHealthActionDialog() {
        showIllnessMutiDialog(healthActionList, chosedHealthActionList, 38);
    }

    public void showComplicationDialog() {
        showIllnessMutiDialog(complicationList, chosedComplicationList, 39);
    }

    /**
     * Shared helper for codes 36, 38 and 39. It has the same shape as showSugarControlDialog, so
     * the code passed in comes back unchanged in onSelected.
     */
    private void showIllnessMutiDialog(ArrayList<DictionItemBean> list, ArrayList<DictionItemBean> chosedList, int id) {
        MultiChoiceDialogFragment multiChoiceDialogFragment = MultiChoiceDialogFragment.newInstance(list, chosedList, id);
        multiChoiceDialogFragment.setOnChoiceSelectedListener(this);
        multiChoiceDialogFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "MultiChoiceDialogFragment");
    }

    /**
     * Checks the fields in form order and returns false at the first empty one. sleepState == -1
     * counts as empty.
     */
    private boolean checkInfo(String sugarAge) {
        if (TextUtils.isEmpty(sugarAge)) {
            return false;
        } else if (CheckUtil.isEmpty(chosedSugarControlStateList)) {
            return false;
        } else if (CheckUtil.isEmpty(chosedTreatWayList)) {
            return false;
        } else if (sleepState == -1) {
            return false;
        } else if (CheckUtil.isEmpty(chosedHealthActionList)) {
            return false;
        } else if (CheckUtil.isEmpty(chosedComplicationList)) {
            return false;
        } else {
            return true;
        }
    }

    public void save(String sugarAge) {
        // Nothing is submitted unless all six fields are filled; otherwise only a toast appears.
        if (checkInfo(sugarAge)) {
            editPatientInfo(sugarAge);
        } else {
            ToastUtil.showToast("请完善信息");
        }
    }

    private void editPatientInfo(String sugarAge) {
        // Falls back first to the stored login info and then to a new BaseInfo, so the setters
        // below always have an object.
        if (baseInfo == null) {
            baseInfo = DataModule.getInstance().getLoginBaseInfo();
        }
        if (baseInfo == null) {
            baseInfo = new BaseInfo();
        }
        // Sleep state is sent as its single key. The multi-select fields take the comma-joined key
        // strings stored under their codes.
        baseInfo.setSleepSituation(String.valueOf(sleepState));
        baseInfo.setSugarControlSituation(multiSelectResultArray.get(35));
        baseInfo.setTreatmentMethod(multiSelectResultArray.get(36));
        baseInfo.setHealthAction(multiSelectResultArray.get(38));
        baseInfo.setComplication(multiSelectResultArray.get(39));
        baseInfo.setSugarAge(sugarAge);
        MyInfoRequest request = new MyInfoRequest();
        request.setPatientBaseinfo(baseInfo);
        request.setPatientId(patientId);
        MineAPi api = RequestAPIUtil.getRestAPIV5(MineAPi.class);
        api.saveMyInfo(request).enqueue(getCallBack(request.getActId()));
    }

    /**
     * Only shows the dialog; nothing in this presenter handles a result from it.
     */
    public void goCompleteMemberInfoDialog() {
        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
        CompleteMemberInfoDialogFragment newInstance = CompleteMemberInfoDialogFragment.newInstance();
        newInstance.show(fm, "CompleteMemberInfoDialog");
    }

    @Override
    public void onClickCallBack(Bundle bundle) {
        // "id" is a position in sleepStateDictionList. For example, id 2 with four entries picks
        // the third entry's key. An out-of-range id leaves sleepState unchanged, yet the name is
        // still shown.
        int id = bundle.getInt("id");
        if (id >= 0 && id < sleepStateDictionList.size()) {
            sleepState = sleepStateDictionList.get(id).getKey();
        }
        String name = bundle.getString("name");
        getView().showSleepState(name);
    }

    public void showDateTimePicker() {
        // Opens at the helper's current year and month, with STARTYEAR 1900 as the earliest year
        // offered.
        showDateTimePicker(mDateTimePickerHelper.getCurrentYear(),
                mDateTimePickerHelper.getCurrentMonth(),
                -1, -1, -1, STARTYEAR, 0, 0, 0);
    }

    /**
     * 当点击时间选择FragmentDialog确定时的返回的回调函数
     *
     * @param year   选择的年份数值
     * @param month  选择的月份数值
     * @param day    选择的日期数值
     * @param hour   选择的小时数值
     * @param minute 选择的分钟数值
     */
    @Override
    public void onDateTimeSelected(int year, int month, int day, int hour, int minute) {
        // The picked values are formatted with "yyyy-MM". A future month only shows a toast, and
        // nothing is stored or shown.
        String dateTime = mDateTimePickerHelper.formatDateTimeString(year, month, day, hour, minute);
        if (TimeUtil.getInstance().afterToday(dateTime, DATEPATTERN)) {
            ToastUtil.showToast(getString(R.string.text_common_time_can_not_be_future));
        } else {
            // On an accepted date, the code parses it, shows it and saves all five values as
            // current, so the next picker opens there.
            mDateTimePickerHelper.parseRecorTime(dateTime);
            MyUtil.showLog("com.fenrobex.user.module.mine.presenter.CompleteDiabeteInfoPresenter.onDateTimeSelected."
                    + "[year = " + mDateTimePickerHelper.getCurrentYear()
                    + ", month = " + mDateTimePickerHelper.getCurrentMonth()
                    + ", day, hour, minute]");
            getView().showDateTimePickerResult(dateTime);
            mDateTimePickerHelper.setCurrentYear(year);
            mDateTimePickerHelper.setCurrentMonth(month);
            mDateTimePickerHelper.setCurrentDay(day);
            mDateTimePickerHelper.setCurrentHour(hour);
            mDateTimePickerHelper.setCurrentMinute(minute);
        }
    }

    @Override
    public boolean isTimeExceed(int year, int month, int day, int hour, int minute) {
        String dateTime = mDateTimePickerHelper.formatDateTimeString(year, month, day, hour, minute);
        // Uses the same future-month test as onDateTimeSelected, so the picker can flag a value
        // before the user confirms it.
        return TimeUtil.getInstance().afterToday(dateTime, DATEPATTERN);
    }

    @Override
    protected boolean isHourMinuteJudged() {
        // Tells the base picker to ignore hour and minute.
        return false;
    }

    @Override
    protected String getDateTimePattern() {
        return DATEPATTERN;
    }

    @Override
    public void onSelected(int id, ArrayList<DictionItemBean> choiceSelectedList) {
        if (CheckUtil.isNotEmpty(choiceSelectedList)) {
            StringBuilder builder = new StringBuilder();
            add(Observable.fromIterable(choiceSelectedList).map(dictionItemBean -> {
                return dictionItemBean.getValue();
            }).skipLast(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(str -> builder.append(str +
                                    DEFAULT_TEXT_DELIMETER),
                            Throwable::printStackTrace,
                            () -> {
                                builder.append(choiceSelectedList.get(choiceSelectedList.size() - 1).getValue());
                                showChooseResult(id, builder.toString(), choiceSelectedList);
                                builder.setLength(0);
                            }));
        }
    }

    /**
     * Stores the picks and updates the view for the matching code. Any other code skips the switch
     * but still gets an entry in multiSelectResultArray.
     */
    private void showChooseResult(int id, String choices, ArrayList<DictionItemBean> choiceSelectedList) {
        switch (id) {
            case 35:
                chosedSugarControlStateList.clear();
                chosedSugarControlStateList.addAll(choiceSelectedList);
                getView().showSugarControlState(choices);
                break;
            case 36:
                getView().showTreatWay(choices);
                chosedTreatWayList.clear();
                chosedTreatWayList.addAll(choiceSelectedList);
                break;
            case 38:
                getView().showHealthAction(choices);
                chosedHealthActionList.clear();
                chosedHealthActionList.addAll(choiceSelectedList);
                break;
            case 39:
                getView().showComplication(choices);
                chosedComplicationList.clear();
                chosedComplicationList.addAll(choiceSelectedList);
                break;
        }
        StringBuilder builder = new StringBuilder();
        // With more than one pick, keys are joined asynchronously in the same skipLast/onComplete
        // way. For example, keys 3 and 7 give "3,7". The map is updated only when the stream
        // completes on the main thread. A single pick is written at once.
        if (choiceSelectedList.size() > 1) {
            add(Observable.fromIterable(choiceSelectedList)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .skipLast(1)
                    .subscribe(
                            dictionItemBean -> {
                                builder.append(dictionItemBean.getKey());
                                builder.append(DEFAULT_DATA_DELIMETER);
                            },
                            e -> e.printStackTrace(),
                            () -> {
                                builder.append(choiceSelectedList.get(choiceSelectedList
                                        .size() - 1).getKey());
                                multiSelectResultArray.put(id, builder.toString());
                                builder.setLength(0);
                            }));
        } else {
            builder.append(choiceSelectedList.get(choiceSelectedList.size() - 1).getKey());
            multiSelectResultArray.put(id, builder.toString());
            builder.setLength(0);
        }
    }
}
