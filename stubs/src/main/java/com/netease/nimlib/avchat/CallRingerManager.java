/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.avchat;

import android.content.Context;

import com.netease.nimlib.sdk.avchat.model.AVChatRingerConfig;

/**
 * Chooses the sound of each call state from ringerConfig. No audio device is driven here: the
 * sound that would be playing is only recorded until stop.
 */
final class CallRingerManager {
    enum RingType {
        INCOMING,
        OUTGOING,
        NO_RESPONSE,
        PEER_BUSY,
        PEER_REJECT
    }

    final Context context;
    AVChatRingerConfig ringerConfig;
    RingType playing;
    int playingRes;

    CallRingerManager(Context context) {
        this.context = context;
    }

    void play(RingType type) {
        playing = type;
        playingRes = resourceOf(type);
    }

    void stop() {
        playing = null;
        playingRes = 0;
    }

    private int resourceOf(RingType type) {
        if (ringerConfig == null) {
            return 0;
        }
        switch (type) {
            case INCOMING:
                return ringerConfig.res_ring;
            case OUTGOING:
                return ringerConfig.res_connecting;
            case NO_RESPONSE:
                return ringerConfig.res_no_response;
            case PEER_BUSY:
                return ringerConfig.res_peer_busy;
            default:
                return ringerConfig.res_peer_reject;
        }
    }
}
