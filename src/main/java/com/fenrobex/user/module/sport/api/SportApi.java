/*
 * Declares the Retrofit endpoints for loading paged sport records, submitting a sport record and
 * fetching the exercise list; each call returns a Call that the caller must execute or enqueue.
 */
package com.fenrobex.user.module.sport.api;

import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.base.wapi.PageRequest;
import com.fenrobex.user.module.plus.api.request.ExerciseListRequestBean;
import com.fenrobex.user.module.plus.api.response.GetExerciseListResponseBean;
import com.fenrobex.user.module.sport.api.bean.DailySportRecordList;
import com.fenrobex.user.module.sport.api.request.DoSportRecordRequestBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SportApi {

    @POST("patient/v5/")
    Call<BaseResponseV5<List<DailySportRecordList>>> getSportRecordList(@Body PageRequest request);

    /**
     * Posts to the same path as getSportRecordList; only the request body and response type
     * differ.
     */
    @POST("patient/v5/")
	Call<BaseResponseV5<String>> doSportRecord(@Body DoSportRecordRequestBean request);

	/**
	 * Because this path starts with a slash, Retrofit resolves it against the host root instead of
	 * appending it to the base URL's path.
	 */
	@POST("/s/v4")
	Call<GetExerciseListResponseBean> getSportList(@Body ExerciseListRequestBean request);
	
}
