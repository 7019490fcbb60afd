/*
 * Shows the user's points: a balance fetched once on create, and a paged list of point records.
 * The list reloads on pull-down and appends the next page when its footer scrolls into view.
 * _refreshAction is a single busy flag shared by pull-to-refresh, scroll loading and the task
 * callback, so only one list request runs at a time. It starts as PULLTOREFRESH, so neither
 * pull-down nor scroll loading starts until the first page returns. _pageNum remembers the last
 * page that loaded, and _bGetMoreEnable stops scroll loading once a page comes back empty. The
 * footer view doubles as the load-more indicator.
 */
package com.fenrobex.user.activity.mine;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.enums.RefreshAction;
import com.fenrobex.enums.RetError;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.adapter.IntegralListAdapter;
import com.fenrobex.user.task.GetIntegralBalanceTask;
import com.fenrobex.user.task.GetIntegralRecordListTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.view.DDPullToRefreshView;
import com.fenrobex.user.view.JumpTextView;
import com.fenrobex.user.wapi.bean.PointBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralActivity extends BaseActivity implements
        DDPullToRefreshView.OnHeaderRefreshListener, AbsListView.OnScrollListener {

    private JumpTextView mtv_show;
    private ListView _listView;
    private View _getMoreView;

    DDPullToRefreshView _refreshViewContainer;
    private TextView _tv_norecord;

    private IntegralListAdapter _adapter;

    /**
     * Last page that loaded successfully; a scroll load asks for this number plus one.
     */
    private int _pageNum = 1;
    private RefreshAction _refreshAction = RefreshAction.PULLTOREFRESH; // 最开始是下拉刷新
    /**
     * Used only for the first request in onCreate.
     */
    private int mPage = 1;
    private List<PointBean> _dataList = new ArrayList<PointBean>();
    /**
     * Created on first use in getIntegralList and reused for every later request.
     */
    private Dialog _loadingDialog = null;
    /**
     * True only after the latest page returned at least one record.
     */
    boolean _bGetMoreEnable = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myintegral);
        // Must run before the requests, because it builds the footer and adapter that the task
        // callbacks write into.
        findViewById();

        // 获取积分
        getIntegralBalance();

        // 获取积分记录列表
        getIntegralList(true, mPage);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("MyIntegralActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyIntegralActivity");
        MobclickAgent.onResume(this);

        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    private View createGetMoreView() {
        // Returns the cached footer if there is one. initList assigns the result to _getMoreView,
        // so the layout is inflated once.
        if (_getMoreView != null)
            return _getMoreView;

        // 滑动加载更多
        return getLayoutInflater().inflate(R.layout.refresh_footer, null);
    }

    // 获取积分余额
    private void getIntegralBalance() {
        GetIntegralBalanceTask t = new GetIntegralBalanceTask();
        t.setTaskCallBack(new TaskPostCallBack<DDResult>() {
            @Override
            public void taskFinish(DDResult result) {
                if (result.getError() == RetError.NONE) {
                    // If the result bundle has no "point" key, the balance shows 0.
                    int balance = result.getBundle().getInt("point", 0);
                    mtv_show.setText(String.valueOf(balance));
                } else {
                    ToastUtil.showToast(result.getErrorMessage());
                }
            }
        });
        t.executeParallel("");
    }

    // 获取积分记录
    private void getIntegralList(boolean showLoading, final int page) {
        if (_loadingDialog == null)
            _loadingDialog = DialogUtil.createLoadingDialog(this,
                    getString(R.string.basic_loading));
        // Only the call in onCreate passes true. Pull-down and scroll loads have their own
        // indicators, and the dialog is dismissed only on the page-1 path.
        if (showLoading)
            _loadingDialog.show();

        GetIntegralRecordListTask task = new GetIntegralRecordListTask(page);
        task.setTaskCallBack(new TaskPostCallBack<DDResult>() {
            @Override
            public void taskFinish(DDResult result) {
                if (result.getError() == RetError.NONE) { // 成功获取记录
                    List<PointBean> list = result.getBundle().getParcelableArrayList("list");

                    // 添加到数据列表
                    if (page > 1) {
                        // Later pages are appended. Page 1 replaces the whole list, which is how a
                        // pull-down drops stale records.
                        _dataList.addAll(list);
                        _adapter.notifyDataSetChanged();
                    } else {
                        _dataList.clear();
                        _dataList.addAll(list);
                        _adapter.notifyDataSetChanged();

                        // Page 1 also ends the pull-down animation, reveals the container and
                        // closes the loading dialog.
                        _refreshViewContainer.onHeaderRefreshComplete();
                        _refreshViewContainer.setVisibility(View.VISIBLE);
                        _refreshAction = RefreshAction.NONE;

                        if (_loadingDialog != null)
                            _loadingDialog.dismiss();
                    }

                    // 页面滑动加载更多
                    if (list.size() > 0) {
                        setGetMoreContent("滑动加载更多", true, false);
                        _bGetMoreEnable = true;
                    } else {
                        // An empty first page puts the result's message into the empty view. An
                        // empty later page just marks the end. Example: if page 3 returns 0 items,
                        // the footer reads all-loaded, scroll loading stops and _pageNum becomes
                        // 3.
                        if (page == 1) {
                            _tv_norecord.setText(result.getErrorMessage());
                            _tv_norecord.setTag(0);
                        }
                        setGetMoreContent("已全部加载", false, false);
                        _bGetMoreEnable = false;
                    }

                    // Updated only on success, so after a failure the next scroll asks for the
                    // same page again.
                    _pageNum = page;

                } else {
                    // A failed later page restores the footer text while _bGetMoreEnable stays
                    // true, so scrolling back to the footer retries.
                    if (page > 1)
                        setGetMoreContent("滑动加载更多", true, false);
                    else {
                        _refreshViewContainer.onHeaderRefreshComplete();
                        _refreshViewContainer.setVisibility(View.VISIBLE);
                        _refreshAction = RefreshAction.NONE;

                        if (_loadingDialog != null)
                            _loadingDialog.dismiss();
                    }

                    ToastUtil.showToast(result.getErrorMessage());
                }

                // Clears the busy flag on every outcome. Without it, no further pull-down or
                // scroll load could start.
                _refreshAction = RefreshAction.NONE;
            }
        });
        task.executeParallel("");
    }

    private void initList() { // 初始化积分列表
        // 页脚区域
        _getMoreView = createGetMoreView();
        // The footer starts in the finished state with no image until a loaded page shows that
        // more records exist.
        setGetMoreContent("已全部加载", false, false);
        _listView.addFooterView(_getMoreView);

        // 页面绑定控件
        _adapter = new IntegralListAdapter(this);
        _listView.setAdapter(_adapter);
        _adapter.setData(_dataList);
    }

    private void setGetMoreContent(String text, boolean bShowImage,
                                   boolean bAnimation) {
        // Needs _getMoreView to be assigned, so it cannot run before initList. The footer image's
        // background must be an AnimationDrawable for this cast.
        TextView tv_getMoreText = (TextView) _getMoreView.findViewById(R.id.pull_to_load_text);
        tv_getMoreText.setText(text);
        ImageView iv = (ImageView) _getMoreView.findViewById(R.id.pull_to_load_image);
        AnimationDrawable ad = (AnimationDrawable) iv.getBackground();
        if (bShowImage) {
            if (bAnimation) {
                ad.start();
            } else {
                // Stopping also selects frame 0, so the idle icon always shows its first frame
                // rather than wherever the animation stopped.
                ad.stop();
                ad.selectDrawable(0);
            }
            iv.setVisibility(View.VISIBLE);
        } else {
            ad.stop();
            ad.selectDrawable(0);
            iv.setVisibility(View.GONE);
        }
    }

    protected void findViewById() {
        Button btn_left = getLeftButtonText(getResources().getString(R.string.basic_back));
        setTitle(getString(R.string.mine_integral));
        btn_left.setOnClickListener(this);

        mtv_show = (JumpTextView) findViewById(R.id.myintegral_tv_show);

        _refreshViewContainer = (DDPullToRefreshView) findViewById(R.id.refreshViewContainer);
        _refreshViewContainer.setOnHeaderRefreshListener(this);
        // Stays hidden until the first page load finishes.
        _refreshViewContainer.setVisibility(View.INVISIBLE);

        _listView = (ListView) findViewById(R.id.listView);
        _listView.setOnScrollListener(this);
        _tv_norecord = (TextView) findViewById(R.id.tv_norecord);
        _listView.setEmptyView(_tv_norecord);

        initList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_left:
                finishThisActivity();
                break;
        }
    }

    // 实现监听
    // 下拉刷新
    @Override
    public void onHeaderRefresh(DDPullToRefreshView view) {

        // Accepts a pull only when no list request is running. Otherwise it ends the pull
        // animation at once so the header does not keep spinning.
        if (_refreshAction == RefreshAction.NONE) {
            _refreshAction = RefreshAction.PULLTOREFRESH;

            // 获取积分记录
            getIntegralList(false, 1);

        } else {
            view.onHeaderRefreshComplete();
        }
    }

    // 屏幕滚动监听
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

        // True when the last visible row is the footer. Example: with no headers, 20 records and
        // one footer, the rows are positions 0–20, so loading starts once position 20 is visible.
        if (_refreshAction == RefreshAction.NONE && _bGetMoreEnable
                && _listView.getLastVisiblePosition() == _listView.getHeaderViewsCount()
                + _dataList.size() + _listView.getFooterViewsCount() - 1) {
            // Set before the request so repeated onScroll calls during the same scroll do not
            // start a second load.
            _refreshAction = RefreshAction.LOADMORE;
            setGetMoreContent("正在加载...", true, true); // 动画
            getIntegralList(false, _pageNum + 1);
        }
    }
}
