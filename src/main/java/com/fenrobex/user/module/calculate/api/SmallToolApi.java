/*
 * Retrofit service for the small-tool requests. Both calls POST to the same path and differ only
 * in the request body and in the response bean the reply is parsed into.
 */
package com.fenrobex.user.module.calculate.api;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.calculate.api.request.GetCheckListRequestBean;
import com.fenrobex.user.module.calculate.api.response.GetCheckListCategoryResponseBean;
import com.fenrobex.user.module.calculate.api.response.GetCheckListResponseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * des: 小工具接口
 */

public interface SmallToolApi {

	/**
	 * The checklist request body is a GetCheckListRequestBean.
	 */
	@POST("/s/v4")
	Call<GetCheckListResponseBean> getSmallToolCheckList(
			@Body GetCheckListRequestBean bean);

	/**
	 * Only a plain BaseRequest is sent for the category list.
	 */
	@POST("/s/v4")
	Call<GetCheckListCategoryResponseBean> getSmallToolFitOrAvoidCategory(
			@Body BaseRequest bean);
}
