/*
 * Collects the second page of a patient's insurance details: diagnosis date, a diabetes type, two
 * free-text fields and two photos (the mente form and the prescription), each shown on its own
 * tab. Every photo goes through the same chain: the source dialog, then onActivityResult, then
 * startPhotoCrop, then onUploadPhoto. The server URL it gets back is stored for whichever tab is
 * current when the upload finishes. The Done button checks the date and both URLs, merges them
 * with the step-one values passed in as intent extras, and submits everything with
 * TSLCompletePatientInfoTask. The chosen tab is saved in MyProfile so a later visit reopens on it.
 */
package com.fenrobex.user.activity.tsl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.data.MyProfile;
import com.fenrobex.user.task.FileUploadTask;
import com.fenrobex.user.task.TSLCompletePatientInfoTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.common.bean.TslPatientBean;
import com.fenrobex.user.wapi.bean.UploadBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.utils.ImageLoaderUtil;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.utils.StringUtils;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TSLUserInfoStep2Activity extends BaseActivity {
    /**
     * Key under which onTabSelected saves the tab index in MyProfile; onCreate reads it back with
     * a default of 0.
     */
    private static final String TAB_INDEX_KEY = "TSLUserInfoStep2Activity-tabindex";
	private Button _uncomfortableButton;
	private EditText _uncomfortableEditText;
	private Button _historyButton;
	private EditText _historyEditText;
	private TextView _tv_starttime;
	private TextView _tv_type;
	private Button _takePhotoButton;
	private TextView _tab1, _tab2;
	/**
	 * Last bitmap handed to onUploadPhoto; the upload callback only receives a URL, so this is
	 * what gets shown once the upload succeeds.
	 */
	private Bitmap _bitmap = null;
	private final int _radius = 15;
	/**
	 * Server URL of the mente photo, set by a successful upload or restored from the profile;
	 * on_btn_done requires it to be non-empty.
	 */
	private String _menteFileUrl = null;
	private String _prescriptionFileUrl = null;
	private int _menteType = -1;
	private String _menteTypeString="";
	private String _startTime="";
	/**
	 * 0 is the mente tab and 1 the prescription tab; it chooses the upload type code and which URL
	 * field receives the result.
	 */
	private int _currentTabIndex=0;

	private ImageView _menteImageView, _prescriptionImageView;
	/**
	 * Intent extras copied in onCreate; on_btn_done reads step-one keys from it, and a missing key
	 * yields null in the submitted bean.
	 */
	Map<String, String> _dataMap = new HashMap<String, String>();
	/**
	 * One dialog is shared by both tasks; each callback dismisses it and sets it to null, so only
	 * one request should be pending at a time.
	 */
	private Dialog _loadingDialog = null;

	/**
	 * Highlights the chosen tab and shows its image if a URL is stored, otherwise the take-photo
	 * button; for example, index 1 with no prescription URL shows the button and hides both
	 * images. Any other index changes no views but is still saved.
	 */
	private void onTabSelected(int index) {
		if (index == 0) {
			_tab1.setBackgroundColor(Color.WHITE);
			_tab2.setBackgroundColor(Color.TRANSPARENT);
			if ((_menteFileUrl != null) && (_menteFileUrl.length() >= 1)) {
				_menteImageView.setVisibility(View.VISIBLE);
				_takePhotoButton.setVisibility(View.INVISIBLE);
			} else {
				_takePhotoButton.setVisibility(View.VISIBLE);
				_menteImageView.setVisibility(View.GONE);
			}
			_prescriptionImageView.setVisibility(View.GONE);
		} else if (index == 1) {
			_tab2.setBackgroundColor(Color.WHITE);
			_tab1.setBackgroundColor(Color.TRANSPARENT);
			if ((_prescriptionFileUrl != null) && (_prescriptionFileUrl.length() >= 1)) {
				_prescriptionImageView.setVisibility(View.VISIBLE);
				_takePhotoButton.setVisibility(View.INVISIBLE);
			} else {
				_takePhotoButton.setVisibility(View.VISIBLE);
				_prescriptionImageView.setVisibility(View.GONE);
			}
			_menteImageView.setVisibility(View.GONE);
		}
		_currentTabIndex = index;
		// Saving here means every tab switch, including those forced by validation, becomes the
		// tab restored on the next visit.
		MyProfile.setIntValue(TAB_INDEX_KEY, index);
	}

	/**
	 * Shows the loading dialog and sends the bitmap as Base64 text of the bytes from
	 * MyUtils.Bitmap2Bytes, labelled jpg. The type code comes from the tab current at send time.
	 */
	private void onUploadPhoto(Bitmap bitmap) {
		MyUtils.showLog("onSetPhoto:.....");
		_bitmap = bitmap;
		MyUtils.showLog("onSetPhoto:.....1");
		_loadingDialog = DialogUtil.createLoadingDialog(TSLUserInfoStep2Activity.this, "提交中...");
		_loadingDialog.show();
		UploadBean info = new UploadBean();
		info.setFileType("jpg");
		if(_currentTabIndex==0){
			info.setType(13); // 门特鉴定表
		}else{
			info.setType(15); // 处方单
		}
		info.setFile(Base64.encodeToString(MyUtils.Bitmap2Bytes(bitmap), Base64.DEFAULT));
		FileUploadTask task = new FileUploadTask(info);
		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {
			@Override
			public void taskFinish(DDResult result) {
				if (_loadingDialog != null) {
					_loadingDialog.dismiss();
					_loadingDialog = null;
				}
				// Only RetError.NONE counts as success; every other error goes to
				// on_upload_task_failed, which toasts the server message.
				if (result.getError() == RetError.NONE) {
					on_upload_task_finished(result);
				} else {
					on_upload_task_failed(result);
				}
			}
		});
		task.executeParallel("");
	}

	/**
	 * Validates in a fixed order (date, then mente photo, then prescription photo) and stops at
	 * the first gap. A missing photo switches to its tab so the take-photo button is visible.
	 */
	private void on_btn_done() {
		if((_startTime==null)||(_startTime.length()<1)){
			ToastUtil.showToast("请选择确诊时间!");
			return;
		}
		if((_menteFileUrl==null)||(_menteFileUrl.length()<=0)){
			ToastUtil.showToast("请上传门特鉴定表!");
			onTabSelected(0);
			return;
		}
		if((_prescriptionFileUrl==null)||(_prescriptionFileUrl.length()<=0)){
			ToastUtil.showToast("请上传处方!");
			onTabSelected(1);
			return;
		}
		
		String temp = _historyEditText.getText().toString();
		String history = temp;
		temp = _uncomfortableEditText.getText().toString();
		String uncomfortable = temp;
		
		TslPatientBean info = new TslPatientBean();
		// Patient id, nickname and sex come from the logged-in user; sex is formatted with %d, so
		// getSex must return an integer type.
		info.setTysPatientId(DataModule.getInstance().getLoginedUserId());
		
		// These values come from the previous step's extras rather than from this screen.
		info.setTslName(_dataMap.get("name"));
		info.setTslNickName(DataModule.getInstance().getLoginedUserInfo().getName());
		info.setTslSex(String.format("%d", DataModule.getInstance().getLoginedUserInfo().getSex()));
		info.setTslShenfenzhengnum(_dataMap.get("idcard"));
		info.setTslShebaonum(_dataMap.get("csino"));
		info.setTslPhone1(_dataMap.get("mobile"));
		info.setTslAddressdetail(_dataMap.get("address"));
		
		info.setTslPhotoshebaoPath(_dataMap.get("img_sbk"));
		info.setTslPhotoshenfenzhengPath(_dataMap.get("img_sfz"));
		info.setTslPhotoshenfenzhengfPath(_dataMap.get("img_sfzf"));
		info.setTslPhotomentePath(_menteFileUrl);
		info.setPrescriptionImage(_prescriptionFileUrl);
		info.setTime(_startTime);
		// Every submission from this screen uses the same fixed disease value.
		info.setBingZhong("糖尿病");
		// The history field is sent as the medication history and the uncomfortable field as
		// allergy.
		info.setYongYaoShi(history);
		info.setAllergy(uncomfortable);

		_loadingDialog = DialogUtil.createLoadingDialog(TSLUserInfoStep2Activity.this, "提交中...");
		_loadingDialog.show();
		
		TSLCompletePatientInfoTask task = new TSLCompletePatientInfoTask(info);
		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {
			@Override
			public void taskFinish(DDResult result) {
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

	private void on_btn_take_photo() {
		show_source_dialog();
	}

	private void on_task_failed(DDResult result) {
		ToastUtil.showToast(result.getErrorMessage());
	}

	/**
	 * Marks the auth status as 1 in the profile, then asks the user to confirm. OK closes the
	 * step-one activity if it is registered in DataModule.activityMap, then this one; Cancel does
	 * nothing.
	 */
	private void on_task_finished(DDResult result) {
		MyProfile.tsl_setAuthStatus(1);
		DialogUtil.confirmDialog(TSLUserInfoStep2Activity.this,"您的信息已经成功提交，请等待审核！", "确定", null,
				new DialogUtil.ConfirmDialog() {
					public void onOKClick(Bundle bundle) {
						Activity act = (Activity)DataModule.getInstance().activityMap.get("TSLUserInfoStep1Activity");
						if(act!=null){
							act.finish();
						}
						finishThisActivity();
					}

					public void onCancleClick() {
					}
				}).show();
	}

	private void on_upload_task_failed(DDResult result) {
		ToastUtil.showToast(result.getErrorMessage());
	}

	/**
	 * Reads the URL from the fileUrl bundle entry and displays the in-memory _bitmap instead of
	 * downloading the image again.
	 */
	private void on_upload_task_finished(DDResult result) {
		MyUtils.showLog("on_task_finished");
		String url = result.getBundle().getString("fileUrl");
		MyUtils.showLog(url);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_photo);

		if(_currentTabIndex==0){
			_menteFileUrl = url;
			_menteImageView.setImageBitmap(_bitmap);
			_menteImageView.setVisibility(View.VISIBLE);
			_prescriptionImageView.setVisibility(View.GONE);
		}else{
			_prescriptionFileUrl = url;
			_prescriptionImageView.setImageBitmap(_bitmap);
			_prescriptionImageView.setVisibility(View.VISIBLE);
			_menteImageView.setVisibility(View.GONE);
		}

		// GONE removes the button's space, unlike onTabSelected, which uses INVISIBLE when an
		// image is shown.
		_takePhotoButton.setVisibility(View.GONE);
	}

	/**
	 * Refills the form from the saved profile bean, if one exists. Both URLs are restored as-is,
	 * but an image is loaded only when isValidURLString accepts the URL. Only the mente URL hides
	 * the button because tab 0 is showing here; onCreate then calls onTabSelected when the saved
	 * tab is 1, which recomputes visibility.
	 */
	private void restoreOriginUserInfo() {
		TslPatientBean info = MyProfile.getTslUserInfo();
		if (info != null) {
			_tv_starttime.setText(info.getTime());
			_startTime = info.getTime();
			_uncomfortableEditText.setText(info.getAllergy());
			_historyEditText.setText(info.getYongYaoShi());
			_menteFileUrl = info.getTslPhotomentePath();
			_prescriptionFileUrl = info.getPrescriptionImage();
			if (MyUtils.isValidURLString(_menteFileUrl)) {
				_takePhotoButton.setVisibility(View.GONE);
				ImageLoaderUtil.display(_menteFileUrl, _menteImageView, 0);
			}
			if (MyUtils.isValidURLString(_prescriptionFileUrl)) {
				ImageLoaderUtil.display(_prescriptionFileUrl, _prescriptionImageView, 0);
			}
		}
	}

	/**
	 * Stores the picked position (0 to 3) and its label; only the label is shown on screen.
	 */
	private void show_meiti_type_list() {
		final String[] items = new String[] { "1型糖尿病", "2型糖尿病", "妊娠期糖尿病", "其他特殊类型" };
		DialogUtil
				.createListDialog(TSLUserInfoStep2Activity.this, items, new DialogUtil.ListDialogCallback() {
					@Override
					public void onItemClick(int position) {
						_menteType = position;
						_tv_type.setText(items[position]);
						_menteTypeString = items[position];
					}
				}).show();
	}

	/**
	 * Offers the gallery (request 0) or the camera (request 1); onActivityResult uses these codes
	 * to tell the results apart.
	 */
	private void show_source_dialog() {
		final String[] items = new String[] { "本地图片", "拍照" };
		DialogUtil
				.createListDialog(TSLUserInfoStep2Activity.this, items, new DialogUtil.ListDialogCallback() {
					@Override
					public void onItemClick(int position) {
						if (position == 0) {
							Intent intent = new Intent();
							/* 开启Pictures画面Type设定为image */
							intent.setType("image/*");
							/* 使用Intent.ACTION_GET_CONTENT这个Action */
							intent.setAction(Intent.ACTION_GET_CONTENT);
							/* 取得相片后返回本画面 */
							startActivityForResult(intent, 0);
						} else {
							// 拍照
							Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// Any old temp file is deleted first, so the exists check in
							// onActivityResult only passes if the camera wrote a new photo.
							String fileName = DataModule.getTakePhotoTempFilename("photo");
							File phototFile = new File(fileName);
							if (phototFile.exists()) {
								phototFile.delete();
							}
							openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(phototFile));
							startActivityForResult(openCameraIntent, 1);
						}
					}
				}).show();
	}

	/**
	 * Routes every control's clicks to onClick. Both toggle buttons start selected, which leaves
	 * their text fields enabled, and then hidden.
	 */
	protected void initUI() {
		setTitle("我的医保资料");

		Button leftButton = getLeftButtonText("返回");
		Button rightButton = getRightButtonText("完成");
		
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_type);
		layout.setOnClickListener(this);

		_historyEditText = (EditText) findViewById(R.id.et_history);
		layout = (RelativeLayout) findViewById(R.id.rl_starttime);
		layout.setOnClickListener(this);
		_tv_starttime = (TextView) findViewById(R.id.tv_starttime);
		_tv_type = (TextView) findViewById(R.id.tv_type);
		
		_uncomfortableEditText = (EditText) findViewById(R.id.et_uncomfortable);
		_historyButton = (Button)findViewById(R.id.btn_history);
		_historyButton.setSelected(true);
		_historyButton.setOnClickListener(this);
		_historyButton.setVisibility(View.INVISIBLE);
		_uncomfortableButton = (Button)findViewById(R.id.btn_uncomfortable);
		_uncomfortableButton.setSelected(true);
		_uncomfortableButton.setOnClickListener(this);
		_uncomfortableButton.setVisibility(View.INVISIBLE);
		
		_takePhotoButton = (Button) findViewById(R.id.btn_take_photo);
		_takePhotoButton.setOnClickListener(this);
		_tab1 = (TextView) findViewById(R.id.btn_tab1);
		_tab1.setOnClickListener(this);
		_tab2 = (TextView) findViewById(R.id.btn_tab2);
		_tab2.setOnClickListener(this);

		RelativeLayout rl = (RelativeLayout)findViewById(R.id.rl_photo);
		rl.setOnClickListener(this);
		_menteImageView = (ImageView)findViewById(R.id.iv_mente);
		_prescriptionImageView = (ImageView)findViewById(R.id.iv_prescription);
		// Each image spans the screen width at a 414:255 ratio with integer division; for example,
		// a width of 1080 gives 1080*255/414 = 665.
		RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) _menteImageView.getLayoutParams();
		rllp.width = MyUtils.getScreenWidth(this);
		rllp.height = rllp.width * 255 / 414; // 宽高比414:255
		rllp = (RelativeLayout.LayoutParams) _prescriptionImageView.getLayoutParams();
		rllp.width = MyUtils.getScreenWidth(this);
		rllp.height = rllp.width * 255 / 414; // 宽高比414:255
		
		_menteImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		_prescriptionImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
	}

	/**
	 * Anything other than RESULT_CANCELED is handled by request code. Requests 0 and 1 resolve a
	 * Uri for startPhotoCrop; request 2 uploads a bitmap taken from the data extra without
	 * resizing it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		MyUtils.showLog("requestCode=" + requestCode + " resultCode=" + resultCode);

		if (resultCode == RESULT_CANCELED) {
			// 用户取消，不做处理
		} else {
			if (requestCode == 0) {
				// 获取图片
				// 这里的data是从资源管理器中选择的照片返回的intent
				if (data != null) {
					Uri uri = data.getData();
					startPhotoCrop(uri);
				}
			} else if (requestCode == 1) {
				// With EXTRA_OUTPUT set, the photo is read from the temp file whether or not the
				// camera returns an Intent.
				{
					// The same temp filename used in show_source_dialog must be rebuilt here to
					// find the photo.
					String fileName = DataModule.getTakePhotoTempFilename("photo");
					final File photoFile = new File(fileName);
					if (photoFile.exists()) {
						Uri uri = Uri.fromFile(photoFile);
						startPhotoCrop(uri);
					} else {
						ToastUtil.showToast("获取图片失败!");
					}
				}
			} else if (requestCode == 2) {
				if(data!=null){
					Bundle extras = data.getExtras();
					if(extras!=null){
						Bitmap bitmap = extras.getParcelable("data");
						if(bitmap!=null){
							onUploadPhoto(bitmap);
						}
					}
				}
			}
		}

	}

	/**
	 * The base class sees the click first; afterwards each view id leads to exactly one action.
	 */
	@Override
	public void onClick(View view) {		
		super.onClick(view);
		switch (view.getId()) {
		case R.id.btn_left:
			finishThisActivity();
			break;
		case R.id.btn_right:
			on_btn_done();
			break;
		case R.id.btn_tab1:
			onTabSelected(0);
			break;
		case R.id.btn_tab2:
			onTabSelected(1);
			break;
		case R.id.rl_type:
			show_meiti_type_list();
			break;
		case R.id.rl_starttime:{
			int year = 0;
			int month = 0;
			int day = 0;
			// Splits a stored yyyy-MM-dd date so the picker can start on it; for example,
			// "2020-03-07" gives 2020, 3 and 7. Parsing stops at the first bad part, so fields
			// before it keep their parsed values and the rest stay 0.
			if(_startTime!=null&&_startTime.length()>0){
				String[] array = _startTime.split("-");
				if(array.length>=3){
					try {
						year = Integer.parseInt(array[0]);
						month = Integer.parseInt(array[1]);
						day = Integer.parseInt(array[2]);
					} catch (Exception e) {
					}
				}
			}
			
			OnClickCallBackListener listener = new OnClickCallBackListener() {

				@Override
				public void onClickCallBack(Bundle data) {
					int year = data.getInt("year");
					int month = data.getInt("month");
					int day = data.getInt("day");
					StringBuffer buffer = new StringBuffer();
					// Builds the year-month-day string stored in _startTime, with month and day
					// formatted through the "00" pattern.
					buffer.append(year).append("-").append(StringUtils.formatnum(month, "00")).append("-").append(StringUtils.formatnum(day, "00"));
					_tv_starttime.setText(buffer.toString());
					_startTime = buffer.toString();
				}
			};
			DialogUtil.showDateDialog(this,0,getString(R.string.basic_cancel),getString(R.string.basic_confirm),listener,year,month,day,0);
			break;
		}
		case R.id.rl_photo:
		case R.id.btn_take_photo:
			on_btn_take_photo();
			break;
		case R.id.btn_history:
			// Deselecting disables the field and clears its text, so on_btn_done sends an empty
			// string for it.
			_historyButton.setSelected(!_historyButton.isSelected());
            if(_historyButton.isSelected()){
            	_historyEditText.setEnabled(true);
            }else{
            	_historyEditText.setEnabled(false);
            	_historyEditText.setText("");
            }
			break;
		case R.id.btn_uncomfortable:
			_uncomfortableButton.setSelected(!_uncomfortableButton.isSelected());
            if(_uncomfortableButton.isSelected()){
            	_uncomfortableEditText.setEnabled(true);
            }else{
            	_uncomfortableEditText.setEnabled(false);
            	_uncomfortableEditText.setText("");
            }
			break;	
		default:
			break;
		}
	}

	/**
	 * The layout is always set, but without extras only a toast appears and the views are never
	 * wired.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tsl_userinfo_step2);

		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			ToastUtil.showToast("参数错误!");
		} else {
			for (String key : bundle.keySet()) {
				// Each extra is read with getString, so a non-string value is stored as null.
				_dataMap.put(key, bundle.getString(key));
			}
			initUI();
			restoreOriginUserInfo();
			// Only a saved value other than 0 switches tabs, and it always switches to tab 1.
			int tabindex = MyProfile.getIntValue(TAB_INDEX_KEY, 0);
			if(tabindex!=0){
				onTabSelected(1);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TSLUserInfoStep2Activity");
		MobclickAgent.onPause(this);
	}

	/**
	 * Besides the analytics page start, the Zhuge SDK is initialised again on each resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TSLUserInfoStep2Activity");
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	/**
	 * Resolves a file path from the Uri, falling back to the Uri's own path, then loads and
	 * resizes the bitmap (passing 800) and uploads it straight away. A null Uri does nothing; an
	 * unreadable file shows an error toast.
	 */
	public void startPhotoCrop(Uri uri) {

		if (uri != null) {
			String path = MyUtils.getImageContentFilePathFromUri(TSLUserInfoStep2Activity.this, uri);
			if (path == null) {
				path = uri.getPath();
			}
			MyUtils.showLog(path);
			Bitmap photo = MyUtils.loadBitmapFromFile(path);
			if (photo == null) {
				ToastUtil.showToast("错误!");
			}else{
				Bitmap scaled_bitmap = MyUtils.resizeImage(photo, 800);
				onUploadPhoto(scaled_bitmap);
			}
		}

	}

}
