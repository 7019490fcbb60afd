/*
 * Shows a paged, pull-to-refresh list of drugs for one category and use mode. A tapped drug goes
 * either to a web detail page or back to the caller through EventBus. onCreateView reads the
 * arguments written by newInstance; onViewCreated then wires the views, the adapter and the
 * listeners, in that order. Each header, footer or scroll-bottom refresh calls requestEmsDrugList
 * with the current pageNum. onSuccessCallBack appends the returned page to mDataList, which the
 * adapter shares, and advances pageNum; an empty page turns auto refresh off.
 */
package com.fenrobex.user.module.medicine.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.fragment.BaseFragment;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.constant.EventType;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.medicine.adapter.DrugListAdapter;
import com.fenrobex.user.module.medicine.api.bean.Ext2DrugBean;
import com.fenrobex.user.module.medicine.api.request.GetDrugListByDrugDirectionRequest;
import com.fenrobex.user.module.medicine.api.response.GetDrugResponseBean;
import com.fenrobex.user.module.pub.activity.WebViewActivity2;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MedicalListFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnScrollBottomListener,
        PullToRefreshView.OnFooterRefreshListener {

    /**
     * Inflated once and kept across view recreation; onCreateView detaches it from any old parent
     * before returning it again.
     */
    private View convertView;
    private ListView listView;
    private PullToRefreshView refreshView;
    private View emptyview;
    private TextView tv_empty;
    /**
     * Next page to request, starting at 1. A header refresh resets it to 1, and it rises by one
     * after each non-empty page, so after pages 1 and 2 load it is 3.
     */
    private int pageNum = 1;
    /**
     * The adapter holds this same list, so addAll followed by notifyDataSetChanged is enough to
     * redraw the rows.
     */
    private ArrayList<Ext2DrugBean> mDataList = new ArrayList<Ext2DrugBean>();
    private DrugListAdapter adapter;
    private String title;
    /**
     * Sent as the request category; read from the "id" argument, default 0.
     */
    private int mDrugCategoryId;
    /**
     * Sent as the request use mode; read from the "type" argument, default 0.
     */
    private int mCurrentDrugDicretion;
    private int type;
    /**
     * URL prefix taken from the latest successful response; onItemClick appends the drug id to it.
     */
    private String drugDetailUrl;
    /**
     * Read from the "falg" argument. If true, a tap opens the web detail page; if false, the drug
     * goes back to the caller and the activity finishes.
     */
    private boolean goDetail;

    /**
     * Uses the bundle as given; onCreateView reads the keys title, data, id, type and falg from
     * it.
     */
    public static MedicalListFragment newInstance(Bundle bundle) {
        MedicalListFragment fragment = new MedicalListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The drug name goes under "title" and the use mode under "type", which are the keys
     * onCreateView reads back.
     */
    public static MedicalListFragment newInstance(int drugId, String drugName, int drugDicretion, boolean goDetail) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", drugId);
        bundle.putString("title", drugName);
        bundle.putInt("type", drugDicretion);
        bundle.putBoolean("falg", goDetail);
        MedicalListFragment fragment = new MedicalListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // When the arguments are null or empty, the fields keep their defaults: null title, 0 ids,
        // and goDetail false.
        if (bundle != null && !bundle.isEmpty()) {
            title = bundle.getString("title");
            type = bundle.getInt("data", 0);
            mDrugCategoryId = bundle.getInt("id", 0);
            mCurrentDrugDicretion = bundle.getInt("type", 0);
            goDetail = bundle.getBoolean("falg", false);
        }
        MyUtil.showLog("MedicalListFragment.onCreateView", "[inflater, container, savedInstanceState] bundle=" + bundle);
        // Inflated with a null root, so the view has no parent at first; later calls reuse it.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.fragment_common_refreshlist, null);
        }
        // 缓存的convertView需要判断是否已经被加载过parent,
        // 如果已经加载则需要移除,否则下次会引起 convertView...has a parent error;
        ViewGroup parent = (ViewGroup) convertView.getParent();
        if (parent != null) {
            parent.removeView(convertView);
        }
        return convertView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: initView looks up the list and refresh views that initData and
        // setListener then use.
        initTitle();
        initView();
        initData();
        setListener();
    }

    /**
     * 请求EMS用药信息
     */
    private void requestEmsDrugList(boolean hasDialog) {
        // Sends the current pageNum, category and use mode. Results come back through
        // onSuccessCallBack or onFailureCallBack, and hasDialog is passed straight through; every
        // caller here passes false.
        GetDrugListByDrugDirectionRequest request = new GetDrugListByDrugDirectionRequest();
        request.setPageNum(pageNum);
        request.setCategory(mDrugCategoryId);
        request.setUseMode(mCurrentDrugDicretion);
        RequestAPIUtil.requestAPIV4(this, mActivity, request,
                GetDrugResponseBean.class, hasDialog, Integer.valueOf(10030401));
    }

    @Override
    public void initView() {
        refreshView = (PullToRefreshView) convertView
                .findViewById(R.id.refresh_layout);
        listView = (ListView) convertView.findViewById(R.id.listView);
        listView.setClipToPadding(false);
        ColorDrawable drawable = new ColorDrawable();
        drawable.setColor(ResLoader.Color(mActivity, R.color.black));
        listView.setDivider(drawable);
        listView.setFooterDividersEnabled(false);
        emptyview = convertView.findViewById(R.id.emptyview);
        // tv_empty shows the server or error message when page 1 comes back empty or fails.
        tv_empty = (TextView) emptyview.findViewById(R.id.emptyview_tv);
    }

    @Override
    public void initData() {
        adapter = new DrugListAdapter(mActivity);
        adapter.setData(mDataList);
        listView.setAdapter(adapter);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void setListener() {
        // The fragment itself handles all three refresh triggers and item taps.
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnScrollBottomListener(this);
        refreshView.setOnFooterRefreshListener(this);
        listView.setOnItemClickListener(this);
    }




    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    float count = 1;
    private float _perClick = 0.5f;


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
        // Header rows shift the positions, so the header count is subtracted first: with one
        // header, tapping row 1 selects mDataList item 0. Any index outside the data is ignored.
        int position = pos - listView.getHeaderViewsCount();
        if (position >= mDataList.size() || position < 0) return;
        Ext2DrugBean drugBean = mDataList.get(position);
        MyUtil.showLog("com.fenrobex.user.module.medicine.fragment.MedicalListFragment.onItemClick.[arg0, arg1, position, id] goDetail = " + goDetail + " ; drugDetailUrl = " + drugDetailUrl);
        if (goDetail) {
            // Nothing opens until a response has supplied drugDetailUrl; the page address is that
            // prefix followed by the drug id.
            if (!CheckUtil.isEmpty(drugDetailUrl))
                WebViewActivity2.startActivity(mActivity, (drugDetailUrl + drugBean.getId()), drugBean.getNameTrade());
        } else {
            MyUtil.showLog("com.fenrobex.user.module.medicine.fragment.MedicalListFragment.onItemClick.[arg0, arg1, position = " + pos + ", id] drugBean = " + drugBean);
            // Returns the drug as a TypeMedicine event with the same id, title and type keys that
            // newInstance writes. The use mode string is converted to an int, and then the host
            // activity closes.
            Activity2ActivityBean bean = new Activity2ActivityBean(EventType.TypeMedicine);
            Bundle bundle = new Bundle();
            bundle.putInt("id", drugBean.getId());
            bundle.putString("title", drugBean.getNameTrade());
            bundle.putString("content", drugBean.getSpec());
            bundle.putInt("type", StringUtil.StrTrimInt(drugBean.getUseMode()));
            bean.setBundle(bundle);
            EventBus.getDefault().post(bean);
            mActivity.finish();
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Requests pageNum as it stands, which is already the next page after a successful load.
        MyUtil.showLog("MedicalListFragment.onFooterRefresh", "[view]");
        requestEmsDrugList(false);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Turns back on the auto refresh that an empty page switched off, and restarts from page 1
        // so that the success callback clears the old rows.
        if (!refreshView.isCanAutoRefresh())
            refreshView.setCanAutoRefresh(true);
        pageNum = 1;
        MyUtil.showLog("MedicalListFragment.onHeaderRefresh", "[view]");
        requestEmsDrugList(false);
    }

    @Override
    public void onScrollBottomRefresh(int firstVisibleItem) {
        // Behaves like a footer refresh and loads the next page.
        MyUtil.showLog("MedicalListFragment.onScrollBottomRefresh", "[firstVisibleItem]");
        requestEmsDrugList(false);
    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        super.onSuccessCallBack(t, tag);
        // This branch sets the empty view on first use and ends only the header or footer refresh
        // that is running.
        if (tag.endsWith(String.valueOf(100724))) {
            if (listView.getEmptyView() == null) {
                listView.setEmptyView(emptyview);
            }
            // 第一次加载
            if (mDataList == null) {
                mDataList = new ArrayList<Ext2DrugBean>();
            }
            // pageNum is still 1 for a first or reloaded page, so the old rows are dropped before
            // the new ones are added.
            if (pageNum == 1) {
                mDataList.clear();
            }
            if (refreshView.isHead()) {
                refreshView.onHeaderRefreshComplete();
            }
            if (refreshView.isFoot()) {
                refreshView.onFooterRefreshComplete();
            }
            GetDrugResponseBean bean = (GetDrugResponseBean) t;
            drugDetailUrl = bean.getDrugDetailUrl();
            // 避免一次请求不足一页后点击重试加载更多
            List<Ext2DrugBean> result = bean.getRecordList();
            // An empty page stops auto refresh and shows the server message in the refresh view;
            // on page 1 the same message also fills the empty view.
            if (CheckUtil.isEmpty(result)) {
                refreshView.setCanAutoRefresh(false);
                refreshView.setDoneRefresh(bean.getErrMsg());
                if (pageNum == 1) {
                    tv_empty.setText(bean.getErrMsg());
                }
            } else {
                mDataList.addAll(result);
                adapter.notifyDataSetChanged();
                // pageNum advances only when rows arrive, so a retry after an empty page asks for
                // the same page again.
                pageNum++;
                refreshView.setCanRefresh();
            }
        }

        // This branch hides the empty view, shows the list outright, and ends both refresh states
        // whichever one ran; the page handling after that matches the branch above.
        if (tag.endsWith(String.valueOf(10030401))) {
            MyUtil.showLog("com.fenrobex.user.module.medicine.fragment.MedicalListFragment.onSuccessCallBack.[t, tag]+搜索的药品列表吗");
            emptyview.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // 第一次加载
            if (mDataList == null) {
                mDataList = new ArrayList<Ext2DrugBean>();
            }
            if (pageNum == 1) {
                mDataList.clear();
            }
            refreshView.onHeaderRefreshComplete();
            refreshView.onFooterRefreshComplete();
            GetDrugResponseBean bean = (GetDrugResponseBean) t;
            drugDetailUrl = bean.getDrugDetailUrl();
            // 避免一次请求不足一页后点击重试加载更多
            List<Ext2DrugBean> result = bean.getRecordList();
            if (CheckUtil.isEmpty(result)) {
                refreshView.setCanAutoRefresh(false);
                refreshView.setDoneRefresh(bean.getErrMsg());
                if (pageNum == 1) {
                    tv_empty.setText(bean.getErrMsg());
                }
            } else {
                mDataList.addAll(result);
                adapter.notifyDataSetChanged();
                pageNum++;
                refreshView.setCanRefresh();
            }
        }
    }


    @Override
    public void onFailureCallBack(String errorMsg, String tag) {
        // pageNum is left as it was, so the next refresh retries the same page. An error on page 1
        // goes into the empty view text; on later pages it only shows a toast, so the rows already
        // loaded stay visible.
        if (tag.endsWith(String.valueOf(100724)) || tag.endsWith(String.valueOf(10030401))) {
            if (listView.getEmptyView() == null) {
                listView.setEmptyView(emptyview);
            }
            refreshView.onHeaderRefreshComplete();
            refreshView.onFooterRefreshComplete();
            if (pageNum == 1) {
                tv_empty.setText(errorMsg);
            } else {
                ToastUtil.showToast(errorMsg);
            }
        }
    }
}
