/*
 * Shows the user's saved articles as a refreshable, load-more list. ArticleCollectionListPresenter
 * supplies the data and ArticleSearchListAdapter builds the rows, with 1-pixel drawable dividers
 * between them. Any event delivered to it triggers a full reload.
 */
package com.fenrobex.user.module.mine.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.fragment.BaseSecondaryListViewRefreshLoadMoreFragment;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.knowledge.adapter.ArticleSearchListAdapter;
import com.fenrobex.user.module.knowledge.api.bean.AcademyArticleBean;
import com.fenrobex.user.module.mine.presenter.ArticleCollectionListPresenter;

/**
 * My favorite articles
 */

public class ArticleCollectionFragment extends BaseSecondaryListViewRefreshLoadMoreFragment<ArticleCollectionListPresenter, AcademyArticleBean, ArticleSearchListAdapter> {

    /**
     * Stores the id in the arguments bundle under the key "id"; nothing in this class reads it
     * back.
     */
    public static ArticleCollectionFragment newInstance(int id) {
        Bundle args = new Bundle();
        ArticleCollectionFragment fragment = new ArticleCollectionFragment();
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Reloads on every event, whatever its type or content; the log line only records what
     * arrived.
     */
    @Override
    protected <E> void handleEvent(E e) {
        MyUtil.showLog("com.fenrobex.user.module.mine.fragment.ArticleCollectionFragment.handleEvent.[e= " + e);
        reload();
    }

    @Override
    public void initAdapter() {
        mAdapter = new ArticleSearchListAdapter(getContext());
    }

    @Override
    protected Drawable getDividerDrawable() {
        return ResLoader.Drawable(getContext(), R.drawable.shape_line_d6d6d6);
    }

    @Override
    protected int getDividerHeight() {
        return 1;
    }

    @Override
    protected boolean isRegisteEvent() {
        return true;
    }
}
