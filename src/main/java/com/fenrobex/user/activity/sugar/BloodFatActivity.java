/*
 * Shows a paged list of blood fat readings, grouped by date, and lets the user add a new reading.
 * onCreate loads page 1 through GetBloodFatListTask. Each result is merged into _resultList,
 * sorted, and rebuilt by formatList into _dataList, which the adapter displays. Scrolling to the
 * footer requests the next page and pulling down reloads page 1; both are gated by _refreshAction
 * so neither starts while a load is pending. A confirmed entry is checked by checkdata into
 * proteinBean, saved by AddBloodFatRecordTask, then merged into the same lists locally without
 * refetching.
 */
package com.fenrobex.user.activity.sugar;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.fenrobex.user.adapter.BlooodFatListAdapter;
import com.fenrobex.user.task.AddBloodFatRecordTask;
import com.fenrobex.user.task.GetBloodFatListTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.view.DDPullToRefreshView;
import com.fenrobex.user.wapi.bean.BloodFatBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.utils.StringUtils;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BloodFatActivity extends BaseActivity implements DDPullToRefreshView.OnHeaderRefreshListener,
        AbsListView.OnScrollListener {
    DDPullToRefreshView _refreshViewContainer;
    private View _getMoreView;
    private ListView _listView;
    private TextView _tv_norecord;
    /**
     * Last page that loaded successfully; the next scroll load asks for _pageNum + 1.
     */
    private int _pageNum = 1;
    /**
     * Starts as PULLTOREFRESH so the initial load blocks pull and scroll loads until its callback
     * sets NONE.
     */
    private RefreshAction _refreshAction = RefreshAction.PULLTOREFRESH;
    private BlooodFatListAdapter _adapter;
    /**
     * Rows the adapter shows: the records from _resultList with a date header bean before each new
     * day, rebuilt in place after every change.
     */
    private List<BloodFatBean> _dataList = new ArrayList<BloodFatBean>();
    /**
     * Only the real records from every loaded page plus locally added ones, kept sorted.
     */
    private List<BloodFatBean> _resultList = new ArrayList<BloodFatBean>();
    private EditText met_value;
    private Button mbtn_confirm;
    /**
     * Built by checkdata and saved by addHba1cRecord, so checkdata must succeed before each add.
     */
    private BloodFatBean proteinBean;
    private Button mleftBtn;
    private Dialog _loadingDialog;
    /**
     * True only after a successful page returned at least one record; gates onScroll.
     */
    boolean _bGetMoreEnable = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hba1c);
        findViewById();
        getHba1cRecord(true, _pageNum);
    }

    /**
     * 获取BloodFat列表
     */
    private void getHba1cRecord(boolean bShowDialog, final int page) {
        // Created once and reused for later loads.
        if (_loadingDialog == null)
            _loadingDialog = DialogUtil.createLoadingDialog(this, getString(R.string.basic_loading));
        if (bShowDialog)
            _loadingDialog.show();
        GetBloodFatListTask proteinListTask = new GetBloodFatListTask(page);
        proteinListTask.setTaskCallBack(new TaskPostCallBack<DDResult>() {
            @Override
            public void taskFinish(DDResult result) {
                if (result.getError() == RetError.NONE) {
                    Bundle bd = result.getBundle();
                    List<BloodFatBean> list = bd.getParcelableArrayList("list");

                    // Later pages are appended to what is loaded; page 1 (first load or pull)
                    // replaces everything.
                    if (page > 1) {
                        _resultList.addAll(list);
                        // formatList adds a header whenever neighbouring records differ in date,
                        // so the order from BloodFatBean's compareTo decides how days are grouped.
                        Collections.sort(_resultList);
                        _dataList.clear();
                        _dataList.addAll(formatList(_resultList));
                        _adapter.notifyDataSetChanged();
                    } else {
                        _dataList.clear();
                        _resultList.clear();
                        _resultList.addAll(list);
                        Collections.sort(_resultList);
                        _dataList.addAll(formatList(_resultList));
                        _adapter.notifyDataSetChanged();
                        // Only page-1 loads close the pull header and reveal the container hidden
                        // in findViewById.
                        _refreshViewContainer.onHeaderRefreshComplete();
                        _refreshViewContainer.setVisibility(View.VISIBLE);
                        _refreshAction = RefreshAction.NONE;

                        if (_loadingDialog != null)
                            _loadingDialog.dismiss();
                    }

                    // An empty page stops paging: if page 3 returns 0 items the footer shows the
                    // finished text and onScroll never asks for page 4.
                    if (list.size() > 0) {
                        setGetMoreContent("滑动加载更多", true, false);
                        _bGetMoreEnable = true;
                    } else {
                        // An empty first page shows the server's message in the list's empty view.
                        if (page == 1) {
                            _tv_norecord.setText(result.getErrorMessage());
                            _tv_norecord.setVisibility(View.VISIBLE);
                            _tv_norecord.setTag(0);
                        }

                        setGetMoreContent("已全部加载", false, false);
                        _bGetMoreEnable = false;
                    }
                    // Advanced only on success, so a failed page 2 is asked for again as page 2 on
                    // the next scroll.
                    _pageNum = page;
                } else {
                    // After a failed later page the footer goes back to its idle text and
                    // _bGetMoreEnable is left unchanged, so scrolling retries.
                    if (page > 1) {
                        setGetMoreContent("滑动加载更多", true, false);
                    } else {
                        _refreshViewContainer.onHeaderRefreshComplete();
                        _refreshViewContainer.setVisibility(View.VISIBLE);
                        _refreshAction = RefreshAction.NONE;

                        if (_loadingDialog != null)
                            _loadingDialog.dismiss();
                    }
                    ToastUtil.showToast(result.getErrorMessage());
                }

                // Cleared on every path so the next pull or scroll can start a load.
                _refreshAction = RefreshAction.NONE;
            }
        });
        proteinListTask.executeParallel("");
    }

    /**
     * Wires the title bar, input, footer and list. It must run after setContentView and before the
     * first load, because the load callback uses _adapter, _getMoreView and _refreshViewContainer
     * created here.
     */
    protected void findViewById() {
        mleftBtn = getLeftButtonText(getString(R.string.basic_back));
        setTitle(getString(R.string.bloodfat_title));
        mbtn_confirm = (Button) findViewById(R.id.center_btn_confirm);
        met_value = (EditText) findViewById(R.id.hba1c_et);
        met_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Both buttons are handled by onClick below.
        mleftBtn.setOnClickListener(this);
        mbtn_confirm.setOnClickListener(this);

        _refreshViewContainer = (DDPullToRefreshView) findViewById(R.id.refreshViewContainer);
        _refreshViewContainer.setOnHeaderRefreshListener(this);
        // Hidden until the first page load finishes, successful or not.
        _refreshViewContainer.setVisibility(View.INVISIBLE);

        _listView = (ListView) findViewById(R.id.listView);
        _listView.setOnScrollListener(this);
        _tv_norecord = (TextView) findViewById(R.id.tv_norecord);
        _tv_norecord.setVisibility(View.INVISIBLE);
        // The list shows _tv_norecord whenever the adapter has no rows.
        _listView.setEmptyView(_tv_norecord);
        initList();
    }

    /**
     * On success the new record is inserted into the loaded lists instead of reloading from page
     * 1.
     */
    private void addHba1cRecord() {
        addEvent("100006", getString(R.string.event_hba1c_100006));

        AddBloodFatRecordTask udpateTask = new AddBloodFatRecordTask(proteinBean);
        udpateTask.setTaskCallBack(new TaskPostCallBack<RetError>() {
            @Override
            public void taskFinish(RetError result) {
                if (result == RetError.NONE) {
                    met_value.setText("");
                    ToastUtil.showToast("记录保存成功");
                    // The saved bean has id 0; formatList gives it a date header if its day is not
                    // yet in the list.
                    _resultList.add(proteinBean);
                    Collections.sort(_resultList);
                    if (_dataList.size() > 0) {
                        _dataList.clear();
                    }
                    _dataList.addAll(formatList(_resultList));
                    _adapter.notifyDataSetChanged();

                } else
                    ToastUtil.showToast(result.getErrorMessage());
            }
        });
        udpateTask.executeParallel("");
    }

    /**
     * Rejects empty or non-numeric text, then keeps values in (0, 100]: 100 passes, 0 and 101 are
     * refused. On success it fills proteinBean.
     */
    private boolean checkdata() {
        String valueStr = met_value.getText().toString().trim();
        if (TextUtils.isEmpty(valueStr)) {
            ToastUtil.showToast("请填写记录值");
            return false;
        }
        if (!StringUtils.pureNum(valueStr)) {
            ToastUtil.showToast("请输入正常的记录值");
            return false;
        }
        float value = Float.valueOf(valueStr);
        if (value <= 0 || value > 100) {
            ToastUtil.showToast("请输入正常范围的血脂值");
            return false;
        }
        proteinBean = new BloodFatBean();
        proteinBean.setId(0);
        proteinBean.setRemark("");
        proteinBean.setTime(TimeUtil.getInstance().getStandardDate(getString(R.string.time_format_19)));
        proteinBean.setValue(value);
        return true;
    }

    /**
     * Reuses the footer if one was already inflated.
     */
    private View createGetMoreView() {
        return (_getMoreView != null) ? _getMoreView : getLayoutInflater().inflate(R.layout.refresh_footer, null);
    }

    /**
     * 初始化列表
     */
    private void initList() {
        // The footer starts in the finished state with its image hidden until a page with records
        // enables loading more.
        _getMoreView = createGetMoreView();
        setGetMoreContent("已全部加载", false, false);
        // Added before setAdapter, which older Android versions require for footers.
        _listView.addFooterView(_getMoreView);

        _adapter = new BlooodFatListAdapter(this);
        _listView.setAdapter(_adapter);
        // _dataList is only cleared and refilled, never reassigned, and each change is followed by
        // notifyDataSetChanged.
        _adapter.setData(_dataList);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScroll fires many times per gesture; the guard lets at most one page request start
        // until the callback resets _refreshAction.
        if (_refreshAction == RefreshAction.NONE && _bGetMoreEnable) {
            // True when the footer is the last visible row: with 0 headers, 10 rows and 1 footer,
            // this fires when position 10 is visible.
            if (_listView.getLastVisiblePosition() == _listView.getHeaderViewsCount() + _dataList.size()
                    + _listView.getFooterViewsCount() - 1) {
                // Set before the request so further onScroll calls during the load do nothing.
                _refreshAction = RefreshAction.LOADMORE;
                setGetMoreContent("正在加载...", true, true);
                getHba1cRecord(false, _pageNum + 1);
            }
        }
    }

    /**
     * Sets the footer text. bVisible shows the image and bStart animates it; when not animating,
     * the first frame is shown. The footer image's background must be an AnimationDrawable.
     */
    private void setGetMoreContent(String text, boolean bVisible, boolean bStart) {
        ((TextView) _getMoreView.findViewById(R.id.pull_to_load_text)).setText(text);

        ImageView ivGet = ((ImageView) _getMoreView.findViewById(R.id.pull_to_load_image));
        AnimationDrawable gifAnimationDrawable = (AnimationDrawable) ivGet.getBackground();
        if (bVisible) {
            if (bStart) {
                gifAnimationDrawable.start();
            } else {
                gifAnimationDrawable.stop();
                gifAnimationDrawable.selectDrawable(0);// 显示图片的第一帧
            }

            ivGet.setVisibility(View.VISIBLE);
        } else {
            gifAnimationDrawable.stop();
            gifAnimationDrawable.selectDrawable(0);// 显示图片的第一帧

            ivGet.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHeaderRefresh(DDPullToRefreshView view) {
        // A pull while another load is pending is ignored and the header is closed at once.
        if (_refreshAction == RefreshAction.NONE) {
            _refreshAction = RefreshAction.PULLTOREFRESH;
            getHba1cRecord(false, 1);
        } else
            view.onHeaderRefreshComplete();
    }

    /**
     * 处理日期格式，将每个日期加入到列表中
     */
    protected List<BloodFatBean> formatList(final List<BloodFatBean> list) {
        List<BloodFatBean> listResult = new ArrayList<BloodFatBean>();
        for (int i = 0; i < list.size(); i++) {
            BloodFatBean vo = new BloodFatBean();
            list.get(i).setDate(TimeUtil.getInstance().formatDate2(list.get(i).getTime()));
            // The first record always gets a header.
            if (i == 0 || (i >= 1 && !list.get(i).getDate().equals(list.get(i - 1).getDate()))) {
                vo.setDate(list.get(i).getDate());
                vo.setLayoutType(RecordLayoutType.TYPE_CATEGORY);
                listResult.add(vo);
            }
            listResult.add(list.get(i));
        }
        return listResult;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btn_left:
            finishThisActivity();
            break;
        case R.id.center_btn_confirm:
            if (checkdata()) {
                addHba1cRecord();
            }
            break;

        default:
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BloodFatActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BloodFatActivity");
        MobclickAgent.onResume(this);
        // The Zhuge SDK is initialised on every resume.
        ZhugeSDK.getInstance().init(this.getApplicationContext());
    }

    /**
     * Reports one user action to both the Umeng and Zhuge analytics SDKs.
     */
    private void addEvent(String event, String eventName) {
        MobclickAgent.onEvent(this, event);
        ZhugeSDK.getInstance().onEvent(this, eventName);
    }
}
