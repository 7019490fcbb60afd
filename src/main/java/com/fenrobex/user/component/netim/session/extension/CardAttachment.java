/*
 * Holds a contact-card attachment: name, image, qrcode and authcode strings plus integer age and
 * sex, on top of the senderId and userType from MyCustomAttachment. The parser builds it with the
 * no-argument constructor, which fixes the type at CARD, and then fills it through parseData.
 * packData writes the same keys back when toJson is called. Unlike ArticleShopAttachment it
 * carries no id field.
 */
package com.fenrobex.user.component.netim.session.extension;

import org.json.JSONObject;

/**
 * 名片消息
 */

public class CardAttachment extends MyCustomAttachment {
	private static final long serialVersionUID = 6081481752701316172L;
	private String name;
	private String img;
	private String qrcode;
	private String authcode;
	private int age;
	private int sex;
	protected static final String KEY_NAME = "name";
	protected static final String KEY_IMAGE = "image";
	protected static final String KEY_QRCODE = "qrcode";
	protected static final String KEY_AUTHCODE = "authcode";
	protected static final String KEY_AGE = "age";
	protected static final String KEY_SEX = "sex";

	/**
	 * Delegates to the typed constructor so a parsed card reports type CARD (11) rather than 0.
	 */
	public CardAttachment() {

		this(CustomAttachmentType.CARD);
	}

	public CardAttachment(int type) {
		super(type);
	}

	public CardAttachment(int type, String name,
			String img, String qrcode,
			String authcode, int mAge, int mSex) {
		super(type);
		this.name = name;
		this.img = img;
		this.qrcode = qrcode;
		this.authcode = authcode;
		this.age = mAge;
		this.sex = mSex;
	}

	/**
	 * Used when the sender fields are known up front; the constructors without these arguments
	 * leave senderId and userType at 0.
	 */
	public CardAttachment(int type, int senderId,
			int userType, String name, String img,
			String qrcode, String authcode, int age, int sex) {
		super(type, senderId, userType);
		this.name = name;
		this.img = img;
		this.qrcode = qrcode;
		this.authcode = authcode;
		this.age = age;
		this.sex = sex;
	}

	@Override
	protected void parseData(JSONObject data) {
		// Absent keys yield 0 for senderId, userType, age and sex and an empty string for the text
		// fields, so a card missing its qrcode still parses.
		senderId = data.optInt(KEY_SENDERID);
		userType= data.optInt("userType");
		name = data.optString(KEY_NAME);
		img = data.optString(KEY_IMAGE);
		qrcode = data.optString(KEY_QRCODE);
		authcode = data.optString(KEY_AUTHCODE);
		age = data.optInt(KEY_AGE);
		sex = data.optInt(KEY_SEX);
	}

	@Override
	protected JSONObject packData() {
		JSONObject data = new JSONObject();
		try {
			// Keys mirror parseData exactly; a null string field is left out by org.json and reads
			// back as "".
			data.put(KEY_SENDERID, senderId);
			data.put("userType", userType);
			data.put(KEY_NAME, name);
			data.put(KEY_IMAGE, img);
			data.put(KEY_QRCODE, qrcode);
			data.put(KEY_AUTHCODE, authcode);
			data.put(KEY_AGE, age);
			data.put(KEY_SEX, sex);
		} catch (Exception e) {

		}
		return data;
	}

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public String getAuthcode() {
		return authcode;
	}

	public void setAuthcode(String authcode) {
		this.authcode = authcode;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImg(String img) {
		this.img = img;
	}

	@Override
	public String toString() {
		return "CardAttachment [ name=" + name + ", img=" + img
				+ ", qrcode=" + qrcode + ", authcode=" + authcode + ", age="
				+ age + ", sex=" + sex + "]";
	}
}
