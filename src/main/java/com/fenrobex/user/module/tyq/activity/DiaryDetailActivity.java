/*
 * Shows one diary entry handed over by the launching intent: its title, content and time go into
 * text views, and its '|'-separated image list is split into a list that fills a grid whose column
 * count depends on how many images there are. onCreate runs initTitle, initView, initData and
 * setListener in that order, so the views exist before initData fills them. Tapping a grid cell
 * opens the photo viewer with the whole list and the tapped index.
 */
package com.fenrobex.user.module.tyq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.ask.adapter.DiaryGridAdapter;
import com.fenrobex.user.module.pub.activity.PhotoViewActivity;

import java.util.ArrayList;

public class DiaryDetailActivity extends BaseActivity {
	private String title, content, time, imaUrls;
	private TextView tv_title, tv_content, tv_time;
	/**
	 * Filled only by disposeImaUrlsData; the grid adapter and the item click listener both read
	 * this same list.
	 */
	private ArrayList<String> dataList = new ArrayList<String>();
	private GridView gridView;
	private DiaryGridAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diary_detail);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
		setTitleLeft();
		setTitle(getString(R.string.diary_detail_title));
	}

	@Override
	public void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_time = (TextView) findViewById(R.id.tv_time);
		gridView = (GridView) findViewById(R.id.gridView);
	}

	/**
	 * Wraps the caller's bundle under the "data" key that initData reads back; initData looks for
	 * the keys "title", "content", "image" and "time".
	 */
	public static void start(Context context, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(context, DiaryDetailActivity.class);
		intent.putExtra("data", bundle);
		context.startActivity(intent);

	}

	@Override
	public void initData() {
		// With no bundle, the activity logs and finishes instead of showing an empty page.
		Bundle bundle = getIntent().getBundleExtra("data");
		if (bundle != null) {
			title = bundle.getString("title");
			content = bundle.getString("content");
			imaUrls = bundle.getString("image");
			time = bundle.getString("time");
			disposeImaUrlsData(imaUrls);
			tv_title.setText(title);
			tv_content.setText(content);
			tv_time.setText(time);
			adapter = new DiaryGridAdapter(this);
			adapter.setData(dataList);

			// Column rule: 1, 2 or 3 images give that many columns, 4 images give 2 columns (a 2x2
			// block), and 5 or more give 3 columns. An empty list keeps the layout's default.
			if ((dataList != null) && (dataList.size() > 0)) {
				if (dataList.size() >= 5) {
					gridView.setNumColumns(3);
				} else if (dataList.size() == 4) {
					gridView.setNumColumns(2);
				} else {
					gridView.setNumColumns(dataList.size());
				}
			}
			gridView.setAdapter(adapter);
		} else {
			MyUtil.showLog("缺少数据", "缺少数据");
			finish();
		}
	}

	private void disposeImaUrlsData(String imas) {
		if (!TextUtils.isEmpty(imas)) {
			// The pipe is escaped because split takes a regex. For example, "a.jpg|b.jpg" gives
			// two entries, while trailing empty pieces are dropped by String.split.
			String[] ima = imas.split("\\|");
			for (int i = 0; i < ima.length; i++) {
				dataList.add(ima[i]);
			}

		}
	}

	@Override
	public void setListener() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent i = new Intent();
				i.setClass(DiaryDetailActivity.this, PhotoViewActivity.class);
				// Passes the full list plus the tapped position, so the viewer can page through
				// all the images starting at the one tapped.
				i.putExtra("data", dataList);
				i.putExtra("current", position);
				startActivity(i);
			}
		});

	}

}
