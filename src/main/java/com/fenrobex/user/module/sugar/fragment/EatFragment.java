/*
 * Shows a patient's diet records in a pull-to-refresh list and lets rows be deleted. Records are
 * loaded page by page from the server for a date window that ends tomorrow. onCreateView reads the
 * arguments and dates, binds a DietFragmentAdapter to dataList, then registers the refresh
 * listeners. fetchData, a header pull and a footer pull all go through requestDietRecords. The
 * list reply and the delete reply both arrive in onSuccessCallBack and onFailureCallBack, which
 * tell them apart by the request code at the end of the task string. pageNum and dataList are the
 * shared paging state: page 1 replaces the list, later pages append, and a confirmed delete
 * removes the row at deletePosition.
 */
package com.fenrobex.user.module.sugar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.fragment.LazyLoadBaseFragment;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.diet.adapter.DietFragmentAdapter;
import com.fenrobex.user.module.diet.bean.DietBean;
import com.fenrobex.user.module.diet.request.DietRecordListRequestBean;
import com.fenrobex.user.module.diet.response.DietRecordListResponseBean;
import com.fenrobex.user.module.diet.util.DietUtil;
import com.fenrobex.user.module.pub.api.request.DeleteRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 饮食记录界面
 */
public class EatFragment extends LazyLoadBaseFragment implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnScrollBottomListener, BaseAdapter.OnDeleteListener {
    /**
     * startDate is endDate shifted by this amount, using the same format and unit argument as
     * endDate.
     */
    private static final int DATARouting = -7;
    private View view;
    private int patientId;

