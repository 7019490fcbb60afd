/*
 * Call screen built in code. onCreate reads the call data from the intent, shows the other side's
 * name, adds an answer button for incoming calls only and a hang-up button, then registers hang-up
 * and timeout observers with AVChatManager. Those observers, a failed answer and the user's
 * hang-up all end in finish. onDestroy removes the observers and clears the in-call flag in
 * AVChatProfile.
 */
package com.fenrobex.user.component.netim.avchat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.component.netim.avchat.AVChatProfile;
import com.fenrobex.user.component.netim.cache.NetIMUserInfoCache;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * Call screen: shows the other side and lets the user answer an incoming call or hang up. The
 * screen closes when the call ends on either side or rings out.
 */
public class AVChatActivity extends Activity {

    /**
     * This key is also set as a boolean extra that marks the intent as a call launch.
     */
    public static final String INTENT_ACTION_AVCHAT = "INTENT_ACTION_AVCHAT";
    private static final String KEY_CALL_CONFIG = "KEY_CALL_CONFIG";
    private static final String KEY_SOURCE = "source";

    private AVChatData avChatData;
    private TextView tvState;

    /**
     * Fires when the other side hangs up; it only calls finish, and onDestroy does the cleanup.
     */
    private final Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent event) {
            finish();
        }
    };

    private final Observer<AVChatTimeOutEvent> timeoutObserver = new Observer<AVChatTimeOutEvent>() {
        @Override
        public void onEvent(AVChatTimeOutEvent event) {
            finish();
        }
    };

    /**
     * Opens the screen for a call; source 0 is an incoming call, 1 an outgoing call, which has no
     * answer button.
     */
    public static void launch(Context context, AVChatData data, int source) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(KEY_CALL_CONFIG, data);
        intent.putExtra(KEY_SOURCE, source);
        intent.putExtra(INTENT_ACTION_AVCHAT, true);
        // Needed because launch may be called with a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        avChatData = (AVChatData) getIntent().getSerializableExtra(KEY_CALL_CONFIG);
        // Without call data the screen closes before any observer is registered.
        if (avChatData == null) {
            finish();
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvName = new TextView(this);
        tvName.setText(NetIMUserInfoCache.getInstance().getUserName(avChatData.getAccount()));
        root.addView(tvName);
        tvState = new TextView(this);
        root.addView(tvState);
        Button btnAccept = new Button(this);
        btnAccept.setText(android.R.string.ok);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accept();
            }
        });
        // A missing source reads as 0, so such a launch shows the answer button.
        if (getIntent().getIntExtra(KEY_SOURCE, 0) == 0) {
            root.addView(btnAccept);
        }
        Button btnHangUp = new Button(this);
        btnHangUp.setText(android.R.string.cancel);
        btnHangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp();
            }
        });
        root.addView(btnHangUp);
        setContentView(root);

        // Registered with true here and removed with false in onDestroy, so the SDK does not keep
        // a reference to a closed screen.
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, true);
        AVChatManager.getInstance().observeTimeoutNotification(timeoutObserver, true);
    }

    private void accept() {
        // On success the screen stays open and only the state text changes; a failure code or an
        // exception closes it.
        AVChatManager.getInstance().accept(null, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                tvState.setText(R.string.avchat_connected);
            }

            @Override
            public void onFailed(int code) {
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                finish();
            }
        });
    }

    private void hangUp() {
        // The screen closes at once, without waiting for the SDK to confirm the hang-up.
        AVChatManager.getInstance().hangUp(null);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, false);
        AVChatManager.getInstance().observeTimeoutNotification(timeoutObserver, false);
        // The flag is cleared on every close path, since each one ends in finish and then comes
        // here.
        AVChatProfile.getInstance().setAVChatting(false);
    }
}
