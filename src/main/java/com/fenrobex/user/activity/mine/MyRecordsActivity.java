/*
 * Shows the user's records as a date-grouped, paged list with pull-to-refresh and load-more on
 * scroll. onCreate lays out the views, attaches a footer and adapter bound to _dataList, then
 * loads page 1. loadingData runs GetMyRecordListTask and, in its callback, either replaces or
 * extends _dataList with formatList output. formatList puts a date header bean before each run of
 * records sharing a date. _refreshAction serializes loads: header refresh and scroll-triggered
 * load-more only start when it is NONE, and every load callback resets it.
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

import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.enums.RefreshAction;
import com.fenrobex.enums.RetError;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.adapter.MyRecordsAdapter;
import com.fenrobex.user.task.DeleteRecordTask;
import com.fenrobex.user.task.GetMyRecordListTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.view.DDPullToRefreshView;
import com.fenrobex.user.wapi.bean.RecordBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * ClassName:MyRecordsActivity <br/>
 * @Description: 我的记录 
 */
public class MyRecordsActivity extends BaseActivity implements DDPullToRefreshView.OnHeaderRefreshListener,AbsListView.OnScrollListener{
	DDPullToRefreshView _refreshViewContainer;
	private ListView _listView;
	private MyRecordsAdapter _adapter;
	private View _getMoreView;
	private TextView _tv_norecord;
	/**
	 * Last page loaded successfully; load-more asks for _pageNum + 1, and this only advances on
	 * success, so a failed page is requested again on the next scroll.
	 */
	private int _pageNum = 1;	
	/**
	 * Set by deleteRecord when the deleted record is the only one under its date header, so the
	 * success callback also removes that header.
	 */
	private boolean isDeleteLastPosition;

	/**
	 * Starts as PULLTOREFRESH rather than NONE, so header refresh and load-more stay blocked until
	 * the first load from onCreate completes.
	 */
	private RefreshAction _refreshAction = RefreshAction.PULLTOREFRESH;

	/**
	 * Adapter rows: records interleaved with TYPE_CATEGORY header beans; positions passed to
	 * deleteRecord index into this list.
	 */
	private List<RecordBean> _dataList = new ArrayList<RecordBean>();
	/**
	 * Raw records as received, without header beans; page 1 replaces it and later pages append to
	 * it.
	 */
	private List<RecordBean> _resultList = new ArrayList<RecordBean>();
	/**
	 * True while the last page returned at least one record; onScroll only fetches more when this
	 * is set.
	 */
	boolean _bGetMoreEnable = false;
	private Dialog _loadingDialog = null;
	/**
	 * Reuses the footer if it already exists, so a repeated call never inflates a second copy.
	 */
	private View createGetMoreView(){ 
		if(_getMoreView != null)
			return _getMoreView;
		return this.getLayoutInflater().inflate(R.layout.refresh_footer, null);
	}
	

	/**
	 * Expects position to point at a record row, never at index 0, which formatList always fills
	 * with a header; position - 1 is read unconditionally.
	 */
	private void deleteRecord(final int position){
		if(_loadingDialog ==null){
			_loadingDialog = DialogUtil.createLoadingDialog(this, "正在加载中，请稍候...");
		}
		if(_loadingDialog !=null){
			_loadingDialog.show();
		}
		int recordID = 0;
		// A preceding header means the record is first under its date; it is the only one if no
		// row follows or the next row is another header. For example, in [H1, A, H2, B, C],
		// deleting 1 (A) flags the header, while deleting 3 (B) does not because C follows.
		if(RecordLayoutType.TYPE_CATEGORY == _dataList.get(position -1).getLayoutType()){

			RecordBean nextBean = null;
			// get(position + 1) throws past the end of the list; the catch treats that as having
			// no next row.
			try {
				nextBean = _dataList.get(position + 1);
			} catch (Exception e) {
				// 没有下一条数据，说明是该日期下的最后一条记录
			}finally{

				recordID = _dataList.get(position).getId();
				if(nextBean == null || RecordLayoutType.TYPE_CATEGORY == nextBean.getLayoutType()){
					isDeleteLastPosition = true;
				}
			}

		}else{
			recordID = _dataList.get(position).getId();
		}
		final DeleteRecordTask task = new DeleteRecordTask(recordID,1);
		task.setTaskCallBack(new TaskPostCallBack<RetError>() {

			@Override
			public void taskFinish(RetError result) {
				if(result == RetError.NONE){
					// The record is removed before its header so the header's index, position - 1,
					// is not shifted by the first removal.
					_dataList.remove(position);
					if(isDeleteLastPosition){
						_dataList.remove(position - 1);
						isDeleteLastPosition = false;
					}
					_loadingDialog.dismiss();
				}else{
					// The flag is cleared on failure too, so a later deletion doesn't drop a
					// header by mistake.
					isDeleteLastPosition = false;
					_loadingDialog.dismiss();
					ToastUtil.showToast(result.getErrorMessage());
				}
				_adapter.notifyDataSetChanged();

			}
		});
		task.executeParallel(new String[] { "" });
	}

