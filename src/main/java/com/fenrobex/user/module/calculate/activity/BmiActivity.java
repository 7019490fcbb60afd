/*
 * Computes BMI from height in centimetres and weight in kilograms and rates it. onClick checks
 * both fields, parses them and passes them to the static bmi. Its result feeds both the value text
 * and bmiLevel, and BodyFatActivity reuses bmi as well.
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
 * BMI指数：体重（千克）除以身高（米）的平方，并按中国成人标准给出体型判断。
 */
public class BmiActivity extends BaseActivity {

    private EditText et_height;
    private EditText et_weight;
    private TextView tv_value;
    private TextView tv_result;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BmiActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bmi);
        initView();
        initData();
        initTitle();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.small_tools_bmi));
    }

    @Override
    public void initView() {
        et_height = (EditText) findViewById(R.id.et_bmi_height);
        et_weight = (EditText) findViewById(R.id.et_bmi_weight);
        tv_value = (TextView) findViewById(R.id.tv_bmi_value);
        tv_result = (TextView) findViewById(R.id.tv_bmi_result);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        findViewById(R.id.btn_calculate_bmi).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_calculate_bmi) {
            String height = et_height.getText().toString().trim();
            String weight = et_weight.getText().toString().trim();
            // A blank field stops with the hint before parsing, so the results keep their previous
            // text.
            if (TextUtils.isEmpty(height) || TextUtils.isEmpty(weight)) {
                ToastUtil.showToast("请输入合适的数值");
                return;
            }
            try {
                // The argument order is height then weight; a swap would still parse and would
                // give a wrong value with no error.
                double bmi = bmi(Double.parseDouble(height), Double.parseDouble(weight));
                tv_value.setText("BMI：" + CalculateUtil.doubleToString(bmi));
                // The level is rated from the same unrounded double that the value text is built
                // from.
                tv_result.setText(bmiLevel(bmi));
            } catch (NumberFormatException e) {
                ToastUtil.showToast("请输入合适的数值");
            }
        }
    }

    /**
     * Height in centimetres, weight in kilograms: 170 cm and 65 kg give 22.49.
     */
    public static double bmi(double heightCm, double weightKg) {
        // Centimetres become metres first: 170 becomes 1.7, and 1.7 squared is 2.89.
        double m = heightCm / 100;
        // 65 / 2.89 = 22.49, which bmiLevel rates 正常.
        return weightKg / (m * m);
    }

    /**
     * 中国成人标准：低于18.5偏瘦，18.5到24正常，24到28超重，28及以上肥胖。
     */
    public static String bmiLevel(double bmi) {
        // Each bound belongs to the higher class: exactly 18.5 is 正常, exactly 24 is 超重 and exactly
        // 28 is 肥胖.
        if (bmi < 18.5) {
            return "偏瘦";
        } else if (bmi < 24) {
            return "正常";
        } else if (bmi < 28) {
            return "超重";
        }
        return "肥胖";
    }
}
