/*
 * Event object that carries a single int category. The category stays 0 until setEventCategory is
 * called, and the class gives no meaning to its values.
 */
package com.fenrobex.user.common.bean.eventbus;

/**
 * @fileName com.fenrobex.user.common.bean.eventbus.TabChangeEvent.java
 * @ClassName TabChangeEvent
 */
public class TabChangeEvent {

    private int eventCategory;

    public int getEventCategory() {
        return eventCategory;
    }

    public void setEventCategory(int eventCategory) {
        this.eventCategory = eventCategory;
    }
}
