package com.fenrobex.user.swiplistview;

/**
 * The menu a list row shows when swiped, handed to SwipeMenuCreator.create to be filled.
 */
public class SwipeMenu {
}
