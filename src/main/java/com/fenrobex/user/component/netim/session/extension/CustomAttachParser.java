/*
 * Turns a raw attachment JSON string of the form {type, data} into the matching CustomAttachment
 * subclass, and through packData builds that same envelope when an attachment is serialized. parse
 * picks a class from the integer type, then lets the attachment read the inner data object via
 * fromJson.
 */
package com.fenrobex.user.component.netim.session.extension;

import com.fenrobex.user.common.util.MyUtil;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONObject;

/**
 * 自定义消息解析器
 *
 *
 */
public class CustomAttachParser implements MsgAttachmentParser {
	private static final long serialVersionUID = 8289754087776527754L;

	public static final String KEY_TYPE = "type";
	public static final String KEY_DATA = "data";

	@Override
	public MsgAttachment parse(String json) {
		CustomAttachment attachment = null;
		try {
			JSONObject object = new JSONObject(json);
			int type = object.optInt(KEY_TYPE);  //which type message it is
			// getJSONObject throws when the data key is absent, which lands in the catch and makes
			// parse return null; packData omits data when given null, so such an envelope parses
			// to null.
			JSONObject data = object.getJSONObject(KEY_DATA);
			switch (type) {
			case CustomAttachmentType.Sticker:  //调取贴图的CustomAttachment 对象
				attachment = new StickerAttachment();
				break;
			case CustomAttachmentType.HEALTHDATA:
				attachment = new HealthAttachment();
				break;
			case CustomAttachmentType.SHOP:
			case CustomAttachmentType.ARTICLE:
			case CustomAttachmentType.COLLECTIONS_ARTICLE:
			case CustomAttachmentType.COLLECTIONS_SHOP:
			case CustomAttachmentType.DIARY:
				attachment = new ArticleShopAttachment(type);
				break;
			case CustomAttachmentType.CARD:
				attachment = new CardAttachment();
				break;
			// 如果新增了自定义消息类型
			default:
				// Any unlisted type, including 0 when the type key is missing, falls here;
				// DefaultCustomAttachment keeps the raw data but reports type 0.
				attachment = new DefaultCustomAttachment();
				// does not support, use default
				break;
			}
			attachment.fromJson(data); //数据解析
		} catch (Exception e) {
			MyUtil.showLog(CustomAttachParser.class.getSimpleName(), "parse json " + json + "  " + e.getMessage());
			e.printStackTrace();
		}
		return attachment;
	}

	/**
	 * 将json进行封装，返回指定格式的数据
	 *
	 * @param type
	 * @param data
	 * @return json
	 */
	public static String packData(int type, JSONObject data) {
		JSONObject object = new JSONObject();
		try {
			object.put(KEY_TYPE, type);
			if (data != null) {
				object.put(KEY_DATA, data);
			}
		} catch (Exception e) {
		}
		return object.toString();
	}
}
