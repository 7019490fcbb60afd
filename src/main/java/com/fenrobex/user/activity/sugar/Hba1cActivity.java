/*
 * Screen for entering glycated haemoglobin values and browsing past records, loaded page by page
 * and grouped under date headers. onCreate wires the views, then loads page 1 behind a loading
 * dialog; pulling down reloads page 1, and scrolling to the footer asks for the next page. Loaded
 * records collect in _resultList, are sorted, and formatList rebuilds _dataList with a header row
 * before each new day for the adapter. _refreshAction keeps a pull-down refresh or page load from
 * starting while another is running. Confirming runs checkdata, which builds proteinBean;
 * addHba1cRecord then saves it and merges it into the lists.
 */
package com.fenrobex.user.activity.sugar;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import com.fenrobex.user.adapter.Hba1cListAdapter;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.task.AddHba1cRecordTask;
import com.fenrobex.user.task.GetHba1cListTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.view.DDPullToRefreshView;
import com.fenrobex.user.wapi.bean.PatientBean;
import com.fenrobex.user.wapi.bean.ProteinBean;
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

/**   
 * 糖化血红蛋白记录 
 */
public class Hba1cActivity extends BaseActivity implements 
			  DDPullToRefreshView.OnHeaderRefreshListener,
			  AbsListView.OnScrollListener{
	private Dialog _loadingDialog;
	private Button mbtn_confirm,mleftBtn;
	private TextView _tv_norecord;
	private Hba1cListAdapter _adapter;
	private EditText met_value;
	private ProteinBean proteinBean;
	/**
	 * Last page loaded without error; loading more asks for _pageNum + 1.
	 */
	private int _pageNum=1;
	/**
	 * Starts as PULLTOREFRESH, not NONE, so pull-down and scroll loads are ignored until the first
	 * load's callback sets NONE.
	 */
	private RefreshAction _refreshAction=RefreshAction.PULLTOREFRESH; 
    DDPullToRefreshView _refreshViewContainer;
	private ListView _listView;
	private View _getMoreView; 
	/**
	 * Rows the adapter shows: the records plus the inserted date-header rows.
	 */
	private List<ProteinBean> _dataList=new ArrayList<ProteinBean>();
	/**
	 * Only the real records, kept sorted; _dataList is always rebuilt from this list.
	 */
	private List<ProteinBean> _resultList =new ArrayList<ProteinBean>();
	/**
	 * Turned on after a non-empty page and off after an empty one, so scrolling stops asking once
	 * the server returns nothing.
	 */
	boolean _bGetMoreEnable=false;
	
	
	private void addEvent(String umengEvent, String zhugeEvent){
		MobclickAgent.onEvent(this, umengEvent);
		ZhugeSDK.getInstance().onEvent(this, zhugeEvent);
	}
	
	
	/*保存记录*/
	private void addHba1cRecord(){
		//统计打点日志
		addEvent("100006", this.getString(R.string.event_hba1c_100006));
		
		AddHba1cRecordTask addHba1cRecordTask=new AddHba1cRecordTask(proteinBean);
		addHba1cRecordTask.setTaskCallBack(new TaskPostCallBack<RetError>() {
			
			@Override
			public void taskFinish(RetError result) {
				if(result==RetError.NONE){
					met_value.setText("");
					ToastUtil.showToast("记录保存成功");
					
					//更新登录用户信息
					PatientBean bean=DataModule.getInstance().getLoginedUserInfo();
					// Keeps the cached logged-in patient's latest value in step with the record
					// just saved.
					bean.setProtein(proteinBean.getValue());
					DataModule.getInstance().saveLoginedUserInfo(bean);
					
					// The new record is merged into the sorted records in ProteinBean's own
					// ordering, not just placed first.
					_resultList.add(proteinBean);
					Collections.sort(_resultList);

					// Headers depend on neighbouring rows, so the whole display list is rebuilt
					// instead of inserting one row.
					if(_dataList.size()>0){
						_dataList.clear();
					}

					_dataList.addAll(formatList(_resultList));
					_adapter.notifyDataSetChanged();
				}else{
					ToastUtil.showToast(result.getErrorMessage());
				}
				
			}
		});
		addHba1cRecordTask.executeParallel(new String[]{""});
	}
	
	private boolean checkdata(){
			boolean ret=false;
			String value= met_value.getText().toString().trim();
							
			if (TextUtils.isEmpty(value)) {
				ToastUtil.showToast("请填写记录值");
			} else if (!StringUtils.pureNum(value)) {
				ToastUtil.showToast("请输入正常的记录值");
			}else{
				// pureNum has already passed, so parsing is expected to succeed. Accepted range is
				// (0, 100]: "6.5" and "100" pass, "0" and "100.1" are refused.
				float result=Float.valueOf(value);
				if(result<=0||result>100){
					ToastUtil.showToast("请输入正常范围的糖化血红蛋白值");
				}else{
					ret=true;
					// The record gets id 0, an empty remark and the current time in the
					// time_format_19 pattern; addHba1cRecord sends this bean.
					proteinBean=new ProteinBean();
					proteinBean.setId(0);
					proteinBean.setRemark("");
					proteinBean.setTime(TimeUtil.getInstance().getStandardDate(getString(R.string.time_format_19)));
					proteinBean.setValue(result);
				}
			}
			return ret;
	}
	
	
	private View createGetMoreView() {
		// Returns the footer that is already inflated, so repeated calls don't create a second
		// one.
		if (_getMoreView != null) {
			return _getMoreView;
		} else {
			LayoutInflater inflater = getLayoutInflater();
			return inflater.inflate(R.layout.refresh_footer, null);
		}
	}

	private void getHba1cRecord(boolean blocking, final int page){
		// The dialog is made on first use and kept; only a blocking call shows it, but both
		// branches below dismiss it if it exists.
		if (_loadingDialog == null) {
			_loadingDialog = DialogUtil.createLoadingDialog(
					this,
					getString(R.string.basic_loading));
		}
		if (blocking)
			_loadingDialog.show();

		GetHba1cListTask getHba1cListTask=new GetHba1cListTask(page);
		getHba1cListTask.setTaskCallBack(new TaskPostCallBack<DDResult>() {
			
			@Override
			public void taskFinish(DDResult result) {
				if (result.getError() == RetError.NONE) {
					Bundle bundle=result.getBundle();
					List<ProteinBean> list=bundle.getParcelableArrayList("list");
					// A later page is appended to the records already held; page 1 below replaces
					// them all.
					if(page>1){
						_resultList.addAll(list);
						Collections.sort(_resultList);
						_dataList.clear();
						_dataList.addAll(formatList(_resultList));
						//更新界面
						_adapter.notifyDataSetChanged();
					}else{
						_dataList.clear();
						_resultList.clear();
						_resultList.addAll(list);
						Collections.sort(_resultList);
						_dataList.addAll(formatList(_resultList));
						//更新界面
						_adapter.notifyDataSetChanged();
						//关闭刷新标识
						_refreshViewContainer.onHeaderRefreshComplete();
						_refreshViewContainer.setVisibility(View.VISIBLE);
						
						_refreshAction=RefreshAction.NONE;
						if(_loadingDialog != null)
							_loadingDialog.dismiss();
					}
					
					//更新foot
					if(list.size()>0){
						// A non-empty page leaves scroll loading on, even if it was the last page;
						// the next page coming back empty turns it off.
						setGetMoreContent("滑动加载更多", true, false);
						_bGetMoreEnable = true;
					}else{
						if(page == 1){
							// An empty first page shows the message carried by the result in the
							// empty view.
							_tv_norecord.setText(result.getErrorMessage());
							_tv_norecord.setVisibility(View.VISIBLE);
							_tv_norecord.setTag(0);
						}
						// footer
						setGetMoreContent("已全部加载", false, false);
						_bGetMoreEnable = false;
					}
					
					//更新页数标识
					_pageNum=page;
				}else{
					// A failed later page restores the hint; _bGetMoreEnable stays on so scrolling
					// tries again.
					if(page>1){
						setGetMoreContent("滑动加载更多", true, false);
					}else{
						//关闭刷新标识
						_refreshViewContainer.onHeaderRefreshComplete();
						_refreshViewContainer.setVisibility(View.VISIBLE);
						_refreshAction=RefreshAction.NONE;
						if(_loadingDialog != null)
							_loadingDialog.dismiss();
					}
					ToastUtil.showToast(result.getErrorMessage());
				}
				
				
				// Cleared in every outcome so a new refresh or load-more can begin.
				_refreshAction=RefreshAction.NONE;
				
			}
		});
		getHba1cListTask.executeParallel("");
		
	}
	
	private void initList() {
		_getMoreView = createGetMoreView();
		// footer
		setGetMoreContent("已全部加载", false, false);
		_listView.addFooterView(_getMoreView);
		_adapter = new Hba1cListAdapter(this);
		_listView.setAdapter(_adapter);
		
		_adapter.setData(_dataList);

	}
	
	private void setGetMoreContent(String text, boolean circleVisiable, boolean rotate){
		TextView textview = (TextView) _getMoreView.findViewById(R.id.pull_to_load_text);
		textview.setText(text);
		ImageView imageview = (ImageView) _getMoreView.findViewById(R.id.pull_to_load_image);
		// The spinner image's background must be an AnimationDrawable; when it is not spinning it
		// is stopped and reset to its first frame.
		AnimationDrawable ad = (AnimationDrawable) imageview.getBackground();
		if(circleVisiable){
			if(rotate){
				ad.start();
			}else{
				ad.stop();
				ad.selectDrawable(0);
			}
			imageview.setVisibility(View.VISIBLE);
		}else{
			ad.stop();
			ad.selectDrawable(0);
			imageview.setVisibility(View.GONE);
		}
	}

	@Override
	protected void findViewById() {
		mleftBtn=getLeftButtonText(getString(R.string.basic_back));
		setTitle(getString(R.string.hba1c_title));	
		mbtn_confirm=(Button) findViewById(R.id.center_btn_confirm);
		met_value=(EditText) findViewById(R.id.hba1c_et);
		met_value.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		
		mleftBtn.setOnClickListener(this);
		mbtn_confirm.setOnClickListener(this);	
		
		_refreshViewContainer = (DDPullToRefreshView) findViewById(R.id.refreshViewContainer);
		_refreshViewContainer.setOnHeaderRefreshListener(this);
		// The list stays hidden until a first-page load finishes.
		_refreshViewContainer.setVisibility(View.INVISIBLE);
		
		_listView=(ListView) findViewById(R.id.listView);
		_listView.setOnScrollListener(this);
		
		_tv_norecord=(TextView) findViewById(R.id.tv_norecord);
		_tv_norecord.setVisibility(View.INVISIBLE);
		_listView.setEmptyView(_tv_norecord);
		initList();
	}

	@Override
	public void onHeaderRefresh(DDPullToRefreshView view) {
		// While another load is running the request is dropped and the header is closed right
		// away.
		if(_refreshAction==RefreshAction.NONE){
			_refreshAction=RefreshAction.PULLTOREFRESH;
			getHba1cRecord(false,1);
		}else{
			view.onHeaderRefreshComplete();
		}
	}
	
	/**
	 * Example: records on days A, A, B give [header A, rec, rec, header B, rec]. It also writes a
	 * formatted date into each input bean, which the next comparison uses.
	 */
	protected List<ProteinBean> formatList(List<ProteinBean> beanList){
		List<ProteinBean> list=new ArrayList<ProteinBean>();
		for(int i = 0; i < beanList.size(); i++){
			ProteinBean catebean = new ProteinBean();
			beanList.get(i).setDate(TimeUtil.getInstance().formatDate2(beanList.get(i).getTime()));
			// The i >= 1 test is always true in this branch, so a header goes in at the start and
			// wherever the day changes.
			if(i == 0 || (i >= 1 && !beanList.get(i).getDate().equals(beanList.get(i - 1).getDate()))){
				catebean.setDate(beanList.get(i).getDate());
				catebean.setLayoutType(RecordLayoutType.TYPE_CATEGORY);
				list.add(catebean);
			}
			list.add(beanList.get(i));
		}
		return list;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.btn_left:
			finishThisActivity();
			break;
		case R.id.center_btn_confirm:
			if(checkdata()){
				addHba1cRecord();
			}
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_hba1c);
		findViewById();
		
		// _pageNum is still 1 here, so the first load is a blocking page-1 load.
		getHba1cRecord(true,_pageNum);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// No load-more starts while another load runs or after an empty page.
		if(!(_refreshAction==RefreshAction.NONE&&_bGetMoreEnable))return;
		
		// The footer is the last adapter position: with 0 headers, 5 rows and 1 footer it sits at
		// position 5, and reaching it starts loading the next page.
		if(_listView.getLastVisiblePosition() == _listView.getHeaderViewsCount() + _dataList.size() + _listView.getFooterViewsCount() - 1){
			// footer
			_refreshAction=RefreshAction.LOADMORE;
			setGetMoreContent("正在加载...", true, true);
			getHba1cRecord(false,_pageNum+1);
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("Hba1cActivity"); 
	    MobclickAgent.onPause(this);
	}

	@Override 
	protected void onResume() {
			super.onResume();
			MobclickAgent.onPageStart("Hba1cActivity");
			MobclickAgent.onResume(this);
			// The analytics SDK is initialised on every resume, not only once at creation.
			ZhugeSDK.getInstance().init(getApplicationContext());
	}

}
