/*
 * Read-only response fields: with getters only, nothing in the class assigns them, so they keep 0
 * and null unless filled from outside.
 */
package com.fenrobex.user.module.ask.response;

import com.fenrobex.user.base.wapi.BaseRespone;

/** The doctor the patient talked with last: his id, IM account and name (all empty when there is none). */
public class GetLatelyDoctorResponseBean extends BaseRespone {
    private int doctorId;
    private String neteaseId;
    private String name;

    public int getDoctorId() {
        return doctorId;
    }

    public String getNeteaseId() {
        return neteaseId;
    }

    public String getName() {
        return name;
    }
}
