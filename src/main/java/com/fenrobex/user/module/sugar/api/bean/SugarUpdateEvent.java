package com.fenrobex.user.module.sugar.api.bean;

/**
 * Posted on the EventBus after a blood sugar record was saved or deleted, so the pages showing
 * sugar data reload.
 */
public class SugarUpdateEvent {
}
