/*
 * Runs one audio/video call session at a time. An outgoing call() sends a request through
 * AVChatCallService, and CallRequestCallback installs the returned ChatInfo and schedules the
 * timeout runnables on mainHandler. Accept, hang-up, switch and toggle requests send signaling for
 * the current chatInfo; when it is null, checkChatInfo fails the callback with -1 instead. Media
 * controls go to rtcEngine, which createRtcEngine builds from chatInfo and joins to the channel;
 * queries return false or null while no engine exists. resetSession reverses a session: it cancels
 * runnables, unregisters notification observers, stops connectivity monitoring, removes the chat's
 * uid mappings and disposes the engine.
 */
package com.netease.nimlib.avchat;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.netease.nimlib.AppContext;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.rtc.RtcConfigMerger;
import com.netease.nimlib.rtc.config.RtcConfigFactory;
import com.netease.nimlib.rtc.config.RtcConfigType;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.constant.ControlCommand;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatRingerConfig;
import com.netease.nimlib.sdk.avchat.model.VideoChatParam;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.engine.rawapi.toolbox.ConnectivityMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * The shared instance is built by InstanceHolder. Fields are declared after the methods, and most
 * are package-visible so the helper task and callback classes, such as CallRequestCallback, can
 * update them.
 */
public final class AVChatManagerImpl extends AVChatManager {
    private final String tag = "AVChatManager";
    private final int keepCallingDelayMs = 5000;
    private final int hangUpTimeoutMs = 45000;
    private final int callTimeoutMs = 45000;
    private final int ackTimeoutMs = 30000;
    boolean readyToStart;
    /**
     * Together with isIncoming, this decides in hangUp whether an unanswered incoming call is
     * rejected or hung up.
     */
    public boolean isConnected;
    public boolean isIncoming;
    public ChatStatus.State state;
    public CallRingerManager callRinger;

    /**
     * Every observer, task and event handler receives this instance so it can reach the shared
     * session state. mainHandler is bound to the main looper of the given context, so all delayed
     * runnables run on that thread. The connectivity monitor uses AppContext rather than the
     * passed context.
     */
    public AVChatManagerImpl(Context context) {
        this.readyToStart = true;
        this.isConnected = false;
        this.isIncoming = false;
        this.state = ChatStatus.State.IDLE;
        this.uidToAccount = new HashMap(3);
        this.accountToUid = new HashMap(3);
        this.incomingCallObservers = new ArrayList(1);
        this.stateObservers = new ArrayList(1);
        this.calleeAckObservers = new ArrayList(1);
        this.onlineAckObservers = new ArrayList(1);
        this.hangUpObservers = new ArrayList(1);
        this.controlObservers = new ArrayList(1);
        this.timeoutObservers = new ArrayList(1);
        this.autoHangUpObservers = new ArrayList(1);
        this.rtcConfig = new RtcConfig();
        this.sendingVideoMuted = false;
        this.remoteVideoMuted = false;
        this.calleeAckObserver = new CalleeAckObserver(this);
        this.onlineAckObserver = new OnlineAckObserver(this);
        this.hangUpObserver = new HangUpObserver(this);
        this.controlObserver = new ControlObserver(this);
        this.connectivityMonitor = new ConnectivityMonitor(AppContext.getContext(), new ConnectivityListener(this));
        this.retryRunnable = new RetryTask(this);
        this.callTimeoutRunnable = new CallTimeoutTask(this);
        this.keepCallingRunnable = new KeepCallingTask(this);
        this.ringTimeoutRunnable = new RingTimeoutTask(this);
        this.hangUpRunnable = new HangUpTask(this);
        this.rtcEventHandler = new RtcEventHandlerImpl(this);
        this.mainHandler = new Handler(context.getMainLooper());
        this.callRinger = new CallRingerManager(context);
        this.chatIds = new HashSet();
    }

    /**
     * The ring timeout is cancelled before the chatInfo check, so it is removed even when accept
     * then fails with -1. The ringer stops as soon as the request is sent, not when the response
     * arrives; AcceptCallback receives param along with the response.
     */
    @Override
    public final void accept(VideoChatParam param, AVChatCallback<Void> callback) {
        this.mainHandler.removeCallbacks(this.ringTimeoutRunnable);
        if (this.checkChatInfo(callback, "current chat info is null when invoke accept")) {
            NIMClient.getService(AVChatCallService.class).accept(this.chatInfo).setCallback(new AcceptCallback(this, callback, param));
            this.callRinger.stop();
        }
    }

