/*
 * Renders a question-and-answer thread as a list with two row layouts, patient rows and doctor
 * rows, chosen per item by its isDoctor value. getItemViewType picks the layout. getView inflates
 * it once per recycled view, caches the child views in a holder, then fills the date, name and
 * avatar, and at most one of text, image or audio. Image rows open a photo viewer through MyClick.
 * Audio rows start a download of the clip into the voice directory and tag the view with its URL
 * and expected local path. The constructor registers a FileDownLoadFinished listener with the
 * shared DownloadUtil, which records the path of the last completed download.
 */
package com.fenrobex.user.activity.ask.adapter;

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

import com.fenrobex.component.PhotoViewActivity;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.ask.DoctorDetailActivity;
import com.fenrobex.user.adapter.BaseAdapter;
import com.fenrobex.user.wapi.bean.QuesionBean;
import com.fenrobex.utils.DownloadUtil;
import com.fenrobex.utils.FileOperationUtil;
import com.fenrobex.user.module.pub.util.FilePathUtil;
import com.fenrobex.utils.ImageLoaderUtil;
import com.fenrobex.utils.StringUtils;
import com.fenrobex.user.common.pub.TimeUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

public class AskDetailsAdapter extends BaseAdapter<QuesionBean> {

	/**
	 * Kept so the click handlers can start activities after getView has returned.
	 */
	private Context context;
	/**
	 * Passed to formatPatientName; when false, the patient's name is shown in its shortened form.
	 */
	private boolean _beSelf;
	private FileDownLoadFinished fileDownLoadFinished;

	/**
	 * Creates the download listener and hands it to the shared DownloadUtil instance, so audio
	 * downloads started in getView report their finished path to it.
	 */
	public AskDetailsAdapter(Context context, boolean beSelf) {
		super(context);
		this.context = context;
		this._beSelf = beSelf;
		fileDownLoadFinished = new FileDownLoadFinished();
		DownloadUtil.getInstance().setOnDownLoadFinished(fileDownLoadFinished);
	}

	/**
	 * Returns name unchanged when patient is true. Otherwise it returns the first character of
	 * name plus one of two fixed suffixes: the first for a null sex or sex 1, the second for any
	 * other value. The shortened form requires a non-empty name, since it reads charAt(0).
	 */
	private String formatPatientName(boolean patient, String name,
			Integer patientSex) {
		if (!patient)
			return patientSex == null || patientSex.intValue() == 1 ? (name
					.charAt(0) + "女士") : (name.charAt(0) + "先生");
		return name;
	}

