/*
 * Holds eight float readings for one day of a follow-up. The class has getters only, and readings
 * that are absent read as 0.0f.
 */
package com.fenrobex.user.module.mine.api.bean;

import java.io.Serializable;

/**
 * One day of blood sugar values in a follow-up record: eight readings of the day, in the order of
 * the columns of the follow-up's sugar table.
 */
public class FlupRecordBloodsugarBean implements Serializable {
    /**
     * There is no setter; the value is only read through getValue1, and the other readings work
     * the same way.
     */
    private float value1;
    private float value2;
    private float value3;
    private float value4;
    private float value5;
    private float value6;
    private float value7;
    private float value8;

    public float getValue1() {
        return value1;
    }

    public float getValue2() {
        return value2;
    }

    public float getValue3() {
        return value3;
    }

    public float getValue4() {
        return value4;
    }

    public float getValue5() {
        return value5;
    }

    public float getValue6() {
        return value6;
    }

    public float getValue7() {
        return value7;
    }

    public float getValue8() {
        return value8;
    }
}
