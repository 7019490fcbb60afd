/*
 * Groups the doctor and the recent consultations into one object, so both come in a single payload
 * and can be serialized together.
 */
package com.fenrobex.user.module.sugar.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of the online appointment page: the doctor and the recent consultations.
 */
public class OnlineAppointDoctorBean implements Serializable {

    private DoctorAppointmentBean doctorAppointment;
    /**
     * Null until set; the setter keeps the given list itself, so later changes to that list show
     * here too.
     */
    private List<HeatConsultationListBean> heatConsultationList;

    public DoctorAppointmentBean getDoctorAppointment() {
        return doctorAppointment;
    }

    public void setDoctorAppointment(DoctorAppointmentBean doctorAppointment) {
        this.doctorAppointment = doctorAppointment;
    }

    public List<HeatConsultationListBean> getHeatConsultationList() {
        return heatConsultationList;
    }

    public void setHeatConsultationList(List<HeatConsultationListBean> heatConsultationList) {
        this.heatConsultationList = heatConsultationList;
    }
}
