/*
 * Wraps one string so it can sit in a typed list of rows.
 */
package com.fenrobex.user.common.bean;

/**
 * One line of text shown as a list row (a title, or the drinks summary of a sugar-control plan).
 */
public class SingleTextBean {
    private String content;

    public SingleTextBean() {
    }

    /**
     * content is stored as given; a null stays null and toString prints it as "null".
     */
    public SingleTextBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "SingleTextBean{" +
                "content='" + content + '\'' +
                '}';
    }
}
