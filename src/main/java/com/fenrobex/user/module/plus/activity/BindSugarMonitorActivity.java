/*
 * Lets the patient bind a monitor by scanning its QR code. A button tap first checks camera
 * permission, then opens QRScanActivity; the scanned text comes back through onActivityResult and
 * is sent as a bind request tagged 23100. onSuccessCallBack reads the reply: when the server
 * reports type 1, a confirm dialog offers to replace the current binding, and OK sends a second
 * request tagged 23105 with the same scanned code. The scanned code is kept in the imei field
 * between the first reply and the dialog's OK click.
 */
package com.fenrobex.user.module.plus.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fenrobex.commonlib.util.PermissionUtils;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.device.activity.mibox.QRScanActivity;
import com.fenrobex.user.module.plus.api.request.BindBoxRequestBean;
import com.fenrobex.user.module.plus.api.response.BindBoxResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

/**
 * @Title 绑定设备
 *
 */
public class BindSugarMonitorActivity extends BaseActivity {

    private Button btn_scan;
    /**
     * Last non-empty scanned code; the confirm dialog in onSuccessCallBack passes it to changeBox,
     * so it must be set before the user taps OK.
     */
    private String imei;
    /**
     * Request code for the runtime camera permission; onRequestPermissionsResult ignores every
     * other code.
     */
    private final int REQUEST_CODE_CAMERA = 1;
    private final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    /**
     * Request code sent with the scanner launch; onActivityResult tests the result code instead of
     * this value.
     */
    private static final int REQUEST_CODE = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_sugar_monitor);
        initTitle();
        initView();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.bind_monitor_title));
    }

    @Override
    public void initView() {
        btn_scan = (Button) findViewById(R.id.btn_scan);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        btn_scan.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_scan:
                // Scanning always goes through the permission check, which opens the scanner
                // either at once or after the user grants camera access.
                requestPermission();

                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A scan result carries the decoded text in the "__camera_data__" extra.
        if (resultCode == QRScanActivity.RESULT_SCAN) {// 扫描二维码
            String result = data.getStringExtra("__camera_data__");
            // An empty string means the code could not be read, so only a non-empty result is sent
            // for binding and saved in imei for a possible rebind.
            if (result.length() > 0) {
                bindBox(result);
                imei = result;

            } else {
                ToastUtil.showToast("解析二维码失败");
            }
        }
    }

    /**
     * @Title 绑定设备
     */
    private void bindBox(String imei1) {
        // The value 23100 is passed both in the request bean and as the tag, and onSuccessCallBack
        // matches on it to recognise the bind reply.
        BindBoxRequestBean bean = new BindBoxRequestBean(imei1, GlobeConfig.getPatient().getMobile(), GlobeConfig
                .getPatient().getId(), 23100);
        RequestAPIUtil.requestAPI(this, bean, BindBoxResponseBean.class, true, 23100);
    }

    /**
     * @Title 更换绑定设备
     */
    private void changeBox(String imei) {
        // This is the same request as bindBox but uses 23105, so its reply goes to the second
        // branch of onSuccessCallBack.
        BindBoxRequestBean bean = new BindBoxRequestBean(imei, GlobeConfig.getPatient().getMobile(), GlobeConfig
                .getPatient().getId(), 23105);
        RequestAPIUtil.requestAPI(this, bean, BindBoxResponseBean.class, true, 23105);
    }

    @Override
    public <T> void onSuccessCallBack(T result, String tag) {
        super.onSuccessCallBack(result, tag);
        // Tags are matched with endsWith, so a tag ending in "23100" is a bind reply and one
        // ending in "23105" is a rebind reply.
        if (tag.endsWith(String.valueOf(23100))) {
            BindBoxResponseBean bean = (BindBoxResponseBean) result;
            // Type 1, after trimming and converting to an int, shows the server's tips in a
            // confirm dialog that offers a rebind. Any other type only toasts the tips.
            if (StringUtil.StrTrimInt(bean.getType()) == 1) {
                DialogUtil.confirmDialog(this, StringUtil.StrTrim(bean.getTips()), "确定", "取消", new DialogUtil.ConfirmDialog() {

                    @Override
                    public void onOKClick(Bundle bundle) {
                        // 更换绑定的效益仪
                        changeBox(imei);
                    }

                    @Override
                    public void onCancleClick() {

                    }
                }).show();
            } else {
                ToastUtil.showToast(StringUtil.StrTrim(bean.getTips()));
            }
        } else if (tag.endsWith(String.valueOf(23105))) {
            BindBoxResponseBean bean = (BindBoxResponseBean) result;
            ToastUtil.showToast(bean.getTips());
        }

    }

    void requestPermission() {
        // When access is already held, the callback opens the scanner. A runtime grant comes back
        // through onRequestPermissionsResult instead, which repeats the same launch.
        PermissionUtils.checkAndRequestPermission(this, PERMISSION_CAMERA, REQUEST_CODE_CAMERA, new
                PermissionUtils.PermissionRequestSuccessCallBack() {

                    @Override
                    public void onHasPermission() {
                        Bundle bundle1 = new Bundle();
                        // Both launch paths use the same "isshow" extra and request code, so the
                        // scanner opens the same way whichever path runs.
                        bundle1.putInt("isshow", 100);
                        skipForResult(QRScanActivity.class, bundle1, REQUEST_CODE);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // A denied request shows a toast and does not open the scanner.
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                Bundle bundle1 = new Bundle();
                bundle1.putInt("isshow", 100);
                skipForResult(QRScanActivity.class, bundle1, REQUEST_CODE);
            } else {
                Toast.makeText(this, "打开相机失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
