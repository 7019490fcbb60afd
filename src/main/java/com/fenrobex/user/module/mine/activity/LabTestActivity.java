/*
 * Shows the lab test screen: it sets the title and back button, then binds a list adapter and a
 * grid adapter, each constructed with 1. initData, setListener and onClick add nothing beyond the
 * base class, so what appears comes only from what the two adapters supply themselves.
 */
package com.fenrobex.user.module.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.view.MyGridView;
import com.fenrobex.user.common.view.ScrollListView;
import com.fenrobex.user.module.mine.adapter.LabTestGridAdapter;
import com.fenrobex.user.module.mine.adapter.LabTestListAdapter;

// 化验
public class LabTestActivity extends BaseActivity {

    private ScrollListView listView;
    private LabTestListAdapter listAdapter;

    private MyGridView gridView;
    private LabTestGridAdapter gridAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab_test);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitle(getString(R.string.followup_lab_test_tip));
        setTitleLeft();
    }

    @Override
    public void initView() {
        listView = (ScrollListView) findViewById(R.id.listView);
        // Both adapters are created and attached here, and no data is passed to them anywhere in
        // this class.
        listAdapter = new LabTestListAdapter(this, 1);
        listView.setAdapter(listAdapter);

        gridView = (MyGridView) findViewById(R.id.gridView);
        gridAdapter = new LabTestGridAdapter(this, 1);
        gridView.setAdapter(gridAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

}
