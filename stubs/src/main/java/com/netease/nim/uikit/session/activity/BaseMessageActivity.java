/* Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, not served): plain classes over the in-memory IM SDK stand-in. */
package com.netease.nim.uikit.session.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A plain chat screen: a title, the session's messages (one line each: sender and text), an input
 * line with a send button and one button per input action of the customization. Messages typed or
 * sent by the actions go to the message service; messages received for the session are added.
 */
public abstract class BaseMessageActivity extends Activity implements Container.ModuleProxy {
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_CUSTOMIZATION = "customization";
    public static final String EXTRA_BACK_TO_CLASS = "backToClass";

    protected String sessionId;
    protected SessionCustomization customization;
    protected TextView titleView;
    protected EditText inputView;
    protected LinearLayout messageListView;
    protected Button sendButton;
    private final Observer<List<IMMessage>> incoming = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (message.getSessionType() == getSessionType() && sessionId != null
                        && sessionId.equals(message.getSessionId())) {
                    showMessages();
                    return;
                }
            }
        }
    };
    private final List<BaseAction> actions = new ArrayList<>();

    protected abstract SessionTypeEnum getSessionType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra(EXTRA_ACCOUNT);
        customization = (SessionCustomization) getIntent().getSerializableExtra(EXTRA_CUSTOMIZATION);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        root.addView(titleView);
        messageListView = new LinearLayout(this);
        messageListView.setOrientation(LinearLayout.VERTICAL);
        root.addView(messageListView);
        inputView = new EditText(this);
        root.addView(inputView);
        sendButton = new Button(this);
        sendButton.setText(android.R.string.ok);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputView.getText().toString();
                if (text.trim().length() > 0) {
                    IMMessage message = MessageBuilder.createTextMessage(sessionId, getSessionType(), text);
                    sendMessage(message);
                    inputView.setText("");
                }
            }
        });
        root.addView(sendButton);
        LinearLayout actionBar = new LinearLayout(this);
        root.addView(actionBar);
        setContentView(root);

        if (customization != null && customization.buttons != null) {
            // the title bar's option buttons, each tagged with its place ("left", "right")
            LinearLayout titleBar = new LinearLayout(this);
            root.addView(titleBar, 0);
            for (final Map.Entry<String, SessionCustomization.OptionsButton> entry : customization.buttons.entrySet()) {
                Button button = new Button(this);
                button.setTag(entry.getKey());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        entry.getValue().onClick(BaseMessageActivity.this, v, sessionId, 0, getSessionType().getValue());
                    }
                });
                titleBar.addView(button);
            }
        }
        if (customization != null) {
            root.setBackgroundColor(customization.backgroundColor);
            if (customization.actions != null) {
                Container container = new Container(this, sessionId, getSessionType(), this);
                for (final BaseAction action : customization.actions) {
                    action.setIndex(actions.size());
                    action.setContainer(container);
                    actions.add(action);
                    Button button = new Button(this);
                    button.setText(action.getTitleId());
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            action.onClick();
                        }
                    });
                    actionBar.addView(button);
                }
            }
        }
        updateTitle();
        showMessages();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
        super.onDestroy();
    }

    /**
     * Lists the session's kept messages, oldest first.
     */
    protected void showMessages() {
        messageListView.removeAllViews();
        for (IMMessage message : NIMClient.getService(MsgService.class)
                .queryMessageListBlock(sessionId, getSessionType())) {
            TextView line = new TextView(this);
            String from = message.getFromAccount();
            line.setText((from == null ? "" : from + ": ") + (message.getContent() == null ? "" : message.getContent()));
            messageListView.addView(line);
        }
    }

    public void updateTitle() {
        titleView.setText(sessionId);
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        showMessages();
        return true;
    }

    /**
     * Codes made by an action's makeRequestCode go back to that action; the customization sees
     * every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
