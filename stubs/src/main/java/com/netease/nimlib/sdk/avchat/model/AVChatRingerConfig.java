/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.sdk.avchat.model;

/**
 * Raw sound resources played for the call states; 0 plays nothing.
 */
public class AVChatRingerConfig {
    public int res_connecting;
    public int res_no_response;
    public int res_peer_busy;
    public int res_peer_reject;
    public int res_ring;
}
