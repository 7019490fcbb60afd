/*
 * Forwards to the sport record screen as soon as it is created and closes, so it never shows a
 * screen of its own; its init hooks other than initData are empty.
 */
package com.fenrobex.user.module.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.module.sport.activity.DoSportRecordActivity;

/**
 * Entry of the exercise record from the diet screen: opens the sport record screen for a new record,
 * where the sport is chosen from the sport list, and closes itself.
 */
public class AddExerciseListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        DoSportRecordActivity.start(this);
        // Finishing right away takes it off the back stack, so leaving the sport record screen
        // returns to the screen that opened this one.
        finish();
    }

    @Override
    public void setListener() {
    }

    /** Tells the diet screens that an exercise was added (as SearchExerciseActivity does). */
    public void notifyDietRecordUpdate() {
        // Receivers must register for the same "updateDiet" action on the local broadcast manager
        // to hear it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("updateDiet"));
    }
}
