/*
 * Carries a link-style chat attachment: an integer id plus name, image, content, url, title and
 * time strings, along with the sender fields from MyCustomAttachment. CustomAttachParser creates
 * it with the envelope's type for shop, article, both collection and diary messages. It then hands
 * the inner data object to parseData through fromJson, and toJson goes the other way through
 * packData. The type itself is never written into the data object, only into the surrounding
 * envelope.
 */
package com.fenrobex.user.component.netim.session.extension;

import org.json.JSONObject;

/**
 * 文章/商品链接附件
 *
 */
public class ArticleShopAttachment extends MyCustomAttachment {
	private static final long serialVersionUID = 6081481752701316172L;
	private int id;
	private String name;
	private String img;
	private String content;
	private String url;
	private String title;//二级标题
	private String time;//文章发布时间
	
	protected static final String KEY_NAME = "name";
	protected static final String KEY_IMAGE = "image";
	protected static final String KEY_CONTENT = "content";
	protected static final String KEY_URL = "url";
	protected static final String KEY_TIME = "time";
	protected static final String KEY_TITLE = "title";

	/**
	 * Leaves type at 0 because MyCustomAttachment's no-argument constructor sets nothing; the
	 * parser uses the int constructor instead so the envelope's type is kept.
	 */
	public ArticleShopAttachment(){
	}

	public ArticleShopAttachment(int type) {
		super(type);
	}

	public ArticleShopAttachment(int type,int ID, String mName, String mImage, String mContent, String mUrl, String mTitle,
			String mTime) {
		super(type);
		this.id = ID;
		this.name = mName;
		this.img = mImage;
		this.content = mContent;
		this.url = mUrl;
		this.title = mTitle;
		this.time = mTime;
	}
	
	public ArticleShopAttachment(int type,int senderId,int userType,int ID, String mName, String mImage, String mContent, String mUrl, String mTitle,
			String mTime) {
		super(type,senderId,userType);
		this.id = ID;
		this.name = mName;
		this.img = mImage;
		this.content = mContent;
		this.url = mUrl;
		this.title = mTitle;
		this.time = mTime;
	}

	@Override
	protected void parseData(JSONObject data) {
		// Missing keys fall back to the org.json defaults: 0 for the ints and an empty string for
		// the strings, so a string field that was null when packed reads back as "" rather than
		// null.
		senderId = data.optInt(KEY_SENDERID);
		userType= data.optInt("userType");
		id = data.optInt("id");
		name = data.optString(KEY_NAME);
		img = data.optString(KEY_IMAGE);
		content = data.optString(KEY_CONTENT);
		url = data.optString(KEY_URL);
		title = data.optString(KEY_TITLE);
		time = data.optString(KEY_TIME);
	}

	@Override
	protected JSONObject packData() {
		JSONObject data = new JSONObject();
		try{
			// org.json drops a key whose value is null, so any null string field is simply absent
			// from the packed object; the keys otherwise mirror parseData one for one.
			data.put(KEY_SENDERID, senderId);
			data.put("userType", userType);
			data.put("id", id);
			data.put(KEY_NAME, name);
			data.put(KEY_IMAGE, img);
			data.put(KEY_CONTENT, content);
			data.put(KEY_URL, url);
			data.put(KEY_TITLE, title);
			data.put(KEY_TIME, time);
		}catch(Exception e){
			
		}
		return data;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTime() {
		return time;
	}
	
	public void setTime(String time) {
		this.time = time;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "ArticleShopAttachment [id=" + id + ", name=" + name
				+ ", img=" + img + ", content=" + content + ", url=" + url
				+ ", title=" + title + ", time=" + time + "]";
	}
}
