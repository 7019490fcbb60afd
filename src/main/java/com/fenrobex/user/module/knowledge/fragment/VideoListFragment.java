/*
 * Shows videos in a two-column grid with refresh and load-more, loading through
 * VideoArticlePresenter, which also receives item clicks. Events steer reloads: a String becomes
 * the trimmed search keyword before loading, an AcademyIndexBean reloads with whatever keyword the
 * presenter already has, and MyCollectionBean and any other event are ignored. The base class
 * takes the layout manager, item decoration and padding from the overrides here.
 */
package com.fenrobex.user.module.knowledge.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.fragment.BaseSecondaryRecyclerViewRefreshLoadMoreFragment;
import com.fenrobex.user.module.knowledge.adapter.ArticleVideoListAdapter;
import com.fenrobex.user.module.knowledge.api.bean.AcademyIndexBean;
import com.fenrobex.user.module.knowledge.presenter.VideoArticlePresenter;
import com.fenrobex.user.module.knowledge.util.VideoListItemDecoration;
import com.fenrobex.user.module.knowledge.viewdelegate.VideoListViewDelegate;
import com.fenrobex.user.module.mine.api.bean.MyCollectionBean;

public class VideoListFragment extends BaseSecondaryRecyclerViewRefreshLoadMoreFragment<VideoArticlePresenter, ArticleVideoListAdapter> {

    /**
     * The unconditional put stores data even when CheckUtil treats it as empty; the later put only
     * writes it again for non-empty values.
     */
    public static VideoListFragment newInstance(int id, String data) {
        Bundle bundle = new Bundle();
        VideoListFragment fragment = new VideoListFragment();
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        bundle.putInt("id", id);
        if (!CheckUtil.isEmpty(data)) {
            bundle.putString("data", data);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected <E> void handleEvent(E event) {
        // Checked first so collection events never reach the reload branches below.
        if (event instanceof MyCollectionBean) {
            return;
        } else if (event instanceof String) {
            // The keyword goes to the presenter before loading; the AcademyIndexBean branch below
            // reloads without touching it.
            mPresenter.setSearchKeyWord(StringUtil.StrTrim(event));
            mPresenter.loadData();
        } else if (event instanceof AcademyIndexBean) {
            mPresenter.loadData();
        }
    }

    @Override
    protected boolean isRegisteEvent() {
        // The base result is ignored, so event delivery is always on for this fragment.
        super.isRegisteEvent();
        return true;
    }

    @Override
    protected int[] getAdapterViewPadding() {
        // Two sizes are used: margin_12 for the first and third entries, margin_14 for the second,
        // and the fourth is zero.
        int dp5 = ResLoader.DimensionPixelSize(getContext(), R.dimen.margin_12);
        int dp7 = ResLoader.DimensionPixelSize(getContext(), R.dimen.margin_14);
        return new int[]{dp5, dp7, dp5, 0};
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Span count 2 gives two items per row.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new VideoListItemDecoration();
    }

    @Override
    public void initAdapter() {
        mAdapter = new ArticleVideoListAdapter(getContext());
        // The presenter handles item clicks, so it has to exist by the time initAdapter runs.
        mAdapter.setOnItemClickListener(mPresenter);
        // Only view type 0 gets a delegate here, and it is VideoListViewDelegate.
        mAdapter.addItemViewDelegate(0, new VideoListViewDelegate());
    }


}
