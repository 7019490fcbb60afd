/*
 * Shows one day's food diary: a calorie ring, the remaining budget, and six sections for
 * breakfast, lunch and dinner plus an extra-dish list for each. It also lets the user move between
 * days, add food, and edit or delete a recorded item. Each request goes through FoodLogic tagged
 * with an action ID and this instance's hashCode. Replies arrive over EventBus in
 * onEventMainThread, which routes them by both values to updateView for the day's records or to
 * updataTopView for calendar marks, and re-queries the shown day after an edit or delete. Every
 * navigation path updates tv_time and the date field together.
 */
package com.fenrobex.user.module.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.base.okhttp.HttpEvent;
import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.ScrollListView;
import com.fenrobex.user.common.view.calendar.DateUtils;
import com.fenrobex.user.common.view.calendar.TimeDialogListener;
import com.fenrobex.user.common.view.roundview.RoundView;
import com.fenrobex.user.module.diet.activity.AddDietRecordNewActivity;
import com.fenrobex.user.module.plus.adapter.FoodCommendListAdapter;
import com.fenrobex.user.module.plus.api.bean.FoodRecommend;
import com.fenrobex.user.module.plus.api.bean.FoodRecordCalendar;
import com.fenrobex.user.module.plus.api.bean.FoodRecoredMealBean;
import com.fenrobex.user.module.plus.api.bean.FoodRecoredReBean;
import com.fenrobex.user.module.plus.api.request.FoodCalenderRequest;
import com.fenrobex.user.module.plus.api.request.FoodRecordAddOrEditRequest;
import com.fenrobex.user.module.plus.api.request.FoodRecoredRequest;
import com.fenrobex.user.module.plus.api.response.FoodCalenderRep;
import com.fenrobex.user.module.plus.api.response.FoodRecoredResponse;
import com.fenrobex.user.module.plus.business.FoodLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 饮食记录
 *
 */
public class FoodActivity extends BaseActivity implements OnClickCallBackListener, TimeDialogListener {
    /**
     * 进入饮食记录的上下文
     */
    private Context context;

    /**
     * One request code is used for every screen started for a result: exercise, add food, and add
     * with camera.
     */
    private final static int REQUEST_CODE = 200;

    /**
     * Set in onCreate and not cleared in onDestroy, so it holds the most recently created instance
     * even after that instance is destroyed.
     */
    public static FoodActivity self;

    private FoodLogic foodLogic;

    /**
     * Six adapters, one per list. The index used for each list in setListener (1 to 6) matches the
     * mealType that updateView sorts into it.
     */
    private FoodCommendListAdapter breakfastAdapter, breakfastAddAdapter, lunchAdapter, lunchAddAdapter, dinnerAdapter, dinnerAddAdapter;

    /**
     * The six lists are cleared and refilled in place by updateView, and the item click handlers
     * index into them by position. The adapters are only notified of changes when the day has at
     * least one meal.
     */
    private List<FoodRecoredReBean> breakfastData = new ArrayList<>();
    // 早餐加菜
    private List<FoodRecoredReBean> breakfastAddData = new ArrayList<>();

    private List<FoodRecoredReBean> lunchData = new ArrayList<>();
    // 午餐加菜
    private List<FoodRecoredReBean> lunchAddData = new ArrayList<>();

    private List<FoodRecoredReBean> dinnerData = new ArrayList<>();
    // 晚餐加菜
    private List<FoodRecoredReBean> dinnerAddData = new ArrayList<>();

    // 查询时间
    public String date;
    // 推荐摄入量
    public Integer calorieRecommend;

    TextView tv_add_breakfast, tv_add_lunch, tv_add_dinner, tv_add_meal;
    TextView eatkcalTv;
    TextView recommendKcalTv;

    /**
     * 进行饮食分析
     */
    RelativeLayout dietAnalysisRl;
    /**
     * 当前摄入
     */
    TextView tv_breakfast_eat_kcal, tv_lunch_eat_kcal, tv_dinner_eat_kcal;
    /**
     * 推荐能量
     */
    TextView tv_breakfast_suggest_kcal, tv_lunch_suggest_kcal, tv_dinner_suggest_kcal;
    /**
     * 余额
     */
    TextView tv_remain_kcal;
    /**
     * 预算摄入
     */
    TextView tv_budget_kcal, tv_remain_tips, tv_empty;
    TextView tv_time;
    LinearLayout ll_before, ll_after, ll_bottom;

    // 当前还可以吃
    RoundView roundView;

    ScrollListView breakfastList, breakfastAddList;
    ScrollListView lunchList, lunchAddList;
    ScrollListView dinnerList, dinnerAddList;

