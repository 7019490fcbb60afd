/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Call notifications from the server. The deliver methods and receiveIncomingCall are how a
 * caller plays the server's part.
 */
public class AVChatNotifyService {
    private final List<Observer<AVChatCalleeAckEvent>> calleeAckObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatOnlineAckEvent>> onlineAckObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatCommonEvent>> hangUpObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatControlEvent>> controlObservers = new CopyOnWriteArrayList<>();

    void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        update(calleeAckObservers, observer, register);
    }

    void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        update(onlineAckObservers, observer, register);
    }

    void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        update(hangUpObservers, observer, register);
    }

    void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        update(controlObservers, observer, register);
    }

    public void deliverCalleeAck(AVChatCalleeAckEvent event) {
        AVChatManagerImpl.notifyObservers(calleeAckObservers, event);
    }

    public void deliverOnlineAck(AVChatOnlineAckEvent event) {
        AVChatManagerImpl.notifyObservers(onlineAckObservers, event);
    }

    public void deliverHangUp(AVChatCommonEvent event) {
        AVChatManagerImpl.notifyObservers(hangUpObservers, event);
    }

    public void deliverControl(AVChatControlEvent event) {
        AVChatManagerImpl.notifyObservers(controlObservers, event);
    }

    /**
     * A call from account arrives, when an account is logged in (otherwise it reaches nobody and
     * -1 is returned). While another call runs it is rejected as busy; otherwise it
     * rings until accepted, hung up or the ring times out, and the incoming-call observers get
     * its data. Returns the new call's id.
     */
    public long receiveIncomingCall(String account, AVChatType type, String extra) {
        if (NIMClient.getCurrentAccount() == null) {
            return -1;
        }
        AVChatManagerImpl manager = AVChatManagerImpl.InstanceHolder.instance;
        ChatInfo info = NIMClient.getService(AVChatCallService.class).open(account, type, extra);
        if (manager.chatInfo != null) {
            NIMClient.getService(AVChatCallService.class).reject(info);
            return info.getChatId();
        }
        manager.isIncoming = true;
        manager.setChatInfo(info);
        observeOnlineAckNotification(manager.onlineAckObserver, true);
        observeHangUpNotification(manager.hangUpObserver, true);
        observeControlNotification(manager.controlObserver, true);
        manager.callRinger.play(CallRingerManager.RingType.INCOMING);
        manager.mainHandler.postDelayed(manager.ringTimeoutRunnable, 45000L);
        AVChatManagerImpl.notifyObservers(manager.incomingCallObservers, (AVChatData) info);
        return info.getChatId();
    }

    private static <T> void update(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }
}