	/**
	 * Returning false tells the list that rows are not uniformly enabled, so it asks about each
	 * row separately.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * An isDoctor value whose string form is "0" selects TYPE_CATEGORY, drawn with the patient
	 * layout. Anything else, including null (which String.valueOf turns into "null"), selects
	 * TYPE_VALUE and the doctor layout. The result is an ordinal, so it stays within the two types
	 * reported by getViewTypeCount.
	 */
	@Override
	public int getItemViewType(int position) {
		return "0".equals(String.valueOf(dataList.get(position).getIsDoctor())) ? RecordLayoutType.TYPE_CATEGORY
				.ordinal() : RecordLayoutType.TYPE_VALUE.ordinal();
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType can return, so a recycled view
		// is only handed back to a row with the same layout.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Mapping the ordinal back through values() ties this switch to the declaration order of
		// RecordLayoutType's constants.
		RecordLayoutType type = RecordLayoutType.values()[getItemViewType(position)];
		PatientHolder holder1 = null;
		DoctorHolder holder2 = null;
		final QuesionBean question = dataList.get(position);
		switch (type) {
		case TYPE_CATEGORY:
			// A fresh view is inflated and its children looked up once. A recycled view reuses the
			// holder stored in its tag, and the cast holds because the view type guarantees the
			// same layout.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.layout_ask_patient_item, parent, false);
				holder1 = new PatientHolder();
				holder1.tv_date = (TextView) convertView
						.findViewById(R.id.quesdetail_patient_tv_date);
				holder1.tv_name = (TextView) convertView
						.findViewById(R.id.quesdetail_patient_tv_name);
				holder1.tv_content = (TextView) convertView
						.findViewById(R.id.quesdetail_patient_tv_content);
				holder1.patient_photo = (ImageView) convertView
						.findViewById(R.id.quesdetail_patient_photo);
				holder1.ask_pic = (ImageView) convertView
						.findViewById(R.id.quesdetail_patient_ask_pic);
				holder1.ask_sound = (ImageView) convertView.findViewById(R.id.quesdetail_patient_reply_sound);

				convertView.setTag(holder1);
			} else {
				holder1 = (PatientHolder) convertView.getTag();
			}

			holder1.tv_date.setText(TimeUtil.getInstance().formatReplyTime2(
					question.getTime()));
			// _beSelf decides whether the full name or the shortened form is shown.
			holder1.tv_name.setText(formatPatientName(_beSelf, question
					.getPatient().getName(), question.getPatient().getSex()));

			// Like formatPatientName, a null sex is treated the same as sex 1.
			int resId = null == question.getPatient().getSex() || 1 == question.getPatient().getSex().intValue() ? R.drawable.default_head_woman
					: R.drawable.default_head_man;
			ImageLoaderUtil.displayRoundedCorner(StringUtils
					.urlFormatRemote(question.getPatient().getImage()),
					holder1.patient_photo, 150, resId,
					null);

			// The content branches run text, then image, then audio, and each later branch hides
			// the views of the earlier ones. The last non-empty field therefore wins: a row with
			// both reply text and an image shows only the image, and audio beats both.
			if (!TextUtils.isEmpty(question.getReplyContent())) {
				holder1.ask_pic.setVisibility(View.GONE);
				holder1.ask_sound.setVisibility(View.GONE);
				holder1.tv_content.setVisibility(View.VISIBLE);
				holder1.tv_content.setText(question.getReplyContent());
			} else {
				holder1.tv_content.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(question.getImage())) {
				holder1.tv_content.setVisibility(View.GONE);
				holder1.ask_sound.setVisibility(View.GONE);
				holder1.ask_pic.setVisibility(View.VISIBLE);
				// Position 0 and no list mean the viewer opens on this single image.
				holder1.ask_pic.setOnClickListener(new MyClick(0, null, question
						.getImage()));
				ImageLoaderUtil.displayListener(
						StringUtils.urlFormatRemote(question.getImage()),
						holder1.ask_pic, R.drawable.rc_image_download_failure,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {

							}

							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap loadedImage) {
								// Resizes the image view to half the decoded bitmap, e.g. a
								// 400x300 bitmap gives a 200x150 view.
								if (view != null && loadedImage != null) {
									ViewGroup.LayoutParams param = view.getLayoutParams();
									param.width = loadedImage.getWidth() / 2;
									param.height = loadedImage.getHeight() / 2;

								}

							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {

							}
						});
			} else {
				holder1.ask_pic.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(question.getAudio())) {
				holder1.tv_content.setVisibility(View.GONE);
				holder1.ask_pic.setVisibility(View.GONE);
				holder1.ask_sound.setVisibility(View.VISIBLE);
				holder1.ask_sound.setBackgroundResource(R.drawable.voice_playing_left);
				holder1.ask_sound.setTag(R.id.tag_url, question.getAudio());
				// startDown1 is called on every bind of an audio row. The file name comes from the
				// clip's URL, and the target directory is the voice path.
				DownloadUtil.getInstance().startDown1(question.getAudio(), FileOperationUtil.getFileName(question.getAudio()), FilePathUtil.getVoicePath().getAbsolutePath());
				// The stored path is the target file for this row's URL in the voice directory.
				holder1.ask_sound.setTag(R.id.tag_path, new File(FilePathUtil.getVoicePath(), FileOperationUtil.getFileName(question.getAudio())).getAbsolutePath());
			} else {
				holder1.ask_sound.setVisibility(View.GONE);
			}

			break;

