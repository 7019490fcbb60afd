/*
 * Holds a single int flag recording whether the exercises were done, with no accessors or
 * constructors declared.
 */
package com.fenrobex.user.module.knowledge.api.bean;

public class TutorialExerciseBean {

    private int isExercise;// 是否做了习题
}
