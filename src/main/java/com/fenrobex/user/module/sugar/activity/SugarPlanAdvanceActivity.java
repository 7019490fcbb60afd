/*
 * Shows and submits an advanced blood-sugar control plan as one flat RecyclerView list of section
 * titles, labelled rows and dividers. In onCreate, generateListItems lays out a fixed skeleton.
 * requestData then fetches the saved plan, and onSuccessCallBack fills the basic, diet, exercise
 * and treatment sections in that order, inserting or removing rows where the diet and exercise
 * sections grow or shrink. Rows are addressed by absolute adapter position, computed from
 * mIdxOfDiet, mCountDiet, mCountSport and the fixed gap fields, so every insert or removal must be
 * matched by an update of those counts. Tapping a section opens its editor, any String on EventBus
 * reloads the plan, and the made button posts the plan and closes with result 202.
 */
package com.fenrobex.user.module.sugar.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.interfaces.RecyclerViewItemClickListener;
import com.fenrobex.user.common.bean.IllnessBean;
import com.fenrobex.user.common.bean.NormalRecyclerViewItem;
import com.fenrobex.user.common.bean.SingleTextBean;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.util.ViewUtil;
import com.fenrobex.user.module.login.api.bean.CodeDataBean;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.pub.activity.WebViewActivity2;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.adapter.SugarControllAdavanceAdater;
import com.fenrobex.user.module.sugar.api.bean.SchemeInputBasicBean;
import com.fenrobex.user.module.sugar.api.bean.SchemeInputDietBean;
import com.fenrobex.user.module.sugar.api.bean.SchemeInputDietDetailBean;
import com.fenrobex.user.module.sugar.api.bean.SchemeInputExerciseBean;
import com.fenrobex.user.module.sugar.api.bean.SchemeInputTreatmentBean;
import com.fenrobex.user.module.sugar.api.bean.SugarControllItemBean;
import com.fenrobex.user.module.sugar.api.bean.SugarControllSubtitleBean;
import com.fenrobex.user.module.sugar.api.request.DoAdavanceSchemeRequest;
import com.fenrobex.user.module.sugar.api.response.SugarControllAdvanceResponse;
import com.fenrobex.user.module.sugar.api.response.SugarControllResponseBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the list click listener so that taps in the list reach onItemClick of this activity.
 */
public class SugarPlanAdvanceActivity extends BaseActivity implements RecyclerViewItemClickListener {

    /**
     * Used as the title rows' view types in generateListItems and as the action and request codes
     * in onItemClick; TAG_SUGAR_CHECK is only a request code, while the treatment title uses view
     * type 6.
     */
    public static final int TAG_BASIC_INFO = 1;
    public static final int TAG_DIET = 2;
    public static final int TAG_EXERCISE = 3;
    public static final int TAG_SUGAR_CHECK = 4;

    /**
     * Read from the launching intent and sent unchanged with the submit request; stays 0 when the
     * bundle extra is absent.
     */
    private int mPeriodLength;

    private SugarControllAdavanceAdater mAdapter;
    private RecyclerView rv;
    private Button btn_made;

    /**
     * Latest section data from the load response; while a field is null, onItemClick opens that
     * section's editor without a "data" extra.
     */
    private SchemeInputBasicBean inputBasic;
    private SchemeInputDietBean inputDiet;
    private SchemeInputExerciseBean inputExercise;
    private SchemeInputTreatmentBean inputTreatment;

    // 初始 饮食部分方案下标起点
    private int mIdxOfDiet = 18;
    /**
     * Rows the diet section occupies from mIdxOfDiet: 2 for the placeholder and its divider, or
     * two per food (row plus divider) once showDietInfo has run, e.g. 3 foods give 6.
     */
    private int mCountDiet = 2;
    /**
     * Fixed rows from the end of the diet rows to the exercise-habit row: drink subtitle, divider,
     * drink text, wide divider, exercise title, divider; so the habit row is at 18 + 2 + 6 = 26 in
     * the skeleton.
     */
    private int mItemBetweenDietAndSport = 6;

    /**
     * Rows counted from the habit row: 1 for the habit row alone, 10 once showExercise has
     * inserted the five detail rows and their four dividers.
     */
    private int mCountSport = 1;
    /**
     * Rows between the exercise block and the treatment-plan row; in the skeleton the plan row is
     * at 18 + 1 + 2 + 6 + 3 = 30.
     */
    private int mItemBetweenSportAndTreat = 3;

