/*
 * Loads one earlier day's food records by meal, lists them, and on the copy button replays each
 * meal as an add request dated now. Requests and answers travel through FoodLogic and EventBus:
 * every request carries hashCode as owner, and onEventMainThread keeps only events with that owner
 * and routes them by code. The copy is sequential: sendCopy always sends the first entry of
 * mMeals, and each add success removes that entry and sends the next until none remain.
 */
package com.fenrobex.user.module.plus.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.okhttp.HttpEvent;
import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.common.bean.BaseTimeGroupRecordBean;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.calendar.DateUtils;
import com.fenrobex.user.module.plus.adapter.FoodCommendListAdapter;
import com.fenrobex.user.module.plus.api.bean.AddRecored;
import com.fenrobex.user.module.plus.api.bean.FoodRecoredMealBean;
import com.fenrobex.user.module.plus.api.bean.FoodRecoredReBean;
import com.fenrobex.user.module.plus.api.bean.FoodRecoredRequestBean;
import com.fenrobex.user.module.plus.api.request.FoodRecoredRequest;
import com.fenrobex.user.module.plus.api.response.FoodRecoredResponse;
import com.fenrobex.user.module.plus.business.FoodLogic;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the food records of an earlier day (the "date" extra) and copies all of its meals to today
 * at the current time, one add request per meal type.
 */
public class CurrentFoodRecordActivity extends BaseActivity {

    private ListView mListView;
    private TextView mTvEmpty;
    private FoodCommendListAdapter mAdapter;
    private FoodLogic mFoodLogic;
    private String mDate;

