/*
 * Collects the second step of a patient profile: onset date, medication history, allergies and two
 * photos, one per tab. onCreate copies the previous step's extras into dataMap, fills the views
 * from the locally saved TslPatientBean, and reopens the tab stored under TAB_INDEX_KEY. A photo
 * picked from the gallery or camera is loaded, resized and uploaded, and the returned URL is
 * stored for whichever tab is current when the response arrives. The finish button checks the date
 * and both URLs, then builds a bean from dataMap and this screen, saves it locally and submits it.
 * A successful submit marks the auth status and closes both step screens.
 */
package com.fenrobex.user.module.tsl.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.bean.TslPatientBean;
import com.fenrobex.user.common.bean.UploadBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.ImageUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.request.UploadRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.api.response.UploadResponseBean;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.tsl.request.TSlCompletePatientInfoRequestBean;
import com.fenrobex.user.module.tsl.util.TslDataUtil;
import com.fenrobex.user.module.tsl.util.TslRequestAPIUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Requests are told apart in onSuccessCallBack by the code that ends requestType: 10106 for a
 * photo upload and 50101 for the profile submit.
 */
public class TSLUserInfoStep2Activity extends BaseActivity {
	
	// 病史信息: 病种 发病时间  
	private EditText historyEditText;
	private TextView tv_starttime , tv_type;
	private Button historyButton;
	// 过敏史 
	private EditText uncomfortableEditText;
	private Button uncomfortableButton ;
	
	private Button takePhotoButton ;
	private TextView tab1,tab2 ;
	private ImageView menteImageView,prescriptionImageView ;
	
	/**
	 * Holds the onset date as year-month-day joined with dashes; empty until chosen or restored,
	 * and on_btn_done refuses to submit while empty.
	 */
	private String startTime = "";
	
	//0号tab代表美体美照   1号tab为处方图
	private int currentTabIndex = 0 ;
	
	/**
	 * Stays null until an upload succeeds or a saved bean supplies a URL; on_btn_done needs both
	 * URL fields non-empty.
	 */
	private String menteFileUrl = null ;		// 美体美照 服务器地址
	private String prescriptionFileUrl = null; 	// 处方图服务器地址
	
	/**
	 * Every extra passed by the previous step, read as strings; stays empty if the intent has no
	 * extras.
	 */
	Map<String, String> dataMap = new HashMap<String, String>() ;
	
	/**
	 * Keeps the last uploaded bitmap so the upload result can be shown without reloading the file.
	 */
	private Bitmap _bitmap = null ;
	
