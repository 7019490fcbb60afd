/*
 * Shows the patient's health assessments in a grid and sends each tap to the matching screen.
 * onCreate connects a GridView to an adapter fed from dataList, then sends request 21602.
 * onSuccessCallBack appends the returned records to dataList and refreshes the grid. Tapping the
 * first cell opens the health report guidance screen for a result, which rewrites item 0 in place.
 * Tapping any other cell opens that record's hyperlink in a web view under request code 200, and
 * returning from it clears the list and reloads it.
 */
package com.fenrobex.user.module.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.constant.RequestCode;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.health.adapter.HealthEvaluationListAdapter;
import com.fenrobex.user.module.health.bean.AssessmentBean;
import com.fenrobex.user.module.health.response.HealthEvaluationListResponseBean;
import com.fenrobex.user.module.pub.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康活动测评
 */
public class HealthEvaluationActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private GridView gistView;
    private HealthEvaluationListAdapter adapter;
    /**
     * Backing list for the grid, where index 0 is treated as the health report entry. Successful
     * responses only ever append to it, so any reload has to clear it first.
     */
    private List<AssessmentBean> dataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthevaluation_gridview);
        initTitle();
        // initView must run before initData and setListener because both use gistView. The first
        // request asks for login (true).
        initView();
        initData();
        setListener();
        requestHealthEvaluationList(true);
    }

    @Override
    public void initTitle() {
        setTitle(getString(R.string.health_evaluation_title));
        setTitleLeft();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        gistView = (GridView) findViewById(R.id.gridview_health);
    }

    @Override
    public void initData() {
        adapter = new HealthEvaluationListAdapter(HealthEvaluationActivity.this);
        // The adapter is given dataList here, and every later change to the list is followed by
        // notifyDataSetChanged.
        adapter.setData(dataList);
        gistView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        gistView.setOnItemClickListener(this);
    }

    /**
     * 请求健康评测列表
     */
    private void requestHealthEvaluationList(boolean needLogin) {
        // Builds the request from interface number 21602 and the current patient id from
        // GlobeConfig. needLogin is passed through to RequestAPIUtil along with 21602 as the
        // method tag.
        CommonRequestBean bean = new CommonRequestBean(21602, GlobeConfig.getPatientId(), 0);
        RequestAPIUtil.requestAPI(HealthEvaluationActivity.this, this, bean, HealthEvaluationListResponseBean.class, needLogin, 21602);
    }

    @Override
    public <T> void onSuccessCallBack(T result, String method) {
        super.onSuccessCallBack(result, method);
        // The result is cast without checking method, so any success routed here is treated as the
        // assessment list. A null or empty record list leaves the grid unchanged.
        HealthEvaluationListResponseBean responseBean = (HealthEvaluationListResponseBean) result;
        List<AssessmentBean> list = responseBean.getRecordList();
        if (null != list && !list.isEmpty()) {
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailureCallBack(String error, String method) {
        super.onFailureCallBack(error, method);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps on cells that have no matching record, for example position 5 when only 5
        // records are loaded.
        if (position >= dataList.size()) return;
        // The first cell is the health report entry, and its result comes back through
        // onActivityResult under HEALTH_REPORT_REQUEST_CODE.
        if (position == 0) {
            skipForResult(HealthReportGuidanceActivity.class, RequestCode.HEALTH_REPORT_REQUEST_CODE);
        } else {
            AssessmentBean assessmentBean = dataList.get(position);
            // Other cells open the record's hyperlink, passing its name and color.
            // onActivityResult checks request code 200 to reload the list when the page closes.
            ShopWebViewActivity.startActivity(this, assessmentBean.getHyperlink(), assessmentBean.getName(), assessmentBean.getColor(), null, false, 200);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyUtil.showLog("HealthEvaluationActivity onActivityResult " + requestCode + " " + resultCode + " intent " + data);
        // Results that are not RESULT_OK are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == RequestCode.HEALTH_REPORT_REQUEST_CODE) {
            Bundle bundle = data.getBundleExtra("data");
            MyUtil.showLog("HealthEvaluationActivity onActivityResult " + bundle);
            // A missing time defaults to the empty string.
            String time = bundle.getString("time", "");

            if (dataList == null || dataList.size() == 0){
                return;
            }
            AssessmentBean bean = dataList.get(0);
            // If the returned time matches the one item 0 already holds, compared ignoring case,
            // the item is already current and nothing is redrawn.
            if (time.equalsIgnoreCase(bean.getLastTime())){
                return;
            }
            // Marks item 0 completed, stores the new time and value (0 when absent), then redraws
            // the grid.
            bean.setCompleted(1);
            bean.setLastTime(time);
            bean.setValue(bundle.getFloat("value", 0));
            dataList.set(0, bean);
            adapter.notifyDataSetChanged();
        } else if (requestCode == 200) {
            MyUtil.showLog("网页点击关闭  更新页面 ");
            // The list must be cleared before the reload because onSuccessCallBack appends, so
            // without this every record would appear twice. This reload passes needLogin false.
            dataList.clear();
            adapter.notifyDataSetChanged();
            requestHealthEvaluationList(false);
        }
    }
}
