/*
 * Shows a paged list of health records of one type, grouped under date headings, and lets the user
 * write a new record with text and up to nine uploaded photos. onCreate reads the type from the
 * launching Intent, binds the views and loads page 1. Pull-to-refresh reloads page 1, and
 * scrolling to the footer loads the next page; _refreshAction keeps to one list request at a time.
 * Every loaded or saved record goes into _resultList, which is sorted and then expanded by
 * formatList into _dataList, the list the adapter shows. Picked or captured photos are resized,
 * uploaded as Base64, and the returned URLs are joined into the record that checkdata builds and
 * addHydCfyzRecord saves.
 */
package com.fenrobex.user.activity.sugar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.enums.RefreshAction;
import com.fenrobex.enums.RetError;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.adapter.HydCfyzListAdapter;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.task.AddHydCfyzRecordTask;
import com.fenrobex.user.task.FileUploadTask;
import com.fenrobex.user.task.GetHydCfyzListTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.view.DDPullToRefreshView;
import com.fenrobex.user.wapi.bean.HydcfyzBean;
import com.fenrobex.user.wapi.bean.UploadBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.utils.FileOperationUtil;
import com.fenrobex.utils.ImageLoaderUtil;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.utils.StringUtils;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity is its own header-refresh listener and scroll listener, so both paging triggers
 * share the same _refreshAction gate.
 */
public class HydCfyzActivity extends BaseActivity implements DDPullToRefreshView.OnHeaderRefreshListener, AbsListView.OnScrollListener{
	private EditText met_content;
	private Button mbtn_pic;
	private TextView mtv_type;
	/**
	 * There are nine fixed thumbnail slots, and the array length is the limit the add-photo button
	 * checks.
	 */
	private ImageView[] _img = new ImageView[9];
	/**
	 * Uploaded URLs are keyed by slot index 0.._currentImgIndex-1. checkdata reads them by key
	 * from 0 upward, which works because keys are only appended in order and cleared all at once.
	 */
	private SparseArray<String> _urlList = new SparseArray<String>();
	/**
	 * This is the last page requested by a successful load; load-more asks for _pageNum + 1.
	 */
	private int _pageNum = 1;                	// 当前加载页数
	/**
	 * It starts non-idle, so neither trigger can fire until the first load's callback sets NONE.
	 */
	private RefreshAction _refreshAction = RefreshAction.PULLTOREFRESH;			// 刷新模式
	DDPullToRefreshView _refreshViewContainer;
	private ListView _listView;
	private View _getMoreView; 
	private TextView _tv_norecord;
	private HydCfyzListAdapter _adapter;
	/**
	 * This is the adapter's backing list: records with date header rows between them, rebuilt from
	 * _resultList on every change.
	 */
	private List<HydcfyzBean> _dataList = new ArrayList<HydcfyzBean>();
	/**
	 * Raw records without header rows, kept sorted; this is the source formatList expands.
	 */
	private List<HydcfyzBean> _resultList = new ArrayList<HydcfyzBean>();
	/**
	 * A value of 1 selects one record type and any other value selects the second; it drives the
	 * title, the analytics event and the bean's type.
	 */
	private int mtype = 1;
	private Dialog _loadingDialog = null;
	private Bitmap _bitmap = null;
	private int _currentImgIndex = 0;
	/**
	 * This only becomes true after a load returns a non-empty page.
	 */
	boolean _bGetMoreEnable = false;
	private HydcfyzBean hydcfyzBean; 
	private HorizontalScrollView _hsc;
	
