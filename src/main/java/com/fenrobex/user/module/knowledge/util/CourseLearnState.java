/*
 * Integer codes for a course's learning state: 0 unlearned, 1 learned, 2 locked.
 */
package com.fenrobex.user.module.knowledge.util;

/**
 * 课程学习状态
 */

public final class CourseLearnState {
    public static final int STATE_UNLEARN = 0;//未学习
    public static final int STATE_LEARNED = 1;//已学
    public static final int STATE_LOCKED = 2;//已上锁
}
