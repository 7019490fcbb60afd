/*
 * Shows a result dialog after a sync attempt, over a transparent empty window. The dialog is built
 * from a bundle in the "data" extra that holds a title, a message and an optional retry label. If
 * the bundle has both a retry label and a record list, the single button restarts the upload by
 * passing the list to BatchUploadService. Otherwise the button only closes the screen. Pressing
 * the button always finishes the activity.
 */
package com.fenrobex.user.module.device.activity.luoshi;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.LinearLayout;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.device.services.BatchUploadService;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;

import java.util.ArrayList;

public class SynBSResultActivity extends BaseActivity {
    private Dialog dialog = null;
    private ArrayList<SugarValueBean> list = new ArrayList<SugarValueBean>();
    /**
     * True when there is nothing to retry: either no retry label, or a retry label with no record
     * list.
     */
    private boolean empty=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LinearLayout temp = new LinearLayout(this);
        temp.setBackgroundColor(Color.TRANSPARENT);//使用空布局，显示对话框
        setContentView(temp);
        Bundle args=getIntent().getBundleExtra("data");
        String tryagain=args.getString("tryAgain");
        // An absent or empty tryAgain string makes the dialog acknowledge-only.
        empty=TextUtils.isEmpty(tryagain);
        String content=args.getString("errMsg");
        if(!empty){
            list = (ArrayList<SugarValueBean>) args.getSerializable("data");
            // A retry label without data turns the dialog into acknowledge-only and replaces the
            // given errMsg with the otg_data_error_connectdevice text.
            if(list==null){
                content=getString(R.string.otg_data_error_connectdevice);
                empty=true;
            }
        }
        dialog = DialogUtil.confirmDialog(this,
                args.getString("title"),
                content,
                empty ? getString(R.string.basic_known) : tryagain, null, new DialogUtil.ConfirmDialog() {
                    @Override
                    public void onOKClick(Bundle data) {
                        if(empty){
                            finish();
                        }else{
                            MyUtil.showLog("上传全部数据");
                            Intent intent = new Intent();
                            intent.setClass(SynBSResultActivity.this, BatchUploadService.class);
                            intent.putExtra("recordList", list);
                            startService(intent);
                        }
                        finish();
                    }

                    @Override
                    public void onCancleClick() {

                    }
                }).show();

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
        // left on a dead window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

}
