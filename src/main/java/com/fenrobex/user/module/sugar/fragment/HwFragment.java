/*
 * Lists a patient's height and weight records in a pull-to-refresh list, loaded one page at a
 * time, and lets a row be deleted. onCreateView reads the arguments, binds an HWRecordListAdapter
 * to dataList and registers for header, footer and scroll-to-bottom events. Each of those events
 * calls requestHeightWeight. The list reply and the delete reply come back through the same two
 * callbacks, told apart by the request code the task string ends with. pageNum and dataList hold
 * the paging state: page 1 replaces the rows, later pages append them, and a confirmed delete
 * removes the row recorded in deletePosition.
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
import com.fenrobex.user.module.pub.api.request.CommonListRequestBean;
import com.fenrobex.user.module.pub.api.request.DeleteRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugarmore.adapter.HWRecordListAdapter;
import com.fenrobex.user.module.sugarmore.api.bean.HeightBean;
import com.fenrobex.user.module.sugarmore.api.response.GetHeightListResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 身高体重记录界面
 */
public class HwFragment extends BaseFragment implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnScrollBottomListener, BaseAdapter.OnDeleteListener {

    private View view;
    private TextView de_text;
    /**
     * Page to ask for next: 1 at start and after a header pull, plus one for every non-empty page
     * received.
     */
    private int pageNum = 1;
    /**
     * Rows given to the adapter; every change to it is followed by notifyDataSetChanged.
     */
    private List<HeightBean> dataList = new ArrayList<HeightBean>();
    private int patientId;

    private HWRecordListAdapter adapter;
    private PullToRefreshView refresh_layout;
    private ListView listView;
    private RelativeLayout default_relative;
    /**
     * Taken from the beself argument, true when absent, and passed to the adapter's setDelete.
     */
    private boolean beSelf = true;
    /**
     * Row index of the most recently sent delete request, used once the server confirms it.
     */
    private int deletePosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_singlelistview, null);
        // Order matters: initView needs beSelf from initData, and setListener needs the
        // refresh_layout found in initView.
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

        adapter = new HWRecordListAdapter(mActivity, listView);
        listView.setAdapter(adapter);
        adapter.setData(dataList);
        adapter.setDelete(beSelf);
        adapter.setDeleteListener(this);
    }

    @Override
    public void initData() {

        Bundle bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            // A missing userid reads as 0, which the check below replaces with the global patient
            // id.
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


    private void requestHeightWeight(boolean showDialog, int page) {
        // The list request and deletes both send the patientId field.
        CommonListRequestBean bean = new CommonListRequestBean(101208,
                patientId, 0, page);
        // 101208 is both the request code and the tag the callbacks match by suffix.
        RequestAPIUtil.requestAPI(this, mActivity,
                bean, GetHeightListResponseBean.class, showDialog,
                Integer.valueOf(101208));
    }

    @Override
    public <T> void onSuccessCallBack(T model, String task) {
        super.onSuccessCallBack(model, task);
        if (task.endsWith(String.valueOf(101208))) {
            // Rows are cleared only when the page-1 reply arrives, so old rows stay visible until
            // a refresh succeeds.
            if (pageNum == 1) {
                dataList.clear();
            }
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }

            GetHeightListResponseBean bean = (GetHeightListResponseBean) model;
            List<HeightBean> heightBeans = bean.getRecordList();
            // Non-empty pages are appended and move pageNum on; after pages 1 and 2 have loaded,
            // pageNum is 3.
            if (heightBeans != null && !heightBeans.isEmpty()) {
                dataList.addAll(heightBeans);
                adapter.notifyDataSetChanged();
                pageNum++;
                refresh_layout.setCanRefresh();
            } else {
                // An empty or null page stops auto loading and shows the server message until
                // onHeaderRefresh re-enables it.
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(bean.getErrMsg());
                if (pageNum > 1 && heightBeans != null) {
                    dataList.addAll(heightBeans);
                }
                adapter.notifyDataSetChanged();
            }
            // The no-record placeholder replaces the list whenever no rows are held.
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
            // The server confirmed the delete, so the remembered row is now removed locally.
            do_delete(deletePosition);
        }
    }

    @Override
    public void onFailureCallBack(String errMsg, String task) {
        if (task.endsWith(String.valueOf(101208))) {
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
    public void deleteData(int pos) {
        deletePosition = pos;
        // The local row is kept until the delete succeeds; its id is sent to the server under
        // request code 100103.
        int id = dataList.get(pos).getId();
        DeleteRequestBean bean = new DeleteRequestBean(
                100103, patientId, id,
                8);
        RequestAPIUtil.requestAPIV4(this, mActivity, bean,
                CommonResponseBean.class, true,
                Integer.valueOf(100103));
    }

    private void do_delete(int pos) {
        // The placeholder appears only once the last row is gone, and the activity result is set
        // to RESULT_OK on every confirmed delete.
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
    public void onScrollBottomRefresh(int pageNum) {
        // Loads the fragment's own next page; this.pageNum is used because the parameter shadows
        // the field.
        requestHeightWeight(false, this.pageNum);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        requestHeightWeight(false, this.pageNum);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Re-enables auto loading and starts again from page 1; the old rows remain until the
        // page-1 reply arrives.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        pageNum = 1;
        requestHeightWeight(false, this.pageNum);
    }
}
