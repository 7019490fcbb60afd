/*
 * Shows a patient's inspection records as a paged pull-to-refresh list with a delete action on
 * each row. onCreateView reads the arguments and binds a HydCfyzListAdapter to dataList. After
 * that, header pulls, footer pulls and reaching the bottom all call requestHydcfyzList with the
 * current page. Replies to the list and delete requests both come through onSuccessCallBack and
 * onFailureCallBack, routed by the request code at the end of the task string. dataList, pageNum
 * and deletePosition are the shared state: page 1 replaces rows, later pages append, and a
 * confirmed delete removes the row at deletePosition and then resets it.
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
import com.fenrobex.user.base.fragment.BaseFragment;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.api.request.DeleteRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugarmore.adapter.HydCfyzListAdapter;
import com.fenrobex.user.module.sugarmore.api.bean.InspectBean;
import com.fenrobex.user.module.sugarmore.api.request.GetHydCfyzRequestBean;
import com.fenrobex.user.module.sugarmore.api.response.GetHydCfyzResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查记录列表界面
 */
public class HydFragment extends BaseFragment implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnScrollBottomListener, BaseAdapter.OnDeleteListener {
    private View view;
    private TextView de_text;
    /**
     * Next page to fetch: 1 initially and after a header pull, incremented only when a page brings
     * rows.
     */
    private int pageNum = 1;
    /**
     * Rows shown by the adapter; each change is followed by notifyDataSetChanged.
     */
    private List<InspectBean> dataList = new ArrayList<InspectBean>();
    private int patientId;

    private HydCfyzListAdapter adapter;
    private PullToRefreshView refresh_layout;
    private ListView listView;
    private RelativeLayout default_relative;
    /**
     * Comes from the beself argument, defaulting to true, and is passed to the adapter's
     * setDelete.
     */
    private boolean beSelf = true;
    /**
     * Index of the row whose delete is in flight; the success callback removes it, and do_delete
     * then resets it to 0.
     */
    private int deletePosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.layout_singlelistview, null);
        // initData must precede initView, which hands beSelf to the adapter, and setListener must
        // follow initView, which finds refresh_layout.
        initData();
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
        adapter = new HydCfyzListAdapter(mActivity, listView);
        listView.setAdapter(adapter);
        adapter.setData(dataList);
        adapter.setDelete(beSelf);
        adapter.setDeleteListener(this);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            // getInt yields 0 when userid is absent, and the check below then uses the global
            // patient id instead.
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


    private void requestHydcfyzList(boolean showDialog, int page) {
        // 130120 is both the request code and the task tag, and the callbacks match it by suffix.
        // This request uses the patientId field from the arguments.
        GetHydCfyzRequestBean bean = new GetHydCfyzRequestBean(
                130120, patientId, page, 1);
        RequestAPIUtil.requestAPIV4(this, mActivity, bean,
                GetHydCfyzResponseBean.class, showDialog,
                Integer.valueOf(130120));
    }

    @Override
    public <T> void onSuccessCallBack(T bean, String task) {
        super.onSuccessCallBack(bean, task);
        if (task.endsWith(String.valueOf(130120))) {
            // Clearing on the page-1 reply, not at pull time, keeps the current rows visible until
            // fresh data arrives.
            if (pageNum == 1) {
                dataList.clear();
            }
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            GetHydCfyzResponseBean recordbean = (GetHydCfyzResponseBean) bean;
            List<InspectBean> foodBeans = recordbean.getRecordList();

            // Rows from a non-empty page are appended and pageNum advances; for example, after
            // page 1 loads, the next pull requests page 2.
            if (foodBeans != null && !foodBeans.isEmpty()) {
                dataList.addAll(foodBeans);
                adapter.notifyDataSetChanged();
                pageNum++;
                refresh_layout.setCanRefresh();
            } else {
                // With no rows returned, auto loading is turned off and the server message is
                // shown; a header pull re-enables loading.
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(recordbean.getErrMsg());
                if (pageNum > 1 && foodBeans != null) {
                    dataList.addAll(foodBeans);
                }
                adapter.notifyDataSetChanged();
            }
            // Switches between the list and the no-record placeholder depending on whether any
            // rows are held.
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
            do_delete(deletePosition);
        }
    }

    @Override
    public void onFailureCallBack(String errMsg, String task) {
        if (task.endsWith(String.valueOf(130120))) {
            // The failed request may have come from either pull, so both animations are ended
            // before the error is shown.
            refresh_layout.onHeaderRefreshComplete();
            refresh_layout.onFooterRefreshComplete();
            ToastUtil.showToast(errMsg);
        } else if (task.endsWith(String
                .valueOf(100103))) {
            ToastUtil.showToast(errMsg);
        }
    }

    @Override
    public void deleteData(int pos) {
        deletePosition = pos;
        // The id sent for deletion comes from getDataId, and the row stays in dataList until the
        // server confirms.
        int id = dataList.get(pos).getDataId();
        DeleteRequestBean bean = new DeleteRequestBean(
                100103, patientId, id,
                12);
        RequestAPIUtil.requestAPIV4(this, mActivity, bean,
                CommonResponseBean.class, true,
                Integer.valueOf(100103));
    }

    private void do_delete(int pos) {
        // The placeholder is shown only when this removal empties the list; the activity result
        // becomes RESULT_OK on each confirmed delete.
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
        deletePosition = 0;
    }

    @Override
    public void onScrollBottomRefresh(int pageNum) {
        // Requests the fragment's own page counter; this.pageNum is needed because the parameter
        // shadows the field.
        requestHydcfyzList(false, this.pageNum);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        requestHydcfyzList(false, this.pageNum);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Turns auto loading back on if an empty page disabled it, then restarts from page 1.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        pageNum = 1;
        requestHydcfyzList(false, this.pageNum);
    }
}
