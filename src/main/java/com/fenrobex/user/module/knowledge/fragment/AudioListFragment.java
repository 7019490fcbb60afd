/*
 * Lists ContentBean items in a list that supports refresh and load-more, using AudioListPresenter
 * and OpeanClassAdapter. It draws an invisible divider and adds padding only at the bottom. It
 * reloads the list whenever an AcademyIndexBean event arrives and ignores other event types.
 */
package com.fenrobex.user.module.knowledge.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.fragment.BaseSecondaryListViewRefreshLoadMoreFragment;
import com.fenrobex.user.module.knowledge.api.bean.AcademyIndexBean;
import com.fenrobex.user.module.knowledge.api.bean.ContentBean;
import com.fenrobex.user.module.knowledge.presenter.AudioListPresenter;
import com.fenrobex.user.module.mine.adapter.OpeanClassAdapter;

public class AudioListFragment extends BaseSecondaryListViewRefreshLoadMoreFragment<AudioListPresenter, ContentBean, OpeanClassAdapter> {

    /**
     * Only the id goes into the arguments, under "id".
     */
    public static AudioListFragment newInstance(int id) {
        Bundle bundle = new Bundle();
        AudioListFragment fragment = new AudioListFragment();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initAdapter() {
        mAdapter = new OpeanClassAdapter(getContext());
    }

    /**
     * A transparent drawable keeps the divider slot but shows nothing.
     */
    @Override
    protected Drawable getDividerDrawable() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    protected <E> void handleEvent(E event) {
        if (event instanceof AcademyIndexBean) {
            mPresenter.loadData();
        }
    }

    /**
     * The four values are horizontal, top, horizontal and bottom. Only the bottom gets the
     * margin_14 dimension in pixels; left, right and top stay 0.
     */
    @Override
    protected int[] getAdapterViewPadding() {
        int paddingH = 0;
        int paddingTop = 0;
        int paddingBottom = ResLoader.DimensionPixelSize(getContext(), R.dimen.margin_14);
        return new int[]{paddingH, paddingTop, paddingH, paddingBottom};
    }

    @Override
    protected boolean isRegisteEvent() {
        return true;
    }
}
