/*
 * Shows a chat room's messages as plain text lines and sends typed or action-made messages to that
 * room through the SDK. onCreateView builds the views and the adapter; init then sets the room,
 * registers the receive observer and builds one button per input action, so it needs the views to
 * exist first. Received messages of the room and every message this fragment sends go through
 * appendMessage, which formats sender and content into one line. onActivityResult routes results
 * back to an action by its index, and onDestroy removes the observer.
 */
package com.fenrobex.user.component.netim.chatroom.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenrobex.user.R;
import com.fenrobex.user.component.netim.chatroom.helper.ChatRoomMemberCache;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室消息界面：消息列表、输入框和发送按钮，以及定制的输入操作（如发送文章、商品）。
 * The hosting ChatRoomActivity calls init once the room is entered; from then on the messages of
 * the room arrive here and the ones typed or made by an input action are sent to the room.
 */
public class ChatRoomMessageFragment extends Fragment implements Container.ModuleProxy {

    private String roomId;
    private SessionCustomization customization;

    private ListView messageListView;
    private EditText inputView;
    private Button sendButton;
    private LinearLayout actionLayout;

    private final List<String> messageTexts = new ArrayList<>();
    private ArrayAdapter<String> messageAdapter;
    /**
     * Position in this list is each action's index, which onActivityResult uses to find the action
     * again.
     */
    private final List<BaseAction> actions = new ArrayList<>();
    /**
     * Tracks the observer state so it is registered at most once and removed only if it was
     * registered.
     */
    private boolean observing;

    private final Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }
            for (ChatRoomMessage message : messages) {
                // Messages of other rooms are not shown here.
                if (TextUtils.equals(roomId, message.getSessionId())) {
                    appendMessage(message);
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.chat_room_message_fragment, container, false);
        messageListView = (ListView) rootView.findViewById(R.id.chatroom_message_list);
        inputView = (EditText) rootView.findViewById(R.id.chatroom_message_input);
        sendButton = (Button) rootView.findViewById(R.id.chatroom_message_send);
        actionLayout = (LinearLayout) rootView.findViewById(R.id.chatroom_message_actions);
        // The adapter works on messageTexts itself, so appending to the list and calling
        // notifyDataSetChanged is enough to refresh; lines added before this point still show.
        messageAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, messageTexts);
        messageListView.setAdapter(messageAdapter);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        return rootView;
    }

    /**
     * Starts the fragment on room roomId: incoming messages of the room are shown from now on, and
     * the input actions of customization (which may be null) get a button each.
     */
    public void init(String roomId, SessionCustomization customization) {
        this.roomId = roomId;
        this.customization = customization;
        // Registration happens before the actions are built; calling init again re-sets the room,
        // but the observer flag keeps it from being registered twice.
        registerObservers(true);
        initActions();
    }

    private void initActions() {
        actions.clear();
        // Without the layout (init called before onCreateView) no actions are kept or shown, and
        // onActivityResult then finds no action for any code.
        if (actionLayout == null) {
            return;
        }
        actionLayout.removeAllViews();
        if (customization == null || customization.actions == null || getActivity() == null) {
            return;
        }
        // The container is made with the current roomId, so roomId must be set before this runs,
        // as init does.
        Container container = new Container(getActivity(), roomId, SessionTypeEnum.ChatRoom, this);
        for (final BaseAction action : customization.actions) {
            // The index is the action's position, e.g. the third action gets 2.
            action.setIndex(actions.size());
            action.setContainer(container);
            actions.add(action);
            Button button = new Button(getActivity());
            button.setText(action.getTitleId());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            actionLayout.addView(button);
        }
    }

    private void registerObservers(boolean register) {
        // Skips a call that would not change the state, e.g. unregistering in onDestroy when init
        // never ran.
        if (observing == register) {
            return;
        }
        observing = register;
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
    }

    private void sendText() {
        if (inputView == null || TextUtils.isEmpty(roomId)) {
            return;
        }
        // Trimmed so a message of only spaces is not sent; the typed text is kept if sending
        // returns false.
        String text = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (sendMessage(ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text))) {
            inputView.setText("");
        }
    }

    /**
     * Sends message to the room and shows it in the list. Only chat room messages can be sent.
     */
    @Override
    public boolean sendMessage(IMMessage message) {
        if (!(message instanceof ChatRoomMessage)) {
            return false;
        }
        NIMClient.getService(ChatRoomService.class).sendMessage((ChatRoomMessage) message, false);
        // The line is added right after handing the message to the service, without waiting for
        // the send result.
        appendMessage(message);
        return true;
    }

    private void appendMessage(IMMessage message) {
        messageTexts.add(displayName(message) + ": " + displayContent(message));
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
            // Scrolls to the last line so the newest message stays in view.
            messageListView.setSelection(messageTexts.size() - 1);
        }
    }

    /**
     * The sender's nick in the room if the member is cached, else the message's nick, else the
     * account.
     */
    private String displayName(IMMessage message) {
        // The lookup uses this fragment's roomId, so members cached for the room by
        // ChatRoomMemberCache supply the nick.
        ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, message.getFromAccount());
        if (member != null && !TextUtils.isEmpty(member.getNick())) {
            return member.getNick();
        }
        if (!TextUtils.isEmpty(message.getFromNick())) {
            return message.getFromNick();
        }
        return message.getFromAccount() == null ? "" : message.getFromAccount();
    }

    private String displayContent(IMMessage message) {
        if (!TextUtils.isEmpty(message.getContent())) {
            return message.getContent();
        }
        // Messages without text show their attachment as JSON, or nothing if there is none.
        return message.getAttachment() != null ? message.getAttachment().toJson(false) : "";
    }

    /**
     * Closes the soft keyboard if it is open. Returns whether the back press was used for that, so
     * the activity only closes when there was nothing to collapse.
     */
    public boolean onBackPressed() {
        if (inputView == null || getActivity() == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow reports whether the keyboard was shown and is now hidden, so a
        // back press with the keyboard already closed returns false.
        if (imm != null && inputView.hasFocus() && imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0)) {
            inputView.clearFocus();
            return true;
        }
        return false;
    }

    /**
     * Request codes made by an input action's makeRequestCode go back to that action.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The action index sits above the low 8 bits, stored plus one: requestCode 0x0201 (513)
        // gives 513 >> 8 = 2, so index 1, and that action gets 513 & 0xff = 1. Codes below 256
        // give index -1 and are ignored.
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Stops receiving messages, so the observer no longer updates the views of a destroyed
        // fragment.
        registerObservers(false);
        super.onDestroy();
    }
}
