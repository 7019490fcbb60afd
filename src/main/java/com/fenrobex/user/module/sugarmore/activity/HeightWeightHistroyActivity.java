/*
 * Shows height and weight records in a paged list grouped by day. loadPage fetches the current
 * page with Retrofit, page size 20. For each returned day, handlerData appends a title row
 * followed by that day's records and stores each title's list position in titles for the
 * LoadMoreWrapper. Page numbering starts at 1: reaching the end of the list raises it, a failed
 * request lowers it again, and pull-to-refresh or a posted HwRecordDayListBean event clears the
 * list and restarts at page 1. The add layout, the title-bar button and row taps all open
 * AddHeightWeightActivity.
 */
package com.fenrobex.user.module.sugarmore.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.interfaces.ApiService;
import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.common.bean.PageBean;
import com.fenrobex.user.common.view.EndlessRecyclerOnScrollListener;
import com.fenrobex.user.common.view.LoadMoreWrapper;
import com.fenrobex.user.common.view.MyDividerItemDecoration;
import com.fenrobex.user.module.sugarmore.adapter.HwRecoredAdapter;
import com.fenrobex.user.module.sugarmore.api.bean.HwRecordDayBean;
import com.fenrobex.user.module.sugarmore.api.bean.HwRecordDayListBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HeightWeightHistroyActivity extends BaseActivity {
    private LinearLayout addLl;
    private LinearLayout noDataLl;
    private RecyclerView hwRv;
    private SwipeRefreshLayout swipeRefreshLayout;
    HwRecoredAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds title rows and record rows mixed in display order; it is passed to the adapter and
     * later filled in place by handlerData.
     */
    private List<HwRecordDayListBean> list = new ArrayList<>();
    /**
     * Maps a position in list to the title text of the day that starts there.
     */
    private SparseArray<String> titles = new SparseArray<>();
    LoadMoreWrapper wrapper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_height_weight_histroy);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.sugarmore_add_h_l_2));
        setTitleRight("添加+");
        btn_right.setTextColor(0xff4AA4FC);
    }

    @Override
    public void initView() {
        addLl = findViewById(R.id.addLl);
        noDataLl = findViewById(R.id.noDataLl);
        hwRv = findViewById(R.id.hwRv);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        hwRv.setLayoutManager(linearLayoutManager);
        hwRv.addItemDecoration(new MyDividerItemDecoration(this, linearLayoutManager.getOrientation(), false));
    }

    @Override
    public void initData() {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4AA4FC"));
        // Clears the rows and notifies the wrapper before reloading, so rows from before the
        // refresh are not shown while page 1 loads.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            list.clear();
            wrapper.notifyDataSetChanged();
            page = 1;
            loadPage();
        });
        adapter = new HwRecoredAdapter(this, list);
        wrapper = new LoadMoreWrapper(adapter);
        hwRv.setAdapter(wrapper);
        hwRv.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // The page number is raised before the request; the failure paths in loadPage
                // lower it again so the next scroll asks for the same page.
                wrapper.setLoadState(1);
                page++;
                loadPage();
            }
        });
        loadPage();
    }

    public void refresh() {
        list.clear();
        wrapper.notifyDataSetChanged();
        page = 1;
        loadPage();
    }

    /**
     * The event's content is ignored; any posted HwRecordDayListBean reloads the list from page 1
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(HwRecordDayListBean bean) {
        refresh();
    }


    private void handlerData(List<HwRecordDayBean> list1) {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Keys restart from 0 on page 1 because refresh empties list first. Later pages keep the
        // earlier keys and add new ones after them.
        if (page == 1) {
            titles.clear();
        }
        // Keys continue from the rows already in the list. On page 1, days with 3 and 2 records
        // give title keys 0 and 4.
        int count = list.size();
        for (int i = 0; i < list1.size(); i++) {
            // Each day takes size + 1 positions: one title bean whose remark holds the date and
            // week text, followed by its records.
            List<HwRecordDayListBean> recordList = list1.get(i).getRecordList();
            int size = recordList.size();
            titles.put(count, list1.get(i).getRecordDate() + " " + list1.get(i).getRecordWeek());
            HwRecordDayListBean bean = new HwRecordDayListBean();
            bean.setRemark(list1.get(i).getRecordDate() + " " + list1.get(i).getRecordWeek());
            bean.setTitle(true);
            list.add(bean);
            list.addAll(recordList);
            count = count + size + 1;
        }
        wrapper.setTitleArray(titles);
        wrapper.setLoadState(2);
        // The list holds the rows of all pages, so the empty view appears only when nothing at all
        // has loaded, not when a later page returns no days.
        if (list.size() == 0) {
            noDataLl.setVisibility(View.VISIBLE);
            hwRv.setVisibility(View.GONE);
            wrapper.setLoadState(3);
        } else {
            noDataLl.setVisibility(View.GONE);
            hwRv.setVisibility(View.VISIBLE);
        }
        // Only the first page decides which add control is shown: the title-bar button when there
        // are rows, the in-page add layout when there are none.
        if (page == 1) {
            if (list.size() > 0) {
                btn_right.setVisibility(View.VISIBLE);
                addLl.setVisibility(View.GONE);
            } else {
                btn_right.setVisibility(View.GONE);
                addLl.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * The 1-based page number sent in the next request; it is shared by the refresh, load-more and
     * failure paths.
     */
    int page = 1;

    private void loadPage() {
        PageBean bean = new PageBean();
        bean.setOwner(hashCode());
        bean.setActId(15030603);
        bean.setPage(page + "");
        bean.setPageSize("20");
        ApiService service = retrofit.create(ApiService.class);
        Call<BaseV5Response<List<HwRecordDayBean>>> call = service.getHeightWeightList(bean);
        call.enqueue(new Callback<BaseV5Response<List<HwRecordDayBean>>>() {
            @Override
            public void onResponse(Call<BaseV5Response<List<HwRecordDayBean>>> call, Response<BaseV5Response<List<HwRecordDayBean>>> response) {
                if (response.code() == 200) {
                    BaseV5Response<List<HwRecordDayBean>> body = response.body();
                    // A response counts as successful only with HTTP 200 and a body code equal to
                    // BaseV5Response.SUCCESS; every other outcome goes to requestFail.
                    if (BaseV5Response.SUCCESS.equals(body.getCode())) {
                        handlerData(body.getData());
                    } else {
                        // The page is lowered only while above 1, so it never drops below the
                        // first page.
                        if (page > 1) page -= 1;
                        requestFail(body.getMsg());
                    }
                } else {
                    if (page > 1) page -= 1;
                    requestFail("");
                }
            }

            @Override
            public void onFailure(Call<BaseV5Response<List<HwRecordDayBean>>> call, Throwable t) {
                if (page > 1) page -= 1;
                requestFail("");
            }
        });

    }

    @Override
    public void setListener() {
        // The guard prevents a second registration, which EventBus rejects with an exception;
        // onDestroy unregisters the same way.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        addLl.setOnClickListener(v -> {
            AddHeightWeightActivity.start(this);
        });
        btn_right.setOnClickListener(v -> {
            AddHeightWeightActivity.start(this);
        });
        // A row tap passes true together with the tapped bean and its position to
        // AddHeightWeightActivity.start.
        adapter.setListener((bean, position) -> {
            AddHeightWeightActivity.start(this, true, bean, position);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
