/*
 * Shows eight food-group labels (grain, vegetables, fruits, soybean, milk, meat, nut, grease)
 * whose selected state marks the chosen group. The starting group comes from an id in the
 * launching intent, and tapping a label moves the selection to it. Within this class, choosing a
 * group changes only the labels' selected state.
 */
package com.fenrobex.user.module.calculate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;

public class HeatActivity extends BaseActivity {

    private ImageView iv_Heat;

    /**
     * Food-group labels; their selected state, not their text, shows which group is chosen.
     */
    private TextView tv_grain;
    private TextView tv_vegetables;
    private TextView tv_fruits;
    private TextView tv_soybean;
    private TextView tv_milk;
    private TextView tv_meat;
    private TextView tv_nut;
    private TextView tv_grease;


    /**
     * Starting group id: 1 grain, 2 vegetables, 3 fruits, 4 soybean, 5 milk, 6 meat, 7 nut, 8
     * grease. It stays 0 without a "data" bundle, and 0 or any other value outside 1 to 8 selects
     * no label.
     */
    private int id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView has to run before initData, since initData selects one of the labels that
        // initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_heat);
        initView();
        initData();
        initTitle();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.small_tools_heat));
    }

    @Override
    public void initView() {
        // Each label field is paired with one view id, and onClick switches on the same ids.
        tv_grain = (TextView) findViewById(R.id.tv_small_tools_grain);
        tv_vegetables = (TextView) findViewById(R.id.tv_small_tools_vegetables);
        tv_fruits = (TextView) findViewById(R.id.tv_small_tools_fruits);
        tv_soybean = (TextView) findViewById(R.id.tv_small_tools_soybean);
        tv_milk = (TextView) findViewById(R.id.tv_small_tools_milk);
        tv_meat = (TextView) findViewById(R.id.tv_small_tools_meat);
        tv_nut = (TextView) findViewById(R.id.tv_small_tools_nut);
        tv_grease = (TextView) findViewById(R.id.tv_small_tools_grease);

        iv_Heat = (ImageView) findViewById(R.id.iv_Heat);
    }

    @Override
    public void initData() {
        // Expects the id stored as an Integer under "id" inside the bundle extra "data".
        Bundle data = getIntent().getBundleExtra("data");
        if (data != null) {
            id = (Integer) data.getSerializable("id");
        }

        // Maps the id to one label. Example: id 5 selects only tv_milk, and the other seven keep
        // their layout state.
        if (id == 1) {
            tv_grain.setSelected(true);
        } else if (id == 2) {
            tv_vegetables.setSelected(true);
        } else if (id == 3) {
            tv_fruits.setSelected(true);
        } else if (id == 4) {
            tv_soybean.setSelected(true);
        } else if (id == 5) {
            tv_milk.setSelected(true);
        } else if (id == 6) {
            tv_meat.setSelected(true);
        } else if (id == 7) {
            tv_nut.setSelected(true);
        } else if (id == 8) {
            tv_grease.setSelected(true);
        }


    }

    @Override
    public void setListener() {
        // All eight labels share this activity as click listener, and onClick tells them apart by
        // view id.
        tv_grain.setOnClickListener(this);
        tv_vegetables.setOnClickListener(this);
        tv_fruits.setOnClickListener(this);
        tv_soybean.setOnClickListener(this);
        tv_milk.setOnClickListener(this);
        tv_meat.setOnClickListener(this);
        tv_nut.setOnClickListener(this);
        tv_grease.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each case sets the tapped label selected and the other seven unselected, clearing
        // whatever was chosen before, whether from the intent or an earlier tap. Adding a group
        // means adding a case here and an extra unselect line to every existing case.
        switch (v.getId()) {
            // Tapping the label that is already selected reapplies the same state, so nothing
            // visible changes.
            case R.id.tv_small_tools_fruits:
                tv_grain.setSelected(false);
                tv_vegetables.setSelected(false);
                tv_fruits.setSelected(true);
                tv_soybean.setSelected(false);
                tv_milk.setSelected(false);
                tv_meat.setSelected(false);
                tv_nut.setSelected(false);
                tv_grease.setSelected(false);
                break;
            case R.id.tv_small_tools_grain:
                tv_grain.setSelected(true);
                tv_vegetables.setSelected(false);
                tv_fruits.setSelected(false);
                tv_soybean.setSelected(false);
                tv_milk.setSelected(false);
                tv_meat.setSelected(false);
                tv_nut.setSelected(false);
                tv_grease.setSelected(false);
                break;
            case R.id.tv_small_tools_grease:
                tv_grain.setSelected(false);
                tv_vegetables.setSelected(false);
                tv_fruits.setSelected(false);
                tv_soybean.setSelected(false);
                tv_milk.setSelected(false);
                tv_meat.setSelected(false);
                tv_nut.setSelected(false);
                tv_grease.setSelected(true);
                break;
            case R.id.tv_small_tools_meat:
                tv_grain.setSelected(false);
                tv_vegetables.setSelected(false);
                tv_fruits.setSelected(false);
                tv_soybean.setSelected(false);
                tv_milk.setSelected(false);
                tv_meat.setSelected(true);
                tv_nut.setSelected(false);
                tv_grease.setSelected(false);
                break;
            case R.id.tv_small_tools_milk:
                tv_grain.setSelected(false);
                tv_vegetables.setSelected(false);
                tv_fruits.setSelected(false);
                tv_soybean.setSelected(false);
                tv_milk.setSelected(true);
                tv_meat.setSelected(false);
                tv_nut.setSelected(false);
                tv_grease.setSelected(false);
                break;
            case R.id.tv_small_tools_nut:
                tv_grain.setSelected(false);
                tv_vegetables.setSelected(false);
                tv_fruits.setSelected(false);
                tv_soybean.setSelected(false);
                tv_milk.setSelected(false);
                tv_meat.setSelected(false);
                tv_nut.setSelected(true);
                tv_grease.setSelected(false);
                break;
            case R.id.tv_small_tools_soybean:
                tv_grain.setSelected(false);
                tv_vegetables.setSelected(false);
                tv_fruits.setSelected(false);
                tv_soybean.setSelected(true);
                tv_milk.setSelected(false);
                tv_meat.setSelected(false);
                tv_nut.setSelected(false);
                tv_grease.setSelected(false);
                break;
            case R.id.tv_small_tools_vegetables:
                tv_grain.setSelected(false);
                tv_vegetables.setSelected(true);
                tv_fruits.setSelected(false);
                tv_soybean.setSelected(false);
                tv_milk.setSelected(false);
                tv_meat.setSelected(false);
                tv_nut.setSelected(false);
                tv_grease.setSelected(false);
                break;
            // Any other view id leaves every label as it is.
            default:
                break;
        }
    }
}
