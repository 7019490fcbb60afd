/*
 * Shows a fixed screen: it sets the drug-tip layout and its title with the left title button,
 * while its data, view and listener hooks do nothing.
 */
package com.fenrobex.user.module.mine.activity;

import android.os.Bundle;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;

public class DrugCheckActivity extends BaseActivity  {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_followup_drug);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
		setTitle(getString(R.string.followup_medicine_tip));
		setTitleLeft();
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void setListener() {
	}

}
