/*
 * Shows a paged list of blood-sugar readings grouped under date header rows, with a coloured
 * summary line above it, pull-to-refresh, load-more on scroll, and a menu to switch to the diet,
 * sport or medicine record lists. onCreate reads the "from" extra, binds the views, computes a
 * date window, then starts the summary task and the page-1 data task. Each data result is merged
 * into _resultList, sorted newest-first and rebuilt into _dataList with header rows before the
 * adapter is notified. _refreshAction acts as a single-load guard shared by the scroll,
 * pull-to-refresh and task callbacks, so only one load runs at a time.
 */
package com.fenrobex.user.activity.sugar;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.enums.RefreshAction;
import com.fenrobex.enums.RetError;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.activity.diet.DietRecordListActivity;
import com.fenrobex.user.activity.medicine.MedicineRecordActivity;
import com.fenrobex.user.activity.sport.SportRecordActivity;
import com.fenrobex.user.adapter.SugarRecordAdapter;
import com.fenrobex.user.task.BloodSugarTask;
import com.fenrobex.user.task.GetRecordDateAndCountTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.view.DDPullToRefreshView;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BloodSugarRecordListActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnClickCallBackListener, AbsListView.OnScrollListener, DDPullToRefreshView.OnHeaderRefreshListener {
    private static final int DATARouting = -7;
    private String MODULE;
    private SugarRecordAdapter _adapter;
    private View _getMoreView;
    private ListView _listView;
    DDPullToRefreshView _refreshViewContainer;
    private Button leftBtn;
    private TextView _tv_norecord;
    private Button rightBtn;
    private TextView tv_title;
    private int _pageNum = 1;
    private RefreshAction _refreshAction = RefreshAction.PULLTOREFRESH;
    /**
     * Rows the adapter displays: every reading plus one TYPE_CATEGORY header row before each new
     * day. It is rebuilt from _resultList after every load.
     */
    private List<SugarValueBean> _dataList = new ArrayList();
    /**
     * Every reading loaded so far across all pages, kept sorted newest-first. Load-more appends to
     * it and the whole display list is regenerated from it.
     */
    private List<SugarValueBean> _resultList = new ArrayList();
    /**
     * Value of the "from" extra; 2, 3 or 4 mean this screen was opened from the diet, sport or
     * medicine list, so choosing that list again just finishes this screen.
     */
    private int fromClass = 0;
    private int count;
    private String startDate, endDate, today;
    String title1 = "您一共使用了 ", title2 = " 天，记录了 ", title3 = " 次血糖";
    int title_color;
    /**
     * True only after the last successful page returned at least one item; onScroll requests
     * another page only while this is set.
     */
    boolean _bGetMoreEnable = false;
    /**
     * Orders by getTime() descending, so the newest reading comes first; negating compareTo
     * reverses the natural order.
     */
    private Comparator<SugarValueBean> comparator = new Comparator<SugarValueBean>() {

        public int compare(SugarValueBean s1, SugarValueBean s2) {
            return 0 - s1.getTime().compareTo(s2.getTime());
        }
    };
    private Dialog _loadingDialog = null;

    /**
     * Returns the cached footer if it already exists, otherwise inflates a new one. initList
     * stores the result in _getMoreView before setGetMoreContent reads it.
     */
    private View createGetMoreView() {
        if (_getMoreView != null) {
            return _getMoreView;
        }

        return getLayoutInflater().inflate(R.layout.refresh_footer, null);
    }

    /**
     * Inserts a header row whenever the formatted date changes from the previous item. Dates A, A,
     * B give [header A, A1, A2, header B, B1]. The input must already be sorted so that each day's
     * readings are adjacent. This method also writes the formatted date back onto each input bean.
     */
    private List<SugarValueBean> formatData(List<SugarValueBean> beans) {
        List<SugarValueBean> temp = new ArrayList<SugarValueBean>();
        for (int i = 0; i < beans.size(); i++) {
            SugarValueBean bean = new SugarValueBean();
            beans.get(i).setDate(TimeUtil.getInstance().formatDate2(beans.get(i).getTime()));
            if (i == 0 || ((i >= 1) && !beans.get(i).getDate().equals(beans.get(i - 1).getDate()))) {
                bean.setDate(beans.get(i).getDate());
                bean.setLayoutType(RecordLayoutType.TYPE_CATEGORY);
                temp.add(bean);
            }
            temp.add(beans.get(i));
        }
        return temp;
    }

    private void getIntentInfo() {
        Intent intent = getIntent();
        fromClass = intent.getIntExtra("from", 0);
    }

    private void initList() {
        // The footer must exist before setGetMoreContent and addFooterView use it. It starts in
        // the finished state with no spinner until the first page arrives.
        _getMoreView = createGetMoreView();
        setGetMoreContent("已全部加载", false, false);
        _listView.addFooterView(_getMoreView);
        _adapter = new SugarRecordAdapter(this);
        _listView.setAdapter(_adapter);
        _adapter.setData(_dataList);
    }

    /**
     * Page 1 replaces all data and ends the pull-to-refresh and loading-dialog state. A higher
     * page appends to the existing data. _pageNum advances only on success, so a failed load-more
     * retries the same page on the next scroll.
     */
    private void loadingData(boolean showDialog, final int page) {
        if (showDialog) {
            _loadingDialog = DialogUtil.createLoadingDialog(this, "正在加载中，请稍候...");
            _loadingDialog.show();
        }
        BloodSugarTask task = new BloodSugarTask(startDate, endDate, page, 1);
        task.setTaskCallBack(new TaskPostCallBack<DDResult>() {

            @Override
            public void taskFinish(DDResult result) {
                if (result.getError() == RetError.NONE) {
                    Bundle b = result.getBundle();
                    List<SugarValueBean> resultList = (List<SugarValueBean>) b.getParcelableArrayList("list");// 获取血糖返回数据
                    // Load-more path: new items are merged, the full list is re-sorted, and the
                    // display rows are regenerated rather than appended, so date headers stay
                    // correct across page boundaries.
                    if (page > 1) {
                        _resultList.addAll(resultList);
                        Collections.sort(_resultList, comparator);
                        _dataList.clear();
                        _dataList.addAll(formatData(_resultList));
                        _adapter.notifyDataSetChanged();
                    } else {
                        _dataList.clear();
                        _resultList.clear();
                        _resultList.addAll((List<SugarValueBean>) resultList);
                        Collections.sort(_resultList, comparator);
                        _dataList.addAll(formatData(_resultList));
                        _adapter.notifyDataSetChanged();
                        // The list container stays invisible until the first page finishes,
                        // whether it succeeds or fails.
                        _refreshViewContainer.onHeaderRefreshComplete();
                        _refreshViewContainer.setVisibility(View.VISIBLE);
                        _refreshAction = RefreshAction.NONE;
                        if (_loadingDialog != null) {
                            _loadingDialog.dismiss();
                        }
                    }
                    // An empty page is taken as the end of the data; on page 1 it also shows the
                    // server's message in the empty-view text.
                    if (resultList.size() > 0) {
                        setGetMoreContent("滑动加载更多", true, false);
                        _bGetMoreEnable = true;
                    } else {
                        if (page == 1) {
                            _tv_norecord.setText(result.getErrorMessage());
                            _tv_norecord.setVisibility(View.VISIBLE);
                            _tv_norecord.setTag(Integer.valueOf(0));
                        }
                        setGetMoreContent("已全部加载", false, false);
                        _bGetMoreEnable = false;
                    }
                    _pageNum = page;
                } else {
                    // A failed load-more puts the footer back to its idle prompt, so scrolling to
                    // the footer can trigger the same page again.
                    if (page > 1) {
                        setGetMoreContent("滑动加载更多", true, false);
                    } else {
                        _refreshViewContainer.onHeaderRefreshComplete();
                        _refreshViewContainer.setVisibility(View.VISIBLE);
                        _refreshAction = RefreshAction.NONE;
                        if (_loadingDialog != null) {
                            _loadingDialog.dismiss();
                        }
                    }
                    ToastUtil.showToast(result.getErrorMessage());
                }
                // Clearing the guard lets onScroll and onHeaderRefresh start new loads.
                _refreshAction = RefreshAction.NONE;
            }
        });
        task.executeParallel("");
    }

    private void loadingTitle() {
        GetRecordDateAndCountTask task = new GetRecordDateAndCountTask(1);
        task.setTaskCallBack(new TaskPostCallBack<RetError>() {

            @Override
            public void taskFinish(RetError result) {
                if (RetError.NONE == result) {
                    Bundle b = result.getBundle();
                    int date = b.getInt("date");
                    // The count is read as a float and truncated to an int for display.
                    count = (int) b.getFloat("count");
                    updateTitle(date, count);
                } else
                    tv_title.setVisibility(View.GONE);
            }
        });
        task.executeParallel("");
    }

    /**
     * The footer image's background must be an AnimationDrawable because it is cast directly.
     * selectDrawable(0) resets the animation to its first frame whenever it is stopped.
     */
    private void setGetMoreContent(String title, boolean showImage, boolean bStartAnimation) {
        TextView getMoreTextView = (TextView) _getMoreView.findViewById(R.id.pull_to_load_text);
        getMoreTextView.setText(title);
        ImageView imageView = (ImageView) _getMoreView.findViewById(R.id.pull_to_load_image);
        AnimationDrawable ad = (AnimationDrawable) imageView.getBackground();
        if (showImage) {
            if (bStartAnimation) {
                ad.start();
            } else {
                ad.stop();
                ad.selectDrawable(0);
            }
            imageView.setVisibility(View.VISIBLE);
        } else {
            ad.stop();
            ad.selectDrawable(0);
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * 添加标题title
     */
    private void updateTitle(int date, int count) {
        // Each span's start and end offsets are cumulative lengths of the pieces appended before
        // it. With title1 and title2 both 7 characters, date 12 and count 30, the coloured ranges
        // are [7,9) and [16,18). SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // uncoloured.
        SpannableStringBuilder text = new SpannableStringBuilder(title1);
        String data1 = date + "";
        text.append(data1);
        text.append(title2);
        String data2 = count + "";
        text.append(data2);
        text.append(title3);
        text.setSpan(new ForegroundColorSpan(title_color), title1.length(), data1
                .length() + title1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan what = new ForegroundColorSpan(title_color);
        text.setSpan(what, data1.length() + title1.length() + title2.length(), title2
                .length()
                + data1.length() + title1.length() + data2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(text);
        tv_title.setVisibility(View.VISIBLE);
    }

    public void findViewById() {
        // The date format comes from a string resource, and today, startDate and endDate all use
        // it. endDate is tomorrow and startDate is 8 days before that. If today is the 10th, the
        // window runs from the 3rd to the 11th.
        MODULE = getResources().getString(R.string.time_format_10);
        today = TimeUtil.getInstance().getStandardDate(MODULE);
        endDate = TimeUtil.getInstance().dateAddFrom(1, today, MODULE, Calendar.DATE);
        startDate = TimeUtil.getInstance().dateAddFrom(-8, endDate, MODULE, Calendar.DATE);
        title_color = getResources().getColor(R.color.color_report_titlebar);
        setTitle(getResources().getString(R.string.record_sugar));
        rightBtn = getRightButton();
        leftBtn = getLeftButton();
        leftBtn.setText(getResources().getString(R.string.basic_back));
        rightBtn.setText(getResources().getString(R.string.basic_change));
        findViewById(R.id.titleBar).setBackgroundColor(getResources().getColor(R.color.color_report_titlebar));
        tv_title = (TextView) findViewById(R.id.recordlist_title);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        /** 注册内容添加事件 */
        _refreshViewContainer = (DDPullToRefreshView) findViewById(R.id.refreshViewContainer);
        _refreshViewContainer.setOnHeaderRefreshListener(this);
        // The list stays hidden until loadingData's page-1 callback makes it visible.
        _refreshViewContainer.setVisibility(View.INVISIBLE);
        _listView = (ListView) findViewById(R.id.listView);
        _listView.setOnScrollListener(this);
        _listView.setOnItemClickListener(this);
        _tv_norecord = (TextView) findViewById(R.id.tv_norecord);
        _tv_norecord.setVisibility(View.INVISIBLE);
        // The no-record text is the list's empty view, so the ListView shows it by itself while
        // the adapter has no rows.
        _listView.setEmptyView((View) _tv_norecord);
        initList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 200 with RESULT_OK reloads page 1, without a dialog; super is called
        // only for OK results.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    _pageNum = 1;
                    loadingData(false, _pageNum);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_left:
                finishThisActivity();
                break;
            case R.id.btn_right:
                // Shows the record-type chooser anchored to the right button. The choice comes
                // back through onClickCallBack.
                DialogUtil.changeRecordList(this, rightBtn, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickCallBack(Bundle bundle) {
        int type = bundle.getInt("type");
        switch (type) {
            case 2:
                if (fromClass == 2) {
                    finishThisActivity();
                } else {
                    skip("from", 1, DietRecordListActivity.class, false);
                }
                break;
            case 3:
                if (fromClass == 3) {
                    finishThisActivity();
                } else {
                    skip("from", 1, SportRecordActivity.class, false);
                }
                break;
            case 4:
                if (fromClass == 4) {
                    finishThisActivity();
                } else {
                    skip("from", 1, MedicineRecordActivity.class, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bs_recordlist);
        getIntentInfo();
        findViewById();
        loadingTitle();
        loadingData(true, _pageNum);
    }

    @Override
    public void onHeaderRefresh(DDPullToRefreshView view) {
        // A refresh starts only when no other load is running; otherwise the header animation is
        // closed at once so the refresh view does not stay stuck.
        if (_refreshAction == RefreshAction.NONE) {
            _refreshAction = RefreshAction.PULLTOREFRESH;
            loadingData(false, 1);
        } else {
            view.onHeaderRefreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so the analytics
        // start and end events pair up.
        MobclickAgent.onPageEnd("BloodSugarRecordListActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BloodSugarRecordListActivity");
        MobclickAgent.onResume(this);
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Load the next page once the footer becomes visible
        if (_refreshAction == RefreshAction.NONE && _bGetMoreEnable) {
            // The last list index equals headers plus rows plus footers minus one. With no header,
            // 5 rows and 1 footer, this is position 5, the footer itself. So the next page is
            // requested once the footer becomes visible.
            if (_listView.getLastVisiblePosition() == (_listView.getHeaderViewsCount() + _dataList.size() + _listView.getFooterViewsCount() - 1)) {
                // Setting the guard before calling loadingData keeps repeated scroll events from
                // starting a second request for the same page.
                _refreshAction = RefreshAction.LOADMORE;
                setGetMoreContent("正在加载...", true, true);
                loadingData(false, _pageNum + 1);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
