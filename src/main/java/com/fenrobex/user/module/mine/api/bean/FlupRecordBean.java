/*
 * Holds one follow-up record as received, with many getters and setters only for the body measures
 * and blood pressure. Coded answers (medicine compliance, mental state) are turned into display
 * text through string arrays by label(), the follow-up name through a format string, and a null
 * blood sugar list into an empty one. Calls that need a Context must get one to read resources.
 */
package com.fenrobex.user.module.mine.api.bean;

import android.content.Context;

import com.fenrobex.user.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What was found at one follow-up of a plan: body measures, medicine, lifestyle, the week's blood
 * sugar, and the pictures of the lab sheets and reports (comma-separated addresses per item).
 */
public class FlupRecordBean implements Serializable {
    private int id;
    private int planId;
    private String patientName;
    private int flupNum;
    private String flupDate;
    /**
     * Primitive floats and ints, so a measure that is absent reads as 0.
     */
    private float height;
    private float weight;
    private float waistline;
    private int pressureSystolic;
    private int pressureDiastolic;
    private String adverseReaction;
    /** Medicine compliance: 1 regular, 2 now and then, 3 none (followup_medicine_rely). */
    private int medicineRely;
    /** Cigarettes a day. */
    private int smoke;
    /** Mental state: 1 good, 2 fair, 3 poor (followup_mental). */
    private int mental;
    private List<FlupRecordBloodsugarBean> bloodsugarList;
    private String bloodFat;
    private String hba1c;
    private String creatinine;
    private String microalbuminuria;
    private String liverFunction;
    private String tsh;
    private String electrocardiogram;
    private String fundusPhotography;
    private String dorsalisPedis;
    private String neuropathy;

    public int getId() {
        return id;
    }

    public int getPlanId() {
        return planId;
    }

    /** The patient's name and which follow-up of the plan this is. */
    public String getFlupName(Context context) {
        // A null patientName becomes "", so the format never receives null. flupNum is passed as
        // an int.
        return context.getString(R.string.followup_name_format, patientName == null ? "" : patientName, flupNum);
    }

    public String getFlupDate() {
        return flupDate;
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

    public float getWaistline() {
        return waistline;
    }

    public void setWaistline(float waistline) {
        this.waistline = waistline;
    }

    public int getPressureSystolic() {
        return pressureSystolic;
    }

    public void setPressureSystolic(int pressureSystolic) {
        this.pressureSystolic = pressureSystolic;
    }

    public int getPressureDiastolic() {
        return pressureDiastolic;
    }

    public void setPressureDiastolic(int pressureDiastolic) {
        this.pressureDiastolic = pressureDiastolic;
    }

    public String getAdverseReaction() {
        return adverseReaction;
    }

    public String getMedicineRely(Context context) {
        // Turns the stored code into its label; an unset 0 gives "".
        return label(context, R.array.followup_medicine_rely, medicineRely);
    }

    public int getSmoke() {
        return smoke;
    }

    public String getMental(Context context) {
        // Works like getMedicineRely but uses the followup_mental array.
        return label(context, R.array.followup_mental, mental);
    }

    /** The days of blood sugar, never null. */
    public List<FlupRecordBloodsugarBean> getBloodsugarList() {
        // When the field is null each call returns a new empty list, so items added to it are not
        // kept in the bean.
        return bloodsugarList == null ? new ArrayList<FlupRecordBloodsugarBean>() : bloodsugarList;
    }

    public String getBloodFat() {
        return bloodFat;
    }

    public String getHba1c() {
        return hba1c;
    }

    public String getCreatinine() {
        return creatinine;
    }

    public String getMicroalbuminuria() {
        return microalbuminuria;
    }

    public String getLiverFunction() {
        return liverFunction;
    }

    public String getTsh() {
        return tsh;
    }

    public String getElectrocardiogram() {
        return electrocardiogram;
    }

    public String getFundusPhotography() {
        return fundusPhotography;
    }

    public String getDorsalisPedis() {
        return dorsalisPedis;
    }

    public String getNeuropathy() {
        return neuropathy;
    }

    /** The label of a 1-based choice, "" when none was made. */
    private static String label(Context context, int arrayRes, int choice) {
        // The array is read from resources on every call.
        String[] labels = context.getResources().getStringArray(arrayRes);
        // The choice is 1-based. With three labels, 2 gives labels[1], while 0 or 4 give "".
        return choice >= 1 && choice <= labels.length ? labels[choice - 1] : "";
    }
}
