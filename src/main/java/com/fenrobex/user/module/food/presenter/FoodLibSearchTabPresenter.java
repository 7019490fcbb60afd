/*
 * Builds a three-tab food library search screen and keeps a per-patient search history.
 * parseIntent reads an optional keyword from the bundle's "data" key and shows it. It then creates
 * one FoodLibSearchListFragment per tab, each with that keyword and a string resource id as its
 * library type, and hands the fragments and their resolved titles to the view.
 * notifyFragmentDoSearch later stores a new keyword in an ObjectBox box and pushes it to every
 * fragment, so parseIntent must run first. The tab listener and network callbacks do nothing.
 */
package com.fenrobex.user.module.food.presenter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.SearchHistoryItemBean;
import com.fenrobex.user.common.bean.SearchHistoryItemBean_;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.module.food.fragment.FoodLibSearchListFragment;
import com.fenrobex.user.module.food.view.IFoodLibSearchView;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class FoodLibSearchTabPresenter extends BasePresenter<IFoodLibSearchView> implements TabLayout.OnTabSelectedListener {

    /**
     * Obtained lazily in addSearchHistory; it stays null while ThirdPartyUtil.mBoxState is null,
     * and then no history is written.
     */
    private Box<SearchHistoryItemBean> box;
    /**
     * Filled only by parseIntent; notifyFragmentDoSearch iterates it, so that method needs
     * parseIntent to have run.
     */
    private List<FoodLibSearchListFragment> fragmentList;

    @Override
    public void parseIntent(Bundle bundle) {
        // Stays null when the bundle is empty, so the fragments are then created with a null
        // keyword.
        String keyWord = null;
        if (!isBundleEmpty(bundle)) {
            keyWord = bundle.getString("data");
            getView().showKeyWord(keyWord);
        }

        fragmentList = new ArrayList<>(3);
        String[] titles = new String[3];
        // libType holds the string resource id itself, used both for the tab title and as the type
        // given to the fragment; for example, i == 1 yields R.string.food_menu for both.
        int libType = 0;
        for (int i = 0; i < 3; i++) {
            if (i == 0) {//食材
                libType = R.string.food_material;
            } else if (i == 1) {//菜谱
                libType = R.string.food_menu;
            } else if (i == 2) {
                libType = R.string.food_recipe;
            }
            titles[i] = ResLoader.String(getContext(), libType);
            FoodLibSearchListFragment fragment = FoodLibSearchListFragment.newInstance(keyWord, libType);
            fragmentList.add(fragment);
        }

        // Titles and fragments share indexes, so title i labels fragment i.
        getView().showCategoriesFragment(fragmentList, titles);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void cancelRequest() {
    }

    @Override
    public void onFailureCallBack(int statusCode, String errMsg, String tag) {
    }

    @Override
    public <T> void onSuccessCallBack(T response, String tag) {
    }

    //添加搜索历史
    public void addSearchHistory(String keyWord) {
        // Box creation is retried on each call until the store exists.
        if (box == null && ThirdPartyUtil.mBoxState != null) {//如果没有实例化，创建这个表操作实例
            box = ThirdPartyUtil.mBoxState.boxFor(SearchHistoryItemBean.class);
        }
        if (box == null) {
            return;
        }
        // Looks up an existing row for the current patient id, search type 4 and the exact text;
        // findUnique gives null when no row matches.
        SearchHistoryItemBean bean = box.query().equal(SearchHistoryItemBean_.userId, GlobeConfig.getPatientId())
                .equal(SearchHistoryItemBean_.searchType, 4)
                .equal(SearchHistoryItemBean_.searchText, keyWord).build().findUnique();
        // A new keyword gets a fresh bean, while a repeated keyword reuses its row and only gets a
        // newer createTime, so each text has a single history entry.
        if (bean == null) {
            bean = new SearchHistoryItemBean();
            bean.setUserId(GlobeConfig.getPatientId());
            bean.setSearchType(4);
            bean.setSearchText(keyWord);
        } else {
            bean.setCreateTime(System.currentTimeMillis());
            box.put(bean);
        }
        // put inserts the new bean or updates the found one through its id.
        bean.setCreateTime(System.currentTimeMillis());
        box.put(bean);
    }

    /**
     * The keyword is saved to history first, then every fragment receives it through
     * updateKeyWord.
     */
    public void notifyFragmentDoSearch(String keyWord) {
        addSearchHistory(keyWord);
        for (FoodLibSearchListFragment fragment : fragmentList) {
            fragment.updateKeyWord(keyWord);
        }
    }
}
