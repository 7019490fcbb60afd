/*
 * Estimates eGFR from serum creatinine, age and sex, and names the chronic kidney disease stage
 * that eGFR falls in. onCreate finds the views, preselects the male button and wires the calculate
 * button to onClick. onClick checks the two text fields, calls the static egfr and passes its
 * result to ckdStage. Both statics use only their arguments, so they can be called or tested
 * without the screen.
 */
package com.fenrobex.user.module.calculate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.calculate.util.CalculateUtil;

/**
 * 肾病计算器：由血肌酐、年龄和性别按CKD-EPI公式估算肾小球滤过率（eGFR），并给出慢性肾病分期。
 */
public class KidneyActivity extends BaseActivity {

    private RadioGroup rg_sex;
    private EditText et_age;
    private EditText et_creatinine;
    private TextView tv_egfr;
    private TextView tv_stage;

    public static void start(Context context) {
        context.startActivity(new Intent(context, KidneyActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_kidney);
        initView();
        initData();
        initTitle();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.small_tools_kidney));
    }

    @Override
    public void initView() {
        rg_sex = (RadioGroup) findViewById(R.id.rg_kidney_sex);
        et_age = (EditText) findViewById(R.id.et_kidney_age);
        et_creatinine = (EditText) findViewById(R.id.et_kidney_creatinine);
        tv_egfr = (TextView) findViewById(R.id.tv_kidney_egfr);
        tv_stage = (TextView) findViewById(R.id.tv_kidney_stage);
    }

    @Override
    public void initData() {
        // With male preselected, the sex group always has an answer when the user presses
        // calculate.
        rg_sex.check(R.id.rb_kidney_male);
    }

    @Override
    public void setListener() {
        findViewById(R.id.btn_calculate_kidney).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_calculate_kidney) {
            String age = et_age.getText().toString().trim();
            String creatinine = et_creatinine.getText().toString().trim();
            if (TextUtils.isEmpty(age) || TextUtils.isEmpty(creatinine)) {
                ToastUtil.showToast("请输入合适的数值");
                return;
            }
            // Anything but the female button counts as male, including no selection at all.
            boolean male = rg_sex.getCheckedRadioButtonId() != R.id.rb_kidney_female;
            try {
                double scr = Double.parseDouble(creatinine);
                // Zero creatinine would make Math.pow(0, negative exponent) infinite, and a
                // negative value makes the fractional powers NaN, so both are refused before egfr
                // runs.
                if (scr <= 0) {
                    ToastUtil.showToast("请输入合适的数值");
                    return;
                }
                // The age is parsed only here, after the creatinine check, so a non-numeric age
                // also ends in the NumberFormatException branch.
                double egfr = egfr(scr, Double.parseDouble(age), male);
                tv_egfr.setText("eGFR：" + CalculateUtil.doubleToString(egfr) + "ml/min/1.73m²");
                tv_stage.setText(ckdStage(egfr));
            } catch (NumberFormatException e) {
                ToastUtil.showToast("请输入合适的数值");
            }
        }
    }

    /**
     * CKD-EPI (2009). Serum creatinine in μmol/L is turned into mg/dL by dividing by 88.4. A
     * 50-year-old man with 88.4 μmol/L gives about 87.
     */
    public static double egfr(double scrUmol, double age, boolean male) {
        double scr = scrUmol / 88.4;
        double k = male ? 0.9 : 0.7;
        double a = male ? -0.411 : -0.329;
        // Only one of the two power terms differs from 1. When scr/k is below 1 the min term
        // carries exponent a; when it is above 1 the max term carries -1.209. For a 50-year-old
        // woman with 70.72 μmol/L, scr is 0.8 and scr/k is about 1.143, so 141 × 0.851 × 0.704 ≈
        // 84.4, then × 1.018 ≈ 86.
        double result = 141 * Math.pow(Math.min(scr / k, 1), a) * Math.pow(Math.max(scr / k, 1), -1.209)
                * Math.pow(0.993, age);
        return male ? result : result * 1.018;
    }

    public static String ckdStage(double egfr) {
        // The bands are checked from the top with inclusive lower bounds, so exactly 60 is G2 and
        // 59.9 is G3a. Anything under 15 falls through to G5.
        if (egfr >= 90) {
            return "G1期：肾功能正常或升高";
        } else if (egfr >= 60) {
            return "G2期：肾功能轻度下降";
        } else if (egfr >= 45) {
            return "G3a期：肾功能轻到中度下降";
        } else if (egfr >= 30) {
            return "G3b期：肾功能中到重度下降";
        } else if (egfr >= 15) {
            return "G4期：肾功能重度下降";
        }
        return "G5期：肾衰竭";
    }
}
