/*
 * Shows a paged list of glycemic index records for one category, fetched with request code 100720
 * through RequestAPIUtil. A pull-down refresh resets pageNum to 1 before requesting. A pull-up or
 * a scroll to the bottom requests the current pageNum. The success callback uses the same pageNum
 * field to decide whether to clear the list, appends the returned rows, advances the page, and
 * switches between the list and the empty-state view. dataList is the one list instance the
 * adapter shows, so every change to it is followed by notifyDataSetChanged.
 */
package com.fenrobex.user.module.calculate.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.fragment.BaseFragment;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.calculate.adapter.GlycemicIndexListAdapter;
import com.fenrobex.user.module.calculate.api.bean.EmsGlycemicIndexBean;
import com.fenrobex.user.module.calculate.api.request.GetCheckListRequestBean;
import com.fenrobex.user.module.calculate.api.response.GetGlycemicIndexResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;

/**
 * @description：血糖生成指数
 */
public class GlycemicIndexFragment extends BaseFragment implements
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Bundle key under which newInstance stores the category id and onCreate reads it back.
     */
    public static String TABLAYOUT_FRAGMENT = "GlycemicIndexFragment";
    private View contentView;
    private RelativeLayout default_relative;
    private TextView de_text;
    private PullToRefreshView refresh_layout;
    private ListView listView;
    private GlycemicIndexListAdapter adapter;

    /**
     * Category id sent with every request; stays 0 when the fragment has no arguments.
     */
    private int mCategoryId;
    /**
     * Handed to the adapter in initData and never replaced, so adding to or clearing this list
     * plus notifyDataSetChanged is how the screen updates.
     */
    private ArrayList<EmsGlycemicIndexBean> dataList = new ArrayList<>();
    /**
     * Next page to request. Header refresh resets it to 1, and it grows only when a page returns
     * rows. For example, after pages 1 and 2 both return records, it is 3.
     */
    private int pageNum = 1;

    /**
     * 提供给fragment生成实列的方法。
     */
    public static GlycemicIndexFragment newInstance(int categoryId) {
        GlycemicIndexFragment fragment = new GlycemicIndexFragment();

        Bundle args = new Bundle();
        // Stored as a boxed Integer through putSerializable, which is why onCreate reads it with
        // getSerializable and a cast.
        args.putSerializable(TABLAYOUT_FRAGMENT, categoryId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // newInstance always puts this key, so the cast finds an Integer.
            mCategoryId = (Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in contentView because initView looks up every child view from it.
        contentView = inflater.inflate(R.layout.fragment_send_message_article, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initData and setListener use listView and
        // refresh_layout, which it assigns.
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        default_relative = (RelativeLayout) contentView.findViewById(R.id.default_relative);
        de_text = (TextView) contentView.findViewById(R.id.de_text);
        refresh_layout = (PullToRefreshView) contentView.findViewById(R.id.refresh_layout);
        listView = (ListView) contentView.findViewById(R.id.listView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        de_text.setText(R.string.no_data);
    }

    @Override
    public void initData() {
        // The adapter gets dataList itself, so later appends show up after notifyDataSetChanged.
        adapter = new GlycemicIndexListAdapter(getActivity());
        adapter.setData(dataList);
        listView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        // All three gestures are routed back to this fragment, which turns each into a getData
        // call.
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
    }

    private void getData(int pageNum) {
        GetCheckListRequestBean requestBean = new GetCheckListRequestBean(100720,  mCategoryId, pageNum);
        // Passing this as the callback target delivers results to onSuccessCallBack or
        // onFailureCallBack, tagged with 100720.
        RequestAPIUtil.requestAPIV4(this, getActivity(), requestBean, GetGlycemicIndexResponseBean.class, false,
                100720);
    }

    @Override
    public <T> void onSuccessCallBack(T response, String requestCode) {
        super.onSuccessCallBack(response, requestCode);
        // Responses are matched by the request-code suffix, so codes for other requests are
        // ignored here.
        if (requestCode.endsWith(String.valueOf(100720))) {
            // Page 1 means a fresh load, so the old rows are dropped before the new ones are
            // appended. On later pages, rows accumulate.
            if(pageNum == 1){
                dataList.clear();// 列表重新赋值
            }
            // Either gesture may have started the request, so both spinners are checked and
            // stopped.
            if (refresh_layout.isHead()) {// 如果在刷新，通知完成
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {// 如果在加载更多，通知完成
                refresh_layout.onFooterRefreshComplete();
            }

            GetGlycemicIndexResponseBean bean = (GetGlycemicIndexResponseBean) response;
            if(bean != null) {
                ArrayList<EmsGlycemicIndexBean> result = bean.getRecordList();
                if (result != null && result.size() > 0) {
                    dataList.addAll(result);
                    adapter.notifyDataSetChanged();
                    // The page advances only when rows arrive, so the next load-more asks for the
                    // following page.
                    pageNum++;
                    refresh_layout.setCanRefresh();
                } else {
                    // An empty page turns off automatic loading at the bottom and shows the server
                    // message as the finished state. onHeaderRefresh turns automatic loading back
                    // on.
                    refresh_layout.setCanAutoRefresh(false);
                    refresh_layout.setDoneRefresh(bean.getErrMsg());
                }

                // Decided after merging. If no rows exist at all, the default view replaces both
                // the list and the refresh layout.
                if (dataList == null || dataList.isEmpty()) {// 如果无值，显示缺省图
                    default_relative.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    refresh_layout.setVisibility(View.GONE);
                } else {
                    default_relative.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    refresh_layout.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    @Override
    public void onFailureCallBack(String errMsg, String requestCode) {
        super.onFailureCallBack(errMsg, requestCode);
        if (refresh_layout.isHead()) {// 如果在刷新，通知完成
            refresh_layout.onHeaderRefreshComplete();
        }
        if (refresh_layout.isFoot()) {// 如果在加载更多，通知完成
            refresh_layout.onFooterRefreshComplete();
        }
        ToastUtil.showToast(errMsg);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        getData(pageNum);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Re-enables automatic loading that an earlier empty page turned off.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }

        // Reset before the request, so the success callback sees page 1 and replaces the list
        // instead of appending.
        pageNum = 1;
        getData(pageNum);
    }

    @Override
    public void onScrollBottomRefresh(int itemPosition) {
        getData(pageNum);
    }

}
