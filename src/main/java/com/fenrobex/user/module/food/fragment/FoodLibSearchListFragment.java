package com.fenrobex.user.module.food.fragment;

import android.os.Bundle;

/**
 * Search result tab of the food library: the tab's list filtered by the key word typed on the
 * search screen.
 */
public class FoodLibSearchListFragment extends FoodLibListFragment {

    public static FoodLibSearchListFragment newInstance(String keyWord, int libType) {
        FoodLibSearchListFragment fragment = new FoodLibSearchListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", libType);
        bundle.putString("keyword", keyWord);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Searches again with the new key word; before the view exists the word is only stored.
     */
    public void updateKeyWord(String keyWord) {
        this.keyWord = keyWord == null ? "" : keyWord;
        if (getArguments() != null) {
            getArguments().putString("keyword", this.keyWord);
        }
        if (getView() != null) {
            reload();
        }
    }
}