	@Override
	public void onHeaderRefresh(DDPullToRefreshView view) {
		// A refresh starts only when idle; otherwise the header is just closed, so pulling during
		// a load never sends a second request.
		if (_refreshAction == RefreshAction.NONE) {
			_refreshAction = RefreshAction.PULLTOREFRESH;
			loadingData(false, 1);
		} else {
			view.onHeaderRefreshComplete();
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Load-more fires when the footer row is the last visible position. For example, with no
		// headers, 5 rows and 1 footer, position 5 triggers it. Setting LOADMORE first stops later
		// scroll events from repeating the request.
		if (_refreshAction == RefreshAction.NONE && _bGetMoreEnable &&
			_listView.getLastVisiblePosition() == _listView.getHeaderViewsCount() + _dataList.size() + _listView.getFooterViewsCount() - 1) {
			_refreshAction = RefreshAction.LOADMORE;
			setGetMoreContent("正在加载...", true, true);
			loadingData(false, _pageNum + 1);
		}
	}
	
	private void addEvent(String umengId,String zhugeId){
		MobclickAgent.onEvent(this, umengId);
		ZhugeSDK.getInstance().onEvent(this, zhugeId);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			finishThisActivity();
			break;
		case R.id.btn_right:
			if(checkdata()){
				addHydCfyzRecord();
			}
			break;
		case R.id.center_btn_confirm: // 添加图片
			// _currentImgIndex runs from 0 to 9, so a tenth photo is refused.
			if (_currentImgIndex < _img.length) {
				DialogUtil.createListDialog(this, new String[] { "本地图片", "拍照" },
						new DialogUtil.ListDialogCallback() {
							@Override
							public void onItemClick(int itemIndex) {
								if (itemIndex == 0) { // 本地图片
									Intent intent = new Intent();
									intent.setType("image/*");
									intent.setAction(Intent.ACTION_GET_CONTENT);
									// Request code 0 selects the gallery branch in
									// onActivityResult.
									startActivityForResult(intent, 0);
								} else {// 拍照
									Intent intent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									String photoName = DataModule
											.getTakePhotoTempFilename("disease");
									File file = new File(photoName);
									// Removing any old temp file means the exists() check after
									// capture only succeeds for a new photo.
									if (file.exists()) {
										file.delete();
									}
									intent.putExtra(MediaStore.EXTRA_OUTPUT,
											Uri.fromFile(file));
									// Request code 1 selects the camera branch, which rereads the
									// same temp filename.
									startActivityForResult(intent, 1);
								}

							}
						}).show();
			} else {
				ToastUtil.showToast("很抱歉，最多添加九张图片");

			}
			break;
		default:
			break;
		}
	}
	
