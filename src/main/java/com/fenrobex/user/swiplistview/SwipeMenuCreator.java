/*
 * Single-method callback that is handed a SwipeMenu to act on.
 */
package com.fenrobex.user.swiplistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
