/*
 * Shows a recommended breakfast, lunch and dinner food list with calorie ranges, lets the user
 * tick foods, and posts the ticked ones as diet records. onCreateView binds the widgets, reads the
 * "time" argument, attaches one adapter per meal and sends request 101503. Its response fills the
 * three meal data lists, the calorie labels and exceptIds, and the next 101503 request (from
 * btn_change) sends exceptIds back. Each meal checkbox ticks or unticks every food of that meal in
 * place. The confirm button turns the ticked foods into DietRecordBean entries through
 * getCommitList and sends them as request 101508, whose success notifies AddFoodListActivity when
 * that activity is the host.
 */
package com.fenrobex.user.module.plus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.fragment.BaseFragment;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.ScrollListView;
import com.fenrobex.user.module.food.api.bean.EmsFoodBean;
import com.fenrobex.user.module.plus.activity.AddFoodListActivity;
import com.fenrobex.user.module.plus.adapter.FoodCommendListAdapter;
import com.fenrobex.user.module.plus.api.bean.DietRecordBean;
import com.fenrobex.user.module.plus.api.request.AddCommendFoodRequestBean;
import com.fenrobex.user.module.plus.api.request.RecommendFoodRequestBean;
import com.fenrobex.user.module.plus.api.response.GetRecommendFoodResponse;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

public class AddFoodCommendFragment extends BaseFragment {
    View convertView;
    TextView tv_day_kcal;
    Button btn_change;
    Button center_btn_confirm;
    TextView tv_breakfast_suggest_kcal;
    TextView tv_breakfast_eat_kcal;
    TextView tv_lunch_suggest_kcal;
    TextView tv_lunch_eat_kcal;
    TextView tv_dinner_suggest_kcal;
    TextView tv_dinner_eat_kcal;
    LinearLayout ll_break_list;
    LinearLayout ll_lunch_list;
    LinearLayout ll_dinner_list;
    ScrollListView list_breakfast;
    ScrollListView list_lunch;
    ScrollListView list_dinner;
    private CheckBox checkBox_breakfast;
    private CheckBox checkBox_lunch;
    private CheckBox checkBox_dinner;

    /**
     * Date string from the "time" argument, copied into every DietRecordBean that getCommitList
     * builds; it stays null when the fragment gets no arguments.
     */
    private String time;

    private FoodCommendListAdapter breakfastAdapter;
    private FoodCommendListAdapter lunchAdapter;
    private FoodCommendListAdapter dinnerAdapter;

    /**
     * Foods of the latest 101503 response for each meal, replaced on every response; the checkbox
     * listeners and getCommitList read and change their checked flags, which decide what gets
     * committed.
     */
    private List<EmsFoodBean> breakfastData = new ArrayList<>();
    private List<EmsFoodBean> lunchData = new ArrayList<>();
    private List<EmsFoodBean> dinnerData = new ArrayList<>();

