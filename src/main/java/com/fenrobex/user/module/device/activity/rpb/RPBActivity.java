/*
 * Shows whether the phone's Bluetooth is unsupported, off or on, and offers to switch it on.
 * initData looks up the adapter once during onCreate, before onResume first calls
 * showBluetoothState. The state is shown again on every resume and after the system enable dialog
 * returns, so a change made outside the app appears when the user comes back.
 */
package com.fenrobex.user.module.device.activity.rpb;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;

/**
 * 脉搏波血压计蓝牙测量入口：显示手机蓝牙的状态，蓝牙未打开时可请求打开。
 */
public class RPBActivity extends BaseActivity {

    private static final int REQUEST_ENABLE_BT = 1;

    private TextView mTvState;
    private Button mBtnOpen;
    private BluetoothAdapter mAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, RPBActivity.class);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rpb);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showBluetoothState();
    }

    @Override
    public void initTitle() {
        setTitle(getString(R.string.rpb_measure));
        setTitleLeft();
    }

    @Override
    public void initView() {
        mTvState = (TextView) findViewById(R.id.rpb_tv_bluetooth_state);
        mBtnOpen = (Button) findViewById(R.id.rpb_btn_open_bluetooth);
    }

    @Override
    public void initData() {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public void setListener() {
        mBtnOpen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // showBluetoothState hides the button in these same cases, so the checks only guard a
        // click that still arrives.
        if (v.getId() == R.id.rpb_btn_open_bluetooth && mAdapter != null && !mAdapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT) {
            // The result code is not read; asking the adapter again covers both acceptance and
            // refusal.
            showBluetoothState();
        }
    }

    /**
     * Without a Bluetooth adapter the page says so and offers nothing; with Bluetooth off it offers
     * to turn it on.
     */
    private void showBluetoothState() {
        if (mAdapter == null) {
            mTvState.setText(getString(R.string.camcare_bluetooth_not_supported));
            mBtnOpen.setVisibility(View.GONE);
        } else if (mAdapter.isEnabled()) {
            mTvState.setText(getString(R.string.modb_rpb_bluetooth_on));
            mBtnOpen.setVisibility(View.GONE);
        } else {
            mTvState.setText(getString(R.string.modb_rpb_bluetooth_off));
            mBtnOpen.setVisibility(View.VISIBLE);
        }
    }
}
