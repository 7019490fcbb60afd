/*
 * Drives a health dashboard screen: it shows the latest record for each tracked category, today's
 * meal-time sugar values and daily step progress, and routes taps to list or entry screens. Each
 * resume sends request 130100; onSuccessCallBack hands the record list to updateView and the sugar
 * record to four PlusPageTimeFragment pages. When a positive step target is stored, initStepData
 * loads today's saved counts, and a local "step_recover" broadcast later refreshes them. The step
 * fields mSteps, mDistance and mCalories are shared by initStepData, that receiver and
 * addSportRecord, which posts them as request 20502.
 */
package com.fenrobex.user.base.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.FragmentViewPagerAdapter;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.data.SharedUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.MyGridView;
import com.fenrobex.user.module.medicine.activity.MedicineActivity;
import com.fenrobex.user.module.plus.activity.AddExerciseListActivity;
import com.fenrobex.user.module.plus.activity.BloodFatListActivity;
import com.fenrobex.user.module.plus.activity.BloodPressureListActivity;
import com.fenrobex.user.module.plus.activity.FoodActivity;
import com.fenrobex.user.module.plus.activity.HWListActivity;
import com.fenrobex.user.module.plus.activity.HydListActivity;
import com.fenrobex.user.module.plus.activity.MedicineListActivity;
import com.fenrobex.user.module.plus.activity.RenalFunctionActivity;
import com.fenrobex.user.module.plus.activity.RenalFunctionListActivity;
import com.fenrobex.user.module.plus.activity.StepDetailActivity;
import com.fenrobex.user.module.plus.activity.SugarHba1cListActivity;
import com.fenrobex.user.module.plus.activity.SugarListActivity;
import com.fenrobex.user.module.plus.adapter.ExamineGridViewAdapter;
import com.fenrobex.user.module.plus.bean.DailySugarRecordBean;
import com.fenrobex.user.module.plus.bean.PlusPageBean;
import com.fenrobex.user.module.plus.fragment.PlusPageTimeFragment;
import com.fenrobex.user.module.plus.response.GetPlusPageResponseBean;
import com.fenrobex.user.module.pub.request.CommonRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sport.activity.SportActivity;
import com.fenrobex.user.module.sport.api.bean.SportBean;
import com.fenrobex.user.module.sport.api.request.AddSportRecordRequestBean;
import com.fenrobex.user.module.sugar.util.SugarUtil;
import com.fenrobex.user.module.sugar.util.XtyPopupWindow;
import com.fenrobex.user.module.sugar.util.YapeiPopupWindow;
import com.fenrobex.user.module.sugarmore.activity.BloodFatActivity;
import com.fenrobex.user.module.sugarmore.activity.BloodPressureActivity;
import com.fenrobex.user.module.sugarmore.activity.Hba1cActivity;
import com.fenrobex.user.module.sugarmore.activity.HeightWeightActivity;
import com.fenrobex.user.module.sugarmore.activity.HydCfyzActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for every tappable view and as the OnClickCallBackListener for
 * the step-target dialog, so both the click routing and the dialog result end up back in this
 * class.
 */
public class PlusFragment extends BaseFragment implements OnClickCallBackListener {

    @Override
    public void initTitle() {
    }

    /**
     * Root of the inflated layout; every view lookup goes through it, and the two popups use it as
     * their anchor, so it must be set in onCreateView before any other setup runs.
     */
    private View contentView;
    /**
     * Display targets filled by updateView, updateStep and initStepData. They are null until
     * initView runs, so any code that touches them must run after onViewCreated has started.
     */
    private TextView tv_bloodsuger_line, tv_ypsg, tv_bind_xty, tv_food_tip, tv_food_value1, tv_exercise_tip,
            tv_exercise_value1, tv_exercise_value2, tv_step_unit, tv_step_tip, tv_step_count,
            tv_renalfunction_value1, tv_renalfunction_tip,
            tv_bloodfat_tip, tv_bloodfat_value1,
            tv_hba1c_value1, tv_hba1c_tip,
            tv_bmi_tip, tv_bmi_value1,
            tv_examine_tip,
            tv_pressure_tip, tv_pressure_value1,
            tv_medicine_tip, tv_medicine_value1, tv_medicine_value2,
            tv_add_eat_record, tv_add_exercise_record, tv_add_step_record, tv_add_medicine_record,
            tv_add_bmi_record, tv_add_bloodpressure_record, tv_add_thxhdb_record, tv_add_renalfunction_record, tv_add_bloodfat_record,
            tv_add_examine_record,
            tv_bmi_value2, tv_pressure_value2;

