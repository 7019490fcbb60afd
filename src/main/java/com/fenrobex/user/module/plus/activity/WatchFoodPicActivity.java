/*
 * Shows the picture of the food record passed in the "food" intent extra and lets the user delete
 * it. The delete row opens a confirm dialog whose WatchFoodPicDeleteListener sends the request,
 * and WatchFoodPicDeleteCallback handles the reply.
 */
package com.fenrobex.user.module.plus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.module.plus.api.bean.FoodRecoredReBean;

public class WatchFoodPicActivity extends BaseActivity {
 
	private ImageView showIv;
	private LinearLayout deleteLl;
	/**
	 * Package-private so WatchFoodPicDeleteListener can read the record's data id for the delete
	 * request.
	 */
	FoodRecoredReBean bean;
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watch_pic);
		initTitle();
		initView();
		initData();
		setListener();
	}

	public void initTitle() {
		super.setTitleLeft();
		super.setTitle("查看拍照记录");
	}


	public void initView() {
		showIv = (ImageView) findViewById(R.id.showIv);
		deleteLl = (LinearLayout) findViewById(R.id.deleteLl);
	}


	public void initData() {
		// Needs the "food" extra holding a FoodRecoredReBean; only its thumbnail is shown.
		bean = (FoodRecoredReBean) getIntent().getSerializableExtra("food");
		Glide.with(this).load(bean.getFoodThumb()).into(showIv);
	}


	public void setListener() {
		deleteLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.confirmDialog(WatchFoodPicActivity.this, getString(R.string.basic_notice),
						"确认删除该记录？", getString(R.string.basic_confirm),
						getString(R.string.basic_cancel), new WatchFoodPicDeleteListener(WatchFoodPicActivity.this)).show();
			}
		});

	}

 
}
