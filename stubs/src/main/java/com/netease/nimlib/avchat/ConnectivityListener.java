/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.avchat;

import com.netease.nrtc.engine.rawapi.toolbox.ConnectivityMonitor;

/**
 * When the network comes back during a call, the engine rejoins its channel.
 */
final class ConnectivityListener implements ConnectivityMonitor.Listener {
    private final AVChatManagerImpl owner;

    ConnectivityListener(AVChatManagerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        if (connected) {
            owner.mainHandler.post(owner.retryRunnable);
        }
    }
}
