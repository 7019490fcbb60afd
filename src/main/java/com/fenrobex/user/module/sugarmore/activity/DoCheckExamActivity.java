/*
 * Screen for entering or updating a check exam record, made of a remark field and a row of photo
 * views, with the work split between this view and DoCheckExamPresenter. The activity passes
 * clicks, the intent extras, the trimmed remark text and picker results for request code 1024 to
 * the presenter. The presenter then calls back into the show and delete methods to change the
 * screen. Recommended remark items arrive through showRemark(List) or an EventBus event of type 1.
 * They are appended to the remark field and kept in mList for the next call to goRecommendRemark.
 */
package com.fenrobex.user.module.sugarmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.pub.bean.RecommendItemBean;
import com.fenrobex.user.module.sugarmore.api.bean.CheckExamRecordBean;
import com.fenrobex.user.module.sugarmore.presenter.DoCheckExamPresenter;
import com.fenrobex.user.module.sugarmore.view.IDoCheckExamView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DoCheckExamActivity extends MVPBaseActivity<DoCheckExamPresenter>
		implements IDoCheckExamView {

	private TextView mTvPhotos;
	private ImageView mImgAddPhoto;
	private LinearLayout mLayoutPhotos;
	private EditText mEtRemark;
	private Button mBtnDel;
	/**
	 * Holds the recommended items last passed to showRemark(List); it stays null until then and is
	 * handed as is to goRecommendRemark.
	 */
	private ArrayList<RecommendItemBean> mList;

	/**
	 * The record is optional: with a null bean no "data" extra is put, so getIntent().getExtras()
	 * in initData returns null and parseIntent receives null.
	 */
	public static void start(Context context, CheckExamRecordBean bean) {
		Intent intent = new Intent(context, DoCheckExamActivity.class);
		if (bean != null) {
			intent.putExtra("data", bean);
		}
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_checkexam;
	}

	@Override
	protected void bindView() {
		super.bindView();
		// The presenter gets its view here, and the EventBus registration that follows is undone
		// in onDestroy; the two must stay paired or events keep reaching a destroyed activity.
		mPresenter.bindView(this);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void initTitle() {
		setTitleLeft();
	}

	@Override
	public void initView() {
		mTvPhotos = (TextView) findViewById(R.id.checkexam_tv_photos);
		mImgAddPhoto = (ImageView) findViewById(R.id.checkexam_img_add_photo);
		mLayoutPhotos = (LinearLayout) findViewById(R.id.checkexam_layout_photos);
		mEtRemark = (EditText) findViewById(R.id.checkexam_et_remark);
		mBtnDel = (Button) findViewById(R.id.checkexam_btn_del);
	}

	@Override
	public void initData() {
		mPresenter.parseIntent(getIntent().getExtras());
	}

	@Override
	public void setListener() {
		mImgAddPhoto.setOnClickListener(this);
		mBtnDel.setOnClickListener(this);
		findViewById(R.id.checkexam_btn_save).setOnClickListener(this);
		findViewById(R.id.checkexam_tv_recommend_remark)
				.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.checkexam_img_add_photo:// 添加照片
			mPresenter.chooseImage();
			break;
		// This is the title bar's right button, which gets its history label only when
		// showTitle(false) runs.
		case R.id.btn_right:// 历史记录
			mPresenter.goHistroy(false);
			break;
		case R.id.checkexam_btn_save:// 保存记录
			mPresenter.doCheckExamV5(mEtRemark.getText().toString().trim());
			break;
		case R.id.checkexam_btn_del:// 删除
			mPresenter.deleteRecord();
			break;
		case R.id.checkexam_tv_recommend_remark:// 查看推荐备注
			mPresenter.goRecommendRemark(mList);
			break;
		default:
			break;
		}
	}

	@Override
	public void showTitle(boolean update) {
		if (update) {
			setTitle(R.string.text_record_checkexam_activity_title_update);
		} else {
			setTitle(R.string.text_record_checkexam_activity_title);
			setTitleRight(R.string.history_record);
		}
	}

	@Override
	public void showPhoto(View v) {
		// Each new photo view goes after the existing ones, and the count is checked against a
		// fixed maximum of 4; adding the fourth photo gives 4 == 4 and hides the add button.
		int index = mLayoutPhotos.getChildCount();
		mLayoutPhotos.addView(v, index);
		showPhotoCount(mLayoutPhotos.getChildCount(), 4);
	}

	@Override
	public void showPhotoCount(int cur, int max) {
		if (cur == max) {
			showAddImage(false);
		} else {
			showAddImage(true);
		}
		mTvPhotos
				.setText(String.format(ResLoader
						.String(this, R.string.text_format_record_checkexam_img_count),cur,max));
		
	}

	@Override
	public void showAddImage(boolean isShow) {
		int visible = (isShow ? View.VISIBLE : View.GONE);
		if (mImgAddPhoto.getVisibility() != visible) {
			mImgAddPhoto.setVisibility(visible);
		}
	}

	@Override
	public void showRemark(List<RecommendItemBean> list) {
		// mList is reset on every call, even when the new list is null or empty, in which case the
		// remark text is left as it was. Otherwise the item values are joined with a full-width
		// comma, so values A and B become "A，B". That text is appended through showRemark(String),
		// and the items are copied into mList.
		if (mList == null) {
			mList = new ArrayList<RecommendItemBean>();
		}
		if (!mList.isEmpty()) {
			mList.clear();
		}
		if (!CheckUtil.isEmpty(list)) {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < list.size(); i++) {
				buffer.append(list.get(i).getValue());
				if (i < list.size() - 1) {
					buffer.append("，");
				}
			}
			showRemark(buffer.toString());
			buffer.setLength(0);
			mList.addAll(list);
		}
	}

	@Override
	public void showRemark(String content) {
		// A separator is added only when the field already holds non-blank text: existing "x" plus
		// "A，B" gives "x，A，B", while a blank field just receives "A，B".
		if (!CheckUtil.isEmpty(mEtRemark.getText().toString().trim())) {
			mEtRemark.append("，");
		}
		mEtRemark.append(content);
	}

	@Override
	public void deleteImageView(View v) {
		// The view is found by identity, and its position i at the time of removal is what
		// deleteImages receives.
		for (int i = 0; i < mLayoutPhotos.getChildCount(); i++) {
			View child = mLayoutPhotos.getChildAt(i);
			if (child == v) {
				mLayoutPhotos.removeView(v);
				mPresenter.deleteImages(i);
			}
		}
	}

	@Override
	public void showDeleteButton() {
		mBtnDel.setVisibility(View.VISIBLE);
	}

	@Override
	public int getCurrentViewCount() {
		return mLayoutPhotos.getChildCount();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks are ignored, and only request code 1024 is passed on to the presenter.
		if (resultCode == RESULT_OK) {
			ArrayList<BaseMedia> medias = Boxing.getResult(data);
			MyUtil.showLog("com.fenrobex.user.module.sugarmore.activity.DoCheckExamActivity"
					+ ".onActivityResult.[requestCode, resultCode, data] "
					+ medias);
			switch (requestCode) {
			case 1024:
				mPresenter.onImageSelected(medias);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void showLoading() {
		super.showLoading();
	}

	@Override
	public void dismissLoading() {
		super.dismissLoading();
	}

	@Override
	public void reload() {

	}

	@Override
	public void showErrorView() {

	}

	@Override
	public void showEmptyView() {

	}

	/**
	 * No thread mode is given, so EventBus calls this on the posting thread. Only event type 1
	 * with a non-empty bundle is handled, and it reads the recommended items from that bundle's
	 * "data" list.
	 */
	@Subscribe
	public void onMessageEvent(Activity2ActivityBean bean) {
		int eventType = bean.getEventType();
		Bundle bundle = bean.getBundle();
		switch (eventType) {
		case 1:
			if (bundle!=null&&!bundle.isEmpty()) {
				ArrayList<RecommendItemBean> list = bundle.getParcelableArrayList("data");
				showRemark(list);
			}
			break;
		default:
			break;
		}
	}
}
