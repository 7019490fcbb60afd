/*
 * Holds one message-center entry as a serializable bean of ints and strings with plain getters and
 * setters, read by several lists that each use their own subset of fields.
 */
package com.fenrobex.user.module.msgcenter.bean;

import java.io.Serializable;

/**
 * 消息中心的一条消息。同一个类用于几种列表，各取所需的字段：
 * <ul>
 * <li>消息分类汇总：type 分类，noreadNum 该分类未读条数（type 1、2 为聊天与好友类）；</li>
 * <li>好友申请：发起人 deviantId、deviantName、deviantNickname（messageType 17、18、19 时显示昵称）、
 * deviantImg、deviantSex（0 男），content 申请内容，isAgree 0 表示尚未同意；</li>
 * <li>异常提醒：messageType 1 血糖、2 血压、3 血脂、4 糖化血红蛋白，lowUp 1 偏高、其他偏低，
 * abnormalValue 异常数值，messageTimeType 测量时段，content 补充数值；</li>
 * <li>系统消息：title、content、time。</li>
 * </ul>
 * isread 0 means unread. The numbers are plain ints, so a field the server leaves out reads 0.
 */
public class MessageBean implements Serializable {

	/**
	 * Fixed stream version for Java serialization; a serialized instance only reads back while
	 * this value matches.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id is the message's own id, kept apart from deviantId, the id of the user who sent a
	 * request.
	 */
	private int id; //消息id
	private int type; //消息分类
	private int noreadNum; //该分类的未读条数
	private String title; //标题
	private String content; //内容
	private String time; //时间
	/**
	 * Setters store any int unchecked, so values outside the documented codes are kept as they
	 * come; for example isread 2 is neither of the two listed states.
	 */
	private int isread; //是否已读：0未读，1已读
	private int messageType; //消息类型
	private int messageTimeType; //测量时段
	private int lowUp; //1偏高，其他偏低
	/**
	 * abnormalValue stays a String, so the reading is kept as text and is never parsed here.
	 */
	private String abnormalValue; //异常数值
	private int deviantId; //发起人id
	private String deviantName; //发起人姓名
	private String deviantNickname; //发起人昵称
	private String deviantImg; //发起人头像
	private int deviantSex; //发起人性别：0男，1女
	private int isAgree; //是否已同意：0未同意

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getNoreadNum() {
		return noreadNum;
	}

	public void setNoreadNum(int noreadNum) {
		this.noreadNum = noreadNum;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Returns the raw code rather than a boolean: test isread == 0 for unread instead of treating
	 * every nonzero value as one known state.
	 */
	public int getIsread() {
		return isread;
	}

	public void setIsread(int isread) {
		this.isread = isread;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public int getMessageTimeType() {
		return messageTimeType;
	}

	public void setMessageTimeType(int messageTimeType) {
		this.messageTimeType = messageTimeType;
	}

	/**
	 * For example lowUp 1 reads as high, while 0, 2 or any other value reads as low, since the
	 * rule tests only for 1.
	 */
	public int getLowUp() {
		return lowUp;
	}

	public void setLowUp(int lowUp) {
		this.lowUp = lowUp;
	}

	public String getAbnormalValue() {
		return abnormalValue;
	}

	public void setAbnormalValue(String abnormalValue) {
		this.abnormalValue = abnormalValue;
	}

	public int getDeviantId() {
		return deviantId;
	}

	public void setDeviantId(int deviantId) {
		this.deviantId = deviantId;
	}

	public String getDeviantName() {
		return deviantName;
	}

	public void setDeviantName(String deviantName) {
		this.deviantName = deviantName;
	}

	public String getDeviantNickname() {
		return deviantNickname;
	}

	public void setDeviantNickname(String deviantNickname) {
		this.deviantNickname = deviantNickname;
	}

	public String getDeviantImg() {
		return deviantImg;
	}

	public void setDeviantImg(String deviantImg) {
		this.deviantImg = deviantImg;
	}

	public int getDeviantSex() {
		return deviantSex;
	}

	public void setDeviantSex(int deviantSex) {
		this.deviantSex = deviantSex;
	}

	public int getIsAgree() {
		return isAgree;
	}

	public void setIsAgree(int isAgree) {
		this.isAgree = isAgree;
	}

	/**
	 * Leaves out deviantName, deviantNickname, deviantImg and deviantSex, so a logged friend
	 * request shows only the sender's deviantId.
	 */
	@Override
	public String toString() {
		return "MessageBean{" +
				"id=" + id +
				", type=" + type +
				", noreadNum=" + noreadNum +
				", title='" + title + '\'' +
				", content='" + content + '\'' +
				", time='" + time + '\'' +
				", isread=" + isread +
				", messageType=" + messageType +
				", messageTimeType=" + messageTimeType +
				", lowUp=" + lowUp +
				", abnormalValue='" + abnormalValue + '\'' +
				", deviantId=" + deviantId +
				", isAgree=" + isAgree +
				'}';
	}
}
