/*
 * Integer codes for a course's exercise answer state: 1 answered, 0 not yet, -1 no exercises.
 */
package com.fenrobex.user.module.knowledge.util;

/**
 * 课程答题时候的状态
 */

public final class CourseAnswerState {
    public static final int STATE_ANSWERED = 1;// 已答题
    public static final int STATE_NOT_ANSWER = 0;// 未答题
    public static final int STATE_NO_TUTORIAL = -1;// 无习题作业
}
