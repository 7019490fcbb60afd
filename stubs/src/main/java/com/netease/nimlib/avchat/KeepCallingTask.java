/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.avchat;

/**
 * Reminds the callee every 5 s until the call connects or ends.
 */
final class KeepCallingTask implements Runnable {
    private final AVChatManagerImpl owner;

    KeepCallingTask(AVChatManagerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.chatInfo == null || owner.isConnected) {
            return;
        }
        owner.sendKeepCallingNotify();
        owner.mainHandler.postDelayed(this, 5000L);
    }
}
