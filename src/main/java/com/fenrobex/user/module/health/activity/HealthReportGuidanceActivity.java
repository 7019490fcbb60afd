/*
 * Guidance screen that sends the user into HealthReportActivity and relays its result. onCreate
 * sets the layout and runs the four init hooks in order, and setListener registers this activity
 * as the start button's click handler. onActivityResult passes an OK result and its Intent back to
 * whoever started this screen, then closes it.
 */
package com.fenrobex.user.module.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.constant.RequestCode;

/**
 * Explains the health report before it is made; its button opens HealthReportActivity, whose result (the
 * report's time and score under "data") is handed back to the caller.
 */
public class HealthReportGuidanceActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_healthreport_guidance);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitle(getString(R.string.health_evaluation_title));
        setTitleLeft();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        findViewById(R.id.guidance_btn_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first, before the start button is checked.
        super.onClick(v);
        if (v.getId() == R.id.guidance_btn_start) {
            skipForResult(HealthReportActivity.class, RequestCode.HEALTH_REPORT_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled report, leaves this screen open so the user can
        // start again.
        if (requestCode == RequestCode.HEALTH_REPORT_REQUEST_CODE && resultCode == RESULT_OK) {
            // The Intent is returned unchanged, so the caller reads the same extras
            // HealthReportActivity put in it.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
