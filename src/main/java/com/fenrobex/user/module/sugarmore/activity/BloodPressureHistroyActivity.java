/*
 * Paged blood-pressure history grouped by day. request() fetches the current page of 20, and
 * handlerData flattens each day into one header row plus its records, appending them to the list
 * shared with the adapter. handlerData also records each header's index in titles and updates the
 * load state and empty view. Pull-to-refresh, refresh() and BpRecordBean events reset to page 1.
 * Scrolling to the end loads the next page, and any failure rolls page back. The static self field
 * points at the live instance between onCreate and onDestroy.
 */
package com.fenrobex.user.module.sugarmore.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.interfaces.ApiService;
import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.common.bean.PageBean;
import com.fenrobex.user.common.view.EndlessRecyclerOnScrollListener;
import com.fenrobex.user.common.view.LoadMoreWrapper;
import com.fenrobex.user.common.view.MyDividerItemDecoration;
import com.fenrobex.user.module.sugarmore.api.bean.BpRecordReBean;
import com.fenrobex.user.module.plus.api.response.BpRecordResponse;
import com.fenrobex.user.module.sugarmore.adapter.BpRecoredAdapter;
import com.fenrobex.user.module.sugarmore.api.bean.BpRecordBean;
import com.fenrobex.user.module.sugarmore.business.PatientLogic;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BloodPressureHistroyActivity extends BaseActivity {

    private RecyclerView hwRv;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BpRecoredAdapter bpRecoredAdapter;

    PatientLogic logic;

    private LinearLayout noDataLl;
    private Button addBt;


    public static void start(Context context) {
        Intent intent = new Intent(context, BloodPressureHistroyActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shared with BpRecoredAdapter and changed in place, so the adapter reads header rows and
     * record rows from this same list.
     */
    private List<BpRecordReBean> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initData uses views found in initView, and setListener uses the adapter
        // built in initData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bp_histroy);

        initTitle();
        initView();
        initData();
        setListener();
        self = this;
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle("血压记录");
        setTitleRight("添加+");
        btn_right.setTextColor(0xFF4AA4FC);
    }

    /**
     * One-based index of the page last requested; it goes up before a load and back down on
     * failure.
     */
    private int page = 1;

    @Override
    public void initView() {
        noDataLl = (LinearLayout) findViewById(R.id.noDataLl);
        hwRv = (RecyclerView) findViewById(R.id.hwRv);
        addBt = (Button) findViewById(R.id.addBt);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        hwRv.setLayoutManager(linearLayoutManager);
        hwRv.addItemDecoration(new MyDividerItemDecoration(this, linearLayoutManager.getOrientation(), false));
    }

    LoadMoreWrapper adapter;
    /**
     * Maps each header's index in list to its date and weekday text; rebuilt from scratch only
     * when page 1 loads.
     */
    private SparseArray<String> titles = new SparseArray<>();


    @Override
    public void initData() {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4AA4FC"));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The list is cleared and the adapter notified before requesting, so old rows vanish
            // immediately instead of mixing with page 1.
            list.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            request();
        });
        logic = new PatientLogic();

        bpRecoredAdapter = new BpRecoredAdapter(this, list);
        adapter = new LoadMoreWrapper(bpRecoredAdapter);
        hwRv.setAdapter(adapter);
        hwRv.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // page is incremented before request() so the call asks for the next page.
                adapter.setLoadState(1);
                page += 1;
                request();
            }
        });
        request();


    }

    /**
     * 功能：刷新，重新加载第一页记录
     */
    public void refresh() {
        // Shows the spinner manually because this path is not started by a swipe; handlerData
        // turns it off.
        swipeRefreshLayout.setRefreshing(true);
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        request();
    }

    /**
     * MAIN thread mode makes the refresh touch views on the UI thread, whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(BpRecordBean event) {
        refresh();
    }

    /**
     * A new ApiService is created per call; the page number and page size are sent as strings.
     */
    private void request() {
        ApiService apiService = retrofit.create(ApiService.class);
        PageBean pageBean = new PageBean();
        pageBean.setActId(15030703);
        pageBean.setPage("" + page);
        pageBean.setPageSize("" + 20);

        Call<BaseV5Response<List<BpRecordResponse>>> zll = apiService.getBloopPressureList(pageBean);
        zll.enqueue(new Callback<BaseV5Response<List<BpRecordResponse>>>() {
            @Override
            public void onResponse(Call<BaseV5Response<List<BpRecordResponse>>> call, Response<BaseV5Response<List<BpRecordResponse>>> response) {
                // Only HTTP 200 with a SUCCESS code counts as data. On any other outcome page goes
                // back one, never below 1. Example: if page 3 fails, page returns to 2 and the
                // next scroll asks for 3 again.
                if (response.code() == 200) {
                    BaseV5Response<List<BpRecordResponse>> baseV5Response = response.body();
                    if (BaseV5Response.SUCCESS.equals(baseV5Response.getCode())) {
                        handlerData(baseV5Response.getData());
                    } else {
                        if (page > 1) page -= 1;
                        requestFail(baseV5Response.getMsg());
                    }
                } else {
                    if (page > 1) page -= 1;
                    requestFail("");
                }
            }

            @Override
            public void onFailure(Call<BaseV5Response<List<BpRecordResponse>>> call, Throwable t) {
                if (page > 1) page -= 1;
                requestFail("");
            }
        });
    }

    private void handlerData(List<BpRecordResponse> dataList) {
        // Stops the pull-to-refresh spinner for both swipe and refresh() triggers.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Header positions from earlier pages stay valid when appending, so they are dropped only
        // on a fresh first page.
        if (page == 1) {
            titles.clear();
        }
        // 标题位置是其在整个列表中的下标，从已加载的条目之后开始
        int size = list.size();

        for (int i = 0; i < dataList.size(); i++) {
            List<BpRecordReBean> recordList = dataList.get(i).getRecordList();

            titles.put(size, dataList.get(i).getRecordDate() + " " + dataList.get(i).getRecordWeek());
            // A header row is a BpRecordReBean flagged as a title, with the date and weekday text
            // stored in its remark field.
            BpRecordReBean sx = new BpRecordReBean();
            sx.setRemark(dataList.get(i).getRecordDate() + " " + dataList.get(i).getRecordWeek());
            sx.setTitle(true);
            list.add(sx);
            list.addAll(recordList);

            // The next header sits after this one and its records. Example: with 5 rows already
            // loaded and days of 3 and 2 records, headers go at 5 and 9 and the list ends with 12
            // rows.
            size = size + recordList.size() + 1;
        }

        adapter.setTitleArray(titles);

        adapter.setLoadState(2);
        // The list is empty only when nothing has loaded at all; then the empty view replaces the
        // RecyclerView.
        if (list.size() == 0) {
            noDataLl.setVisibility(View.VISIBLE);
            hwRv.setVisibility(View.GONE);
            adapter.setLoadState(3);
        } else {
            noDataLl.setVisibility(View.GONE);
            hwRv.setVisibility(View.VISIBLE);
        }
        // The add buttons are swapped only on the first page: the title-bar button when records
        // exist, the centred addBt when none do.
        if (page == 1) {
            if (list.size() > 0) {
                btn_right.setVisibility(View.VISIBLE);
                addBt.setVisibility(View.GONE);
            } else {
                btn_right.setVisibility(View.GONE);
                addBt.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setListener() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Copies the tapped row into a BpRecordBean and opens AddBloodPressureActivity with true,
        // the bean and the row position.
        bpRecoredAdapter.setListener((bpRecordReBean, pos) -> {
            BpRecordBean bpRecordBean = new BpRecordBean();
            bpRecordBean.setDataId(bpRecordReBean.getRecordId());
            bpRecordBean.setRecordTime(bpRecordReBean.getRecordTime());
            bpRecordBean.setRemark(bpRecordReBean.getRemark());
            bpRecordBean.setDiastolic(bpRecordReBean.getDiastolic());
            bpRecordBean.setSystolic(bpRecordReBean.getSystolic());
            bpRecordBean.setHeartRate(bpRecordReBean.getHeartRate());
            bpRecordBean.setPulsePressure(bpRecordReBean.getPulsePressure());
            AddBloodPressureActivity.start(this, true, bpRecordBean, pos);
        });
        btn_right.setOnClickListener(view -> AddBloodPressureActivity.start(this));
        addBt.setOnClickListener(view -> AddBloodPressureActivity.start(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clearing self keeps the static field from holding a destroyed activity.
        self = null;
    }

    /**
     * Non-null only while an instance is between onCreate and onDestroy.
     */
    public static BloodPressureHistroyActivity self;
}
