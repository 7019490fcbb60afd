/*
 * Shows one day's food analysis as two pie charts, each with a list below it: one splits calories
 * by meal and the other by nutrient. initData reads the date from the launching intent's "data"
 * bundle. It tags a request with this activity's hash code and action id 15030307 and hands it to
 * FoodLogic. The reply comes back through EventBus to onEventMainThread, which passes matching
 * replies to handleData. handleData builds PercentageBean rows, generateData turns each list into
 * pie slices, and tapping either percentage label opens the rate URL from the reply in
 * ShopWebViewActivity.
 */
package com.fenrobex.user.module.plus.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.okhttp.HttpEvent;
import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.ScrollListView;
import com.fenrobex.user.module.plus.adapter.FoodAnalysisAdapter;
import com.fenrobex.user.module.plus.api.bean.FoodAnalysisBean;
import com.fenrobex.user.module.plus.api.bean.PercentageBean;
import com.fenrobex.user.module.plus.api.request.FoodAnalysisRequest;
import com.fenrobex.user.module.plus.business.FoodLogic;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import org.greenrobot.eventbus.EventBus;

public class FoodAnalysisActivity extends BaseActivity {

	/**
	 * piechart receives the meal split (isMeal true in generateData) and piechart2 the nutrient
	 * split.
	 */
	PieChartView piechart, piechart2;

	/**
	 * Breakfast and protein use the same hex value; they appear on different charts, so the
	 * colours never meet in one pie.
	 */
	private static final int COLOR_BREAKFAST = Color.parseColor("#4AA4FC");
	private static final int COLOR_LUNCH = Color.parseColor("#FF8900");
	private static final int COLOR_DINNER = Color.parseColor("#1BCA8A");
	private static final int COLOR_CARBOHYDRATE = Color.parseColor("#FACB37");
	private static final int COLOR_PROTEIN = Color.parseColor("#4AA4FC");
	private static final int COLOR_FAT = Color.parseColor("#76C977");

	private FoodAnalysisAdapter mealAdapter;
	private FoodAnalysisAdapter nutritionAdapter;
	private ScrollListView mealList;
	private ScrollListView nutritionList;
	TextView tv_meal_percent, tv_nutrition_percent;
	/**
	 * These empty lists only seed the adapters made in initView; handleData builds fresh lists and
	 * hands those to the adapters instead.
	 */
	private List<PercentageBean> mealData = new ArrayList<PercentageBean>();
	private List<PercentageBean> nutritionData = new ArrayList<PercentageBean>();
	/**
	 * Both URLs stay null until a reply reaches handleData, so a tap before then passes null into
	 * StringUtil.StrTrim.
	 */
	private String mealPercentageUrl;
	private String nutritionPercentageUrl;

