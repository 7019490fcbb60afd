/*
 * Lists health evaluation items in a refreshable, load-more list backed by
 * HealthyEvaluationPresenter, padded on all four sides over a wide-divider background colour. When
 * an Activity2FragmentBean asking to update the service type arrives, it drops the current rows,
 * passes the new type to the presenter and reloads.
 */
package com.fenrobex.user.module.mine.fragment;

import android.os.Bundle;

import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.fragment.BaseSecondaryListViewRefreshLoadMoreFragment;
import com.fenrobex.user.common.bean.eventbus.Activity2FragmentBean;
import com.fenrobex.user.module.mine.adapter.HealthyEvaluationListViewAdapter;
import com.fenrobex.user.module.mine.api.bean.HealthyEvaluationItem;
import com.fenrobex.user.module.mine.presenter.HealthyEvaluationPresenter;

public class HealthyEvaluationFragment extends BaseSecondaryListViewRefreshLoadMoreFragment<HealthyEvaluationPresenter, HealthyEvaluationItem, HealthyEvaluationListViewAdapter> {

    /**
     * Puts id under "id" and serviceType under "type" in the arguments bundle.
     */
    public static HealthyEvaluationFragment newInstance(int id, int serviceType) {
        Bundle args = new Bundle();
        HealthyEvaluationFragment fragment = new HealthyEvaluationFragment();
        args.putInt("id", id);
        args.putInt("type", serviceType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected <E> void handleEvent(E e) {
        // Other event types and other operations are ignored. Clearing first keeps rows of the old
        // service type from mixing with the new results. The type is set before reload so that
        // reload runs with the new value.
        if(e instanceof Activity2FragmentBean){
            Activity2FragmentBean bean = (Activity2FragmentBean) e;
            if(bean.getOperation() == Activity2FragmentBean.Operations.OPERATION_UPDATE_SERVICE_TYPE){
                clearData();
                mPresenter.setServiceType(bean.getMsgId());
                reload();
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        mRefreshView.setBackgroundColor(getResources().getColor(R.color.color_divider_wide_f2f2f2));
    }

    @Override
    protected int[] getAdapterViewPadding() {
        int padding = ResLoader.Dimension(getContext(), R.dimen.margin_14);
        return new int[]{padding, padding, padding, padding};
    }

    @Override
    public void initAdapter() {
        mAdapter = new HealthyEvaluationListViewAdapter(getContext());
    }

    @Override
    protected boolean isRegisteEvent() {
        return true;
    }
}
