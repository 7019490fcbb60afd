/*
 * Holds the text, style and tap handler that BottomMenuFragment turns into one row. Only STRESS is
 * checked there, so any other style, null included, draws in the normal colour.
 */
package com.fenrobex.user.common.view.bottommenu;

/**
 * One row of the bottom menu: its text, its look and what a tap does.
 */
public class MenuItem {

    /**
     * COMMON rows are drawn in the normal colour, STRESS rows in red.
     */
    public enum MenuItemStyle {
        COMMON, STRESS
    }

    private int id;
    private String text;
    /**
     * Stays COMMON unless changed; the full constructor replaces it with whatever it is given.
     */
    private MenuItemStyle style = MenuItemStyle.COMMON;
    /**
     * When this is null, tapping the row only closes the menu.
     */
    private MenuItemOnClickListener menuItemOnClickListener;

    public MenuItem() {
    }

    public MenuItem(int id, String text, MenuItemStyle style, MenuItemOnClickListener listener) {
        this.id = id;
        this.text = text;
        this.style = style;
        this.menuItemOnClickListener = listener;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public MenuItemStyle getStyle() {
        return style;
    }

    public void setStyle(MenuItemStyle style) {
        this.style = style;
    }

    public MenuItemOnClickListener getMenuItemOnClickListener() {
        return menuItemOnClickListener;
    }

    public void setMenuItemOnClickListener(MenuItemOnClickListener menuItemOnClickListener) {
        this.menuItemOnClickListener = menuItemOnClickListener;
    }
}
