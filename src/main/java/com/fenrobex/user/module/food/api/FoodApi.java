/*
 * Declares Retrofit POST calls for food, cookbook and recipe data: three category lookups send a
 * BaseRequest, and two list lookups send typed requests and get lists wrapped in BaseResponseV5.
 * Each method only builds a Call, which sends nothing until execute or enqueue runs it.
 */
package com.fenrobex.user.module.food.api;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.module.food.api.bean.FoodOrCookBean;
import com.fenrobex.user.module.food.api.bean.RecipeBean;
import com.fenrobex.user.module.food.api.request.FoodOrCookListRequest;
import com.fenrobex.user.module.food.api.request.RecipeListRequest;
import com.fenrobex.user.module.food.api.response.GetCookBookCategoryResponseBean;
import com.fenrobex.user.module.food.api.response.GetFoodCategoryResponseBean;
import com.fenrobex.user.module.food.api.response.GetRecipeCategoryResponseBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FoodApi{

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL. All three category calls share this URL and differ only in how the reply is
     * parsed.
     */
    @POST("/s/v4")
    public Call<GetFoodCategoryResponseBean> getFoodCategory(@Body BaseRequest request);

    @POST("/s/v4")
    public Call<GetCookBookCategoryResponseBean> getCookbookCategory(@Body BaseRequest request);

    @POST("/s/v4")
    public Call<GetRecipeCategoryResponseBean> getRecipeCategory(@Body BaseRequest request);

    /**
     * With no leading slash, Retrofit appends this path to the base URL's own path.
     */
    @POST("com/v5/")
    public Call<BaseResponseV5<List<FoodOrCookBean>>> getFoodOrCookList ( @Body FoodOrCookListRequest request);

    @POST("com/v5/")
    public Call<BaseResponseV5<List<RecipeBean>>> getRecipeList (@Body RecipeListRequest request);

}
