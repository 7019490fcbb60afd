/*
 * Ties a course number and a teaching-step number to the exercise set, a CourseExerciseBean, for
 * that step. The ids are primitive ints, so an unset id reads as 0, not null. The two-argument
 * constructor and the no-arg constructor both leave exercise null until setExercise is called.
 */
package com.fenrobex.user.module.knowledge.api.bean;

/**
 * 课程教学试题详情信息
 *
 */
public class CourseTutorialInfoBean {
    private int courseId;//课程编号
    private int processFlowId;//课程教学编号
    private CourseExerciseBean exercise;//试题

    public CourseTutorialInfoBean() {
    }

    public CourseTutorialInfoBean(int courseId, int processFlowId) {
        this.courseId = courseId;
        this.processFlowId = processFlowId;
    }

    public CourseTutorialInfoBean(int courseId, int processFlowId, CourseExerciseBean exercise) {
        this.courseId = courseId;
        this.processFlowId = processFlowId;
        this.exercise = exercise;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getProcessFlowId() {
        return processFlowId;
    }

    public void setProcessFlowId(int processFlowId) {
        this.processFlowId = processFlowId;
    }

    public CourseExerciseBean getExercise() {
        return exercise;
    }

    public void setExercise(CourseExerciseBean exercise) {
        this.exercise = exercise;
    }

    @Override
    public String toString() {
        // exercise prints through CourseExerciseBean.toString, or as null when it was never set.
        return "CourseTutorialInfoBean{" +
                "courseId=" + courseId +
                ", processFlowId=" + processFlowId +
                ", exercise=" + exercise +
                '}';
    }
}
