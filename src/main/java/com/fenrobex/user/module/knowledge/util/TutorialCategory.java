/*
 * Integer codes for exercise types, numbered 1 to 5: single choice, multiple choice, true/false,
 * fill in the blank and short answer.
 */
package com.fenrobex.user.module.knowledge.util;

/**
 * 课程习题类别
 */

public final class TutorialCategory {
    public static final int TUTORIAL_SINGLE_CHOICE = 1;//单项选择
    public static final int TUTORIAL_MULTI_CHOICE = 2;//多项选择
    public static final int TUTORIAL_TRUE_FALSE = 3;//判断题
    public static final int TUTORIAL_FILL_BLANK = 4;//填空题
    public static final int TUTORIAL_SHORT_ANSWER = 5;//简答题
}