    /**
     * A null param keeps any videoParam stored earlier. The reply is sent as an agree or reject
     * control command on the current chat ID.
     */
    @Override
    public final void ackSwitchToVideo(boolean agree, VideoChatParam param, AVChatCallback<Void> callback) {
        if (!this.checkChatInfo(callback, "current chat info is null when invoke ack switch to video")) {
            return;
        }

        if (param != null) {
            this.videoParam = param;
        }

        NIMClient.getService(AVChatCallService.class).sendControlCommand(this.chatInfo.getChatId(), agree ? ControlCommand.SWITCH_AUDIO_TO_VIDEO_AGREE : ControlCommand.SWITCH_AUDIO_TO_VIDEO_REJECT).setCallback(new AckSwitchCallback(this, agree, callback));
    }

    /**
     * The outgoing ringer starts before the request is sent. The future is kept in callFuture so
     * that hangUp can abort the request until CallRequestCallback clears it. The existing chatInfo
     * is not checked here.
     */
    @Override
    public final void call(String account, AVChatType callType, VideoChatParam param, AVChatNotifyOption notifyOption, AVChatCallback<AVChatData> callback) {
        this.callRinger.play(CallRingerManager.RingType.OUTGOING);
        this.isIncoming = false;
        this.callFuture = NIMClient.getService(AVChatCallService.class).call(account, callType, notifyOption);
        this.callFuture.setCallback(new CallRequestCallback(this, param, callType, account, callback));
    }

    @Override
    public final SurfaceView getSurfaceRender(String account) {
        // The account is mapped to its uid through accountToUid, which setChatInfo fills; without
        // an engine the result is null.
        return this.rtcEngine == null ? null : this.rtcEngine.getSurfaceRender(this.accountToUid.get(account));
    }

    /**
     * Picks one of three paths. An incoming call that is not yet connected is rejected. An
     * outgoing call whose request is still pending is aborted and the method returns without
     * resetting the session or stopping the ringer. Anything else is hung up by chat ID.
     */
    @Override
    public final void hangUp(AVChatCallback<Void> callback) {
        if (!this.checkChatInfo(callback, "current chat info is null when invoke hang up")) {
            return;
        }

        Logger.info("AVChatManager", "hangUp");
        InvocationFuture future;
        CallbackWrapper callbackWrapper;
        if (this.isIncoming && !this.isConnected) {
            this.mainHandler.removeCallbacks(this.ringTimeoutRunnable);
            future = NIMClient.getService(AVChatCallService.class).reject(this.chatInfo);
            callbackWrapper = new CallbackWrapper(callback, "reject");
        } else {
            // An outgoing call still waiting for its response is aborted instead of hung up
            if (this.callFuture != null) {
                Logger.info("AVChatManager", "hang up before call has response, now abort call and hang up automatically");
                this.callFuture.abort();
                this.callFuture = null;
                return;
            }

            future = NIMClient.getService(AVChatCallService.class).hangUp(this.chatInfo.getChatId());
            callbackWrapper = new CallbackWrapper(callback, "hang up");
        }

        // The session is reset as soon as the request is sent. Its result only reaches the
        // caller's callback and does not affect local state.
        future.setCallback(callbackWrapper);
        this.resetSession();
        this.callRinger.stop();
    }

    @Override
    public final boolean hasMultipleCameras() {
        return this.rtcEngine == null ? false : this.rtcEngine.hasMultipleCameras();
    }

    @Override
    public final boolean isFrontCamera() {
        return this.rtcEngine == null ? false : this.rtcEngine.frontCameraIsSet();
    }

    @Override
    public final boolean isMute() {
        return this.rtcEngine == null ? false : this.rtcEngine.audioMuteEnabled();
    }

    @Override
    public final boolean isRecording() {
        return this.rtcEngine != null ? this.rtcEngine.isRecording() : false;
    }

    @Override
    public final boolean isVideoSend() {
        return this.rtcEngine == null ? false : !this.rtcEngine.videoMuteEnabled();
    }

    @Override
    public final void observeAVChatState(AVChatStateObserver stateObserver, boolean register) {
        // A null observer is ignored. Adding the same observer twice registers it twice, because
        // the list does not deduplicate.
        if (stateObserver == null) {
            return;
        }

        if (register) {
            this.stateObservers.add(stateObserver);
        } else {
            this.stateObservers.remove(stateObserver);
        }
    }

