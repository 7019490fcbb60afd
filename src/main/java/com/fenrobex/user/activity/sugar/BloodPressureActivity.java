/*
 * Screen where the user enters blood-pressure readings and browses saved readings as a paged list
 * grouped by day. onCreate wires the views and loads page 1 with a dialog, and each
 * GetBPRecordListTask result is merged into _resultList, sorted, then expanded by formatList into
 * _dataList with a date header row before each new day. Pulling the header reloads page 1, and
 * scrolling to the footer loads _pageNum + 1. _refreshAction acts as a busy flag so that only one
 * load runs at a time. The confirm button runs checkData, which validates the inputs and builds
 * bloodBean; addBPRecord then uploads it and, on success, inserts it locally and rebuilds the
 * list.
 */
package com.fenrobex.user.activity.sugar;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.enums.RefreshAction;
import com.fenrobex.enums.RetError;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.adapter.BPRecordListAdapter;
import com.fenrobex.user.task.AddBPRecordTask;
import com.fenrobex.user.task.GetBPRecordListTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.view.DDPullToRefreshView;
import com.fenrobex.user.wapi.bean.BloodBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** @Description: 血压记录界面 */
public class BloodPressureActivity extends BaseActivity implements DDPullToRefreshView.OnHeaderRefreshListener, AbsListView.OnScrollListener
{
    /**
     * Last values parsed from the two input fields by checkData, which copies them into bloodBean.
     */
    private int mhigh_value, mlow_value;
    /** 下拉刷新容器 */
    DDPullToRefreshView _refreshViewContainer;

    private EditText met_high, met_low;
    /** 列表View */
    private ListView _listView;
    /** 列表适配器 */
    private BPRecordListAdapter _adapter;

    // 控件
    /** 左侧button */
    private Button mleftBtn;
    private Button mbtn_confirm;
    private TextView _tv_norecord;

    /**
     * Built by checkData and read by addBPRecord only after checkData returned true; the upload
     * callback later adds this same object to _resultList.
     */
    private BloodBean bloodBean;

    /* 当前页号 */
    private int _pageNum = 1;
    /**
     * Starts as PULLTOREFRESH rather than NONE, so neither a header refresh nor load-more can
     * start before the first page callback marks the screen idle.
     */
    private RefreshAction _refreshAction = RefreshAction.PULLTOREFRESH;
    /**
     * Rows shown by the adapter: the records plus the date header rows. It is always cleared and
     * refilled, never reassigned, because initList hands this object to the adapter.
     */
    private List<BloodBean> _dataList = new ArrayList<BloodBean>();
    /**
     * Plain records from every page loaded so far plus records added on this screen, re-sorted
     * after each change by BloodBean's natural order.
     */
    private List<BloodBean> _resultList = new ArrayList<BloodBean>();

