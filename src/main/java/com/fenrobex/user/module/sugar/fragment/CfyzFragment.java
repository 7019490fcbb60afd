/*
 * Shows one patient's InspectBean records as a paged list inside a PullToRefreshView, and lets
 * rows be deleted from the adapter. onCreateView reads the arguments, binds the views and
 * registers this class as the refresh and delete listener. A header pull restarts at page 1, while
 * a footer pull or scroll-to-bottom asks for the current pageNum. List and delete replies both
 * arrive in onSuccessCallBack or onFailureCallBack, which tell them apart by whether the url ends
 * in 130120 or 100103. dataList is the adapter's own list, so it is changed in place and then
 * notifyDataSetChanged is called.
 */
package com.fenrobex.user.module.sugar.fragment;

import android.app.Activity;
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

public class CfyzFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener, BaseAdapter.OnDeleteListener {
    private PullToRefreshView refresh_layout;
    private RelativeLayout default_relative;
    private ListView listView;
    private TextView de_text;
    private HydCfyzListAdapter adapter;
    /**
     * Next page to request. It starts at 1, goes up by one after each non-empty page and is reset
     * to 1 by a header refresh, so once pages 1 and 2 have loaded it holds 3.
     */
    private int pageNum = 1;
    private int patientId;
    /**
     * The same instance is handed to the adapter in initView; it is cleared and refilled, never
     * replaced, so the adapter always sees the current rows.
     */
    private List<InspectBean> dataList = new ArrayList<>();
    private View view;
    private boolean beSelf = true;//是否是自己
    /**
     * Position of the row whose delete request was sent last; do_delete removes this index when
     * the 100103 success reply arrives.
     */
    private int deletePosition;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_singlelistview, null);
        // initData must run first because initView passes beSelf to the adapter, and setListener
        // must follow initView because it uses refresh_layout found there.
        initData();
        initView();
        setListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void initView() {
        default_relative = view.findViewById(R.id.default_relative);
        de_text = view.findViewById(R.id.de_text);
        refresh_layout = view.findViewById(R.id.refresh_layout);
        listView = view.findViewById(R.id.listView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);

        adapter = new HydCfyzListAdapter(mActivity, listView);
        listView.setAdapter(adapter);
        adapter.setData(dataList);
        // Delete is enabled unless the "beself" argument is false; when the argument is missing it
        // defaults to true.
        adapter.setDelete(beSelf);
        adapter.setDeleteListener(this);
    }

    @Override
    public void initTitle() {
    }

    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            // Bundle.getInt returns 0 when "userid" is absent, and the check below then falls back
            // to the global patient id.
            patientId = bundle.getInt("userid");
            beSelf = bundle.getBoolean("beself", true);
        }
        if (patientId == 0) {
            patientId = GlobeConfig.getPatientId();
        }
    }

    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
    }

    private void requestHydcfyzList(boolean isPage, int pageNumber) {
        GetHydCfyzRequestBean api = new GetHydCfyzRequestBean(
                130120, patientId, pageNumber, 2
        );
        // Every caller in this class passes false for isPage; the trailing 130120 matches the url
        // suffix checked in the callbacks.
        RequestAPIUtil.requestAPIV4(this, mActivity, api, GetHydCfyzResponseBean.class, isPage, 130120);
    }

    @Override
    public <T> void onSuccessCallBack(T object, String url) {
        super.onSuccessCallBack(object, url);
        if (url.endsWith(String.valueOf(130120))) {
            // A page-1 reply replaces the list instead of appending to it, so a header refresh
            // does not duplicate rows.
            if (pageNum == 1) {
                dataList.clear();
            }
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            GetHydCfyzResponseBean bean = (GetHydCfyzResponseBean) object;
            List<InspectBean> resultList = bean.getRecordList();
            // A non-empty page is appended and pageNum advances; with pageNum 1 and 10 records
            // returned, the list holds 10 rows and the next footer pull asks for page 2.
            if (resultList != null && !resultList.isEmpty()) {
                dataList.addAll(resultList);
                adapter.notifyDataSetChanged();
                pageNum++;
                refresh_layout.setCanRefresh();
            } else {
                // An empty or null page ends paging. Auto refresh stays off until onHeaderRefresh
                // turns it back on, and the reply's error message goes to setDoneRefresh.
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(bean.getErrMsg());
                if (pageNum > 1 && resultList != null) {
                    dataList.addAll(resultList);
                }
                adapter.notifyDataSetChanged();
            }

            // Shows the no-record placeholder instead of the list when no rows remain after this
            // reply.
            if (dataList == null || dataList.isEmpty()) {
                default_relative.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                de_text.setText(mActivity.getResources().getString(R.string.mine_mon_no_record));
            } else {
                default_relative.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        } else if (url.endsWith(String.valueOf(100103))) {
            do_delete(deletePosition);
        }
    }

    @Override
    public void onFailureCallBack(String errorStr, String url) {
        if (url.endsWith(String.valueOf(130120))) {
            // Both refresh states are completed without the isHead/isFoot checks used on success,
            // so no spinner is left running after a failed list request.
            refresh_layout.onHeaderRefreshComplete();
            refresh_layout.onFooterRefreshComplete();
            ToastUtil.showToast(errorStr);
        } else if (url.endsWith(String.valueOf(100103))) {
            // A failed delete only shows the error; the row stays in dataList.
            ToastUtil.showToast(errorStr);
        }
    }

    @Override
    public void deleteData(int position) {
        deletePosition = position;
        // Takes the record's data id from the tapped row and keeps the position so that the
        // success reply can remove that same row.
        int chartId = dataList.get(position).getDataId();
        DeleteRequestBean api = new DeleteRequestBean(100103,
                patientId, chartId, 13);
        RequestAPIUtil.requestAPIV4(this, mActivity, api,
                CommonResponseBean.class, true, 100103);
    }

    /**
     * 删除
     */
    private void do_delete(int position) {
        // Removes by index, so it relies on dataList keeping the order it had when deleteData
        // saved the position.
        dataList.remove(position);

        if (dataList.size() == 0) {
            default_relative.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            de_text.setText(mActivity.getResources().getString(R.string.mine_mon_no_record));
        }

        adapter.notifyDataSetChanged();
        // Sets RESULT_OK on the host activity, so the activity that started it receives that
        // result when it finishes.
        mActivity.setResult(Activity.RESULT_OK);
        ToastUtil.showToast(mActivity.getString(R.string.basic_delete_success));
    }

    @Override
    public void onScrollBottomRefresh(int position) {
        requestHydcfyzList(false, pageNum);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView pullToRefreshView) {
        // Same request as scroll-to-bottom; both fetch pageNum, which is the page after the last
        // non-empty one.
        requestHydcfyzList(false, pageNum);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
        // Turns auto refresh back on after an empty page switched it off, then restarts at page 1
        // so that the success handler clears dataList first.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        pageNum = 1;
        requestHydcfyzList(false, pageNum);
    }
}
