/*
 * Computes a value from fasting blood glucose and fasting insulin entered as text: their product
 * divided by 22.5, shown through a formatted string resource. Nothing is computed until the button
 * is tapped, and the result line starts at "0".
 */
package com.fenrobex.user.module.calculate.activity;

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
import com.fenrobex.user.module.calculate.util.CalculateUtil;

public class InsulinActivity extends BaseActivity {

    private EditText et_fasting_blood_glucose;
    private EditText et_fasting_insulin;
    private Button btn_calculate;
    private TextView tv_value;

    /**
     * Last formatted result, written only when both inputs parse.
     */
    private String value;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InsulinActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_insulin);
        initView();
        initData();
        initTitle();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.small_tools_insulin));
    }

    @Override
    public void initView() {
        et_fasting_blood_glucose = (EditText) findViewById(R.id.et_fasting_blood_glucose);
        et_fasting_insulin = (EditText) findViewById(R.id.et_fasting_insulin);
        btn_calculate = (Button) findViewById(R.id.btn_calculate_insulin);
        tv_value = (TextView) findViewById(R.id.tv_insulin_value);
        // Fills the result placeholder with "0" so the result line reads as a whole sentence
        // before any calculation.
        tv_value.setText(getString(R.string.small_tools_insulin_calculate_value, "0"));
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        btn_calculate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_calculate_insulin:
                // Both inputs are trimmed, so leading or trailing spaces neither count as content
                // nor block parsing.
                String fasting_blood_glucose = et_fasting_blood_glucose.getText().toString().trim();
                String fasting_insulin = et_fasting_insulin.getText().toString().trim();
                // If either field is empty the tap is ignored and the shown result stays as it is.
                if (TextUtils.isEmpty(fasting_insulin) || TextUtils.isEmpty(fasting_blood_glucose)) {
                    return;
                }
                // Text that doesn't parse as a decimal, such as ".", leaves the previous result.
                // Example: 5.0 × 9.0 / 22.5 = 2.0.
                try {
                    // The quotient is formatted by CalculateUtil.doubleToString, and tv_value is
                    // set only after both inputs have parsed.
                    value = CalculateUtil.doubleToString((Double.parseDouble(fasting_blood_glucose) * Double.parseDouble(fasting_insulin)) / 22.5);
                } catch (NumberFormatException e) {
                    return;
                }
                tv_value.setText(getString(R.string.small_tools_insulin_calculate_value, value));
                break;
            default:
                break;
        }
    }
}