    private View _getMoreView;
    /**
     * Set only after a page returns at least one record, and cleared when a page comes back empty.
     */
    boolean _bGetMoreEnable = false; // 是否可以加载更多
    private Dialog _loadingDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bloodpressure);
        findViewById();
        loadingData(true, _pageNum);
    }

    protected void findViewById() {
        mleftBtn = getLeftButtonText(getString(R.string.basic_back));
        setTitle(getString(R.string.bloodpressure_title));
        mbtn_confirm = (Button) findViewById(R.id.center_btn_confirm);
        met_high = (EditText) findViewById(R.id.bloodpressure_et_high);
        met_low = (EditText) findViewById(R.id.bloodpressure_et_low);
        mleftBtn.setOnClickListener(this);
        mbtn_confirm.setOnClickListener(this);
        _refreshViewContainer = (DDPullToRefreshView) findViewById(R.id.refreshViewContainer);
        _refreshViewContainer.setOnHeaderRefreshListener(this);
        // The container becomes visible once the first page load finishes.
        _refreshViewContainer.setVisibility(View.INVISIBLE);
        _listView = (ListView) findViewById(R.id.listView);
        _listView.setOnScrollListener(this);
        _tv_norecord = (TextView) findViewById(R.id.tv_norecord);
        _tv_norecord.setVisibility(View.INVISIBLE);
        _listView.setEmptyView(_tv_norecord);
        initList();
    }

    @Override
    public void onHeaderRefresh(DDPullToRefreshView view) {
        // A refresh starts only when no load is running; otherwise the header spinner is stopped
        // at once, so a second request is never issued while one is in flight.
        if (_refreshAction == RefreshAction.NONE)
        {
            _refreshAction = RefreshAction.PULLTOREFRESH;
            // Page 1 with no dialog; the callback's page-1 branch discards everything loaded
            // before.
            loadingData(false, 1);
        }
        else
        {
            view.onHeaderRefreshComplete();
        }
    }

    /** 创建 加载更多 view */
    private View createGetMoreView() {
        // Inflates the footer once and returns the cached view on later calls.
        if (_getMoreView != null)
        {
            return _getMoreView;
        }
        _getMoreView = getLayoutInflater().inflate(R.layout.refresh_footer, null);
        return _getMoreView;
    }

    /**
     * Expects _getMoreView to be inflated already and its image background to be an
     * AnimationDrawable. When bShow is false the image is hidden; when bShow is true and
     * bStartAnimation is false, the first frame is shown still.
     */
    private void setGetMoreContent(String mess, boolean bShow, boolean bStartAnimation) {
        TextView tv = (TextView) _getMoreView.findViewById(R.id.pull_to_load_text);
        tv.setText(mess);
        ImageView im = (ImageView) _getMoreView.findViewById(R.id.pull_to_load_image);

        AnimationDrawable anim = (AnimationDrawable) im.getBackground();
        if (bShow)
        {
            if (bStartAnimation)
            {
                anim.start();
            }
            else
            {
                anim.stop();
                // Rewinds to the first frame so a stopped indicator does not stay frozen
                // mid-cycle.
                anim.selectDrawable(0);
            }
            im.setVisibility(View.VISIBLE);
        }
        else
        {
            anim.stop();
            anim.selectDrawable(0);
            im.setVisibility(View.GONE);
        }
    }

    /** 初始化列表 */
    private void initList()
    {
        _getMoreView = createGetMoreView();
        // The footer starts with the all-loaded text and no image, and load-more stays off until a
        // non-empty page arrives.
        setGetMoreContent("已全部加载", false, false);
        // Older ListView versions require footers to be added before setAdapter, so this order is
        // kept.
        _listView.addFooterView(_getMoreView);
        _adapter = new BPRecordListAdapter(this);
        _listView.setAdapter(_adapter);
        _adapter.setData(_dataList);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.btn_left:
                finishThisActivity();
                break;
            case R.id.center_btn_confirm:
                // checkData both validates the fields and builds bloodBean, so addBPRecord always
                // sends a record made from the current input.
                if (checkData()) {
                    addBPRecord();
                }
            default:
                break;
        }
    }

    /**
     * 获取数据并刷新列表
     * 
     * @param bShowLoading 是否显示加载框
     * @param page 页码
     */
    private void loadingData(boolean bShowLoading, final int page) {

        if (bShowLoading)
        {
            // The dialog is shown only for the initial load; refresh and load-more rely on the
            // header spinner or the footer instead.
            _loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
            _loadingDialog.show();
        }
        GetBPRecordListTask t = new GetBPRecordListTask(page);
        t.setTaskCallBack(new TaskPostCallBack<DDResult>() {
            @Override
            public void taskFinish(DDResult result) {
                if (result.getError() == RetError.NONE)
                {
                    List<BloodBean> list = result.getBundle().getParcelableArrayList("list");
                    // A later page is appended and the whole list is re-sorted and re-grouped. For
                    // example, 10 loaded records plus 10 new ones give 20 records, and formatList
                    // runs over all 20, so a day that spans two pages still gets one header.
                    if (page > 1)
                    {
                        _resultList.addAll(list);
                        Collections.sort(_resultList);// 数组排序
                        if (_dataList.size() > 0) {
                            _dataList.clear();
                        }
                        _dataList.addAll(formatList(_resultList));// 放入带类型栏目的datalist
                        _adapter.notifyDataSetChanged();
                    }
                    else
                    {
                        // Page 1 replaces both lists. This also covers pull-to-refresh after
                        // records were added locally.
                        _dataList.clear();
                        _resultList.clear();
                        _resultList.addAll(list);
                        Collections.sort(_resultList);// 数组排序
                        _dataList.addAll(formatList(_resultList));// 放入带类型栏目的datalist
                        _adapter.notifyDataSetChanged();

                        _refreshViewContainer.onHeaderRefreshComplete();
                        _refreshViewContainer.setVisibility(View.VISIBLE);
                        _refreshAction = RefreshAction.NONE;
                        if (_loadingDialog != null)
                        {
                            _loadingDialog.dismiss();
                        }
                    }

                    // Any non-empty page keeps load-more enabled, so the end of the data is
                    // detected only when a page comes back empty.
                    if (list.size() > 0)
                    {
                        setGetMoreContent("滑动加载更多", true, false);
                        _bGetMoreEnable = true;
                    }
                    else
                    {
                        if (page == 1)
                        {
                            // An empty first page shows the result's message in the list's empty
                            // view.
                            _tv_norecord.setText(result.getErrorMessage());
                            _tv_norecord.setVisibility(View.VISIBLE);
                            _tv_norecord.setTag(0);
                        }
                        setGetMoreContent("已全部加载", false, false);
                        _bGetMoreEnable = false;
                    }

                    // _pageNum advances only on success, so a failed load-more retries the same
                    // page number next time.
                    _pageNum = page;
                }
                else
                {
                    // A failed load-more restores the idle footer and leaves _bGetMoreEnable
                    // unchanged, so scrolling to the bottom again retries.
                    if (page > 1)
                    {
                        setGetMoreContent("滑动加载更多", true, false);
                    }
                    else
                    {
                        // A failed first page ends the spinner and dialog. The container
                        // is shown so the user can pull to refresh and retry.
                        _refreshViewContainer.onHeaderRefreshComplete();
                        _refreshViewContainer.setVisibility(View.VISIBLE);
                        _refreshAction = RefreshAction.NONE;
                        if (_loadingDialog != null)
                        {
                            _loadingDialog.dismiss();
                        }
                    }
                    ToastUtil.showToast(result.getErrorMessage());
                }

                // Reset on every outcome so that scroll and pull gestures can start a new load.
                _refreshAction = RefreshAction.NONE;
            }
        });
        t.executeParallel("");
    }

    /** 将同一天的血压单独提出来作为分隔栏 */
    protected List<BloodBean> formatList(List<BloodBean> list) {
        // Each date header is a new BloodBean carrying only a date and the category layout type.
        // For example, sorted records a1 and a2 on day A and b1 on day B give [header A, a1, a2,
        // header B, b1].
        List<BloodBean> temList = new ArrayList<BloodBean>();// 新建一个list
        for (int i = 0; i < list.size(); i++)
        {
            BloodBean temBloodBean = new BloodBean();
            // Overwrites each input record's date with its day string; the comparison below relies
            // on record i-1 having been converted in the previous iteration.
            list.get(i).setDate(TimeUtil.getInstance().formatDate2(list.get(i).getTime()));// 转换日期格式，用于按天分隔
            if (i == 0)
            {
                temBloodBean.setDate(list.get(i).getDate());
                temBloodBean.setLayoutType(RecordLayoutType.TYPE_CATEGORY);// layout类型为血压分隔栏
                temList.add(temBloodBean);
            }
            else
            {
                // Only neighbours are compared, so grouping is correct only if same-day records
                // are adjacent, which the sort before each call provides.
                if (!list.get(i).getDate().equals(list.get(i - 1).getDate()))
                {
                    temBloodBean.setDate(list.get(i).getDate());
                    temBloodBean.setLayoutType(RecordLayoutType.TYPE_CATEGORY);
                    temList.add(temBloodBean);
                }
            }
            temList.add(list.get(i));
        }
        return temList;
    }

    /** 设置模块点击数据统计 */
    private void addEvent(String ymEvent, String zgEvent) {
        MobclickAgent.onEvent(BloodPressureActivity.this, ymEvent);// 友盟Event事件统计
        ZhugeSDK.getInstance().onEvent(BloodPressureActivity.this, zgEvent);// 诸葛Event事件统计
    }

    /** 检查输入是否有效,如果有效，则收集数据 */
    private boolean checkData() {
        boolean team = false;
        String high_value = met_high.getText().toString().trim();
        String low_value = met_low.getText().toString().trim();
        if (TextUtils.isEmpty(high_value))
        {
            ToastUtil.showToast("请先填写血压高压值");
        }
        else if (TextUtils.isEmpty(low_value))
        {
            ToastUtil.showToast("请先填写血压低压值");
        }
        else
        {
            mhigh_value = Integer.valueOf(high_value);
            mlow_value = Integer.valueOf(low_value);
            // The product is zero when either value is zero. For example, 120 and 0 give 0, which
            // is rejected.
            if ((mhigh_value * mlow_value) == 0)
            {
                ToastUtil.showToast("血压值不能为0,请重新填写");
            }
            else if (mlow_value > mhigh_value)
            {
                ToastUtil.showToast("血压低压值不能超出血压高压值，请重新填写");
            }
            else
            {
                bloodBean = new BloodBean();
                bloodBean.setHigh(mhigh_value);
                bloodBean.setLow(mlow_value);
                bloodBean.setId(0);
                // The record is stamped with the current time formatted by the time_format_19
                // pattern, and its id is left at 0.
                bloodBean.setTime(TimeUtil.getInstance().getStandardDate(getString(R.string.time_format_19)));
                team = true;
            }
        }
        return team;
    }

    /** 增加一条血压记录 */
    private void addBPRecord() {
        // The analytics event is sent before the upload, whatever its outcome.
        addEvent("100007", getString(R.string.event_xy_100007));
        AddBPRecordTask t = new AddBPRecordTask(bloodBean);
        t.setTaskCallBack(new TaskPostCallBack<RetError>()
        {
            @Override
            public void taskFinish(RetError result) {
                if (result == RetError.NONE)
                {
                    met_high.setText("");
                    met_low.setText("");
                    ToastUtil.showToast("记录保存成功");
                    // On success the local bean is inserted and the list rebuilt without reloading
                    // from the server.
                    _resultList.add(bloodBean);
                    if (_dataList.size() > 0) {
                        _dataList.clear();
                    }
                    Collections.sort(_resultList);// 数组排序
                    _dataList.addAll(formatList(_resultList));// 放入带类型栏目的datalist
                    _adapter.notifyDataSetChanged();
                }
                else
                {
                    ToastUtil.showToast(result.getErrorMessage());
                }
            }
        });
        t.executeParallel(new String[] {""});

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /** 滑动到底部时加载更多 */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Load-more needs both an idle screen and a previous non-empty page.
        if (_refreshAction == RefreshAction.NONE && _bGetMoreEnable)
        {
            // The last adapter position is headers + rows + footers - 1. With no header, 12 rows
            // and one footer this gives 12, so loading starts once the footer comes into view.
            if (_listView.getLastVisiblePosition() == (_listView.getHeaderViewsCount() + _dataList.size()
                    + _listView.getFooterViewsCount() - 1))
            {
                // Marked busy before starting, so the many onScroll callbacks during a fling do
                // not start duplicate loads.
                _refreshAction = RefreshAction.LOADMORE;
                setGetMoreContent("正在加载...", true, true);
                loadingData(false, _pageNum + 1);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends page tracking paired with onPageStart in onResume.
        MobclickAgent.onPageEnd("BloodPressureActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BloodPressureActivity");
        MobclickAgent.onResume(this);
        // The second analytics SDK is initialised again on every resume.
        ZhugeSDK.getInstance().init(getApplicationContext());
    }
}
