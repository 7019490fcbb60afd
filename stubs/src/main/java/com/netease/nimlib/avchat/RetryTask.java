/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.avchat;

final class RetryTask implements Runnable {
    private final AVChatManagerImpl owner;

    RetryTask(AVChatManagerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.rtcEngine != null) {
            owner.rtcEngine.rejoinChannel();
        }
    }
}
