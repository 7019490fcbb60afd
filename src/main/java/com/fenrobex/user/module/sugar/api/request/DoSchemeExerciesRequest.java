/*
 * Request body for the exercise part of a scheme, built the same way as the diet and basic-info
 * requests.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sugar.api.bean.SchemeInputExerciseBean;

/**
 * actId = 101803
 */
public class DoSchemeExerciesRequest extends BaseRequest {
    private SchemeInputExerciseBean schemeInputExercise;

    public DoSchemeExerciesRequest() {
        super(101803);
    }

    public DoSchemeExerciesRequest(SchemeInputExerciseBean schemeInputExercise) {
        // Delegates to the no-arg constructor, which passes the fixed action id to BaseRequest,
        // and then stores the exercise bean.
        this();
        this.schemeInputExercise = schemeInputExercise;
    }

    public SchemeInputExerciseBean getSchemeInputExercise() {
        return schemeInputExercise;
    }

    public void setSchemeInputExercise(SchemeInputExerciseBean schemeInputExercise) {
        this.schemeInputExercise = schemeInputExercise;
    }

    @Override
    public String toString() {
        // The text shows the nested bean first and then BaseRequest's toString output.
        return "DoSchemeExerciesRequest{" +
                "schemeInputExercise=" + schemeInputExercise +
                "} " + super.toString();
    }
}
