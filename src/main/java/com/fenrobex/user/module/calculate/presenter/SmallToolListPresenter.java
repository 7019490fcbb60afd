/*
 * Builds the small-tool menu locally from string resources and starts the screen for a tapped
 * item; no network request is made. parseIntent reads the category from "type" (default 1) and
 * calls handleData at once. handleData picks five items for category 2, three for category 3, and
 * four for any other value. Each item stores its own string resource id as its category, and
 * onItemClick switches on that id to start an activity or a web page. hasData and isTagMatch both
 * return true, and doRequest does nothing.
 */
package com.fenrobex.user.module.calculate.presenter;

import android.os.Bundle;
import android.support.annotation.StringRes;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.calculate.activity.BloodSugarActivity;
import com.fenrobex.user.module.calculate.activity.BmiActivity;
import com.fenrobex.user.module.calculate.activity.BodyFatActivity;
import com.fenrobex.user.module.calculate.activity.CalculateActivity;
import com.fenrobex.user.module.calculate.activity.EliminateActivity;
import com.fenrobex.user.module.calculate.activity.FitOrAvoidListActivityV2;
import com.fenrobex.user.module.calculate.activity.GlycemicIndexActivity;
import com.fenrobex.user.module.calculate.activity.InsulinActivity;
import com.fenrobex.user.module.calculate.activity.KidneyActivity;
import com.fenrobex.user.module.calculate.activity.NutrientActivity;
import com.fenrobex.user.module.calculate.activity.WeightActivity;
import com.fenrobex.user.module.calculate.api.bean.SmallToolItemBean;
import com.fenrobex.user.module.pub.activity.WebViewActivity2;

import java.util.ArrayList;
import java.util.List;

/**
 * description：小工具列表Presenter
 */
public class SmallToolListPresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<SmallToolItemBean>> {

    // 分类
    private int smallToolCategory;

    @Override
    public void parseIntent(Bundle bundle) {
        // With a null bundle, the field keeps its earlier value (0 at first), which also falls to
        // the default branch.
        if (null != bundle) {
            // A missing key gives 1, which has no case below and so gets the default four items.
            smallToolCategory = bundle.getInt("type", 1);
        }
        // The argument is not used; handleData switches on the smallToolCategory field that was
        // just set.
        handleData(smallToolCategory);
    }

    @Override
    protected <T> boolean hasData(T obj) {
        return true;
    }

    @Override
    protected void doRequest() {

    }

    @Override
    protected boolean isTagMatch(String optTag) {
        return true;
    }

    @Override
    protected <T> void handleData(T t) {
        List<SmallToolItemBean> dataList;
        // For example, category 3 gives the glycemic index list, the fit-or-avoid list and the
        // heat item, in that order.
        switch (smallToolCategory) {
            case 2:
                dataList = new ArrayList<>(5);
                dataList.add(generateItem(R.string.small_tools_eliminate));
                dataList.add(generateItem(R.string.small_tools_bloodsugar));
                dataList.add(generateItem(R.string.small_tools_insulin));
                dataList.add(generateItem(R.string.small_tools_kidney));
                dataList.add(generateItem(R.string.small_tools_calculation));
                break;
            case 3:
                dataList = new ArrayList<>(3);
                dataList.add(generateItem(R.string.small_tools_list));
                dataList.add(generateItem(R.string.small_tools_fit_or_avoid));
                dataList.add(generateItem(R.string.small_tools_heat));
                break;
            default:
                dataList = new ArrayList<>(4);
                dataList.add(generateItem(R.string.small_tools_bmi));
                dataList.add(generateItem(R.string.small_tools_nutrient));
                dataList.add(generateItem(R.string.small_tools_weight));
                dataList.add(generateItem(R.string.small_tools_balance));
                break;
        }
        // The whole menu is delivered in one showLoadResult call.
        getView().showLoadResult(dataList);
    }

    /**
     * The item's name is the localized text, and its category is the resource id itself, which
     * onItemClick uses as the key.
     */
    private SmallToolItemBean generateItem(@StringRes int resId) {
        SmallToolItemBean item = new SmallToolItemBean();
        item.setName(ResLoader.String(getContext(), resId));
        item.setCategory(resId);

        return item;
    }

    @Override
    public void cancelRequest() {

    }

    @Override
    protected <T> void onItemClick(T t, int position) {
        MyUtil.showLog("com.fenrobex.user.module.calculate.presenter.SmallToolListPresenter.onItemClick.[item = " + t
                + ", position = " + position);
        // The cast relies on the list holding only items made by generateItem.
        SmallToolItemBean item = (SmallToolItemBean) t;
        // Each case matches a resource id that generateItem stored as the item's category.
        switch (item.getCategory()) {
            // BMI指数
            case R.string.small_tools_bmi:
                BmiActivity.start(getContext());
                break;

            // 营养计算器
            case R.string.small_tools_nutrient:
                NutrientActivity.start(getContext());
                break;

            // 体重管理
            case R.string.small_tools_weight:
                WeightActivity.start(getContext());
                break;

            // 体脂
            case R.string.small_tools_balance:
                BodyFatActivity.start(getContext());
                break;

            // 血糖生成指数
            case R.string.small_tools_list:
                GlycemicIndexActivity.start(getContext());
                break;

            // 宜忌列表
            case R.string.small_tools_fit_or_avoid:
                FitOrAvoidListActivityV2.start(getContext());
                break;

            case R.string.small_tools_heat:
                // The heat item opens a remote page with a fixed id=1 query, titled with the
                // item's name.
                String url = WAPI.urlFormatRemoteNew("events/fenrobex-docApp/HeatChange.html") + "?id=1";
                WebViewActivity2.startActivity(getContext(), url, item.getName());
                break;

            // 营养计算器2
            case R.string.small_tools_calculation:
                CalculateActivity.start(getContext());
                break;

            // 胰岛功能
            case R.string.small_tools_insulin:
                InsulinActivity.start(getContext());
                break;

            // 血糖指数
            case R.string.small_tools_bloodsugar:
                BloodSugarActivity.start(getContext());
                break;

            // 排尿日记
            case R.string.small_tools_eliminate:
                EliminateActivity.start(getContext());
                break;

            // 肾病计算器
            case R.string.small_tools_kidney:
                KidneyActivity.start(getContext());
                break;

            // Ids with no case are ignored.
            default:
                break;
        }
    }
}
