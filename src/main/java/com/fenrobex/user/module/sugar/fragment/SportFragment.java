/*
 * Shows a patient's sport records in a paged pull-to-refresh list and deletes single rows once the
 * server confirms. After the views are wired, header, footer and scroll-bottom events all call
 * loadingData with the current pageNum. The list request is sent through requestAPI with tag
 * 20501, and deletes go through requestAPIV4 with tag 100103. Both replies arrive in the same
 * callbacks, which branch on the tag ending. A confirmed delete sets only RESULT_OK on the host
 * activity.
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
import com.fenrobex.user.module.sport.adapter.SportRecordAdapter;
import com.fenrobex.user.module.sport.api.bean.SportBean;
import com.fenrobex.user.module.sport.api.request.SportRecordListRequestBean;
import com.fenrobex.user.module.sport.api.response.SportRecordListResponseBean;

import java.util.ArrayList;
import java.util.List;

public class SportFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener, BaseAdapter.OnDeleteListener {
    private RelativeLayout default_relative;
    private TextView de_text;
    private PullToRefreshView refresh_layout;
    private ListView listView;
    /**
     * Page to fetch next. It returns to 1 on a header refresh and advances only when a page brings
     * rows.
     */
    private int pageNum = 1;
    /**
     * Backing rows for the adapter; each change here is followed by notifyDataSetChanged.
     */
    private List<SportBean> dataList = new ArrayList<>();
    private SportRecordAdapter adapter;
    /**
     * From the "userid" argument; 0 means use GlobeConfig's patient.
     */
    private int patientId;
    /**
     * From "beself", default true, and decides through setDelete whether rows offer deletion.
     */
    private boolean beSelf = true;
    /**
     * Index saved by deleteData for do_delete, since the reply has no position.
     */
    private int deletePosition;
    private View view;

    /**
     * The order matters: initData sets beSelf before initView gives it to the adapter, and
     * setListener needs refresh_layout from initView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_singlelistview, null);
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

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        default_relative = view.findViewById(R.id.default_relative);
        de_text = view.findViewById(R.id.de_text);
        refresh_layout = view.findViewById(R.id.refresh_layout);
        listView = view.findViewById(R.id.listView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        adapter = new SportRecordAdapter(mActivity, listView);
        listView.setAdapter(adapter);
        adapter.setData(dataList);
        adapter.setDelete(beSelf);
        adapter.setDeleteListener(this);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null && !arguments.isEmpty()) {
            patientId = arguments.getInt("userid");
            beSelf = arguments.getBoolean("beself", true);
        }
        // Covers both missing arguments and a missing "userid", since getInt yields 0 for an
        // absent key.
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

    private void loadingData(boolean showDialog, int pageNum) {
        // The same number is used in the request and as the tag, which the callbacks match by
        // suffix.
        SportRecordListRequestBean sportListRequestBean = new SportRecordListRequestBean(20501, patientId, pageNum);
        RequestAPIUtil.requestAPI(this, mActivity, sportListRequestBean,
                SportRecordListResponseBean.class, showDialog, Integer.valueOf(20501));
    }

    @Override
    public <T> void onSuccessCallBack(T responseBean, String requestTag) {
        super.onSuccessCallBack(responseBean, requestTag);
        if (requestTag.endsWith(String.valueOf(20501))) {
            // While pageNum is 1, the reply is a first page, so the old rows are cleared.
            if (this.pageNum == 1) {
                dataList.clear();
            }
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }

            SportRecordListResponseBean getResponseBean = (SportRecordListResponseBean) responseBean;
            List<SportBean> beanList = getResponseBean.getRecordList();
            // Without rows, bottom loading is turned off and the reply's message is shown as the
            // done text. pageNum does not move, so a later footer pull asks for the same page
            // again.
            if (beanList == null || beanList.isEmpty()) {
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(getResponseBean.getErrMsg());
                if (this.pageNum > 1 && beanList != null) {
                    dataList.addAll(beanList);
                }
                adapter.notifyDataSetChanged();
            } else {
                dataList.addAll(beanList);
                adapter.notifyDataSetChanged();
                // Example: with 20 rows already shown after pages 1 and 2, pageNum is 3, and the
                // next bottom event requests page 3.
                pageNum++;
                refresh_layout.setCanRefresh();

            }
            // When no rows remain, the no-record placeholder is shown and the list is hidden;
            // otherwise the reverse.
            if (dataList == null || dataList.isEmpty()) {
                default_relative.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                de_text.setText(mActivity.getResources().getString(R.string.mine_mon_no_record));
            } else {
                default_relative.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);

            }


        } else if (requestTag.endsWith(String.valueOf(100103))) {
            // Runs only after the server accepts the delete, so a failed delete leaves the row in
            // place.
            do_delete(deletePosition);
        }


    }

    @Override
    public void onFailureCallBack(String failureMsg, String requestTag) {
        // Both refresh indicators are closed, because either end may have started the failed load.
        if (requestTag.endsWith(String.valueOf(20501))) {
            refresh_layout.onHeaderRefreshComplete();
            refresh_layout.onFooterRefreshComplete();
            ToastUtil.showToast(failureMsg);

        } else if (requestTag.endsWith(String.valueOf(100103))) {
            ToastUtil.showToast(failureMsg);
        }
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Turns bottom loading back on after an empty page disabled it, then restarts from page 1.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        this.pageNum = 1;
        loadingData(false, pageNum);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Uses the stored pageNum, which already points past the last page loaded.
        loadingData(false, pageNum);

    }

    @Override
    public void onScrollBottomRefresh(int position) {
        loadingData(false, pageNum);
    }


    /**
     * Sends the delete for the record at position; removal from the list waits for the success
     * callback.
     */
    @Override
    public void deleteData(int position) {
        deletePosition = position;
        int recordId = dataList.get(position).getId();
        DeleteRequestBean requestBean = new DeleteRequestBean(100103, patientId, recordId, 6);
        RequestAPIUtil.requestAPIV4(this, mActivity, requestBean, CommonResponseBean.class, true, Integer.valueOf(100103));
    }

    /**
     * Drops the row, shows the placeholder if the list is now empty, refreshes the adapter, sets
     * RESULT_OK and shows a success toast.
     */
    private void do_delete(int position) {
        dataList.remove(position);
        if (dataList.size() == 0) {
            default_relative.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            de_text.setText(mActivity.getResources().getString(R.string.mine_mon_no_record));
        }
        adapter.notifyDataSetChanged();
        mActivity.setResult(Activity.RESULT_OK);
        ToastUtil.showToast(getString(R.string.basic_delete_success));
    }

}
