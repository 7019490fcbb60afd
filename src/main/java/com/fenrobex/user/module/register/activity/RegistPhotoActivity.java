/*
 * Final registration screen where the user can pick or shoot a head photo, crop it to a square,
 * upload it, and then leave for a web page or the main tab screen. The photo button asks for
 * camera permission, then offers gallery (code 107) or camera (code 108). Both results feed
 * startPhotoCrop (code 109), whose output file is loaded into the bitmap field and uploaded under
 * tag 10106. The steps share two temp files, "head" and "head-crop". The next button closes the
 * earlier registration screen stored in DataModule, marks the user logged in and sends a request
 * tagged 10109, whose callbacks choose where to go next.
 */
package com.fenrobex.user.module.register.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.commonlib.util.PermissionUtils;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.ChooseImageUtils;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.ImageUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.login.api.bean.BannerBean;
import com.fenrobex.user.module.pub.api.request.UploadRequestBean;
import com.fenrobex.user.module.pub.api.response.UploadResponseBean;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.register.request.HealthRequestBean;
import com.fenrobex.user.module.register.response.HealthtResponseBean;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivity;

import java.io.File;
import java.util.List;

public class RegistPhotoActivity extends BaseActivity {
	private Button regist_next;
	private ImageView photo_button;
	/**
	 * Used both when asking for the permission and when matching the reply in
	 * onRequestPermissionsResult.
	 */
	private final int REQUEST_CODE_CAMERA = 1;
	private final String PERMISSION_CAMERA = "android.permission.CAMERA";
	private static final int REQUEST_CODE = 101;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_photo);
		initTitle();
		initView();
		initData();
		setListener();
		initTsl();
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
	public void initData() {

	}

	@Override
	public void initTitle() {
		setTitleLeft(0);
	}

	@Override
	public void initView() {
		regist_next = (Button) findViewById(R.id.regist_next);
		photo_button = (ImageView) findViewById(R.id.button_photo);
		photo_button.setImageDrawable(ResLoader.generateClickBgDrawable(this,
				R.drawable.regist_photo_false, R.drawable.regist_photo_true, 0));
	}

	@Override
	public void setListener() {
		regist_next.setOnClickListener(this);
		photo_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// This button only gets a listener in initTsl, so the case is reachable only when that
		// layout is shown; it goes straight to the main tab and skips the health request.
		case R.id.btn_tsl_go:
			// The map is keyed by the string "104"; a null entry means no such screen was stored,
			// and the cast assumes that any stored value is an Activity.
			Activity activity1 = (Activity) DataModule.getInstance()
					.registerInfoMap.get(String.valueOf(104));
			if (activity1 != null) {
				activity1.finish();
			}
			DataModule.getInstance().setLoginStatus(true);
			skip(MainTabActivity.class, true);
			break;
		case R.id.button_photo:
			requestPermission();
			break;
		case R.id.regist_next:
			// Same finishing steps as above, but getHealthWeb's callbacks decide where to go next
			// instead of going straight to the main tab.
			Activity activity = (Activity) DataModule.getInstance()
					.registerInfoMap.get(String.valueOf(104));
			if (activity != null) {
				activity.finish();
			}
			DataModule.getInstance().setLoginStatus(true);
			getHealthWeb();
			break;
		default:
			break;
		}
	}

	private void initTsl() {
		LinearLayout tslLayout = (LinearLayout) findViewById(R.id.tslLayout);
		PatientBean info = GlobeConfig.getPatient();
		// The null check comes first so that comparing the boxed area with 22 cannot unbox null;
		// any patient that fails either check gets the layout hidden.
		if (info != null && info.getMobileArea() != null
				&& info.getMobileArea() == 22) {
			TextView tv1 = (TextView) tslLayout.findViewById(R.id.tv_tsl1);
			if (tv1 != null) {
				tv1.getPaint().setFakeBoldText(true);
			}
			Button btnGo = (Button) tslLayout.findViewById(R.id.btn_tsl_go);
			if (btnGo != null) {
				btnGo.setOnClickListener(this);
			}
			tslLayout.setVisibility(View.VISIBLE);
		} else {
			tslLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result but cancel is handled; super is still called for every result, including
		// cancelled ones.
		if (resultCode != RESULT_CANCELED) {
			if (requestCode == 107) {//相册
				if (data != null) {
					Uri uri = data.getData();
					startPhotoCrop(uri);
				}
			} else if (requestCode == 108) {//拍照
				// The camera wrote to this fixed path (set as EXTRA_OUTPUT in selectHeadImage), so
				// the file's existence, not the returned intent, decides success.
				String filename = PublicUtil.getTakePhotoTempFilename("head");
				File file = new File(filename);
				if (file.exists()) {
					Uri uri = Uri.fromFile(file);
					startPhotoCrop(uri);
				} else {
					ToastUtil.showToast(getString(R.string.basic_data_load_pic_error));
				}
			} else if (requestCode == 109) {//裁剪
				if (data != null) {
					// The image is read from the "head-crop" file set as the crop output, not from
					// the extras; the extras only have to be present.
					if (data.getExtras() != null) {
						Bitmap bitmap = ImageUtil
								.loadBitmapFromFile(PublicUtil.getTakePhotoTempFilename("head-crop"));
						if (bitmap != null) {
							// The raw shot is dropped only once a cropped bitmap exists; the
							// bitmap is stored in the field because requestUpload reads it from
							// there.
							FileUtil.deleteFile(PublicUtil.getTakePhotoTempFilename("head"));
							this.bitmap = bitmap;
							requestUpload(); //顺带上传头像
						}
					}
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public void startPhotoCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		// From KitKat on, the content Uri is turned into a file path and wrapped again as a file
		// Uri before it is handed to the crop action.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			String path = ChooseImageUtils.getPath(this, uri);
			MyUtil.showLog("=========" + path);
			intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		} else {
			intent.setDataAndType(uri, "image/*");
		}

		intent.putExtra("crop", "true");
		// A 1:1 aspect and a 300x300 output give a square head image.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);

		// The crop result is written to the same "head-crop" path that the code 109 branch reads
		// back.
		Uri uriTemp = Uri.fromFile(new File(PublicUtil.getTakePhotoTempFilename("head-crop")));
		intent.putExtra("output", uriTemp);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 109);
	}

	@Override
	public <T> void onSuccessCallBack(T result, String tag) {
		super.onSuccessCallBack(result, tag);
		// Tags are matched by suffix, so any tag ending in "10106" counts as the upload reply and
		// any ending in "10109" as the health reply.
		if (tag.endsWith(String.valueOf(10106))) {//上传头像
			// The cropped temp file is removed only on success; on failure it stays until the next
			// crop overwrites it.
			FileUtil.deleteFile(PublicUtil.getTakePhotoTempFilename("head-crop"));
			UploadResponseBean bean = (UploadResponseBean) result;
			String url = StringUtil.StrTrim(bean.getFileUrl());
			PatientBean patient = GlobeConfig.getPatient();
			// A sex value of 0 keeps the male drawable and any other value picks the female one;
			// with no patient the male drawable is kept.
			int defaultHead = R.drawable.default_head_man;//默认为男
			if (patient != null) {
				patient.setImage(url);
				DataModule.getInstance().saveLoginedUserInfo(patient);
				GlobeConfig.setPatient(patient);
				if (patient.getSex() != 0) {
					defaultHead = R.drawable.default_head_woman;
				}
			}
			// An empty trimmed URL leaves the button image as it was.
			if (!"".equals(url)) {
				ImageLoaderUtil.displayRoundedCorner(url, photo_button,
						150, defaultHead, null);
			}
		} else if (tag.endsWith(String.valueOf(10109))) {
			HealthtResponseBean response = (HealthtResponseBean) result;
			List<BannerBean> datas = response.getRecordList();
			// Only the first record is used; a null or empty list, or an invalid hyperlink in that
			// first record, sends the user to the main tab.
			if (datas != null && datas.size() > 0 && StringUtil.isValidURLString(datas.get(0).getHyperlink())) {
				BannerBean bean = datas.get(0);
				ShopWebViewActivity.startActivity(this, bean.getHyperlink(),
						bean.getName(), null, true, true, -1);
			} else {
				skip(MainTabActivity.class, true);
			}
		}
	}

	@Override
	public void onFailureCallBack(String result, String tag) {
		// An upload failure only shows the message, while a health request failure still goes on
		// to the main tab, so registration can always finish.
		if (tag.endsWith(String.valueOf(10106))) {
			ToastUtil.showToast(result);
		} else if (tag.endsWith(String.valueOf(10109))) {
			skip(MainTabActivity.class, true);
		}
	}

	/**
	 * Holds the last cropped image; it is set in the code 109 branch just before requestUpload
	 * reads it.
	 */
	private Bitmap bitmap = null;

	/**
	 * 请求上传图片
	 */
	private void requestUpload() {
		UploadRequestBean uploadRequestBean = new UploadRequestBean(
				PublicUtil.getUpload(bitmap, 1), GlobeConfig.getPatientId());
		RequestAPIUtil.requestAPI(this, uploadRequestBean,
				UploadResponseBean.class, true, 10106);
	}

	private void getHealthWeb() {
		HealthRequestBean bean = new HealthRequestBean(10109, 9);
		RequestAPIUtil.requestAPI(this, bean, HealthtResponseBean.class,
				false, 10109);
	}

	/**
	 * 调头像选择框
	 */
	void selectHeadImage() {
		String[] array = new String[]{getString(R.string.basic_pic_gallery),
				getString(R.string.basic_pic_camera)};
		DialogUtil.createListDialog(this, array, new DialogUtil.ListDialogCallback() {
			@Override
			public void onItemClick(int index) {
				// Index 0 opens the gallery (code 107) and any other index opens the camera (code
				// 108).
				if (index == 0) {
					Intent intent = new Intent();
					intent.setType("image/*");                    //设置选择的格式
					intent.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(intent, 107);
				} else {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					String filename = PublicUtil.getTakePhotoTempFilename("head");
					File file = new File(filename);
					// An old shot is deleted first, so the exists() check in onActivityResult only
					// passes for a new picture.
					if (file.exists()) {
						file.delete();
					}
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
					startActivityForResult(intent, 108);
				}
			}
		}).show();
	}

	/**
	 * 检测相机权限
	 */
	void requestPermission() {
		// If the permission is already held, the callback opens the dialog at once; otherwise the
		// reply arrives in onRequestPermissionsResult. Both choices sit behind the camera
		// permission.
		PermissionUtils.checkAndRequestPermission(this, PERMISSION_CAMERA, REQUEST_CODE_CAMERA, new PermissionUtils.PermissionRequestSuccessCallBack() {
			@Override
			public void onHasPermission() {
				selectHeadImage();//调用选择头像框
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only the camera request code is handled; if it is denied, a toast is shown and the
		// dialog never opens.
		if (requestCode == REQUEST_CODE_CAMERA) {
			if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {//用户同意权限,执行我们的操作
				selectHeadImage();//调用选择头像框
			} else {//用户拒绝权限
				ToastUtil.showToast("请获取相机权限");
			}
		}
	}
}
