/*
 * Shows search results for one library kind in the shared refresh and load-more list, with
 * FoodLibSearchResultListPresenter doing the search. The arguments carry the kind and key word,
 * and updateKeyWord lets the search screen change the word later without making a new fragment.
 */
package com.fenrobex.user.module.food.fragment;

import android.os.Bundle;

import com.fenrobex.user.R;
import com.fenrobex.user.base.fragment.BaseSecondaryListViewRefreshLoadMoreFragment;
import com.fenrobex.user.module.food.adapter.FoodLibListAdapter;
import com.fenrobex.user.module.food.api.bean.FoodLibItemBean;
import com.fenrobex.user.module.food.presenter.FoodLibSearchResultListPresenter;

/**
 * Search result tab of the food library: the items of one kind (the type) whose name holds the key
 * word typed on the search screen (kept under "data", as the presenter reads it).
 */
public class FoodLibSearchListFragment extends BaseSecondaryListViewRefreshLoadMoreFragment<FoodLibSearchResultListPresenter, FoodLibItemBean, FoodLibListAdapter> {

    public static FoodLibSearchListFragment newInstance(String keyWord, int libType) {
        FoodLibSearchListFragment fragment = new FoodLibSearchListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", libType);
        bundle.putString("data", keyWord);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initAdapter() {
        mAdapter = new FoodLibListAdapter(getContext());
    }

    /**
     * Searches again with the new key word; before the view exists the word is only stored.
     */
    public void updateKeyWord(String keyWord) {
        // Both the presenter and the content view must exist; old results are cleared first so
        // rows from the previous word do not mix with the new ones.
        if (mPresenter != null && mContentView != null) {
            clearData();
            mPresenter.doSearch(keyWord);
        } else if (getArguments() != null) {
            // Storing the word under "data" keeps it current for when the view is built; with no
            // arguments the word is dropped.
            getArguments().putString("data", keyWord);
        }
    }
}