    LinearLayout breakfastLl, breakfastAddLl;
    LinearLayout lunchLl, lunchAddLl;
    LinearLayout dinnerLl, dinnerAddLl;

    // 早餐加菜
    TextView breakfastAddTv;

    // 午餐加菜
    TextView lunchAddTv;

    // 晚餐加菜
    TextView dinnerAddTv;

    // 空状态布局
    LinearLayout emptyLl;

    /**
     * Calendar marks keyed as year.month.day, filled by updataTopView and passed to the date
     * dialog. Entries are only ever added or overwritten, so months loaded earlier keep their
     * marks.
     */
    private HashMap<String, Integer> calendars = new HashMap<String, Integer>();

    /**
     * Link for the calorie chart page, built in updateView. It stays null until the first day
     * query has been answered.
     */
    private String url;

    // 补录按钮
    TextView copyBeforeTv;

    //热量图
    TextView heartChartTv;

    //拍照按钮
    FloatingActionButton btnAddWithCamera;

    /**
     * Divider shown only when at least one of the six meal sections is visible.
     */
    View lastView;

    /**
     * Starts the screen with a plain intent and no extras. It always opens on the current day
     * because initData sets that date.
     */
    public static void start(Context mContext, boolean isNine) {
        mContext.startActivity(new Intent(mContext, FoodActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView looks up views. setListener must run before
        // initData, because initData creates the adapters and starts the first requests.
        setContentView(R.layout.activity_food_record_back);
        initTitle();
        initView();
        setListener();
        initData();

        // context is assigned after initData, but it is only read inside click callbacks, and
        // these can run only after onCreate has returned.
        context = this;
        self = this;
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus so that replies arriving after the screen closes are no longer
        // delivered to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initView() {
        breakfastLl = findViewById(R.id.breakfastLl);
        breakfastAddLl = findViewById(R.id.breakfastAddLl);
        lunchLl = findViewById(R.id.lunchLl);
        lunchAddLl = findViewById(R.id.lunchAddLl);
        dinnerLl = findViewById(R.id.dinnerLl);
        dinnerAddLl = findViewById(R.id.dinnerAddLl);

        breakfastList = findViewById(R.id.breakfastList);
        breakfastAddList = findViewById(R.id.breakfastAddList);
        lunchList = findViewById(R.id.lunchList);
        lunchAddList = findViewById(R.id.lunchAddList);
        dinnerList = findViewById(R.id.dinnerList);
        dinnerAddList = findViewById(R.id.dinnerAddList);

        // 加菜总热量
        dinnerAddTv = findViewById(R.id.dinnerAddTv);
        lunchAddTv = findViewById(R.id.lunchAddTv);
        breakfastAddTv = findViewById(R.id.breakfastAddTv);

        btn_left = findViewById(R.id.btn_left);
        btn_right = findViewById(R.id.btn_right);

        ll_bottom = findViewById(R.id.ll_bottom);
        tv_add_breakfast = findViewById(R.id.tv_add_breakfast);
        tv_add_lunch = findViewById(R.id.tv_add_lunch);
        tv_add_dinner = findViewById(R.id.tv_add_dinner);
        tv_add_meal = findViewById(R.id.tv_add_meal);

        eatkcalTv = findViewById(R.id.eatkcalTv);
        recommendKcalTv = findViewById(R.id.recommendKcalTv);

        tv_remain_kcal = findViewById(R.id.tv_remain_kcal);
        tv_budget_kcal = findViewById(R.id.tv_budget_kcal);
        tv_remain_tips = findViewById(R.id.food_tv_remain_tips);
        tv_empty = findViewById(R.id.tv_empty);

        tv_breakfast_suggest_kcal = findViewById(R.id.tv_breakfast_suggest_kcal);
        tv_breakfast_eat_kcal = findViewById(R.id.tv_breakfast_eat_kcal);

        tv_lunch_suggest_kcal = findViewById(R.id.tv_lunch_suggest_kcal);
        tv_lunch_eat_kcal = findViewById(R.id.tv_lunch_eat_kcal);

        tv_dinner_suggest_kcal = findViewById(R.id.tv_dinner_suggest_kcal);
        tv_dinner_eat_kcal = findViewById(R.id.tv_dinner_eat_kcal);

        tv_time = findViewById(R.id.tv_time);
        ll_before = findViewById(R.id.ll_before);
        ll_after = findViewById(R.id.ll_after);

        roundView = findViewById(R.id.roundView);
        emptyLl = findViewById(R.id.emptyLl);
        copyBeforeTv = findViewById(R.id.copyBeforeTv);

        heartChartTv = findViewById(R.id.heartChartTv);
        lastView = findViewById(R.id.lastView);

        dietAnalysisRl = findViewById(R.id.dietAnalysisRl);
        btnAddWithCamera = findViewById(R.id.foodrecord_img_addwithCamera);
    }

    @Override
    public void initData() {
        // FoodLogic is created here, so any call to getFoodRecored or getFoodCalendar made before
        // initData would fail.
        foodLogic = new FoodLogic();

        // Each adapter is built with the same flag and bound to its own backing list; only the
        // list differs between the six.
        breakfastAdapter = new FoodCommendListAdapter(this, false);
        breakfastAdapter.setData(breakfastData);
        breakfastList.setAdapter(breakfastAdapter);

        lunchAdapter = new FoodCommendListAdapter(this, false);
        lunchAdapter.setData(lunchData);
        lunchList.setAdapter(lunchAdapter);

        dinnerAdapter = new FoodCommendListAdapter(this, false);
        dinnerAdapter.setData(dinnerData);
        dinnerList.setAdapter(dinnerAdapter);

        breakfastAddAdapter = new FoodCommendListAdapter(this, false);
        breakfastAddAdapter.setData(breakfastAddData);
        breakfastAddList.setAdapter(breakfastAddAdapter);

        lunchAddAdapter = new FoodCommendListAdapter(this, false);
        lunchAddAdapter.setData(lunchAddData);
        lunchAddList.setAdapter(lunchAddAdapter);

        dinnerAddAdapter = new FoodCommendListAdapter(this, false);
        dinnerAddAdapter.setData(dinnerAddData);
        dinnerAddList.setAdapter(dinnerAddAdapter);

        // The label and the date field both start at the current day. The day query reads the
        // label back, and the analysis screen receives the date field.
        tv_time.setText(DateUtils.getCurrentDay());
        date = DateUtils.getCurrentDay();

        refresh();
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // The day query uses whatever day is currently shown, but the calendar query always uses
        // the current day, whichever day the user is viewing.
        getFoodRecored(tv_time.getText().toString());
        // 加载饮食日历的热量数据
        getFoodCalendar(DateUtils.getCurrentDay());

        updatePlusPage();
    }

    /**
     * 根据日期查询饮食记录
     */
    private void getFoodRecored(String date) {
        // 饮食记录查询
        showLoadingDialog();
        // The action ID and owner set here are the same pair onEventMainThread checks before it
        // calls updateView.
        FoodRecoredRequest foodRecoredRequest = new FoodRecoredRequest();
        foodRecoredRequest.setDate(date);
        foodRecoredRequest.setOwner(this.hashCode());
        foodRecoredRequest.setActId(15030304);
        foodLogic.getFoodRecoredByDate(foodRecoredRequest, this.hashCode());
    }

    @Override
    public void onEventMainThread(HttpEvent<BaseV5Response> event) {
        super.onEventMainThread(event);

        // EventBus delivers every HttpEvent to all subscribers. Matching on both the action ID and
        // the owner hashCode keeps this screen from handling replies to requests it did not send.
        if (event.getCode() == 15030304 && event.getOnwer() == hashCode()) {
            // 饮食记录查询
            if (event.getData().getMsg().equals("50001")) {
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                // The payload is cast to FoodRecoredResponse without a check, so this action ID
                // must always carry that type.
                updateView((FoodRecoredResponse) event.getData().getData());
            }
        } else if (event.getCode() == 15030306 && event.getOnwer() == hashCode()) {
            // 获取饮食日历
            BaseV5Response response = event.getData();
            // 热量区域
            updataTopView(((FoodCalenderRep) response.getData()).getFoodRecommend(), ((FoodCalenderRep) response.getData()).getRecordFoodList());
        } else if (event.getCode() == 15030302 && event.getOnwer() == hashCode()) {
            // 编辑饮食接口
            updatePlusPage();
            ToastUtil.showToast(event.getData().getMsg());
            // After an edit succeeds, the shown day is queried again, so the lists and totals
            // reflect the server's new values.
            getFoodRecored(tv_time.getText().toString());
        } else if (event.getCode() == 15030303 && event.getOnwer() == hashCode()) {
            // 删除饮食记录
            updatePlusPage();
            ToastUtil.showToast(event.getData().getMsg());
            // A delete is handled like an edit: a message toast, then a fresh query for the day
            // shown in tv_time.
            getFoodRecored(tv_time.getText().toString());
        }
    }

    @Override
    public void setListener() {
        // Registered before initData sends the first requests, so that no early reply is missed.
        EventBus.getDefault().register(this);

        btnAddWithCamera.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        tv_add_breakfast.setOnClickListener(this);
        tv_add_lunch.setOnClickListener(this);
        tv_add_dinner.setOnClickListener(this);
        tv_add_meal.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        ll_before.setOnClickListener(this);
        ll_after.setOnClickListener(this);

        dietAnalysisRl.setOnClickListener(this);

        copyBeforeTv.setOnClickListener(this);

        // Opens the chart page with the link built by the last updateView call. Before any reply
        // has arrived, the link is null.
        heartChartTv.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            skip(HotChartActivty.class, bundle,
                    false);
        });

        // Items with a foodId open the amount dialog, tagged with meal index 1. Items without one
        // are shown as a photo record in WatchFoodPicActivity.
        breakfastList.setOnItemClickListener((parent, view, position, id) -> {
            FoodRecoredReBean data = breakfastData.get(position);

            if (!TextUtils.isEmpty(data.getFoodId())) {
                // The confirm callback reads the list again at the same position, so it acts on
                // whatever item is at that index when the user confirms.
                DialogUtil.showFoodCountDialogV3(FoodActivity.this, context.getString(R.string.basic_cancel), context.getString(R.string.basic_confirm), bundle -> {
                    recordOp(bundle, breakfastData.get(position));
                }, breakfastData.get(position), 1,true);
                return;
            }

            // Reached only when foodId is null or empty, because the dialog branch returns first.
            skipCusData(WatchFoodPicActivity.class, data, "food", false);
        });

        // Same as the breakfast handler, but for breakfast extra dishes, with meal index 2.
        breakfastAddList.setOnItemClickListener((parent, view, position, id) -> {
            FoodRecoredReBean data = breakfastAddData.get(position);

            if (!TextUtils.isEmpty(data.getFoodId())) {
                DialogUtil.showFoodCountDialogV3(FoodActivity.this, context.getString(R.string.basic_cancel), context.getString(R.string.basic_confirm), bundle -> {
                    recordOp(bundle, breakfastAddData.get(position));
                }, breakfastAddData.get(position), 2,true);
                return;
            }

            skipCusData(WatchFoodPicActivity.class, data, "food", false);
        });

        // Lunch items use meal index 3.
        lunchList.setOnItemClickListener((parent, view, position, id) -> {
            FoodRecoredReBean data = lunchData.get(position);

            if (!TextUtils.isEmpty(data.getFoodId())) {
                DialogUtil.showFoodCountDialogV3(FoodActivity.this, context.getString(R.string.basic_cancel), context.getString(R.string.basic_confirm), bundle -> {
                    recordOp(bundle, lunchData.get(position));
                }, lunchData.get(position), 3,true);
                return;
            }

            skipCusData(WatchFoodPicActivity.class, data, "food", false);
        });

        // Lunch extra dishes use meal index 4.
        lunchAddList.setOnItemClickListener((parent, view, position, id) -> {
            FoodRecoredReBean data = lunchAddData.get(position);

            if (!TextUtils.isEmpty(data.getFoodId())) {
                DialogUtil.showFoodCountDialogV3(FoodActivity.this, context.getString(R.string.basic_cancel), context.getString(R.string.basic_confirm), bundle -> {
                    recordOp(bundle, lunchAddData.get(position));
                }, lunchAddData.get(position), 4,true);
                return;
            }

            skipCusData(WatchFoodPicActivity.class, data, "food", false);
        });

        // Dinner items use meal index 5.
        dinnerList.setOnItemClickListener((parent, view, position, id) -> {
            FoodRecoredReBean data = dinnerData.get(position);

            if (!TextUtils.isEmpty(data.getFoodId())) {
                DialogUtil.showFoodCountDialogV3(FoodActivity.this, context.getString(R.string.basic_cancel), context.getString(R.string.basic_confirm), bundle -> {
                    recordOp(bundle, dinnerData.get(position));
                }, dinnerData.get(position), 5,true);
                return;
            }

            skipCusData(WatchFoodPicActivity.class, data, "food", false);
        });

        // Dinner extra dishes use meal index 6.
        dinnerAddList.setOnItemClickListener((parent, view, position, id) -> {
            FoodRecoredReBean data = dinnerAddData.get(position);

            if (!TextUtils.isEmpty(data.getFoodId())) {
                DialogUtil.showFoodCountDialogV3(FoodActivity.this, context.getString(R.string.basic_cancel), context.getString(R.string.basic_confirm), bundle -> {
                    recordOp(bundle, dinnerAddData.get(position));
                }, dinnerAddData.get(position), 6,true);
                return;
            }

            skipCusData(WatchFoodPicActivity.class, data, "food", false);
        });
    }

