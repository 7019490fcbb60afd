/*
 * Shows a confirm dialog that cannot be dismissed, over a transparent empty window, and asks
 * whether to upload all synced SugarValueBean records or to review only the first one. The record
 * list arrives as the serializable "data" extra. Upload-all passes the whole list to
 * BatchUploadService. The other button passes the first record and the list size to
 * SynBSRecordActivity. Both buttons finish the activity, so it lives only as long as the dialog.
 */
package com.fenrobex.user.module.device.activity.luoshi;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.device.services.BatchUploadService;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;

import java.util.ArrayList;
import java.util.Locale;

public class SynBSDataActivity extends BaseActivity {
    private Dialog dialog = null;
    private ArrayList<SugarValueBean> list = new ArrayList<SugarValueBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this line comes
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LinearLayout temp = new LinearLayout(this);
        temp.setBackgroundColor(Color.TRANSPARENT);//使用空布局，显示对话框
        setContentView(temp);
        // The dialog message formats list.size() into format_otg_data_content; for example, a list
        // of 3 records puts 3 into that string.
        list=(ArrayList<SugarValueBean>)getIntent().getSerializableExtra("data");
        dialog = DialogUtil.confirmDialog(this,
                getString(R.string.otg_syn_tips),
                String.format(Locale.getDefault(),getString(R.string.format_otg_data_content),list
                        .size()),
                getString(R.string.otg_upload_all), getString(R.string.otg_upload_last1),new DialogUtil.ConfirmDialog() {
                    @Override
                    public void onOKClick(Bundle data) {
                        MyUtil.showLog("上传全部数据");
                        Intent intent = new Intent();
                        intent.setClass(SynBSDataActivity.this, BatchUploadService.class);
                        intent.putExtra("recordList", list);
                        startService(intent);
                        finish();
                    }

                    @Override
                    public void onCancleClick() {
                        Intent intent = new Intent();
                        Bundle args = new Bundle();
                        args.putSerializable("data", list.get(0));
                        args.putInt("size", list.size());
                        intent.putExtra("data", args);
                        intent.setClass(SynBSDataActivity.this, SynBSRecordActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }).create();
        // Neither the back key nor a tap outside closes the dialog, so the user must press one of
        // the two buttons, and each button finishes the activity.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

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
    protected void onDestroy() {
        // Dismisses a dialog that is still showing before the activity is destroyed, so it is not
        // left attached to a dead window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void initTitle() {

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
