/*
 * Request body shared by all operations: an operation id plus the patient, user type and doctor
 * that identify the caller. The two short constructors read patientId from GlobeConfig when the
 * object is built, so a request built before a login change keeps the old id. userType and
 * doctorId stay 0 until their setters are called.
 */
package com.fenrobex.user.base.wapi;

import com.fenrobex.user.base.config.GlobeConfig;

import java.io.Serializable;

/**
 * Body of every request posted to the server. actId names the operation; the other fields
 * identify who asks.
 */
public class BaseRequest implements Serializable {

    private int actId;
    private int patientId;
    private int userType;
    private int doctorId;

    /**
     * A request of the logged-in patient (patientId 0 while nobody is logged in).
     */
    public BaseRequest() {
        // actId stays 0 here, so the operation has to be set afterwards with setActId.
        this.patientId = GlobeConfig.getPatientId();
    }

    /** For the logged-in patient (0 when nobody is logged in), as the server takes it. */
    public BaseRequest(int actId) {
        // Delegates to the two-argument constructor, so both paths assign actId and patientId the
        // same way.
        this(actId, GlobeConfig.getPatientId());
    }

    /**
     * Takes patientId exactly as given, with no GlobeConfig lookup, for requests that name a
     * specific patient.
     */
    public BaseRequest(int actId, int patientId) {
        this.actId = actId;
        this.patientId = patientId;
    }

    public int getActId() {
        return actId;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    @Override
    public String toString() {
        // Lists all four fields, for logging.
        return "BaseRequest{" +
                "actId=" + actId +
                ", patientId=" + patientId +
                ", userType=" + userType +
                ", doctorId=" + doctorId +
                '}';
    }
}
