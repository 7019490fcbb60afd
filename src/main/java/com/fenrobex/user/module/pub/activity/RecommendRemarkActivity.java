/*
 * Multi-select list of common phrases. start passes a type and the phrases already chosen.
 * initData keeps the chosen list in mList, gives the type to the presenter and starts a load, and
 * showLoadResult passes both the loaded items and mList to the adapter. Tapping a row toggles its
 * checkbox and records the state in the adapter. The save button collects the selected items. If
 * none are selected it shows a toast; otherwise it posts a TypeRemark Activity2ActivityBean
 * through EventBus with the list under "data", then finishes.
 */
package com.fenrobex.user.module.pub.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.base.adapter.MultiChoiceHolder;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.constant.EventType;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.adapter.RecommendRemarkMultiChoiceAdapter;
import com.fenrobex.user.module.pub.bean.RecommendItemBean;
import com.fenrobex.user.module.pub.presenter.RecommendRemarkPresenter;
import com.fenrobex.user.module.pub.view.IRecommendRemarkView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 常用语多选界面
 */

public class RecommendRemarkActivity extends MVPBaseActivity<RecommendRemarkPresenter> implements IRecommendRemarkView, View.OnClickListener {
    private ListView mListView;
    private PullToRefreshView mRefreshLayout;

    private RecommendRemarkMultiChoiceAdapter mAdapter;
    //已经选择的常用语
    private ArrayList<RecommendItemBean> mList;
    private View emptyview;
    private TextView mTvEmptyview;

    public RecommendRemarkActivity() {
    }


    /**
     * The type and the list of phrases already chosen are put into the intent.
     */
    public static void start(Context context, int type, ArrayList<RecommendItemBean> data) {
        Intent starter = new Intent(context, RecommendRemarkActivity.class);
        starter.putExtra("type", type);
        starter.putParcelableArrayListExtra("data", data);
        context.startActivity(starter);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
        // Ends the pull-down refresh animation once a load completes.
        mRefreshLayout.onHeaderRefreshComplete();
    }

    @Override
    public void showEmptyView() {
        MyUtil.showLog("com.fenrobex.user.module.pub.activity.RecommendRemarkActivity.showEmptyView.[]");
    }

    @Override
    public void showErrorView() {
        MyUtil.showLog("com.fenrobex.user.module.pub.activity.RecommendRemarkActivity.showErrorView.[]");
    }

    @Override
    public void reload() {
        // Uses the same load call as initData, asking the presenter for a fresh load.
        mPresenter.loadData(true);
    }

    @Override
    protected void bindView() {
        super.bindView();
        mPresenter.bindView(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_refreshlist_white;
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle("常用语");
        setTitleRight(ResLoader.String(this, R.string.basic_save), R.color.text_blue);
    }

    @Override
    public void initView() {
        View parent = findViewById(R.id.refreshViewContainer);
        mListView = (ListView) parent.findViewById(R.id.listView);
        mListView.setFooterDividersEnabled(false);
        mListView.setHeaderDividersEnabled(false);
        mRefreshLayout = (PullToRefreshView) parent.findViewById(R.id.refresh_layout);
        // Load-more at the footer is off, so the only refresh is the header pull, which
        // setListener routes to the presenter.
        mRefreshLayout.setmFooterAble(false);
        mAdapter = new RecommendRemarkMultiChoiceAdapter(this);
        mListView.setAdapter(mAdapter);

        // The shared list layout has an add-record entry that this screen hides.
        findViewById(R.id.common_refresh_layout_add_record).setVisibility(View.GONE);
        initEmptyView();
    }

    @Override
    public void initData() {
        // The type defaults to 1 when the caller gave none.
        int mType = getIntent().getIntExtra("type", 1);
        MyUtil.showLog("com.fenrobex.user.module.pub.activity.RecommendRemarkActivity.initData.[] type = " + mType);

        ArrayList<RecommendItemBean> temp = getIntent().getParcelableArrayListExtra("data");
        if (temp != null) {
            mList = temp;
        }
        mPresenter.setRecommendType(mType);
        mPresenter.loadData(true);
    }

    @Override
    public void setListener() {
        mRefreshLayout.setOnHeaderRefreshListener(mPresenter);
        // The adapter stores a MultiChoiceHolder as each row's tag. The checkbox is toggled first,
        // and its new state is then written at that position so getSelectedItemList reflects it.
        mListView.setOnItemClickListener((parent, view, position, id) -> {

            MultiChoiceHolder holder = (MultiChoiceHolder) view.getTag();
            holder.cb.toggle();
            mAdapter.setItemAtIdxSelected(position, holder.cb.isChecked());
        });


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // btn_right is the save button that initTitle sets up.
        if (v.getId() == R.id.btn_right) {
            ArrayList<RecommendItemBean> list = mAdapter.getSelectedItemList();

            if (CheckUtil.isEmpty(list)) {
                ToastUtil.showToast("请先选择常用语");
            } else {

                Activity2ActivityBean bean = new Activity2ActivityBean(EventType.TypeRemark);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", list);

                bean.setBundle(bundle);
                EventBus.getDefault().post(bean);
                finish();
            }
        }

    }

    @Override
    public void showLoadResult(List<RecommendItemBean> data) {
        mAdapter.setData(data, mList);
    }

    @Override
    public void showNoResult(String message) {
        // The empty view is attached to the list only once. Later calls just show it again and
        // update its message.
        if (mListView.getEmptyView() == null) {
            mListView.setEmptyView(emptyview);
        }
        emptyview.setVisibility(View.VISIBLE);
        mTvEmptyview.setText(message);
    }

    @Override
    public void enableRefresh() {

    }

    @Override
    public void initEmptyView() {
        emptyview = findViewById(R.id.emptyview);
        mTvEmptyview = (TextView) emptyview.findViewById(R.id.emptyview_tv);

    }

    @Override
    public void showAddEntry(boolean show) {

    }

    @Override
    public void onNoMore(String msg) {

    }

    @Override
    public void clearDataList() {

    }
}
