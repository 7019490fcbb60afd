/*
 * Computes a standard weight from height and reports how far the entered weight is from it, as a
 * percentage and a five-step verdict. onClick parses both fields, refuses heights that give no
 * positive standard weight, and hands the percentage to weightLevel. NutrientActivity also calls
 * standardWeight, so changing it changes the energy figures there too.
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
 * 体重管理：标准体重为身高（厘米）减105，实际体重偏离标准体重的比例决定体重判断。
 */
public class WeightActivity extends BaseActivity {

    private EditText et_height;
    private EditText et_weight;
    private TextView tv_standard;
    private TextView tv_result;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WeightActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_weight);
        initView();
        initData();
        initTitle();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.small_tools_weight));
    }

    @Override
    public void initView() {
        et_height = (EditText) findViewById(R.id.et_weight_height);
        et_weight = (EditText) findViewById(R.id.et_weight_weight);
        tv_standard = (TextView) findViewById(R.id.tv_weight_standard);
        tv_result = (TextView) findViewById(R.id.tv_weight_result);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        findViewById(R.id.btn_calculate_weight).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_calculate_weight) {
            String height = et_height.getText().toString().trim();
            String weight = et_weight.getText().toString().trim();
            if (TextUtils.isEmpty(height) || TextUtils.isEmpty(weight)) {
                ToastUtil.showToast("请输入合适的数值");
                return;
            }
            try {
                double standard = standardWeight(Double.parseDouble(height));
                // A height of 105 cm or less gives a standard weight of zero or below. The
                // division on the next line would then give an infinite or sign-flipped
                // percentage, so such heights are refused.
                if (standard <= 0) {
                    ToastUtil.showToast("请输入合适的数值");
                    return;
                }
                // For 170 cm and 80 kg, (80 - 65) / 65 × 100 ≈ 23.1, which weightLevel names 肥胖.
                double rate = (Double.parseDouble(weight) - standard) / standard * 100;
                tv_standard.setText("标准体重：" + CalculateUtil.doubleToString(standard) + "千克");
                tv_result.setText("偏离标准体重" + CalculateUtil.doubleToString(rate) + "%，" + weightLevel(rate));
            } catch (NumberFormatException e) {
                ToastUtil.showToast("请输入合适的数值");
            }
        }
    }

    /**
     * 170 cm gives 65 kg.
     */
    public static double standardWeight(double heightCm) {
        return heightCm - 105;
    }

    /**
     * rate is the percentage above (positive) or below (negative) the standard weight.
     */
    public static String weightLevel(double rate) {
        // Up to -20 is 消瘦, above -20 and below -10 is 偏瘦, and -10 to 10 inclusive is 正常. Above 10
        // and below 20 is 超重, and 20 or more is 肥胖. The values ±10 belong to 正常, while ±20 belong
        // to the outer bands.
        if (rate <= -20) {
            return "消瘦";
        } else if (rate < -10) {
            return "偏瘦";
        } else if (rate <= 10) {
            return "正常";
        } else if (rate < 20) {
            return "超重";
        }
        return "肥胖";
    }
}
