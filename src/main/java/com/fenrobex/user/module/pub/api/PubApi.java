/*
 * Declares Retrofit POST calls shared across modules for uploads, record deletion, dictionary and
 * recommendation lookups, device-token updates, service packs and medicine or sport search. Paths
 * without a leading slash resolve under the Retrofit base URL, while "/s/v4" starts at the host
 * root. Several methods post to the same path, so only the request body tells those calls apart.
 */
package com.fenrobex.user.module.pub.api;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.module.drug.request.GetSearchDrugRequestBean;
import com.fenrobex.user.module.knowledge.api.bean.MemberServicePackBean;
import com.fenrobex.user.module.plus.api.request.SearchListRequestBean;
import com.fenrobex.user.module.plus.api.response.GetExerciseListResponseBean;
import com.fenrobex.user.module.pub.api.request.DeleteRequestBean;
import com.fenrobex.user.module.pub.api.request.DictionRequest;
import com.fenrobex.user.module.pub.api.request.DoRecommendRequest;
import com.fenrobex.user.module.pub.api.request.UploadFileRequest;
import com.fenrobex.user.module.pub.api.response.DictionResponse;
import com.fenrobex.user.module.pub.api.response.RecommendReamrkResponse;
import com.fenrobex.user.module.pub.api.response.SearchMedicineResponse;
import com.fenrobex.user.module.pub.bean.UpdateUmengDevcieToken;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PubApi {
	// 公用文件上传
	@POST("com/v5/")
	public Call<BaseResponseV5> uploadFileV5(@Body UploadFileRequest uploadFileRequest);

	// 通用操作，删除记录
	@POST("patient/v5/")
	public Call<BaseResponseV5> deleteRecordV5(@Body DeleteRequestBean deleteRequestBean);

	/**
	 * Posts to the same path as the dictionary and search calls; the response is parsed as a
	 * recommendation list.
	 */
	@POST("/s/v4")
	public Call<RecommendReamrkResponse> doRecommendRequest(@Body DoRecommendRequest doRecommendRequest);

	// 公用字典列表查询
	@POST("/s/v4")
	public Call<DictionResponse> getDictionList(@Body DictionRequest dictionRequest);
	
	// 更新友盟设备token
	@POST("sugar/v5/")
	public Call<BaseResponseV5> updateUmengDeviceToken(@Body UpdateUmengDevcieToken updateUmengDevcieToken);

	// 获取增值服务包内容
	@POST("sugar/v5/")
	public Call<BaseResponseV5<List<MemberServicePackBean>>> getServicePack(@Body BaseRequest baseRequest);

	// 用药搜索接口
	@POST("/s/v4")
	public Call<SearchMedicineResponse> doMedicineSearch(@Body GetSearchDrugRequestBean searchRequestBean);

	/**
	 * Shares the medicine search path but parses the reply as an exercise list.
	 */
	@POST("/s/v4")
	public Call<GetExerciseListResponseBean> doSportSearch(@Body SearchListRequestBean searchRequestBean);
}
