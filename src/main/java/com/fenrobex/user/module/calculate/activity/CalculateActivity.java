/*
 * Pairs the two fields of each lab value so that typing in either one updates the other.
 * setListener gives every field a CalculateTextWatcher aimed at its partner. All the watchers
 * coordinate through the static textWatcherFlag, which initData resets when the screen opens.
 */
package com.fenrobex.user.module.calculate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.module.calculate.util.CalculateTextWatcher;

/**
 * 单位换算：每项化验值有两个输入框，first 为 mg/dL（肌酐为 μmol/L），second 为 mmol/L（肌酐为 mg/dL），
 * 输入其中一个时另一个随之换算：first = second × 系数。
 */
public class CalculateActivity extends BaseActivity {

    /**
     * Shared by the CalculateTextWatchers of all fields: false while a watcher writes the converted
     * value into the other field, so that field's watcher does not convert back.
     */
    public static boolean textWatcherFlag = true;

    /**
     * One row per lab value, first field then second; setListener relies on that order, and every
     * id must exist in act_calculate or findViewById returns null.
     */
    private static final int[][] FIELDS = {
            {R.id.et_bloodsuger_first, R.id.et_bloodsuger_second},
            {R.id.et_triglyceride_first, R.id.et_triglyceride_second},
            {R.id.et_cholesterol_first, R.id.et_cholesterol_second},
            {R.id.et_high_protein_first, R.id.et_high_protein_second},
            {R.id.et_low_protein_first, R.id.et_low_protein_second},
            {R.id.et_bun_first, R.id.et_bun_second},
            {R.id.et_creatinine_first, R.id.et_creatinine_second}};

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

    /**
     * The views are looked up in setListener instead.
     */
    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // The flag is static, so it outlives any one screen; resetting it here keeps a false left
        // by an earlier instance from stopping all conversion.
        textWatcherFlag = true;
    }

    @Override
    public void setListener() {
        // Each field's watcher converts into the other field of its row, by that field's tag.
        for (int[] row : FIELDS) {
            EditText first = (EditText) findViewById(row[0]);
            EditText second = (EditText) findViewById(row[1]);
            // Each field gets a watcher holding its partner, so editing either side writes the
            // other.
            first.addTextChangedListener(new CalculateTextWatcher(second));
            second.addTextChangedListener(new CalculateTextWatcher(first));
        }
    }
}
