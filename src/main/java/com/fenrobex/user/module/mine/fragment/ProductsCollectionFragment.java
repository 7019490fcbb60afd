/*
 * Shows the user's saved products in a refreshable, load-more list from
 * ProductCollectionListPresenter, with 1-pixel dividers, and reloads on every event it receives.
 */
package com.fenrobex.user.module.mine.fragment;

import android.graphics.drawable.Drawable;

import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.fragment.BaseSecondaryListViewRefreshLoadMoreFragment;
import com.fenrobex.user.module.mine.adapter.ProductsCollectionListAdapter;
import com.fenrobex.user.module.mine.api.bean.CollectionItemBean;
import com.fenrobex.user.module.mine.presenter.ProductCollectionListPresenter;

/**
 * My favorite products
 */
public class ProductsCollectionFragment extends BaseSecondaryListViewRefreshLoadMoreFragment<ProductCollectionListPresenter, CollectionItemBean, ProductsCollectionListAdapter> {


    /**
     * Unlike the other list fragments here, it takes no id and sets no arguments.
     */
    public static ProductsCollectionFragment newInstance() {
        return new ProductsCollectionFragment();
    }

    @Override
    protected <E> void handleEvent(E e) {
        // The event itself is ignored; any delivery triggers a reload.
        reload();
    }

    @Override
    public void initAdapter() {
        mAdapter = new ProductsCollectionListAdapter(getContext());
    }


    @Override
    protected int[] getAdapterViewPadding() {
        // Only the first and third of the four values get margin_14, while the second and fourth
        // are 0, unlike the all-sides padding in the health evaluation list.
        int padding = ResLoader.Dimension(getContext(), R.dimen.margin_14);
        return new int[]{padding, 0, padding, 0};
    }

    @Override
    protected Drawable getDividerDrawable() {
        return ResLoader.Drawable(getContext(), R.drawable.shape_divider_48_1);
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