	private void initList(){
		_getMoreView = createGetMoreView();
		setGetMoreContent("已全部加载",false,false);
		_listView.addFooterView(_getMoreView);
		_adapter = new MyRecordsAdapter(this);
		_listView.setAdapter(_adapter);
		_adapter.setData(_dataList);

	}


	

	/**
	 * bNeedsLoading shows a blocking dialog, used for the initial load; pull-to-refresh and
	 * load-more pass false and rely on their own indicators.
	 */
	private void loadingData(final boolean bNeedsLoading,final int page){
		if(bNeedsLoading){
			_loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
			_loadingDialog.show();
		}
		GetMyRecordListTask task = new GetMyRecordListTask(page);
		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {
			@Override
			public void taskFinish(DDResult result) {

				if (result.getError() == RetError.NONE) {
					List<RecordBean> list = result.getBundle().getParcelableArrayList("list");
					MyUtils.showLog(" MyRecordActivity  " + list.toString());
					// A page above 1 appends; page 1 replaces both lists and also ends the
					// pull-to-refresh animation. It reveals the container, which findViewById
					// keeps invisible until the first result.
					if(page > 1){
						_resultList.addAll(list);
						_dataList.addAll(formatList(list));
						_adapter.notifyDataSetChanged();
					}else{
						_resultList.clear();
						_resultList.addAll(list);
						_dataList.clear();
						_dataList.addAll(formatList(list));
						
						_adapter.notifyDataSetChanged();
						
						_refreshViewContainer.onHeaderRefreshComplete();
						_refreshViewContainer.setVisibility(View.VISIBLE);
						_refreshAction = RefreshAction.NONE;
						if(_loadingDialog != null){
							_loadingDialog.dismiss();
						}
						
					}
					
					//是否可以显示滑动加载更多
					int num = list.size();
					// Load-more stays enabled after any non-empty page, so the end of the data is
					// only detected when a request returns zero records.
					if(num > 0){
						setGetMoreContent("滑动加载更多",true,false);
						_bGetMoreEnable = true;
					}else{
						// Only an empty first page shows the no-record text, filled with the
						// message carried by the result.
						if(page == 1){
							_tv_norecord.setVisibility(View.VISIBLE);
							_tv_norecord.setText(result.getErrorMessage());
							_tv_norecord.setTag(0);
						}
						setGetMoreContent("已全部加载",false,false);
						_bGetMoreEnable = false;
					}
					_pageNum = page;
				} else {
					// A failed load-more restores the footer prompt and leaves _bGetMoreEnable and
					// _pageNum unchanged, so scrolling retries it.
					if (page > 1) {
						setGetMoreContent("滑动加载更多", true, false);
					}else{
						_refreshViewContainer.onHeaderRefreshComplete();
						_refreshViewContainer.setVisibility(View.VISIBLE);
						_refreshAction = RefreshAction.NONE;
						if(_loadingDialog != null){
							_loadingDialog.dismiss();
						}
					}
					ToastUtil.showToast(result.getErrorMessage());
				}
				// Reset on every path, releasing the guard checked by onHeaderRefresh and
				// onScroll.
				_refreshAction = RefreshAction.NONE;
			}
		});
		task.executeParallel( new String[] { "" });
	}
	
	/**
	 * Writes each record's display date from its time in place, then emits a header before index 0
	 * and wherever the date differs from the previous record. For example, dates d1, d1, d2 give
	 * [H(d1), r0, r1, H(d2), r2]. Each call starts a fresh header, so an appended page always
	 * begins with one.
	 */
	protected List<RecordBean> formatList(List<RecordBean> _list){
		List<RecordBean> AllrecordList = new ArrayList<RecordBean>();
		for(int i = 0; i < _list.size(); i++){
			RecordBean record = new RecordBean();
			_list.get(i).setDate(TimeUtil.getInstance().formatDate2(_list.get(i).getTime()));
			if(i == 0){
				record.setDate(_list.get(i).getDate());
				record.setLayoutType(RecordLayoutType.TYPE_CATEGORY);
				AllrecordList.add(record);
			}else if(i >= 1){
				if(!_list.get(i).getDate().equals(_list.get(i -1).getDate())){
					record.setDate(_list.get(i).getDate());
					record.setLayoutType(RecordLayoutType.TYPE_CATEGORY);
					AllrecordList.add(record);
				}
			}
			AllrecordList.add(_list.get(i));
		}
		return AllrecordList;
	}
	
	/**
	 * bLoading false hides the image on its first frame; bLoading true shows it, animating only
	 * when bTextVisible is true. The text is set in every case.
	 */
	private void setGetMoreContent(String strText,boolean bLoading,boolean bTextVisible){
		TextView textView = (TextView)_getMoreView.findViewById(R.id.pull_to_load_text);
		textView.setText(strText);
		ImageView imageView = (ImageView)_getMoreView.findViewById(R.id.pull_to_load_image);
		// The cast requires the footer image's background to be an AnimationDrawable.
		AnimationDrawable _drawableAnimation = (AnimationDrawable) imageView.getBackground();
		if(bLoading){
			if(bTextVisible){
				_drawableAnimation.start();
			}else{
				_drawableAnimation.stop();
				_drawableAnimation.selectDrawable(0);
			}
			imageView.setVisibility(View.VISIBLE);
		}else{
			_drawableAnimation.stop();
			_drawableAnimation.selectDrawable(0);
			imageView.setVisibility(View.GONE);
		}
	}
	
	protected void findViewById() {
		Button btn_back = getLeftButtonText(getResources().getString(R.string.basic_back));
		setTitle(getResources().getString(R.string.mine_records));
		btn_back.setOnClickListener(this);

		_refreshViewContainer = (DDPullToRefreshView)findViewById(R.id.refreshViewContainer);
		_refreshViewContainer.setOnHeaderRefreshListener(this);
		_refreshViewContainer.setVisibility(View.INVISIBLE);

		_listView = (ListView)findViewById(R.id.listView);
		_listView.setOnScrollListener(this);

		_tv_norecord = (TextView) findViewById(R.id.tv_norecord);
		_tv_norecord.setVisibility(View.INVISIBLE);
		// ListView shows this text view itself whenever the adapter has no rows.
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
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_myrecords);
		findViewById();
		loadingData(true,_pageNum);
	}


	@Override
	public void onHeaderRefresh(DDPullToRefreshView view) {
		// When another load is running, the header is completed at once instead of queuing a
		// second request.
		if(_refreshAction == RefreshAction.NONE){
			_refreshAction = RefreshAction.PULLTOREFRESH;
			loadingData(false,1);
		}else{
			view.onHeaderRefreshComplete();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyRecordsActivity");  
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
        MobclickAgent.onPageStart("MyRecordsActivity");
        MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if(_refreshAction == RefreshAction.NONE){
			if(_bGetMoreEnable){
				// Matches when the footer row is the last visible position. For example, with no
				// list headers, 10 data rows and one footer, that position is 0 + 10 + 1 - 1 = 10.
				if (_listView.getLastVisiblePosition() == (_listView.getHeaderViewsCount() + _dataList.size() + _listView.getFooterViewsCount() - 1)) {
					_refreshAction = RefreshAction.LOADMORE;
					setGetMoreContent("正在加载...",true,true);
					loadingData(false,_pageNum + 1);
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}


}
