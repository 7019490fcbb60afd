/*
 * Lets the user pick one common phrase and returns it to the calling activity. initData sends a
 * list request through PatientLogic, tagged with action id 10000101 and this activity's hashCode
 * as owner. onEventMainThread accepts only HttpEvents whose code and owner both match, so replies
 * meant for other screens are ignored. The right title button returns the adapter's selection
 * under "common" with RESULT_OK.
 */
package com.fenrobex.user.module.sugarmore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.okhttp.HttpEvent;
import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.sugarmore.adapter.ComLenAdapter;
import com.fenrobex.user.module.sugarmore.api.bean.ComLanBean;
import com.fenrobex.user.module.sugarmore.api.request.ComLanRequest;
import com.fenrobex.user.module.sugarmore.api.response.GetComLanResponse;
import com.fenrobex.user.module.sugarmore.business.PatientLogic;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ComLanActivity extends BaseActivity {

    RecyclerView typeRv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_lan);

        initTitle();
        initView();
        initData();

        setListener();
    }
    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle("常用语");
        setTitleRight("保存");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initView() {
        typeRv = (RecyclerView) findViewById(R.id.typeRv);
        typeRv.setLayoutManager(new LinearLayoutManager(this));
        typeRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    PatientLogic pl;
    ComLenAdapter adapter;
    List<ComLanBean> comLanBeans = new ArrayList<>();

    /**
     * Taken from the "code" extra, defaulting to 0, and forwarded unchanged in the request.
     */
    int code;

    @Override
    public void initData() {

        // The adapter starts with an empty list; rows appear once the reply reaches
        // onEventMainThread.
        adapter = new ComLenAdapter(this, comLanBeans);
        typeRv.setAdapter(adapter);

        this.btn_right.setTextColor(0xFF4AA4FC);
        this.code = getIntent().getIntExtra("code", 0);
        pl = new PatientLogic();
        ComLanRequest request = new ComLanRequest();
        request.setCode(this.code);
        request.setActId(10000101);
        // The owner value lets onEventMainThread tell this instance's reply apart from others with
        // the same action id.
        request.setOwner(hashCode());
        this.showLoadingDialog();
        pl.getComLanList(request);
    }

    @Override
    public void onEventMainThread(HttpEvent<BaseV5Response> event) {
        super.onEventMainThread(event);
        if (event.getCode() == 10000101 && event.getOnwer() == hashCode()) {
            // The cast assumes a reply with code 10000101 carries a GetComLanResponse; the field
            // is replaced, not filled in place, so setData is needed.
            comLanBeans = ((GetComLanResponse) event.getData().getData()).getRecordList();
            adapter.setData(comLanBeans);
        }
    }

    @Override
    public void setListener() {
        // The guard avoids EventBus's exception on double registration; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                // With nothing selected, a toast is shown and the screen stays open.
                if ("".equals(adapter.getSelected()) || adapter.getSelected().length() == 0) {
                    ToastUtil.showToast("请先选择常用语");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("common", adapter.getSelected());
                // The result is set before finish so the caller receives the chosen phrase with
                // RESULT_OK.
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
        }
    }
}