    /**
     * Turns the dialog's result into a server call. Type 0 deletes the record and type 1 edits its
     * amount. Any other type, including a missing one, sends nothing.
     */
    private void recordOp(Bundle bundle, FoodRecoredReBean record) {
        String type = bundle.getString("type");

        // A delete needs only the record's dataId. The reply comes back under action ID 15030303.
        if ("0".equals(type)) {
            FoodRecordAddOrEditRequest request = new FoodRecordAddOrEditRequest();
            request.setActId(15030303);
            request.setFoodRelId(record.getDataId());
            request.setOwner(hashCode());
            foodLogic.EditorDeleteFoodRecored(request);
        } else if ("1".equals(type)) {
            FoodRecordAddOrEditRequest request = new FoodRecordAddOrEditRequest();
            request.setActId(15030302);
            request.setFoodRelId(record.getDataId());
            request.setFoodAmount(bundle.getString("amount"));
            request.setOwner(hashCode());
            foodLogic.EditorDeleteFoodRecored(request);
        }
    }

    /**
     * Marks each day of the calendar reply by comparing that day's calorie total with the
     * recommended range. A null range, a null list or an empty list leaves the existing marks
     * untouched.
     */
    private void updataTopView(FoodRecommend foodRecommend, List<FoodRecordCalendar> list) {
        if (foodRecommend == null || list == null || list.size() == 0) {
            return;
        }

        int low = StringUtil.StrTrimInt(foodRecommend.getCalorieLow());
        int high = StringUtil.StrTrimInt(foodRecommend.getCalorieHigh());
        for (FoodRecordCalendar data : list) {
            int eat = StringUtil.StrTrimInt(data.getCalorie());
            // Below low gives 3 and above high gives 2; anything else, including either bound
            // itself, gives 1. Example: with low 1200 and high 1800, intakes of 1000, 1500 and
            // 2000 give 3, 1 and 2.
            int t = eat < low ? 3 : 1;
            if (eat > high) {
                t = 2;
            }
            // recordDate must contain at least two hyphens. Otherwise indexing dates[1] or
            // dates[2] throws ArrayIndexOutOfBoundsException.
            String dates[] = data.getRecordDate().split("-");
            int year = StringUtil.StrTrimInt(dates[0]);
            int month = StringUtil.StrTrimInt(dates[1]);
            int days = StringUtil.StrTrimInt(dates[2]);

            // The parts are joined with dots after integer conversion, so the key has the form the
            // date dialog looks up.
            calendars.put(year + "." + month + "." + days, t);
        }
    }

