/*
 * Computes a creatinine-based estimate from age, weight, serum creatinine and a sex chosen in a
 * spinner, and shows it in a formatted text line. The spinner listener keeps isMan in step with
 * the selection, and onClick reads the three fields, applies the male or female formula and writes
 * the result.
 */
package com.fenrobex.user.module.calculate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.module.calculate.util.CalculateUtil;

public class EliminateActivity extends BaseActivity {
    private EditText et_age, et_weight, et_blood_eliminate;
    private Button btn_calculate;
    private TextView tv_value;
    private String value = "";
    /**
     * Starts true to match the spinner's first entry, male, which is selected initially.
     */
    private boolean isMan = true;
    private Spinner spinner;
    private ArrayAdapter<String> adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, EliminateActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_eliminate);
        initView();
        initData();
        initTitle();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.small_tools_eliminate));
    }

    @Override
    public void initView() {
        et_age = (EditText) findViewById(R.id.et_age);
        et_weight = (EditText) findViewById(R.id.et_weight);
        et_blood_eliminate = (EditText) findViewById(R.id.et_blood_eliminate);
        btn_calculate = (Button) findViewById(R.id.btn_calculate_eliminate);
        tv_value = (TextView) findViewById(R.id.tv_eliminate_value);
        // Shows "0" until a calculation succeeds.
        tv_value.setText(getString(R.string.small_tools_eliminate_calculate_vaule, "0"));
        spinner = (Spinner) findViewById(R.id.spinner);

        adapter = new ArrayAdapter<String>(this, R
                .layout.weight_spinner_item, R.id.tv_spinner);
        adapter.setDropDownViewResource(R.layout.weight_dropdown_spinner_item);

        adapter.add(getString(R.string.basic_sex_male));
        adapter.add(getString(R.string.basic_sex_female));
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is male and 1 is female, the order in which they were added above.
                if (i==0){
                    isMan=true;
                }else if (i==1){
                    isMan=false;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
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
        if (v.getId() == R.id.btn_calculate_eliminate) {
            String weight = et_weight.getText().toString().trim();
            String age = et_age.getText().toString().trim();
            String bloodEliminate = et_blood_eliminate.getText().toString().trim();
            try {
            // All three fields must be non-empty and creatinine non-zero, which keeps the division
            // below from being by zero; any unparseable field throws and is caught below.
            if (!TextUtils.isEmpty(weight) && !TextUtils.isEmpty(age) && !TextUtils.isEmpty(bloodEliminate) && Double
                    .parseDouble(bloodEliminate) != 0) {
                // Example: male, age 40, weight 70, creatinine 100 gives 100 × 70 / (100 ×
                // 0.8143875127248049) ≈ 85.95 before CalculateUtil.doubleToString formats it; the
                // female formula also multiplies by 0.85, giving about 73.06.
                if (isMan){
                    value = CalculateUtil.doubleToString((140 - Double.parseDouble(age)) * Double.parseDouble(weight) /
                            (Double.parseDouble(bloodEliminate) * 0.8143875127248049));//男  (140-年龄)*体重/(血清肌酐*0.8143875127248049)
                }else {
                    value = CalculateUtil.doubleToString((140 - Double.parseDouble(age)) * Double.parseDouble(weight) *
                            0.85 /(Double.parseDouble(bloodEliminate) * 0.8143875127248049));//女  (140-年龄)*体重*0.85/(血清肌酐*0.8143875127248049)
                }

                // Failed checks never reach this line, so the previous value stays on screen.
                tv_value.setText(getString(R.string.small_tools_eliminate_calculate_vaule, value));
            }
            } catch (NumberFormatException e) {
                // Unparseable input leaves the shown value as it was.
            }
        }
    }
}
