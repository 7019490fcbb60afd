/*
 * Shows paged blood-fat history in a RecyclerView, with pull-to-refresh and load-more. request
 * fetches one page of 20 groups by page number, and handlerData flattens each group into a title
 * row followed by its records, noting each title's position in titles for LoadMoreWrapper. page is
 * shared state: refresh paths clear list and reset it to 1, load-more increments it, and a failed
 * request on a later page steps it back. Tapping a record opens AddBloodFatActivity for editing.
 * Any posted BloodFatChildRecordBean event reloads from page 1.
 */
package com.fenrobex.user.module.sugarmore.activity;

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
import com.fenrobex.user.module.sugarmore.adapter.BloodFatAdapter;
import com.fenrobex.user.module.sugarmore.api.bean.BloodFatChildRecordBean;
import com.fenrobex.user.module.sugarmore.api.bean.BloodFatCurBean;
import com.fenrobex.user.module.sugarmore.api.bean.BloodFatRecordBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BloodFatHistroyActivity extends BaseActivity {

    /**
     * Static handle to the live screen, set at the end of onCreate and cleared in onDestroy.
     */
    public static BloodFatHistroyActivity self;
    private LinearLayout noDataLl;
    private Button addBt;
    /**
     * Title rows and records interleaved; the adapter gets this same list instance, so changing it
     * and notifying the wrapper updates the screen.
     */
    private List<BloodFatChildRecordBean> list = new ArrayList<>();
    private BloodFatAdapter bloodFatAdapter;
    private int page = 1;
    private RecyclerView hwRv;
    private SwipeRefreshLayout swipeRefreshLayout;
    LoadMoreWrapper loadMoreWrapper;

    /**
     * Maps a list index to the "date week" text of the title row at that index.
     */
    private SparseArray<String> titles = new SparseArray<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_fat_histroy);
        initTitle();
        initView();
        initData();
        setListener();
        self = this;
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle("血脂记录");
        setTitleRight("添加+");
        btn_right.setTextColor(0xFF4AA4FC);
    }

    @Override
    public void initView() {
        noDataLl = findViewById(R.id.noDataLl);
        hwRv = findViewById(R.id.hwRv);
        addBt = findViewById(R.id.addBt);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        hwRv.setLayoutManager(linearLayoutManager);
        hwRv.addItemDecoration(new MyDividerItemDecoration(this, linearLayoutManager.getOrientation(), false));
    }

    @Override
    public void initData() {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4AA4FC"));
        // Uses loadMoreWrapper, which is only assigned a few lines below; the lambda runs later,
        // on a user pull.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            list.clear();
            loadMoreWrapper.notifyDataSetChanged();
            page = 1;
            request();
        });

        bloodFatAdapter = new BloodFatAdapter(this, list);
        // The RecyclerView gets the wrapper rather than the adapter, so the load-state footer sits
        // after the records.
        loadMoreWrapper = new LoadMoreWrapper(bloodFatAdapter);
        hwRv.setAdapter(loadMoreWrapper);

        hwRv.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // 1: loading
                loadMoreWrapper.setLoadState(1);
                // Moves to the next page before asking; request steps back on failure so the same
                // page is asked for again.
                page++;
                request();
            }
        });

        request();

    }


    private void request() {
        ApiService apiService = retrofit.create(ApiService.class);
        PageBean pageBean = new PageBean();
        pageBean.setActId(15030903);
        pageBean.setPageSize("20");
        pageBean.setPage(page + "");
        // Each call rebuilds the service and the PageBean from the current page value.
        apiService.getBloodFatList(pageBean).enqueue(new Callback<BaseV5Response<List<BloodFatRecordBean>>>() {
            @Override
            public void onResponse(Call<BaseV5Response<List<BloodFatRecordBean>>> call, Response<BaseV5Response<List<BloodFatRecordBean>>> response) {
                // Only HTTP 200 with a SUCCESS code reaches handlerData; every other outcome goes
                // to requestFail.
                if (response.code() == 200) {
                    BaseV5Response<List<BloodFatRecordBean>> body = response.body();
                    if (BaseV5Response.SUCCESS.equals(body.getCode())) {
                        List<BloodFatRecordBean> bloodFatRecordBeans = body.getData();
                        handlerData(bloodFatRecordBeans);
                    } else {
                        // Page 1 is never stepped below 1.
                        if (page > 1) page -= 1;
                        requestFail(body.getMsg());
                    }
                } else {
                    if (page > 1) page -= 1;
                    requestFail("");
                }
            }

            @Override
            public void onFailure(Call<BaseV5Response<List<BloodFatRecordBean>>> call, Throwable t) {
                if (page > 1) page -= 1;
                requestFail("");
            }
        });
    }


    public void handlerData(List<BloodFatRecordBean> bloodFatBeans) {


        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A first page rebuilds the title map, matching the list that refresh paths clear.
        if (page == 1) {
            titles.clear();
        }

        // Each day becomes a title row followed by its records
        int count = list.size();
        // count starts at the current list size, so titles from later pages follow the rows
        // already shown; for example, from an empty list, a day with 2 records puts its title at
        // 0, its records at 1 and 2, and the next title at 3.
        for (int i = 0; i < bloodFatBeans.size(); i++) {
            List<BloodFatChildRecordBean> recordList = bloodFatBeans.get(i).getRecordList();
            titles.put(count, bloodFatBeans.get(i).getRecordDate() + " " + bloodFatBeans.get(i).getRecordWeek());
            BloodFatChildRecordBean childRecordBean = new BloodFatChildRecordBean();
            childRecordBean.setRemark(bloodFatBeans.get(i).getRecordDate() + " " + bloodFatBeans.get(i).getRecordWeek());
            childRecordBean.setTitle(true);
            list.add(childRecordBean);
            list.addAll(recordList);
            count += recordList.size() + 1;
        }

        loadMoreWrapper.setTitleArray(titles);
        // 2: loading complete, 3: loading end
        loadMoreWrapper.setLoadState(2);
        // An empty list hides the RecyclerView and switches the footer to the end state.
        if (list.size() == 0) {
            noDataLl.setVisibility(View.VISIBLE);
            hwRv.setVisibility(View.GONE);
            loadMoreWrapper.setLoadState(3);
        } else {
            noDataLl.setVisibility(View.GONE);
            hwRv.setVisibility(View.VISIBLE);
        }

        // Only the first page decides which add button shows: the title button when records exist,
        // otherwise the larger addBt in the empty view.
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

    /**
     * Shows the spinner itself, then resets the same way as a pull does.
     */
    public void refresh() {
        swipeRefreshLayout.setRefreshing(true);
        list.clear();
        loadMoreWrapper.notifyDataSetChanged();
        page = 1;
        request();
    }


    @Override
    public void setListener() {
        // Registration is needed for onRefresh to receive events; onDestroy undoes it.
        registerEvent();
        // Copies the tapped record into a BloodFatCurBean and passes it with the row position to
        // the edit screen.
        bloodFatAdapter.setListener((bean, position) -> {
            BloodFatCurBean bloodFatCurBean = new BloodFatCurBean();
            bloodFatCurBean.setDataId(bean.getRecordId());
            bloodFatCurBean.setRecordTime(bean.getRecordTime());
            bloodFatCurBean.setRemark(bean.getRemark());
            bloodFatCurBean.setTc(bean.getTc());
            bloodFatCurBean.setTg(bean.getTg());
            bloodFatCurBean.setHdl(bean.getHdl());
            bloodFatCurBean.setLdl(bean.getLdl());
            AddBloodFatActivity.start(this, true, bloodFatCurBean, position);
        });

        btn_right.setOnClickListener(v -> skip(AddBloodFatActivity.class, false));
        addBt.setOnClickListener(v -> skip(AddBloodFatActivity.class, false));
    }

    @Override
    protected void onDestroy() {
        unRegisterEvent();
        super.onDestroy();
        self = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(BloodFatChildRecordBean tcRes) {
        refresh();
    }
}
