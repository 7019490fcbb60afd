package com.fenrobex.user.common.bean.eventbus;

/**
 * @fileName com.fenrobex.user.common.bean.eventbus.SportRecordChangeEvent.java
 * @ClassName SportRecordChangeEvent
 */
public class SportRecordChangeEvent {

}
