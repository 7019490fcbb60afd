/*
 * Shows the product lines of one order as a refreshable list, with ListSheetsPrensenter supplying
 * OrderProductSummaryBean items to ListSheetsPageAdapter. The order id is passed in the intent
 * under the key data. The list reloads when the string event eventUpdateProductComment arrives.
 */
package com.fenrobex.user.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRefreshLoadMoreActivity;
import com.fenrobex.user.module.shop.adapter.ListSheetsPageAdapter;
import com.fenrobex.user.module.shop.api.bean.OrderProductSummaryBean;
import com.fenrobex.user.module.shop.presenter.ListSheetsPrensenter;

public class ListSheetsActivity extends AbstractRefreshLoadMoreActivity<ListSheetsPrensenter, OrderProductSummaryBean> {

    public static void start(Context context, int orderId) {
        Intent intent = new Intent(context, ListSheetsActivity.class);
        intent.putExtra("data", orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleTextRes() {
        return R.string.text_shop_list_sheet;
    }

    @Override
    public void initTitleRight() {

    }

    /**
     * Item clicks are switched on here, while the footer and scroll-to-bottom hooks below are off.
     */
    @Override
    protected boolean isOnItemClick() {
        return true;
    }

    @Override
    protected boolean isOnFooter() {
        return false;
    }

    @Override
    protected boolean isOnScrollBottom() {
        return false;
    }

    @Override
    protected int[] getListViewPadding() {
        // Pads the list on the left and right by the margin_14 dimension, with 0 at the top and
        // bottom.
        int padding = ResLoader.Dimension(this, R.dimen.margin_14);
        return new int[]{padding, 0, padding, 0};
    }

    @Override
    public void onMessageEvent(String data) {
        if (TextUtils.equals(data, "eventUpdateProductComment")) {
            reload();
        }
    }

    @Override
    protected void initAdapter() {
        mAdapter = new ListSheetsPageAdapter(this);
    }

    /**
     * Adding items does nothing on this screen, and getAddTipTextRes returns 0 where a tip text
     * resource is expected.
     */
    @Override
    protected void doAddOperation() {

    }

    @Override
    protected int getAddTipTextRes() {
        return 0;
    }
}
