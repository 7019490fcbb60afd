/*
 * Paged history of HbA1c records grouped by date, shown through Hba1RecordAdapter wrapped in
 * LoadMoreWrapper. Each request asks the API for one page of size 20 using the page counter.
 * handlerData flattens every date group into a title row followed by its records in the shared
 * list, and records each title's flat position in titles. Pull to refresh, refresh() and any
 * posted HBA1ChildRecordBean all clear the list and restart at page 1, while scrolling to the
 * bottom asks for the next page. A failed request steps the page counter back, so the same page is
 * asked for again.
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
import com.fenrobex.user.module.sugarmore.adapter.Hba1RecordAdapter;
import com.fenrobex.user.module.sugarmore.api.bean.HBA1ChildRecordBean;
import com.fenrobex.user.module.sugarmore.api.bean.HBA1RecordBean;
import com.fenrobex.user.module.sugarmore.api.bean.HBA1RecordDurBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HBA1HistroyActivity extends BaseActivity{

    private RecyclerView hwRv;
    /**
     * Flat row list shared with the adapter: title rows, marked with setTitle(true) and carrying
     * the date and week in their remark, are mixed with the records under them.
     */
    private List<HBA1ChildRecordBean> list = new ArrayList<>();
    private Hba1RecordAdapter hba1RecordAdapter;
    private LinearLayout noDataLl;
    LoadMoreWrapper loadMoreWrapper;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * One-based page to request next; load-more raises it before the request, and every failure
     * lowers it again, never below 1.
     */
    private int page = 1;
    private Button addBt;
    /**
     * Maps flat list positions to date-title text; it is cleared only when page 1 loads.
     */
    private SparseArray<String> titles = new SparseArray<>();

    /**
     * Static handle to the live instance, set at the end of onCreate and cleared in onDestroy.
     */
    public static HBA1HistroyActivity self;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hba1_histroy);
        // The order matters: initData uses the views found by initView, and setListener uses the
        // adapter created in initData.
        initTitle();
        initView();
        initData();
        setListener();
        self = this;
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle("糖化血红蛋白记录");
        setTitleRight("添加+");
        btn_right.setTextColor(0xff4aa4fc);
    }

    @Override
    public void initView() {
        noDataLl = (LinearLayout) findViewById(R.id.noDataLl);
        hwRv = (RecyclerView) findViewById(R.id.hwRv);
        addBt = (Button) findViewById(R.id.addBt);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(HBA1HistroyActivity.this);
        hwRv.setLayoutManager(layoutManager);
        //添加分割线
        hwRv.addItemDecoration(new MyDividerItemDecoration(HBA1HistroyActivity.this,layoutManager.getOrientation(),false));
    }

    @Override
    public void initData() {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4AA4FC"));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The list is cleared and the wrapper notified before the new request, so the fresh
            // first page is not appended after stale rows.
            list.clear();
            loadMoreWrapper.notifyDataSetChanged();
            page = 1;
            request();
        });
        hba1RecordAdapter = new Hba1RecordAdapter(HBA1HistroyActivity.this, list);

        loadMoreWrapper = new LoadMoreWrapper(hba1RecordAdapter);
        //设置Adapter
        hwRv.setAdapter(loadMoreWrapper);
        //滑动到底部时加载更多
        hwRv.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                //当滑到底部的时候执行该方法
                //滑动到底部先设置正在加载
                loadMoreWrapper.setLoadState(1);
                page += 1;
                request();
            }
        });
        request();
    }

    public void refresh() {
        // This is the same reset as pull to refresh, but it also turns the refresh indicator on;
        // handlerData turns it off once data arrives.
        swipeRefreshLayout.setRefreshing(true);
        list.clear();
        loadMoreWrapper.notifyDataSetChanged();
        page = 1;
        request();
    }

    private void request() {
        ApiService apiService = retrofit.create(ApiService.class);
        PageBean requestBean = new PageBean();
        requestBean.setActId(15030803);
        requestBean.setPage(Integer.valueOf(page)+"");
        requestBean.setPageSize("20");
        Call<BaseV5Response<List<HBA1RecordBean>>> call = apiService.getHBA1List(requestBean);
        call.enqueue(new Callback<BaseV5Response<List<HBA1RecordBean>>>() {
            @Override
            public void onResponse(Call<BaseV5Response<List<HBA1RecordBean>>> call, Response<BaseV5Response<List<HBA1RecordBean>>> response) {
                if (response.code() == 200) {
                    BaseV5Response<List<HBA1RecordBean>> data = response.body();
                    // Success needs both HTTP 200 and a body code equal to BaseV5Response.SUCCESS.
                    // Anything else goes to requestFail, which gets the server's message only when
                    // the HTTP status was 200.
                    if (BaseV5Response.SUCCESS.equals(data.getCode())) {
                        handlerData(data.getData());
                    } else {
                        //请求失败
                        if (page > 1) page -= 1;
                        requestFail(data.getMsg());
                    }
                } else {
                    //请求失败
                    if (page > 1) page -= 1;
                    requestFail("");
                }
            }

            @Override
            public void onFailure(Call<BaseV5Response<List<HBA1RecordBean>>> call, Throwable t) {
                if (page > 1) page -= 1;
                requestFail("");
            }
        });
    }

    public void handlerData(List<HBA1RecordBean> data) {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (page == 1 ) {
            titles.clear();
        }
        // j is the flat-list position of each date title, starting after the rows already in the
        // list. On the first page, dates with 2 and 3 records put titles at 0 and 3, and j ends at 7.
        int j = list.size();

        for (int i = 0; i < data.size(); i++) {
            List<HBA1ChildRecordBean> recordList = data.get(i).getRecordList();
            // The title text goes both into titles and into the title row's remark, as the date
            // and week joined by a space.
            titles.put(j,data.get(i).getRecordDate()+" "+data.get(i).getRecordWeek());
            HBA1ChildRecordBean hba1ChildRecord = new HBA1ChildRecordBean();
            hba1ChildRecord.setRemark(data.get(i).getRecordDate()+" "+data.get(i).getRecordWeek());
            hba1ChildRecord.setTitle(true);
            list.add(hba1ChildRecord);
            list.addAll(recordList);
            // j skips the title row plus the group's records, so it lands on the next group's
            // title.
            j = j + recordList.size() + 1;
        }
        loadMoreWrapper.setTitleArray(titles);
        // State 2 is set first and then replaced by 3 when nothing at all has loaded.
        loadMoreWrapper.setLoadState(2);
        if (list.size() == 0) {
           //数据空
            noDataLl.setVisibility(View.VISIBLE);
            hwRv.setVisibility(View.GONE);
            loadMoreWrapper.setLoadState(3);
        } else {
            noDataLl.setVisibility(View.GONE);
            hwRv.setVisibility(View.VISIBLE);
        }
        // Which add control shows is decided only on page 1: the title-bar button when rows exist,
        // addBt when the list is empty.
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
        // The guard stops a second setListener call from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(HBA1HistroyActivity.this);
        }
        hba1RecordAdapter.setListener((childRecordBean, position) -> {
            //子项点击事件
            HBA1RecordDurBean recordDurBean = new HBA1RecordDurBean();
            recordDurBean.setDataId(childRecordBean.getRecordId());
            recordDurBean.setRecordTime(childRecordBean.getRecordTime());
            // hba1c is held as text and must parse as a double; parseDouble throws on null or
            // non-numeric text.
            recordDurBean.setHba1c(Double.parseDouble(childRecordBean.getHba1c()));
            recordDurBean.setRemark(childRecordBean.getRemark());
            // Row clicks pass true, the built bean and the adapter position to
            // AddHba1Activity.start, while both add buttons use the overload that takes only the
            // context.
            AddHba1Activity.start(HBA1HistroyActivity.this, true, recordDurBean,position);
        });
        btn_right.setOnClickListener(v -> AddHba1Activity.start(HBA1HistroyActivity.this));
        addBt.setOnClickListener(v -> AddHba1Activity.start(HBA1HistroyActivity.this));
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
     * This runs on the main thread; the posted bean's content is ignored, and the whole list
     * reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(HBA1ChildRecordBean hba1ChildRecordBean) {
        refresh();
    }
}
