/*
 * Declares the Retrofit calls for medicine records. Three post to "patient/v5/" and return a
 * BaseResponseV5 wrapping a save result, one record or a list of days. The fourth is the older
 * list call, which returns MedicalRecordResponse.
 */
package com.fenrobex.user.module.medicine.api;

import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.base.wapi.PageRequest;
import com.fenrobex.user.module.medicine.api.bean.DailyMedicalRecordBeanV5;
import com.fenrobex.user.module.medicine.api.bean.MedicalRecordBeanV5;
import com.fenrobex.user.module.medicine.api.request.DoMedicalRequest;
import com.fenrobex.user.module.medicine.api.request.RecordRequest;
import com.fenrobex.user.module.medicine.api.response.MedicalRecordResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints for saving, reading and listing medicine records. All post to the same path,
 * so only the request body tells them apart.
 */
public interface MedicineApi {

    /**
     * Sends a DoMedicalRequest; the result comes back as a String inside the wrapper.
     */
    @POST("patient/v5/")
    Call<BaseResponseV5<String>> doMedicineRecordV5(@Body DoMedicalRequest request);

    @POST("patient/v5/")
    Call<BaseResponseV5<MedicalRecordBeanV5>> getMedicalRecordDetail(@Body RecordRequest request);

    /**
     * The result is grouped per day, with each day holding its own list of records.
     */
    @POST("patient/v5/")
    Call<BaseResponseV5<List<DailyMedicalRecordBeanV5>>> getMedicalRecordListV5(@Body PageRequest request);

    /**
     * A path with a leading slash resolves against the host root rather than the base URL's path.
     * The response is not wrapped in BaseResponseV5.
     */
    @POST("/s/v4")
    Call<MedicalRecordResponse> getMedicalRecordList(@Body PageRequest request);
}
