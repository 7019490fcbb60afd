/*
 * Holds a course id, a process-flow id and an optional question JSON string for course tutorial
 * calls. The three constructors differ in whether an action id is passed to the parent.
 * questionJson is set only through its setter.
 */
package com.fenrobex.user.module.knowledge.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class CourseTutorialRequest extends BaseRequest {

    private int courseId;
    private int processFlowId;
    private String questionJson;

    public CourseTutorialRequest(int actId) {
        super(actId);
    }

    /**
     * Passes no action id, so the parent keeps whatever BaseRequest's no-argument constructor
     * sets.
     */
    public CourseTutorialRequest(int courseId, int processFlowId) {
        this.courseId = courseId;
        this.processFlowId = processFlowId;
    }

    /**
     * Chains to the actId constructor first, then fills in both ids.
     */
    public CourseTutorialRequest(int actId, int courseId, int processFlowId) {
        this(actId);
        this.courseId = courseId;
        this.processFlowId = processFlowId;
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

    public String getQuestionJson() {
        return questionJson;
    }

    public void setQuestionJson(String questionJson) {
        this.questionJson = questionJson;
    }

    /**
     * questionJson is printed inside quotes and shows as 'null' when it was never set.
     */
    @Override
    public String toString() {
        return "CourseTutorialRequest{" +
                "courseId=" + courseId +
                ", processFlowId=" + processFlowId +
                ", questionJson='" + questionJson + '\'' +
                "} " + super.toString();
    }
}
