/*
 * Renders a question thread as a list of QuesionBean rows, picking the asker layout when isDoctor
 * parses to 0 and the doctor layout otherwise. Each row fills in date, name and avatar, then shows
 * one content view: text, image and audio are checked in that order, and each later non-empty
 * field hides the views shown before it. Image rows open PhotoViewActivity through MyClick. Audio
 * rows start a download into the voice directory and store the remote url and the expected local
 * path on the view as tags. The FileDownLoadFinished instance registered with the DownloadUtil
 * singleton in the constructor refreshes the list when a download reports a new path.
 */
package com.fenrobex.user.module.ask.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.BaseAdapter;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.common.pub.DownloadUtil;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.module.ask.activity.DoctorDetailActivity;
import com.fenrobex.user.module.ask.bean.QuesionBean;
import com.fenrobex.user.module.pub.activity.PhotoViewActivity;
import com.fenrobex.user.module.pub.util.FilePathUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

public class AskDetailsAdapter extends BaseAdapter<QuesionBean> {

	/**
	 * Receives completion callbacks from DownloadUtil; its onComplete calls notifyDataSetChanged
	 * on this adapter.
	 */
	private FileDownLoadFinished fileDownLoadFinished;
	/**
	 * Kept so the click listeners can start activities and the image callbacks can read the screen
	 * width.
	 */
	private Context context;

	public AskDetailsAdapter(Context context) {
		super(context);
		this.context = context;
		fileDownLoadFinished = new FileDownLoadFinished();
		// Registered here so that downloads started from getView report back to this adapter.
		DownloadUtil.getInstance().setOnDownLoadFinished(fileDownLoadFinished);
	}

