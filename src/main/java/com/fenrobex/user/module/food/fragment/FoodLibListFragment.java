/*
 * Lays out one food library tab as two lists: a category list on the left built here and the item
 * list run by the refresh and load-more base class, with FoodLibListPresenter doing the loading.
 * The fragment only displays what the presenter pushes through the IFoodLibListView methods:
 * showCategories replaces the categories, setSelectedItem marks one and showCategoryName sets the
 * heading. Category taps go straight to the presenter, which must therefore implement
 * AdapterView.OnItemClickListener.
 */
package com.fenrobex.user.module.food.fragment;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.fragment.BaseSecondaryListViewRefreshLoadMoreFragment;
import com.fenrobex.user.module.food.adapter.FoodCategoryListAdapter;
import com.fenrobex.user.module.food.adapter.FoodLibListAdapter;
import com.fenrobex.user.module.food.api.bean.FoodLibCategoryBean;
import com.fenrobex.user.module.food.api.bean.FoodLibItemBean;
import com.fenrobex.user.module.food.presenter.FoodLibListPresenter;
import com.fenrobex.user.module.food.view.IFoodLibListView;

import java.util.List;

/**
 * One tab of the food library (the type is a string resource id: food_material, food_menu or
 * food_recipe): the categories of that kind on the left, the items of the chosen category on the
 * right. The presenter loads the categories and then the first category's items.
 */
public class FoodLibListFragment extends BaseSecondaryListViewRefreshLoadMoreFragment<FoodLibListPresenter, FoodLibItemBean, FoodLibListAdapter>
        implements IFoodLibListView<FoodLibItemBean> {

    private ListView mLvCategory;
    private TextView mTvCategoryName;
    private FoodCategoryListAdapter mCategoryAdapter;

    /**
     * goDetail is kept under the key "falg", as the presenter reads it.
     */
    public static FoodLibListFragment newInstance(int libType, boolean goDetail) {
        // The type and flag travel as arguments, so a fragment recreated by the system gets them
        // back.
        FoodLibListFragment fragment = new FoodLibListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", libType);
        bundle.putBoolean("falg", goDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_food_lib_list;
    }

    @Override
    public void initView() {
        super.initView();
        mLvCategory = (ListView) mContentView.findViewById(R.id.food_lib_lv_category);
        mTvCategoryName = (TextView) mContentView.findViewById(R.id.food_lib_tv_category);
        mCategoryAdapter = new FoodCategoryListAdapter(getContext());
        mLvCategory.setAdapter(mCategoryAdapter);
    }

    @Override
    public void setListener() {
        super.setListener();
        // mLvCategory is null until initView runs, so this relies on initView coming first; the
        // cast throws ClassCastException if the presenter is not an OnItemClickListener.
        mLvCategory.setOnItemClickListener((AdapterView.OnItemClickListener) mPresenter);
    }

    @Override
    public void initAdapter() {
        // Each tab gets its own item adapter, so tabs never share rows.
        mAdapter = new FoodLibListAdapter(getContext());
    }

    @Override
    public void showCategories(List<FoodLibCategoryBean> categoryList) {
        // Clearing first makes a second call replace the list rather than append to it; an empty
        // list leaves the category column blank.
        mCategoryAdapter.clear();
        mCategoryAdapter.addItems(categoryList);
    }

    @Override
    public void setSelectedItem(int index) {
        // The index is a position in the list last passed to showCategories.
        mCategoryAdapter.setSelected(index);
    }

    @Override
    public void showCategoryName(String categoryName) {
        mTvCategoryName.setText(categoryName);
    }
}
