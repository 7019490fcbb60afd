/*
 * Passes a scheme's treatment answers between Android components as a Parcelable. Mode and stage
 * are each an int code paired with the name shown for it, and they sit next to the patient id.
 * writeToParcel and the Parcel constructor must keep the same field order, and CREATOR rebuilds an
 * instance through that constructor.
 */
package com.fenrobex.user.module.sugar.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The treatment of a sugar-control scheme: its mode and stage. */
public class SchemeInputTreatmentBean implements Parcelable {
    private int patientId;
    private int treatmentMode;
    private String treatmentModeName;
    private int treatmentStage;
    private String treatmentStageName;

    public SchemeInputTreatmentBean() {
    }

    /**
     * Order must match writeToParcel: patientId, treatmentMode, its name, treatmentStage, its
     * name. A field added on one side only makes every later field read wrong.
     */
    protected SchemeInputTreatmentBean(Parcel in) {
        patientId = in.readInt();
        treatmentMode = in.readInt();
        treatmentModeName = in.readString();
        treatmentStage = in.readInt();
        treatmentStageName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(patientId);
        dest.writeInt(treatmentMode);
        dest.writeString(treatmentModeName);
        dest.writeInt(treatmentStage);
        dest.writeString(treatmentStageName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SchemeInputTreatmentBean> CREATOR = new Creator<SchemeInputTreatmentBean>() {
        @Override
        public SchemeInputTreatmentBean createFromParcel(Parcel in) {
            return new SchemeInputTreatmentBean(in);
        }

        @Override
        public SchemeInputTreatmentBean[] newArray(int size) {
            return new SchemeInputTreatmentBean[size];
        }
    };

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public int getTreatmentMode() {
        return treatmentMode;
    }

    public void setTreatmentMode(int treatmentMode) {
        this.treatmentMode = treatmentMode;
    }

    public String getTreatmentModeName() {
        return treatmentModeName;
    }

    public void setTreatmentModeName(String treatmentModeName) {
        this.treatmentModeName = treatmentModeName;
    }

    public int getTreatmentStage() {
        return treatmentStage;
    }

    public void setTreatmentStage(int treatmentStage) {
        this.treatmentStage = treatmentStage;
    }

    public String getTreatmentStageName() {
        return treatmentStageName;
    }

    public void setTreatmentStageName(String treatmentStageName) {
        this.treatmentStageName = treatmentStageName;
    }
}
