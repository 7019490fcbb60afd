/*
 * Estimates body fat from sex, age, height and weight. onClick reuses BmiActivity.bmi on height
 * and weight, then feeds that BMI with age and sex into bodyFat. bodyFatLevel rates the result
 * using bands that depend on sex.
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
 * 体脂率：由BMI、年龄和性别估算，体脂率 = 1.2 × BMI + 0.23 × 年龄 − 10.8 × 性别（男1，女0）− 5.4。
 */
public class BodyFatActivity extends BaseActivity {

    /**
     * Source of the sex flag; initData preselects the male button.
     */
    private RadioGroup rg_sex;
    private EditText et_age;
    private EditText et_height;
    private EditText et_weight;
    private TextView tv_value;
    private TextView tv_result;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BodyFatActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_body_fat);
        // initView must run before initData, which calls check on the rg_sex view that initView
        // finds.
        initView();
        initData();
        initTitle();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.small_tools_balance));
    }

    @Override
    public void initView() {
        rg_sex = (RadioGroup) findViewById(R.id.rg_body_fat_sex);
        et_age = (EditText) findViewById(R.id.et_body_fat_age);
        et_height = (EditText) findViewById(R.id.et_body_fat_height);
        et_weight = (EditText) findViewById(R.id.et_body_fat_weight);
        tv_value = (TextView) findViewById(R.id.tv_body_fat_value);
        tv_result = (TextView) findViewById(R.id.tv_body_fat_result);
    }

    @Override
    public void initData() {
        rg_sex.check(R.id.rb_body_fat_male);
    }

    @Override
    public void setListener() {
        findViewById(R.id.btn_calculate_body_fat).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_calculate_body_fat) {
            String age = et_age.getText().toString().trim();
            String height = et_height.getText().toString().trim();
            String weight = et_weight.getText().toString().trim();
            // All three texts are required before parsing; a blank one stops with the hint.
            if (TextUtils.isEmpty(age) || TextUtils.isEmpty(height) || TextUtils.isEmpty(weight)) {
                ToastUtil.showToast("请输入合适的数值");
                return;
            }
            // Any state other than the female button checked counts as male, including no
            // selection at all.
            boolean male = rg_sex.getCheckedRadioButtonId() != R.id.rb_body_fat_female;
            try {
                // Height and weight are parsed before age, but a bad value in any of them reaches
                // the same catch and hint.
                double bmi = BmiActivity.bmi(Double.parseDouble(height), Double.parseDouble(weight));
                double fat = bodyFat(bmi, Double.parseDouble(age), male);
                tv_value.setText("体脂率：" + CalculateUtil.doubleToString(fat) + "%");
                tv_result.setText(bodyFatLevel(fat, male));
            } catch (NumberFormatException e) {
                ToastUtil.showToast("请输入合适的数值");
            }
        }
    }

    /**
     * A 30-year-old man with BMI 22.49 gives 17.69.
     */
    public static double bodyFat(double bmi, double age, boolean male) {
        // Being male subtracts 10.8, so a 30-year-old woman with BMI 22.49 gives 28.49.
        return 1.2 * bmi + 0.23 * age - 10.8 * (male ? 1 : 0) - 5.4;
    }

    /**
     * 男性正常范围15%~20%，女性20%~25%。
     */
    public static String bodyFatLevel(double fat, boolean male) {
        // The normal band is 15 to 20 for men and 20 to 25 for women; the high band reaches 5
        // above that, to 25 or 30.
        double low = male ? 15 : 20;
        double high = male ? 20 : 25;
        // The low bound is exclusive and the high bounds are inclusive: a man at exactly 20 is 正常
        // and at exactly 25 is 偏高. The 17.69 example is 正常, and the 28.49 woman is 偏高.
        if (fat < low) {
            return "偏低";
        } else if (fat <= high) {
            return "正常";
        } else if (fat <= high + 5) {
            return "偏高";
        }
        return "肥胖";
    }
}
