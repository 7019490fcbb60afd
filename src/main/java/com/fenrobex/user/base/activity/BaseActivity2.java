/*
 * Ignores every network callback, because each IHttpCallBack handler here is empty, and subclasses
 * override only the ones they need.
 */
package com.fenrobex.user.base.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.rh.android.network_common.Interface.IHttpCallBack;

public class BaseActivity2 extends AppCompatActivity implements IHttpCallBack {
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // The persistable onCreate shows an empty LinearLayout as a placeholder until a subclass
        // sets its own content.
        setContentView(new LinearLayout(this));
    }

    @Override
    public void onFailureCallBack(String message, String url) {

    }

    @Override
    public void onStartCallBack(String url) {

    }

    @Override
    public <T> void onSuccessCallBack(T t, String url) {

    }

    @Override
    public void onCancelCallBack(String url) {

    }
}