    /**
     * Row containers that updateView hides when a category has no record (type 0) and shows when
     * it has one, so the value views inside them appear only alongside real data.
     */
    private LinearLayout ll_medicine_tip, ll_bmi_tip, ll_pressure_tip, ll_hba1c_tip, ll_renalfunction_tip, ll_bloodfat_tip;


    /**
     * Grid that updateView fills with at most three items split from a category 10 value1.
     */
    private MyGridView grid_examine_tip;

    /**
     * mSteps is the latest step count; mTargetCount is the stored goal for the current patient,
     * where 0 means step counting is off.
     */
    private int mSteps, mTargetCount;
    /**
     * Distance and calories for today's steps; addSportRecord scales distance by 1000 and
     * truncates calories to an int before sending.
     */
    private float mDistance, mCalories;
    /**
     * Set to true only by initStepData when a positive target exists; it decides whether the step
     * receiver is registered and whether a step tap opens the detail screen or the setup dialog.
     */
    private boolean isStepOn = false;

    /**
     * Holds the most recent record list from the 130100 response, as passed to updateView.
     */
    private List<PlusPageBean> dataList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates and keeps the root; all view binding waits for onViewCreated, so the
        // fields stay null until then.
        contentView = inflater.inflate(R.layout.fragment_plus, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: initView binds the views, initData then writes to them through
        // initStepData, and setListener attaches clicks to the bound views. initData also sets
        // isStepOn, which the check below reads.
        initTitle();
        initView();
        initData();
        setListener();

        // Registers the step receiver only if a target was found in initData; onDestroyView uses
        // the same flag to unregister it.
        if (isStepOn) {
            registerBoradcastReceiver(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the page on every resume without a progress indicator, so records added on
        // other screens appear when the user returns.
        requestPageInfo(false);
        // Registers the refresh receiver each time the fragment resumes; it is unregistered in
        // onDestroyView.
        getBroadCast();
        // Selects the sugar page whose index SugarUtil supplies, with a smooth scroll, each time
        // the fragment resumes.
        viewPager.setCurrentItem(SugarUtil.getSugarGroupIdx(),true);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Mirrors the registration in onViewCreated. If isStepOn became true later through the
        // dialog callback, this branch still runs and unregisters the step receiver.
        if (isStepOn) {
            registerBoradcastReceiver(false);
        }
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(receiver);


    }


    //控件
    private ViewPager viewPager;
    /**
     * The four meal-time pages in order; the index given to each page matches its position in this
     * list.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Page references are kept so onSuccessCallBack can push sugar values straight to each page
     * without going through the adapter.
     */
    private PlusPageTimeFragment oneFragment;
    private PlusPageTimeFragment twoFragment;
    private PlusPageTimeFragment threeFragment;
    private PlusPageTimeFragment fourFragment;
    //血糖通弹框
    private XtyPopupWindow xtyPopupWindow;
    //雅培监测弹框
    private YapeiPopupWindow yapeiPopupWindow;

    @Override
    public void initView() {
        viewPager = (ViewPager)contentView.findViewById(R.id.viewpager);
        tv_bloodsuger_line = (TextView) contentView.findViewById(R.id.tv_bloodsuger_line);
        tv_ypsg = (TextView) contentView.findViewById(R.id.tv_ypsg);
        tv_bind_xty = (TextView) contentView.findViewById(R.id.tv_bind_xty);

        tv_food_tip = (TextView) contentView.findViewById(R.id.tv_food_tip);
        tv_food_value1 = (TextView) contentView.findViewById(R.id.tv_food_value1);
        tv_add_eat_record = (TextView) contentView.findViewById(R.id.tv_add_eat_record);

        tv_exercise_tip = (TextView) contentView.findViewById(R.id.tv_exercise_tip);
        tv_exercise_value1 = (TextView) contentView.findViewById(R.id.tv_exercise_value1);
        tv_exercise_value2 = (TextView) contentView.findViewById(R.id.tv_exercise_value2);
        tv_add_exercise_record = (TextView) contentView.findViewById(R.id.tv_add_exercise_record);

        tv_step_tip = (TextView) contentView.findViewById(R.id.tv_step_tip);
        tv_step_count = (TextView) contentView.findViewById(R.id.tv_step_count);
        tv_add_step_record = (TextView) contentView.findViewById(R.id.tv_add_step_record);
        tv_step_unit = (TextView) contentView.findViewById(R.id.tv_step_unit);

        tv_medicine_tip = (TextView) contentView.findViewById(R.id.tv_medicine_tip);
        ll_medicine_tip = (LinearLayout) contentView.findViewById(R.id.ll_medicine_tip);
        tv_medicine_value1 = (TextView) contentView.findViewById(R.id.tv_medicine_value1);
        tv_medicine_value2 = (TextView) contentView.findViewById(R.id.tv_medicine_value2);
        tv_add_medicine_record = (TextView) contentView.findViewById(R.id.tv_add_medicine_record);

        tv_bmi_tip = (TextView) contentView.findViewById(R.id.tv_bmi_tip);
        ll_bmi_tip = (LinearLayout) contentView.findViewById(R.id.ll_bmi_tip);
        tv_bmi_value1 = (TextView) contentView.findViewById(R.id.tv_bmi_value1);
        tv_bmi_value2 = (TextView) contentView.findViewById(R.id.tv_bmi_value2);
        tv_add_bmi_record = (TextView) contentView.findViewById(R.id.tv_add_bmi_record);

        tv_pressure_tip = (TextView) contentView.findViewById(R.id.tv_pressure_tip);
        ll_pressure_tip = (LinearLayout) contentView.findViewById(R.id.ll_pressure_tip);
        tv_pressure_value1 = (TextView) contentView.findViewById(R.id.tv_pressure_value1);
        tv_pressure_value2 = (TextView) contentView.findViewById(R.id.tv_pressure_value2);
        tv_add_bloodpressure_record = (TextView) contentView.findViewById(R.id.tv_add_bloodpressure_record);

        tv_hba1c_tip = (TextView) contentView.findViewById(R.id.tv_hba1c_tip);
        ll_hba1c_tip = (LinearLayout) contentView.findViewById(R.id.ll_hba1c_tip);
        tv_hba1c_value1 = (TextView) contentView.findViewById(R.id.tv_hba1c_value1);
        tv_add_thxhdb_record = (TextView) contentView.findViewById(R.id.tv_add_thxhdb_record);

        tv_bloodfat_tip = (TextView) contentView.findViewById(R.id.tv_bloodfat_tip);
        ll_bloodfat_tip = (LinearLayout) contentView.findViewById(R.id.ll_bloodfat_tip);
        tv_bloodfat_value1 = (TextView) contentView.findViewById(R.id.tv_bloodfat_value1);
        tv_add_bloodfat_record = (TextView) contentView.findViewById(R.id.tv_add_bloodfat_record);

        tv_renalfunction_tip = (TextView) contentView.findViewById(R.id.tv_renalfunction_tip);
        ll_renalfunction_tip = (LinearLayout) contentView.findViewById(R.id.ll_renalfunction_tip);
        tv_renalfunction_value1 = (TextView) contentView.findViewById(R.id.tv_renalfunction_value1);
        tv_add_renalfunction_record = (TextView) contentView.findViewById(R.id.tv_add_renalfunction_record);

        tv_examine_tip = (TextView) contentView.findViewById(R.id.tv_examine_tip);
        grid_examine_tip = (MyGridView) contentView.findViewById(R.id.grid_examine_tip);
        tv_add_examine_record = (TextView) contentView.findViewById(R.id.tv_add_examine_record);




    }

    @Override
    public void initData() {
        // Step state is loaded before the pager is built; initStepData writes to step views that
        // initView has already bound.
        initStepData();

        // Builds four pages, each with an "index" argument from 0 to 3 that matches its position
        // in the list below.
        fragmentList = new ArrayList<>();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("index",0);
        oneFragment = PlusPageTimeFragment.newInstance(bundle1);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("index",1);
        twoFragment = PlusPageTimeFragment.newInstance(bundle2);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("index",2);
        threeFragment = PlusPageTimeFragment.newInstance(bundle3);
        Bundle bundle4 = new Bundle();
        bundle4.putInt("index",3);
        fourFragment = PlusPageTimeFragment.newInstance(bundle4);
        fragmentList.add(oneFragment);
        fragmentList.add(twoFragment);
        fragmentList.add(threeFragment);
        fragmentList.add(fourFragment);
        // Uses the child fragment manager so the pages are owned by this fragment rather than by
        // the hosting activity.
        viewPager.setAdapter(new FragmentViewPagerAdapter(getChildFragmentManager(),fragmentList));
        // An offscreen limit equal to the page count (4) keeps every page alive, so
        // updateSugarValue never targets a page the pager has torn down.
        viewPager.setOffscreenPageLimit(fragmentList.size());

    }

    /**
     * Restores step display state from stored values. It does nothing when the stored goal is 0 or
     * missing, which leaves the step row in its layout default and isStepOn unchanged.
     */
    private void initStepData() {
        // 获取步数目标
        mTargetCount = SharedUtil.getInt("step_target_" + GlobeConfig.getPatientId(), 0);
        // Example: a stored target of 8000 turns step mode on, relabels the add button and shows
        // the unit; a target of 0 skips the whole block.
        if (mTargetCount > 0) {
            isStepOn = true;
            tv_add_step_record.setText(getString(R.string.step_on));
            tv_step_unit.setVisibility(View.VISIBLE);
            // Today's counts are kept in a preferences file named after the current date in
            // yyyy-MM-dd form, so a new day starts from a file without these keys and the defaults
            // of 0 apply.
            SharedPreferences sharedPreferences = mActivity.getSharedPreferences(
                    TimeUtil.getInstance().getStandardDate("yyyy-MM-dd"), Context.MODE_PRIVATE);
            mSteps = StringUtil.StrTrimInt(sharedPreferences.getInt("steps", 0));
            mDistance = StringUtil.StrTrimFloat(sharedPreferences.getFloat("distance", 0));
            mCalories = StringUtil.StrTrimFloat(sharedPreferences.getFloat("calories", 0));
            // Shows the stored count against the target before any broadcast arrives.
            updateStep(mSteps);
            // A record is posted only when some steps are already stored; a count of 0 sends
            // nothing.
            if (mSteps > 0) {
                addSportRecord();
            }
        }
    }

    /**
     * Writes each record into the row chosen by its category code. A type of 0 shows the notice
     * text and hides the value area; any other type shows recordTime plus value1 and value2. Codes
     * with no case (3 and 11, for example) are skipped.
     */
    private void updateView(List<PlusPageBean> list) {
        // A null or empty list returns at once and leaves every row as it was, so a failed or
        // empty response does not clear earlier values.
        if (list == null || list.isEmpty()) {
            return ;
        }


        // If the list holds two items with the same category, the later one overwrites the earlier
        // one because both write to the same views.
        for (int i = 0; i < list.size(); i++) {
            PlusPageBean bean = list.get(i);
            int category = bean.getCategory();
            int type = bean.getType();
            String recordTime = bean.getRecordTime();
            String value1 = bean.getValue1();
            String value2 = bean.getValue2();
            String notice = bean.getNotice();

            switch (category) {
                case 1:
                    if (type == 0) {
                        tv_food_tip.setText(notice);
                    } else {
                        tv_food_tip.setText(recordTime);
                        tv_food_value1.setText(value1);
                    }
                    break;
                case 2:
                    if (type == 0) {
                        tv_exercise_tip.setText(notice);
                    } else {
                        // The exercise time is normalised by formatDate2. When it falls on today,
                        // the label becomes the localized "today" text, a tab and the time part;
                        // otherwise the formatted date is shown.
                        String time2 = TimeUtil.getInstance().formatDate2(recordTime);
                        MyUtil.showLog(time2 + "时间=="+recordTime+TimeUtil.getInstance().isToday(time2));
                        if( TimeUtil.getInstance().isToday(time2)) {
                            tv_exercise_tip.setText(getString(R.string.today) +"\t"+ TimeUtil.getInstance().formatTime(recordTime));
                        }else {
                            tv_exercise_tip.setText(time2);
                        }
                        tv_exercise_value1.setText(value1);
                        tv_exercise_value2.setText(value2);
                    }
                    break;
                // Besides its row, this case also toggles tv_medicine_value1 on its own, since
                // that view is hidden separately from ll_medicine_tip.
                case 4: //服药
                    if (type == 0) {
                        ll_medicine_tip.setVisibility(View.GONE);
                        tv_medicine_tip.setText(notice);
                        tv_medicine_value1.setVisibility(View.GONE);
                    } else {
                        ll_medicine_tip.setVisibility(View.VISIBLE);
                        tv_medicine_value1.setVisibility(View.VISIBLE);
                        tv_medicine_tip.setText(recordTime);
                        tv_medicine_value1.setText(value1);
                        tv_medicine_value2.setText(value2);
                    }
                    break;
                case 5://BMI
                    if (type == 0) {
                        ll_bmi_tip.setVisibility(View.GONE);
                        tv_bmi_tip.setText(notice);
                    } else {
                        ll_bmi_tip.setVisibility(View.VISIBLE);
                        tv_bmi_tip.setText(recordTime);
                        tv_bmi_value1.setText(value1);
                        tv_bmi_value2.setText(value2);
                    }
                    break;
                case 6:
                    if (type == 0) {
                        ll_pressure_tip.setVisibility(View.GONE);
                        tv_pressure_tip.setText(notice);
                    } else {
                        ll_pressure_tip.setVisibility(View.VISIBLE);
                        tv_pressure_tip.setText(recordTime);
                        tv_pressure_value1.setText(value1);
                        tv_pressure_value2.setText(value2);
                    }
                    break;
                case 7:
                    if (type == 0) {
                        ll_hba1c_tip.setVisibility(View.GONE);
                        tv_hba1c_tip.setText(notice);
                    } else {
                        ll_hba1c_tip.setVisibility(View.VISIBLE);
                        tv_hba1c_tip.setText(recordTime);
                        tv_hba1c_value1.setText(value1);
                    }
                    break;
                case 8:
                    if (type == 0) {
                        ll_bloodfat_tip.setVisibility(View.GONE);
                        tv_bloodfat_tip.setText(notice);
                    } else {
                        ll_bloodfat_tip.setVisibility(View.VISIBLE);
                        tv_bloodfat_tip.setText(recordTime);
                        tv_bloodfat_value1.setText(value1);
                    }
                    break;
                case 9:
                    if (type == 0) {
                        ll_renalfunction_tip.setVisibility(View.GONE);
                        tv_renalfunction_tip.setText(notice);
                    } else {
                        ll_renalfunction_tip.setVisibility(View.VISIBLE);
                        tv_renalfunction_tip.setText(recordTime);
                        tv_renalfunction_value1.setText(value1);
                    }
                    break;
                // Examination results arrive as one pipe-separated value1. The grid is shown only
                // when value1 is non-empty; a blank value1 with type 1 shows the time but leaves
                // the grid's visibility unchanged.
                case 10://综合检测
                    if (type == 0) {
                        grid_examine_tip.setVisibility(View.GONE);
                        tv_examine_tip.setText(notice);
                    } else {

                        tv_examine_tip.setText(recordTime);
                        if (!TextUtils.isEmpty(value1)) {
                            grid_examine_tip.setVisibility(View.VISIBLE);
                            ExamineGridViewAdapter examineGridViewAdapter = new ExamineGridViewAdapter(mActivity);
                            // The pipe is escaped because split takes a regex. Example: "A|B|C|D"
                            // gives four parts, and only A, B and C reach the adapter.
                            String[] s1 = value1.split("\\|");

                            // A value made only of separators such as "||" splits to an empty
                            // array, so the adapter is set with no data.
                            if (s1.length > 0) {
                                // 最多显示前三项
                                List<String> list1 = new ArrayList<>();
                                // The loop goes over every part but adds only while the list holds
                                // fewer than 3 items, so the order is kept and any extra parts are
                                // dropped.
                                for (int i1 = 0; i1 < s1.length; i1++) {
                                    if(list1.size()<3) {
                                        list1.add(s1[i1]);
                                    }

                                }
                                examineGridViewAdapter.setData(list1);
                            }
                            grid_examine_tip.setAdapter(examineGridViewAdapter);
                        }
                    }
                    break;

                default:
                    break;
            }

        }
    }


    /**
     * showProgress controls the loading indicator; the request code 130100 is used both in the
     * request bean and as the tag that onSuccessCallBack matches.
     */
    private void requestPageInfo(boolean showProgress) {
        CommonRequestBean bean = new CommonRequestBean(130100, GlobeConfig.getPatientId(), 0);
        RequestAPIUtil.requestAPIV4(this, mActivity, bean, GetPlusPageResponseBean.class, showProgress, Integer.valueOf(130100));
    }


    @Override
    public <T> void onSuccessCallBack(T bean, String action) {
        super.onSuccessCallBack(bean, action);
        // Matches by suffix of the action string, so the 20502 response from addSportRecord falls
        // through without touching the view.
        if (action.endsWith(String.valueOf(130100))) {
            GetPlusPageResponseBean response = (GetPlusPageResponseBean)bean;
            // Rows are updated before the sugar pages; updateView returns early on a null list,
            // and the sugar update below still runs.
            dataList = response.getRecordList();
            updateView(dataList);
            DailySugarRecordBean dailySugarRecordBean = response.getSugarRecord();
            // When the response carries no sugar record, the four pages keep whatever values they
            // last showed.
            if(dailySugarRecordBean!=null) {
                oneFragment.updateSugarValue(dailySugarRecordBean.getBeforeBreakfast(),dailySugarRecordBean.getAfterBreakfast());
                twoFragment.updateSugarValue(dailySugarRecordBean.getBeforeLunch(),dailySugarRecordBean.getAfterLunch());
                threeFragment.updateSugarValue(dailySugarRecordBean.getBeforeDinner(),dailySugarRecordBean.getAfterDinner());
                // The fourth page pairs the before-sleep value with the early-morning value, while
                // the other three pages pair a before-meal value with its after-meal value.
                fourFragment.updateSugarValue(dailySugarRecordBean.getBeforeSleep(),dailySugarRecordBean.getEarlyMorning());

            }
            // Stores the device identifier from each successful response, whatever its value, in
            // DataModule for use elsewhere.
            DataModule.getInstance().saveXtyImei(response.getXtyImei());
        }
    }

    @Override
    public void setListener() {
        tv_bloodsuger_line.setOnClickListener(this);
        tv_ypsg.setOnClickListener(this);
        tv_bind_xty.setOnClickListener(this);

        // Both the whole record rows and their separate add buttons get listeners; onClick sends
        // rows to list screens and buttons to entry screens.
        contentView.findViewById(R.id.ll_eat_record).setOnClickListener(this);
        contentView.findViewById(R.id.ll_exercise_record).setOnClickListener(this);
        contentView.findViewById(R.id.ll_step_record).setOnClickListener(this);
        contentView.findViewById(R.id.ll_medicine_record).setOnClickListener(this);
        contentView.findViewById(R.id.ll_bmi_record).setOnClickListener(this);
        contentView.findViewById(R.id.ll_bloodpressure_record).setOnClickListener(this);
        contentView.findViewById(R.id.ll_thxhdb_record).setOnClickListener(this);
        contentView.findViewById(R.id.ll_bloodfat_record).setOnClickListener(this);
        contentView.findViewById(R.id.ll_renalfunction_record).setOnClickListener(this);
        contentView.findViewById(R.id.ll_examine_record).setOnClickListener(this);

        tv_add_eat_record.setOnClickListener(this);
        tv_add_exercise_record.setOnClickListener(this);
        tv_add_step_record.setOnClickListener(this);
        tv_add_medicine_record.setOnClickListener(this);
        tv_add_bmi_record.setOnClickListener(this);
        tv_add_bloodpressure_record.setOnClickListener(this);
         tv_add_thxhdb_record.setOnClickListener(this);
         tv_add_bloodfat_record.setOnClickListener(this);
        tv_add_renalfunction_record.setOnClickListener(this);
        tv_add_examine_record.setOnClickListener(this);



    }


    /**
     * Example: with a target of 8000, 5000 steps gives the partial string with "8000" and "3000"
     * remaining, while 9000 steps gives the full string with "8000". The count view always shows
     * the raw number.
     */
    private void updateStep(int mTempSteps) {
        String stepTip;
        // Uses greater than or equal, so reaching the target exactly shows the completed message
        // rather than 0 remaining.
        if (mTempSteps >= mTargetCount) {
            stepTip = StringUtil.format(getString(R.string.step_list_has_data_full), new String[]{mTargetCount + ""});
        } else {
            stepTip = StringUtil.format(getString(R.string.step_list_has_data), new String[]{mTargetCount + "", (mTargetCount -
                    mTempSteps) + ""});
        }
        tv_step_tip.setText(stepTip);
        tv_step_count.setText(mTempSteps + "");
    }

    /**
     * 步数广播接收器，收到后保存步数记录并刷新显示
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to the "step_recover" action and overwrites all three step fields from
            // the "data" bundle. Keys missing from that bundle read back as 0.
            if (TextUtils.equals(intent.getAction(), "step_recover")) {
                Bundle bundle = intent.getBundleExtra("data");
                if (bundle != null) {
                    mDistance = bundle.getFloat("mDistance");
                    mSteps = bundle.getInt("mSteps");
                    mCalories = bundle.getFloat("mCalories");
                    // 添加步数记录
                    MyUtil.showLog("com.fenrobex.user.base.fragment.PlusFragment.onReceive.[context, intent] 收到广播保存记录" +
                            "  mSteps " + mSteps + " mCalories " + mCalories + " mDistance " + mDistance);

                    // The record is posted before the display refreshes; both use the fields just
                    // assigned.
                    addSportRecord();
                    updateStep(mSteps);
                }

            }
        }

    };

    /**
     * Triggers a silent page refresh when another component broadcasts the action registered in
     * getBroadCast; only an action string identical to that filter's reaches this receiver.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (TextUtils.equals(intent.getAction(), "refresh_data ")) {
                requestPageInfo(false);
            }
        }
    };

    /**
     * Registers the refresh receiver with the local broadcast manager, so only broadcasts sent
     * inside this app reach it.
     */
    public void getBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_data ");

        LocalBroadcastManager.getInstance(mActivity).registerReceiver(receiver, filter);

    }

    /**
     * 注册或注销步数广播接收器
     */
    public void registerBoradcastReceiver(boolean isRegister) {
        // true registers for "step_recover" and false unregisters. Callers pair the two through
        // isStepOn in onViewCreated and onDestroyView.
        if (isRegister) {
            LocalBroadcastManager.getInstance(mActivity).registerReceiver(mBroadcastReceiver, new IntentFilter
                    ("step_recover"));
        } else {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Posts the current step fields as a sport record of type 1, with no diet link (-1), source
     * type 0 and the fixed name "步数", stamped with the current time.
     */
    private void addSportRecord() {
        SportBean sportBean = new SportBean();
        // Distance is multiplied by 1000 and truncated, so 1.5 becomes 1500; calories are
        // truncated as well, so 120.9 becomes 120.
        sportBean.setDistance((int) (mDistance * 1000));
        sportBean.setKcal((int) mCalories);
        sportBean.setStep(mSteps);
        sportBean.setType(1);
        sportBean.setDietId(-1);
        sportBean.setSportName("步数");
        sportBean.setSourceType(0);
        // The timestamp is taken when the record is sent, not when the steps were counted.
        String sportTime = TimeUtil.getInstance().getStandardDate(getString(R.string.time_format_19));
        sportBean.setDate(sportTime);

        AddSportRecordRequestBean addSportRequestBean = new AddSportRecordRequestBean(20502, GlobeConfig.getPatientId(),
                sportBean, 0);

        // Sent without a progress indicator; its response tag 20502 does not match the 130100
        // check in onSuccessCallBack, so the page is not refreshed by it.
        RequestAPIUtil.requestAPI(this, mActivity, addSportRequestBean, CommonResponseBean.class, false, Integer.valueOf(20502));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Row taps open list screens and "add" taps open entry screens; the two step views share
        // one branch.
        switch (v.getId()) {
            case R.id.tv_bloodsuger_line://血糖统计
                skip(SugarListActivity.class,false);
                break;
            case R.id.tv_ypsg://雅培监测
                // Each popup is created on first use and reused after that; the dismiss listener
                // is set again before each show and restores full window opacity.
                if (yapeiPopupWindow == null) {
                    yapeiPopupWindow = new YapeiPopupWindow(mActivity);
                }
                // Dims the whole activity window to half opacity while the popup is open.
                setAlpha(mActivity, 0.5f);
                yapeiPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setAlpha(mActivity, 1f);
                    }
                });
                yapeiPopupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_bind_xty://绑定血糖通
                if (xtyPopupWindow == null) {
                    xtyPopupWindow = new XtyPopupWindow(mActivity);
                }
                setAlpha(mActivity, 0.5f);
                xtyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setAlpha(mActivity, 1f);
                    }
                });
                xtyPopupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
                break;
            case R.id.ll_eat_record:
                Bundle boundFoodEat = new Bundle();
                boundFoodEat.putBoolean("tab", false);
                skip(FoodActivity.class,boundFoodEat,false);
                break;
            case R.id.ll_exercise_record://运动记录
                skip(SportActivity.class,false);
                break;
            case R.id.ll_step_record: //步数
            // When steps are off, the dialog reports the chosen goal back through onClickCallBack
            // on this fragment.
            case R.id.tv_add_step_record:
                if (isStepOn) {
                    skip(StepDetailActivity.class,false);
                } else {
                    DialogUtil.showStartStepDialog(mActivity, PlusFragment.this);
                }
                break;
            case R.id.ll_medicine_record://服药

                skip(MedicineListActivity.class,false);
                break;
            case R.id.ll_bmi_record: //身高体重
                skip(HWListActivity.class,false);
                break;
            case R.id.ll_bloodpressure_record: // 血压测量
                skip(BloodPressureListActivity.class,false);
                break;
            case R.id.ll_thxhdb_record://糖化血红蛋白
                skip(SugarHba1cListActivity.class,false);
                break;
            case R.id.ll_bloodfat_record: //血脂
                skip(BloodFatListActivity.class,false);
                break;
            case R.id.ll_renalfunction_record: //肾功能
                skip(RenalFunctionListActivity.class,false);
                break;
            case R.id.ll_examine_record: // 综合检测
                skip(HydListActivity.class,false);
                break;
            case R.id.tv_add_eat_record:
                // Adding a meal needs complete height and weight data; otherwise a toast explains
                // this and the height and weight entry screen opens instead.
                if (GlobeConfig.isBMIInfoComplete()) {
                    skip(FoodActivity.class,false);
                } else {
                    ToastUtil.showToast(getString(R.string.food_add_bmi));
                    skip(HeightWeightActivity.class,false);
                }
                break;
            case R.id.tv_add_exercise_record: //添加运动
                skip(AddExerciseListActivity.class,false);
                break;
            case R.id.tv_add_medicine_record://添加服药
                skip(MedicineActivity.class,false);
                break;
            case R.id.tv_add_bmi_record://添加身高体重
               skip(HeightWeightActivity.class,false);
                break;
            case R.id.tv_add_bloodpressure_record: //添加血压
                skip(BloodPressureActivity.class,false);
                break;
            case R.id.tv_add_thxhdb_record: //添加糖化血红蛋白
                 skip(Hba1cActivity.class,false);
                break;
            case R.id.tv_add_bloodfat_record: //添加血脂
                skip(BloodFatActivity.class,false);
                break;
            case R.id.tv_add_renalfunction_record: //添加肾功能
               skip(RenalFunctionActivity.class,false);
                break;
            case R.id.tv_add_examine_record: //添加综合检测
                // The examine entry screen gets "type" 1, while the eat row passes "tab" false to
                // FoodActivity; the target screens read these extras.
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type",1);
                skip(HydCfyzActivity.class,bundle1,false);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the step goal chosen in the dialog under "count", stores it for the current patient
     * and reloads step state. A positive goal turns step mode on and may post a record right away.
     */
    @Override
    public void onClickCallBack(Bundle bundle) {
        // 获取步数目标
        int target = bundle.getInt("count");
        // The preference key includes the patient id, so each patient keeps a separate goal.
        SharedUtil.setInt("step_target_" + GlobeConfig.getPatientId(), target);
        initStepData();
    }

    /**
     * 设置界面整体透明度
     */
    private void setAlpha(Activity context, float fl) {
        // Changes the alpha of the activity window's layout params and applies them again, because
        // editing the attributes alone does not update the window.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = fl;
        context.getWindow().setAttributes(lp);
    }
}
