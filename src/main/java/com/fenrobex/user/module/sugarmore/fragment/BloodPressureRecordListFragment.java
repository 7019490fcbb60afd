/*
 * Shows a refreshable, pageable list of grouped BloodBean records through
 * BloodPressureRecordListAdapter, with loading and paging handled by the base class and
 * BloodPressureListPresenter, and it reloads when an Activity2ActivityBean event arrives.
 */
package com.fenrobex.user.module.sugarmore.fragment;

import android.os.Bundle;

import com.fenrobex.user.base.fragment.BaseSecondaryListViewRefreshLoadMoreFragment;
import com.fenrobex.user.common.bean.BaseGroupItemBean;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.module.sugarmore.adapter.BloodPressureRecordListAdapter;
import com.fenrobex.user.module.sugarmore.api.bean.BloodBean;
import com.fenrobex.user.module.sugarmore.presenter.BloodPressureListPresenter;

public class BloodPressureRecordListFragment
        extends BaseSecondaryListViewRefreshLoadMoreFragment<BloodPressureListPresenter, BaseGroupItemBean<BloodBean>, BloodPressureRecordListAdapter>{
     /**
      * The "type" argument mirrors BloodPressureChartFragment.newInstance, so both fragments can
      * be created from the same value.
      */
     public static BloodPressureRecordListFragment newInstance(int type){
          Bundle bundle=new Bundle();
          bundle.putInt("type",type);
          BloodPressureRecordListFragment bloodPressureRecordListFragment=new BloodPressureRecordListFragment();
          bloodPressureRecordListFragment.setArguments(bundle);
          return bloodPressureRecordListFragment;
     }

     @Override
     public void initAdapter(){
          mAdapter=new BloodPressureRecordListAdapter(getContext());
     }

     /**
      * Only Activity2ActivityBean triggers a reload; any other event type is ignored.
      */
     @Override
     protected <E>void handleEvent(E e){
          if(e instanceof Activity2ActivityBean){
               reload();
          }
     }

     /**
      * Always true, so whatever event registration the base class ties to this flag applies to
      * every instance.
      */
     @Override
     protected boolean isRegisteEvent(){
          return true;
     }
}
