/*
 * Shows one patient's DiseaseBean records as a paged list inside a PullToRefreshView, and lets
 * rows be deleted from the adapter. Arguments pick the patient and whether delete is enabled; the
 * views are then bound and this class registers as the refresh and delete listener. A header pull
 * resets paging to 1, and a footer pull or scroll-to-bottom fetches pageNum. The list uses
 * requestAPI and delete uses requestAPIV4, and replies are told apart in the callbacks by whether
 * the url ends in 21101 or 100103. dataList is the adapter's own list, so changes are made in
 * place and followed by notifyDataSetChanged.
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
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.api.request.CommonListRequestBean;
import com.fenrobex.user.module.pub.api.request.DeleteRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugarmore.adapter.DiseaseListAdapter;
import com.fenrobex.user.module.sugarmore.api.bean.DiseaseBean;
import com.fenrobex.user.module.sugarmore.api.response.GetDiseaseListResponseBean;

import java.util.ArrayList;
import java.util.List;

public class DiseaseRecordFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener, BaseAdapter.OnDeleteListener {
    private PullToRefreshView refresh_layout;
    private RelativeLayout default_relative;
    private ListView listView;
    private TextView de_text;
    private DiseaseListAdapter adapter;
    /**
     * Next page to fetch: it rises by one after each non-empty page and returns to 1 on a header
     * refresh, so after page 1 it holds 2.
     */
    private int pageNum = 1;
    private int patientId;
    /**
     * The adapter holds this same instance, so it is only cleared, appended to or trimmed, never
     * reassigned.
     */
    private List<DiseaseBean> dataList = new ArrayList<>();
    private View view;
    private boolean beSelf = true;//是否是自己
    /**
     * Index saved by deleteData and removed by do_delete once the delete succeeds.
     */
    private int deletePosition;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_singlelistview, null);
        // initData comes first because initView passes beSelf to the adapter; setListener needs
        // the refresh_layout found in initView.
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

        adapter = new DiseaseListAdapter(mActivity, listView);
        listView.setAdapter(adapter);
        adapter.setData(dataList);
        // Row deletion is enabled unless the "beself" argument is false; when the argument is
        // absent it defaults to true.
        adapter.setDelete(beSelf);
        adapter.setDeleteListener(this);
    }

    @Override
    public void initTitle() {
    }

    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            // A missing "userid" reads as 0 from getInt, which the check below replaces with the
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
     * 删除病史
     */
    @Override
    public void deleteData(int position) {
        deletePosition = position;
        // Takes the id from the tapped row and keeps the position so that do_delete removes this
        // same row after the server accepts it.
        int chartId = dataList.get(position).getId();
        MyUtil.showLog("333333333333333333333");
        DeleteRequestBean api = new DeleteRequestBean(100103,
                patientId, chartId, 11);
        RequestAPIUtil.requestAPIV4(this, mActivity, api,
                CommonResponseBean.class, true, 100103);
    }

    /**
     * 得到病史
     */
    private void requestDisease(boolean isPage, int pageNumber) {
        CommonListRequestBean api = new CommonListRequestBean(
                21101, patientId, 0, pageNumber
        );
        // Every caller passes false for isPage; the trailing 21101 matches the url suffix tested
        // in the callbacks.
        RequestAPIUtil.requestAPI(this, mActivity, api, GetDiseaseListResponseBean.class, isPage, 21101);
    }

    @Override
    public <T> void onSuccessCallBack(T object, String url) {
        super.onSuccessCallBack(object, url);
        if (url.endsWith(String.valueOf(21101))) {
            // Only a page-1 reply clears the old rows, so a header refresh replaces the list while
            // later pages append to it.
            if (pageNum == 1) {
                dataList.clear();
            }
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            GetDiseaseListResponseBean bean = (GetDiseaseListResponseBean) object;
            List<DiseaseBean> resultList = bean.getRecordList();
            // A non-empty page is appended and pageNum advances; for example, with pageNum 2 and 6
            // records returned, 6 more rows are added and the next request asks for page 3.
            if (resultList != null && !resultList.isEmpty()) {
                dataList.addAll(resultList);
                adapter.notifyDataSetChanged();
                pageNum++;
                refresh_layout.setCanRefresh();
            } else {
                // An empty or null page stops auto refresh until onHeaderRefresh turns it back on,
                // and passes the reply's error message to setDoneRefresh.
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(bean.getErrMsg());
                if (pageNum > 1 && resultList != null) {
                    dataList.addAll(resultList);
                }
                adapter.notifyDataSetChanged();
            }

            // Chooses between the no-record placeholder and the list based on whether any rows
            // remain.
            if (dataList == null || dataList.isEmpty()) {
                default_relative.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                de_text.setText(mActivity.getResources().getString(R.string.mine_mon_no_record));
            } else {
                default_relative.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        } else if (url.endsWith(String.valueOf(100103))) {
            // The delete call succeeded, so the local row at the saved position is removed to
            // match.
            do_delete(deletePosition);
            MyUtil.showLog("4444444444444");
        }
    }

    @Override
    public void onFailureCallBack(String errorStr, String url) {
        if (url.endsWith(String.valueOf(21101))) {
            refresh_layout.onHeaderRefreshComplete();
            // Completes both refresh states without checking isHead/isFoot, so no spinner stays
            // active after a failed list request.
            refresh_layout.onFooterRefreshComplete();
            ToastUtil.showToast(errorStr);
        } else if (url.endsWith(String.valueOf(100103))) {
            // A failed delete only shows the error text; dataList is left as it was.
            ToastUtil.showToast(errorStr);
        }
    }

    @Override
    public void onScrollBottomRefresh(int position) {
        // Loads pageNum, the page after the last non-empty one; onFooterRefresh sends the same
        // request.
        requestDisease(false, pageNum);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView pullToRefreshView) {
        requestDisease(false, pageNum);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        // Back to page 1 so that the success handler clears dataList before adding the fresh rows.
        pageNum = 1;
        requestDisease(false, pageNum);
    }

    /**
     * 删除
     */
    private void do_delete(int position) {
        // Removes by index, so it depends on dataList keeping the order it had when deleteData
        // saved the position.
        dataList.remove(position);

        if (dataList.size() == 0) {
            default_relative.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            de_text.setText(mActivity.getResources().getString(R.string.mine_mon_no_record));
        }

        adapter.notifyDataSetChanged();
        // Sets RESULT_OK on the host activity, so the activity that started it receives that
        // result.
        mActivity.setResult(Activity.RESULT_OK);
        ToastUtil.showToast(getString(R.string.basic_delete_success));
    }
}
