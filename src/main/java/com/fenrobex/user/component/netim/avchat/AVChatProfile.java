/*
 * Holds one flag for the whole process that says whether an audio or video call is in progress;
 * the field is volatile, so a write on one thread is seen by reads on others.
 */
package com.fenrobex.user.component.netim.avchat;

/**
 * Whether an audio/video call is in progress.
 */
public class AVChatProfile {

    private static final AVChatProfile instance = new AVChatProfile();

    private volatile boolean isAVChatting = false;

    public static AVChatProfile getInstance() {
        return instance;
    }

    public boolean isAVChatting() {
        return isAVChatting;
    }

    public void setAVChatting(boolean chatting) {
        isAVChatting = chatting;
    }
}
