/*
 * Request body for the consultation question form. Every field is a String, the numeric ones
 * included, so values are stored exactly as given and nothing here parses or checks them. The
 * caller chooses the number passed to BaseRequest. orderId is the only field that refers to the
 * order.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * The question form filled after paying an online consultation: the patient's details, the
 * ticked question types (ids and names joined) and the description.
 */
public class SugarControlOnlineConsultationQuestionRequest extends BaseRequest {

    private String patientName;
    /**
     * Birth date as text; no format is enforced here.
     */
    private String patientBirth;
    /**
     * Height and weight are kept as typed text, and nothing here checks that they are numbers.
     */
    private String patientHeight;
    private String patientWeight;
    private String patientMobile;
    private String patientGender;
    /**
     * The sugar type is held twice: its shown name here and its id in patientSugarId. They are set
     * separately, so nothing keeps the two in step.
     */
    private String patientSugarType;
    private String patientSugarId;
    /**
     * Paired the same way as the sugar type: the labour intensity name here, with its id in
     * patientLabourId.
     */
    private String patientLabourIntensity;
    private String patientLabourId;
    private String describe;
    /**
     * Holds the ids of the ticked question types joined into one string, and questionType holds
     * the matching names; the caller does the joining, not this class.
     */
    private String questionId;
    private String questionType;
    private String orderId;

    /**
     * Takes the number for BaseRequest from the caller instead of fixing it, and passes no patient
     * id; every field starts null.
     */
    public SugarControlOnlineConsultationQuestionRequest(int actId) {
        super(actId);
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientBirth() {
        return patientBirth;
    }

    public void setPatientBirth(String patientBirth) {
        this.patientBirth = patientBirth;
    }

    public String getPatientHeight() {
        return patientHeight;
    }

    public void setPatientHeight(String patientHeight) {
        this.patientHeight = patientHeight;
    }

    public String getPatientWeight() {
        return patientWeight;
    }

    public void setPatientWeight(String patientWeight) {
        this.patientWeight = patientWeight;
    }

    public String getPatientMobile() {
        return patientMobile;
    }

    public void setPatientMobile(String patientMobile) {
        this.patientMobile = patientMobile;
    }

    public String getPatientGender() {
        return patientGender;
    }

    public void setPatientGender(String patientGender) {
        this.patientGender = patientGender;
    }

    public String getPatientSugarType() {
        return patientSugarType;
    }

    public void setPatientSugarType(String patientSugarType) {
        this.patientSugarType = patientSugarType;
    }

    public String getPatientSugarId() {
        return patientSugarId;
    }

    public void setPatientSugarId(String patientSugarId) {
        this.patientSugarId = patientSugarId;
    }

    public String getPatientLabourIntensity() {
        return patientLabourIntensity;
    }

    public void setPatientLabourIntensity(String patientLabourIntensity) {
        this.patientLabourIntensity = patientLabourIntensity;
    }

    public String getPatientLabourId() {
        return patientLabourId;
    }

    public void setPatientLabourId(String patientLabourId) {
        this.patientLabourId = patientLabourId;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