    private final List<FoodRecoredReBean> mFoods = new ArrayList<>();
    /**
     * Foods of the shown day by meal type code (1 to 6).
     */
    private final SparseArray<List<FoodRecoredReBean>> mMeals = new SparseArray<>();
    /**
     * Add requests sent by the copy that have not been answered yet.
     */
    private int mPendingCopies;
    /**
     * Date and time the running copy records its meals at.
     */
    private String mCopyDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_food_record);
        // initView comes before initData, which sets the adapter on mListView, and initData before
        // initTitle, which puts mDate in the title.
        initView();
        initData();
        initTitle();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(mDate + " 饮食记录");
    }

    @Override
    public void initView() {
        mListView = (ListView) findViewById(R.id.current_food_lv);
        mTvEmpty = (TextView) findViewById(R.id.current_food_tv_empty);
    }

    @Override
    public void initData() {
        mDate = getIntent().getStringExtra("date");
        mFoodLogic = new FoodLogic();
        mAdapter = new FoodCommendListAdapter(this, false);
        mAdapter.setData(mFoods);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        // Registering before requestRecords means the answer to the first request has a subscriber
        // to reach.
        EventBus.getDefault().register(this);
        findViewById(R.id.current_food_btn_copy).setOnClickListener(v -> copyToToday());
        requestRecords();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void requestRecords() {
        showLoadingDialog();
        FoodRecoredRequest request = new FoodRecoredRequest();
        request.setDate(mDate);
        // onEventMainThread compares this owner against hashCode, so the screen takes only its own
        // answers.
        request.setOwner(hashCode());
        request.setActId(15030304);
        mFoodLogic.getFoodRecoredByDate(request, hashCode());
    }

    @Override
    public void onEventMainThread(HttpEvent<BaseV5Response> event) {
        super.onEventMainThread(event);
        if (event.getOnwer() != hashCode()) {
            return;
        }
        if (event.getCode() == 0) {
            // A failed request ends the copy, so it can be tried again.
            mPendingCopies = 0;
        } else if (event.getCode() == 15030304) {
            showRecords((FoodRecoredResponse) event.getData().getData());
        } else if (event.getCode() == 15030301) {
            // Ignores add answers while no copy is waiting, such as one arriving after a failure
            // has reset the counter.
            if (mPendingCopies <= 0) {
                return;
            }
            mPendingCopies--;
            // The answered request was for keyAt(0), so removing index 0 drops exactly the meal
            // just copied. Example: with meal types 1, 3 and 5 in mMeals, three answers empty it
            // and the screen closes.
            mMeals.removeAt(0);
            if (mMeals.size() > 0) {
                sendCopy();
            } else {
                ToastUtil.showToast("复制成功");
                // FoodActivity.self is checked for null before the refresh; the event posted after
                // it tells other subscribers that records changed.
                if (FoodActivity.self != null) {
                    FoodActivity.self.refresh();
                }
                EventBus.getDefault().post(new BaseTimeGroupRecordBean());
                finish();
            }
        }
    }

    private void showRecords(FoodRecoredResponse response) {
        mFoods.clear();
        mMeals.clear();
        if (response != null && response.getRecordFoodMealList() != null) {
            for (FoodRecoredMealBean meal : response.getRecordFoodMealList()) {
                // Null meals and meals with no foods are skipped, so a day of only empty meals
                // shows the empty text and the copy reports no records.
                if (meal == null || meal.getRecordFoodRelList() == null || meal.getRecordFoodRelList().isEmpty()) {
                    continue;
                }
                // Meals with the same type are merged into one list, so one add request covers
                // them.
                int mealType = StringUtil.StrTrimInt(meal.getMealType());
                // SparseArray keeps its keys in ascending order, so the copy goes through meal
                // types smallest first.
                List<FoodRecoredReBean> foods = mMeals.get(mealType);
                if (foods == null) {
                    foods = new ArrayList<>();
                    mMeals.put(mealType, foods);
                }
                foods.addAll(meal.getRecordFoodRelList());
                mFoods.addAll(meal.getRecordFoodRelList());
            }
        }
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(mFoods.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends one add request per meal type, one after another, dated today at the current time.
     * A meal type is dropped from the copy once its request succeeds.
     */
    private void copyToToday() {
        if (mMeals.size() == 0) {
            ToastUtil.showToast("当天没有饮食记录");
            return;
        }
        // While a copy is in progress, a second tap does nothing.
        if (mPendingCopies > 0) {
            return;
        }
        showLoadingDialog();
        // Taken once per copy, so every meal gets the same date and minute even if the requests
        // run across a minute change.
        mCopyDate = DateUtils.getCurrentDay() + " " + TimeUtil.getInstance().getStandardDate("HH:mm");
        sendCopy();
    }

    private void sendCopy() {
        // Exactly one add request is in flight at a time; the counter is never set above 1.
        mPendingCopies = 1;
        FoodRecoredRequestBean bean = new FoodRecoredRequestBean();
        bean.setActId(15030301);
        bean.setMealType(mMeals.keyAt(0));
        bean.setDate(mCopyDate);
        bean.setOwner(hashCode());
        List<AddRecored> foodList = new ArrayList<>();
        for (FoodRecoredReBean food : mMeals.valueAt(0)) {
            foodList.add(toAddRecored(food));
        }
        bean.setFoodList(foodList);
        mFoodLogic.AddFoodRecored(bean);
    }

    /**
     * A catalogue food keeps its id and amount; a photo food only its name, thumb and calorie.
     */
    private AddRecored toAddRecored(FoodRecoredReBean food) {
        AddRecored add = new AddRecored();
        add.setFoodName(food.getFoodName());
        add.setFoodThumb(food.getFoodThumb());
        // An empty calorie leaves calorie at 0.
        if (!TextUtils.isEmpty(food.getCalorie())) {
            add.setCalorie(StringUtil.StrTrimInt(food.getCalorie()));
        }
        // A food with a foodId counts as a catalogue food and also gets its id and amount;
        // otherwise both stay 0.
        if (!TextUtils.isEmpty(food.getFoodId())) {
            add.setFoodId(StringUtil.StrTrimInt(food.getFoodId()));
            add.setAmount(StringUtil.StrTrimInt(food.getAmount()));
        }
        return add;
    }
}
