/*
 * Holds the exercise answers of a scheme and passes them between Android components as a
 * Parcelable. Each coded choice (frequency, period, time, contraindication) is an int kept next to
 * the name shown for it, while mode is a string of several ids with modeName and modeOther as free
 * text. The Parcel constructor and writeToParcel must list the thirteen fields in the same order,
 * and CREATOR rebuilds the object through that constructor. hasHabit turns the habit code into a
 * yes or no.
 */
package com.fenrobex.user.module.sugar.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The exercise of a sugar-control scheme: whether the patient has the habit (1 yes), the sports (mode, ids joined by commas), how often, how long, when, and what he must avoid. */
public class SchemeInputExerciseBean implements Parcelable {
    private int patientId;
    /**
     * Coded answer read by hasHabit; its default 0 reads as no habit.
     */
    private int habit;
    private String mode;
    private String modeName;
    private String modeOther;
    private int frequency;
    private String frequencyName;
    private int period;
    private String periodName;
    private int time;
    private String timeName;
    /**
     * A single int code with its name, unlike mode, which can hold several ids in one string.
     */
    private int contraindication;
    private String contraindicationName;

    public SchemeInputExerciseBean() {
    }

    /**
     * Reads the thirteen fields back in writeToParcel's order, with ints and strings interleaved
     * exactly as written; one mismatch shifts every later value.
     */
    protected SchemeInputExerciseBean(Parcel in) {
        patientId = in.readInt();
        habit = in.readInt();
        mode = in.readString();
        modeName = in.readString();
        modeOther = in.readString();
        frequency = in.readInt();
        frequencyName = in.readString();
        period = in.readInt();
        periodName = in.readString();
        time = in.readInt();
        timeName = in.readString();
        contraindication = in.readInt();
        contraindicationName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(patientId);
        dest.writeInt(habit);
        dest.writeString(mode);
        dest.writeString(modeName);
        dest.writeString(modeOther);
        dest.writeInt(frequency);
        dest.writeString(frequencyName);
        dest.writeInt(period);
        dest.writeString(periodName);
        dest.writeInt(time);
        dest.writeString(timeName);
        dest.writeInt(contraindication);
        dest.writeString(contraindicationName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SchemeInputExerciseBean> CREATOR = new Creator<SchemeInputExerciseBean>() {
        @Override
        public SchemeInputExerciseBean createFromParcel(Parcel in) {
            return new SchemeInputExerciseBean(in);
        }

        @Override
        public SchemeInputExerciseBean[] newArray(int size) {
            return new SchemeInputExerciseBean[size];
        }
    };

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public int getHabit() {
        return habit;
    }

    public void setHabit(int habit) {
        this.habit = habit;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public String getModeOther() {
        return modeOther;
    }

    public void setModeOther(String modeOther) {
        this.modeOther = modeOther;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public String getFrequencyName() {
        return frequencyName;
    }

    public void setFrequencyName(String frequencyName) {
        this.frequencyName = frequencyName;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public int getContraindication() {
        return contraindication;
    }

    public void setContraindication(int contraindication) {
        this.contraindication = contraindication;
    }

    public String getContraindicationName() {
        return contraindicationName;
    }

    public void setContraindicationName(String contraindicationName) {
        this.contraindicationName = contraindicationName;
    }

    /**
     * Only exactly 1 counts; 0, 2 or a habit that was never set (default 0) all give false.
     */
    public boolean hasHabit() {
        return habit == 1;
    }
}
