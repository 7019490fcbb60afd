/*
 * Shows the current patient's prescriptions as a paged list and lets the user add new ones from a
 * camera shot or from up to nine album images. Server replies come back through onSuccessCallBack
 * and onFailureCallBack, which branch on the tag's suffix: 50103 for a list page, 10106 for an
 * image upload and 50102 for adding a prescription. An image is added in two steps: first it is
 * uploaded, then the returned URL is submitted as a new prescription, which is inserted at the top
 * of the list. For album batches, uploadImageList, uploadIndex and uploadType drive a chain in
 * which each image finishes both steps before the next one starts. The inner adapter renders rows
 * straight from dataList.
 */
package com.fenrobex.user.module.tsl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.adapter.BaseAdapter;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.ImageUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.util.ViewUtil;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.component.photoalbum.Bimp;
import com.fenrobex.user.component.photoalbum.DDPhotoAlbumActivity;
import com.fenrobex.user.module.pub.request.CommonListRequestBean;
import com.fenrobex.user.module.pub.request.UploadRequestBean;
import com.fenrobex.user.module.pub.api.response.UploadResponseBean;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.tsl.bean.TslPrescriptionBean;
import com.fenrobex.user.module.tsl.request.TSLAddPrescriptionRequestBean;
import com.fenrobex.user.module.tsl.response.GetTSLPrescriptionListResponseBean;
import com.fenrobex.user.module.tsl.response.TSLAddPrescriptionResponseBean;
import com.fenrobex.user.module.tsl.util.TslRequestAPIUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TSLPrescriptionListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private PullToRefreshView refresh_layout;
	private ListView listView;
	private ListAdapter adapter;
	
	/**
	 * Next page to request. It starts at 1 and advances only after a non-empty page arrives, so
	 * pageNum == 1 in the callbacks means the first page is still being loaded.
	 */
	private int pageNum = 1;
	/**
	 * This one list instance is given to the adapter and is also read by getView directly, so it
	 * is changed in place and never replaced.
	 */
	private List<TslPrescriptionBean> dataList = new ArrayList<TslPrescriptionBean>();
	
    /**
     * Batch state: the album paths being uploaded and the position of the current one. uploadIndex
     * stays -1 until doUploadImageList starts a batch.
     */
    private List<String> uploadImageList = null;
    private int uploadIndex = -1;
    /**
     * Keeps the last resized camera bitmap so it can be recycled before the next capture replaces
     * it.
     */
    private Bitmap bitmap;
    /**
     * Starts at 0 and only doUploadImageList sets it, to 1. When it is 1, upload and submit
     * results advance the batch instead of showing a single-image toast or dialog.
     */
    private int uploadType = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tsl_prescription_list);
		// 初始化title
		initTitle();
		// 初始化control
		initView();
		// 初始化data
		initData();
		// 设置listener
		setListener();

		// Asks for the first page as soon as the views exist, because the callback touches
		// refresh_layout and adapter.
		loadingData(true, pageNum);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void initTitle() {
		setTitle(getString(R.string.tsl_prescriptionlist_title));
		setTitleLeft();
		setTitleRight(getString(R.string.tsl_prescriptionlist_add));
	}

	@Override
	public void initView() {
		refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
		listView = (ListView) findViewById(R.id.listView);
		listView.setSelector(R.drawable.list_selector);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		adapter = new ListAdapter(this);
		adapter.setData(dataList);
		listView.setAdapter(adapter);
	}

	@Override
	public void initData() {

	}

	@Override
	public void setListener() {
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_right) {
			show_source_dialog();
		}
	}
	
	/**
	 * The tag 50103 passed here is the value onSuccessCallBack and onFailureCallBack match by
	 * suffix to spot a list reply. The loading flag is passed through to requestAPI.
	 */
	private void loadingData(boolean loading, int pageNum) {
        CommonListRequestBean requestBean = new CommonListRequestBean(50103,
                GlobeConfig.getPatientId(), 0, pageNum);
        TslRequestAPIUtil.requestAPI(this, requestBean, GetTSLPrescriptionListResponseBean.class, loading,
				50103);
	}
	
	@Override
	public <T> void onSuccessCallBack(T bean, String tag) {
		super.onSuccessCallBack(bean, tag);
		// A list page arrives. On page 1 the old rows are cleared first so a reload does not
		// duplicate them. Each pull-to-refresh end is closed only if it is the one that started.
		if (tag.endsWith(String.valueOf(50103))) {
			if (pageNum == 1) {
				dataList.clear();
			}
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
			GetTSLPrescriptionListResponseBean responseBean = (GetTSLPrescriptionListResponseBean) bean;
			List<TslPrescriptionBean> list = responseBean.getRecordList();
			// A non-empty page is appended and moves pageNum forward. An empty or null page turns
			// off auto-refresh and shows the server's error message as the end-of-list text.
			if (list != null && !list.isEmpty()) {
				dataList.addAll(list);
				adapter.notifyDataSetChanged();
				pageNum++;
				refresh_layout.setCanRefresh();
			} else {
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(responseBean.getErrMsg());
				adapter.notifyDataSetChanged();
			}
		} else if (tag.endsWith(String.valueOf(10106))) {
			FileUtil.deleteFile(PublicUtil.getTakePhotoTempFilename("photo"));
			UploadResponseBean requestBean = (UploadResponseBean) bean;
			String imgUrl =  StringUtil.StrTrim(requestBean.getFileUrl());
			on_upload_task_finished(imgUrl);
		} else if (tag.endsWith(String.valueOf(50102))) {
			on_submit_task_finished((TSLAddPrescriptionResponseBean) bean);
		}
	}

	@Override
	public void onFailureCallBack(String msg, String tag) {
		// Both refresh ends are reset whatever started the request. A failure on the first page
		// shows an empty-list tip, and on later pages only a toast.
		if (tag.endsWith(String.valueOf(50103))) {
			refresh_layout.onHeaderRefreshComplete();
			refresh_layout.onFooterRefreshComplete();
			if (pageNum == 1) {
				refresh_layout.showNoDataTips(msg, 0);
			} else {
				ToastUtil.showToast(msg);
			}
		} else if (tag.endsWith(String.valueOf(10106))) {
			on_upload_task_failed(msg);
		} else if (tag.endsWith(String.valueOf(50102))) {
			on_submit_task_failed(msg);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position counts header views, so they are subtracted to get an index into dataList.
		// Clicks beyond the data, such as on a footer, are ignored.
		int realIdx = position -listView.getHeaderViewsCount();
		MyUtil.showLog("" + realIdx);
		if ( realIdx >= dataList.size()) {
			return;
		}
		final TslPrescriptionBean prescriptionBean = dataList.get(realIdx);
		// State 1 only shows a toast. State 3 opens a dialog that formats the bean's message into
		// a string. Any other state opens the detail screen with the bean passed as the
		// serializable extra "data".
		if (prescriptionBean.getTslPrescriptionState() == 1) {
			ToastUtil.showToast(getString(R.string.tsl_prescriptionlist_checking));
		} else if (prescriptionBean.getTslPrescriptionState() == 3) {
			String msg = prescriptionBean.getTslPrescriptionMsg();
			DialogUtil.confirmDialog(this, String.format(Locale.CHINESE, getString(R.string.tsl_prescriptionlist_check_failed), msg),
					getString(R.string.basic_confirm), null,
					new DialogUtil.ConfirmDialog() {
						@Override
						public void onOKClick(Bundle data) {}
						@Override
						public void onCancleClick() {}
					}).show();
		} else {
			Intent intent = new Intent(this, TSLPrescriptionDetailActivity.class);
			Bundle data = new Bundle();
			data.putSerializable("data", prescriptionBean);
			intent.putExtras(data);
			startActivity(intent);
		}
	}

	private void show_photoalbum() {
		Bundle params = new Bundle();
		// At most 9 images can be chosen. Request code 1000 is the one onActivityResult checks for
		// album results.
		params.putInt("max", 9);
		skipForResult(DDPhotoAlbumActivity.class, params,
				1000);
	}
	
	private void show_source_dialog() {
		DialogUtil.createListDialog(this, new String[]{
		    	getString(R.string.basic_pic_gallery),
		    	getString(R.string.basic_pic_camera)
		    },  new DialogUtil.ListDialogCallback() {
				@Override
				public void onItemClick(int idx) {
	            	if (idx == 0) {
	            		show_photoalbum();
	            	} else {
	            		// Any old temp file is deleted before the camera starts, so the exists()
	            		// check in onActivityResult only succeeds if this capture wrote the file.
	            		// Request code 1 marks camera results.
	            		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		            	String takePhotoTempFilename = PublicUtil.getTakePhotoTempFilename("photo");
		            	File iFile = new File(takePhotoTempFilename);
		            	if (iFile.exists()) {
		            		iFile.delete();
		            	}
		            	intent.putExtra("output", Uri.fromFile(iFile));
		            	startActivityForResult(intent, 1);
	            	}
				}
	        }).setTitle(getString(R.string.tsl_prescriptionlist_choosepic)).show();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Any result other than cancel is handled. Code 1 reads the camera's output file, and code
    	// 1000 reads the "list" of paths the album returns.
    	if (resultCode != RESULT_CANCELED) {
    		if (requestCode == 1) {
    			String fileName = PublicUtil.getTakePhotoTempFilename("photo");
    			File file = new File(fileName);
    			String imgPath = " 图片不存在  ";
    			if (file.exists()) {
    				imgPath = file.getAbsolutePath();
    			}
    			MyUtil.showLog("拍照   图片地址  " + imgPath + " data " + (data == null ? " is null " : data.toString()));
    			if (file.exists()) {
    				Bitmap bmp = ImageUtil.loadBitmapFromFile(file.getAbsolutePath());
    				MyUtil.showLog("得到图片：", bmp);
    				// The previous camera bitmap is recycled before being replaced, so repeated
    				// captures do not keep old bitmaps alive. Both a failed resize and a missing
    				// file end in the same load-error toast.
    				if (null != bitmap) {
    				    bitmap.recycle();
                        bitmap = null;
                    }
                    bitmap = ImageUtil.resizeImage(bmp, 500);
                    if (null != bitmap) {
    				    onUploadPhoto(bitmap);
    				} else {
    				    ToastUtil.showToast(getString(R.string.basic_data_load_pic_error));
                    }
    			} else {
    				ToastUtil.showToast(getString(R.string.basic_data_load_pic_error));
    			}
    		} else if (requestCode == 1000) {
    			ArrayList<String> list = data.getStringArrayListExtra("list");
    			if (null != list && list.size() > 0) {
    				doUploadImageList(list);
    			}
    		}
    	}
    }
	
	// 从文件中得到照片
    public void startPhotoCrop(Uri uri) {
        // If no file path can be resolved from the URI, its raw path is used instead. The bitmap
        // is resized with 800 here, while the camera path uses 500.
        String fileSrc = ImageUtil.getPathFromUri(this, uri);
        if (null == fileSrc) {
            fileSrc = uri.getPath();
        }
        MyUtil.showLog(fileSrc);
        Bitmap u_bitmap = ImageUtil.loadBitmapFromFile(fileSrc);
        if (null == u_bitmap) {
            ToastUtil.showToast(getString(R.string.basic_data_load_pic_error));
            return;
        }
        onUploadPhoto(ImageUtil.resizeImage(u_bitmap, 800));
    }
    
    /**
     * Starts a batch at the first image. Later images advance only through uploadNext, called from
     * the submit-success, upload-failure and submit-failure callbacks.
     */
    public void doUploadImageList(List<String> imageList) {
        uploadImageList = imageList;
        uploadIndex = 0;
        uploadType = 1;
        doUploadImages();
    }
    
    private void doUploadImagesDone() {
        ToastUtil.showToast(getString(R.string.basic_pic_upload_success));
    }
    
    private void uploadNext() {
        // Advances while images remain. Example with three paths: after index 0 finishes, 0 < 2
        // moves to 1; after 1, 1 < 2 moves to 2; after 2, 2 < 2 fails and the success toast
        // appears. A one-image list does nothing here.
        if (uploadImageList.size() > 1) {
            if (uploadIndex < uploadImageList.size() -1) {
                uploadIndex++;
                doUploadImages();
            } else {
                doUploadImagesDone();
            }
        }
    }
    
    private void uploadFailed(int idx, String msg) {
        // idx is zero-based, so it is shown plus one. For example, index 2 reports picture 3.
        ToastUtil.showToast(String.format(Locale.CHINESE, getString(R.string.format_pic_upload_failed_tips), idx + 1) + "  " + msg);
    }
    
    private void doUploadImages() {
        Bitmap bit = null;
        try {
            // If an image cannot be decoded, it is reported and skipped so the rest of the batch
            // still runs.
            bit = Bimp.revitionImageSize(uploadImageList.get(uploadIndex));
        } catch (Exception e) {
            e.printStackTrace();
            MyUtil.showLog("上传图片异常  " + e.getMessage());
            uploadFailed(uploadIndex, " 解析图片异常");
            uploadNext();
            return;
        }
        onUploadPhoto(bit);
    }
    
    private void onUploadPhoto(Bitmap upBitmap) {
        // Uploads go out under tag 10106, which the callbacks match to carry the URL on to
        // doSubmitPrescription.
        UploadRequestBean requestBean = new UploadRequestBean(PublicUtil.getUpload(
                upBitmap, 15), GlobeConfig.getPatientId());
        RequestAPIUtil.requestAPI(this, requestBean, UploadResponseBean.class, true,
                Integer.valueOf(10106));
    }
    
    private void on_upload_task_finished(String imgUrl) {
        MyUtil.showLog(imgUrl);
        doSubmitPrescription(imgUrl);
    }
    
    private void on_upload_task_failed(String msg) {
        if (uploadType == 1) {
            uploadFailed(uploadIndex, "on_upload_task_failed");
            uploadNext();
        } else {
            ToastUtil.showToast(msg);
        }
    }
    
    private void doSubmitPrescription(String imgUrl) {
        // The new prescription carries only the patient id and the uploaded image URL. The reply
        // under tag 50102 returns the saved bean.
        TslPrescriptionBean prescriptionBean = new TslPrescriptionBean();
        prescriptionBean.setTysPatientId(GlobeConfig.getPatientId());
        prescriptionBean.setPrescriptionImage(imgUrl);
        TSLAddPrescriptionRequestBean requestBean = new TSLAddPrescriptionRequestBean(prescriptionBean);
        TslRequestAPIUtil.requestAPI(this, requestBean, TSLAddPrescriptionResponseBean.class, true, 50102);
    }
    
    private void on_submit_task_finished(TSLAddPrescriptionResponseBean responseBean) {
        TslPrescriptionBean prescriptionBean = responseBean.getTslPrescription();
        // The saved prescription is added at index 0 so it shows at the top of the list. In a
        // batch the chain moves on; otherwise a confirm dialog is shown.
        dataList.add(0, prescriptionBean);
        adapter.notifyDataSetChanged();
        if (uploadType == 1) {
            uploadNext();
        } else {
            DialogUtil
            .confirmDialog(this,
                    getString(R.string.tsl_prescriptionlist_being_checked),
                    getString(R.string.basic_confirm), null,
                    new DialogUtil.ConfirmDialog() {
                        @Override
                        public void onOKClick(Bundle data) {}
                        @Override
                        public void onCancleClick() {}
                    }).show();
        }
    }
    
    private void on_submit_task_failed(String msg) {
        // In a batch, a failed add is reported against the current image and the chain continues,
        // so one bad image does not stop the others.
        if (uploadType == 1) {
            uploadFailed(uploadIndex, "添加处方失败");
            uploadNext();
        } else {
            ToastUtil.showToast(msg);
        }
    }
	
	public class ListAdapter extends BaseAdapter<TslPrescriptionBean> {
		public ListAdapter(Context context) {
			super(context);
		}
	
		/**
		 * Holds each row's views so a recycled row skips the findViewById lookups.
		 */
		private class ValueHolder {
			private int dataIndex;
			private ImageView imgView;
			private TextView tv_name;
			private TextView tv_time;
			private Button btn_status;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ValueHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_tsl_prescription_list_item, parent, false);
				holder = new ValueHolder();
				holder.imgView = (ImageView) convertView.findViewById(R.id.imageView);
				holder.imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.btn_status = (Button) convertView.findViewById(R.id.btn_status);
				// The status button's width is fixed to one string's measured width plus 20dp, so
				// it is the same on every row. This is done only when a row is first inflated.
				float textWidth = holder.btn_status.getPaint().measureText(TSLPrescriptionListActivity.this.getString(R.string.tsl_orderlist_check_success));
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.btn_status.getLayoutParams();
				layoutParams.width = (int) (textWidth + ViewUtil.dp2px(20.0F, context));
				
				convertView.setTag(holder);
			} else {
				holder = (ValueHolder) convertView.getTag();
			}
			// Rows are read from the activity's dataList by position, the same list given to
			// setData.
			TslPrescriptionBean data = dataList.get(position);
			holder.dataIndex = position;
			// The image is cleared before loading so a recycled row does not show its previous
			// picture while the new one loads.
			holder.imgView.setImageDrawable(null);
			// A missing name falls back to a default string, and a missing time becomes empty
			// text.
			if (data.getName() == null) {
				holder.tv_name.setText(TSLPrescriptionListActivity.this.getString(R.string.tsl_prescriptionlist_uploaded));
			} else {
				holder.tv_name.setText(data.getName());
			}
			if (data.getCreateTime() == null) {
				holder.tv_time.setText("");
			} else {
				holder.tv_time.setText(data.getCreateTime());
			}
			ViewUtil.dp2px(10.0F, context);
			// States 1, 3 and 2 each set their own label and background colour on the status
			// button.
			if (data.getTslPrescriptionState() == 1) {
				holder.btn_status.setText(TSLPrescriptionListActivity.this.getString(R.string.tsl_checking));
				holder.btn_status.setBackgroundResource(R.drawable.bg_btn_blue_90);
			} else if (data.getTslPrescriptionState() == 3) {
				holder.btn_status.setText(TSLPrescriptionListActivity.this.getString(R.string.tsl_check_failed));
				holder.btn_status.setBackgroundResource(R.drawable.bg_btn_red_90);
			} else if (data.getTslPrescriptionState() == 2) {
				holder.btn_status.setText(TSLPrescriptionListActivity.this.getString(R.string.tsl_check_success));
				holder.btn_status.setBackgroundResource(R.drawable.bg_btn_green_90);
			}
			ImageLoaderUtil.display(data.getPrescriptionImage(), holder.imgView,0);
			
			return convertView;
		}
	}
}