    /**
     * Draws one day's data: the ring, the remaining budget, the chart link, then each meal section
     * and its totals. It also shows or hides every section and the empty state.
     */
    private void updateView(FoodRecoredResponse response) {
        if (response == null) {
            return;
        }

        eatkcalTv.setText(response.getCalorie());
        recommendKcalTv.setText(response.getCalorieRecommend());
        // Stored as an Integer through StrTrimInt, while the label above shows the raw string.
        calorieRecommend = StringUtil.StrTrimInt(response.getCalorieRecommend());

        // The ring angle is the share of the recommendation eaten, times 360. Example: 900 eaten
        // of 1800 gives 0.5 × 360 = 180 degrees. Both strings must parse as floats, or parseFloat
        // throws.
        Float progress = (Float.parseFloat(response.getCalorie()) / Float.parseFloat(response.getCalorieRecommend())) * 360;
        // The angle is capped at a full circle when intake exceeds the recommendation. A
        // recommendation of 0 with a positive intake gives Infinity, which the cap also turns into
        // 360.
        if (progress > 360) {
            progress = 360f;
        }
        roundView.setAngle(progress);

        // Example: 1800 recommended minus 2000 eaten gives -200. The over-eaten tip is then chosen
        // and 200 is shown. A result of 0 falls into the "can still eat" branch.
        int remain = StringUtil.StrTrimInt(response.getCalorieRecommend()) - StringUtil.StrTrimInt(response.getCalorie());
        if (remain < 0) {
            tv_remain_tips.setText("多吃了/千卡");
        } else {
            tv_remain_tips.setText("还可以吃/千卡");
        }
        tv_remain_kcal.setText(Math.abs(remain) + "");

        // All six lists are emptied first, so a day with no meals leaves every section empty and
        // hidden below.
        breakfastData.clear();
        lunchData.clear();
        dinnerData.clear();
        breakfastAddData.clear();
        lunchAddData.clear();
        dinnerAddData.clear();

        FoodRecoredRequest request = new FoodRecoredRequest();
        // The patient ID is read from a newly built request, not from the response. The
        // recommendation becomes the chart's line value.
        url = response.getCalorieHistogramUrl() + "?patientId=" + request.getPatientId() + "&calorieLineVal=" + response.getCalorieRecommend();

        // When the meal list is empty, only the empty state is shown. The per-meal calorie labels
        // and adapters are left as they were, and the sections are hidden by the visibility checks
        // below.
        if (response.getRecordFoodMealList() != null && !response.getRecordFoodMealList().isEmpty()) {

            String breakfastKcal = "";
            String lunchKcal = "";
            String dinnerKcal = "";

            int breakfastCurKcal = 0;
            int breakfastAddKcal = 0;

            int lunchCurKcal = 0;
            int lunchAddKcal = 0;

            int dinnerCurKcal = 0;
            int dinnerAddKcal = 0;

            // Meals are summed by type. Several meal beans with the same type add their items and
            // calories together, and the last one sets the suggested range text.
            for (int index = 0; index < response.getRecordFoodMealList().size(); index++) {
                FoodRecoredMealBean mealBean = response.getRecordFoodMealList().get(index);
                // A null meal, or a meal with no item list, is skipped and adds nothing to any
                // total.
                if (mealBean == null || mealBean.getRecordFoodRelList() == null) {
                    continue;
                }

                // mealType 1 to 6 maps to breakfast, breakfast extra, lunch, lunch extra, dinner
                // and dinner extra. Any other value matches no case and is dropped.
                switch (StringUtil.StrTrimInt(mealBean.getMealType())) {
                    // 早餐
                    case 1:
                        breakfastData.addAll(mealBean.getRecordFoodRelList());
                        // Only the three main meals carry a suggested range; the extra-dish
                        // sections show just their calorie total.
                        breakfastKcal = "建议：" + mealBean.getCalorieLow() + "~" + mealBean.getCalorieHigh() + "千卡";
                        breakfastCurKcal += StringUtil.StrTrimInt(mealBean.getCalorie());
                        break;
                    //早餐加菜
                    case 2:
                        breakfastAddData.addAll(mealBean.getRecordFoodRelList());
                        breakfastAddKcal += StringUtil.StrTrimInt(mealBean.getCalorie());
                        break;
                    //午餐
                    case 3:
                        lunchData.addAll(mealBean.getRecordFoodRelList());
                        lunchKcal = "建议：" + mealBean.getCalorieLow() + "~" + mealBean.getCalorieHigh() + "千卡";
                        lunchCurKcal += StringUtil.StrTrimInt(mealBean.getCalorie());
                        break;
                    //午餐加菜
                    case 4:
                        lunchAddData.addAll(mealBean.getRecordFoodRelList());
                        lunchAddKcal += StringUtil.StrTrimInt(mealBean.getCalorie());
                        break;
                    //晚餐
                    case 5:
                        dinnerData.addAll(mealBean.getRecordFoodRelList());
                        dinnerKcal = "建议：" + mealBean.getCalorieLow() + "~" + mealBean.getCalorieHigh() + "千卡";
                        dinnerCurKcal += StringUtil.StrTrimInt(mealBean.getCalorie());
                        break;
                    //晚餐加菜
                    case 6:
                        dinnerAddData.addAll(mealBean.getRecordFoodRelList());
                        dinnerAddKcal += StringUtil.StrTrimInt(mealBean.getCalorie());
                        break;
                }
            }

            // Totals are written as plain sums of the integer calories, followed by the kcal unit
            // text.
            tv_breakfast_eat_kcal.setText(breakfastCurKcal + "千卡");
            tv_lunch_eat_kcal.setText(lunchCurKcal + "千卡");
            tv_dinner_eat_kcal.setText(dinnerCurKcal + "千卡");
            dinnerAddTv.setText(dinnerAddKcal + "千卡");
            lunchAddTv.setText(lunchAddKcal + "千卡");
            breakfastAddTv.setText(breakfastAddKcal + "千卡");

            tv_breakfast_suggest_kcal.setText(breakfastKcal);
            tv_lunch_suggest_kcal.setText(lunchKcal);
            tv_dinner_suggest_kcal.setText(dinnerKcal);

            // The adapters are notified only after every list has been refilled.
            breakfastAdapter.notifyDataSetChanged();
            lunchAdapter.notifyDataSetChanged();
            dinnerAdapter.notifyDataSetChanged();

            breakfastAddAdapter.notifyDataSetChanged();
            lunchAddAdapter.notifyDataSetChanged();
            dinnerAddAdapter.notifyDataSetChanged();

            // tv_empty and emptyLl always switch together.
            tv_empty.setVisibility(View.GONE);
            emptyLl.setVisibility(View.GONE);
        } else {
            // No meals for this day.
            tv_empty.setVisibility(View.VISIBLE);
            emptyLl.setVisibility(View.VISIBLE);
        }

        // 设置显示隐藏
        boolean lastFlag = false;
        // Each section is visible only when its list is non-empty. lastFlag becomes true as soon
        // as any section is shown.
        if (breakfastData.isEmpty()) {
            breakfastLl.setVisibility(View.GONE);
        } else {
            breakfastLl.setVisibility(View.VISIBLE);
            lastFlag = true;
        }

        if (breakfastAddData.isEmpty()) {
            breakfastAddLl.setVisibility(View.GONE);
        } else {
            breakfastAddLl.setVisibility(View.VISIBLE);
            lastFlag = true;
        }
        if (lunchData.isEmpty()) {
            lunchLl.setVisibility(View.GONE);
        } else {
            lunchLl.setVisibility(View.VISIBLE);
            lastFlag = true;
        }
        if (lunchAddData.isEmpty()) {
            lunchAddLl.setVisibility(View.GONE);
        } else {
            lunchAddLl.setVisibility(View.VISIBLE);
            lastFlag = true;
        }

        if (dinnerData.isEmpty()) {
            dinnerLl.setVisibility(View.GONE);
        } else {
            dinnerLl.setVisibility(View.VISIBLE);
            lastFlag = true;
        }
        if (dinnerAddData.isEmpty()) {
            dinnerAddLl.setVisibility(View.GONE);
        } else {
            dinnerAddLl.setVisibility(View.VISIBLE);
            lastFlag = true;
        }

        // The divider follows lastFlag, so it is hidden exactly when all six sections are hidden.
        if (lastFlag) {
            lastView.setVisibility(View.VISIBLE);
        } else {
            lastView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initTitle() {
    }

    /**
     * super.onClick runs first for every view. btn_left has no case here, so any response to it
     * comes from that call.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The right title button opens the exercise list for a result.
            case R.id.btn_right:
                skipForResult(AddExerciseListActivity.class, REQUEST_CODE);
                break;
            // The three main add buttons pass meal type 1, 3 or 5, the same mealType values
            // updateView files under breakfast, lunch and dinner. They also pass the shown day and
            // the recommendation label text.
            case R.id.tv_add_breakfast:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("time", tv_time.getText().toString());
                bundle.putString("calorieRecommend", recommendKcalTv.getText().toString());
                skipForResult(AddFoodListNewActivity.class, bundle, REQUEST_CODE);
                break;
            case R.id.tv_add_dinner:
                Bundle bundle5 = new Bundle();
                bundle5.putInt("type", 5);
                bundle5.putString("time", tv_time.getText().toString());
                bundle5.putString("calorieRecommend", recommendKcalTv.getText().toString());
                skipForResult(AddFoodListNewActivity.class, bundle5, REQUEST_CODE);
                break;
            case R.id.tv_add_lunch:
                Bundle bundle3 = new Bundle();
                bundle3.putInt("type", 3);
                bundle3.putString("time", tv_time.getText().toString());
                bundle3.putString("calorieRecommend", recommendKcalTv.getText().toString());
                skipForResult(AddFoodListNewActivity.class, bundle3, REQUEST_CODE);
                break;
            // The extra-dish choice is made in a dialog, which reports back through
            // onClickCallBack.
            case R.id.tv_add_meal:
                DialogUtil.showAddMealNewDialog(this, this);
                break;
            // The date dialog receives the calendar marks, and reports its choice through
            // onSelectItem, onTodayClick or pageTouch.
            case R.id.tv_time:
                DialogUtil.showSetTimeDialogNew(this, this, calendars);
                break;
            case R.id.ll_before:
                // Steps one day back from the shown day. Both the label and the date field change
                // only if the step is allowed.
                String hasLastData = DateUtils.getPreDay(tv_time.getText().toString());
                // When the previous day equals this fixed lower bound, the step is refused, so
                // that day is never loaded this way.
                if ("2013-12-31".equals(hasLastData))
                    return;
                date = hasLastData;
                tv_time.setText(hasLastData);
                getFoodRecored(hasLastData);

                break;
            case R.id.ll_after:
                // Steps one day forward. The step is refused when DateUtils.isTomorrowDay reports
                // the new day, so the view cannot move beyond that point.
                String hasNextData = DateUtils.getNextDay(tv_time.getText().toString());
                if (DateUtils.isTomorrowDay(hasNextData))
                    return;
                date = hasNextData;
                tv_time.setText(hasNextData);
                getFoodRecored(hasNextData);
                break;
            // Copying earlier records is started as a normal screen, not for a result, so no
            // refresh is tied to its return here.
            case R.id.copyBeforeTv:
                Bundle bundle2 = new Bundle();
                bundle2.putString("time", tv_time.getText().toString());
                bundle2.putString("calorieRecommend", recommendKcalTv.getText().toString());
                skip(FoodCopyForBeforeActivity.class, bundle2,
                        false);
                break;
            case R.id.dietAnalysisRl:
                // checkAnalysis is true only when all six lists are empty. In that case a toast is
                // shown and the analysis screen does not open.
                if (checkAnalysis()) {
                    ToastUtil.showToast("您还没有添加饮食记录～");
                    return;
                }
                Bundle bundle4 = new Bundle();
                bundle4.putString("date", date);
                skip(FoodAnalysisActivity.class, bundle4, false);

                break;
            // The camera button opens the new diet record screen for a result, with the shown day
            // and the recommendation label text.
            case R.id.foodrecord_img_addwithCamera:
                Bundle bundleCamera = new Bundle();
                bundleCamera.putString("time", tv_time.getText().toString());
                bundleCamera.putString("calorieRecommend", recommendKcalTv.getText().toString());
                skipForResult(AddDietRecordNewActivity.class,bundleCamera,REQUEST_CODE);
                break;
            default:
                break;
        }

    }

    /**
     * Counts how many of the six lists are empty and returns true only when that count reaches 6,
     * meaning no item is recorded for the shown day.
     */
    private boolean checkAnalysis() {
        int count = 0;
        if (breakfastData.size() == 0) {
            count += 1;
        }

        if (breakfastAddData.size() == 0) {
            count += 1;
        }

        if (lunchData.size() == 0) {
            count += 1;
        }
        if (lunchAddData.size() == 0) {
            count += 1;
        }

        if (dinnerData.size() == 0) {
            count += 1;
        }
        if (dinnerAddData.size() == 0) {
            count += 1;
        }

        if (count == 6) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps the dialog's choice 1, 2 or 3 to extra-dish types 2, 4 or 6, the mealType values
     * updateView files as breakfast, lunch and dinner extras. An unknown choice does nothing.
     */
    @Override
    public void onClickCallBack(Bundle bundle) {
        switch (bundle.getInt("type")) {
            // 早餐加菜
            case 1:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 2);
                bundle1.putString("time", tv_time.getText().toString());
                bundle1.putString("calorieRecommend", recommendKcalTv.getText().toString());
                skipForResult(AddFoodListNewActivity.class, bundle1, REQUEST_CODE);
                break;
            // 午餐加菜
            case 2:
                Bundle bundle6 = new Bundle();
                bundle6.putInt("type", 4);
                bundle6.putString("time", tv_time.getText().toString());
                bundle6.putString("calorieRecommend", recommendKcalTv.getText().toString());
                skipForResult(AddFoodListNewActivity.class, bundle6, REQUEST_CODE);
                break;
            // 晚餐加菜
            case 3:
                Bundle bundle7 = new Bundle();
                bundle7.putInt("type", 6);
                bundle7.putString("time", tv_time.getText().toString());
                bundle7.putString("calorieRecommend", recommendKcalTv.getText().toString());
                skipForResult(AddFoodListNewActivity.class, bundle7, REQUEST_CODE);
                break;
        }
    }

    /**
     * A chosen date updates the label, the date field and the day query with the same
     * DateUtils.getDay string.
     */
    @Override
    public void onSelectItem(int year, int month, int day) {
        tv_time.setText(DateUtils.getDay(year, month, day));
        date = DateUtils.getDay(year, month, day);
        getFoodRecored(DateUtils.getDay(year, month, day));
    }

    @Override
    public void onTodayClick() {
        tv_time.setText(DateUtils.getCurrentDay());
        date = DateUtils.getCurrentDay();
        getFoodRecored(DateUtils.getCurrentDay());
    }

    /**
     * A calendar page change requests calendar data keyed by DateUtils.getDay with day 0 for that
     * year and month. The reply refreshes the marks through updataTopView.
     */
    @Override
    public void pageTouch(int year, int month) {
        getFoodCalendar(DateUtils.getDay(year, month, 0));
    }

    /**
     * Sends the calendar request. Its reply, under action ID 15030306 and this instance's
     * hashCode, is handled in onEventMainThread.
     */
    public void getFoodCalendar(String date) {
        FoodCalenderRequest request = new FoodCalenderRequest();
        request.setDate(date);
        request.setActId(15030306);
        request.setOwner(hashCode());
        foodLogic.getFoodCalendar(request);
    }
}
