/*
 * Item with an id, a name and a picked flag, usable both with Java serialization and as an Android
 * Parcelable. Both forms carry only id and name: flag is transient for serialization and left out
 * of writeToParcel, so a copy read back always has flag false.
 */
package com.fenrobex.user.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A discomfort the patient can record, from the trouble item dictionary. Parcelable so a picked
 * list can travel in a Bundle.
 */
public class TroubleitemBean implements Serializable, Parcelable {

    private Integer id;
    private String name;
    /** Picked on the discomfort screen (not sent). */
    private transient boolean flag;

    public TroubleitemBean() {
    }

    protected TroubleitemBean(Parcel in) {
        // Reads in the same order writeToParcel writes, id as a nullable value and then name;
        // changing one order without the other mixes up the fields.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
    }

    public static final Creator<TroubleitemBean> CREATOR = new Creator<TroubleitemBean>() {
        @Override
        public TroubleitemBean createFromParcel(Parcel in) {
            return new TroubleitemBean(in);
        }

        @Override
        public TroubleitemBean[] newArray(int size) {
            return new TroubleitemBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null id as null, which writeInt could not.
        dest.writeValue(id);
        dest.writeString(name);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "TroubleitemBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
