/*
 * Shows article search results in a list that supports refresh and load-more, backed by
 * ArticleSearchPresenter and ArticleSearchListAdapter. The list is refilled from events. A String
 * event becomes the trimmed search keyword before the presenter reloads. An AcademyIndexBean event
 * reloads with whatever keyword the presenter already holds.
 */
package com.fenrobex.user.module.knowledge.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.fragment.BaseSecondaryListViewRefreshLoadMoreFragment;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.knowledge.adapter.ArticleSearchListAdapter;
import com.fenrobex.user.module.knowledge.api.bean.AcademyArticleBean;
import com.fenrobex.user.module.knowledge.api.bean.AcademyIndexBean;
import com.fenrobex.user.module.knowledge.presenter.ArticleSearchPresenter;

public class ArticleSearchFragment extends BaseSecondaryListViewRefreshLoadMoreFragment<ArticleSearchPresenter, AcademyArticleBean, ArticleSearchListAdapter> {


    /**
     * The id is always stored under "id". The "content" key is written only for non-empty text, so
     * code reading the arguments must allow it to be missing.
     */
    public static ArticleSearchFragment newInstance(int id, String content) {
        Bundle bundle = new Bundle();
        ArticleSearchFragment fragment = new ArticleSearchFragment();
        bundle.putInt("id", id);
        if (!CheckUtil.isEmpty(content)) {
            bundle.putString("content", content);
        }
        fragment.setArguments(bundle);
        return fragment;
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
    protected <E> void handleEvent(E event) {
        if (event instanceof String) {
            // The keyword is set before loadData so the reload searches with the new text; for
            // example " tea " is trimmed to "tea" first.
            mPresenter.setSearchKeyWord(StringUtil.StrTrim(event));
            MyUtil.showLog("com.fenrobex.user.module.knowledge.fragment.ArticleSearchFragment.onMessageEvent.[keyWord]");
            mPresenter.loadData();
        } else if (event instanceof AcademyIndexBean) {
            mPresenter.loadData();
        }
    }

    /**
     * Returns true, which fits the event-driven refresh in handleEvent.
     */
    @Override
    protected boolean isRegisteEvent() {
        return true;
    }
}
