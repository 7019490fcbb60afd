/*
 * Builds a menu of small health tools: four health-indicator tiles, four specialist tiles, eight
 * food-heat tiles, a calculation entry, a list entry and a fit-or-avoid food category grid filled
 * from a network request. initView finds the views and gives each clickable one a string tag, and
 * setListener routes all their clicks to this activity. onClick then switches on the tag to open a
 * calculator activity or a web page. initData sends request 100704; onSuccessCallBack stores the
 * returned categories in dataList and binds them to the grid, while onFailureCallBack hides that
 * section. Both the grid and the section header hand dataList and a selected id to
 * FitOrAvoidListActivity through startActivity.
 */
package com.fenrobex.user.module.calculate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.util.ViewUtil;
import com.fenrobex.user.common.view.MyGridView;
import com.fenrobex.user.module.calculate.adapter.CheckListCategoryAdapter;
import com.fenrobex.user.module.calculate.api.bean.EmsCheckListCategoryBean;
import com.fenrobex.user.module.calculate.api.response.GetCheckListCategoryResponseBean;
import com.fenrobex.user.module.pub.activity.WebViewActivity2;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;

/**
 * @category 小工具网络界面
 */

public class CalculateToolsActivity extends BaseActivity {
    /**
     * The four containers reuse one tile layout, so each holds its own copies of the same four
     * view IDs and has to be searched separately.
     */
    private LinearLayout ll_healthy, ll_medical, ll_heat_first, ll_heat_second;
    private TextView tv_bmi, tv_nutrient, tv_weight, tv_balance, tv_eliminate, tv_bloodsugar,
            tv_insulin, tv_kidney, tv_calculation, tv_small_tools_list, tv_grain, tv_vegetables, tv_fruits, tv_soybean,
            tv_milk, tv_meat, tv_nut, tv_grease;
    /**
     * rl_heat opens the heat page without a food id; rl_fit_or_avoid opens the category list on
     * its first entry.
     */
    private RelativeLayout rl_fit_or_avoid,rl_heat;
    /**
     * Categories from the 100704 response. Null until that request succeeds, then read by both
     * fit-or-avoid click paths and by startActivity, which passes the whole list on.
     */
    private ArrayList<EmsCheckListCategoryBean> dataList;
    private CheckListCategoryAdapter adapter;
    private MyGridView gv_fit_or_avoid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initView must run first because initData starts the request whose
        // callback writes into gv_fit_or_avoid, and setListener attaches to views found in
        // initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_calculate_tools);
        initView();
        initData();
        initTitle();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.small_tools_title));
    }

    @Override
    public void initView() {
        ll_healthy = (LinearLayout) findViewById(R.id.layout_small_tools_healthy);//健康指标
        ll_medical = (LinearLayout) findViewById(R.id.layout_small_tools_medical);//专科指标
        ll_heat_first = (LinearLayout) findViewById(R.id.layout_small_tools_heat_first);//热量上
        ll_heat_second = (LinearLayout) findViewById(R.id.layout_small_tools_heat_second);//热量下
        // Only the lower heat row gets this extra 14dp of bottom padding, converted to pixels for
        // the screen density.
        ll_heat_second.setPadding(0, 0, 0, ViewUtil.dp2px(14, this));//下面布局增加底部内边距
        //健康指标
        tv_bmi = (TextView) ll_healthy.findViewById(R.id.tv_small_tools_bmi);
        tv_nutrient = (TextView) ll_healthy.findViewById(R.id.tv_small_tools_nutrient);
        tv_weight = (TextView) ll_healthy.findViewById(R.id.tv_small_tools_weight);
        tv_balance = (TextView) ll_healthy.findViewById(R.id.tv_small_tools_balance);
        // Tiles are told apart by tag, not by ID, because the same IDs repeat in every container;
        // onClick switches on these tag strings, so a tag and its case label must change together.
        tv_bmi.setTag("tv_bmi");
        tv_nutrient.setTag("tv_nutrient");
        tv_weight.setTag("tv_weight");
        tv_balance.setTag("tv_balance");
        //专科指标
        tv_eliminate = (TextView) ll_medical.findViewById(R.id.tv_small_tools_bmi);
        tv_bloodsugar = (TextView) ll_medical.findViewById(R.id.tv_small_tools_nutrient);
        tv_insulin = (TextView) ll_medical.findViewById(R.id.tv_small_tools_weight);
        tv_kidney = (TextView) ll_medical.findViewById(R.id.tv_small_tools_balance);
        tv_eliminate.setTag("tv_eliminate");
        tv_bloodsugar.setTag("tv_bloodsugar");
        tv_insulin.setTag("tv_insulin");
        tv_kidney.setTag("tv_kidney");

        tv_eliminate.setText(R.string.small_tools_eliminate);
        tv_bloodsugar.setText(R.string.small_tools_bloodsugar);
        tv_insulin.setText(R.string.small_tools_insulin);
        tv_kidney.setText(R.string.small_tools_kidney);

        tv_eliminate.setCompoundDrawablesWithIntrinsicBounds(null,
                ResLoader.Drawable(this, R.drawable.small_tools_eliminate), null,
                null);
        tv_bloodsugar.setCompoundDrawablesWithIntrinsicBounds(null,
                ResLoader.Drawable(this, R.drawable.small_tools_bloodsugar), null,
                null);
        tv_insulin.setCompoundDrawablesWithIntrinsicBounds(null,
                ResLoader.Drawable(this, R.drawable.small_tools_insulin), null,
                null);
        tv_kidney.setCompoundDrawablesWithIntrinsicBounds(null, ResLoader
                .Drawable(this, R.drawable.small_tools_kidney), null, null);

        //宜食/忌食
        rl_fit_or_avoid = (RelativeLayout) findViewById(R.id.rl_fit_or_avoid);
        // The grid stays empty until onSuccessCallBack sets its adapter.
        gv_fit_or_avoid = (MyGridView) findViewById(R.id.gv_fit_or_avoid);
        rl_fit_or_avoid.setTag("rl_fit_or_avoid");
        rl_heat = (RelativeLayout) findViewById(R.id.rl_heat);
        //热量查表
        tv_grain = (TextView) ll_heat_first.findViewById(R.id.tv_small_tools_bmi);
        tv_vegetables = (TextView) ll_heat_first.findViewById(R.id.tv_small_tools_nutrient);
        tv_fruits = (TextView) ll_heat_first.findViewById(R.id.tv_small_tools_weight);
        tv_soybean = (TextView) ll_heat_first.findViewById(R.id.tv_small_tools_balance);
        tv_milk = (TextView) ll_heat_second.findViewById(R.id.tv_small_tools_bmi);
        tv_meat = (TextView) ll_heat_second.findViewById(R.id.tv_small_tools_nutrient);
        tv_nut = (TextView) ll_heat_second.findViewById(R.id.tv_small_tools_weight);
        tv_grease = (TextView) ll_heat_second.findViewById(R.id.tv_small_tools_balance);

        rl_heat.setTag("rl_heat");
        tv_grain.setTag("tv_grain");
        tv_vegetables.setTag("tv_vegetables");
        tv_fruits.setTag("tv_fruits");
        tv_soybean.setTag("tv_soybean");
        tv_milk.setTag("tv_milk");
        tv_meat.setTag("tv_meat");
        tv_nut.setTag("tv_nut");
        tv_grease.setTag("tv_grease");

        tv_grain.setText(R.string.small_tools_grain);
        tv_vegetables.setText(R.string.small_tools_vegetables);
        tv_fruits.setText(R.string.small_tools_fruits);
        tv_soybean.setText(R.string.small_tools_soybean);
        tv_grain.setCompoundDrawablesWithIntrinsicBounds(null,
                ResLoader.Drawable(this, R.drawable.small_tools_grain), null,
                null);
        tv_vegetables.setCompoundDrawablesWithIntrinsicBounds(null,
                ResLoader.Drawable(this, R.drawable.small_tools_vegetables), null,
                null);
        tv_fruits.setCompoundDrawablesWithIntrinsicBounds(null,
                ResLoader.Drawable(this, R.drawable.small_tools_fruits), null,
                null);
        tv_soybean.setCompoundDrawablesWithIntrinsicBounds(null,
                ResLoader.Drawable(this, R.drawable.small_tools_soybean), null,
                null);

        tv_milk.setText(R.string.small_tools_milk);
        tv_meat.setText(R.string.small_tools_meat);
        tv_nut.setText(R.string.small_tools_nut);
        tv_grease.setText(R.string.small_tools_grease);
        tv_milk.setCompoundDrawablesWithIntrinsicBounds(null,
                ResLoader.Drawable(this, R.drawable.small_tools_milk), null,
                null);
        tv_meat.setCompoundDrawablesWithIntrinsicBounds(null,
                ResLoader.Drawable(this, R.drawable.small_tools_meat), null,
                null);
        tv_nut.setCompoundDrawablesWithIntrinsicBounds(null,
                ResLoader.Drawable(this, R.drawable.small_tools_nut), null,
                null);
        tv_grease.setCompoundDrawablesWithIntrinsicBounds(null,
                ResLoader.Drawable(this, R.drawable.small_tools_grease), null,
                null);

        //热量计算
        tv_calculation = (TextView) findViewById(R.id.tv_small_tools_calculation);
        // These two entries and the two section headers are looked up on the whole layout because
        // their IDs are not repeated.
        tv_calculation.setTag("tv_calculation");
        tv_small_tools_list = (TextView) findViewById(R.id.tv_small_tools_list);
        tv_small_tools_list.setTag("tv_small_tools_list");
    }

    @Override
    public void initData() {
        // Only the category list is loaded; the rest of the screen is static.
        getData();
    }

    @Override
    public void setListener() {
        // Each view registered here also needs a tag set in initView, since onClick reads
        // getTag().toString() for every click it gets past the left-button check.
        tv_bmi.setOnClickListener(this);
        tv_nutrient.setOnClickListener(this);
        tv_weight.setOnClickListener(this);
        tv_balance.setOnClickListener(this);

        tv_eliminate.setOnClickListener(this);
        tv_bloodsugar.setOnClickListener(this);
        tv_insulin.setOnClickListener(this);
        tv_kidney.setOnClickListener(this);

        tv_grain.setOnClickListener(this);
        tv_vegetables.setOnClickListener(this);
        tv_fruits.setOnClickListener(this);
        tv_soybean.setOnClickListener(this);
        tv_milk.setOnClickListener(this);
        tv_meat.setOnClickListener(this);
        tv_nut.setOnClickListener(this);
        tv_grease.setOnClickListener(this);

        tv_calculation.setOnClickListener(this);
        tv_small_tools_list.setOnClickListener(this);
        rl_heat.setOnClickListener(this);
        rl_fit_or_avoid.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every view, including the title's left button.
        super.onClick(v);
        // The left title button gets no tag in this class, so it returns here before the tag
        // switch.
        if(v.getId()==R.id.btn_left){
            return;
        }
        // The string switch compares with equals; a tag with no matching case does nothing.
        switch (v.getTag().toString()) {
            case "tv_bmi":
                skip(BmiActivity.class, false);
                break;
            case "tv_nutrient":
                skip(NutrientActivity.class, false);
                break;
            case "tv_weight":
                skip(WeightActivity.class, false);
                break;
            case "tv_balance":
                skip(BodyFatActivity.class, false);
                break;
            case "tv_eliminate":
                skip(EliminateActivity.class, false);
                break;
            case "tv_bloodsugar":
                skip(BloodSugarActivity.class, false);
                break;
            case "tv_insulin":
                skip(InsulinActivity.class, false);
                break;
            case "tv_kidney":
                skip(KidneyActivity.class, false);
                break;
            // Each heat tile opens the same remote HeatChange page with an id query, from 1 for
            // grain to 8 for grease, under the shared heat title.
            case "tv_grain":
                WebViewActivity2.startActivity(this, WAPI.urlFormatRemoteNew("events/fenrobex-docApp/HeatChange.html")
                        +"?id=1", getString(R.string.small_tools_heat));
                break;
            case "tv_vegetables":
                WebViewActivity2.startActivity(this, WAPI.urlFormatRemoteNew("events/fenrobex-docApp/HeatChange.html")
                        +"?id=2", getString(R.string.small_tools_heat));
                break;
            case "tv_fruits":
                WebViewActivity2.startActivity(this, WAPI.urlFormatRemoteNew("events/fenrobex-docApp/HeatChange.html")
                        +"?id=3", getString(R.string.small_tools_heat));
                break;
            case "tv_soybean":
                WebViewActivity2.startActivity(this, WAPI.urlFormatRemoteNew("events/fenrobex-docApp/HeatChange.html")
                        +"?id=4", getString(R.string.small_tools_heat));
                break;
            case "tv_milk":
                WebViewActivity2.startActivity(this, WAPI.urlFormatRemoteNew("events/fenrobex-docApp/HeatChange.html")
                        +"?id=5", getString(R.string.small_tools_heat));
                break;
            case "tv_meat":
                WebViewActivity2.startActivity(this, WAPI.urlFormatRemoteNew("events/fenrobex-docApp/HeatChange.html")
                        +"?id=6", getString(R.string.small_tools_heat));
                break;
            case "tv_nut":
                WebViewActivity2.startActivity(this, WAPI.urlFormatRemoteNew("events/fenrobex-docApp/HeatChange.html")
                        +"?id=7", getString(R.string.small_tools_heat));
                break;
            case "tv_grease":
                WebViewActivity2.startActivity(this, WAPI.urlFormatRemoteNew("events/fenrobex-docApp/HeatChange.html")
                        +"?id=8", getString(R.string.small_tools_heat));
                break;
            case "tv_calculation":
                skip(CalculateActivity.class, false);
                break;
            case "tv_small_tools_list":
                skip(GlycemicIndexActivity.class, false);
                break;
            // The section header opens the same page with no id query.
            case "rl_heat":
                WebViewActivity2.startActivity(this, WAPI.urlFormatRemoteNew("events/fenrobex-docApp/HeatChange.html")
                        , getString(R.string.small_tools_heat));
                break;
            // Marks the first category selected and every other one unselected, then opens the
            // list on it; with ids [5, 9, 12] only id 5 ends up selected. Entries sharing the
            // first id are all marked selected. A null or empty list makes the click do nothing.
            case "rl_fit_or_avoid":
                if (dataList != null && dataList.size() > 0) {
                    for (EmsCheckListCategoryBean d : dataList) {
                        if (d.getId() != dataList.get(0).getId()) {
                            d.isSelected = false;
                        } else {
                            d.isSelected = true;
                        }
                    }
                    startActivity(dataList.get(0).getId());
                }
                break;
            }
    }

    /**
     * Packs the whole category list under "content" and the chosen id under "id"; the isSelected
     * flags travel with the list, so callers set them before this call.
     */
    private void startActivity(int selectId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("content", dataList);
        bundle.putSerializable("id", selectId);
        skip(FitOrAvoidListActivity.class, bundle, false);
    }

    private void getData() {
        // The same number 100704 is both the request code and the API name suffix that both
        // callbacks match on.
        CommonRequestBean requestBean = new CommonRequestBean(100704, GlobeConfig
                .getPatientId(), 0);
        RequestAPIUtil.requestAPIV4(this, requestBean, GetCheckListCategoryResponseBean.class, false,
                100704);
    }

    @Override
    public <T> void onSuccessCallBack(T result, String APIName) {
        super.onSuccessCallBack(result, APIName);
        // Responses from other APIs are left to the base class handling above.
        if (APIName.endsWith(String.valueOf(100704))) {
            GetCheckListCategoryResponseBean resultBean = (GetCheckListCategoryResponseBean) result;
            if (resultBean != null) {
                // A null or empty record list leaves the grid without an adapter, and the header
                // click then does nothing.
                dataList = resultBean.getRecordList();
                if (dataList != null && dataList.size() > 0) {
                    adapter = new CheckListCategoryAdapter(this);
                    adapter.setData(dataList);
                    gv_fit_or_avoid.setAdapter(adapter);
                    // Same selection as the header click but for the tapped position: with ids [5,
                    // 9, 12], tapping position 1 selects id 9 and clears 5 and 12 before opening
                    // the list on id 9.
                    gv_fit_or_avoid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            for (EmsCheckListCategoryBean d : dataList) {
                                if (d.getId() != dataList.get(position).getId()) {
                                    d.isSelected = false;
                                } else {
                                    d.isSelected = true;
                                }
                            }
                            startActivity(dataList.get(position).getId());
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onFailureCallBack(String error, String APIName) {
        super.onFailureCallBack(error, APIName);
        if (APIName.endsWith(String.valueOf(100704))) {
            // On failure the header and the grid are both hidden, so the section cannot be opened
            // without data.
            rl_fit_or_avoid.setVisibility(View.GONE);
            gv_fit_or_avoid.setVisibility(View.GONE);
        }

    }
}
