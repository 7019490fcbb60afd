/*
 * Plain list-row holder, neither Parcelable nor Serializable. itemType is an int with default 0,
 * so a row that was never given a type has type 0.
 */
package com.fenrobex.user.module.sugar.api.bean;

/** A row of the scheme screens' lists: its id, view type, title and content. */
public class SugarControllItemBean {
    private int id;
    private int itemType;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
