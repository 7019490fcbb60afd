/*
 * Holds the dictionaries as maps from an id string to a display name, so a stored id can be turned
 * back into its label. The maps have getters only; nothing in this class fills them, and any map
 * that was never filled reads as null.
 */
package com.fenrobex.user.module.login.api.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Dictionary code data sent by client init when its dictionary changes; stored as JSON under
 * "codedata" by LoginDataUtil. The scheme dictionaries map a choice's id to its name.
 */
public class CodeDataBean implements Serializable {
    /** The diabetes profile's dictionaries: id to name. */
    private Map<String, String> pubDiabetesType;
    /**
     * The same id-to-name form, covering the onset way, onset symptom, diagnose result and health
     * insurance choices.
     */
    private Map<String, String> pubDiabetesOnsetWay;
    private Map<String, String> pubDiabetesOnsetSymptom;
    private Map<String, String> pubDiabetesDiagnoseResult;
    private Map<String, String> pubHealthInsurance;

    /**
     * Returns the stored map itself, so a caller that changes it changes this bean's data too.
     */
    public Map<String, String> getPubDiabetesType() {
        return pubDiabetesType;
    }

    public Map<String, String> getPubDiabetesOnsetWay() {
        return pubDiabetesOnsetWay;
    }

    public Map<String, String> getPubDiabetesOnsetSymptom() {
        return pubDiabetesOnsetSymptom;
    }

    public Map<String, String> getPubDiabetesDiagnoseResult() {
        return pubDiabetesDiagnoseResult;
    }

    public Map<String, String> getPubHealthInsurance() {
        return pubHealthInsurance;
    }

    /**
     * Dictionaries of the scheme choices for drink frequency, exercise and treatment, all in the
     * same id-to-name form.
     */
    private Map<String, String> pubSchemeDrinkFrequency;
    private Map<String, String> pubSchemeExerciseFrequency;
    private Map<String, String> pubSchemeExerciseMode;
    private Map<String, String> pubSchemeExercisePeriod;
    private Map<String, String> pubSchemeExerciseTime;
    private Map<String, String> pubSchemeTreatmentMode;
    private Map<String, String> pubSchemeTreatmentStage;
    /**
     * A separate map from pubSchemeTreatmentStage; the two are never merged here.
     */
    private Map<String, String> pubSchemeTreatmentStage2;

    /**
     * Like the other getters, this returns the field directly and gives null when the dictionary
     * was not sent.
     */
    public Map<String, String> getPubSchemeDrinkFrequency() {
        return pubSchemeDrinkFrequency;
    }

    public Map<String, String> getPubSchemeExerciseFrequency() {
        return pubSchemeExerciseFrequency;
    }

    public Map<String, String> getPubSchemeExerciseMode() {
        return pubSchemeExerciseMode;
    }

    public Map<String, String> getPubSchemeExercisePeriod() {
        return pubSchemeExercisePeriod;
    }

    public Map<String, String> getPubSchemeExerciseTime() {
        return pubSchemeExerciseTime;
    }

    public Map<String, String> getPubSchemeTreatmentMode() {
        return pubSchemeTreatmentMode;
    }

    public Map<String, String> getPubSchemeTreatmentStage() {
        return pubSchemeTreatmentStage;
    }

    public Map<String, String> getPubSchemeTreatmentStage2() {
        return pubSchemeTreatmentStage2;
    }
}
