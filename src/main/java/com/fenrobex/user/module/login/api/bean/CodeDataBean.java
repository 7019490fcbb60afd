package com.fenrobex.user.module.login.api.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Dictionary code data sent by client init when its dictionary changes; stored as JSON under
 * "codedata" by LoginDataUtil.
 */
public class CodeDataBean implements Serializable {
    /** The diabetes profile's dictionaries: id to name. */
    private Map<String, String> pubDiabetesType;
    private Map<String, String> pubDiabetesOnsetWay;
    private Map<String, String> pubDiabetesOnsetSymptom;
    private Map<String, String> pubDiabetesDiagnoseResult;
    private Map<String, String> pubHealthInsurance;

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
}
