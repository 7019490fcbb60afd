/*
 * Shows a date-grouped, paged history of height and weight records and lets the user save a new
 * record picked on two ruler wheels. onCreate binds the views and loads page 1. Pulling down
 * reloads page 1, and scrolling the footer into view fetches the next page; _refreshAction is the
 * gate that lets only one load run at a time. Each load result lands in _resultList, which is
 * sorted and then regrouped by formatList into _dataList, the list the adapter displays. Saving
 * sends the bean built by checkData and, on success, merges it into the same lists and updates the
 * stored logged-in user.
 */
package com.fenrobex.user.activity.sugar;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.enums.RefreshAction;
import com.fenrobex.enums.RetError;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.adapter.HWRecordListAdapter;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.task.AddHWRecordTask;
import com.fenrobex.user.task.GetHWRecordListTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.view.DDPullToRefreshView;
import com.fenrobex.user.view.RulerWheel;
import com.fenrobex.user.wapi.bean.HeightBean;
import com.fenrobex.user.wapi.bean.PatientBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HWActivity extends BaseActivity implements DDPullToRefreshView.OnHeaderRefreshListener,
        AbsListView.OnScrollListener{
    /**
     * Last page loaded successfully. Load-more asks for _pageNum + 1, and this value changes only
     * on a successful response, so a failed page is asked for again on the next scroll.
     */
    private int _pageNum = 1;
    /**
     * Starts as PULLTOREFRESH, so pull and scroll events are ignored until the first load from
     * onCreate finishes and sets it to NONE.
     */
    private RefreshAction _refreshAction = RefreshAction.PULLTOREFRESH;

    DDPullToRefreshView _refreshViewContainer;
    private ListView _listView;
    private HWRecordListAdapter _adapter;
    //按日期分组后供列表显示的内容
    private List<HeightBean> _dataList = new ArrayList<HeightBean>();
    //从网络返回的所有记录，分页加载的数据追加到此列表
    private List<HeightBean> _resultList = new ArrayList<HeightBean>();
    //“没有记录”提示
    private TextView _tv_norecord;
    //是否允许滑动到底部时加载更多
    boolean _bGetMoreEnable = false;
    //“加载更多”底部视图
    private View _getMoreView;
    private Dialog _loadingDialog = null;
    private Button mleftBtn;
    private Button mbtn_confirm;
    private RulerWheel mruler_height;
    private RulerWheel mruler_weight;
    private TextView mtv_height;
    private TextView mtv_weight;
    private int WEIGHT_MAX = 200;  //体重最大值
    private int WEIGHT_VALUE = 60;  //体重初始值
    private int HEIGHT_MAX = 250;  //身高最大值
    private int HEIGHT_VALUE = 160;  //身高初始值
    /**
     * Built by checkData from the current ruler values. addHWRecord sends it, and on success this
     * same object is added to _resultList.
     */
    private HeightBean heightBean;

    protected void findViewById() {
        mleftBtn = getLeftButtonText(getString(R.string.basic_back));
        setTitle(getString(R.string.hw_title));
        mbtn_confirm = (Button)findViewById(R.id.center_btn_confirm);
        mtv_height = (TextView)findViewById(R.id.hw_tv_height);
        mtv_weight = (TextView)findViewById(R.id.hw_tv_weight);
        mruler_height = (RulerWheel)findViewById(R.id.hw_height_ruler);
        mruler_weight = (RulerWheel)findViewById(R.id.hw_weight_ruler);
        initRuler();
        mleftBtn.setOnClickListener(this);
        mbtn_confirm.setOnClickListener(this);


        _refreshViewContainer = (DDPullToRefreshView) findViewById(R.id.refreshViewContainer);
        _refreshViewContainer.setOnHeaderRefreshListener(this);
        // The list area becomes visible once the first-page load finishes.
        _refreshViewContainer.setVisibility(View.INVISIBLE);
        _listView = (ListView)findViewById(R.id.listView);
        _listView.setOnScrollListener(this);
        // 没有记录提示视图，默认隐藏
        _tv_norecord = (TextView) findViewById(R.id.tv_norecord);
        _tv_norecord.setVisibility(View.INVISIBLE);
        // 如果没有记录，显示以上视图
        _listView.setEmptyView(_tv_norecord);

        //加载“更多”视图，默认为“已全部加载”
        initList();
    }
    /**
     * Adds the footer before calling setAdapter, which keeps the footer working on platform
     * versions that require that order. The adapter is handed _dataList itself, so later changes
     * only need notifyDataSetChanged.
     */
    private void initList(){
        _getMoreView = createGetMoreView();
        setGetMoreContent("已全部加载", false, false);
        _listView.addFooterView(_getMoreView);
        _adapter = new HWRecordListAdapter(this);
        _listView.setAdapter(_adapter);
        _adapter.setData(_dataList);
    }
    private void initRuler(){
        mruler_weight.setChange(WEIGHT_VALUE, WEIGHT_MAX,10,10, getResources().getColor(R.color.color_text_gray_light));
        mruler_height.setChange(HEIGHT_VALUE, HEIGHT_MAX,10,10, getResources().getColor(R.color.color_text_gray_light));

        // Labels are seeded with the start values so they match the rulers before any drag.
        mtv_height.setText(String.format("%d",HEIGHT_VALUE));
        mtv_weight.setText(String.format("%d",WEIGHT_VALUE));
        mruler_height.setValueChangeListener(new RulerWheel.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Ruler values are floats and the label truncates them, so 172.8 shows as 172,
                // which matches the int height that checkData stores.
                mtv_height.setText(String.format("%d", (int) value));
            }
        });
        mruler_weight.setValueChangeListener(new RulerWheel.OnValueChangeListener() {
            @Override
            public void onValueChange(float Value) {
                mtv_weight.setText(String.format("%d", (int) Value));
            }
        });
    }

    /**
     * Page 1 replaces all data and finishes the pull or initial load. A higher page appends to
     * _resultList and ends a load-more.
     */
    private void loadingData(boolean bShowDialog, final int page){
        if(bShowDialog){
            _loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
            _loadingDialog.show();
        }
        GetHWRecordListTask task = new GetHWRecordListTask(page);
        task.setTaskCallBack(new TaskPostCallBack<DDResult>() {

            @SuppressWarnings("unchecked")
            public void taskFinish(DDResult result) {
                if(result.getError() == RetError.NONE){
                    List<HeightBean> list = result.getBundle().getParcelableArrayList("list");
                    if(page > 1){
                        _resultList.addAll(list);
                        // Sorting after each append keeps records with equal dates next to each
                        // other, which formatList needs in order to emit one header per date.
                        Collections.sort(_resultList);
                        // The grouped list is rebuilt from scratch because the header rows depend
                        // on the whole merged set.
                        _dataList.clear();
                        _dataList.addAll(formatList(_resultList));
                        _adapter.notifyDataSetChanged();
                    }else{
                        _dataList.clear();
                        _resultList.clear();
                        _resultList.addAll(list);
                        Collections.sort(_resultList);
                        _dataList.addAll(formatList(_resultList));
                        _adapter.notifyDataSetChanged();
                        _refreshViewContainer.onHeaderRefreshComplete();
                        _refreshViewContainer.setVisibility(View.VISIBLE);
                        _refreshAction = RefreshAction.NONE;
                        if(_loadingDialog != null){
                            _loadingDialog.dismiss();
                        }
                    }

                    // A non-empty page re-enables load-more. An empty page switches the footer to
                    // the all-loaded text and stops further fetches on scroll.
                    if (list.size() > 0) {
                        setGetMoreContent("滑动加载更多", true, false);
                        _bGetMoreEnable = true;
                    } else {
                        // Only an empty first page means there are no records at all. The result's
                        // message goes into the empty view, which the ListView shows while
                        // _dataList is empty.
                        if(page == 1){
                            _tv_norecord.setText(result.getErrorMessage());
                            _tv_norecord.setVisibility(View.VISIBLE);
                            _tv_norecord.setTag(0);
                        }

                        setGetMoreContent("已全部加载", false, false);
                        _bGetMoreEnable = false;
                    }
                    _pageNum = page;
                }else{
                    // A failed load-more puts the footer back to its idle text with load-more
                    // still enabled. Since _pageNum is untouched, the same page is retried on the
                    // next scroll to the bottom.
                    if(page > 1){
                        setGetMoreContent("滑动加载更多", true, false);
                    }else{
                        // A failed first load still reveals the list and ends the pull animation,
                        // so the screen is not left hidden or stuck refreshing.
                        _refreshViewContainer.onHeaderRefreshComplete();
                        _refreshViewContainer.setVisibility(View.VISIBLE);
                        _refreshAction = RefreshAction.NONE;
                        if(_loadingDialog != null){
                            _loadingDialog.dismiss();
                        }
                    }
                    ToastUtil.showToast(result.getErrorMessage());
                }
                // Reset on every outcome so the next pull or scroll can start a load.
                _refreshAction = RefreshAction.NONE;
            }
        });
        task.executeParallel("");
    }
    /**创建“更多”视图*/
    private View createGetMoreView(){
        // Returns the already inflated footer, so repeated calls never create a second view.
        if(_getMoreView != null){
            return _getMoreView;
        }
        return getLayoutInflater().inflate(R.layout.refresh_footer, null);
    }
    /**
     * bShowAnim shows or hides the spinner image, and bStartAnim chooses between running it and
     * resting on its first frame. The cast requires the image's background to be an
     * AnimationDrawable.
     */
    private void setGetMoreContent(String szText, boolean bShowAnim, boolean bStartAnim)
    {
        TextView tv = (TextView)_getMoreView.findViewById(R.id.pull_to_load_text);
        tv.setText(szText);
        ImageView iv = (ImageView)_getMoreView.findViewById(R.id.pull_to_load_image);
        AnimationDrawable anim = (AnimationDrawable)iv.getBackground();
        if(bShowAnim){
            if(bStartAnim){
                anim.start();
            }else{
                anim.stop(); //必须先停止
                anim.selectDrawable(0); //停于首帧
            }
            iv.setVisibility(View.VISIBLE);
        }else{
            anim.stop();
            anim.selectDrawable(0);
            iv.setVisibility(View.GONE);
        }
    }

    /**
     * Expects a sorted list and inserts a TYPE_CATEGORY header row, carrying only a date, before
     * each run of equal dates. For example, records dated A, A, B give five rows: header A,
     * record, record, header B, record. An empty input gives an empty list.
     */
    protected List<HeightBean> formatList(List<HeightBean> list){
        List<HeightBean> listResult = new ArrayList<HeightBean>();
        for (int i = 0; i < list.size(); i++) {
            HeightBean record = new HeightBean();
            // Overwrites each input record's date with its formatted time, so the caller's list is
            // changed in place and records from the same day compare equal as strings.
            list.get(i).setDate(TimeUtil.getInstance().formatDate2(list.get(i).getTime()));
            if (i == 0) {
                record.setDate(list.get(i).getDate());
                record.setLayoutType(RecordLayoutType.TYPE_CATEGORY);
                listResult.add(record);
            } else if (i >= 1) {
                // A header is added only when the date differs from the previous record's date,
                // which is why the input must be sorted first.
                if (!list.get(i).getDate().equals(list.get(i - 1).getDate())) {
                    record.setDate(list.get(i).getDate());
                    record.setLayoutType(RecordLayoutType.TYPE_CATEGORY);
                    listResult.add(record);
                }
            }
            listResult.add(list.get(i));
        }
        return listResult;
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_left:
                finishThisActivity();
                break;
            // checkData fills heightBean and must run before addHWRecord, which sends that object.
            case R.id.center_btn_confirm:
                if(checkData()){
                    addHWRecord();
                }
                break;
        }
    }
    /**
     * Sends the same event to both analytics services: Umeng by id and Zhuge by name.
     */
    private void addEvent(String umengEventId, String zhugeEventName) {
        MobclickAgent.onEvent(this, umengEventId);
        ZhugeSDK.getInstance().onEvent(this, zhugeEventName);
    }

    private void addHWRecord(){
       addEvent("100011",getString(R.string.event_tz_100011));
        AddHWRecordTask addHWRecord = new AddHWRecordTask(heightBean);
        addHWRecord.setTaskCallBack(new TaskPostCallBack<DDResult>() {
            @Override
            public void taskFinish(DDResult result) {
                if (result.getError() == RetError.NONE){
                    ToastUtil.showToast("记录保存成功");
                    // Updates the stored logged-in user so the saved profile holds the newly
                    // recorded height and weight.
                    PatientBean patient = DataModule.getInstance().getLoginedUserInfo();
                    patient.setHeight(heightBean.getHeight());
                    patient.setWeight(heightBean.getWeight());
                    DataModule.getInstance().saveLoginedUserInfo(patient);
                    // The new record is merged locally rather than reloaded, so the paging state
                    // (_pageNum and the footer) is unchanged.
                    _resultList.add(heightBean);
                    Collections.sort(_resultList);
                    if (_dataList.size() > 0){
                        _dataList.clear();
                    }
                    _dataList.addAll(formatList(_resultList));
                    _adapter.notifyDataSetChanged();
                }else {
                    ToastUtil.showToast(result.getErrorMessage());
                }
            }
        });
        addHWRecord.executeParallel("");
    }
    private boolean checkData(){
        // A new bean on each call, so a record already added to _resultList is never changed by a
        // later save. Id 0 and the current time are set here; the height is truncated to an int,
        // while the weight keeps its float value.
        heightBean = new HeightBean();
        heightBean.setId(0);
        heightBean.setHeight((int)mruler_height.getValue());
        heightBean.setWeight(mruler_weight.getValue());
        // BMI is computed by DataModule from the same truncated height and the raw weight.
        heightBean.setBmi(DataModule.getBMI((int)mruler_height.getValue(),mruler_weight.getValue()));
        heightBean.setTime(TimeUtil.getInstance().getStandardDate(getString(R.string.time_format_19)));
        return true;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_heightweight);
        findViewById();
        // The loading dialog shown here is dismissed only in the page-1 branches of the callback.
        loadingData(true, _pageNum);
    }

    /**
     * Starts a page-1 reload only when no load is running; otherwise it just ends the header
     * animation.
     */
    public void onHeaderRefresh(DDPullToRefreshView view) {
        if(_refreshAction == RefreshAction.NONE){
            _refreshAction = RefreshAction.PULLTOREFRESH;
            loadingData(false, 1);
        }else{
            view.onHeaderRefreshComplete();
        }
    }
    protected void onPause() {
        // 统计时长
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name, so Umeng measures time
        // spent on this screen.
        MobclickAgent.onPageEnd("HWActivity");
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HWActivity");
        MobclickAgent.onResume(this);
        // Zhuge is initialised with the application context on every resume, before any addEvent
        // call from a confirm tap.
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Runs only while idle with load-more enabled. Setting LOADMORE before the call blocks
        // repeated scroll events from starting duplicate page requests.
        if(_refreshAction == RefreshAction.NONE && _bGetMoreEnable){
            // True when the footer is the last visible row. For example, with 0 headers, 5 data
            // rows and 1 footer, the footer's position is 0 + 5 + 1 - 1 = 5.
            if(_listView.getLastVisiblePosition() == _listView.getHeaderViewsCount() + _dataList.size()
                    + _listView.getFooterViewsCount() - 1){
                _refreshAction = RefreshAction.LOADMORE;
                setGetMoreContent("正在加载...", true, true);
                loadingData(false, _pageNum + 1);
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
