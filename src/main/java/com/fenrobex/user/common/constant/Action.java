/*
 * Holds integer action ids grouped by service version; the private constructors keep both holder
 * classes from being instantiated.
 */
package com.fenrobex.user.common.constant;

/**
 * Action ids (actId) naming server operations.
 */
public final class Action {

    private Action() {
    }

    /**
     * Operations of the v5 services.
     */
    public static final class V5 {

        private V5() {
        }

        /** 会员权益详情 */
        public static final int GET_MEMBER_RIGHTS_DETAIL_INFO = 150607;
    }
}
