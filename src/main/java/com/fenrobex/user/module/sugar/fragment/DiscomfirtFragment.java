/*
 * Shows one patient's TroubleBean records as a paged list inside a PullToRefreshView, drops null
 * or empty records, and lets rows be deleted from the adapter. Kept records build up in resultList
 * across pages. dataList, the list the adapter shows, is cleared on every list reply and refilled
 * from resultList whenever that list has rows, so after each reply the two hold the same rows in
 * the same order. A header pull restarts at page 1, while a footer pull or scroll-to-bottom asks
 * for pageNum. Replies are routed by whether the url ends in 20801 (list) or 100103 (delete).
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
import com.fenrobex.user.module.pub.api.request.CommonListRequestBean;
import com.fenrobex.user.module.pub.api.request.DeleteRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugarmore.adapter.DiscomfirtListAdapter;
import com.fenrobex.user.module.sugarmore.api.bean.TroubleBean;
import com.fenrobex.user.module.sugarmore.api.response.GetTroubleRecordListResponseBean;

import java.util.ArrayList;
import java.util.List;

public class DiscomfirtFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener, BaseAdapter.OnDeleteListener {
    private PullToRefreshView refresh_layout;
    private RelativeLayout default_relative;
    private ListView listView;
    private TextView de_text;
    private DiscomfirtListAdapter adapter;
    /**
     * Next page to request: it starts at 1, goes up after a reply that leaves resultList with
     * rows, and is reset to 1 by a header refresh.
     */
    private int pageNum = 1;
    private int patientId;
    /**
     * The same instance is given to the adapter in initView, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<TroubleBean> dataList = new ArrayList<>();
    /**
     * Every kept record since the last page-1 reply, across all pages; dataList is rebuilt from
     * it, so do_delete must remove the same index from both lists.
     */
    private List<TroubleBean> resultList = new ArrayList<>();
    private View view;
    private boolean beSelf = true;//是否是自己
    /**
     * Position of the row whose delete request was sent last, read by do_delete when the success
     * reply arrives.
     */
    private int deletePosition;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_singlelistview, null);
        // initData runs before initView because the adapter is given beSelf there, and setListener
        // needs refresh_layout, which initView finds.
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

        adapter = new DiscomfirtListAdapter(mActivity, listView);
        listView.setAdapter(adapter);
        adapter.setData(dataList);
        adapter.setDelete(beSelf);
        adapter.setDeleteListener(this);
    }

    @Override
    public void initTitle() {
    }

    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            // Bundle.getInt gives 0 when "userid" is missing, and the next check then uses the
            // global patient id.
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

    /**
     * 不适记录
     */
    private void requestGetDiscomfirtRecord(boolean isPage, int pageNumber) {
        CommonListRequestBean api = new CommonListRequestBean(
                20801, patientId, 0, pageNumber
        );
        // The list goes through requestAPI, and every caller here passes false for isPage.
        RequestAPIUtil.requestAPI(this, mActivity, api, GetTroubleRecordListResponseBean.class, isPage, 20801);
    }

    @Override
    public <T> void onSuccessCallBack(T object, String url) {
        super.onSuccessCallBack(object, url);
        if (url.endsWith(String.valueOf(20801))) {
            // dataList is emptied on every list reply and then refilled from resultList, which
            // keeps the earlier pages. Example: page 1 keeps 8 records and page 2 keeps 5, so
            // resultList holds 13 and dataList is refilled with all 13.
            dataList.clear();
            if (pageNum == 1) {
                // Only a page-1 reply drops the earlier pages, so a header refresh starts the
                // accumulated list over.
                resultList.clear();
            }
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            GetTroubleRecordListResponseBean responseBean = (GetTroubleRecordListResponseBean) object;
            List<TroubleBean> resultList1 = responseBean.getRecordList();
            // An empty or null page turns auto refresh off until the next header pull. On later
            // pages the rows already in resultList are put back; on page 1 both lists stay empty.
            if (resultList1 == null || resultList1.isEmpty()) {
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(responseBean.getErrMsg());
                if (pageNum > 1) {
                    dataList.addAll(resultList);
                }
                adapter.notifyDataSetChanged();
            } else {
                // Filters the new page into resultList; if every record on page 1 is dropped,
                // resultList stays empty and pageNum does not advance.
                formatList(resultList1);
                if (resultList != null && resultList.size() > 0) {
                    dataList.addAll(resultList);
                    adapter.notifyDataSetChanged();
                    pageNum++;
                    refresh_layout.setCanRefresh();
                }
            }

            // Shows the no-record placeholder instead of the list when dataList ends up empty.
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
        if (url.endsWith(String.valueOf(20801))) {
            // Both refresh states are completed without the isHead/isFoot checks used on success,
            // so no spinner is left running after a failed list request.
            refresh_layout.onHeaderRefreshComplete();
            refresh_layout.onFooterRefreshComplete();
            ToastUtil.showToast(errorStr);
        } else if (url.endsWith(String.valueOf(100103))) {
            ToastUtil.showToast(errorStr);
        }
    }

    /**
     * 过滤掉空的不适记录后加入结果列表
     */
    private void formatList(List<TroubleBean> list) {
        // A null or empty page adds nothing to resultList.
        if (list == null || list.size() == 0) {
            return;
        }
        List<TroubleBean> result = new ArrayList<>();
        for (TroubleBean record : list) {
            // Skips null records and any whose isEmpty() returns true; kept records stay in the
            // order the reply gave them.
            if (record == null || record.isEmpty()) {
                continue;
            }
            result.add(record);
        }
        // Appended after the earlier pages, so resultList grows with each footer pull until a
        // page-1 reply clears it.
        resultList.addAll(result);
    }

    @Override
    public void deleteData(int position) {
        deletePosition = position;
        // Sends the shown row's getId value; the delete goes through requestAPIV4, and the 100103
        // suffix routes its reply.
        int chartId = dataList.get(position).getId();
        DeleteRequestBean api = new DeleteRequestBean(100103,
                patientId, chartId, 9);
        RequestAPIUtil.requestAPIV4(this, mActivity, api,
                CommonResponseBean.class, true, 100103);
    }

    /**
     * 删除
     */
    private void do_delete(int position) {
        dataList.remove(position);
        // Both lists are trimmed at the same index because they hold the same rows in the same
        // order; removing the row from dataList alone would bring it back on the next list reply,
        // since dataList is rebuilt from resultList.
        resultList.remove(position);

        if (dataList.size() == 0) {
            default_relative.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            de_text.setText(mActivity.getResources().getString(R.string.mine_mon_no_record));
        }

        adapter.notifyDataSetChanged();
        // Sets RESULT_OK on the host activity, so whatever started that activity receives this
        // result when it finishes.
        mActivity.setResult(Activity.RESULT_OK);
        ToastUtil.showToast(mActivity.getString(R.string.basic_delete_success));
    }

    @Override
    public void onScrollBottomRefresh(int position) {
        requestGetDiscomfirtRecord(false, pageNum);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView pullToRefreshView) {
        // Same request as scroll-to-bottom: both ask for pageNum, the page after the last one that
        // left rows in resultList.
        requestGetDiscomfirtRecord(false, pageNum);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
        // Turns auto refresh back on after an empty page disabled it, then starts from page 1 so
        // the accumulated resultList is cleared.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        pageNum = 1;
        requestGetDiscomfirtRecord(false, pageNum);
    }
}