		// Doctor rows use their own layout and holder, so they never receive a recycled patient
		// view.
		case TYPE_VALUE:
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.layout_ask_doctor_item, parent, false);

				holder2 = new DoctorHolder();
				holder2.tv_date = (TextView) convertView
						.findViewById(R.id.quesdetail_doctor_tv_date);
				holder2.tv_name = (TextView) convertView
						.findViewById(R.id.quesdetail_doctor_tv_name);
				holder2.tv_content = (TextView) convertView
						.findViewById(R.id.quesdetail_doctor_tv_content);
				holder2.btn_adopt = (Button) convertView
						.findViewById(R.id.quesdetail_doctor_btn_adopt);
				// The adopt button is hidden once at inflation and is never shown again by this
				// adapter.
				holder2.btn_adopt.setVisibility(View.GONE);
				holder2.doctor_photo = (ImageView) convertView
						.findViewById(R.id.quesdetail_doctor_photo);
				holder2.replay_pic = (ImageView) convertView.findViewById(R.id.quesdetail_doctor_reply_pic);
				holder2.replay_sound = (ImageView) convertView.findViewById(R.id.quesdetail_doctor_reply_sound);

				convertView.setTag(holder2);
			} else {
				holder2 = (DoctorHolder) convertView.getTag();
			}

			holder2.tv_date.setText(TimeUtil.getInstance().formatReplyTime2(
					question.getTime()));
			if (!TextUtils.isEmpty(question.getDoctor().getName()))
				holder2.tv_name.setText(question.getDoctor().getName());
			// Doctor sex is compared as the string "1", unlike the numeric patient sex above.
			int resId2 = "1".equals(question.getDoctor().getSex()) ? R.drawable.default_head_woman_doctor
					: R.drawable.default_head_man_doctor;
			ImageLoaderUtil.displayRoundedCorner(StringUtils
					.urlFormatRemote(question.getDoctor().getImage()),
					holder2.doctor_photo, 150, resId2,
					null);
			// The listener captures the final question, so it opens DoctorDetailActivity for this
			// row's doctor. The id goes in a Bundle stored under the extra "data".
			holder2.doctor_photo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("doctorId", question.getDoctor().getId());
					intent.putExtra("data", bundle);
					intent.setClass(context, DoctorDetailActivity.class);
					context.startActivity(intent);
				}
			});

			if (!TextUtils.isEmpty(question.getReplyContent())
					) {
				holder2.replay_pic.setVisibility(View.GONE);
				holder2.replay_sound.setVisibility(View.GONE);
				holder2.tv_content.setVisibility(View.VISIBLE);
				holder2.tv_content.setText(question.getReplyContent());
				// The line count is only known after layout, so the gravity check is posted to run
				// later. A single line is right-aligned and several lines are left-aligned, both
				// vertically centred.
				try {
					final TextView tv = holder2.tv_content;
					tv.post(new Runnable() {

						@Override
						public void run() {
							int num = tv.getLineCount();
							tv.setGravity(num <= 1 ? Gravity.RIGHT
									| Gravity.CENTER_VERTICAL : Gravity.LEFT
									| Gravity.CENTER_VERTICAL);
						}
					});
				} catch (Exception e) {
				}
			} else {
				holder2.tv_content.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(question.getImage())) {
				holder2.tv_content.setVisibility(View.GONE);
				holder2.replay_sound.setVisibility(View.GONE);
				holder2.replay_pic.setVisibility(View.VISIBLE);
				holder2.replay_pic.setOnClickListener(new MyClick(0, null, question
						.getImage()));
				// Unlike the patient branch, no listener resizes this image view after loading.
				ImageLoaderUtil.display(
						StringUtils.urlFormatRemote(question.getImage()),
						holder2.replay_pic, R.drawable.rc_image_download_failure);
			} else {
				holder2.replay_pic.setVisibility(View.GONE);
			}
			// Same audio handling as patient rows, with the right-side playing drawable.
			if (!TextUtils.isEmpty(question.getAudio())) {
				holder2.tv_content.setVisibility(View.GONE);
				holder2.replay_pic.setVisibility(View.GONE);
				holder2.replay_sound.setVisibility(View.VISIBLE);
				holder2.replay_sound.setBackgroundResource(R.drawable.voice_playing__right);
				holder2.replay_sound.setTag(R.id.tag_url, question.getAudio());
				DownloadUtil.getInstance().startDown1(question.getAudio(), FileOperationUtil.getFileName(question.getAudio()), FilePathUtil.getVoicePath().getAbsolutePath());
				holder2.replay_sound.setTag(R.id.tag_path, new File(FilePathUtil.getVoicePath(), FileOperationUtil.getFileName(question.getAudio())).getAbsolutePath());
			} else {
				holder2.replay_sound.setVisibility(View.GONE);
			}

			break;
		}
		return convertView;
	}

	/**
	 * Caches the child views of a patient row; an instance is stored as the row's tag.
	 */
	public class PatientHolder {
		private TextView tv_date;
		private TextView tv_name;
		private TextView tv_content;
		private ImageView patient_photo;
		private ImageView ask_pic;
		public ImageView ask_sound;
	}

	/**
	 * Caches the child views of a doctor row; an instance is stored as the row's tag.
	 */
	public class DoctorHolder {
		private TextView tv_date;
		private TextView tv_name;
		private TextView tv_content;
		private Button btn_adopt;
		private ImageView doctor_photo;
		private ImageView replay_pic;
		public ImageView replay_sound;

	}

	/**
	 * Opens PhotoViewActivity with a list of image URLs under "url" and the starting index under
	 * "current". A non-null strList is copied in order and url is ignored. Otherwise the list
	 * holds only url.
	 */
	class MyClick implements View.OnClickListener {
		private ArrayList<String> list = new ArrayList<String>();
		private int position;

		public MyClick(int position, String[] strList, String url) {
			this.position = position;
			if (strList != null) {
				for (int i = 0; i < strList.length; i++) {
					list.add(strList[i]);
				}
			} else {
				list.add(url);
			}
		}

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent();
			intent.setClass(context, PhotoViewActivity.class);
			intent.putExtra("url", list);
			intent.putExtra("current", position);
			context.startActivity(intent);
		}

	}
    /**
     * onComplete overwrites filePath, so getFilePath returns the path of the most recent completed
     * download, or null before any has finished.
     */
    class FileDownLoadFinished implements DownloadUtil.OnDownLoadFinishedListener {
        private String filePath;

        @Override
        public String getFilePath(){
            return filePath;
        }

        @Override
        public void onComplete(String filePath) {
            this.filePath = filePath;
        }
    }
}
