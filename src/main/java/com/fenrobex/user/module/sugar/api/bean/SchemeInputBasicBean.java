/*
 * Holds the basic scheme input and can be passed between Android components as a Parcelable.
 * writeToParcel writes the seven fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.fenrobex.user.module.sugar.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The basic information of a sugar-control scheme: the patient, gender (0 man, 1 woman), birth date, height, weight and labour intensity. */
public class SchemeInputBasicBean implements Parcelable {
    private int patientId;
    private String name;
    private int gender;
    private String birth;
    private float height;
    private float weight;
    private int labourIntensity;

    public SchemeInputBasicBean() {
    }

    /**
     * Reads must match writeToParcel's order and types exactly: patientId int, name string, gender
     * int, birth string, height and weight floats, labourIntensity int. Swapping the height and
     * weight reads would turn a stored weight of 70 into a height of 70 with no error.
     */
    protected SchemeInputBasicBean(Parcel in) {
        patientId = in.readInt();
        name = in.readString();
        gender = in.readInt();
        birth = in.readString();
        height = in.readFloat();
        weight = in.readFloat();
        labourIntensity = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written at the same position here as it is read in the Parcel
        // constructor.
        dest.writeInt(patientId);
        dest.writeString(name);
        dest.writeInt(gender);
        dest.writeString(birth);
        dest.writeFloat(height);
        dest.writeFloat(weight);
        dest.writeInt(labourIntensity);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    /**
     * Android looks this static field up by name to rebuild the object from a Parcel, so it must
     * stay public static final and be named CREATOR.
     */
    public static final Creator<SchemeInputBasicBean> CREATOR = new Creator<SchemeInputBasicBean>() {
        @Override
        public SchemeInputBasicBean createFromParcel(Parcel in) {
            return new SchemeInputBasicBean(in);
        }

        @Override
        public SchemeInputBasicBean[] newArray(int size) {
            // Returns an empty array of the requested size, used when reading arrays of this type.
            return new SchemeInputBasicBean[size];
        }
    };

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getLabourIntensity() {
        return labourIntensity;
    }

    public void setLabourIntensity(int labourIntensity) {
        this.labourIntensity = labourIntensity;
    }
}
