/*
 * Holds the diet scheme input and, like the basic input, is a Parcelable: the four drink amounts,
 * the drinking frequency as a number and as a name, and a list of food entries. writeToParcel and
 * the Parcel constructor go through the fields in the same order, with the food list written as a
 * typed list and rebuilt through SchemeInputDietDetailBean's CREATOR.
 */
package com.fenrobex.user.module.sugar.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** The diet of a sugar-control scheme: drinks (beer, liquor, red and yellow wine amounts), how often, and the usual foods. */
public class SchemeInputDietBean implements Parcelable {
    private int patientId;
    private int beer;
    private int liquor;
    private int red;
    private int yellow;
    /**
     * drinkFrequency and drinkFrequencyName are stored separately and never checked against each
     * other.
     */
    private int drinkFrequency;
    private String drinkFrequencyName;
    /**
     * Null until set; every entry is a SchemeInputDietDetailBean Parcelable, which is what lets
     * the typed list write it.
     */
    private List<SchemeInputDietDetailBean> schemeInputDietDetail;

    public SchemeInputDietBean() {
    }

    protected SchemeInputDietBean(Parcel in) {
        patientId = in.readInt();
        beer = in.readInt();
        liquor = in.readInt();
        red = in.readInt();
        yellow = in.readInt();
        drinkFrequency = in.readInt();
        drinkFrequencyName = in.readString();
        // createTypedArrayList reads the count and then each entry through
        // SchemeInputDietDetailBean.CREATOR; a list written as null comes back null, and an empty
        // one comes back empty.
        schemeInputDietDetail = in.createTypedArrayList(SchemeInputDietDetailBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the reads in the Parcel constructor one for one.
        dest.writeInt(patientId);
        dest.writeInt(beer);
        dest.writeInt(liquor);
        dest.writeInt(red);
        dest.writeInt(yellow);
        dest.writeInt(drinkFrequency);
        dest.writeString(drinkFrequencyName);
        // Written last, matching the last read in the Parcel constructor; writeTypedList accepts a
        // null list and marks it so the read side returns null.
        dest.writeTypedList(schemeInputDietDetail);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public static final and
     * be named CREATOR.
     */
    public static final Creator<SchemeInputDietBean> CREATOR = new Creator<SchemeInputDietBean>() {
        @Override
        public SchemeInputDietBean createFromParcel(Parcel in) {
            return new SchemeInputDietBean(in);
        }

        @Override
        public SchemeInputDietBean[] newArray(int size) {
            // Returns an empty array of the requested size, used when reading arrays of this type.
            return new SchemeInputDietBean[size];
        }
    };

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public int getBeer() {
        return beer;
    }

    public void setBeer(int beer) {
        this.beer = beer;
    }

    public int getLiquor() {
        return liquor;
    }

    public void setLiquor(int liquor) {
        this.liquor = liquor;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public int getYellow() {
        return yellow;
    }

    public void setYellow(int yellow) {
        this.yellow = yellow;
    }

    public int getDrinkFrequency() {
        return drinkFrequency;
    }

    public void setDrinkFrequency(int drinkFrequency) {
        this.drinkFrequency = drinkFrequency;
    }

    public String getDrinkFrequencyName() {
        return drinkFrequencyName;
    }

    public void setDrinkFrequencyName(String drinkFrequencyName) {
        this.drinkFrequencyName = drinkFrequencyName;
    }

    public List<SchemeInputDietDetailBean> getSchemeInputDietDetail() {
        // Returns the stored list itself, so a caller that edits it changes this object.
        return schemeInputDietDetail;
    }

    public void setSchemeInputDietDetail(List<SchemeInputDietDetailBean> schemeInputDietDetail) {
        this.schemeInputDietDetail = schemeInputDietDetail;
    }
}
