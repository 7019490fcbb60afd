package com.fenrobex.user.module.sugar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.adapter.viewholder.SugarAnalysisAdapter;
import com.fenrobex.user.module.sugar.api.bean.SugarAnalysisChartBean;
import com.fenrobex.user.module.sugar.api.bean.SugarAnalysisRecord;
import com.fenrobex.user.module.sugar.api.request.SugarAnalysisRequest;
import com.fenrobex.user.module.sugar.api.response.SugarAnalysisResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily comparison list, loaded page by page; lastDate is the cursor between pages.
 */
public class SugarAnalysisActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnScrollBottomListener, View.OnClickListener{

    private SugarAnalysisAdapter adapter;

    private List<SugarAnalysisChartBean> dataList = new ArrayList<>(8);

    /**
     * A null lastDate means the first page. After each success it holds the response's end date,
     * and the next request sends it.
     */
    private String lastDate;

    private ListView mListView;

    private PullToRefreshView mRefreshLayout;

    public static void start(Context context) {
        Intent intent = new Intent(context, SugarAnalysisActivity.class);
        context.startActivity(intent);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sugar_analysis);
        initData();
        initTitle();
        initView();
        setListener();
    }

    @Override
    public void initData() {
        // The first page; the answer arrives after the views are bound.
        requestSugarAnalysis();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle("每日对比");
        setTitleRight("帮助");
    }

    @Override
    public void initView() {
        mListView = (ListView) findViewById(R.id.listView);
        mListView.setFooterDividersEnabled(false);
        mListView.setHeaderDividersEnabled(false);
        mListView.setDivider(null);
        mRefreshLayout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        // The footer is enabled so that older pages can be pulled in.
        mRefreshLayout.setmFooterAble(true);
        mRefreshLayout.setCanAutoRefresh(true);
        adapter = new SugarAnalysisAdapter(this);
        mListView.setAdapter(adapter);
        adapter.setData(dataList);
    }

    @Override
    public void setListener() {
        findViewById(R.id.sugar_analysis_floating_add_sugar).setOnClickListener(this);
        mRefreshLayout.setOnHeaderRefreshListener(this);
        mRefreshLayout.setOnFooterRefreshListener(this);
        mRefreshLayout.setOnScrollBottomListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                // The help button dials the service number.
                AppUtil.makePhoneCall(SugarAnalysisActivity.this, ResLoader.String(SugarAnalysisActivity.this, R.string.text_service_mobile));
                break;
            case R.id.sugar_analysis_floating_add_sugar:
                SugarTestActivity.start(this, null, null, -1);
                break;
        }
    }

    private void requestSugarAnalysis() {
        RequestAPIUtil.requestAPIV4(this, new SugarAnalysisRequest(lastDate), SugarAnalysisResponse.class, false, Integer.valueOf(130162));
    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        super.onSuccessCallBack(t, tag);
        if (tag.endsWith(String.valueOf(130162))) {
            // The list is cleared only on a fresh load, so later pages append to what is shown.
            if (null == lastDate) {
                dataList.clear();
            }
            // Whichever indicator started this request is stopped.
            if (mRefreshLayout.isHead()) {
                mRefreshLayout.onHeaderRefreshComplete();
            }
            if (mRefreshLayout.isFoot()) {
                mRefreshLayout.onFooterRefreshComplete();
            }
            SugarAnalysisResponse response = (SugarAnalysisResponse) t;
            // The cursor moves before the rows are built, so the next footer or scroll-bottom
            // request continues from this end date.
            this.lastDate = response.getEndDate();
            formatRecordList(response);
            adapter.setData(dataList);
            mRefreshLayout.setCanRefresh();
        }
    }

    /**
     * Builds a category row whose date is the range's end date.
     */
    private SugarAnalysisChartBean createSectionHeader(String startDate, String endDate,int rate){
        SugarAnalysisChartBean sugarAnalysisChartBean = new SugarAnalysisChartBean();
        sugarAnalysisChartBean.setLayoutType(RecordLayoutType.TYPE_CATEGORY);
        sugarAnalysisChartBean.setEndDate(endDate);
        sugarAnalysisChartBean.setStartDate(startDate);
        sugarAnalysisChartBean.setDate(endDate);
        sugarAnalysisChartBean.setRate(rate);
        return sugarAnalysisChartBean;
    }

    @Override
    public void onFailureCallBack(String error, String tag) {
        // Both indicators are stopped. lastDate is left unchanged, so a retry asks for the same
        // page.
        if (tag.endsWith(String.valueOf(130162))) {
            mRefreshLayout.onHeaderRefreshComplete();
            mRefreshLayout.onFooterRefreshComplete();
            ToastUtil.showToast(error);
        }
    }

    /**
     * Each page starts a new section. Its first record becomes the category row, carrying the
     * response's start date, end date and rate as well as its own date and records; the rest
     * become value rows. For example, 3 records give 1 category row and 2 value rows. An empty
     * list adds nothing.
     */
    private void formatRecordList(SugarAnalysisResponse response){
        List<SugarAnalysisRecord> recordList = response.getList();
        if(!CheckUtil.isEmpty(recordList)){
            List<SugarAnalysisChartBean> singleDays = new ArrayList<>(recordList.size());
            for(int i=0;i<recordList.size();i++){
                SugarAnalysisRecord record = recordList.get(i);
                SugarAnalysisChartBean sugarAnalysisChartBean = new SugarAnalysisChartBean();
                sugarAnalysisChartBean.setDate(record.getDate());
                sugarAnalysisChartBean.setRecordList(record.getRecordList());
                if(0 == i){
                    sugarAnalysisChartBean.setLayoutType(RecordLayoutType.TYPE_CATEGORY);
                    sugarAnalysisChartBean.setStartDate(response.getStartDate());
                    sugarAnalysisChartBean.setEndDate(response.getEndDate());
                    sugarAnalysisChartBean.setRate(response.getRate());
                }else{
                    sugarAnalysisChartBean.setLayoutType(RecordLayoutType.TYPE_VALUE);
                }
                singleDays.add(sugarAnalysisChartBean);
            }
            dataList.addAll(singleDays);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Automatic refresh is turned back on if it had been switched off.
        if (!mRefreshLayout.isCanAutoRefresh()) {
            mRefreshLayout.setCanAutoRefresh(true);
        }
        // Resetting the cursor makes the success handler clear the list before adding the first
        // page.
        lastDate = null;
        requestSugarAnalysis();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Footer pull and reaching the bottom both load the next page from lastDate.
        requestSugarAnalysis();
    }

    @Override
    public void onScrollBottomRefresh(int position) {
        requestSugarAnalysis();
    }
}