    @Override
    public final void observeAutoHangUpForLocalPhone(Observer<Integer> observer, boolean register) {
        updateObserver(this.autoHangUpObservers, observer, register);
    }

    @Override
    public final void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        updateObserver(this.calleeAckObservers, observer, register);
    }

    @Override
    public final void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        updateObserver(this.controlObservers, observer, register);
    }

    @Override
    public final void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        updateObserver(this.hangUpObservers, observer, register);
    }

    @Override
    public final void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        updateObserver(this.incomingCallObservers, observer, register);
    }

    @Override
    public final void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        updateObserver(this.onlineAckObservers, observer, register);
    }

    @Override
    public final void observeTimeoutNotification(Observer<AVChatTimeOutEvent> observer, boolean register) {
        updateObserver(this.timeoutObservers, observer, register);
    }

    /**
     * Acts only for a VIDEO chat with running video. Each flag records whether the engine reported
     * that its mute succeeded, so resumeVideo undoes only what was muted here.
     */
    @Override
    public final void pauseVideo() {
        if (!this.checkChatInfo((AVChatCallback)null, "current chat is null when invoke pauseVideo")) {
            return;
        }

        if (this.chatInfo.getChatType() == AVChatType.VIDEO) {
            if (this.rtcEngine != null) {
                if (this.rtcEngine.isVideoRunning()) {
                    if (this.rtcEngine.isVideoRunning() && this.rtcEngine.isSendingVideo()) {
                        this.sendingVideoMuted = this.rtcEngine.setVideoMute(true);
                    }

                    if (this.rtcEngine.isVideoRunning() && this.rtcEngine.isReceivingVideo()) {
                        this.remoteVideoMuted = this.rtcEngine.setUserVideoMuted(-1L, true);
                    }

                }
            }
        }
    }

    @Override
    public final void requestSwitchToAudio(AVChatCallback<Void> callback) {
        if (!this.checkChatInfo(callback, "current chat info is null when invoke hang up")) {
            return;
        }
        NIMClient.getService(AVChatCallService.class).sendControlCommand(this.chatInfo.getChatId(), ControlCommand.SWITCH_VIDEO_TO_AUDIO).setCallback(new SwitchToAudioCallback(this, callback));
    }

    @Override
    public final void requestSwitchToVideo(VideoChatParam param, AVChatCallback<Void> callback) {
        if (!this.checkChatInfo(callback, "current chat info is null when invoke switch to video")) {
            return;
        }

        if (param != null) {
            this.videoParam = param;
        }

        NIMClient.getService(AVChatCallService.class).sendControlCommand(this.chatInfo.getChatId(), ControlCommand.SWITCH_AUDIO_TO_VIDEO).setCallback(new CallbackWrapper(callback, "request switch to video"));
    }

    /**
     * Restores only the directions whose flags pauseVideo set, then clears the flags. The on
     * argument changes only the order: remote video first when true, sending first when false.
     */
    @Override
    public final void resumeVideo(boolean on) {
        if (on) {
            if (this.remoteVideoMuted) {
                this.rtcEngine.setUserVideoMuted(-1L, false);
                this.remoteVideoMuted = false;
            }

            if (this.sendingVideoMuted) {
                this.rtcEngine.setVideoMute(false);
                this.sendingVideoMuted = false;
            }
        } else {
            if (this.sendingVideoMuted) {
                this.rtcEngine.setVideoMute(false);
                this.sendingVideoMuted = false;
            }

            if (this.remoteVideoMuted) {
                this.rtcEngine.setUserVideoMuted(-1L, false);
                this.remoteVideoMuted = false;
            }
        }
    }

    @Override
    public final void setMute(boolean on) {
        if (this.rtcEngine != null) {
            this.rtcEngine.setAudioMute(on);
        }
    }

    @Override
    public final void setRingerConfig(AVChatRingerConfig config) {
        this.callRinger.ringerConfig = config;
    }

    @Override
    public final void setSpeaker(boolean on) {
        if (this.rtcEngine != null) {
            this.rtcEngine.setSpeaker(on);
        }
    }

    @Override
    public final boolean speakerEnabled() {
        return this.rtcEngine == null ? false : this.rtcEngine.speakerEnabled();
    }

    /**
     * The start notification is sent only after the engine reports the recorder started. The
     * returned value is that local result, not the outcome of the notification.
     */
    @Override
    public final boolean startRecord(AVChatCallback<Void> callback) {
        boolean started = false;
        if (this.rtcEngine != null) {
            started = this.rtcEngine.startRecorder();
        }

        if (started) {
            NIMClient.getService(AVChatCallService.class).sendControlCommand(this.chatInfo.getChatId(), ControlCommand.NOTIFY_RECORD_START).setCallback(new CallbackWrapper(callback, "start record"));
        }

        return started;
    }

    /**
     * The engine's stopRecorder result is not checked. Stopping counts as done whenever recording
     * was active, and only then is the peer notified.
     */
    @Override
    public final boolean stopRecord(AVChatCallback<Void> callback) {
        boolean stopped = false;
        if (this.rtcEngine != null && this.rtcEngine.isRecording()) {
            this.rtcEngine.stopRecorder();
            stopped = true;
        }

        if (stopped) {
            NIMClient.getService(AVChatCallService.class).sendControlCommand(this.chatInfo.getChatId(), ControlCommand.NOTIFY_RECORD_STOP).setCallback(new CallbackWrapper(callback, "stop record"));
        }

        return stopped;
    }

    @Override
    public final void switchRender(String account1, String account2) {
        if (this.rtcEngine != null) {
            this.rtcEngine.switchRender(this.accountToUid.get(account1), this.accountToUid.get(account2));
        }
    }

    @Override
    public final void toggleCamera() {
        if (this.rtcEngine != null) {
            this.rtcEngine.switchCamera();
        }
    }

    /**
     * Only signals the change to the peer through a control command; local audio muting is done
     * separately through setMute.
     */
    @Override
    public final void toggleLocalAudio(boolean enable, AVChatCallback<Void> callback) {
        if (!this.checkChatInfo(callback, "current chat info is null when invoke toggle local audio")) {
            return;
        }
        NIMClient.getService(AVChatCallService.class).sendControlCommand(this.chatInfo.getChatId(), enable ? ControlCommand.NOTIFY_AUDIO_ON : ControlCommand.NOTIFY_AUDIO_OFF).setCallback(new CallbackWrapper(callback, "toggle local audio " + (enable ? "on" : "off")));
    }

    /**
     * A missing engine fails with -2 before chatInfo is checked. The local video mute is applied
     * before the notification is sent and is not reverted if the notification fails.
     */
    @Override
    public final void toggleLocalVideo(boolean on, AVChatCallback<Void> callback) {
        if (this.rtcEngine == null) {
            notifyFailed(callback, -2);
        } else if (this.checkChatInfo(callback, "current chat info is null when invoke toggle local video")) {
            this.rtcEngine.setVideoMute(!on);
            NIMClient.getService(AVChatCallService.class).sendControlCommand(this.chatInfo.getChatId(), on ? ControlCommand.NOTIFY_VIDEO_ON : ControlCommand.NOTIFY_VIDEO_OFF).setCallback(new CallbackWrapper(callback, "toggle local video " + (on ? "on" : "off")));
        }
    }

    /**
     * Null lists or observers are ignored. Duplicates are kept, and remove drops only one
     * occurrence.
     */
    private static <T> void updateObserver(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (observers != null && observer != null) {
            if (register) {
                observers.add(observer);
            } else {
                observers.remove(observer);
            }
        }
    }

    /**
     * Cancels four runnables and unregisters four notification observers, then stops connectivity
     * monitoring. Only the current chat's mappings are removed from the global maps: for a chat
     * mapping a to 1 and b to 2, uids 1 and 2 and accounts a and b are removed. The flag and field
     * resets run only when a chatInfo exists, but the engine is destroyed either way.
     */
    final void resetSession() {
        this.mainHandler.removeCallbacks(this.ringTimeoutRunnable);
        this.mainHandler.removeCallbacks(this.callTimeoutRunnable);
        this.mainHandler.removeCallbacks(this.hangUpRunnable);
        this.mainHandler.removeCallbacks(this.keepCallingRunnable);
        NIMClient.getService(AVChatNotifyService.class).observeCalleeAckNotification(this.calleeAckObserver, false);
        NIMClient.getService(AVChatNotifyService.class).observeOnlineAckNotification(this.onlineAckObserver, false);
        NIMClient.getService(AVChatNotifyService.class).observeHangUpNotification(this.hangUpObserver, false);
        NIMClient.getService(AVChatNotifyService.class).observeControlNotification(this.controlObserver, false);
        this.setConnectivityMonitoring(false);
        ChatInfo chatInfo = this.chatInfo;
        if (chatInfo != null) {
            Iterator it = chatInfo.accountToUid.values().iterator();

            Long key;
            while (it.hasNext()) {
                key = (Long) it.next();
                this.uidToAccount.remove(key);
            }

            it = chatInfo.accountToUid.keySet().iterator();

            while (it.hasNext()) {
                String account = (String) it.next();
                this.accountToUid.remove(account);
            }

            this.chatInfo = null;
            this.videoParam = null;
            this.isConnected = false;
            this.isIncoming = false;
            this.sendingVideoMuted = false;
            this.remoteVideoMuted = false;
            this.readyToStart = true;
        }

        this.destroyRtcEngine();
        Logger.info("AVChatManager", "close session");
    }

    /**
     * Does nothing without an engine. Before switching to video, it applies the stored preview
     * view and orientation. chatInfo.chatType is updated so that later checks, such as pauseVideo,
     * see the new mode.
     */
    final void switchChatMode(boolean video) {
        if (this.rtcEngine != null) {
            if (video) {
                if (this.videoParam != null) {
                    this.rtcEngine.setCapturePreview(this.videoParam.getCaptureView());
                    this.rtcEngine.setDeviceOrientation(this.videoParam.getOrientation());
                }

                this.rtcEngine.switchToVideoMode();
                this.chatInfo.chatType = AVChatType.VIDEO;
                Logger.info("AVChatManager", "switch to video mode");
                return;
            }

            this.rtcEngine.switchToAudioMode();
            this.chatInfo.chatType = AVChatType.AUDIO;
            Logger.info("AVChatManager", "switch to audio mode");
        }
    }

    /**
     * Events are delivered in registration order. A null or empty list is a no-op.
     */
    public static <T> void notifyObservers(List<Observer<T>> observers, T data) {
        if (observers != null && !observers.isEmpty()) {
            // Iterate over a copy so observers may unregister while being notified
            List temp = new ArrayList(observers.size());
            temp.addAll(observers);
            Iterator it = temp.iterator();

            while (it.hasNext()) {
                Observer observer = (Observer) it.next();
                observer.onEvent(data);
            }
        }

    }

    /**
     * True starts the connectivity monitor and false shuts it down.
     */
    private void setConnectivityMonitoring(boolean green) {
        if (green) {
            this.connectivityMonitor.startup();
        } else {
            this.connectivityMonitor.shutdown();
        }
    }

    /**
     * Any existing engine is destroyed first, so at most one engine exists. If creation throws,
     * the method returns false. A preview of null or a rotate of -1 leaves those engine settings
     * untouched. The final result is whether startRtcEngine joined the channel, which also needs a
     * non-null chatInfo.
     */
    private boolean createRtcEngine(SurfaceView preview, int rotate) {
        this.destroyRtcEngine();

        try {
            this.rtcEngine = IRtcEngine.create(AppContext.getContext(), RtcConfigFactory.getInstance().createConfig(RtcConfigType.TYPE_LOG));
        } catch (Exception e) {
            Logger.warn("AVChatManager", "rtcEngine create throw exception, e=" + e.getMessage());
            return false;
        }

        if (preview != null) {
            this.rtcEngine.setCapturePreview(preview);
        }

        if (rotate != -1) {
            this.rtcEngine.setDeviceOrientation(rotate);
        }

        return this.startRtcEngine();
    }

    /**
     * Returns false when no session exists, and in that case reports -1 to the callback and logs
     * the given message.
     */
    private <T> boolean checkChatInfo(AVChatCallback<T> callback, String log) {
        boolean hasChatInfo = this.chatInfo != null;
        if (!hasChatInfo) {
            notifyFailed(callback, -1);
            Logger.warn("AVChatManager", log);
        }

        return hasChatInfo;
    }

    /**
     * Tolerates a null callback, so callers need not check it.
     */
    static <T> void notifyFailed(AVChatCallback<T> callback, int code) {
        if (callback != null) {
            callback.onFailed(code);
        }
    }

    /**
     * Fills rtcConfig from chatInfo. rtc_type is 1 for an AUDIO chat and 2 otherwise. The channel
     * is the chat ID, and the token is the bytes of its decimal string: chat ID 12345 becomes the
     * bytes of "12345". The single TURN server becomes a one-element list. The config is then
     * merged with chatInfo.rtcConfigTypes, and the merged result replaces the field. The video
     * dimensions come from videoParam's quality when it is set.
     */
    private boolean startRtcEngine() {
        ChatInfo chatInfo = this.chatInfo;
        if (chatInfo == null) {
            return false;
        } else {
            this.rtcEngine.setObserver(this.rtcEventHandler);
            this.rtcConfig.rtc_type = chatInfo.getChatType() == AVChatType.AUDIO ? 1 : 2;
            this.rtcConfig.encrypt_token = Long.toString(chatInfo.getChatId()).getBytes();
            this.rtcConfig.channel = chatInfo.getChatId();
            this.rtcConfig.encrypt_type = 0;
            this.rtcConfig.user_type = 2;
            this.rtcConfig.peer_user_type = 2;
            this.rtcConfig.user_id = chatInfo.userId;
            List turnServers = new ArrayList();
            turnServers.add(chatInfo.turnServer);
            this.rtcConfig.turn = turnServers;
            this.rtcConfig.proxy = chatInfo.proxy;
            this.rtcConfig = RtcConfigMerger.merge(chatInfo.rtcConfigTypes, this.rtcConfig);
            if (this.videoParam != null) {
                if (this.rtcConfig.video_optional_param == null) {
                    this.rtcConfig.video_optional_param = new RtcConfig.VideoOptionalParam();
                }

                this.rtcConfig.video_optional_param.dimens = this.videoParam.getQuality();
            } else {
                Logger.info("AVChatManager", "video param is null");
            }

            // An IllegalArgumentException from setRtcConfig is only printed, and the channel join
            // is still attempted.
            try {
                this.rtcEngine.setRtcConfig(this.rtcConfig);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            boolean started = this.rtcEngine.joinChannel();
            Logger.info("AVChatManager", "startRtcEngine " + started);
            // Connectivity monitoring starts only after a successful join; resetSession stops it.
            if (started) {
                this.setConnectivityMonitoring(true);
            }

            return started;
        }
    }

    /**
     * Leaves the channel before disposing the engine, then nulls the field so the query methods
     * fall back to their defaults. Calling it again is a no-op.
     */
    private void destroyRtcEngine() {
        if (this.rtcEngine != null) {
            this.rtcEngine.leaveChannel();
            this.rtcEngine.dispose();
            this.rtcEngine = null;
            Logger.info("AVChatManager", "closeRtcEngine completed");
        }
    }

    /**
     * Sends only when the chat has a non-empty members list. KeepCallingNotifyCallback receives
     * the result.
     */
    final void sendKeepCallingNotify() {
        ChatInfo chatInfo = this.chatInfo;
        if (chatInfo != null && chatInfo.members != null && !this.chatInfo.members.isEmpty()) {
            NIMClient.getService(AVChatCallService.class).sendKeepCallingNotifyToIOS(this.chatInfo).setCallback(new KeepCallingNotifyCallback(this));
        }
    }

    /**
     * The chat ID goes into chatIds, a set that nothing shown clears. The chat's mappings are
     * merged into both global maps, overwriting entries with the same key. Mappings from an
     * earlier chat stay until resetSession removes them. A null info throws at getChatId.
     */
    public final void setChatInfo(ChatInfo info) {
        this.chatInfo = info;
        this.chatIds.add(info.getChatId());
        Iterator it = info.accountToUid.entrySet().iterator();

        while(it.hasNext()) {
            Entry<String, Long> entry = (Entry)it.next();
            this.uidToAccount.put(entry.getValue(), entry.getKey());
            this.accountToUid.put(entry.getKey(), entry.getValue());
        }

    }

    /**
     * The inverse of accountToUid. setChatInfo and resetSession keep the two maps in step.
     */
    Map<Long, String> uidToAccount;
    private Map<String, Long> accountToUid;
    /**
     * Non-null only while an outgoing call request awaits its response. CallRequestCallback clears
     * it on every outcome, and hangUp clears it when aborting.
     */
    AbortableFuture<ChatInfo> callFuture;
    public List<Observer<AVChatData>> incomingCallObservers;
    List<AVChatStateObserver> stateObservers;
    List<Observer<AVChatCalleeAckEvent>> calleeAckObservers;
    List<Observer<AVChatOnlineAckEvent>> onlineAckObservers;
    List<Observer<AVChatCommonEvent>> hangUpObservers;
    List<Observer<AVChatControlEvent>> controlObservers;
    List<Observer<AVChatTimeOutEvent>> timeoutObservers;
    private List<Observer<Integer>> autoHangUpObservers;
    IRtcEngine rtcEngine;
    private RtcConfig rtcConfig;
    /**
     * Null means no active session. Most signaling methods check it first.
     */
    public ChatInfo chatInfo;
    VideoChatParam videoParam;
    /**
     * Set by pauseVideo and cleared by resumeVideo and resetSession, so a resume only unmutes what
     * a pause muted.
     */
    private boolean sendingVideoMuted;
    private boolean remoteVideoMuted;
    Observer<AVChatCalleeAckEvent> calleeAckObserver;
    public Observer<AVChatOnlineAckEvent> onlineAckObserver;
    public Observer<AVChatCommonEvent> hangUpObserver;
    Observer<AVChatControlEvent> controlObserver;
    private ConnectivityMonitor connectivityMonitor;
    /**
     * These runnables are posted on mainHandler. resetSession cancels the ring timeout, call
     * timeout, hang-up and keep-calling tasks.
     */
    Runnable retryRunnable;
    Runnable callTimeoutRunnable;
    Runnable keepCallingRunnable;
    public Runnable ringTimeoutRunnable;
    Runnable hangUpRunnable;
    private IRtcEventHandler rtcEventHandler;
    public Handler mainHandler;
    /**
     * Holds every chat ID passed to setChatInfo.
     */
    public Set<Long> chatIds;

    /**
     * Holder idiom: the instance is created, with the application context, when InstanceHolder is
     * first accessed.
     */
    public static final class InstanceHolder {
        public static final AVChatManagerImpl instance = new AVChatManagerImpl(AppContext.getContext());
    }

    /**
     * Reports to autoHangUpObservers as a signed integer: successSign on success, its negation on
     * failure and 0 on exception. For example, with successSign 2 the values are 2, -2 and 0. The
     * failure code itself is not passed on.
     */
    public final class LocalCallCallback implements AVChatCallback {
        private int successSign;
        private String label;

        public LocalCallCallback(int successSign) {
            this.successSign = successSign;
            this.label = "handle local call";
        }

        @Override
        public final void onException(Throwable exception) {
            AVChatManagerImpl.notifyObservers(AVChatManagerImpl.this.autoHangUpObservers, 0);
            if (!TextUtils.isEmpty(this.label)) {
                Logger.info("AVChatManager", this.label + " throws exception, e=" + exception.getMessage());
            }

        }

        @Override
        public final void onFailed(int code) {
            AVChatManagerImpl.notifyObservers(AVChatManagerImpl.this.autoHangUpObservers, this.successSign * -1);
        }

        @Override
        public final void onSuccess(Object empty) {
            AVChatManagerImpl.notifyObservers(AVChatManagerImpl.this.autoHangUpObservers, this.successSign);
        }
    }

    /**
     * Adapts a RequestCallback to an AVChatCallback<Void>. It forwards each outcome when a
     * callback is present, passing null on success, and logs it using the label.
     */
    private final class CallbackWrapper implements RequestCallback {
        private AVChatCallback<Void> callback;
        private String label;

        public CallbackWrapper(AVChatCallback<Void> callback, String label) {
            this.callback = callback;
            this.label = label;
        }

        @Override
        public final void onException(Throwable exception) {
            if (this.callback != null) {
                this.callback.onException(exception);
            }

            if (!TextUtils.isEmpty(this.label)) {
                Logger.info("AVChatManager", this.label + " throws exception, e=" + exception.getMessage());
            }

        }

        @Override
        public final void onFailed(int code) {
            AVChatManagerImpl.notifyFailed(this.callback, code);
            if (!TextUtils.isEmpty(this.label)) {
                Logger.warn("AVChatManager", this.label + " failed, code=" + code);
            }

        }

        @Override
        public final void onSuccess(Object empty) {
            if (this.callback != null) {
                this.callback.onSuccess((Void)null);
            }

            if (!TextUtils.isEmpty(this.label)) {
                Logger.info("AVChatManager", this.label + " success");
            }

        }
    }
}
