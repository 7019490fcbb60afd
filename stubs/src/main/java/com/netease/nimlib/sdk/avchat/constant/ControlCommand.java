/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.sdk.avchat.constant;

/**
 * Commands sent to the peer of a running call.
 */
public final class ControlCommand {
    public static final byte NOTIFY_VIDEO_ON = 1;
    public static final byte NOTIFY_VIDEO_OFF = 2;
    public static final byte NOTIFY_RECORD_START = 3;
    public static final byte NOTIFY_RECORD_STOP = 4;
    public static final byte SWITCH_AUDIO_TO_VIDEO = 5;
    public static final byte SWITCH_AUDIO_TO_VIDEO_AGREE = 6;
    public static final byte SWITCH_AUDIO_TO_VIDEO_REJECT = 7;
    public static final byte SWITCH_VIDEO_TO_AUDIO = 8;
    public static final byte NOTIFY_AUDIO_ON = 9;
    public static final byte NOTIFY_AUDIO_OFF = 10;

    private ControlCommand() {
    }
}
