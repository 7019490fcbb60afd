/*
 * Custom attachment of the Sticker type that carries two strings and converts them to and from a
 * JSON object through parseData and packData.
 */
package com.fenrobex.user.component.netim.session.extension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贴图消息：catalog 为贴图分类，chartlet 为分类内的贴图名
 */
public class StickerAttachment extends CustomAttachment {
	private static final long serialVersionUID = 2146394539404571418L;

	private static final String KEY_CATALOG = "catalog";
	private static final String KEY_CHARTLET = "chartlet";

	private String catalog;
	private String chartlet;

	public StickerAttachment() {
		super(CustomAttachmentType.Sticker);
	}

	public StickerAttachment(String catalog, String chartlet) {
		this();
		this.catalog = catalog;
		this.chartlet = chartlet;
	}

	@Override
	protected void parseData(JSONObject data) {
		// optString with a null fallback leaves a missing key as null rather than an empty string.
		catalog = data.optString(KEY_CATALOG, null);
		chartlet = data.optString(KEY_CHARTLET, null);
	}

	@Override
	protected JSONObject packData() {
		JSONObject data = new JSONObject();
		try {
			// JSONObject.put with a null value removes the key, so a null field is left out of the
			// JSON and reads back as null.
			data.put(KEY_CATALOG, catalog);
			data.put(KEY_CHARTLET, chartlet);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	public String getCatalog() {
		return catalog;
	}

	public String getChartlet() {
		return chartlet;
	}
}
