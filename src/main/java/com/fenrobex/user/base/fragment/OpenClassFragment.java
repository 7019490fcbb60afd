/*
 * Shows a paged list of open-class content. Pull-down, pull-up and scroll-to-bottom all call
 * getListData with pageNum. The response returns through onSuccessCallBack, which adds records to
 * dataList, the list shared with the adapter, and moves pageNum forward. Pull-down resets pageNum
 * to 1, so the next success clears the list first. initData requests nothing, so the list stays
 * empty until a refresh gesture or scroll triggers a load.
 */
package com.fenrobex.user.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.knowledge.activity.OpenClassDetailActivity;
import com.fenrobex.user.module.knowledge.api.bean.ContentBean;
import com.fenrobex.user.module.knowledge.api.response.ContentListResponseBean;
import com.fenrobex.user.module.mine.adapter.OpeanClassAdapter;
import com.fenrobex.user.module.mine.api.request.OpenClassListRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

public class OpenClassFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener {
    private OpeanClassAdapter adapter;
    private ListView listView;
    private PullToRefreshView refresh_layout;
    /**
     * The page requested next. It starts at 1 and goes up only after a page with records arrives.
     */
    private int pageNum = 1;
    /**
     * This same instance is given to the adapter, so it must be changed in place and followed by
     * notifyDataSetChanged. Assigning a new list would leave the adapter showing the old one.
     */
    private List<ContentBean> dataList = new ArrayList<ContentBean>();
    private View view;
    public static OpenClassFragment newInstance(){
        Bundle bundle=new Bundle();
        OpenClassFragment openClassFragment=new OpenClassFragment();
        openClassFragment.setArguments(bundle);
        return openClassFragment;
    }








    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are ignored. The field keeps
        // the view for initView's lookups.
        view = inflater.inflate(R.layout.act_openclass, null);


        return view;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before setListener, because setListener uses the views it assigns.
        initTitle();
        initView();
        initData();
        setListener();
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
        refresh_layout = (PullToRefreshView) view
                .findViewById(R.id.refresh_layout);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        adapter = new OpeanClassAdapter(mActivity);
        adapter.setData(dataList);
        listView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        listView.setOnItemClickListener(this);
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
    }

    @Override
    public void initData() {
    }

    // 网络请求列表的方式
    private void getListData(boolean isHead, int pageNum2) {
        // All three callers pass true for isHead. The 60102 passed below is also the tag suffix
        // the callbacks match on.
        OpenClassListRequestBean bean = new OpenClassListRequestBean(60102, 35, pageNum2);
        RequestAPIUtil.requestAPI(this, mActivity, bean,
                ContentListResponseBean.class, isHead, 60102);
    }

    @Override
    public <T> void onSuccessCallBack(T response, String tag) {
        super.onSuccessCallBack(response, tag);

        if (tag.endsWith(String.valueOf(60102))) {
            // Clearing waits for the response, so after a pull-down the old items stay visible
            // until page 1 arrives.
            if (pageNum == 1)
                dataList.clear();
            if (refresh_layout.isHead())
                refresh_layout.onHeaderRefreshComplete();
            if (refresh_layout.isFoot())
                refresh_layout.onFooterRefreshComplete();
            ContentListResponseBean responseBean = (ContentListResponseBean) response;
            List<ContentBean> datas = responseBean.getRecordList();
            // An empty page turns off auto refresh and shows the server message as the done state.
            // pageNum is not advanced, so the next pull-up asks for the same page: a blank page 3
            // leaves pageNum at 3.
            if (datas == null || datas.isEmpty()) {
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(responseBean.getErrMsg());
                if (pageNum > 1 && datas != null)
                    dataList.addAll(datas);
                adapter.notifyDataSetChanged();
            } else {
                dataList.addAll(datas);
                adapter.notifyDataSetChanged();
                // For example, page 1 with records sets pageNum to 2 for the next pull-up.
                pageNum++;
                refresh_layout.setCanRefresh();
            }
        }
    }

    @Override
    public void onFailureCallBack(String msg, String tag) {
        super.onFailureCallBack(msg, tag);
        // Both refresh indicators are stopped whichever one started. pageNum is unchanged, so a
        // retry requests the same page.
        if (tag.endsWith(String.valueOf(60102))) {
            refresh_layout.onHeaderRefreshComplete();
            refresh_layout.onFooterRefreshComplete();
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Without a cached patient the tap goes to login before any item is looked up.
        if (GlobeConfig.getPatient() == null) {
            jumpToLogin();
            return;
        }

        // position counts header rows, so they are subtracted. The bounds check ignores taps
        // outside the data, such as on footer rows.
        int index = position - listView.getHeaderViewsCount();
        if (index >= dataList.size() || index < 0)
            return;
        OpenClassDetailActivity.startActivity(mActivity,
                dataList.get(index).getUrl(), dataList.get(index).getImage(),
                dataList.get(index).getDescription(), false);
    }

    @Override
    public void onScrollBottomRefresh(int currentPage) {
        // currentPage is ignored; the request uses the fragment's own pageNum.
        getListData(true, pageNum);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        getListData(true, pageNum);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Turns auto refresh back on after an empty page switched it off, so a fresh list can load
        // more again.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }

        pageNum = 1;
        getListData(true, pageNum);
    }

}
