/*
 * Shows renal function records as a paged list where each day's records follow a header row.
 * request fetches one page and hands the result to handlerData, which appends to the shared list
 * rendered by RenalFunAdapter inside LoadMoreWrapper. Pull-to-refresh, refresh() through the
 * static self reference, and any RenalFunChildRecordBean posted on EventBus all clear the list and
 * reload from page 1. Scrolling to the end loads the next page. Tapping a record or either add
 * button opens AddRenalFunActivity.
 */
package com.fenrobex.user.module.sugarmore.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.interfaces.ApiService;
import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.common.bean.PageBean;
import com.fenrobex.user.common.view.EndlessRecyclerOnScrollListener;
import com.fenrobex.user.common.view.LoadMoreWrapper;
import com.fenrobex.user.module.sugarmore.adapter.RenalFunAdapter;
import com.fenrobex.user.module.sugarmore.api.bean.RenalFunChildRecordBean;
import com.fenrobex.user.module.sugarmore.api.bean.RenalFunRecordBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RenalFunHistroyActivity extends BaseActivity {

    private RecyclerView hwRv;
    private LinearLayout noDataLl;
    private Button addBt;
    /**
     * Flattened rows: for each date, one header bean marked as title, then that date's records.
     * Shared with the adapter, so it is changed in place.
     */
    private List<RenalFunChildRecordBean> list = new ArrayList<>();
    private RenalFunAdapter renalFunAdapter;
    private TextView noDataTv;
    /**
     * Page to request next; raised before loading more and stepped back on failure.
     */
    private int page = 1;
    /**
     * Header text keyed by the row index of each header in list.
     */
    private SparseArray<String> titles = new SparseArray<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set on create and cleared on destroy so other code can call refresh while this screen
     * exists.
     */
    public static RenalFunHistroyActivity self;
    LoadMoreWrapper loadMoreWrapper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hba1_histroy);
        initTitle();
        // initView must come before initData, which uses the views, and initData before
        // setListener, which needs the adapter it creates.
        initView();
        initData();
        setListener();

        self = this;
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle("肾功能记录");
        setTitleRight("添加+");
        btn_right.setTextColor(0xFF4AA4FC);
    }

    @Override
    public void initView() {
        noDataLl = (LinearLayout) findViewById(R.id.noDataLl);
        hwRv = (RecyclerView) findViewById(R.id.hwRv);
        addBt = (Button) findViewById(R.id.addBt);
        noDataTv = (TextView) findViewById(R.id.noDataTv);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        hwRv.setLayoutManager(new LinearLayoutManager(this));
        hwRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    private void request() {
        ApiService apiService = retrofit.create(ApiService.class);
        PageBean pageBean = new PageBean();
        // Fixed action id and a page size of 20; the page number is sent as text.
        pageBean.setActId(15031003);
        pageBean.setPageSize("" + 20);
        pageBean.setPage("" + page);
        apiService.getRenalFunList(pageBean)
                .enqueue(new Callback<BaseV5Response<List<RenalFunRecordBean>>>() {
                    @Override
                    public void onResponse(Call<BaseV5Response<List<RenalFunRecordBean>>> call, Response<BaseV5Response<List<RenalFunRecordBean>>> response) {

                        if (response.code() == 200) {
                            BaseV5Response<List<RenalFunRecordBean>> body = response.body();
                            if (BaseV5Response.SUCCESS.equals(body.getCode())) {
                                handlerData(body.getData());
                            } else {
                                // A failed load steps page back so the next scroll retries the
                                // same page; page 1 is never lowered.
                                if (page > 1) page -= 1;
                                requestFail(body.getMsg());
                            }
                        } else {
                            if (page > 1) page -= 1;
                            requestFail("");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseV5Response<List<RenalFunRecordBean>>> call, Throwable t) {
                        if (page > 1) page -= 1;
                        requestFail("");
                    }
                });
    }

    /**
     * Same reset as pull-to-refresh, plus the spinner; the adapter is told about the emptied list
     * before the new page arrives.
     */
    public void refresh() {

        swipeRefreshLayout.setRefreshing(true);
        list.clear();
        loadMoreWrapper.notifyDataSetChanged();
        page = 1;
        request();
    }

    public void handlerData(List<RenalFunRecordBean> list) {
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        // This page's headers start where the existing rows end.
        int index = this.list.size();
        if (page == 1) {
            titles.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            List<RenalFunChildRecordBean> recordList = list.get(i).getRecordList();
            // Example: from an empty list, two dates with 2 and 3 records put headers at 0 and 3,
            // and index ends at 7, the list's new size.
            titles.put(index, list.get(i).getRecordDate() + " " + list.get(i).getRecordWeek());
            RenalFunChildRecordBean recordBean_1 = new RenalFunChildRecordBean();
            recordBean_1.setRemark(list.get(i).getRecordDate() + " " + list.get(i).getRecordWeek());
            recordBean_1.setTitle(true);
            this.list.add(recordBean_1);
            this.list.addAll(recordList);

            index = index + recordList.size() + 1;
        }

        // Load state 2 marks loading as finished; 3, set below, marks that there is no more data.
        loadMoreWrapper.setTitleArray(titles);
        // 加载完成
        loadMoreWrapper.setLoadState(2);

        // An empty list after loading shows the empty view and stops further loading.
        if (this.list.size() == 0) {
            noDataLl.setVisibility(View.VISIBLE);
            hwRv.setVisibility(View.GONE);
            // 没有更多数据
            loadMoreWrapper.setLoadState(3);
        } else {
            noDataLl.setVisibility(View.GONE);
            hwRv.setVisibility(View.VISIBLE);
        }
        // Only the first page decides whether the title's add button or the larger empty-state
        // button is shown.
        if (page == 1) {
            if (this.list.size() > 0) {
                btn_right.setVisibility(View.VISIBLE);
                addBt.setVisibility(View.GONE);
            } else {
                btn_right.setVisibility(View.GONE);
                addBt.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initData() {
        noDataTv.setText("您还没有添加肾功能记录，赶快添加吧～");
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4AA4FC"));
        swipeRefreshLayout.setOnRefreshListener(() -> {

            list.clear();
            loadMoreWrapper.notifyDataSetChanged();
            page = 1;
            request();
        });
        renalFunAdapter = new RenalFunAdapter(this, list);
        loadMoreWrapper = new LoadMoreWrapper(renalFunAdapter);
        hwRv.setAdapter(loadMoreWrapper);
        hwRv.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {

                // 正在加载
                loadMoreWrapper.setLoadState(1);
                page++;
                request();
            }
        });

        // The first page loads as soon as the adapter is attached.
        request();
    }

    @Override
    public void setListener() {
        // Guarded so a repeated call does not register twice; unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Opens the edit form with the tapped record and its row position.
        renalFunAdapter.setListener((bean, position) -> {
            AddRenalFunActivity.start(this, true, bean, position);
        });

        btn_right.setOnClickListener(view -> {
            AddRenalFunActivity.start(this);
        });


        addBt.setOnClickListener(view -> {
            AddRenalFunActivity.start(this);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        self = null;
    }

    /**
     * Any posted RenalFunChildRecordBean, delivered on the main thread, reloads the list from page
     * 1; the event's contents are not used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RenalFunChildRecordBean item) {
        refresh();
    }
}
