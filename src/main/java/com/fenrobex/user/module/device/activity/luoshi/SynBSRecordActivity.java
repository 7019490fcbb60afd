/*
 * Shows one synced SugarValueBean record, lets the user add a remark, and on save uploads the
 * record as a one-item batch request. The record and the total count of synced records arrive in a
 * bundle under the "data" extra, and initData fills the time, type and value fields from them. On
 * a successful reply with the matching tag, it updates SugarUtil with the searched state, the
 * number of records left and this record's time, then closes the screen.
 */
package com.fenrobex.user.module.device.activity.luoshi;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;
import com.fenrobex.user.module.sugar.api.request.DoSugarListBatchUploadRequestBean;
import com.fenrobex.user.module.sugar.util.SugarUtil;

import java.util.ArrayList;

public class SynBSRecordActivity extends BaseActivity {
    private TextView addbs_tv_glucose;
    private TextView addbs_tv_value;
    private TextView addbs_tv_time;
    private TextView addbs_tv_type;
    private EditText addbs_tv_remark;
    /**
     * Record read in initData. checkData writes the remark into it, and getTypeNameById may
     * rewrite its type.
     */
    private SugarValueBean sugarValueBean;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_synbsrecord);
        initTitle();
        initView();
        initData();
    }

    /**
     * Number of records in the synced batch, 1 when the bundle lacks it. Used to work out how many
     * remain after this upload.
     */
    private int size;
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
        setTitleLeft();
        setTitleRight(getString(R.string.basic_save));
        setTitle(getString(R.string.sugar));
    }

    @Override
    public void initView() {
        addbs_tv_time = (TextView) findViewById(R.id.addbs_tv_time);
        addbs_tv_type = (TextView) findViewById(R.id.addbs_tv_type);
        addbs_tv_glucose = (TextView) findViewById(R.id.addbs_tv_glucose);
        addbs_tv_value = (TextView) findViewById(R.id.addbs_tv_value);
        addbs_tv_remark = (EditText) findViewById(R.id.addbs_tv_remark);
    }
    @Override
    public void setListener() {

    }


    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        sugarValueBean = (SugarValueBean) bundle.getSerializable("data");
        size = bundle.getInt("size", 1);
        MyUtil.showLog("SynBSResordActivity onCreate  接受的数据   " + sugarValueBean.toString()+" size "+size);
        //设置时间
        addbs_tv_time.setText(TimeUtil.getInstance().formatReplyTime2(sugarValueBean.getTime()));
        //设置测量类型
        addbs_tv_glucose.setText(getString(R.string.otg_glu_name));
        // Stores the tag 71 on the view next to the fixed name text; nothing in this class reads
        // it back.
        addbs_tv_glucose.setTag(71);
        // When the record's type is null, this call also sets it to 8 on sugarValueBean; see
        // getTypeNameById.
        addbs_tv_type.setText(getTypeNameById(sugarValueBean.getType()));
        //设置mmol/L
        addbs_tv_value.setText(String.valueOf(sugarValueBean.getValue()));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Save copies the remark into the record first, so the uploaded bean carries it, and
            // then sends the request.
            case R.id.btn_right:
                checkData();
                batchUpload();
                break;
        }
    }

    /**
     * Maps a type id to a label from R.array.sugar_type by index. A null id returns entry 8 and
     * also sets the bean's type to 8. An id outside the array, such as 20 or -1, throws inside the
     * try and falls back to entry 8, but the bean's type stays unchanged. An id of 3 returns
     * array[3].
     */
    private String getTypeNameById(Integer id) {
        String[] array = getResources().getStringArray(R.array.sugar_type);
        String result = "";
        if (id == null) {
            result = array[8];
            sugarValueBean.setType(8);
            return result;
        }
        try {
            result = array[id];
        } catch (Exception e) {
            result = array[8];
        }
        return result;
    }

    private void checkData() {
        String remarkStr = addbs_tv_remark.getText().toString();
        sugarValueBean.setRemark(remarkStr);
    }
    private void batchUpload() {
        ArrayList<SugarValueBean> list = new ArrayList<SugarValueBean>();
        list.add(sugarValueBean);
        DoSugarListBatchUploadRequestBean request = new DoSugarListBatchUploadRequestBean(list);
        // Tags the request with 20211 so onSuccessCallBack can pick out this reply by the tag's
        // ending.
        RequestAPIUtil.requestAPI(this,request, CommonResponseBean.class, true, Integer.valueOf(20211));
    }

    @Override
    public <T extends Object> void onSuccessCallBack(T result, String tag) {
        super.onSuccessCallBack(result, tag);
        // Only handles replies whose tag ends with the code used in batchUpload; other replies go
        // only to the base class.
        if (tag.endsWith(String.valueOf(20211))) {
            //保存上传成功后的血糖值时间
            SugarUtil.setOTGSearchedState(true);
            // Stores the number of records left after this one; for example, size 5 stores 4, and
            // the default size of 1 stores 0.
            SugarUtil.setGluACCU_Remain(size - 1);
            SugarUtil.setGluACCU_TIME(sugarValueBean.getTime());
            finish();
        }
    }

    @Override
    public void onFailureCallBack(String errorcode, String errorMsg) {
        // Failures go only to the base class; the screen does not finish, so the user can press
        // save again.
        super.onFailureCallBack(errorcode, errorMsg);
    }
}
