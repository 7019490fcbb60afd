package com.fenrobex.user.module.calculate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.module.calculate.util.CalculateUtil;

/**
 * 单位换算：每项化验值有两个输入框，first 为 mg/dL（肌酐为 μmol/L），second 为 mmol/L（肌酐为 mg/dL），
 * 输入其中一个时另一个随之换算：first = second × 系数。
 */
public class CalculateActivity extends BaseActivity {

    /**
     * Shared by the watchers of all fields: false while a watcher writes the converted value into
     * the other field, so that field's watcher does not convert back.
     */
    public static boolean textWatcherFlag = true;

    private static final int[][] FIELDS = {
            {R.id.et_bloodsuger_first, R.id.et_bloodsuger_second},
            {R.id.et_triglyceride_first, R.id.et_triglyceride_second},
            {R.id.et_cholesterol_first, R.id.et_cholesterol_second},
            {R.id.et_high_protein_first, R.id.et_high_protein_second},
            {R.id.et_low_protein_first, R.id.et_low_protein_second},
            {R.id.et_bun_first, R.id.et_bun_second},
            {R.id.et_creatinine_first, R.id.et_creatinine_second}};

    /**
     * Factor of each row of FIELDS:血糖18，甘油三酯89，胆固醇及高、低密度脂蛋白39，尿素氮0.71，肌酐88.4.
     */
    private static final double[] FACTORS = {18, 89, 39, 39, 39, 0.71, 88.4};

    public static void start(Context context) {
        context.startActivity(new Intent(context, CalculateActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_calculate);
        initView();
        initData();
        initTitle();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.small_tools_calculation));
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        textWatcherFlag = true;
    }

    @Override
    public void setListener() {
        for (int i = 0; i < FIELDS.length; i++) {
            EditText first = (EditText) findViewById(FIELDS[i][0]);
            EditText second = (EditText) findViewById(FIELDS[i][1]);
            first.addTextChangedListener(new UnitWatcher(second, 1 / FACTORS[i]));
            second.addTextChangedListener(new UnitWatcher(first, FACTORS[i]));
        }
    }

    /**
     * Writes the typed value times factor into the other field, e.g. 5.5 mmol/L of sugar gives
     * 99.00 mg/dL. Clearing a field clears the other.
     */
    private static class UnitWatcher implements TextWatcher {

        private final EditText other;
        private final double factor;

        UnitWatcher(EditText other, double factor) {
            this.other = other;
            this.factor = factor;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!textWatcherFlag) {
                textWatcherFlag = true;
                return;
            }
            textWatcherFlag = false;
            String text = s.toString().trim();
            if (TextUtils.isEmpty(text)) {
                other.setText("");
                return;
            }
            try {
                other.setText(CalculateUtil.doubleToString(Double.parseDouble(text) * factor));
            } catch (NumberFormatException e) {
                other.setText("");
            }
        }
    }
}
