package com.fenrobex.user.component.netim.session.extension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认的自定义消息体
 * 如果Json解析出来的数据对应不到相应的类型上，则全部放到这个统一子类来显示
 *
 * 
 */
public class DefaultCustomAttachment extends CustomAttachment {
	private static final long serialVersionUID = -4322006823638716027L;
	
	private String content;

	/**
	 * Always type 0, whatever type the message arrived with.
	 */
	public DefaultCustomAttachment(){
		super(0);
	}

	@Override
	protected void parseData(JSONObject data) {
		// Keeps the whole data object as text so packData can return it unchanged.
		content = data.toString();
	}

	/**
	 * If content is missing (the data arrived empty) or not valid JSON, an empty object is sent instead.
	 */
	@Override
	protected JSONObject packData() {
		JSONObject data = new JSONObject();
		try {
			if (content != null) {
				data = new JSONObject(content);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	public String getContent() {
		return content;
	}
}
