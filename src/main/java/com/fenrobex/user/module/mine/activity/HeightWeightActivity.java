/*
 * Collects the user's height and weight through paired ruler widgets and text fields.
 * HeightWeightPresenter receives the intent extras in initData and sets up the screen through the
 * setRuler and showRuler callbacks. Moving a ruler writes its value divided by 10 into the
 * matching field; the Next button sends the trimmed texts of both fields to saveHeightWeight. The
 * activity is registered on the event bus from setListener until onDestroy, and finishes when it
 * receives a TYPE_CLOSE_PAGE event. The text watchers keep each field's first pre-edit text only
 * for logging.
 */
package com.fenrobex.user.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.fenrobex.commonlib.view.ruler.BooheeRuler;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.constant.EventType;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.view.LastInputEditText;
import com.fenrobex.user.module.mine.presenter.HeightWeightPresenter;
import com.fenrobex.user.module.mine.view.IHeightWeightView;

import org.greenrobot.eventbus.Subscribe;

public class HeightWeightActivity extends MVPBaseActivity<HeightWeightPresenter> implements IHeightWeightView {

    private LastInputEditText mEtHeight, mEtWeight;
    private BooheeRuler mBooheeRulerHeight, mBooheeRulerWeight;

    public static void start(Context context) {
        context.startActivity(new Intent(context, HeightWeightActivity.class));
    }

    public static void start(Context context, int type) {
        // Unlike start(Context), this overload puts the type under the "type" extra.
        Intent intent = new Intent(context, HeightWeightActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mEtHeight = findViewById(R.id.height_weight_et_height);
        mBooheeRulerHeight = findViewById(R.id.height_weight_ruler_height);
        mEtWeight = findViewById(R.id.height_weight_et_weight);
        mBooheeRulerWeight = findViewById(R.id.height_weight_ruler_weight);
    }

    @Override
    public void initTitle() {
        super.initTitle();

        setTitleLeft();
    }

    @Override
    public void initData() {
        // When the screen is opened with start(Context), no extra was ever put. In that case
        // getExtras() returns null and parseIntent receives null.
        mPresenter.parseIntent(getIntent().getExtras());
    }

    @Override
    public void setListener() {
        // Paired with unRegisterEvent in onDestroy. onMessageEvent receives events only while
        // registered.
        registerEvent();

        // The ruler's integer value is divided by 10 as a float and turned into text. Example:
        // 1705 becomes "170.5" and 1700 becomes "170.0".
        mBooheeRulerHeight.setCallback(value ->
                showCurrentHeight(value / 10.0F + ""));

        mEtHeight.setOnEditorActionListener((v, actionId, event) -> {
            MyUtil.showLog("com.fenrobex.user.module.mine.activity.HeightWeightActivity.onEditorAction.[v, actionId = " + actionId + " ; " + EditorInfo.IME_ACTION_NEXT + ", event =" + event + " ; " + KeyEvent.ACTION_UP);
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs.
            return false;
        });
        mEtHeight.setOnFocusChangeListener((v, hasFocus) -> {
            MyUtil.showLog("com.fenrobex.user.module.mine.activity.HeightWeightActivity.onFocusChange.[v, hasFocus = " + hasFocus);
        });

        mEtHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // s is the text before the change, so this keeps the field's content before the
                // first edit. Later edits leave it unchanged. Ruler moves also count as edits,
                // because they call setText.
                if (mDefaultHeight == null) {
                    mDefaultHeight = s;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                MyUtil.showLog("com.fenrobex.user.module.mine.activity.HeightWeightActivity.afterTextChanged.[s = " + s.toString().trim() + " ; mDefaultHeight = " + mDefaultHeight);
            }
        });

        mBooheeRulerWeight.setCallback(value -> showCurrentWeight(value / 10.0F + ""));

        mEtWeight.setOnFocusChangeListener((v, hasFocus) -> {
            MyUtil.showLog("com.fenrobex.user.module.mine.activity.HeightWeightActivity.setListener.onFousChange[ hasFocus = " + hasFocus);
        });

        mEtWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mDefaultWeight == null) {
                    mDefaultWeight = s;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                MyUtil.showLog("com.fenrobex.user.module.mine.activity.HeightWeightActivity.afterTextChanged.[s = " + s.toString().trim() + " ; mDefaultWeight = " + mDefaultWeight);
            }
        });


        // The activity itself is the listener, and onClick handles this button's id.
        findViewById(R.id.height_weight_btn_next).setOnClickListener(this);
    }

    /**
     * These fields stay null until the first change to each field and are read only in the log
     * lines.
     */
    private CharSequence mDefaultHeight;
    private CharSequence mDefaultWeight;

    @Subscribe
    public void onMessageEvent(Activity2ActivityBean msg) {
        // Only TYPE_CLOSE_PAGE is handled. Other event types are ignored.
        switch (msg.getEventType()) {
            case EventType.TYPE_CLOSE_PAGE:
                this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        //注消事件
        unRegisterEvent();
        // The event-bus registration is removed before the base teardown runs.
        super.onDestroy();
    }

    @Override
    protected int getTitleTextRes() {
        return R.string.height_weight_title;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_height_weight;
    }

    @Override
    protected void bindView() {
        super.bindView();
        mPresenter.bindView(this);
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first. Only the Next button is handled here.
        super.onClick(v);

        if (R.id.height_weight_btn_next == v.getId()) {
            String heightInput = mEtHeight.getText().toString().trim();
            String weightInput = mEtWeight.getText().toString().trim();
            // No checks are made here, so the presenter gets the trimmed texts as they are,
            // possibly empty.
            mPresenter.saveHeightWeight(heightInput, weightInput);
        }
    }

    @Override
    public void showCurrentHeight(String current) {
        // setText also triggers the height TextWatcher, just as typing does.
        mEtHeight.setText(current);
    }

    @Override
    public void showRulerHeight(int rulerValue) {
        mBooheeRulerHeight.setCurrentScale(rulerValue);
    }

    @Override
    public void showCurrentWeight(String current) {
        mEtWeight.setText(current);
    }

    @Override
    public void showRulerWeight(int rulerValue) {
        mBooheeRulerWeight.setCurrentScale(rulerValue);
    }

    @Override
    public void setRulerHeightScale(int min, int max) {
        // Both bounds are set before refreshRuler, so the ruler is redrawn with the new range.
        mBooheeRulerHeight.setMinScale(min);
        mBooheeRulerHeight.setMaxScale(max);
        mBooheeRulerHeight.refreshRuler();
    }

    @Override
    public void setRulerWeightScale(int min, int max) {
        mBooheeRulerWeight.setMinScale(min);
        mBooheeRulerWeight.setMaxScale(max);
        mBooheeRulerWeight.refreshRuler();
    }
}
