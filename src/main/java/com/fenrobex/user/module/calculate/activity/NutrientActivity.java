/*
 * Turns height, weight and labour level into a daily energy need and a gram split of carbohydrate,
 * protein and fat. The standard weight comes from WeightActivity.standardWeight, so this screen
 * and the weight screen always agree on it. The percentage deviation from it picks a column of
 * kcalPerKg and labourIndex picks a row. That kcal per kilogram times the standard weight is the
 * energy, which is then divided into grams.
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

/**
 * 营养计算器：按标准体重（身高减105）、体型和劳动强度算出每日所需热量，再按碳水化合物55%、
 * 蛋白质15%、脂肪30%的热量比例分配为克数。
 */
public class NutrientActivity extends BaseActivity {

    private EditText et_height;
    private EditText et_weight;
    private RadioGroup rg_labour;
    private TextView tv_energy;
    private TextView tv_carbohydrate;
    private TextView tv_protein;
    private TextView tv_fat;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NutrientActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_nutrient);
        initView();
        initData();
        initTitle();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.small_tools_nutrient));
    }

    @Override
    public void initView() {
        et_height = (EditText) findViewById(R.id.et_nutrient_height);
        et_weight = (EditText) findViewById(R.id.et_nutrient_weight);
        rg_labour = (RadioGroup) findViewById(R.id.rg_nutrient_labour);
        tv_energy = (TextView) findViewById(R.id.tv_nutrient_energy);
        tv_carbohydrate = (TextView) findViewById(R.id.tv_nutrient_carbohydrate);
        tv_protein = (TextView) findViewById(R.id.tv_nutrient_protein);
        tv_fat = (TextView) findViewById(R.id.tv_nutrient_fat);
    }

    @Override
    public void initData() {
        // Light labour is preselected, and labourIndex also falls back to it, so row 1 is used
        // whenever no other button is checked.
        rg_labour.check(R.id.rb_nutrient_light);
    }

    @Override
    public void setListener() {
        findViewById(R.id.btn_calculate_nutrient).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_calculate_nutrient) {
            String height = et_height.getText().toString().trim();
            String weight = et_weight.getText().toString().trim();
            if (TextUtils.isEmpty(height) || TextUtils.isEmpty(weight)) {
                ToastUtil.showToast("请输入合适的数值");
                return;
            }
            try {
                double standard = WeightActivity.standardWeight(Double.parseDouble(height));
                double rate = (Double.parseDouble(weight) - standard) / standard * 100;
                // For 170 cm and 60 kg at light labour, the standard weight is 65 and the rate is
                // about -7.7, which is the normal column, so the energy is 65 × 30 = 1950 kcal.
                int energy = (int) Math.round(standard * kcalPerKg(labourIndex(), rate));
                tv_energy.setText("每日所需热量：" + energy + "千卡");
                // Each share of the energy is divided by its energy density, 4 kcal per gram for
                // carbohydrate and protein and 9 for fat. 1950 kcal gives 268 g, 73 g and 65 g.
                tv_carbohydrate.setText("碳水化合物：" + Math.round(energy * 0.55 / 4) + "克");
                tv_protein.setText("蛋白质：" + Math.round(energy * 0.15 / 4) + "克");
                tv_fat.setText("脂肪：" + Math.round(energy * 0.30 / 9) + "克");
            } catch (NumberFormatException e) {
                ToastUtil.showToast("请输入合适的数值");
            }
        }
    }

    /**
     * 0 卧床, 1 轻体力, 2 中体力, 3 重体力.
     */
    private int labourIndex() {
        // The returned index is a row of the kcalPerKg table, so the mapping here must stay in
        // step with the table's row order.
        int id = rg_labour.getCheckedRadioButtonId();
        if (id == R.id.rb_nutrient_rest) {
            return 0;
        } else if (id == R.id.rb_nutrient_middle) {
            return 2;
        } else if (id == R.id.rb_nutrient_heavy) {
            return 3;
        }
        return 1;
    }

    /**
     * 每千克标准体重所需热量（千卡）。行为劳动强度，列为消瘦、正常、肥胖（偏离标准体重±20%）。
     */
    public static int kcalPerKg(int labour, double rate) {
        int[][] table = {{25, 20, 15}, {35, 30, 25}, {40, 35, 30}, {45, 40, 35}};
        // Exactly -20 counts as thin and exactly 20 as obese, the same boundaries
        // WeightActivity.weightLevel uses for 消瘦 and 肥胖.
        int col = rate <= -20 ? 0 : (rate >= 20 ? 2 : 1);
        // labour must be 0 to 3, or the lookup throws ArrayIndexOutOfBoundsException.
        return table[labour][col];
    }
}
