/*
 * Lets the user fill in lifestyle answers: tapping a row opens a choice dialog, and the picked
 * text is written back into that row's TextView. onClick tags each dialog with a type code from 1
 * to 7, and onClickCallBack reads that code and a "value" string from the returned bundle to pick
 * the TextView. The two switch statements must stay in step, so a new row needs the same code in
 * both. A food list adapter is bound but receives no data in this class.
 */
package com.fenrobex.user.module.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.view.ScrollListView;
import com.fenrobex.user.module.mine.adapter.LifewayFoodListAdapter;

// 生活方式
public class LifeWayActivity extends BaseActivity implements
                OnClickCallBackListener {

    private ScrollListView listView;
    private LifewayFoodListAdapter listAdapter;
    /**
     * Clickable rows, one per question, each wired to onClick in setListener.
     */
    private LinearLayout ll_exercise_habit;
    private LinearLayout ll_exercise_way;
    private LinearLayout ll_exercise_rate;
    private LinearLayout ll_exercise_time;
    private LinearLayout ll_smoke_history;
    private LinearLayout ll_drink_rate;
    private LinearLayout ll_mental_situation;

    /**
     * Value labels for the rows. Exercise way has no label, so its choice is not shown here.
     */
    private TextView tv_exercise_habit;
    private TextView tv_exercise_rate;
    private TextView tv_exercise_time;
    private TextView tv_smoke_history;
    private TextView tv_drink_rate;
    private TextView tv_mental_situation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lifeway);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitle(getString(R.string.followup_lifeway_tip));
        setTitleLeft();
    }

    @Override
    public void initView() {
        listView = (ScrollListView) findViewById(R.id.listView);
        // The adapter is attached with no data, and initData leaves it that way.
        listAdapter = new LifewayFoodListAdapter(this);
        listView.setAdapter(listAdapter);

        ll_exercise_habit = (LinearLayout) findViewById(R.id.ll_exercise_habit);
        ll_exercise_way = (LinearLayout) findViewById(R.id.ll_exercise_way);
        ll_exercise_rate = (LinearLayout) findViewById(R.id.ll_exercise_rate);
        ll_exercise_time = (LinearLayout) findViewById(R.id.ll_exercise_time);
        ll_smoke_history = (LinearLayout) findViewById(R.id.ll_smoke_history);
        ll_drink_rate = (LinearLayout) findViewById(R.id.ll_drink_rate);
        ll_mental_situation = (LinearLayout) findViewById(R.id.ll_mental_situation);

        tv_exercise_habit = (TextView) findViewById(R.id.tv_exercise_habit);
        tv_exercise_rate = (TextView) findViewById(R.id.tv_exercise_rate);
        tv_exercise_time = (TextView) findViewById(R.id.tv_exercise_time);
        tv_smoke_history = (TextView) findViewById(R.id.tv_smoke_history);
        tv_drink_rate = (TextView) findViewById(R.id.tv_drink_rate);
        tv_mental_situation = (TextView) findViewById(R.id.tv_mental_situation);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        ll_exercise_habit.setOnClickListener(this);
        ll_exercise_way.setOnClickListener(this);
        ll_exercise_rate.setOnClickListener(this);
        ll_exercise_time.setOnClickListener(this);
        ll_smoke_history.setOnClickListener(this);
        ll_drink_rate.setOnClickListener(this);
        ll_mental_situation.setOnClickListener(this);
    }

    @Override
    public void onClickCallBack(Bundle bundle) {
        // A missing value defaults to an empty string, which clears the label rather than keeping
        // the old text.
        String str = bundle.getString("value", "");
        switch (bundle.getInt("type")) {
            case 1:
                tv_exercise_habit.setText(str);
                break;
            case 3:
                tv_exercise_rate.setText(str);
                break;
            case 4:
                tv_exercise_time.setText(str);
                break;
            case 5:
                tv_smoke_history.setText(str);
                break;
            case 6:
                tv_drink_rate.setText(str);
                break;
            case 7:
                tv_mental_situation.setText(str);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_exercise_habit:
                // Each list dialog gets its options from a string array resource, plus the code
                // that onClickCallBack uses to find the label.
                DialogUtil.showLifewayDialog(this, this,
                                getResources().getStringArray(R.array.lifeway_exercise_habit), 1);
                break;
            case R.id.ll_exercise_way:
                // Exercise way uses its own dialog with code 2 instead of a string array.
                DialogUtil.showExerciseWay(this, this, 2);
                break;
            case R.id.ll_exercise_rate:
                DialogUtil.showLifewayDialog(this, this,
                                getResources().getStringArray(R.array.lifeway_exercise_rate), 3);
                break;
            case R.id.ll_exercise_time:
                DialogUtil.showLifewayDialog(this, this,
                                getResources().getStringArray(R.array.lifeway_exercise_time), 4);
                break;
            case R.id.ll_smoke_history:
                DialogUtil.showLifewayDialog(this, this,
                                getResources().getStringArray(R.array.lifeway_smoke_history), 5);
                break;
            case R.id.ll_drink_rate:
                DialogUtil.showLifewayDialog(this, this,
                                getResources().getStringArray(R.array.lifeway_drink_rate), 6);
                break;
            case R.id.ll_mental_situation:
                DialogUtil.showLifewayDialog(this, this,
                                getResources().getStringArray(R.array.lifeway_mental_tip), 7);
                break;
        }
    }

}
