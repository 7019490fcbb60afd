/*
 * Builds a request for chat room messages under the fixed action id 10631. It carries a room id
 * and a message timestamp, which is kept as a string.
 */
package com.fenrobex.user.module.tyq.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class ChatRoomMsgRequestbean extends BaseRequest {
	private long roomId;
	private String msgTimestamp ;
	public ChatRoomMsgRequestbean(String msgTimestamp, long roomId) {
		super();
		// The constructor fixes the action id, but the inherited setActId can still change it
		// later. Unlike some sibling requests, this constructor sets no patient id.
		this.setActId(10631);
		this.roomId = roomId;
		this.msgTimestamp = msgTimestamp;
	}
	public long getRoomId() {
		return roomId;
	}
	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}
	public String getMsgTimestamp() {
		return msgTimestamp;
	}
	public void setMsgTimestamp(String msgTimestamp) {
		this.msgTimestamp = msgTimestamp;
	}
}