	private static final String TAB_INDEX_KEY = "TSLUserInfoStep2Activity-tabindex" ;
	@Override
	public void initTitle() {
		// The right title button is labelled finish, and its click (R.id.btn_right) is routed to
		// on_btn_done.
		setTitle(getString(R.string.tsl_userinfo_step1_title));
		setTitleLeft() ;
		setTitleRight(getString(R.string.basic_finish)) ;
	}
	@Override
	public void initView() {
		historyEditText = (EditText) findViewById(R.id.et_history);
		tv_starttime = (TextView) findViewById(R.id.tv_starttime) ;
		tv_type = (TextView) findViewById(R.id.tv_type) ;
		
		uncomfortableEditText = (EditText) findViewById(R.id.et_uncomfortable);
		
		historyButton = (Button) findViewById(R.id.btn_history);
		// Both toggle buttons start selected and hidden, so the two text fields start enabled and
		// are never cleared by a toggle unless the buttons are shown.
		historyButton.setSelected(true);
		historyButton.setVisibility(View.INVISIBLE);
		
		uncomfortableButton = (Button) findViewById(R.id.btn_uncomfortable);
		uncomfortableButton.setSelected(true);
		uncomfortableButton.setVisibility(View.INVISIBLE);
		
		takePhotoButton = (Button) findViewById(R.id.btn_take_photo);
		menteImageView = (ImageView) findViewById(R.id.iv_mente) ;
		prescriptionImageView = (ImageView) findViewById(R.id.iv_prescription) ;
		
		RelativeLayout.LayoutParams lp = null ;
		
		tab1 = (TextView) findViewById(R.id.btn_tab1) ;
		tab2 = (TextView) findViewById(R.id.btn_tab2) ;
		lp = (RelativeLayout.LayoutParams) menteImageView.getLayoutParams() ;
		lp.width = AppUtil.getScreenWidth(this) ;
		// Keeps the image at a 414:255 ratio of the screen width; for a width of 1080 the height
		// is 1080*255/414 = 665 after integer division.
		lp.height = lp.width*255/414 ;
		lp = (RelativeLayout.LayoutParams) prescriptionImageView.getLayoutParams() ;
		lp.width = AppUtil.getScreenWidth(this) ;
		lp.height = lp.width*255/414 ;
		menteImageView.setScaleType(ImageView.ScaleType.CENTER_CROP) ;
		prescriptionImageView.setScaleType(ImageView.ScaleType.CENTER_CROP) ;
		setListener();
	}
	@Override
	public void initData() {
		// Runs before the views exist, so it touches only dataMap; on missing extras it toasts and
		// leaves the map empty, and later lookups return null.
		Bundle bundle = getIntent().getExtras() ;
		if(bundle == null){
			ToastUtil.showToast(getString(R.string.basic_params_error)) ;
			return ;
		}
		Set<String> keySet = bundle.keySet() ;
		for(String key : keySet){
			// Bundle.getString gives null for a value that is not a String, so such extras land in
			// the map as null.
			dataMap.put(key, bundle.getString(key)) ;
		}
	}
	@Override
	public void setListener() {
		findViewById(R.id.rl_type).setOnClickListener(this);
		findViewById(R.id.rl_starttime).setOnClickListener(this);
		historyButton.setOnClickListener(this);
		tab1.setOnClickListener(this) ;
		tab2.setOnClickListener(this) ;
		findViewById(R.id.rl_photo).setOnClickListener(this) ;
		takePhotoButton.setOnClickListener(this);
		uncomfortableButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_right:
			on_btn_done() ;
			break ;
		case R.id.btn_history:
			// Selecting enables the field; deselecting disables and clears it, so a cleared field
			// submits an empty string.
			historyButton.setSelected(!historyButton.isSelected());
			if (historyButton.isSelected()) {
				historyEditText.setEnabled(true);
			} else {
				historyEditText.setEnabled(false);
				historyEditText.setText("");
			}
			break;
		case R.id.btn_tab1:
			//点击tab1 则更新tab 选择状态及背景
			onTabSelected(0) ;
			break ;
		case R.id.btn_tab2:
			onTabSelected(1) ;
			break ;
		case R.id.rl_photo:
		case R.id.btn_take_photo:
			show_source_dialog() ;
			break;
		case R.id.btn_uncomfortable:
			uncomfortableButton.setSelected(!uncomfortableButton.isSelected());
			if (uncomfortableButton.isSelected()) {
				uncomfortableEditText.setEnabled(true);
			} else {
				uncomfortableEditText.setEnabled(false);
				uncomfortableEditText.setText("");
			}
			break;
		case R.id.rl_starttime:
			// 发病时间
			int year = 0 , month = 0 , day = 0 ;
			// Seeds the date dialog from the current value, e.g. "2019-03-07" gives 2019, 3, 7;
			// with nothing set, or on a parse error, the unparsed parts stay 0.
			if(startTime != null && startTime.length() > 0){
				String startTime_sub[] = startTime.split("-") ;
				if(startTime_sub != null && startTime_sub.length>=3){
					try{
						year = Integer.parseInt(startTime_sub[0]) ;
						month = Integer.parseInt(startTime_sub[1]) ;
						day = Integer.parseInt(startTime_sub[2]) ;
					}catch(Exception e){
					}
				}
			}
			DialogUtil.showDateDialog(this, 0, getString(R.string.basic_cancel),
					getString(R.string.basic_confirm),
					new OnClickCallBackListener() {
						@Override
						public void onClickCallBack(Bundle bundle) {
							int y = bundle.getInt("year");
							int m = bundle.getInt("month");
							int d = bundle.getInt("day");
							StringBuffer sb=new StringBuffer();
							// The chosen date is shown and stored as year, month and day joined
							// with dashes, month and day passed through StringUtil.formatnum with
							// the "00" pattern.
							sb.append(y).append("-").append(StringUtil.formatnum(m, "00")).append("-").append(StringUtil.formatnum(d, "00"));
							tv_starttime.setText(sb.toString());
							startTime = sb.toString() ;
						}
                     },year,month,day,0);
			break ;
		case R.id.rl_type:
			// 糖尿病类型
			show_meiti_type_list() ;
			break ;
		default:
			break;
		}
	}
	
	/** 恢复原始信息 */
	private void restoreOriginUserInfo(){
		// Fills the form from the locally saved bean, if any; this needs initView to have run
		// first, since it writes into the views.
		TslPatientBean bean = TslDataUtil.getInstance().getTslUserInfo() ;
		if(bean != null){
			// 发病时间
			tv_starttime.setText(bean.getTime()) ;
			startTime = bean.getTime();
			
			// 过敏史
			uncomfortableEditText.setText(bean.getAllergy()) ;
			// 用药史
			historyEditText.setText(bean.getYongYaoShi()) ;
			menteFileUrl = bean.getTslPhotomentePath() ;
			prescriptionFileUrl = bean.getPrescriptionImage() ;
			// Only a string that passes isValidURLString is loaded into an image view, but the
			// fields keep the restored value either way.
			if(StringUtil.isValidURLString(menteFileUrl)){
				takePhotoButton.setVisibility(View.GONE) ;
				ImageLoaderUtil.display(menteFileUrl, menteImageView, 0);
			}
			if(StringUtil.isValidURLString(prescriptionFileUrl)){
				ImageLoaderUtil.display(prescriptionFileUrl, prescriptionImageView, 0);
			}
		}
	}
	
	/**
	 * Shows the chosen tab's image if its URL is non-empty, otherwise the take-photo button, and
	 * always hides the other tab's image. The index is also written to PublicUtil so the same tab
	 * opens next time.
	 */
	private void onTabSelected(int index){
		
		if(index == 0){
			tab1.setBackgroundColor(Color.WHITE) ;
			tab2.setBackgroundColor(Color.TRANSPARENT) ;
			if(menteFileUrl != null && menteFileUrl.length() >=1){
				menteImageView.setVisibility(View.VISIBLE) ;
				takePhotoButton.setVisibility(View.INVISIBLE) ;
			}else{
				takePhotoButton.setVisibility(View.VISIBLE) ;
				menteImageView.setVisibility(View.GONE) ;
			}
			prescriptionImageView.setVisibility(View.GONE) ;
		}else if(index == 1){
			tab2.setBackgroundColor(Color.WHITE) ;
			tab1.setBackgroundColor(Color.TRANSPARENT) ;
			if(prescriptionFileUrl != null && prescriptionFileUrl.length() >=1){
				prescriptionImageView.setVisibility(View.VISIBLE) ;
				takePhotoButton.setVisibility(View.INVISIBLE) ;
			}else{
				takePhotoButton.setVisibility(View.VISIBLE) ;
				prescriptionImageView.setVisibility(View.GONE) ;
			}
			menteImageView.setVisibility(View.GONE) ;
		}
		currentTabIndex = index ;
		PublicUtil.setIntValue(TAB_INDEX_KEY, index) ;
	}
	
	private void show_source_dialog(){
		String [] items = new String []{getString(R.string.basic_pic_gallery) , getString(R.string.basic_pic_camera)} ;
		DialogUtil.createListDialog(this, items ,new DialogUtil.ListDialogCallback(){
			@Override
			public void onItemClick(int position) {
				if(position ==0){
					// 相册
					Intent intent = new Intent(); 
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT); 
					startActivityForResult(intent , 0) ;
				}else{
					// 拍照
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					String filename = PublicUtil.getTakePhotoTempFilename("photo") ;
					File f = new File(filename) ;
					// A leftover file from an earlier capture is deleted first, so the existence
					// check in onActivityResult only passes for a new photo.
					if(f.exists()){
						f.delete() ;
					}
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
					startActivityForResult(intent, 1);
				}
				
			}
			
		}).show() ;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MyUtil.showLog("requestCode=" + requestCode + " resultCode=" + resultCode) ;
		// A cancelled pick or capture does nothing, leaving the current photo and URL unchanged.
		if(resultCode == Activity.RESULT_CANCELED){
			return ;
		}
		if(requestCode == 0){
			if(data != null){
				startPhotoCrop(data.getData());
			}
		}else if(requestCode == 1){
			// With EXTRA_OUTPUT set, the camera writes to the temp file, whether or not it returns
			// data.
			{
				// 拍照
				String filename = PublicUtil.getTakePhotoTempFilename("photo") ;
				final File f = new File(filename) ;
				if(f.exists()){
					startPhotoCrop(Uri.fromFile(f));
				}else{
					ToastUtil.showToast(getString(R.string.basic_data_load_pic_error)) ;
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Resolves the Uri to a file path, falling back to the Uri's own path, loads the bitmap,
	 * resizes it with a limit of 800 and uploads it; an unreadable image only shows a toast.
	 */
	public void startPhotoCrop(Uri uri) {
		if (uri == null) {
			return;
		}
		MyUtil.showLog(uri.toString()) ;
		String sourcePath = ImageUtil.getPathFromUri(this, uri);
		if(sourcePath == null){
			sourcePath = uri.getPath() ;
		}
		MyUtil.showLog(sourcePath) ;
		Bitmap bm = ImageUtil.loadBitmapFromFile(sourcePath);
		if (bm != null) {
			bm = ImageUtil.resizeImage(bm , 800) ;
			onUploadPhoto(bm) ;
		} else {
			ToastUtil.showToast(getString(R.string.basic_params_error));
			return;
		}
	}
	
	private void onUploadPhoto(Bitmap bitmap){
		// The upload type is 13 for the first tab and 15 for the second; the request is tagged
		// 10106 so onSuccessCallBack can find it.
		int type = currentTabIndex == 0?13:15 ;
		_bitmap = bitmap ;
		UploadBean suffixString = PublicUtil.getUpload(bitmap, type); 
		RequestAPIUtil.requestAPI(this, new UploadRequestBean(
				suffixString, GlobeConfig.getPatientId()),
				UploadResponseBean.class, true, Integer.valueOf(10106));
	}
	
	@Override
	public <T> void onSuccessCallBack(T result, String requestType) {
		super.onSuccessCallBack(result, requestType);
		if(requestType.endsWith(String.valueOf(10106))){
            // upload photo
			UploadResponseBean uploadResponseBean = (UploadResponseBean) result ;
			String fileUrl = uploadResponseBean.getFileUrl() ;
			on_upload_task_finished(fileUrl) ;
		}else if(requestType.endsWith(String.valueOf(50101))){
			// upload info
			on_task_finished() ;
		}
	}
	
	@Override
	public void onFailureCallBack(String msg, String requestType) {
		super.onFailureCallBack(msg, requestType);
	}
	
	/**
	 * The target slot depends on currentTabIndex when the response arrives; it stores the URL,
	 * shows the kept bitmap there, and hides the take-photo button.
	 */
	private void on_upload_task_finished(String fileUrl){
		MyUtil.showLog("on_task_finished  " + fileUrl) ;
		if(currentTabIndex == 0){
			menteFileUrl = fileUrl ;
			menteImageView.setImageBitmap(_bitmap) ;
			menteImageView.setVisibility(View.VISIBLE) ;
			prescriptionImageView.setVisibility(View.GONE) ;
		}else{
			prescriptionFileUrl = fileUrl ;
			prescriptionImageView.setImageBitmap(_bitmap) ;
			prescriptionImageView.setVisibility(View.VISIBLE) ;
			menteImageView.setVisibility(View.GONE) ;
		}
		takePhotoButton.setVisibility(View.GONE) ;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tsl_userinfo_step2);
		initData();
		initTitle() ;
		initView() ;
		restoreOriginUserInfo();
		if(PublicUtil.getIntValue(TAB_INDEX_KEY, 0) != 0){
			onTabSelected(1) ;
		}
	}
	
	private void show_meiti_type_list() {
		// The chosen entry only changes the text shown; on_btn_done takes the disease type from a
		// fixed string resource instead.
		final String items[] = getResources().getStringArray(R.array.tsl_diabetes_type);
		DialogUtil.createListDialog(this, items ,new DialogUtil.ListDialogCallback(){
			@Override
			public void onItemClick(int position) {
				tv_type.setText(items[position]) ;
			}
		}).show() ;
	}
	/**
	 * Checks the onset date, then the first photo, then the second; a missing photo shows a toast
	 * and switches to its tab. Once all are present it merges the previous step's data (name,
	 * idcard, csino, mobile, address, img_sbk, img_sfz, img_sfzf) with this form into a bean.
	 */
	private void on_btn_done(){
		if(startTime != null &&  startTime.length() >= 1){
			if(menteFileUrl != null && menteFileUrl.length() > 0){
				if(prescriptionFileUrl != null && prescriptionFileUrl.length() > 0){
					String  type = getString(R.string.tsl_diabetes);
					String history = historyEditText.getText().toString() ;
					String uncomfortable = uncomfortableEditText.getText().toString() ;
					
					TslPatientBean bean = new TslPatientBean() ;
					bean.setTysPatientId(DataModule.getInstance().getLoginedUserId());
					bean.setTslName(dataMap.get("name")) ;
					bean.setTslNickName(GlobeConfig.getPatient().getRealName()) ;
					bean.setTslSex(String.format("%d", GlobeConfig.getPatient().getSex())) ;
					bean.setTslShenfenzhengnum(dataMap.get("idcard")) ;
					bean.setTslShebaonum(dataMap.get("csino")) ;
					bean.setTslPhone1( dataMap.get("mobile")) ;
					bean.setTslAddressdetail(dataMap.get("address")) ;
					bean.setTslPhotoshebaoPath(dataMap.get("img_sbk"));
					bean.setTslPhotoshenfenzhengPath(dataMap.get("img_sfz"));
					bean.setTslPhotoshenfenzhengfPath(dataMap.get("img_sfzf"));
					bean.setTslPhotomentePath(menteFileUrl) ;
					bean.setPrescriptionImage(prescriptionFileUrl) ;
					bean.setTime(startTime) ;
					bean.setBingZhong(type) ;
					bean.setYongYaoShi(history) ;
					bean.setAllergy(uncomfortable) ;
					// Saved locally before the request, so restoreOriginUserInfo shows these
					// values on the next visit even if the submit fails.
					TslDataUtil.getInstance().saveTSLUserInfo(bean) ;
					// on save
					TslRequestAPIUtil.requestAPI(this, new TSlCompletePatientInfoRequestBean(bean) , CommonResponseBean.class, true, 50101) ;
				}else{
					ToastUtil.showToast(getString(R.string.tsl_userinfo_step2_prescription_ntonull)) ;
					onTabSelected(1) ;
				}
			}else{
				ToastUtil.showToast(getString(R.string.tsl_userinfo_step2_mente_notnull)) ;
				onTabSelected(0) ;
			}
		}else{
			ToastUtil.showToast(getString(R.string.tsl_userinfo_step2_time_notnull)) ;
		}
	}
	
	
	private void on_task_finished(){
		
		// Runs only after the 50101 submit succeeds; it records auth status 1 before showing the
		// confirm dialog.
		TslDataUtil.getInstance().tslSetAuthStatus(1) ;
		DialogUtil.confirmDialog(this, getString(R.string.tsl_userinfo_step2_info_being_checked)
				, getString(R.string.basic_confirm), null, new DialogUtil.ConfirmDialog(){
					@Override
					public void onCancleClick() {
					}
					@Override
					public void onOKClick(Bundle bundle) {
						// The first step screen is looked up by name in DataModule.activityMap and
						// finished if present, so the user returns past both steps.
						Activity activity = (Activity) DataModule.getInstance().activityMap.get("TSLUserInfoStep1Activity") ;
						if(activity != null){
							activity.finish() ;
						}
						TSLUserInfoStep2Activity.this.finish() ;
					}
					
		}).show() ;
	}
}
