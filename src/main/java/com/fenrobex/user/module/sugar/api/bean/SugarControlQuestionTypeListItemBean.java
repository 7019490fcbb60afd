/*
 * Serializable holder of one tickable question type. All three fields are strings, dataId
 * included, so ids compare as text and not as numbers.
 */
package com.fenrobex.user.module.sugar.api.bean;

import java.io.Serializable;

/**
 * One question type that can be ticked: key and dataId identify it, value is the text shown.
 */
public class SugarControlQuestionTypeListItemBean implements Serializable {

    private String dataId;
    private String key;
    private String value;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
