/*
 * Serializable holder of one home-page icon with a fixed serialVersionUID. toString prints every
 * field in declaration order, strings in single quotes, which makes an icon readable in logs.
 */
package com.fenrobex.user.module.sugar.api.bean;

import java.io.Serializable;

/**
 * 首页控糖图标：名称、图片、排序值、分类和详情链接。
 * iconCategory: 1 饮食, 2 小工具, 3 药品 (the three tabs of the home page), 4 定制服务 (the
 * customized grid, which opens detailUrl). iconSort is handed to the screen a tab icon opens as
 * its "id".
 */
public class SugarIconBean implements Serializable {

	/**
	 * Fixed version id. Without it Java derives one from the class shape, and any field change
	 * would make older serialized instances fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String iconName; //图标名称
	private String iconThumb; //图标图片地址
	private int iconSort; //排序值
	/**
	 * An int with default 0, which matches none of the four categories listed above.
	 */
	private int iconCategory; //分类：1饮食，2小工具，3药品，4定制服务
	private String detailUrl; //详情页地址

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public String getIconThumb() {
		return iconThumb;
	}

	public void setIconThumb(String iconThumb) {
		this.iconThumb = iconThumb;
	}

	public int getIconSort() {
		return iconSort;
	}

	public void setIconSort(int iconSort) {
		this.iconSort = iconSort;
	}

	public int getIconCategory() {
		return iconCategory;
	}

	public void setIconCategory(int iconCategory) {
		this.iconCategory = iconCategory;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	@Override
	public String toString() {
		return "SugarIconBean{" +
				"id=" + id +
				", iconName='" + iconName + '\'' +
				", iconThumb='" + iconThumb + '\'' +
				", iconSort=" + iconSort +
				", iconCategory=" + iconCategory +
				", detailUrl='" + detailUrl + '\'' +
				'}';
	}
}
