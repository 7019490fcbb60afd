/*
 * Lists foods for the patient id and one meal type page by page in a pull-to-refresh list, and
 * adds a tapped food as a diet record. The "type" and "time" arguments set the meal and date for
 * both the 101502 list request and the count dialog. pageNum holds the next page: header refresh
 * resets it to 1, footer refresh and scrolling to the bottom request it, and each non-empty
 * response moves it forward. Tapping an item opens a count dialog with this fragment as callback,
 * and the DietRecordBean it returns is posted as request 101505.
 */
package com.fenrobex.user.module.plus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.fragment.BaseFragment;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.food.api.bean.EmsFoodBean;
import com.fenrobex.user.module.plus.activity.AddFoodListActivity;
import com.fenrobex.user.module.plus.adapter.FoodListAdapter;
import com.fenrobex.user.module.plus.api.bean.DietRecordBean;
import com.fenrobex.user.module.plus.api.request.DoAddFoodRequestBean;
import com.fenrobex.user.module.plus.api.request.GetMyFoodRequestBean;
import com.fenrobex.user.module.plus.api.response.GetFoodListResponseBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

public class AddFoodFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener, AdapterView.OnItemClickListener, OnClickCallBackListener {

    /**
     * Read from the "type" argument; it stays 0 when no arguments are given.
     */
    private int mealType;
    private String time;

    /**
     * Next page to request; it starts at 1 and only a header refresh sets it back.
     */
    private int pageNum = 1;
    private View view;
    private PullToRefreshView refresh_layout;
    private ListView listView;
    private RelativeLayout default_relative;
    private TextView de_text;
    private FoodListAdapter adapter;

    /**
     * Passed to the adapter in initView; every change below is followed by notifyDataSetChanged.
     */
    private List<EmsFoodBean> dataList = new ArrayList<EmsFoodBean>();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_singlelistview, null);
        // initData runs first here because initView needs only the inflated view, and setListener
        // needs the refresh_layout that initView finds.
        initData();
        initView();
        setListener();
        return view;
    }

    @Override
    public void initView() {
        default_relative = (RelativeLayout) view.findViewById(R.id.default_relative);
        de_text = (TextView) view.findViewById(R.id.de_text);
        refresh_layout = (PullToRefreshView) view.findViewById(R.id.refresh_layout);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setOnItemClickListener(this);
        adapter = new FoodListAdapter(mActivity, listView);
        listView.setAdapter(adapter);
        adapter.setData(dataList);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            mealType = bundle.getInt("type");
            time = bundle.getString("time");
        }
    }

    @Override
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Passes the tapped food together with time and mealType; the dialog reports back through
        // onClickCallBack.
        DialogUtil.showFoodCountDialog(mActivity,
                mActivity.getString(R.string.basic_cancel),
                mActivity.getString(R.string.basic_confirm),
                this, dataList.get(position), time, mealType, false);
    }

    private void requestFoodList(boolean showLoading, int page) {
        GetMyFoodRequestBean request = new GetMyFoodRequestBean(101502, GlobeConfig.getPatientId(), mealType, page);
        RequestAPIUtil.requestAPIV4(this, mActivity,
                request, GetFoodListResponseBean.class, showLoading, 101502);
    }

    @Override
    public <T> void onSuccessCallBack(T responseBean, String requestApi) {
        super.onSuccessCallBack(responseBean, requestApi);
        if (requestApi.endsWith(String.valueOf(101502))) {

            // Page 1 replaces the list and later pages are appended to it.
            if (pageNum == 1) {
                dataList.clear();
            }
            // Only the refresh gesture that is active gets completed.
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            GetFoodListResponseBean response = (GetFoodListResponseBean) responseBean;
            List<EmsFoodBean> list = response.getRecordList();

            // A non-empty page moves pageNum forward: after page 1 arrives, the next footer or
            // scroll request asks for page 2.
            if ((list != null) && (!list.isEmpty())) {
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
                pageNum += 1;
                refresh_layout.setCanRefresh();
            } else {
                // An empty or null page turns off automatic loading and shows the response message
                // as the end-of-list state, until a header refresh turns it back on.
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(response.getErrMsg());
                if (pageNum > 1 && list != null) {
                    dataList.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }
            // When no items are held at all, the list is hidden and the placeholder text is shown
            // instead.
            if ((dataList != null) && (!dataList.isEmpty())) {
                default_relative.setVisibility(View.GONE);
                refresh_layout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
            } else {
                default_relative.setVisibility(View.VISIBLE);
                refresh_layout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                de_text.setText(mActivity.getResources().getString(
                        R.string.mine_mon_no_record));
            }
        } else if (requestApi.endsWith(String.valueOf(101505))) {
            ToastUtil.showToast("添加成功");
            if (mActivity instanceof AddFoodListActivity) {
                ((AddFoodListActivity) mActivity).notifyDietRecordUpdate();
            }
        }
    }

    @Override
    public void onFailureCallBack(String errMsg, String requestApi) {
        // Both gestures are completed because either one may have started the request; pageNum
        // does not change, so a retry asks for the same page.
        if (requestApi.endsWith(String.valueOf(101502))) {
            refresh_layout.onHeaderRefreshComplete();
            refresh_layout.onFooterRefreshComplete();
            ToastUtil.showToast(errMsg);
        } else if (requestApi.endsWith(String.valueOf(101505))) {
            ToastUtil.showToast(errMsg);
        }
    }

    @Override
    public void onScrollBottomRefresh(int dy) {
        requestFoodList(false, pageNum);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        requestFoodList(false, pageNum);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        pageNum = 1;
        requestFoodList(false, pageNum);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void onClickCallBack(Bundle bundle) {
        // Only a DietRecordBean stored under "dietRecordBean" leads to a request; any other value
        // is ignored.
        if (bundle.getSerializable("dietRecordBean") != null
                && bundle.getSerializable("dietRecordBean") instanceof DietRecordBean) {
            addFood(true, (DietRecordBean) bundle.getSerializable("dietRecordBean"));
        }
    }

    private void addFood(boolean showLoading, DietRecordBean dietRecordBean) {
        if (dietRecordBean == null) {
            return;
        }

        // Code 101505 matches the branches in onSuccessCallBack and onFailureCallBack.
        DoAddFoodRequestBean request = new DoAddFoodRequestBean(101505, GlobeConfig.getPatientId(), dietRecordBean);
        RequestAPIUtil.requestAPIV4(this, mActivity,
                request, CommonResponseBean.class, true, 101505);
    }

}
