/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.sdk.avchat;

import android.view.SurfaceView;

import com.netease.nimlib.avchat.AVChatManagerImpl;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatRingerConfig;
import com.netease.nimlib.sdk.avchat.model.VideoChatParam;

/**
 * Audio and video calls. getInstance hands out the single AVChatManagerImpl.
 */
public abstract class AVChatManager {

    public static AVChatManager getInstance() {
        return AVChatManagerImpl.InstanceHolder.instance;
    }

    public abstract void accept(VideoChatParam param, AVChatCallback<Void> callback);

    public abstract void ackSwitchToVideo(boolean agree, VideoChatParam param, AVChatCallback<Void> callback);

    public abstract void call(String account, AVChatType callType, VideoChatParam param, AVChatNotifyOption notifyOption, AVChatCallback<AVChatData> callback);

    public abstract SurfaceView getSurfaceRender(String account);

    public abstract void hangUp(AVChatCallback<Void> callback);

    public abstract boolean hasMultipleCameras();

    public abstract boolean isFrontCamera();

    public abstract boolean isMute();

    public abstract boolean isRecording();

    public abstract boolean isVideoSend();

    public abstract void observeAVChatState(AVChatStateObserver stateObserver, boolean register);

    public abstract void observeAutoHangUpForLocalPhone(Observer<Integer> observer, boolean register);

    public abstract void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register);

    public abstract void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register);

    public abstract void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register);

    public abstract void observeIncomingCall(Observer<AVChatData> observer, boolean register);

    public abstract void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register);

    public abstract void observeTimeoutNotification(Observer<AVChatTimeOutEvent> observer, boolean register);

    public abstract void pauseVideo();

    public abstract void requestSwitchToAudio(AVChatCallback<Void> callback);

    public abstract void requestSwitchToVideo(VideoChatParam param, AVChatCallback<Void> callback);

    public abstract void resumeVideo(boolean on);

    public abstract void setMute(boolean on);

    public abstract void setRingerConfig(AVChatRingerConfig config);

    public abstract void setSpeaker(boolean on);

    public abstract boolean speakerEnabled();

    public abstract boolean startRecord(AVChatCallback<Void> callback);

    public abstract boolean stopRecord(AVChatCallback<Void> callback);

    public abstract void switchRender(String account1, String account2);

    public abstract void toggleCamera();

    public abstract void toggleLocalAudio(boolean enable, AVChatCallback<Void> callback);

    public abstract void toggleLocalVideo(boolean on, AVChatCallback<Void> callback);
}
