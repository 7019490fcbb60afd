/*
 * Converts an entered HbA1c into two average blood sugar estimates. onClick reads and parses the
 * field, then writes both results through the static formulas, which use no view state and can be
 * called on their own.
 */
package com.fenrobex.user.module.calculate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.calculate.util.CalculateUtil;

/**
 * 血糖指数：由糖化血红蛋白估算平均血糖，平均血糖（mmol/L）= 1.59 × HbA1c − 2.59，
 * 平均血糖（mg/dL）= 28.7 × HbA1c − 46.7。
 */
public class BloodSugarActivity extends BaseActivity {

    private EditText et_hba1c;
    private TextView tv_mmol;
    private TextView tv_mg;

    /**
     * Entry point for other screens; it sends no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BloodSugarActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_blood_sugar_index);
        initView();
        initData();
        initTitle();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.small_tools_bloodsugar));
    }

    @Override
    public void initView() {
        et_hba1c = (EditText) findViewById(R.id.et_blood_sugar_hba1c);
        tv_mmol = (TextView) findViewById(R.id.tv_blood_sugar_mmol);
        tv_mg = (TextView) findViewById(R.id.tv_blood_sugar_mg);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        findViewById(R.id.btn_calculate_blood_sugar).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so any click handling in BaseActivity still happens.
        super.onClick(v);
        if (v.getId() == R.id.btn_calculate_blood_sugar) {
            // Trimmed so that input made only of spaces gets the same hint as an empty field
            // instead of reaching the parser.
            String hba1c = et_hba1c.getText().toString().trim();
            if (TextUtils.isEmpty(hba1c)) {
                ToastUtil.showToast("请输入合适的数值");
                return;
            }
            try {
                // Any text parseDouble rejects, such as letters or two decimal points, lands in
                // the catch with the same hint.
                double value = Double.parseDouble(hba1c);
                // Both lines are set only after a successful parse, so a bad input leaves the
                // previous results showing.
                tv_mmol.setText("平均血糖：" + CalculateUtil.doubleToString(averageSugarMmol(value)) + "mmol/L");
                tv_mg.setText("平均血糖：" + CalculateUtil.doubleToString(averageSugarMg(value)) + "mg/dL");
            } catch (NumberFormatException e) {
                ToastUtil.showToast("请输入合适的数值");
            }
        }
    }

    /**
     * HbA1c 7% gives 8.54 mmol/L.
     */
    public static double averageSugarMmol(double hba1c) {
        // Linear in HbA1c: each extra point adds 1.59 mmol/L.
        return 1.59 * hba1c - 2.59;
    }

    /**
     * HbA1c 7% gives 154.20 mg/dL.
     */
    public static double averageSugarMg(double hba1c) {
        // Each extra point adds 28.7 mg/dL.
        return 28.7 * hba1c - 46.7;
    }
}
