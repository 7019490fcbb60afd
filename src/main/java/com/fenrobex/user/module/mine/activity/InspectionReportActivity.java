/*
 * Lets the user add inspection report images from the gallery or the camera, up to MAX_COUNT. A
 * list dialog picks the source, each returned image is loaded from its file and passed through
 * ImageUtil.resizeImage with 500, and the result becomes the single bitmap the screen holds, with
 * the previous one recycled.
 */
package com.fenrobex.user.module.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.pub.ImageUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.MyGridView;
import com.fenrobex.user.component.photoalbum.DDPhotoAlbumActivity;
import com.fenrobex.user.module.mine.adapter.LabTestGridAdapter;
import com.fenrobex.user.module.pub.util.PublicUtil;

import java.io.File;
import java.util.ArrayList;

//检查报告
public class InspectionReportActivity extends BaseActivity {

	/**
	 * Subtracted from MAX_COUNT to tell the album how many images may still be picked; at 0 the
	 * album is allowed 9.
	 */
	private int conunt;
	private static final int MAX_COUNT = 9;
	private int currentImgIndex = 0;
	private MyGridView gridView;
	private LabTestGridAdapter gridAdapter;
	/**
	 * The one bitmap currently held; requestUploadPhoto recycles it before replacing it.
	 */
	private Bitmap bitmap = null;
	private ImageView iv_img_add;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inspection_report);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
		setTitleLeft();
		setTitle(getString(R.string.followup_record_tip));
	}

	@Override
	public void initView() {
		iv_img_add = (ImageView) findViewById(R.id.iv_img_add);
		gridView = (MyGridView) findViewById(R.id.gridView);
		gridAdapter = new LabTestGridAdapter(this, 1);
		gridView.setAdapter(gridAdapter);
	}

	@Override
	public void initData() {

	}

	@Override
	public void setListener() {
		iv_img_add.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.iv_img_add) {
			// The source dialog opens only while currentImgIndex is below 8; otherwise a limit
			// toast is shown.
			if (currentImgIndex < MAX_COUNT - 1) {
				DialogUtil.createListDialog(
						this,
						new String[] {
								getString(R.string.basic_pic_gallery),
								getString(R.string.basic_pic_camera) },
						new DialogUtil.ListDialogCallback() {
							@Override
							public void onItemClick(int position) {
								if (position == 0) {
									Bundle bundle = new Bundle();
									// The album is told how many more images may be chosen and
									// returns their paths under "list" with request code 0.
									bundle.putInt("max", MAX_COUNT - conunt);
									skipForResult(DDPhotoAlbumActivity.class,
											bundle, 0);
								} else {
									Intent intent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									// Any earlier photo at the temp path is deleted so the camera
									// writes a fresh file; onActivityResult rebuilds the same path
									// from the same "disease" key to find it.
									String tempFilePath = PublicUtil
											.getTakePhotoTempFilename("disease");
									File file = new File(tempFilePath);
									if (file.exists())
										file.delete();
									intent.putExtra(MediaStore.EXTRA_OUTPUT,
											Uri.fromFile(file));
									startActivityForResult(intent, 1);
								}
							}
						}).show();
			} else {
				ToastUtil.showToast(getString(R.string.basic_reach_pic_maxnum_toast));
			}
		} 
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent intent) {
		// A cancelled result does nothing here; super.onActivityResult still runs at the end for
		// every result.
		if (resultCode == Activity.RESULT_CANCELED) {
		}else {
			if (requestCode == 0) { // 选择相册返回
				if (intent != null) {
					ArrayList<String> list = intent
							.getStringArrayListExtra("list");
					if (null != list) {
						if (list.size() != 0) {
							// Each path is loaded and resized in turn, and a failure shows a toast
							// and moves on to the next path. Since every success replaces the held
							// bitmap, only the last image that loads remains.
							for (int i = 0; i < list.size(); i++) {
								String path = list.get(i);
								try {
									Bitmap bitmap1 = ImageUtil.loadBitmapFromFile(path);
									Bitmap bitmap2 = ImageUtil.resizeImage(
											bitmap1, 500);
									requestUploadPhoto(bitmap2);
								} catch (Exception e) {
									ToastUtil.showToast(getString(R.string.basic_data_load_pic_error));
									continue;
								}
							}
						}
					}
				}
			} else if (requestCode == 1) { // 拍照回调
				String tempFilePath = PublicUtil
						.getTakePhotoTempFilename("disease");
				File file = new File(tempFilePath);
				// A missing file, such as when the camera wrote nothing, gets the same error toast
				// as a failed load.
				if (file.exists()) {
					try {
						Bitmap bitmap1 = ImageUtil
								.loadBitmapFromFile(file.getAbsolutePath());
						Bitmap bitmap2 = ImageUtil.resizeImage(bitmap1, 500);
						requestUploadPhoto(bitmap2);
						} catch (Exception e) {
						ToastUtil.showToast(getString(R.string.basic_data_load_pic_error));
					}

				} else {
					ToastUtil.showToast(getString(R.string.basic_data_load_pic_error));
				}

			}
		}

		super.onActivityResult(requestCode, resultCode, intent);
	}

	// 保存最新图片，并回收之前的图片
	private void requestUploadPhoto(Bitmap bitmap2) {
		// Recycling the old bitmap frees its pixel memory at once instead of waiting for garbage
		// collection; a null old value is skipped.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		bitmap = bitmap2;
	}

	@Override
	public <T> void onSuccessCallBack(T result, String msg) {
		super.onSuccessCallBack(result, msg);
		
	}
}
