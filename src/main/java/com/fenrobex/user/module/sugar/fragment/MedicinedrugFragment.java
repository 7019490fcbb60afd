/*
 * Loads a patient's medication records page by page into a pull-to-refresh list, and deletes rows
 * through a server request. onCreateView reads the patient and the delete permission from the
 * arguments, wires the adapter, then registers this fragment for header, footer and scroll-bottom
 * events. Each of those events calls requestMedicineRecords with the current pageNum. Replies come
 * back through onSuccessCallBack and onFailureCallBack and are told apart by the ending of the
 * request tag: 130117 for the list, 100103 for a delete.
 */
package com.fenrobex.user.module.sugar.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import com.fenrobex.user.module.medicine.adapter.MedicineRecordAdapter;
import com.fenrobex.user.module.medicine.api.bean.MedicalRecordBean;
import com.fenrobex.user.module.medicine.api.request.GetMedicalRecordRequestBean;
import com.fenrobex.user.module.medicine.api.response.GetMedicalRecordResponseBean;
import com.fenrobex.user.module.pub.api.request.DeleteRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

public class MedicinedrugFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener, BaseAdapter.OnDeleteListener {
    private RelativeLayout default_relative;
    private TextView de_text;
    private PullToRefreshView refresh_layout;
    private ListView listView;
    /**
     * Next page to request. It starts at 1, is reset to 1 by a header refresh or a broadcast, and
     * grows by one only after a non-empty page arrives.
     */
    private int pageNum = 1;
    /**
     * Rows shown by the list. It is handed to the adapter in initView, and every change below is
     * followed by notifyDataSetChanged.
     */
    private List<MedicalRecordBean> dataList = new ArrayList<>();
    private MedicineRecordAdapter adapter;
    /**
     * Taken from the "userid" argument, or from GlobeConfig when that gives 0.
     */
    private int patientId;
    /**
     * Read from "beself" (default true) and passed to adapter.setDelete.
     */
    private boolean beSelf = true;
    /**
     * Row index of the delete in flight, kept because the success callback carries no position.
     */
    private int deletePosition;
    private View view;

    /**
     * initData runs before initView because the adapter needs beSelf. initView runs before
     * setListener because the listeners attach to refresh_layout, which initView looks up.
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
    public void initView() {
        default_relative = view.findViewById(R.id.default_relative);
        de_text = view.findViewById(R.id.de_text);
        refresh_layout = view.findViewById(R.id.refresh_layout);
        listView = view.findViewById(R.id.listView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        adapter = new MedicineRecordAdapter(mActivity, listView);
        listView.setAdapter(adapter);
        adapter.setData(dataList);
        adapter.setDelete(beSelf);
        adapter.setDeleteListener(this);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null && !arguments.isEmpty()) {
            patientId = arguments.getInt("userid");
            beSelf = arguments.getBoolean("beself", true);
        }
        // getInt returns 0 when "userid" is absent, and patientId stays 0 when there are no
        // arguments, so both cases fall back to the global patient id.
        if (patientId == 0) {
            patientId = GlobeConfig.getPatientId();
        }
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
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);

    }

    private void requestMedicineRecords(boolean showDialog, int pageNum) {
        GetMedicalRecordRequestBean requestBean = new GetMedicalRecordRequestBean(pageNum, patientId);
        // The number passed last is the one the callbacks look for at the end of the request tag.
        RequestAPIUtil.requestAPIV4(this, mActivity, requestBean, GetMedicalRecordResponseBean.class, showDialog, Integer.valueOf(130117));
    }

    @Override
    public <T> void onSuccessCallBack(T responseBean, String requestTag) {
        super.onSuccessCallBack(responseBean, requestTag);
        if (requestTag.endsWith(String.valueOf(130117))) {
            // pageNum is still the page just requested, so 1 means a fresh load, and the old rows
            // are dropped before the new ones are added.
            if (this.pageNum == 1) {
                dataList.clear();
            }
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }

            GetMedicalRecordResponseBean getMedicalRecordResponseBean = (GetMedicalRecordResponseBean) responseBean;
            List<MedicalRecordBean> medicalRecordBeans = getMedicalRecordResponseBean.getRecordList();
            // An empty or missing page stops automatic loading at the bottom and shows the
            // server's message as the end-of-list text. pageNum is left as is.
            if (medicalRecordBeans == null || medicalRecordBeans.isEmpty()) {
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(getMedicalRecordResponseBean.getErrMsg());
                if (this.pageNum > 1 && medicalRecordBeans != null) {
                    dataList.addAll(medicalRecordBeans);
                }
                adapter.notifyDataSetChanged();
            } else {
                dataList.addAll(medicalRecordBeans);
                adapter.notifyDataSetChanged();
                // Example: page 1 returns 10 rows, so pageNum becomes 2 and the next footer
                // request asks for page 2. If page 2 comes back empty, pageNum stays 2.
                pageNum++;
                refresh_layout.setCanRefresh();

            }
            // The placeholder replaces the list whenever no rows are left, including after a fresh
            // load that returned nothing.
            if (dataList == null || dataList.isEmpty()) {
                default_relative.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                de_text.setText(mActivity.getResources().getString(R.string.mine_mon_no_record));
            } else {
                default_relative.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);

            }


        } else if (requestTag.endsWith(String.valueOf(100103))) {
            // do_delete sets RESULT_OK, and the next line replaces it, so the host activity ends
            // with result code 789.
            do_delete(deletePosition);
            mActivity.setResult(789);

        }


    }

    @Override
    public void onFailureCallBack(String failureMsg, String requestTag) {
        // Both indicators are stopped because the failing request may have started from either
        // end.
        if (requestTag.endsWith(String.valueOf(130117))) {
            refresh_layout.onHeaderRefreshComplete();
            refresh_layout.onFooterRefreshComplete();
            ToastUtil.showToast(failureMsg);

        } else if (requestTag.endsWith(String.valueOf(100103))) {
            ToastUtil.showToast(failureMsg);
        }
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Re-enables the bottom loading that an empty page switched off.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        this.pageNum = 1;
        requestMedicineRecords(false, pageNum);
    }

    /**
     * Requests pageNum, which after a successful page already points at the next page not yet
     * loaded.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        requestMedicineRecords(false, pageNum);
    }

    @Override
    public void onScrollBottomRefresh(int lastVisibleItem) {
        requestMedicineRecords(false, pageNum);
    }


    /**
     * The record id comes from the row at position. The row stays until the server confirms, and
     * then do_delete removes it at the stored position.
     */
    @Override
    public void deleteData(int position) {
        deletePosition = position;
        int recordId = dataList.get(position).getId();
        DeleteRequestBean requestBean = new DeleteRequestBean(100103, patientId, recordId, 3);
        RequestAPIUtil.requestAPIV4(this, mActivity, requestBean, CommonResponseBean.class, true, Integer.valueOf(100103));
    }

    /**
     * Removes the confirmed row, shows the placeholder when none are left, refreshes the adapter,
     * marks the activity result OK and confirms with a toast.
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


    /**
     * Any broadcast it receives resets to page 1 and reloads with the loading dialog shown, so the
     * success handler clears the old rows first.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyUtil.showLog("MedicinedrugFragment 接收到Local广播   intent.getAction " + intent.getAction());
            pageNum = 1;
            requestMedicineRecords(true, pageNum);
        }
    };


}
