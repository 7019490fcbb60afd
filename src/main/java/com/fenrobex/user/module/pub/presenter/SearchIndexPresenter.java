/*
 * Drives the search start page: it picks a hint for the search type, shows the default keyword and
 * sends a submitted keyword to the matching result screen. parseIntent reads the bundle, applies
 * the type through setSearchType and then loads local data. goSearchResult falls back to the
 * default keyword, records history, opens the screen chosen by type and then closes this one.
 * searchType, and the box that clearRecentSearch empties, come from BaseSearchPresenter.
 */
package com.fenrobex.user.module.pub.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.presenter.BaseSearchPresenter;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.food.activity.FoodLibSearchActivity;
import com.fenrobex.user.module.pub.activity.SearchFragmentContainerActivity;
import com.fenrobex.user.module.pub.activity.SearchResultActivity;
import com.fenrobex.user.module.pub.view.ISearchIndexView;

/**
 * 功能简介:搜索主页
 */
public class SearchIndexPresenter extends BaseSearchPresenter<ISearchIndexView> {

    private String mDefaultSearchKeyWord;
    private int mCategoryId;

    /**
     * Read from the "falg" key and passed only to SearchResultActivity.
     */
    private boolean goDetail = false;

    @Override
    public void parseIntent(Bundle savedInstance) {
        if (!isBundleEmpty(savedInstance)) {
            goDetail = savedInstance.getBoolean("falg", false);
            // With an empty bundle, searchType keeps whatever value the base class holds.
            searchType = savedInstance.getInt("data", 0);
            mDefaultSearchKeyWord = savedInstance.getString("content");
            mCategoryId = savedInstance.getInt("id");
            MyUtil.showLog("com.fenrobex.user.module.pub.presenter.SearchIndexPresenter.parseIntent.[params = " + savedInstance);
        }

        // Runs even when the bundle is empty, so a hint is set every time.
        setSearchType(searchType);
        // A preset default keyword puts the search action in state 1 right away.
        if (!CheckUtil.isEmpty(mDefaultSearchKeyWord)) {
            getView().updateSearchActionState(1);
        }
        loadLocalData();
    }

    @Override
    public void setSearchType(int type) {
        super.setSearchType(type);
        int res;
        switch (type) {
            case 1:
                res = R.string.text_medicine_search;
                break;
            case 2:
                res = R.string.text_sport_search;
                break;
            case 3:
                res = R.string.text_record_diet_search_tip;
                break;
            case 4:
                res = R.string.text_common_search_food;
                break;
            case 5:
                res = R.string.text_sugar_onlineconsulation_search;
                break;
            case 7:
                res = R.string.text_healthy_seach;
                break;
            case 8:
                res = R.string.text_healthyacademy_video_search;
                break;
            default:
                res = R.string.text_common_search;
                break;
        }
        mViewRef.get().showSearchTip(res, mDefaultSearchKeyWord);
    }

    public void goSearchResult(String searchKey) {
        // Blank input falls back to the default keyword: an empty field with default "x" searches
        // "x". If both are empty, a toast shows and nothing is recorded.
        if (CheckUtil.isEmpty(searchKey)) {
            searchKey = mDefaultSearchKeyWord;
        }

        if (TextUtils.isEmpty(searchKey)) {
            ToastUtil.showToast(ResLoader.String(getContext(), R.string.basic_keyword_notnull));
            return;
        }
        add2SearchHistory(searchKey);

        // Type 4 goes to the food library, 7 and 8 go to the fragment container (which also needs
        // mCategoryId), and every other type goes to the generic result screen.
        if (searchType == 4) {
            FoodLibSearchActivity.start(getContext(), searchKey, searchType);
        } else if (searchType == 7
                || searchType == 8) {
            SearchFragmentContainerActivity.start(getContext(), searchType, mCategoryId, searchKey);
        } else {
            SearchResultActivity.start(getContext(), searchKey, searchType, goDetail);
        }

        getView().finish();
    }

    public void clearRecentSearch() {
        // Stored items are removed only if openBox succeeds; the view's list is cleared either
        // way.
        if (openBox()) {
            box.removeAll();
        }
        getView().clearRecentSearch();
    }
}
