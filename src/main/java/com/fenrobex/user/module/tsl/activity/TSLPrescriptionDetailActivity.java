/*
 * Shows one prescription passed in the Intent extras under "data": its hospital, time, doctor,
 * description, image and product names. Three tabs switch the main area between prescription info,
 * symptom text and the image. initData must run first, because every later step reads
 * prescriptionBean, and the screen closes when none was passed. Tapping the image opens it in
 * PhotoViewActivity, and the buy button opens TSLOrderBuyActivity.
 */
package com.fenrobex.user.module.tsl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.util.ViewUtil;
import com.fenrobex.user.module.pub.activity.PhotoViewActivity;
import com.fenrobex.user.module.tsl.bean.TslPrescriptionBean;
import com.fenrobex.user.module.tsl.bean.TslProductBean;

import java.util.ArrayList;

public class TSLPrescriptionDetailActivity extends BaseActivity {

	private TextView tab1;
	private TextView tab2;
	private TextView tab3;

	private TextView tv_hospital;
	private TextView tv_time;
	private TextView tv_doctor;
	private ImageView imageView;

	private TextView descTextView;
	private LinearLayout itemListLayout;

	/**
	 * Set only by initData; onCreate finishes the activity when it is still null, so the methods
	 * after that read it without checks.
	 */
	private TslPrescriptionBean prescriptionBean = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tsl_prescription_detail);

		// Must come before initView and loadItemList, since both read prescriptionBean.
		initData();
		// without a prescription there is nothing to show
		if (prescriptionBean == null) {
			finish();
			return;
		}
		initTitle();
		initView();

		loadItemList();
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
		setTitle(getString(R.string.tsl_prescription_title));
		setTitleLeft();
	}

	@Override
	public void initView() {

		tab1 = (TextView) findViewById(R.id.btn_tab1);
		tab2 = (TextView) findViewById(R.id.btn_tab2);
		tab3 = (TextView) findViewById(R.id.btn_tab3);
		descTextView = (TextView) findViewById(R.id.tv_desc);
		imageView = (ImageView) findViewById(R.id.imageView);
		LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		imgParams.width = AppUtil.getScreenWidth(this);
		// Keeps a 414:255 width-to-height ratio at full screen width. For example, 1080px wide
		// gives 1080*255/414 = 665 after integer division.
		imgParams.height = (imgParams.width * 255 / 414);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		tv_hospital = (TextView) findViewById(R.id.tv_hospital);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_doctor = (TextView) findViewById(R.id.tv_doctor);

		tv_hospital.setText(prescriptionBean.getHospital());
		tv_time.setText(prescriptionBean.getPrescriptionTime());
		tv_doctor.setText(prescriptionBean.getDoctor());

		descTextView.setText(prescriptionBean.getPrescriptionInfo());
		// With no image nothing is loaded and tapping the image does nothing.
		if (prescriptionBean.getPrescriptionImage() != null) {
			ImageLoaderUtil.display(prescriptionBean.getPrescriptionImage(), imageView, 0);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(TSLPrescriptionDetailActivity.this,
							PhotoViewActivity.class);
					ArrayList<String> dataList = new ArrayList<String>();
					dataList.add(prescriptionBean.getPrescriptionImage());

					// PhotoViewActivity gets a one-item list under "data" and starts at index 0.
					intent.putExtra("data", dataList);
					intent.putExtra("current", 0);

					TSLPrescriptionDetailActivity.this.startActivity(intent);
				}
			});
		}

		itemListLayout = (LinearLayout) findViewById(R.id.layout_item_list);

		// Called from here because it needs the tab views found above.
		setListener();
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		// With no extras prescriptionBean stays null, and onCreate then closes the screen; extras
		// without a "data" entry end the same way.
		if (bundle == null) {
			ToastUtil.showToast(getString(R.string.basic_params_error));
			return;
		}

		prescriptionBean = (TslPrescriptionBean) bundle.getSerializable("data");
	}

	@Override
	public void setListener() {
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);

		findViewById(R.id.btn_buy).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.btn_tab1: {
			onTabSelected(0);
			break;
		}
		case R.id.btn_tab2: {
			onTabSelected(1);
			break;
		}
		case R.id.btn_tab3: {
			onTabSelected(2);
			break;
		}
		case R.id.btn_buy: {
			on_btn_buy();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Adds one inflated row per product, 10dp below the one before. Each row shows only the
	 * product name, with its count hidden. A null product list adds no rows.
	 */
	private void loadItemList() {
		if (prescriptionBean.getProductList() != null) {

			int len = prescriptionBean.getProductList().size();
			for (int i = 0; i < len; i++) {
				LinearLayout lineLayout = (LinearLayout) getLayoutInflater()
						.inflate(R.layout.layout_tsl_prescription_item_line,
								null);
				TslProductBean productBean = prescriptionBean.getProductList()
						.get(i);

				RelativeLayout rl_item1 = (RelativeLayout) lineLayout
						.findViewById(R.id.rl_item1);

				TextView tv_item_name = (TextView) rl_item1
						.findViewById(R.id.tv_item_title);
				TextView tv_item_num = (TextView) rl_item1
						.findViewById(R.id.tv_item_num);

				tv_item_name.setText(productBean.getName());
				tv_item_num.setVisibility(View.GONE);

				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lParams.topMargin = ViewUtil.dp2px(10.0F, this);
				itemListLayout.addView(lineLayout, lParams);
			}
		}
	}

	private void on_btn_buy() {
		startActivity(new Intent(this, TSLOrderBuyActivity.class));
	}

	/**
	 * Marks the chosen tab white and the other two transparent. Positions 0 and 1 put the info or
	 * symptom text in descTextView and hide the image, 2 hides the text and shows the image, and
	 * any other position changes nothing.
	 */
	private void onTabSelected(int position) {
		if (position == 0) {
			tab1.setBackgroundColor(Color.WHITE);
			tab2.setBackgroundColor(Color.TRANSPARENT);
			tab3.setBackgroundColor(Color.TRANSPARENT);
			descTextView.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
			descTextView.setText(prescriptionBean.getPrescriptionInfo());

		} else if (position == 1) {
			tab2.setBackgroundColor(Color.WHITE);
			tab1.setBackgroundColor(Color.TRANSPARENT);
			tab3.setBackgroundColor(Color.TRANSPARENT);
			descTextView.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
			descTextView.setText(prescriptionBean.getSymptom());
		} else if (position == 2) {
			tab3.setBackgroundColor(Color.WHITE);
			tab1.setBackgroundColor(Color.TRANSPARENT);
			tab2.setBackgroundColor(Color.TRANSPARENT);
			descTextView.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
		}
	}
}
