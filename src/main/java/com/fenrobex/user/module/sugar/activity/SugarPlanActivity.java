/*
 * Lists blood sugar plan services in two lists, split by service type, and opens a detail screen
 * for a tapped self service. onCreate binds the views before initData attaches the adapters. The
 * adapters are given the same list instances that onSuccessCallBack clears and refills, so
 * notifying them is all it takes to redraw. When a detail screen finishes with result 202, this
 * screen returns 201 and closes.
 */
package com.fenrobex.user.module.sugar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.view.ScrollListView;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.adapter.SugarPlanListAdapter;
import com.fenrobex.user.module.sugar.api.bean.SchemeServiceBean;
import com.fenrobex.user.module.sugar.api.request.GetSugarPlanRequestBean;
import com.fenrobex.user.module.sugar.api.response.GetSugarPlanResponseBean;

import java.util.ArrayList;
import java.util.List;

public class SugarPlanActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ScrollListView lv_self_service;
    private ScrollListView lv_adviser_service;
    private SugarPlanListAdapter selfAdapter;
    private SugarPlanListAdapter adviserAdapter;

    /**
     * These lists are handed to the adapters, so they are changed in place and never reassigned.
     */
    private List<SchemeServiceBean> selfServiceList = new ArrayList<>();
    private List<SchemeServiceBean> adviserServiceList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sugar_plan);
        initTitle();
        initView();
        initData();
        setListener();
        getData();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.sugar_plan));
    }

    @Override
    public void initView() {
        lv_self_service = (ScrollListView) findViewById(R.id.lv_self_service);
        lv_adviser_service = (ScrollListView) findViewById(R.id.lv_adviser_service);
    }

    @Override
    public void initData() {
        selfAdapter = new SugarPlanListAdapter(this);
        selfAdapter.setData(selfServiceList);
        lv_self_service.setAdapter(selfAdapter);
        adviserAdapter = new SugarPlanListAdapter(this);
        adviserAdapter.setData(adviserServiceList);
        lv_adviser_service.setAdapter(adviserAdapter);
    }

    @Override
    public void setListener() {
        lv_self_service.setOnItemClickListener(this);
        lv_adviser_service.setOnItemClickListener(this);
    }

    private void getData() {
        // The value 101830 is sent in the request and is also the tag the success callback filters
        // on; false is passed as the loading flag.
        RequestAPIUtil.requestAPIV4(this, new GetSugarPlanRequestBean(101830, 0), GetSugarPlanResponseBean.class, false, 101830);
    }

    @Override
    public <T> void onSuccessCallBack(T result, String tag) {
        super.onSuccessCallBack(result, tag);
        if (tag.endsWith(String.valueOf(101830))) {
            GetSugarPlanResponseBean responseBean = (GetSugarPlanResponseBean) result;
            List<SchemeServiceBean> recordList = responseBean.getRecordList();
            // A null or empty list leaves both lists as they were, and the adapters are still
            // notified; records whose service type is neither 1 nor 2 are dropped.
            if (recordList != null && recordList.size() > 0) {
                selfServiceList.clear();
                adviserServiceList.clear();
                for (SchemeServiceBean schemeServiceBean : recordList) {
                    if (schemeServiceBean.getServiceType() == 1) {
                        selfServiceList.add(schemeServiceBean);
                    } else if (schemeServiceBean.getServiceType() == 2) {
                        adviserServiceList.add(schemeServiceBean);
                    }
                }
            }
            selfAdapter.notifyDataSetChanged();
            adviserAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailureCallBack(String errMsg, String tag) {
        super.onFailureCallBack(errMsg, tag);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only taps on the self-service list act, and adviser items are ignored; cost type 1 opens
        // the standard plan, and any other type opens the advance plan with the service period
        // under "data".
        if (parent.getId() == R.id.lv_self_service) {
            if (selfServiceList.get(position).getServiceCostType() == 1) {
                skipForResult(SugarPlanStandardActivity.class, 202);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("data", selfServiceList.get(position).getServicePeriod());
                skipForResult(SugarPlanAdvanceActivity.class, bundle, 202);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both detail screens are started with request code 202; a 202 result is passed up as 201
        // and this screen closes.
        if (requestCode == 202 && resultCode == 202) {
            setResult(201);
            finish();
        }
    }
}
