package com.fenrobex.user.swiplistview;

/**
 * @description 底部刷新和顶部刷新监听
 */
public interface OnRefreshListener {

	/**
	 * 顶部刷新
	 */
	public void onDownPullRefresh();

	/**
	 * 底部刷新
	 */
	public void onLoadingMore();
}
