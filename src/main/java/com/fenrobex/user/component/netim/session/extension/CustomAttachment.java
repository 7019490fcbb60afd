/*
 * Base for every custom attachment: it stores the message type and splits serialization so
 * subclasses only read and write the inner data object. toJson wraps that object in the {type,
 * data} envelope through CustomAttachParser.packData.
 */
package com.fenrobex.user.component.netim.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

/**
 * Json解析的数据有各自得表示类型，根据类型解析成不同的对象 对自定义消息进行封装的父类，不同的自定义消息都必须继承自它，实现它得方法
 * 
 * 
 */

public abstract class CustomAttachment implements MsgAttachment {
	private static final long serialVersionUID = -1148981974906407742L;
	
	protected int type;

	public CustomAttachment(){
		
	}
	
	CustomAttachment(int type) {
		this.type = type;
	}

	/**
	 * 
	 * @param json JSONobject解析
	 */
	public void fromJson(JSONObject json) {
		if (json != null) {
			// An empty object leaves every field at its default value.
			if (json.length() > 0) {  //经过json 解析后，必须大于 0 才认为 解析是成功的
				parseData(json);
			}
		}
	}

	@Override
	public String toJson(boolean send) {
		return CustomAttachParser.packData(type, packData());
	}  //具体类，返回具体的对象

	public int getType() {
		return type;
	}

	protected abstract void parseData(JSONObject data);

	protected abstract JSONObject packData();
}
