/*
 * Holds one row of the date-grouped record list. It adds the record id, medicine name, spec and
 * use mode to the header fields inherited from BaseTimeGroupRecordBean. It has getters and setters
 * only.
 */
package com.fenrobex.user.module.medicine.api.bean;

import com.fenrobex.user.common.bean.BaseTimeGroupRecordBean;

/**
 * One row of the date-grouped medicine record list. The inherited layoutType marks it as a date
 * header or a single record; only record rows carry the record fields.
 */
public class DateGroupMedicalRecordBean extends BaseTimeGroupRecordBean {

    /**
     * recordId and useMode are primitive ints, so on a header row they read as 0, not null; 0
     * cannot tell "unset" from a real value.
     */
    private int recordId;
    private String medicineName;
    private String medicineSpec;
    /**
     * An int here, while Ext2DrugBean keeps its use mode as a String.
     */
    private int useMode;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public String getMedicineSpec() {
        return medicineSpec;
    }

    public void setMedicineSpec(String medicineSpec) {
        this.medicineSpec = medicineSpec;
    }

    public int getUseMode() {
        return useMode;
    }

    public void setUseMode(int useMode) {
        this.useMode = useMode;
    }

    @Override
    public String toString() {
        // Appends super.toString(), so the inherited date and layout fields show as well.
        return "DateGroupMedicalRecordBean{" +
                "recordId=" + recordId +
                ", medicineName=" + medicineName +
                ", medicineSpec=" + medicineSpec +
                ", useMode=" + useMode +
                "} " + super.toString();
    }
}