	@Override
	public int getViewTypeCount() {
		// Must cover both ordinals returned by getItemViewType, so that ListView only recycles a
		// view into rows of the same type and the holder casts in getView hold.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// A parsed value of 0 selects the asker layout (TYPE_CATEGORY); any other value selects
		// the doctor layout (TYPE_VALUE).
		if (StringUtil.StrTrimInt(dataList.get(position).getIsDoctor()) == 0) {
			return RecordLayoutType.TYPE_CATEGORY.ordinal();
		} else {
			return RecordLayoutType.TYPE_VALUE.ordinal();
		}
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes ListView ask isEnabled for each position instead of treating every
		// row as enabled.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Turns the ordinal back into the enum, so getItemViewType must keep returning
		// RecordLayoutType ordinals.
		RecordLayoutType type = RecordLayoutType.values()[getItemViewType(position)];
		PatientHolder tagPatient = null;
		DoctorHolder tagDoctor = null;
		int gender;
		QuesionBean adb = dataList.get(position);
		switch (type) {
		case TYPE_CATEGORY:
			// A recycled convertView already carries a PatientHolder, because getViewTypeCount
			// keeps the two layouts apart.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_ask_patient_item, parent, false);
				tagPatient = new PatientHolder();
				tagPatient.tv_date = (TextView) convertView.findViewById(R.id.quesdetail_patient_tv_date);
				tagPatient.tv_name = (TextView) convertView.findViewById(R.id.quesdetail_patient_tv_name);
				tagPatient.tv_content = (TextView) convertView.findViewById(R.id.quesdetail_patient_tv_content);
				tagPatient.patient_photo = (ImageView) convertView.findViewById(R.id.quesdetail_patient_photo);
				tagPatient.ask_pic = (ImageView) convertView.findViewById(R.id.quesdetail_patient_ask_pic);
				tagPatient.ask_sound = (ImageView) convertView.findViewById(R.id.quesdetail_patient_reply_sound);
				convertView.setTag(tagPatient);
			} else {
				tagPatient = (PatientHolder) convertView.getTag();
			}

			// 填充数据
			tagPatient.tv_date.setText(TimeUtil.getInstance().formatReplyTime2(adb.getTime()));

			// 头像
			if (adb.getPatient() != null) {
				// A value of 1 picks the female default avatar; any other value picks the male
				// one.
				gender = StringUtil.StrTrimInt(adb.getPatient().getSex());
				int tDefaultImgRes;
				if (1 == gender) {
					tDefaultImgRes = R.drawable.default_head_woman;
				} else {
					tDefaultImgRes = R.drawable.default_head_man;
				}
				tagPatient.tv_name.setText(StringUtil.StrTrim(adb.getPatient().getListName()));
				String imagePath = WAPI.urlFormatRemote(adb.getPatient().getImage());
				ImageLoaderUtil.displayRoundedCorner(imagePath, tagPatient.patient_photo, 150, tDefaultImgRes, null);// 显示圆角图片
			}

			// 回复
			if (!TextUtils.isEmpty(adb.getReplyContent())) {
				tagPatient.ask_pic.setVisibility(View.GONE);
				tagPatient.ask_sound.setVisibility(View.GONE);
				tagPatient.tv_content.setVisibility(View.VISIBLE);
				tagPatient.tv_content.setText(adb.getReplyContent());
			} else {
				tagPatient.tv_content.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(adb.getImage())) {
				tagPatient.tv_content.setVisibility(View.GONE);
				tagPatient.ask_sound.setVisibility(View.GONE);
				tagPatient.ask_pic.setVisibility(View.VISIBLE);
				String image = adb.getImage();
				// With a null list, MyClick wraps this single image in a one-element list and
				// opens it at index 0.
				tagPatient.ask_pic.setOnClickListener(new MyClick(0, null, image));
				ImageLoaderUtil.displayListener(WAPI.urlFormatRemote(image), tagPatient.ask_pic, R.drawable.image_download_failure, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						if (view != null) {
							if (loadedImage != null) {
								ViewGroup.LayoutParams params = view.getLayoutParams();
								// The width is a quarter of the screen, and the height keeps the
								// bitmap's aspect ratio. For example, a 1080 px screen gives a
								// width of 270, and a 400x600 bitmap then gives 270*600/400 = 405.
								// Multiplying before dividing keeps the integer result exact to
								// the pixel.
								params.width = AppUtil.getScreenWidth(context) / 4;// 按屏幕宽度的四分之一显示图片
								params.height = params.width * loadedImage.getHeight() / loadedImage.getWidth();// 等比显示

							}
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
			} else {
				tagPatient.ask_pic.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(adb.getAudio())) {
				tagPatient.tv_content.setVisibility(View.GONE);
				tagPatient.ask_pic.setVisibility(View.GONE);
				tagPatient.ask_sound.setVisibility(View.VISIBLE);
				tagPatient.ask_sound.setBackgroundResource(R.drawable.voice_playing_left);
				tagPatient.ask_sound.setTag(R.id.tag_url, adb.getAudio());
				// The download starts on every bind of an audio row. The file name comes from the
				// audio url, so the local path stored under tag_path below points at the file this
				// download writes.
				DownloadUtil.getInstance().startDown(adb.getAudio(), FileUtil.getFileName(adb.getAudio()), FilePathUtil.getVoicePath().getAbsolutePath());
				// Stores this row's own audio file path in the voice directory.
				tagPatient.ask_sound.setTag(R.id.tag_path, new File(FilePathUtil.getVoicePath(), FileUtil.getFileName(adb.getAudio())).getAbsolutePath());
			} else {
				tagPatient.ask_sound.setVisibility(View.GONE);
			}
			break;
		case TYPE_VALUE:
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_ask_doctor_item, parent, false);
				tagDoctor = new DoctorHolder();
				tagDoctor.tv_date = (TextView) convertView.findViewById(R.id.quesdetail_doctor_tv_date);
				tagDoctor.tv_name = (TextView) convertView.findViewById(R.id.quesdetail_doctor_tv_name);
				tagDoctor.tv_content = (TextView) convertView.findViewById(R.id.quesdetail_doctor_tv_content);
				tagDoctor.btn_adopt = (Button) convertView.findViewById(R.id.quesdetail_doctor_btn_adopt);
				tagDoctor.btn_adopt.setVisibility(View.GONE);
				tagDoctor.doctor_photo = (ImageView) convertView.findViewById(R.id.quesdetail_doctor_photo);
				tagDoctor.replay_pic = (ImageView) convertView.findViewById(R.id.quesdetail_doctor_reply_pic);
				tagDoctor.replay_sound = (ImageView) convertView.findViewById(R.id.quesdetail_doctor_reply_sound);
				convertView.setTag(tagDoctor);
			} else {
				tagDoctor = (DoctorHolder) convertView.getTag();
			}
			// 填充数据
			tagDoctor.tv_date.setText(TimeUtil.getInstance().formatReplyTime2(adb.getTime()));
			// The id is checked as well as the doctor, because the click handler below passes
			// getId() to Bundle.putInt.
			if (adb.getDoctor() != null && adb.getDoctor().getId() != null) {
				tagDoctor.tv_name.setText(StringUtil.StrTrim(adb.getDoctor().getName()));
				int tDefaultImgRes;
				// Unlike the patient branch, sex is compared here as the string "1" instead of
				// being parsed. A value of "1" picks the female doctor avatar.
				if ("1".equals(adb.getDoctor().getSex())) {
					tDefaultImgRes = R.drawable.default_head_woman_doctor;
				} else {
					tDefaultImgRes = R.drawable.default_head_man_doctor;
				}
				String imagePath = WAPI.urlFormatRemote(adb.getDoctor().getImage());
				ImageLoaderUtil.displayRoundedCorner(imagePath, tagDoctor.doctor_photo, 150, tDefaultImgRes, null);// 显示圆角图片。
				tagDoctor.doctor_photo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						// The doctor id travels inside a Bundle stored under the "data" extra, not
						// as a top-level extra.
						bundle.putInt("doctorId", adb.getDoctor().getId());
						intent.putExtra("data", bundle);
						intent.setClass(context, DoctorDetailActivity.class);
						context.startActivity(intent);
					}
				});
			}
			// 回复
			if (!TextUtils.isEmpty(adb.getReplyContent())) {
				tagDoctor.replay_pic.setVisibility(View.GONE);
				tagDoctor.replay_sound.setVisibility(View.GONE);
				tagDoctor.tv_content.setVisibility(View.VISIBLE);
				tagDoctor.tv_content.setText(adb.getReplyContent());
				try {
					final TextView tv = tagDoctor.tv_content;
					// Line count is only known after layout, so the gravity is set in a posted
					// runnable. Text that fits on one line is aligned right, and longer text is
					// aligned left and centred vertically. Any exception thrown while posting is
					// ignored.
					tv.post(new Runnable() {
						@Override
						public void run() {
							int lineCount = tv.getLineCount();
							int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
							if (lineCount <= 1) {
								gravity = Gravity.RIGHT | Gravity.CENTER;
							}
							tv.setGravity(gravity);
						}
					});
				} catch (Exception e) {
				}
			} else {
				tagDoctor.tv_content.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(adb.getImage())) {
				tagDoctor.tv_content.setVisibility(View.GONE);
				tagDoctor.replay_sound.setVisibility(View.GONE);
				tagDoctor.replay_pic.setVisibility(View.VISIBLE);
				String image = adb.getImage();
				tagDoctor.replay_pic.setOnClickListener(new MyClick(0, null, image));
				ImageLoaderUtil.displayListener(WAPI.urlFormatRemote(image), tagDoctor.replay_pic, R.drawable.image_download_failure, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						if (view != null) {
							if (loadedImage != null) {
								ViewGroup.LayoutParams params = view.getLayoutParams();
								params.width = AppUtil.getScreenWidth(context) / 4;// 按屏幕宽度的四分之一显示图片
								params.height = params.width * loadedImage.getHeight() / loadedImage.getWidth();// 等比显示
							}
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
			} else {
				tagDoctor.replay_pic.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(adb.getAudio())) {
				tagDoctor.tv_content.setVisibility(View.GONE);
				tagDoctor.replay_pic.setVisibility(View.GONE);
				tagDoctor.replay_sound.setVisibility(View.VISIBLE);
				// The doctor row uses the right-side voice drawable, while the asker row uses
				// voice_playing_left.
				tagDoctor.replay_sound.setBackgroundResource(R.drawable.voice_playing__right);
				tagDoctor.replay_sound.setTag(R.id.tag_url, adb.getAudio());
				// This matches the asker branch: the download goes into the voice directory, and
				// the path stored under tag_path is built from the same file name.
				DownloadUtil.getInstance().startDown(adb.getAudio(), FileUtil.getFileName(adb.getAudio()), FilePathUtil.getVoicePath().getAbsolutePath());
				tagDoctor.replay_sound.setTag(R.id.tag_path, new File(FilePathUtil.getVoicePath(), FileUtil.getFileName(adb.getAudio())).getAbsolutePath());
			} else {
				tagDoctor.replay_sound.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		return convertView;
	}

	// 按 View 类型创建相应的 holder
	public class PatientHolder {
		// 提问者
		private TextView tv_date, tv_content, tv_name;
		private ImageView patient_photo, ask_pic;
		/**
		 * Only the sound view is public, and it carries the tag_url and tag_path tags set in
		 * getView.
		 */
		public ImageView ask_sound;
	}

	public class DoctorHolder {
		// 医生
		private TextView tv_date, tv_content, tv_name;
		private ImageView doctor_photo, replay_pic;
		public ImageView replay_sound;
		private Button btn_adopt;
	}

	/**
	 * 点击查看大图
	 */
	class MyClick implements View.OnClickListener {

		/**
		 * A copy of the image urls that is handed to PhotoViewActivity. It is filled once in the
		 * constructor.
		 */
		private ArrayList<String> list = new ArrayList<String>();
		/**
		 * Index of the image the viewer opens first.
		 */
		private int position;

		/**
		 * @param position
		 *            点击位置
		 * @param mList
		 *            图片列表
		 * @param image
		 *            图片列表为空时显示的单张图片
		 */
		public MyClick(int position, String[] mList, String image) {
			this.position = position;
			// The array, when given, takes precedence. The single image is used only when mList is
			// null.
			if (mList != null) {
				for (int i = 0, len = mList.length; i < len; i++) {
					list.add(mList[i]);
				}
			} else {
				list.add(image);
			}
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(context, PhotoViewActivity.class);
			// The viewer receives the url list under "data" and the starting index under
			// "current".
			intent.putExtra("data", list);
			intent.putExtra("current", position);
			context.startActivity(intent);
		}
	}

	class FileDownLoadFinished implements DownloadUtil.OnDownLoadFinishedListener {

		/**
		 * Path reported by the most recent completed download. It stays null until the first
		 * callback.
		 */
		private String filePath;

		@Override
		public void onComplete(String filePath) {
			// Rows bound while the file was downloading get its path on a new bind.
			boolean changed = !filePath.equals(this.filePath);
			this.filePath = filePath;
			// Refreshes only when the path differs from the previous one, so repeated callbacks
			// for the same file do not redraw the list. The first callback always refreshes,
			// because the stored path starts as null.
			if (changed) {
				notifyDataSetChanged();
			}
		}

		@Override
		public String getFilePath() {
			// Returns the last completed path, or null before any download has finished.
			return filePath;
		}

	}
}