    /**
     * Dictionary lists that turn server ids into display names when the response carries no name;
     * filled in initData and left null when no dictionary data is cached.
     */
    private List<IllnessBean> mSportFrequenceList;
    private List<IllnessBean> mSportLengthList;
    private List<IllnessBean> mSportTimeList;
    private List<IllnessBean> mSportAvoidList;
    private List<IllnessBean> mSportTypesList;
    private List<IllnessBean> mSchemeList;
    private List<IllnessBean> mStageList;
    private List<IllnessBean> mStageList2;
    private List<IllnessBean> mDrinksFrequenceList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sugar_plan_advance);
        // The guard avoids registering the same subscriber twice; onDestroy undoes this
        // registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initTitle();
        initView();
        initData();
        setListener();
        // The skeleton must exist before any response arrives, because every show method reads
        // rows at fixed positions and casts their beans.
        generateListItems();
        // Posting to the decor view starts the load after onCreate returns rather than inside it.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        });
    }

    /**
     * Any String posted on the default EventBus reloads the whole plan, whatever its text.
     */
    @Subscribe
    public void onMessageEvent(String event) {
        MyUtil.showLog("com.fenrobex.user.module.sugar.activity.SugarPlanAdvanceActivity.onMessageEvent.[" + "event = " + event);
        requestData();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.sugar_plan_title));
    }

    @Override
    public void initView() {
        rv = (RecyclerView) findViewById(R.id.commmon_recyclerview);
        rv.setHasFixedSize(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SugarControllAdavanceAdater(this);
        mAdapter.setItemClickListener(this);
        rv.setAdapter(mAdapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                recyclerView.getScrollState();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        btn_made = (Button) findViewById(R.id.sugarcontroll_advance_btn_made);
    }

    @Override
    public void initData() {
        // The caller stores the period length as an int under key "data", inside a bundle extra
        // also named "data".
        Bundle extra = getIntent().getBundleExtra("data");
        if (extra != null) {
            mPeriodLength = extra.getInt("data");
        }

        CodeDataBean codeData = LoginDataUtil.getInstance().getDictCodeData();
        // Without cached dictionary data every list stays null, and the show methods can only use
        // the names sent in the response.
        if (!CheckUtil.isNull(codeData)) {
            mSportFrequenceList = LoginDataUtil.getInstance().dicMapToIllnessList(codeData.getPubSchemeExerciseFrequency(), 1);
            mSportLengthList = LoginDataUtil.getInstance().dicMapToIllnessList(codeData.getPubSchemeExercisePeriod(), 2);
            mSportTimeList = LoginDataUtil.getInstance().dicMapToIllnessList(codeData.getPubSchemeExerciseTime(), 3);
            // Unlike the other lists, the contraindication choices come from a local string array
            // resource.
            mSportAvoidList = DialogUtil.generateData(getResources().getStringArray(R.array.sport_avoid));
            mSportTypesList = LoginDataUtil.getInstance().dicMapToIllnessList(codeData.getPubSchemeExerciseMode(), 5);
            mSchemeList = LoginDataUtil.getInstance().dicMapToIllnessList(codeData.getPubSchemeTreatmentMode(), 7);
            mStageList = LoginDataUtil.getInstance().dicMapToIllnessList(codeData.getPubSchemeTreatmentStage(), 8);
            mStageList2 = LoginDataUtil.getInstance().dicMapToIllnessList(codeData.getPubSchemeTreatmentStage2(), 8);
            mDrinksFrequenceList = LoginDataUtil.getInstance().dicMapToIllnessList(codeData.getPubSchemeDrinkFrequency(), 6);
        }
    }

    @Override
    public void setListener() {
        btn_made.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sugarcontroll_advance_btn_made:
                submitAdvanceScheme();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the plan-generation request with the period length; the reply returns to
     * onSuccessCallBack with a tag ending in 101832.
     */
    protected void submitAdvanceScheme() {
        RequestAPIUtil.requestAPIV4(this, new DoAdavanceSchemeRequest(mPeriodLength), SugarControllResponseBean.class, true, Integer.valueOf(101832));
    }

    /**
     * Loads the saved plan inputs; the reply returns to onSuccessCallBack with a tag ending in
     * 101815 and repaints every section.
     */
    protected void requestData() {
        RequestAPIUtil.requestAPIV4(this, new CommonRequestBean(101815), SugarControllAdvanceResponse.class, true, Integer.valueOf(101815));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onSuccessCallBack(T result, String tag) {
        super.onSuccessCallBack(result, tag);
        // Tags are matched by suffix against the same numbers passed as the last argument of
        // requestAPIV4.
        if (tag.endsWith(String.valueOf(101815))) {
            SugarControllAdvanceResponse response = (SugarControllAdvanceResponse) result;
            // Sections are filled in list order because showDietInfo sets mCountDiet and
            // showExercise sets mCountSport, and the later sections compute their row positions
            // from those counts.
            inputBasic = response.getInputBasic();
            showBasicInfo();
            inputDiet = response.getInputDiet();
            showDietInfo();
            inputExercise = response.getInputExercise();
            showExercise();
            inputTreatment = response.getInputTreatment();
            showTreatment();
        } else if (tag.endsWith(String.valueOf(101832))) {
            ToastUtil.showToast(getString(R.string.sugar_plan_made_success));
            SugarControllResponseBean response = (SugarControllResponseBean) result;
            // The web page opens only when the response carries a URL; either way the screen
            // finishes with result code 202.
            if (!CheckUtil.isEmpty(response.getControllerUrl())) {
                WebViewActivity2.startActivity(this, response.getControllerUrl(), "控糖方案");
            }
            setResult(202);
            finish();
        }
    }

    @Override
    public void onFailureCallBack(String errorMsg, String tag) {
        super.onFailureCallBack(errorMsg, tag);
        if (tag.endsWith(String.valueOf(101815))) {

        } else if (tag.endsWith(String.valueOf(101832))) {
        }
    }

    /**
     * Fills the treatment-plan row and the stage row two below it, each inside its own try block
     * so that a failure on one row does not stop the other. If the plan row fails before the mode
     * is read, mode stays 0 and the first stage list is used.
     */
    private void showTreatment() {
        if (CheckUtil.isNull(inputTreatment)) return;
        // With the placeholder diet rows and no exercise details this is 18 + 1 + 2 + 6 + 3 = 30;
        // with three foods and the exercise details shown it is 18 + 10 + 6 + 6 + 3 = 43.
        int treatmentPosition = mIdxOfDiet + mCountSport + mCountDiet + mItemBetweenDietAndSport + mItemBetweenSportAndTreat;
        int mode = 0;
        try {
            // The cast assumes a plan row sits at this position; if the offsets disagree with the
            // list, the exception is caught below and the row is left as it was.
            NormalRecyclerViewItem modeItem = mAdapter.getItem(treatmentPosition);
            SugarControllItemBean modeBean = (SugarControllItemBean) modeItem.getT();
            mode = inputTreatment.getTreatmentMode();
            String modeStr = inputTreatment.getTreatmentModeName();
            // A name sent by the server wins; otherwise the mode id is looked up in the dictionary
            // list, and a failed lookup leaves the name null.
            if (CheckUtil.isEmpty(modeStr)) {
                int pos = LoginDataUtil.getInstance().getMatchedItemById(mode, mSchemeList);
                if (pos >= 0) {
                    modeStr = mSchemeList.get(pos).getName();
                }
            }
            // The plan row is compared by its shown text, not its id, and is redrawn only when the
            // text changes.
            if (!TextUtils.equals(modeBean.getContent(), modeStr)) {
                modeBean.setId(mode);
                modeBean.setContent(modeStr);
                mAdapter.updateItem(modeItem, treatmentPosition);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        treatmentPosition += 2; //跳过分隔线
        try {
            // Mode 4 selects the second stage dictionary; any other mode, including the default 0,
            // selects the first.
            List<IllnessBean> list = mode == 4 ? mStageList2 : mStageList; //判断显示什么阶段---方案
            NormalRecyclerViewItem stageItem = mAdapter.getItem(treatmentPosition);
            SugarControllItemBean stageBean = (SugarControllItemBean) stageItem.getT();
            int stage = inputTreatment.getTreatmentStage();
            String stageStr = inputTreatment.getTreatmentStageName();
            if (CheckUtil.isEmpty(stageStr) && !CheckUtil.isEmpty(list)) {
                int pos = LoginDataUtil.getInstance().getMatchedItemById(stage, list);
                if (pos >= 0) {
                    stageStr = list.get(pos).getName();
                }
            }
            // The stage row is compared by id, so a changed name with an unchanged id is not
            // redrawn.
            if (stage != stageBean.getId()) {
                stageBean.setId(stage);
                stageBean.setContent(stageStr);
                mAdapter.updateItem(stageItem, treatmentPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Syncs the exercise-habit row and its five detail rows (kinds, frequency, length, time,
     * contraindications) with the response. It picks one of four cases from the row's previous id
     * and the new habit flag: update the rows in place, insert them, remove them, or only fill a
     * blank habit row.
     */
    private void showExercise() {
        if (CheckUtil.isNull(inputExercise)) return;
        // Relies on mCountDiet already having been set by showDietInfo; with the placeholder diet
        // rows this is 18 + 2 + 6 = 26.
        int sportStart = mIdxOfDiet + mCountDiet + mItemBetweenDietAndSport;
        try {
            NormalRecyclerViewItem regulationItem = mAdapter.getItem(sportStart);
            SugarControllItemBean regulationBean = (SugarControllItemBean) regulationItem.getT();
            // The habit row's previous id shows whether the detail rows are already in the list;
            // it is read before being overwritten with the new habit value.
            boolean isYes = 1 == regulationBean.getId();
            regulationBean.setId(inputExercise.getHabit());
            //更新有无运动习惯
            if (inputExercise.hasHabit()) {//有
                if (isYes) {//之前有 直接赋值
                    // Detail rows sit two apart because a divider follows each one, so they run
                    // from start+2 to start+10.
                    sportStart += 2;
                    updateSportKinds(sportStart, true, null);
                    sportStart += 2;
                    updateSportFrequency(sportStart, true, null);
                    sportStart += 2;
                    updateSportLength(sportStart, true, null);
                    sportStart += 2;
                    updateSportTime(sportStart, true, null);
                    sportStart += 2;
                    updateSportAvoid(sportStart, true, null);
                } else {
                    regulationBean.setContent("是");
                    mAdapter.updateItem(regulationItem, sportStart);
                    // The new detail rows go after the wide divider that follows the habit row, so
                    // the first is inserted at start+2.
                    sportStart += 2;
                    // One divider object is shared by all four inserted dividers; the last detail
                    // row gets none, so 9 rows are added in total.
                    NormalRecyclerViewItem item1 = ViewUtil.generateDividerThinShort();
                    updateSportKinds(sportStart, false, item1);
                    sportStart += 2;
                    updateSportFrequency(sportStart, false, item1);
                    sportStart += 2;
                    updateSportLength(sportStart, false, item1);
                    sportStart += 2;
                    updateSportTime(sportStart, false, item1);
                    sportStart += 2;
                    updateSportAvoid(sportStart, false, null);
                }
                // The habit row plus nine inserted rows; showTreatment reads this count to find
                // the plan row.
                mCountSport = 10;
            } else {//无
                if (isYes) {
                    regulationBean.setContent("否");
                    mAdapter.updateItem(regulationItem, sportStart);
                    // Nine removals at the same index delete the five detail rows and their four
                    // dividers, since each removal shifts the next row into that index.
                    sportStart += 2;
                    mAdapter.removeItem(sportStart);
                    mAdapter.removeItem(sportStart);
                    mAdapter.removeItem(sportStart);
                    mAdapter.removeItem(sportStart);
                    mAdapter.removeItem(sportStart);
                    mAdapter.removeItem(sportStart);
                    mAdapter.removeItem(sportStart);
                    mAdapter.removeItem(sportStart);
                    mAdapter.removeItem(sportStart);
                } else {
                    // When the details were never shown, only a blank habit row is set to the no
                    // text; an existing answer is kept.
                    if (CheckUtil.isEmpty(regulationBean.getContent())) {
                        regulationBean.setContent("否");
                        mAdapter.updateItem(regulationItem, sportStart);
                    }
                }
                // Back to the habit row alone, which matches the list after removal and when the
                // details were never shown.
                mCountSport = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The four single-value detail rows all follow this pattern. Prefer the server's name,
     * otherwise look up the id in the matching dictionary list. Then either rewrite the row
     * already at start, or insert a new row there, followed by the divider at start + 1 when one
     * is given.
     */
    private void updateSportFrequency(int start, boolean isNeedToUpdate, NormalRecyclerViewItem item1) {
        Integer idFrequency = inputExercise.getFrequency();//运动频率
        String frequencyStr = inputExercise.getFrequencyName();
        if (CheckUtil.isEmpty(frequencyStr)) {
            int pos = LoginDataUtil.getInstance().getMatchedItemById(idFrequency, mSportFrequenceList);
            if (pos >= 0) {
                frequencyStr = mSportFrequenceList.get(pos).getName();
            }
        }
        // Update mode expects an existing detail row at start whose bean is a
        // SugarControllItemBean; a failed cast is thrown up to the try block in showExercise.
        if (isNeedToUpdate) {
            NormalRecyclerViewItem frequencyItem = mAdapter.getItem(start);
            ((SugarControllItemBean) frequencyItem.getT()).setContent(frequencyStr);
            mAdapter.updateItem(frequencyItem, start);
        } else {
            NormalRecyclerViewItem frequencyItem = generateOrUpdateListItem(ResLoader.String(this, R.string.sugar_plan_sport_frequency), frequencyStr,
                    163, null, idFrequency);
            mAdapter.addItems(frequencyItem, start);
            if (item1 != null) {
                mAdapter.addItems(item1, start + 1);
            }
        }
    }

    /**
     * Builds the kinds text from the free-text other kind, followed by either the server's kind
     * names or the comma-separated mode ids mapped to dictionary names. For example, other "swim"
     * with mode "1,3", where both ids match, gives "swim," plus the two names joined by a comma.
     */
    private void updateSportKinds(int start, boolean isNeedToUpdate, NormalRecyclerViewItem item1) {
        String modeString = StringUtil.StrTrim(inputExercise.getMode());
        String modeKindOther = StringUtil.StrTrim(inputExercise.getModeOther());
        String modeKindStrong = inputExercise.getModeName();
        StringBuffer strBuf = new StringBuffer();
        if (!CheckUtil.isEmpty(modeKindOther)) {
            strBuf.append(modeKindOther);
        }
        if (strBuf.length() > 0) {
            strBuf.append(",");
        }
        if (!CheckUtil.isEmpty(modeKindStrong)) {
            strBuf.append(modeKindStrong);
        } else if (!CheckUtil.isEmpty(modeString)) {
            // Each id is trimmed and parsed with StrTrimInt before the lookup; ids with no
            // dictionary match add no name.
            String[] kinds = modeString.split(",");
            if (!CheckUtil.isEmpty(kinds)) {
                for (int i = 0; i < kinds.length; i++) {
                    String s = kinds[i];
                    int pos = LoginDataUtil.getInstance().getMatchedItemById(StringUtil.StrTrimInt(s), mSportTypesList);
                    if (pos >= 0) {
                        strBuf.append(mSportTypesList.get(pos).getName());
                        if (i < kinds.length - 1) {
                            strBuf.append(",");
                        }
                    }
                }
            }
        }
        if (isNeedToUpdate) {
            NormalRecyclerViewItem kindsItem = mAdapter.getItem(start);
            ((SugarControllItemBean) kindsItem.getT()).setContent(strBuf.toString());
            mAdapter.updateItem(kindsItem, start);
        } else {
            NormalRecyclerViewItem kindsItem = generateOrUpdateListItem(ResLoader.String(this, R.string.sugar_plan_sport_kind), strBuf.toString(),
                    163, null, 0);
            mAdapter.addItems(kindsItem, start);
            if (item1 != null) {
                mAdapter.addItems(item1, start + 1);
            }
        }
        strBuf.setLength(0);
    }

    /**
     * Same flow as updateSportFrequency, for the exercise length with mSportLengthList.
     */
    private void updateSportLength(int start, boolean isNeedToUpdate, NormalRecyclerViewItem item1) {
        Integer idLength = inputExercise.getPeriod();
        String content = inputExercise.getPeriodName();
        if (CheckUtil.isEmpty(content)) {
            int pos = LoginDataUtil.getInstance().getMatchedItemById(idLength, mSportLengthList);
            if (pos >= 0) {
                content = mSportLengthList.get(pos).getName();
            }
        }
        if (isNeedToUpdate) {
            NormalRecyclerViewItem lengthItem = mAdapter.getItem(start);
            ((SugarControllItemBean) lengthItem.getT()).setContent(content);
            mAdapter.updateItem(lengthItem, start);
        } else {
            NormalRecyclerViewItem lengthItem = generateOrUpdateListItem(ResLoader.String(this, R.string.sugar_plan_sport_length), content,
                    163, null, idLength);
            mAdapter.addItems(lengthItem, start);
            if (item1 != null) {
                mAdapter.addItems(item1, start + 1);
            }
        }
    }

    /**
     * Same flow as updateSportFrequency, for the exercise time of day with mSportTimeList.
     */
    private void updateSportTime(int start, boolean isNeedToUpdate, NormalRecyclerViewItem item1) {
        Integer idTime = inputExercise.getTime();
        String content = inputExercise.getTimeName();
        if (CheckUtil.isEmpty(content)) {
            int pos = LoginDataUtil.getInstance().getMatchedItemById(idTime, mSportTimeList);
            if (pos >= 0) {
                content = mSportTimeList.get(pos).getName();
            }
        }
        if (isNeedToUpdate) {
            NormalRecyclerViewItem timeItem = mAdapter.getItem(start);
            ((SugarControllItemBean) timeItem.getT()).setContent(content);
            mAdapter.updateItem(timeItem, start);
        } else {
            NormalRecyclerViewItem timeItem = generateOrUpdateListItem(ResLoader.String(this, R.string.sugar_plan_sport_time), content,
                    163, null, idTime);
            mAdapter.addItems(timeItem, start);
            if (item1 != null) {
                mAdapter.addItems(item1, start + 1);
            }
        }
    }

    /**
     * Same flow as updateSportFrequency, for contraindications, looked up in the list built from
     * the local string array.
     */
    private void updateSportAvoid(int start, boolean isNeedToUpdate, NormalRecyclerViewItem item1) {
        Integer costraindications = inputExercise.getContraindication();
        String content = inputExercise.getContraindicationName();
        if (CheckUtil.isEmpty(content)) {
            int pos = LoginDataUtil.getInstance().getMatchedItemById(costraindications, mSportAvoidList);
            if (pos >= 0) {
                content = mSportAvoidList.get(pos).getName();
            }
        }
        if (isNeedToUpdate) {
            NormalRecyclerViewItem rule1Item = mAdapter.getItem(start);
            ((SugarControllItemBean) rule1Item.getT()).setContent(content);
            mAdapter.updateItem(rule1Item, start);
        } else {
            NormalRecyclerViewItem rule1Item = generateOrUpdateListItem(ResLoader.String(this, R.string.sugar_plan_sport_avoid), content,
                    163, null, costraindications);
            mAdapter.addItems(rule1Item, start);
            if (item1 != null) {
                mAdapter.addItems(item1, start + 1);
            }
        }
    }


    /**
     * Rebuilds the food rows of the diet section and refreshes the drinking text below them. Food
     * rows are replaced only when the response lists foods; with an empty or absent list, the
     * current diet rows and mCountDiet stay as they were.
     */
    private void showDietInfo() {
        if (CheckUtil.isNull(inputDiet)) return;
        List<SchemeInputDietDetailBean> list = inputDiet.getSchemeInputDietDetail();
        int startOdDoet = mIdxOfDiet;
        if (!CheckUtil.isEmpty(list)) {
            // Two rows per food, a food row and a divider; e.g. three foods give 6, which moves
            // every later section down by 4 from the placeholder layout.
            mCountDiet = list.size() * 2;
            // Read before any removal, so its view type shows whether the placeholder is still at
            // mIdxOfDiet.
            NormalRecyclerViewItem dietItem = mAdapter.getItem(startOdDoet);
            MyUtil.showLog("com.fenrobex.user.module.sugar.activity.SugarPlanAdvanceActivity.showDietInfo.startOdDoet = " + startOdDoet + " ; viewType = " + Integer.toHexString(dietItem.getViewType()));
            int count = mAdapter.getItemCount();
            List<Integer> list1 = new ArrayList<>(2);
            // Food rows from an earlier load are found by view type 162; the detail rows of the
            // other sections use 161, 163 and 166, so the scan to the end of the list matches only
            // food rows.
            for (int i = startOdDoet; i < count; i++) {
                if (mAdapter.getItemViewType(i) == 162) {
                    list1.add(i);
                }
            }
            if (!CheckUtil.isEmpty(list1)) {
                // Removed from the last match backwards so that the earlier recorded indices stay
                // valid; each pair of removals takes a food row and the divider after it.
                for (int i = list1.size() - 1; i >= 0; i--) {
                    int start = list1.get(i);
                    mAdapter.removeItem(start);
                    mAdapter.removeItem(start);
                }
            }
            // The placeholder and its divider are removed only on the first fill; after that, the
            // first row here is a food row.
            if (dietItem.getViewType() == 8) {//一日饮食情况
                //移除两个位置
                mAdapter.removeItem(startOdDoet);
                mAdapter.removeItem(startOdDoet);
            }

            // This one divider instance is inserted after every food row.
            NormalRecyclerViewItem item1 = ViewUtil.generateDividerThinShort();
            for (int i = 0; i < list.size(); i++) {
                SchemeInputDietDetailBean bean = list.get(i);
                // The amount is shown with a g suffix, e.g. an amount of 150 shows as "150g".
                NormalRecyclerViewItem item = generateOrUpdateListItem(bean.getFoodName(), bean.getFoodAmount() + "g", 162, null, bean.getId());
                // Inserting at an index that then advances keeps the foods in response order.
                mAdapter.addItems(item, startOdDoet);
                ++startOdDoet;
                mAdapter.addItems(item1, startOdDoet);
                ++startOdDoet;
            }
        }
        MyUtil.showLog("com.fenrobex.user.module.sugar.activity.SugarPlanAdvanceActivity.showDietInfo.[] 此时数据视图个数 = " + mAdapter.getItemCount());
        int mDrinksFrequence = inputDiet.getDrinkFrequency();
        String drinksFrequenceStr = inputDiet.getDrinkFrequencyName();
        String drinksSituation = null;
        MyUtil.showLog("com.fenrobex.user.module.sugar.activity.SugarPlanAdvanceActivity.showDietInfo.[] drinkFrequency = " + mDrinksFrequence + " ; drinkFrequencyName = " + drinksFrequenceStr);
        StringBuffer contentStr = new StringBuffer();
        // A server name wins; otherwise the frequency id is looked up in the drinks dictionary.
        if (CheckUtil.isEmpty(drinksFrequenceStr)) {
            int pos = LoginDataUtil.getInstance().getMatchedItemById(mDrinksFrequence, mDrinksFrequenceList);
            if (pos >= 0) {
                drinksFrequenceStr = mDrinksFrequenceList.get(pos).getName();
            }
        }
        contentStr.append(String.format(getString(R.string.template_sugarcontroll_drinks_frequence), drinksFrequenceStr));
        int bear = inputDiet.getBeer();
        int red = inputDiet.getRed();
        int liquor = inputDiet.getLiquor();
        int yellow = inputDiet.getYellow();

        // Amounts go on a second line only when none is negative, and zero amounts are left out;
        // e.g. red 2 and beer 1 with the others 0 give the frequency line, a newline, then the red
        // and beer texts.
        if (red >= 0 && liquor >= 0 && yellow >= 0 && bear >= 0) {
            contentStr.append("\n");
            if (red > 0) {
                contentStr.append(String.format(getString(R.string.template_sugarcontroll_drinks_red), String.valueOf(red)));
                contentStr.append(" ");
            }
            if (liquor > 0) {
                contentStr.append(String.format(getString(R.string.template_sugarcontroll_drinks_white), String.valueOf(liquor)));
                contentStr.append(" ");
            }
            if (yellow > 0) {
                contentStr.append(String.format(getString(R.string.template_sugarcontroll_drinks_yellow), String.valueOf(yellow)));
                contentStr.append(" ");
            }
            if (bear > 0) {
                contentStr.append(" ");
                contentStr.append(String.format(getString(R.string.template_sugarcontroll_drinks_bear), String.valueOf(bear)));
            }
        }
        drinksSituation = contentStr.toString();

        startOdDoet += 2;
        try {
            // The drink text row sits two past the diet rows, after the drink subtitle and its
            // divider; with three foods it is 18 + 6 + 2 = 26.
            int position = mIdxOfDiet + mCountDiet + 2;
            NormalRecyclerViewItem viewType = mAdapter.getItem(position);
            MyUtil.showLog("SugarPlanAdvanceActivity.showDietInfo", " startOdDiet=" + startOdDoet + " ; 对应位置视图为 " + Integer.toHexString(mAdapter.getItemViewType(startOdDoet)) + ";"
                    + "position=" + position + "; 对应位置为 = " + Integer.toHexString(viewType.getViewType()));
            ((SingleTextBean) viewType.getT()).setContent(drinksSituation);
            mAdapter.updateItem(viewType, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the six basic rows at the fixed even positions 2 to 12 of the skeleton, where
     * dividers fill the odd positions; each row is redrawn only when its value changed.
     */
    private void showBasicInfo() {
        if (CheckUtil.isNull(inputBasic)) return;
        int basicItemPositionName = 2, basicItemPositionGender = 4,
                basicItemPositionBirth = 6, basicItemPositionHeight = 8,
                basicItemPositionWeight = 10, basicItemPositionIntensity = 12;
        //姓名
        NormalRecyclerViewItem itemName = mAdapter.getItem(basicItemPositionName);
        SugarControllItemBean beanName = (SugarControllItemBean) itemName.getT();
        if (!TextUtils.equals(inputBasic.getName(), beanName.getContent())) {
            beanName.setContent(inputBasic.getName());
            mAdapter.updateItem(itemName, basicItemPositionName);
        }
        NormalRecyclerViewItem itemGender = mAdapter.getItem(basicItemPositionGender);
        SugarControllItemBean beanGender = (SugarControllItemBean) itemGender.getT();
        // Gender 0 shows 男 and any other value shows 女; the row is rewritten unless it already
        // shows the text matching 0 or 1.
        if (!(TextUtils.equals("男", beanGender.getContent()) && inputBasic.getGender() == 0) && !(TextUtils.equals("女", beanGender.getContent()) && inputBasic.getGender() == 1)) {
            beanGender.setContent(inputBasic.getGender() == 0 ? "男" : "女");
            mAdapter.updateItem(itemGender, basicItemPositionGender);
        }

        NormalRecyclerViewItem itemBirth = mAdapter.getItem(basicItemPositionBirth);
        SugarControllItemBean beanBirth = (SugarControllItemBean) itemBirth.getT();
        if (!TextUtils.equals(inputBasic.getBirth(), beanBirth.getContent())) {
            beanBirth.setContent(inputBasic.getBirth());
            mAdapter.updateItem(itemBirth, basicItemPositionBirth);
        }
        NormalRecyclerViewItem itemHeight = mAdapter.getItem(basicItemPositionHeight);
        SugarControllItemBean beanHeight = (SugarControllItemBean) itemHeight.getT();
        // Height and weight are truncated to whole numbers before the comparison, e.g. 172.8 shows
        // as "172".
        String heightStr = String.valueOf((int) inputBasic.getHeight());
        if (!TextUtils.equals(heightStr, beanHeight.getContent())) {
            beanHeight.setContent(heightStr);
            mAdapter.updateItem(itemHeight, basicItemPositionHeight);
        }
        NormalRecyclerViewItem itemWeight = mAdapter.getItem(basicItemPositionWeight);
        SugarControllItemBean beanWeight = (SugarControllItemBean) itemWeight.getT();
        String weightStr = String.valueOf((int) inputBasic.getWeight());
        if (!TextUtils.equals(weightStr, beanWeight.getContent())) {
            beanWeight.setContent(weightStr);
            mAdapter.updateItem(itemWeight, basicItemPositionWeight);
        }
        NormalRecyclerViewItem itemIntensity = mAdapter.getItem(basicItemPositionIntensity);
        SugarControllItemBean beanIntensity = (SugarControllItemBean) itemIntensity.getT();
        // Intensity is compared by id and mapped 1-based onto the labour string array, e.g. 2
        // shows arr[1]. An id outside the array still updates the stored id, but leaves the text
        // and the view unchanged.
        if (inputBasic.getLabourIntensity() != beanIntensity.getId()) {
             String[] arr = getResources().getStringArray(R.array.labour);
            int pos = inputBasic.getLabourIntensity() - 1;
            beanIntensity.setId(inputBasic.getLabourIntensity());
            if (pos >= 0 && pos < arr.length) {
                beanIntensity.setContent(arr[pos]);
                mAdapter.updateItem(itemIntensity, basicItemPositionIntensity);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate, so the bus keeps no reference to the finished
        // activity.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (rv != null) rv.clearOnScrollListeners();
        super.onDestroy();
    }


    /**
     * Builds the fixed skeleton the show methods index into: basic rows at 2 to 12, diet
     * placeholder at 18, drink text at 22, exercise habit at 26, treatment plan at 30 and stage at
     * 32. Adding or removing a row here shifts those positions and the offset fields.
     */
    private void generateListItems() {
        List<NormalRecyclerViewItem> items = new ArrayList<>();
        // Each of these three divider objects is reused at several positions in the list.
        NormalRecyclerViewItem item1 = ViewUtil.generateDividerThin();
        NormalRecyclerViewItem item2 = ViewUtil.generateDividerThinShort();
        NormalRecyclerViewItem item3 = ViewUtil.generateDividerWide();
        items.add(generateTitleItem(TAG_BASIC_INFO, ResLoader.String(this, R.string.text_basic_info)));
        items.add(item1);
        int tag = 0;
        items.add(generateOrUpdateListItem(ResLoader.String(this, R.string.text_name), null, 161, null, tag));
        items.add(item2);
        items.add(generateOrUpdateListItem(ResLoader.String(this, R.string.mine_info_sex), null, 161, null, tag));
        items.add(item2);
        items.add(generateOrUpdateListItem(ResLoader.String(this, R.string.sugar_plan_birth), null, 161, null, tag));
        items.add(item2);
        items.add(generateOrUpdateListItem(ResLoader.String(this, R.string.text_height_cm), null, 161, null, tag));
        items.add(item2);
        items.add(generateOrUpdateListItem(ResLoader.String(this, R.string.text_weight_kg), null, 161, null, tag));
        items.add(item2);
        items.add(generateOrUpdateListItem(ResLoader.String(this, R.string.small_tools_heat_labour_intensity), null, 161, null, tag));
        items.add(item3);

        items.add(generateTitleItem(TAG_DIET, ResLoader.String(this, R.string.sugar_plan_current_diet)));
        items.add(item1);
        items.add(generateSubTitleItem(178,
                ResLoader.String(this, R.string.sugar_plan_diet_one_day), R.drawable.sugar_control_diet));
        items.add(item2);
        // View type 8 marks this placeholder; showDietInfo removes it, with its divider, when
        // foods arrive.
        items.add(generateTitleItem(8, ResLoader.String(this, R.string.text_basic_unfilled)));
        items.add(item2);
        items.add(generateSubTitleItem(184, ResLoader.String(this, R.string.sugar_plan_drink), R.drawable.sugar_control_drink));
        MyUtil.showLog("com.fenrobex.user.module.sugar.activity.SugarPlanAdvanceActivity.generateListItems.  饮酒状况 二级标题 此时 idx = " + 21);
        items.add(item2);
        items.add(generateTitleItem(8, ResLoader.String(this, R.string.text_basic_unfilled)));
        MyUtil.showLog("com.fenrobex.user.module.sugar.activity.SugarPlanAdvanceActivity.generateListItems.[] 饮酒初始内容 此时idx = " + 23);
        items.add(item3);
        items.add(generateTitleItem(TAG_EXERCISE, ResLoader.String(this, R.string.sugar_plan_current_sport)));
        items.add(item1);
        // The habit row starts with id 0, so the first showExercise treats the detail rows as
        // absent.
        items.add(generateOrUpdateListItem(ResLoader.String(this, R.string.sugar_plan_training_habit), null, 163, null, 0));
        items.add(item3);
        // The title with view type 6 heads the treatment section; onItemClick maps action 6 to its
        // editor.
        items.add(generateTitleItem(6, ResLoader.String(this, R.string.sugar_plan_bloodsuger_info)));
        items.add(item1);
        items.add(generateOrUpdateListItem(ResLoader.String(this, R.string.sugar_plan_treatment_plan), null, 166, null, 0));
        items.add(item2);
        items.add(generateOrUpdateListItem(ResLoader.String(this, R.string.sugar_plan_treatment_stage), null, 166, null, 0));
        //添加info
        mAdapter.addItems(items);
    }


    /**
     * Fills a SugarControllItemBean row, reusing the given item's bean when item is non-null;
     * every call in this class passes null, so a new row is always built. The view type is stored
     * both on the row and on the bean.
     */
    private NormalRecyclerViewItem generateOrUpdateListItem(String title, String content, int viewType, NormalRecyclerViewItem item, Integer id) {
        NormalRecyclerViewItem normalItem;
        SugarControllItemBean bean;
        if (item == null) {
            bean = new SugarControllItemBean();
            normalItem = new NormalRecyclerViewItem<>(viewType, bean);
        } else {
            normalItem = item;
            bean = (SugarControllItemBean) item.getT();
        }
        bean.setId(StringUtil.StrTrimInt(id));
        bean.setItemType(viewType);
        bean.setTitle(title);
        bean.setContent(content);
        return normalItem;
    }

    private NormalRecyclerViewItem generateTitleItem(int viewType, String content) {
        SingleTextBean bean = new SingleTextBean(content);
        return new NormalRecyclerViewItem<>(viewType, bean);
    }

    private NormalRecyclerViewItem generateSubTitleItem(int viewType, String content, int imgId) {
        SugarControllSubtitleBean bean = new SugarControllSubtitleBean();
        bean.setSubTitle(content);
        bean.setLeftDrawableRes(imgId);
        return new NormalRecyclerViewItem<>(viewType, bean);
    }

    /**
     * Opens the editor for a section, passing the current section data under "data" once it has
     * loaded. The action values match the title view types from generateListItems, and the
     * treatment editor uses TAG_SUGAR_CHECK as its request code.
     */
    @Override
    public void onItemClick(View view, Object data, int position, int action) {
        Bundle bundle = new Bundle();
        switch (action) {
            case TAG_BASIC_INFO:
                if (!CheckUtil.isNull(inputBasic)) bundle.putParcelable("data", inputBasic);
                skipForResult(SugarPlanBasicInfoActivity.class, bundle, TAG_BASIC_INFO);
                break;
            case TAG_DIET:
                if (!CheckUtil.isNull(inputDiet)) bundle.putParcelable("data", inputDiet);
                skipForResult(SugarControllAdavanceDietActivity.class, bundle, TAG_DIET);
                break;
            case TAG_EXERCISE:
                if (!CheckUtil.isNull(inputExercise)) bundle.putParcelable("data", inputExercise);
                skipForResult(SugarControllExerciesActivity.class, bundle, TAG_EXERCISE);
                break;
            case 6:
                if (inputTreatment != null) bundle.putParcelable("data", inputTreatment);
                skipForResult(SugarControllMonitorSchemeActivity.class, bundle, TAG_SUGAR_CHECK);
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, Object data, int position, int action) {

    }
}
