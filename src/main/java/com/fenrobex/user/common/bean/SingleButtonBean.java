/*
 * Extends CommonView with a single CharSequence content field. toString prints that content
 * followed by the parent's own toString output.
 */
package com.fenrobex.user.common.bean;

public class SingleButtonBean extends CommonView {
    private CharSequence content;

    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "SingleButtonBean{" +
                "content=" + content +
                "} " + super.toString();
    }
}
