/*
 * Lets the user write a medical-record entry, attach up to nine uploaded images, save it, and
 * browse earlier records in a paged list grouped under date headers. onCreate wires the views
 * through findViewById and initList, then loadingData fetches page 1; pull-down reloads page 1 and
 * scrolling to the footer fetches the next page. Picked or photographed images go from
 * onActivityResult to onUploadPhoto, and each upload's URL is appended to _urlList and shown in
 * the next free thumbnail slot. Saving runs checkdata to build diseaseBean, then addDiseaseRecord
 * sends it and merges it into the list on success. _refreshAction serves as a guard so a new list
 * load starts only when no other load is pending.
 */
package com.fenrobex.user.activity.sugar;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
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
import com.fenrobex.user.adapter.DiseaseListAdapter;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.task.AddDiseaseRecordTask;
import com.fenrobex.user.task.FileUploadTask;
import com.fenrobex.user.task.GetDiseaseListTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.view.DDPullToRefreshView;
import com.fenrobex.user.wapi.bean.DiseaseBean;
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
 * 病历记录
 */
public class DiseaseRecordActivity extends BaseActivity implements
		DDPullToRefreshView.OnHeaderRefreshListener, AbsListView.OnScrollListener {
	private TextView mtv_type;
	private Button mbtn_pic;
	private EditText met_content;
	private HorizontalScrollView _hsc;
	/**
	 * Thumbnail slots filled in order: slot i shows the image at _urlList index i, so the array
	 * length caps attachments at nine.
	 */
	private ImageView[] _img = new ImageView[9];
	/**
	 * URLs of uploaded images in upload order; checkdata joins them with "|" and
	 * onSaveInstanceState keeps them across recreation.
	 */
	private ArrayList<String> _urlList = new ArrayList<String>();

	private DiseaseListAdapter _adapter;

	private ListView _listView;
	DDPullToRefreshView _refreshViewContainer;
	private View _getMoreView;
	/**
	 * Last page loaded successfully; onScroll asks for _pageNum + 1.
	 */
	private int _pageNum = 1;
	/**
	 * Starts as PULLTOREFRESH so scroll and pull events are ignored until the initial load's
	 * callback sets NONE.
	 */
	private RefreshAction _refreshAction = RefreshAction.PULLTOREFRESH;

	/**
	 * Rows the adapter shows: the sorted _resultList with date header rows inserted by formatList.
	 * The adapter is given this instance once in initList, so it is cleared and refilled in place,
	 * never replaced.
	 */
	private List<DiseaseBean> _dataList = new ArrayList<DiseaseBean>();
	/**
	 * Raw records gathered across all loaded pages plus records saved on this screen; kept sorted.
	 */
	private List<DiseaseBean> _resultList = new ArrayList<DiseaseBean>();
	private TextView _tv_norecord;
	private Dialog _loadingDialog = null;
	/**
	 * Bitmap of the latest upload, recycled when the next upload starts.
	 */
	private Bitmap _bitmap = null;

	/**
	 * Kept equal to _urlList.size(), so it is both the image count and the index of the next free
	 * slot.
	 */
	private int _currentImgIndex = 0;// 当前图片个数

	/**
	 * True when the last page loaded had records; onScroll starts a next-page load only while it
	 * is set.
	 */
	boolean _bGetMoreEnable = false;

	/**
	 * Built by checkdata, sent by addDiseaseRecord and added to the list when the save succeeds.
	 */
	private DiseaseBean diseaseBean;

	/**
	 * Binds views and listeners. initList must run here before loadingData, because the load
	 * callback uses _adapter and the footer view it creates.
	 */
	protected void findViewById() {
		Button leftButton = getLeftButtonText(getString(R.string.basic_back));
		Button rightButton = getRightButtonText(getString(R.string.basic_save));
		setTitle("病历");

		mtv_type = (TextView) findViewById(R.id.disease_tv_type);
		mtv_type.setText("病历");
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

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		mbtn_pic.setOnClickListener(this);
		mtv_type.setOnClickListener(this);

		_refreshViewContainer = (DDPullToRefreshView) findViewById(R.id.refreshViewContainer);
		_refreshViewContainer.setOnHeaderRefreshListener(this);
		// Stays hidden until the first load's callback finishes, successful or not.
		_refreshViewContainer.setVisibility(View.INVISIBLE);
		_listView = (ListView) findViewById(R.id.listView);
		_listView.setOnScrollListener(this);

		_tv_norecord = (TextView) findViewById(R.id.tv_norecord);
		_tv_norecord.setVisibility(View.INVISIBLE);
		// The list shows _tv_norecord in its place when it has no rows.
		_listView.setEmptyView(_tv_norecord);

		initList();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A non-null bundle means the activity is being recreated; it is logged.
		if (savedInstanceState != null) {
			MyUtils.showLog(" DiseaseRecordActivity onCreate 销毁重建    "
					+ savedInstanceState.toString());
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_diseaselist);

		findViewById();
		// First load uses the loading dialog, which the page-1 branch of the callback dismisses.
		loadingData(true, _pageNum);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DiseaseRecordActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		// 初始化诸葛统计数据
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DiseaseRecordActivity");// 统计PV
		MobclickAgent.onPause(this);// 统计时长
	}
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		MyUtils.showLog("DiseaseRecordActivity onSave ---------  保存页面  ");
		// The remark is saved only when it is non-empty after trimming.
		String remark = met_content.getText().toString().trim();
		if (!TextUtils.isEmpty(remark)) {
			outState.putString("remark", remark);
		}
		outState.putStringArrayList("url", _urlList);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		MyUtils.showLog("diseaseRecortdActivity  onRestore =====  页面销毁重建  "
				+ savedInstanceState.toString());
		MyUtils.showLog(" onRestoreInstanceState " + _urlList.toString());
		// Rebuilds the attachment strip: with three saved URLs, slots 0 to 2 are shown and
		// _currentImgIndex becomes 3, so the next upload fills slot 3.
		ArrayList<String> urls = savedInstanceState.getStringArrayList("url");
		if (urls != null) {
			_urlList.clear();
			_urlList.addAll(urls);
			_currentImgIndex = _urlList.size();
			for (int i = 0; i < _urlList.size(); i++) {
				_img[i].setVisibility(View.VISIBLE);
				ImageLoaderUtil.display(StringUtils.urlFormatThumbnail(_urlList.get(i)),
						_img[i], R.drawable.rc_image_download_failure);
			}
			if (_currentImgIndex > 0) {
				_hsc.setVisibility(View.VISIBLE);
			}
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			finishThisActivity();
			break;
		case R.id.btn_right:
			// checkdata creates diseaseBean, which addDiseaseRecord needs; with empty content
			// nothing is sent.
			if (checkdata()) {
				addDiseaseRecord();
			}
			break;
		case R.id.center_btn_confirm:
			// Nine matches the _img array length; on_task_finished writes to
			// _img[_currentImgIndex], so this check keeps that index in range.
			if (_currentImgIndex < 9) {
				DialogUtil.createListDialog(DiseaseRecordActivity.this,
						new String[] { "本地图片", "拍照" },
						new DialogUtil.ListDialogCallback() {
							@Override
							public void onItemClick(int item) {
								if (item == 0) {
									// 从图库获取图片
									Intent intent = new Intent();
									intent.setType("image/*");
									intent.setAction(Intent.ACTION_GET_CONTENT);
									// Request code 0 marks a gallery pick in onActivityResult.
									startActivityForResult(intent, 0);
								} else {
									// 拍照
									Intent intent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									// The camera writes to a fixed temp path; deleting any old
									// file first means onActivityResult's existence check can't
									// pick up an earlier capture.
									String path = DataModule.getTakePhotoTempFilename("disease");
									File file = new File(path);
									if (file.exists()) {
										file.delete();
									}
									intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
									// Request code 1 marks a camera capture in onActivityResult.
									startActivityForResult(intent, 1);
								}
							}
						}).show();
			} else {
				ToastUtil.showToast("很抱歉，最多添加九张图片");
			}
			break;
		}
	}

	/* ******************************分析统计******************************* */
	private void addEvent(String umengString, String zhugeString) {
		// Each event goes to both analytics services.
		MobclickAgent.onEvent(this, umengString);
		ZhugeSDK.getInstance().onEvent(this, zhugeString);
	}

	/* ******************************网络******************************* */
	private void addDiseaseRecord() {
		addEvent("100008",getString(R.string.event_bl_100008));

		// Sends the bean checkdata just built; this method relies on that call coming first.
		AddDiseaseRecordTask task = new AddDiseaseRecordTask(diseaseBean);
		task.setTaskCallBack((new TaskPostCallBack<DDResult>() {
			@Override
			public void taskFinish(DDResult result) {
				if (result.getError() == RetError.NONE) {
					ToastUtil.showToast("记录保存成功");
					met_content.setText("");
					// Hides each filled slot and clears its background before the URL list is
					// emptied, resetting the form for the next entry.
					for (int i = 0; i < _urlList.size(); i++) {
						_img[i].setBackgroundResource(0);
						_img[i].setVisibility(View.GONE);
					}
					_urlList.clear();
					_currentImgIndex = 0;
					_hsc.setVisibility(View.GONE);

					// Adds the saved record locally instead of reloading; sorting and formatList
					// rebuild the date headers with it in place.
					_resultList.add(diseaseBean);
					Collections.sort(_resultList);
					if (_dataList.size() > 0) {
						_dataList.clear();
					}
					_dataList.addAll(formatList(_resultList));
					_adapter.notifyDataSetChanged();
				} else {
					ToastUtil.showToast(result.getErrorMessage());
				}
			}
		}));
		task.executeParallel("");

	}

	/**
	 * Page 1 replaces all loaded records (first load or pull-down), and higher pages append.
	 * bDialog controls whether the loading dialog is shown.
	 */
	private void loadingData(boolean bDialog, final int page) {
		if (bDialog) {
			_loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
			_loadingDialog.show();
		}
		GetDiseaseListTask task = new GetDiseaseListTask(page);
		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {
			@SuppressWarnings("unchecked")
			@Override
			public void taskFinish(DDResult result) {
				if (result.getError() == RetError.NONE) {
					Bundle bundle = result.getBundle();
					List<DiseaseBean> list = bundle
							.getParcelableArrayList("list");

					// Appending then sorting the whole list keeps records from different pages in
					// one order before headers are rebuilt.
					if (page > 1) {// 上拉加载
						_resultList.addAll(list);
						Collections.sort(_resultList);
						_dataList.clear();
						_dataList.addAll(formatList(_resultList));
						_adapter.notifyDataSetChanged();
					} else {// 初次加载\下拉刷新
						_dataList.clear();
						_resultList.clear();
						_resultList.addAll(list);
						Collections.sort(_resultList);
						_dataList.addAll(formatList(_resultList));
						_adapter.notifyDataSetChanged();

						// Ends the pull-down animation and reveals the list after the first load.
						_refreshViewContainer.onHeaderRefreshComplete();
						_refreshViewContainer.setVisibility(View.VISIBLE);
						_refreshAction = RefreshAction.NONE;

						if (_loadingDialog != null) {
							_loadingDialog.dismiss();
						}
					}

					// A non-empty page lets scrolling fetch the next one; an empty page ends
					// paging.
					if (list.size() > 0) {
						setGetMoreContent("滑动加载更多", true, false);
						_bGetMoreEnable = true;
					} else {
						// On an empty first page the server's message is shown as the no-records
						// text.
						if (page == 1) {// 第一页
							_tv_norecord.setText(result.getErrorMessage());
							_tv_norecord.setVisibility(View.VISIBLE);
							_tv_norecord.setTag(0);
						}
						setGetMoreContent("已全部加载", false, false);
						_bGetMoreEnable = false;
					}
					// Set only on success, so a failed next-page load is retried with the same
					// page number.
					_pageNum = page;
				} else {// 网络请求失败
					// A failed next-page load restores the footer hint; a failed page-1 load still
					// closes the header and dialog.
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
				// Cleared in every outcome so later pull or scroll events can start a new load.
				_refreshAction = RefreshAction.NONE;
			}
		});
		task.executeParallel("");
	}

	/* ******************************下拉刷新******************************* */
	@Override
	public void onHeaderRefresh(DDPullToRefreshView view) {
		// A pull during another load is dropped, and the header is closed at once so it doesn't
		// stay spinning.
		if (_refreshAction == RefreshAction.NONE) {
			_refreshAction = RefreshAction.PULLTOREFRESH;
			loadingData(false, 1);// 初次加载\下拉刷新页面号重置
		} else {
			view.onHeaderRefreshComplete();
		}
	}

	/* ******************************上拉加载******************************* */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Scroll events arrive often; this guard stops a second load from starting while one is
		// pending.
		if (_refreshAction != RefreshAction.NONE) {// 如果已有刷新动作，禁用本刷新动作
			return;
		}
		// 如果全部加载视图存在，则禁用本刷新动作
		if (_bGetMoreEnable && _listView.getLastVisiblePosition() == (_listView
				.getHeaderViewsCount()
				+ _dataList.size() + _listView.getFooterViewsCount() - 1)) {
			// Set before the request so the scroll events that follow don't start the same page
			// again.
			_refreshAction = RefreshAction.LOADMORE;
			setGetMoreContent("正在加载...", true, true);
			loadingData(false, _pageNum + 1);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * 初始化列表，主要是pulltorefreshListView
	 * */
	private void initList() {
		// The footer is added before setAdapter, which older platform versions require.
		_getMoreView = createGetMoreView();
		setGetMoreContent("已全部加载", false, false);
		_listView.addFooterView(_getMoreView);

		_adapter = new DiseaseListAdapter(this);
		_listView.setAdapter(_adapter);
		// The adapter keeps this _dataList reference, so later in-place changes plus
		// notifyDataSetChanged refresh the list.
		_adapter.setData(_dataList);
	}

	/**
	 * 设置刷新窗口内容
	 * 
	 * @param strText
	 *            刷新窗口文本内容
	 * @param bVisible
	 *            进度条及刷新动画是否可见
	 * @param bAnimation
	 *            是否开始刷新动画
	 */
	private void setGetMoreContent(String strText, boolean bVisible,
			boolean bAnimation) {
		TextView tv = ((TextView) _getMoreView
				.findViewById(R.id.pull_to_load_text));
		tv.setText(strText);

		ImageView imgView = (ImageView) _getMoreView
				.findViewById(R.id.pull_to_load_image);

		// Expects the footer image's background to be an AnimationDrawable; stopping also resets
		// it to frame 0.
		AnimationDrawable ad = (AnimationDrawable) imgView.getBackground();
		if (bVisible) {
			if (bAnimation) {
				ad.start();
			} else {
				ad.stop();
				ad.selectDrawable(0);
			}
			imgView.setVisibility(View.VISIBLE);
		} else {
			ad.stop();
			ad.selectDrawable(0);
			imgView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置刷新窗口视图
	 * */
	private View createGetMoreView() {
		// Reuses the footer once created, so a second call never inflates another one.
		if (_getMoreView != null) {
			return _getMoreView;
		}
		return getLayoutInflater().inflate(R.layout.refresh_footer, null);
	}

	/**
	 * 格式化用于列表显示的数据列表
	 * 
	 * @param results
	 *            服务器端返回的初始数据
	 * @return 供列表显示的数据
	 * */
	protected List<DiseaseBean> formatList(List<DiseaseBean> results) {
		// Walks the sorted records, writes a formatted date onto each one, and puts a header row
		// before the first record of each new date. Dates A, A, B give [header A, r1, r2, header
		// B, r3]; this relies on sorting keeping records with the same date next to each other.
		List<DiseaseBean> ret = new ArrayList<DiseaseBean>();
		for (int i = 0; i < results.size(); i++) {

			DiseaseBean vo = new DiseaseBean();

			results.get(i).setDate(
					TimeUtil.getInstance().formatDate2(
							results.get(i).getTime()));

			if (i == 0 || (i >= 1 && !results.get(i).getDate().equals(results.get(i - 1).getDate()))) {
				vo.setDate(results.get(i).getDate());
				vo.setLayoutType(RecordLayoutType.TYPE_CATEGORY);
				ret.add(vo);
			}
			ret.add(results.get(i));
		}
		return ret;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		MyUtils.showLog("requestCode=" + requestCode + " resultCode="
				+ resultCode);
		// Anything except a cancel is handled; a load or resize failure shows a toast instead of
		// crashing.
		if (resultCode != RESULT_CANCELED) {
			if (requestCode == 0) {
				// The gallery result URI is turned into a file path, loaded, and scaled with
				// resizeImage(…, 500) before upload.
				if (data != null && data.getData() != null) {
					MyUtils.showLog("  " + data.getData());
					Uri uri = data.getData();
					String imgPathString = MyUtils.getPathFromUri(this, uri);
					try {
						Bitmap bitmap = MyUtils.loadBitmapFromFile(imgPathString);
						Bitmap bitmap2 = MyUtils.resizeImage(bitmap, 500);
						onUploadPhoto(bitmap2);
					} catch (Exception e) {
						ToastUtil.showToast("获取图片失败!");
					}
				}
			} else if (requestCode == 1) {
				// Reads back the same temp path the camera was told to write to.
				String path = DataModule.getTakePhotoTempFilename("disease");
				File f = new File(path);
				if (f.exists()) {
					try {
						Bitmap bitmap = MyUtils.loadBitmapFromFile(f.getAbsolutePath());
						Bitmap bitmap2 = MyUtils.resizeImage(bitmap, 500);
						onUploadPhoto(bitmap2);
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

	private void onUploadPhoto(Bitmap b) {
		// Recycles the previous upload's bitmap before keeping the new one.
		if (_bitmap != null) {
			_bitmap.recycle();
			_bitmap = null;
		}
		_bitmap = b;
		_loadingDialog = DialogUtil.createLoadingDialog(this, "提交中...");
		_loadingDialog.show();

		UploadBean bean = new UploadBean();
		bean.setFileType("jpg");
		bean.setType(6); // 6：病历
		// The image bytes travel as a Base64 string inside the upload bean.
		bean.setFile(Base64.encodeToString(MyUtils.Bitmap2Bytes(b),
				Base64.DEFAULT));
		FileUploadTask task = new FileUploadTask(bean);
		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {
			@Override
			public void taskFinish(DDResult result) {
				// The dialog is dismissed and cleared before either outcome is handled.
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

	/**
	 * 网络结束，未成功时执行函数
	 */
	private void on_task_failed(DDResult result) {
		ToastUtil.showToast(result.getErrorMessage());
	}

	/**
	 * 网络请求成功
	 * */
	private void on_task_finished(DDResult result) {
		// The camera temp file is deleted after each successful upload, including gallery ones.
		FileOperationUtil.deleteFile(DataModule
				.getTakePhotoTempFilename("disease"));
		MyUtils.showLog("on_task_finished");
		String fileUrl = result.getBundle().getString("fileUrl");
		MyUtils.showLog(fileUrl);

		// Because _currentImgIndex equals the list size, inserting at it appends the URL and keeps
		// slot i matched to URL i.
		_urlList.add(_currentImgIndex, fileUrl);
		if (_hsc.getVisibility() != View.VISIBLE) {
			_hsc.setVisibility(View.VISIBLE);
		}
		_img[_currentImgIndex].setVisibility(View.VISIBLE);
		ImageLoaderUtil.display(StringUtils.urlFormatThumbnail(fileUrl),
				_img[_currentImgIndex], R.drawable.rc_image_download_failure);
		_currentImgIndex++;
	}

	/* ******************************检查数据******************************* */
	// 检查数据
	private boolean checkdata() {
		// Makes a new bean on each call; it returns false with a toast when the trimmed content is
		// empty.
		boolean ret = false;
		diseaseBean = new DiseaseBean();
		diseaseBean.setId(0);
		String content = met_content.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showToast("病历内容不能为空");
		} else {
			diseaseBean.setContent(content);
			diseaseBean.setRemark("");
			// The record is stamped with the current time in the format from time_format_19.
			diseaseBean.setTime(TimeUtil.getInstance().getStandardDate(
					getString(R.string.time_format_19)));
			diseaseBean.setType(4); // 4：病历
			String result = "";
			// URLs are joined with "|" and the trailing bar removed: [a, b, c] gives "a|b|", then
			// "a|b|c|", and finally "a|b|c"; no images gives an empty string.
			if (_urlList != null && _urlList.size() > 0) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < _urlList.size(); i++) {
					sb.append(_urlList.get(i) + "|");
				}
				result = sb.toString();
			}
			if (result != null && result.endsWith("|")) {
				result = result.substring(0, result.length() - 1);
			}

			diseaseBean.setFile(result);
			ret = true;
		}
		return ret;
	}

}
