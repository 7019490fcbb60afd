/*
 * Returns the text of a device code, typed into a field, to the screen that opened this one. start
 * packs the scan type and the tips flag into the intent, and initData reads them back. The confirm
 * button sends the trimmed text through onScanned, which sets the result and closes the screen.
 */
package com.fenrobex.user.module.device.activity.mibox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.util.ToastUtil;

/**
 * 扫一扫：读取设备上的二维码内容。没有相机识别时，由用户输入二维码下方印的内容。
 * 确认后以结果码 {@link #RESULT_SCAN} 返回，"__camera_data__" 为二维码内容，"sacn_typekey" 为扫描类型。
 */
public class QRScanActivity extends BaseActivity {

    /** 扫描成功的结果码 */
    public static final int RESULT_SCAN = 1;
    /** 二维码内容 */
    public static final String KEY_CAMERA_DATA = "__camera_data__";
    /** 扫描类型 */
    public static final String KEY_SCAN_TYPE = "sacn_typekey";

    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_SHOW_TIPS = "isshow";

    private EditText mEtCode;
    private TextView mTvTips;
    private Button mBtnConfirm;
    private int scanType;

    /**
     * Started for a result when context is an activity, so the scanned content comes back to its
     * onActivityResult with the scan type as request code.
     *
     * @param scanType 扫描类型：2 小糖医，3 脉搏波，6 爱奥乐
     * @param showTips 是否显示设备二维码位置的提示
     */
    public static void start(Context context, int scanType, boolean showTips) {
        Intent intent = new Intent(context, QRScanActivity.class);
        intent.putExtra(EXTRA_TYPE, scanType);
        intent.putExtra(EXTRA_SHOW_TIPS, showTips);
        // Only an activity can receive a result. From any other context the screen is started in a
        // new task, which Android requires there, and no result is delivered.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, scanType);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrscan);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitle(getString(R.string.modb_qrscan_title));
        setTitleLeft();
    }

    @Override
    public void initView() {
        mTvTips = (TextView) findViewById(R.id.qrscan_tv_tips);
        mEtCode = (EditText) findViewById(R.id.qrscan_et_code);
        mBtnConfirm = (Button) findViewById(R.id.qrscan_btn_confirm);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing type reads as 0, and a missing flag hides the tips.
        scanType = intent.getIntExtra(EXTRA_TYPE, 0);
        mTvTips.setVisibility(intent.getBooleanExtra(EXTRA_SHOW_TIPS, false) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setListener() {
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.qrscan_btn_confirm) {
            // Trimming means input of only spaces counts as empty and is refused.
            onScanned(mEtCode.getText().toString().trim());
        }
    }

    /**
     * Returns the content to the caller and closes; empty content is refused.
     */
    private void onScanned(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(getString(R.string.modb_qrscan_empty));
            return;
        }
        Intent data = new Intent();
        data.putExtra(KEY_CAMERA_DATA, content);
        data.putExtra(KEY_SCAN_TYPE, scanType);
        // RESULT_SCAN is 1, the same as Activity.RESULT_FIRST_USER and not RESULT_OK, so callers
        // must test for RESULT_SCAN. The scan type is echoed back here and is also the request
        // code when the screen was started for a result.
        setResult(RESULT_SCAN, data);
        finish();
    }
}