	private void addHydCfyzRecord() {
		// The analytics event pair depends on which record type this screen shows.
		if(mtype == 1){
			addEvent("100009",getString(R.string.event_hyd_100009));
		}else{
			addEvent("100010",getString(R.string.event_cfyz_100010));
		}
		AddHydCfyzRecordTask task = new AddHydCfyzRecordTask(hydcfyzBean);
		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {

			@Override
			public void taskFinish(DDResult result) {
				if (result.getError() == RetError.NONE) {
					ToastUtil.showToast("记录保存成功");
					met_content.setText("");
					// The loop uses _urlList.size() before the clear below, and filled slots are
					// exactly 0..size-1.
					for(int i = 0;i < _urlList.size();i++){
						_img[i].setBackgroundResource(0);
						_img[i].setVisibility(View.GONE);
					}
					_urlList.clear();
					_currentImgIndex = 0;
					_hsc.setVisibility(View.GONE);
					// The saved bean is added locally instead of reloading from the server, so it
					// keeps the id 0 that checkdata set.
					_resultList.add(hydcfyzBean);
					Collections.sort(_resultList);
					if (_dataList.size() > 0) {
						
						_dataList.clear();
		
					}
					// formatList rebuilds the headers, so a record for a new day gets its own
					// header.
					_dataList.addAll(formatList(_resultList));
					_adapter.notifyDataSetChanged();
					
				}else{
					ToastUtil.showToast(result.getErrorMessage());
				}
			}
		});
		task.executeParallel("");
	}

	/**
	 * Each call replaces hydcfyzBean. The method returns false, showing a toast, only when the
	 * trimmed text is empty.
	 */
	private boolean checkdata() {
		boolean result = false;
		hydcfyzBean = new HydcfyzBean();
		hydcfyzBean.setId(0);
		String content = met_content.getText().toString().trim();
		if(TextUtils.isEmpty(content)){
			ToastUtil.showToast("内容不能为空");
		}else{
			hydcfyzBean.setName(mtype == 1 ? "化验单" : "处方医嘱");
			hydcfyzBean.setRemark(content);
			// The time is the current moment formatted with the time_format_19 string resource.
			hydcfyzBean.setTime(TimeUtil.getInstance().getStandardDate(getString(R.string.time_format_19)));
			hydcfyzBean.setType(mtype);
			String urls = "";
			// URLs are joined with "|". For example, "a" and "b" become "a|b|", and the trim below
			// makes that "a|b". With no photos the file field is an empty string.
			if(_urlList != null && _urlList.size() > 0){
				StringBuffer sb = new StringBuffer();
				for(int i = 0;i < _urlList.size();i++){
					sb.append(_urlList.get(i));
					sb.append("|");
				}
				urls = sb.toString();
			}
			if(urls != null && urls.endsWith("|")){
				urls = urls.substring(0, urls.length() - 1);
			}
			hydcfyzBean.setFile(urls);
			result = true;
		}
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_diseaselist);
		getIntentInfo();
		findViewById();
		// The first load shows a blocking dialog; refreshes and load-more do not.
		loadingData(true, _pageNum);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HydCfyzActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HydCfyzActivity");
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	private void getIntentInfo(){
		mtype = getIntent().getIntExtra("type", 1);
	}
	
	/**
	 * getIntentInfo must run first, because the titles below depend on mtype.
	 */
	protected void findViewById() {
		Button btn_back = getLeftButtonText(getString(R.string.basic_back));
		Button btn_right = getRightButtonText(getString(R.string.basic_save));
		setTitle(mtype == 1 ? "化验单" : "处方医嘱");
		mtv_type = (TextView) findViewById(R.id.disease_tv_type);
		mtv_type.setText(mtype == 1 ? "化验单" : "处方医嘱");
		met_content = (EditText) findViewById(R.id.disease_et_content);
		mbtn_pic = (Button) findViewById(R.id.center_btn_confirm);
		mbtn_pic.setText("添加图片");
		findViewById(R.id.center_btn_cancel).setVisibility(View.GONE);
		_hsc = (HorizontalScrollView) findViewById(R.id.disease_lv);
		_img[0] = (ImageView) findViewById(R.id.disease_img1);
		_img[1] = (ImageView) findViewById(R.id.disease_img2);
		_img[2] = (ImageView) findViewById(R.id.disease_img3);
		_img[3] = (ImageView) findViewById(R.id.disease_img4);
		_img[4] = (ImageView) findViewById(R.id.disease_img5);
		_img[5] = (ImageView) findViewById(R.id.disease_img6);
		_img[6] = (ImageView) findViewById(R.id.disease_img7);
		_img[7] = (ImageView) findViewById(R.id.disease_img8);
		_img[8] = (ImageView) findViewById(R.id.disease_img9);
		
		btn_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		mbtn_pic.setOnClickListener(this);
		mtv_type.setOnClickListener(this);

		_refreshViewContainer = (DDPullToRefreshView) findViewById(R.id.refreshViewContainer);
		_refreshViewContainer.setOnHeaderRefreshListener(this);
		// The list stays hidden until the page-1 callback, success or failure, makes it visible.
		_refreshViewContainer.setVisibility(View.INVISIBLE); 		// 首页加载结束后才显示
		_listView = (ListView) findViewById(R.id.listView);
		_listView.setOnScrollListener(this);
		_tv_norecord = (TextView) findViewById(R.id.tv_norecord);
		_listView.setEmptyView(_tv_norecord);
		
		initList();		
	}
	
	
	/**
	 * An existing footer is reused, so initList never inflates a second one.
	 */
	private View createGetMoreView() {
		if (_getMoreView != null) {
			return _getMoreView;
		}
		// 添加加载更多选项
		return getLayoutInflater().inflate(R.layout.refresh_footer, null);
	}
	
	private void initList() {
		_getMoreView = createGetMoreView();
		setGetMoreContent("已全部加载", false, false); 	// 最初默认显示“已全部加载”
		_listView.addFooterView(_getMoreView);	
		
		_adapter = new HydCfyzListAdapter(this);		
		_listView.setAdapter(_adapter);
		// The adapter receives the _dataList reference itself, so clear/addAll on that list plus
		// notifyDataSetChanged updates the screen.
		_adapter.setData(_dataList);
	}
	
	/**
	 * When bShowAnimation is false, the spinner is hidden and reset. When it is true, the spinner
	 * is shown, either running or frozen on its first frame depending on bStartAnimation.
	 */
	private void setGetMoreContent(String s, boolean bShowAnimation, boolean bStartAnimation) {
		TextView tvText = (TextView) _getMoreView.findViewById(R.id.pull_to_load_text);
		tvText.setText(s);
		
		ImageView ivSpinner = (ImageView) _getMoreView.findViewById(R.id.pull_to_load_image);
		// The footer spinner's background must be an AnimationDrawable, or this cast fails.
		AnimationDrawable animationDrawable = (AnimationDrawable) ivSpinner.getBackground();

		if (bShowAnimation) {			
			if (bStartAnimation) {
				animationDrawable.start();
			} else {
				animationDrawable.stop();
				animationDrawable.selectDrawable(0);
			}
			ivSpinner.setVisibility(View.VISIBLE);
		} else {
			animationDrawable.stop();
			animationDrawable.selectDrawable(0);      		// 复位成静止状态
			ivSpinner.setVisibility(View.GONE);
		}		
	}
	
	/**
	 * Page 1 replaces all records, while a higher page merges into them.
	 */
	private void loadingData(boolean showDialog,final int page){
		if(showDialog){
			_loadingDialog = DialogUtil.createLoadingDialog(
					HydCfyzActivity.this, "加载中...");
			_loadingDialog.show();
		}
		GetHydCfyzListTask task = new GetHydCfyzListTask(page,mtype);
		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {
			
			@Override
			public void taskFinish(DDResult result) {
				if (result.getError() == RetError.NONE) {
					List<HydcfyzBean> list = result.getBundle().getParcelableArrayList("list");
					// For pages after the first, new records are merged and re-sorted with the
					// existing ones, so order stays correct across pages.
					if(page > 1){
						_resultList.addAll(list);									// 将获取到的新数据放入到最初的集合中
						Collections.sort(_resultList);								// 排序
						_dataList.clear();											// 清空之前的数据
						_dataList.addAll(formatList(_resultList));							// 格式化数据，添加相应的标注
						_adapter.notifyDataSetChanged();							// 刷新列表
					}else{ 
						_dataList.clear();											// 先清空显示的数据
						_resultList.clear();		
						_resultList.addAll(list);
						Collections.sort(_resultList);
						_dataList.addAll(formatList(_resultList));
						_adapter.notifyDataSetChanged();
						_refreshViewContainer.onHeaderRefreshComplete();			// 关闭刷新
						_refreshViewContainer.setVisibility(View.VISIBLE);			// 加载结束才让其显示
						_refreshAction = RefreshAction.NONE;						// 刷新完成
						if(_loadingDialog != null){
							_loadingDialog.dismiss();
						}
					}
										
					// An empty page switches the footer to "all loaded" and turns load-more off.
					// For example, if page 3 comes back empty, _pageNum still becomes 3 and no
					// further page is requested until a refresh.
					if(list.size() > 0){
						setGetMoreContent("滑动加载更多", true, false); 	// 每次加载更多后，复位成无动画状态
						_bGetMoreEnable = true;
					}else{
						if(page == 1){
							// When page 1 is empty, the result's message becomes the empty-view
							// text.
							_tv_norecord.setText(result.getErrorMessage());
							_tv_norecord.setTag(Integer.valueOf(0));
						}
						setGetMoreContent("已全部加载", false, false);
						_bGetMoreEnable = false;
					}
					_pageNum = page; 
				} else {
					// After a failed load-more, the footer is reset and _pageNum is left
					// unchanged, so scrolling again retries the same page.
					if(page > 1){
						setGetMoreContent("滑动加载更多", true, false);
					}else{
						_refreshViewContainer.onHeaderRefreshComplete();    // 结束下拉刷新
						_refreshViewContainer.setVisibility(View.VISIBLE);
						_refreshAction = RefreshAction.NONE;
						if(_loadingDialog != null){
							_loadingDialog.dismiss();
						}
					}
					ToastUtil.showToast(result.getErrorMessage());	
				}
				// Every callback path returns to idle, re-enabling both triggers.
				_refreshAction = RefreshAction.NONE;
			}
		});		
		task.executeParallel("");
	}
	
	/**
	 * Consecutive records with different dates get a header row between them. For example, dates
	 * D1, D1, D2 produce header D1, r1, r2, header D2, r3. This groups by day only because the
	 * input is sorted. The input beans' date fields are overwritten here.
	 */
	protected List<HydcfyzBean> formatList(List<HydcfyzBean> list) {
		List<HydcfyzBean> formatList = new ArrayList<HydcfyzBean>();
		for (int i = 0; i < list.size(); i++) {
			HydcfyzBean bean = new HydcfyzBean();
			// 按日期设置分类标题，同一天的记录归为一类
			list.get(i).setDate(TimeUtil.getInstance().formatDate2(list.get(i).getTime()));
			if (i == 0 || (i >= 1 && !list.get(i).getDate().equals(list.get(i - 1).getDate()))) {
				bean.setDate(list.get(i).getDate());
				bean.setLayoutType(RecordLayoutType.TYPE_CATEGORY);
				formatList.add(bean);
			}
			formatList.add(list.get(i));
		}
		return formatList;
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		MyUtils.showLog("requestCode=" + requestCode + " resultCode=" + resultCode);
		// Any result other than cancelled is processed; a missing gallery Uri or a missing camera
		// file produces no upload.
		if (resultCode != Activity.RESULT_CANCELED) {
			if (requestCode == 0) {
				if (data != null && data.getData() != null) { // 本地图片
					MyUtils.showLog("  " + data.getData());
					String filePath = MyUtils.getPathFromUri(this, data.getData());
					try {
						Bitmap b = MyUtils.loadBitmapFromFile(filePath);
						// Loading or resizing errors are caught and shown as a toast instead of
						// crashing.
						onUploadPhoto(MyUtils.resizeImage(b, 500));
					} catch (Exception e) {
						ToastUtil.showToast("获取图片失败!");
					}
				}
			} else if (requestCode == 1) { // 拍照退出
				// The camera wrote to the EXTRA_OUTPUT file set before capture, so the path is
				// derived again from the same temp name.
				String photoPath = DataModule.getTakePhotoTempFilename("disease");
				File file = new File(photoPath);
				if (file.exists()) {
					try {
						Bitmap b = MyUtils.loadBitmapFromFile(file.getAbsolutePath());
						onUploadPhoto(MyUtils.resizeImage(b, 500));
					} catch (Exception e) {
							ToastUtil.showToast("获取图片失败!");
					}
				} else {
					ToastUtil.showToast("获取图片失败!");
				}

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void onUploadPhoto(Bitmap bitmap) {
		// Only the most recently uploaded bitmap is held; the previous one is recycled first.
		if (_bitmap != null) {
			_bitmap.recycle();
			_bitmap = null;
		}

		_bitmap = bitmap;
		_loadingDialog = DialogUtil.createLoadingDialog(HydCfyzActivity.this, "提交中...");
		_loadingDialog.show();

		UploadBean bean = new UploadBean();
		bean.setFileType("jpg");
		bean.setType(6);
		// The image goes to the server as Base64 text in the bean rather than as a raw file
		// stream.
		bean.setFile(Base64.encodeToString(MyUtils.Bitmap2Bytes(bitmap), Base64.DEFAULT));
		FileUploadTask task = new FileUploadTask(bean);
		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {
			@Override
			public void taskFinish(DDResult result) {
				// The dialog is dismissed before branching, so it closes whether the upload
				// succeeds or fails.
				if (_loadingDialog != null) {
					_loadingDialog.dismiss();
					_loadingDialog = null;
				}
				if (result.getError() == RetError.NONE) {
					on_task_finished(result);
				} else {
					on_task_failed(result);
				}
			}
		});

		task.executeParallel("");
	}
	
	private void on_task_finished(DDResult result) {
		String photoPath = DataModule.getTakePhotoTempFilename("disease");
		// The camera temp file is deleted after any successful upload, including gallery uploads.
		FileOperationUtil.deleteFile(photoPath);

		MyUtils.showLog("on_task_finished");
		String url = result.getBundle().getString("fileUrl");
		MyUtils.showLog(url);
		// The URL is stored at the current slot before the index advances, so the URL keys match
		// the thumbnail slots.
		_urlList.append(_currentImgIndex, url);
		if(_hsc.getVisibility() != View.VISIBLE){
			_hsc.setVisibility(View.VISIBLE);
		}
		_img[_currentImgIndex].setVisibility(View.VISIBLE);
		ImageLoaderUtil.display(StringUtils.urlFormatThumbnail(url), _img[_currentImgIndex], R.drawable.rc_image_download_failure);
		
		// The slot advances only on success, so a failed upload does not use up one of the nine
		// slots.
		_currentImgIndex++;
	}

	private void on_task_failed(DDResult result) {
		ToastUtil.showToast(result.getErrorMessage());
	}
}