	private FoodLogic logic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_food_analysis);

		initTitle();
		initView();
		setListener();
		initData();
	}

	@Override
	public void initTitle() {
		setTitleLeft();
		setTitle(getString(R.string.food_analysisi_title));
	}

	@Override
	public void initData() {
		logic = new FoodLogic();

		FoodAnalysisRequest foodAnalysisRequest = new FoodAnalysisRequest();
		// The launching intent must carry a "data" bundle; getBundleExtra returns null without it,
		// and the next line would then throw.
		Bundle bundle = getIntent().getBundleExtra("data");
		String targetDate = bundle.getString("date");

		// The owner hash code is what onEventMainThread compares against to pick this screen's
		// replies out of all HttpEvents on the bus.
		foodAnalysisRequest.setOwner(this.hashCode());
		foodAnalysisRequest.setDate(targetDate);
		// This action id must match the case label in onEventMainThread, or the reply is ignored.
		foodAnalysisRequest.setActId(15030307);
		showLoadingDialog();
		logic.getFoodAnalysis(foodAnalysisRequest);

		// These adapters replace the ones set up in initView, so the setData calls in handleData
		// reach these instances.
		mealAdapter = new FoodAnalysisAdapter(this);
		mealList.setAdapter(mealAdapter);

		nutritionAdapter = new FoodAnalysisAdapter(this);
		nutritionList.setAdapter(nutritionAdapter);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onEventMainThread(HttpEvent<BaseV5Response> ev) {
		super.onEventMainThread(ev);
		// EventBus delivers every HttpEvent to every registered subscriber, so replies to requests
		// owned by other objects are dropped here.
		if (ev.getOnwer() != this.hashCode()) {
			return;
		}

		switch (ev.getCode()) {
		case 15030307:
			// The unchecked cast holds as long as the reply for action 15030307 carries a
			// FoodAnalysisBean.
			handleData((BaseV5Response<FoodAnalysisBean>) ev.getData());
			break;
		}
	}

	@Override
	public void initView() {
		tv_meal_percent = (TextView) findViewById(R.id.tv_meal_percent);
		// The nutrition label's id is tv_v_percent, which onClick switches on.
		tv_nutrition_percent = (TextView) findViewById(R.id.tv_v_percent);

		piechart = (PieChartView) findViewById(R.id.piechart);
		piechart2 = (PieChartView) findViewById(R.id.piechart2);
		mealList = (ScrollListView) findViewById(R.id.meal_list);
		nutritionList = (ScrollListView) findViewById(R.id.nutrition_list);

		mealAdapter = new FoodAnalysisAdapter(this);
		mealAdapter.setData(mealData);
		nutritionAdapter = new FoodAnalysisAdapter(this);
		nutritionAdapter.setData(nutritionData);

		mealList.setAdapter(mealAdapter);
		nutritionList.setAdapter(nutritionAdapter);

	}

	@Override
	public void setListener() {
		// Registered before initData asks for the analysis, so that an early reply is not missed; paired with
		// the unregister in onDestroy.
		EventBus.getDefault().register(this);
		tv_meal_percent.setOnClickListener(this);
		tv_nutrition_percent.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_meal_percent:
			ShopWebViewActivity.start(this, StringUtil.StrTrim(mealPercentageUrl));
			break;
		case R.id.tv_v_percent:
			ShopWebViewActivity.start(this, StringUtil.StrTrim(nutritionPercentageUrl));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Builds a meal row only for meals whose calorie result string is non-empty. For example, with
	 * lunch and dinner results and an empty breakfast result, the meal chart gets two slices. If
	 * no meal has a result, a toast is shown and the method returns before the nutrition chart, so
	 * both charts stay as they were.
	 */
	private void handleData(BaseV5Response<FoodAnalysisBean> response) {
		FoodAnalysisBean data = response.getData();
		List<PercentageBean> mealList = new ArrayList<PercentageBean>();
		mealPercentageUrl = data.getMealRateUrl();
		nutritionPercentageUrl = data.getNutritionRateUrl();

		if (!TextUtils.isEmpty(data.getBreakfastCalorieResult())) {
			// Meal rows use type 1 with the same text for name and subName; status is the result
			// string parsed to an int.
			mealList.add(generateSubItem("早餐", "早餐", 1, data.getBreakfastCalorieRate(), StringUtil.StrTrimInt(data.getBreakfastCalorieResult()), COLOR_BREAKFAST));
		}
		if (!TextUtils.isEmpty(data.getLunchCalorieResult())) {
			mealList.add(generateSubItem("午餐", "午餐", 1, data.getLunchCalorieRate(), StringUtil.StrTrimInt(data.getLunchCalorieResult()), COLOR_LUNCH));
		}
		if (!TextUtils.isEmpty(data.getSupperCalorieResult())) {
			mealList.add(generateSubItem("晚餐", "晚餐", 1, data.getSupperCalorieRate(), StringUtil.StrTrimInt(data.getSupperCalorieResult()), COLOR_DINNER));
		}

		if (mealList.size() == 0) {
			ToastUtil.showToast("您还没有添加饮食记录～");
			return;
		}

		generateData(mealList, true);
		mealAdapter.setData(mealList);

		List<PercentageBean> nutritionList = new ArrayList<PercentageBean>();
		// The three nutrient rows are always added, with type 2 and the server's nutrient value as
		// subName.
		nutritionList.add(generateSubItem("碳水化合物", data.getCarbohydrate(), 2, data.getCarbohydrateRate(), StringUtil.StrTrimInt(data.getCarbohydrateResult()), COLOR_CARBOHYDRATE));
		nutritionList.add(generateSubItem("蛋白质", data.getProtein(), 2, data.getProteinRate(), StringUtil.StrTrimInt(data.getProteinResult()), COLOR_PROTEIN));
		nutritionList.add(generateSubItem("脂肪", data.getFat(), 2, data.getFatRate(), StringUtil.StrTrimInt(data.getFatResult()), COLOR_FAT));
		generateData(nutritionList, false);
		nutritionAdapter.setData(nutritionList);

	}

	private PercentageBean generateSubItem(String name, String subName, int type, String percentage, int status, int color) {
		PercentageBean item = new PercentageBean();
		item.setName(name);
		item.setSubName(subName);
		item.setPercentage(percentage);
		item.setStatus(status);
		item.setType(type);
		item.setColor(color);
		return item;
	}

	/**
	 * Each bean becomes one slice whose size is its percentage string parsed as a float and whose
	 * label is percentage + "%" + name. For example, percentage "40" for a row named A gives a
	 * slice of 40 labelled "40%A". Labels are drawn inside the slices on a full pie, and isMeal
	 * picks which chart is replaced.
	 */
	private void generateData(List<PercentageBean> list, boolean isMeal) {

		// A null or empty list leaves the chosen chart untouched.
		if (list == null || list.isEmpty()) {
			return;
		}

		List<SliceValue> values = new ArrayList<SliceValue>();

		for (int i = 0; i < list.size(); i++) {
			PercentageBean bean = list.get(i);
			SliceValue sliceValue = new SliceValue(StringUtil.StrTrimFloat(bean.getPercentage()), bean.getColor());
			sliceValue.setLabel(bean.getPercentage() + "%" + bean.getName());
			values.add(sliceValue);
		}

		if (values.size() > 0) {
			PieChartData data = new PieChartData(values);
			data.setHasLabels(true);
			data.setHasLabelsOnlyForSelected(false);
			data.setHasLabelsOutside(false);
			data.setHasCenterCircle(false);
			data.setValueLabelBackgroundEnabled(false);

			if (isMeal) {
				piechart.setPieChartData(data);
			} else {
				piechart2.setPieChartData(data);
			}
		}

	}
}