    private PullToRefreshView refresh_layout;
    private ListView listView;
    private RelativeLayout default_relative;
    private TextView de_text;
    /**
     * Next page to request: starts at 1, goes up by one for each non-empty page, and a header pull
     * sets it back to 1.
     */
    private int pageNum = 1;
    /**
     * Rows handed to the adapter in initView; each change here is followed by
     * notifyDataSetChanged.
     */
    private List<DietBean> dataList = new ArrayList<DietBean>();
    /**
     * Read from the beself argument, true when that key is absent, and passed to the adapter's
     * setDelete.
     */
    private boolean beSelf = true;
    /**
     * Index of the row whose delete request was sent last; the delete success callback removes
     * that index.
     */
    private int deletePosition;
    private String endDate;// 结束时间
    private String startDate;// 开始时间
    private String today;// 今天
    private DietFragmentAdapter adapter;
    /**
     * Date pattern from resources, shared by today, endDate and startDate so the three strings
     * stay in one format.
     */
    private String MODULE;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.layout_singlelistview, null);
        // initData must run before initView, because the adapter is given beSelf. setListener must
        // run after initView, because it needs the refresh_layout that initView looks up.
        initData();
        initTitle();
        initView();
        setListener();
        return view;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initView() {
        default_relative = (RelativeLayout) view
                .findViewById(R.id.default_relative);
        de_text = (TextView) view.findViewById(R.id.de_text);
        refresh_layout = (PullToRefreshView) view
                .findViewById(R.id.refresh_layout);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        adapter = new DietFragmentAdapter(mActivity, listView);
        listView.setAdapter(adapter);
        adapter.setData(dataList);
        adapter.setDelete(beSelf);
        adapter.setDeleteListener(this);
    }

    @Override
    public void initData() {
        MODULE = getResources().getString(R.string.time_format_10);
        today = TimeUtil.getInstance().getStandardDate(MODULE);
        // endDate is one step after today, and startDate is DATARouting (-7) steps from endDate,
        // so the query window runs from seven steps before endDate up to endDate.
        endDate = TimeUtil.getInstance().dateAddFrom(1, today, MODULE,
                5);// 明天
        startDate = TimeUtil.getInstance().dateAddFrom(DATARouting, endDate,
                MODULE, 5);// 开始时间

        Bundle bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            // getInt returns 0 when userid is missing, and the check below then falls back to the
            // global patient id.
            patientId = bundle.getInt("userid");
            beSelf = bundle.getBoolean("beself", true);
        }
        if (patientId == 0) {
            patientId = GlobeConfig.getPatientId();
        }
    }

    @Override
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
    }

    /**
     * Every caller passes the page number as type. 20401 is both the request code and the tag the
     * callbacks match.
     */
    private void requestDietRecords(boolean showLoadingDialog, int type) {
        DietRecordListRequestBean bean = new DietRecordListRequestBean(
                patientId, startDate, endDate, type, DietUtil.TYPE_PAGE,
                20401);
        RequestAPIUtil.requestAPI(this, mActivity, bean,
                DietRecordListResponseBean.class, showLoadingDialog,
                Integer.valueOf(20401));
    }

    @Override
    public <T> void onSuccessCallBack(T bean, String task) {
        super.onSuccessCallBack(bean, task);
        // Tasks are matched by suffix against the request codes, so the list reply and the delete
        // reply share this callback.
        if (task.endsWith(String.valueOf(20401))) {
            // Only the page-1 reply clears the list, so after a header pull the old rows stay on
            // screen until new data arrives.
            if (pageNum == 1) {
                dataList.clear();
            }
            // Ends whichever pull animation started this request.
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            DietRecordListResponseBean recordbean = (DietRecordListResponseBean) bean;
            List<DietBean> foodBeans = recordbean.getRecordList();
            // A non-empty page is appended and pageNum advances. For example, once page 1 arrives
            // pageNum is 2, so the next footer pull asks for page 2.
            if (foodBeans != null && !foodBeans.isEmpty()) {
                dataList.addAll(foodBeans);
                adapter.notifyDataSetChanged();
                pageNum++;
                refresh_layout.setCanRefresh();
            } else {
                // An empty or null page turns off auto loading and shows the server message;
                // onHeaderRefresh turns auto loading back on.
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(recordbean.getErrMsg());
                if (pageNum > 1 && foodBeans != null) {
                    dataList.addAll(foodBeans);
                }
                adapter.notifyDataSetChanged();
            }
            // Shows the list when any rows are held after this reply, otherwise the no-record
            // placeholder.
            if (dataList != null && !dataList.isEmpty()) {
                default_relative.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                default_relative.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                de_text.setText(mActivity.getResources().getString(
                        R.string.mine_mon_no_record));
            }
        } else if (task.endsWith(String
                .valueOf(100103))) {
            // do_delete calls setResult(RESULT_OK), and the setResult(100) below replaces it, so
            // the activity's result ends up as 100.
            do_delete(deletePosition);
            DietUtil.setChanged(true);
            mActivity.setResult(100);
        }
    }

    @Override
    public void onFailureCallBack(String errMsg, String task) {
        if (task.endsWith(String.valueOf(20401))) {
            // Either pull could have started the failed request, so both animations are stopped.
            refresh_layout.onHeaderRefreshComplete();
            refresh_layout.onFooterRefreshComplete();
            ToastUtil.showToast(errMsg);
        } else if (task.endsWith(String
                .valueOf(100103))) {
            ToastUtil.showToast(errMsg);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Re-enables auto loading that an empty page switched off, then restarts paging from page
        // 1.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        pageNum = 1;
        MyUtil.showLog(EatFragment.class.getSimpleName(), "onHeadFresh isVisibleToUser " + isVisibleToUser);
        // The request is sent only while the fragment is visible; otherwise pageNum is reset but
        // nothing is requested.
        if (isVisibleToUser) {
            requestDietRecords(false, pageNum);
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        requestDietRecords(false, pageNum);
    }

    @Override
    public void onScrollBottomRefresh(int pageNum) {
        // Calls the base class's prepareFetchData instead of requesting directly, and does not
        // pass on the listener's pageNum.
        prepareFetchData();
    }

    @Override
    public void deleteData(int pos) {
        // The row stays in dataList until the server confirms; its index is kept for the success
        // callback.
        deletePosition = pos;
        int id = dataList.get(pos).getId();
        // 100103 is both the request code and the task tag checked in the callbacks.
        DeleteRequestBean bean = new DeleteRequestBean(
                100103, patientId, id,
                4);
        RequestAPIUtil.requestAPIV4(this, mActivity, bean,
                CommonResponseBean.class, true,
                Integer.valueOf(100103));
    }

    private void do_delete(int pos) {
        // The placeholder is shown only when the last row is gone; otherwise the list keeps its
        // current visibility.
        dataList.remove(pos);
        if (dataList.size() == 0) {
            default_relative.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            de_text.setText(mActivity.getResources().getString(
                    R.string.mine_mon_no_record));
        }
        adapter.notifyDataSetChanged();
        mActivity.setResult(mActivity.RESULT_OK);
        ToastUtil.showToast(getString(R.string.basic_delete_success));
    }

    @Override
    public void fetchData() {
        MyUtil.showLog(EatFragment.class.getSimpleName(), "fetchData " );
        // Requests the current pageNum, which is 1 until a page has loaded.
        requestDietRecords(false, pageNum);
    }


}