    /**
     * Comma-separated ids of all foods from the last response, for example "12,34,56"; it is null
     * until the first response arrives, so the first request sends null.
     */
    private String exceptIds;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // convertView must exist first because initView looks up every widget in it, and initData
        // then attaches adapters to those list views, so this call order has to stay.
        convertView = inflater.inflate(R.layout.fragment_food_commend, null);
        initTitle();
        initView();
        initData();
        setListener();
        // The first load runs without the loading indicator; btn_change repeats it with the
        // indicator.
        requestFoodList(false);
        return convertView;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        ll_break_list = (LinearLayout) convertView.findViewById(R.id.ll_break_list);
        ll_lunch_list = (LinearLayout) convertView.findViewById(R.id.ll_lunch_list);
        ll_dinner_list = (LinearLayout) convertView.findViewById(R.id.ll_dinner_list);
        tv_day_kcal = (TextView) convertView.findViewById(R.id.tv_day_kcal);
        btn_change = (Button) convertView.findViewById(R.id.btn_change);
        center_btn_confirm = (Button) convertView.findViewById(R.id.center_btn_confirm);
        tv_breakfast_suggest_kcal = (TextView) convertView.findViewById(R.id.tv_breakfast_suggest_kcal);
        tv_breakfast_eat_kcal = (TextView) convertView.findViewById(R.id.tv_breakfast_eat_kcal);
        tv_lunch_suggest_kcal = (TextView) convertView.findViewById(R.id.tv_lunch_suggest_kcal);
        tv_lunch_eat_kcal = (TextView) convertView.findViewById(R.id.tv_lunch_eat_kcal);
        tv_dinner_suggest_kcal = (TextView) convertView.findViewById(R.id.tv_dinner_suggest_kcal);
        tv_dinner_eat_kcal = (TextView) convertView.findViewById(R.id.tv_dinner_eat_kcal);
        list_breakfast = (ScrollListView) convertView.findViewById(R.id.breakfast_list);
        list_lunch = (ScrollListView) convertView.findViewById(R.id.lunch_list);
        list_dinner = (ScrollListView) convertView.findViewById(R.id.dinner_list);
        checkBox_breakfast = (CheckBox) convertView.findViewById(R.id.checkBox_breakfast);
        checkBox_lunch = (CheckBox) convertView.findViewById(R.id.checkBox_lunch);
        checkBox_dinner = (CheckBox) convertView.findViewById(R.id.checkBox_dinner);
    }

    @Override
    public void initData() {
        // Arguments are optional; without them time stays null.
        Bundle bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            time = bundle.getString("time");
        }

        breakfastAdapter = new FoodCommendListAdapter(mActivity, true);
        list_breakfast.setAdapter(breakfastAdapter);

        lunchAdapter = new FoodCommendListAdapter(mActivity, true);
        list_lunch.setAdapter(lunchAdapter);
        dinnerAdapter = new FoodCommendListAdapter(mActivity, true);
        list_dinner.setAdapter(dinnerAdapter);
    }

    @Override
    public void setListener() {
        btn_change.setOnClickListener(this);
        center_btn_confirm.setOnClickListener(this);
        // Toggling a meal checkbox overwrites the checked flag of every food in that meal,
        // including single choices made earlier, and then notifies that meal's adapter to redraw.
        checkBox_breakfast.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (EmsFoodBean bean : breakfastData) {
                    bean.setChecked(isChecked);
                }
                breakfastAdapter.notifyDataSetChanged();
            }
        });
        checkBox_lunch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (EmsFoodBean bean : lunchData) {
                    bean.setChecked(isChecked);
                }
                lunchAdapter.notifyDataSetChanged();
            }
        });
        checkBox_dinner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (EmsFoodBean bean : dinnerData) {
                    bean.setChecked(isChecked);
                }
                dinnerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_change:
                // Asks for a new set and sends the ids of the foods shown now as exceptIds; this
                // time the loading indicator is shown.
                requestFoodList(true);
                break;
            case R.id.center_btn_confirm:
                List<DietRecordBean> list = getCommitList();
                // If no food is ticked in any meal, the list is empty, so the user sees a tip and
                // no request is sent.
                if (list == null || list.isEmpty()){
                    ToastUtil.showToast(mActivity.getString(R.string.food_commend_empty_tip));
                    return;
                }
                addFood(true, list);
                break;
        }
    }

    /**
     * Builds one diet record per meal (1 breakfast, 2 lunch, 3 dinner) from the checked foods;
     * meals without checked foods are left out.
     */
    private List<DietRecordBean> getCommitList() {
        List<DietRecordBean> list = new ArrayList<>();

        DietRecordBean breakfastBean = new DietRecordBean();
        breakfastBean.setType(1);
        breakfastBean.setTime(time);
        // Kcal is summed as a float and truncated once when stored: ticked foods of 120.7 and 80.6
        // kcal give 201.3, which is stored as heat 201, while the other three totals stay as
        // floats.
        float breakfastHeat = 0;
        float proteinCount = 0;
        float choCount = 0;
        float fatCount = 0;
        List<EmsFoodBean> breakfastEmsList = new ArrayList<>();
        for (EmsFoodBean foodBean : breakfastData) {
            if (foodBean.isChecked()) {
                breakfastEmsList.add(foodBean);
                breakfastHeat += foodBean.getFoodKcal();
                proteinCount += foodBean.getFoodProtein();
                choCount += foodBean.getFoodCho();
                fatCount += foodBean.getFoodFat();
            }
        }
        breakfastBean.setHeat((int) breakfastHeat);
        breakfastBean.setProteinCount(proteinCount);
        breakfastBean.setChoCount(choCount);
        breakfastBean.setFatCount(fatCount);
        breakfastBean.setFoodList(breakfastEmsList);

        DietRecordBean lunchBean = new DietRecordBean();
        lunchBean.setType(2);
        lunchBean.setTime(time);
        float lunchHeat = 0;
        // The nutrient totals are shared by all three meals, so they are reset here; without the
        // reset, lunch would also include breakfast's values.
        proteinCount = 0;
        choCount = 0;
        fatCount = 0;
        List<EmsFoodBean> lunchEmsList = new ArrayList<>();
        for (EmsFoodBean foodBean : lunchData) {
            if (foodBean.isChecked()) {
                lunchEmsList.add(foodBean);
                lunchHeat += foodBean.getFoodKcal();
                proteinCount += foodBean.getFoodProtein();
                choCount += foodBean.getFoodCho();
                fatCount += foodBean.getFoodFat();
            }
        }
        lunchBean.setHeat((int) lunchHeat);
        lunchBean.setProteinCount(proteinCount);
        lunchBean.setChoCount(choCount);
        lunchBean.setFatCount(fatCount);
        lunchBean.setFoodList(lunchEmsList);

        DietRecordBean dinnerBean = new DietRecordBean();
        dinnerBean.setType(3);
        dinnerBean.setTime(time);
        float dinnerHeat = 0;
        // Reset again so that dinner's totals hold only dinner foods.
        proteinCount = 0;
        choCount = 0;
        fatCount = 0;
        List<EmsFoodBean> dinnerEmsList = new ArrayList<>();
        for (EmsFoodBean foodBean : dinnerData) {
            if (foodBean.isChecked()) {
                dinnerEmsList.add(foodBean);
                dinnerHeat += foodBean.getFoodKcal();
                proteinCount += foodBean.getFoodProtein();
                choCount += foodBean.getFoodCho();
                fatCount += foodBean.getFoodFat();
            }
        }
        dinnerBean.setHeat((int) dinnerHeat);
        dinnerBean.setProteinCount(proteinCount);
        dinnerBean.setChoCount(choCount);
        dinnerBean.setFatCount(fatCount);
        dinnerBean.setFoodList(dinnerEmsList);


        if(!breakfastEmsList.isEmpty()){
            list.add(breakfastBean);
        }

        if(!lunchEmsList.isEmpty()){
            list.add(lunchBean);
        }
        if(!dinnerEmsList.isEmpty()){
            list.add(dinnerBean);
        }

        return list;
    }

    private void requestFoodList(boolean showLoading) {
        // Code 101503 goes into the request and is also passed as the id that onSuccessCallBack
        // later matches against the end of requestApi.
        RecommendFoodRequestBean request = new RecommendFoodRequestBean(101503, GlobeConfig.getPatientId(), exceptIds);
        RequestAPIUtil.requestAPIV4(this, mActivity, request, GetRecommendFoodResponse.class, showLoading, 101503);
    }

    private void addFood(boolean showLoading, List<DietRecordBean> list) {
        // Checked again although onClick already checks, so any caller with a null or empty list
        // sends nothing.
        if (list == null || list.isEmpty()) {
            return;
        }

        AddCommendFoodRequestBean request = new AddCommendFoodRequestBean(101508, GlobeConfig.getPatientId(), list);
        RequestAPIUtil.requestAPIV4(this, mActivity, request, CommonResponseBean.class, showLoading, 101508);
    }

    @Override
    public <T> void onSuccessCallBack(T responseBean, String requestApi) {
        super.onSuccessCallBack(responseBean, requestApi);
        // Responses are routed by the end of requestApi; any other request code gets only the
        // superclass handling.
        if (requestApi.endsWith(String.valueOf(101503))) {
            GetRecommendFoodResponse response = (GetRecommendFoodResponse) responseBean;
            // The day range puts the unit suffix after both the low and the high value, while each
            // meal range puts it once after the high value.
            tv_day_kcal.setText(response.getTotalCalorieLow()
                    + "\u5343\u5361" + "-" + response.getTotalCalorieHigh() + "\u5343\u5361");
            tv_breakfast_suggest_kcal.setText(response.getBreakfastCalorieLow() + "~" + response.getBreakfastCalorieHigh() + "\u5343\u5361");
            tv_lunch_suggest_kcal.setText(response.getLunchCalorieLow()+"~"+response.getLunchCalorieHigh()+"\u5343\u5361");
            tv_dinner_suggest_kcal.setText(response.getSupperCalorieLow()+"~"+response.getSupperCalorieHigh()+"\u5343\u5361");
            // All three lists are cleared before they are refilled, so a meal whose list comes
            // back null ends up empty while its eaten-kcal label keeps its previous text.
            breakfastData.clear();
            lunchData.clear();
            dinnerData.clear();

            // Ids of the shown foods, sent as exceptIds on the next request
            StringBuilder buff = new StringBuilder();
            if (response.getBreakfastFoodList() != null) {
                // The label sums all listed foods, not only the ticked ones, and truncates at each
                // step: 120.7 then 80.6 gives (int)120.7 = 120, then (int)200.6 = 200, not 201.
                int heat = 0;
                for (EmsFoodBean bean : response.getBreakfastFoodList()) {
                    heat = (int) (heat + bean.getFoodKcal());
                    buff = buff.append(bean.getId()).append(",");
                }
                tv_breakfast_eat_kcal.setText(heat + "\u5343\u5361");
                breakfastData.addAll(response.getBreakfastFoodList());
                breakfastAdapter.notifyDataSetChanged();
            }

            if (response.getLunchFoodList() != null) {
                int heat = 0;
                for (EmsFoodBean bean : response.getLunchFoodList()) {
                    heat = (int) (heat + bean.getFoodKcal());
                    buff = buff.append(bean.getId()).append(",");
                }
                tv_lunch_eat_kcal.setText(heat + "\u5343\u5361");
                lunchData.addAll(response.getLunchFoodList());
                lunchAdapter.notifyDataSetChanged();
            }


            if (response.getSupperFoodList() != null) {
                int heat = 0;
                for (EmsFoodBean bean : response.getSupperFoodList()) {
                    heat = (int) (heat + bean.getFoodKcal());
                    buff = buff.append(bean.getId()).append(",");
                }
                tv_dinner_eat_kcal.setText(heat + "\u5343\u5361");
                dinnerData.addAll(response.getSupperFoodList());
                dinnerAdapter.notifyDataSetChanged();
            }

            exceptIds = buff.toString();

            // Every id is followed by a comma, so the last character is cut, turning "12,34," into
            // "12,34".
            if (exceptIds != null && exceptIds.length() > 1) {
                exceptIds = exceptIds.substring(0, exceptIds.length() - 1);
            }
        } else if(requestApi.endsWith(String.valueOf(101508))){
            // Success of 101508 shows a toast and then asks AddFoodListActivity to refresh its
            // diet records when that activity is the host.
            ToastUtil.showToast("添加成功");
            if(mActivity instanceof AddFoodListActivity){
                ((AddFoodListActivity)mActivity).notifyDietRecordUpdate();
            }
        }
    }
}
