/*
 * Runs a keyword search within one food library kind and turns the reply into FoodLibItemBean
 * rows. The kind comes from "type" in the bundle. It decides which of three requests doRequest
 * sends, how hasData and handleData cast the reply, and which base URL builds a detail link.
 * doSearch stores a new keyword and reloads through the base class's loadData. Tapping an item
 * opens its detail page in a web view.
 */
package com.fenrobex.user.module.food.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.food.api.FoodApi;
import com.fenrobex.user.module.food.api.bean.FoodLibItemBean;
import com.fenrobex.user.module.food.api.bean.FoodOrCookBean;
import com.fenrobex.user.module.food.api.bean.RecipeBean;
import com.fenrobex.user.module.food.api.request.FoodOrCookListRequest;
import com.fenrobex.user.module.food.api.request.RecipeListRequest;
import com.fenrobex.user.module.pub.activity.WebViewActivity2;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FoodLibSearchResultListPresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<FoodLibItemBean>> {


    /**
     * Search text sent with every request. doSearch replaces it, while parseIntent fills it from
     * "data" only while it is still empty.
     */
    private String keyWord; //查询条件
    /**
     * Holds R.string.food_material, food_menu or food_recipe; any other value makes doRequest,
     * hasData and handleData do nothing useful.
     */
    private int foodCategory; //当前食物分类

    @Override
    public void parseIntent(Bundle bundle) {
        if (!isBundleEmpty(bundle)) {
            // Logs the keyword held before the bundle is read, so it shows a value only if
            // doSearch ran first.
            MyUtil.showLog("com.fenrobex.user.module.food.presenter.FoodLibSearchResultListPresenter.parseIntent. keyword = " + keyWord);
            // Keeps a keyword already set by doSearch rather than replacing it with the bundle's.
            if (CheckUtil.isEmpty(keyWord))
                keyWord = bundle.getString("data");
            foodCategory = bundle.getInt("type");
        }
    }

    @Override
    public void cancelRequest() {

    }

    @Override
    protected <T> boolean hasData(T data) {
        // Cookbook replies are read as FoodOrCookBean lists and the other two kinds as RecipeBean
        // lists. Any other kind reports no data.
        if (foodCategory == R.string.food_menu) {
            return !CheckUtil.isEmpty(((BaseResponseV5<List<FoodOrCookBean>>)data).getData());
        } else if (foodCategory == R.string.food_material || foodCategory == R.string.food_recipe) {
            return !CheckUtil.isEmpty(((BaseResponseV5<List<RecipeBean>>)data).getData());
        }
        return false;
    }

    @Override
    protected <T> void handleData(T result) {
        // Recipe replies build rows with buildFromRecipeBean; ingredient and cookbook replies use
        // buildFromFoodOrCookBean. In both branches the view gets the whole page at once, when the
        // stream completes on the main thread.
        if (foodCategory == R.string.food_recipe) {
            BaseResponseV5<List<RecipeBean>> response = (BaseResponseV5<List<RecipeBean>>) result;
            List<RecipeBean> list = response.getData();
            List<FoodLibItemBean> li = new ArrayList<>(list.size());
            add(Observable.fromIterable(list).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(bean -> new FoodLibItemBean().buildFromRecipeBean(foodCategory, bean))
                    .subscribe(bean -> li.add(bean), Throwable::printStackTrace, () -> {
                            getView().showLoadResult(li);
                        }));
        } else if (foodCategory == R.string.food_material || foodCategory == R.string.food_menu) {
            BaseResponseV5<List<FoodOrCookBean>> response = (BaseResponseV5<List<FoodOrCookBean>>) result;
            List<FoodOrCookBean> list = response.getData();
            List<FoodLibItemBean> li = new ArrayList<>(list.size());
            add(Observable.fromIterable(list)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(bean -> new FoodLibItemBean().buildFromFoodOrCookBean(foodCategory, bean))
                    .subscribe(bean -> li.add(bean), Throwable::printStackTrace, () -> {
                            getView().showLoadResult(li);
                        }));
        }
    }


    @Override
    protected boolean isTagMatch(String tag) {
        // A reply counts as a search page when its tag ends in the digits of one of the three
        // kinds' string resource ids, the same codes the search methods pass to getCallBack.
        if (tag.endsWith(String.valueOf(R.string.food_material))) {
            return true;
        } else if (tag.endsWith(String.valueOf(R.string.food_recipe))) {
            return true;
        } else if (tag.endsWith(String.valueOf(R.string.food_menu))) {
            return true;
        }
        return false;
    }


    @Override
    protected void doRequest() {
        // A kind outside the three cases sends no request.
        if (foodCategory == R.string.food_menu) {
            searchCook();
        } else if (foodCategory == R.string.food_material) {
            searchFood();
        } else if (foodCategory == R.string.food_recipe) {
            searchRecipe();
        }
    }

    /**
     * Ingredient and cookbook searches share getFoodOrCookList and differ only in searchType, 1 or
     * 2. Recipe search uses getRecipeList.
     */
    private void searchFood() {
        FoodOrCookListRequest foodOrCookListRequest = new FoodOrCookListRequest();
        foodOrCookListRequest.setPage(pageNum);
        foodOrCookListRequest.setKeyword(keyWord);
        foodOrCookListRequest.setSearchType(1);
        RequestAPIUtil.getRestAPIV5(FoodApi.class).getFoodOrCookList(foodOrCookListRequest).enqueue(getCallBack(R.string.food_material, false));
    }

    private void searchRecipe() {
        RecipeListRequest request = new RecipeListRequest();
        request.setPage(pageNum);
        request.setKeyword(keyWord);
        RequestAPIUtil.getRestAPIV5(FoodApi.class).getRecipeList(request).enqueue(getCallBack(R.string.food_recipe, false));
    }

    private void searchCook() {
        FoodOrCookListRequest foodOrCookListRequest = new FoodOrCookListRequest();
        foodOrCookListRequest.setPage(pageNum);
        foodOrCookListRequest.setSearchType(2);
        foodOrCookListRequest.setKeyword(keyWord);
        RequestAPIUtil.getRestAPIV5(FoodApi.class).getFoodOrCookList(foodOrCookListRequest).enqueue(getCallBack(R.string.food_menu, false));
    }

    @Override
    protected <T> void onItemClick(T t, int position) {
        MyUtil.showLog("com.fenrobex.user.module.food.presenter.FoodLibSearchResultListPresenter.onItemClick.[" + "position = " + position + " ; t= " + t);
        // Without a detail URL, the kind's base URL plus the item id is used; for example, id 7
        // gives the base URL followed by "7". If the URL is still empty, nothing opens.
        FoodLibItemBean bean = (FoodLibItemBean) t;
        String url = bean.getDetailUrl();
        if (CheckUtil.isEmpty(url)) {
            if (foodCategory == R.string.food_menu) {
                url = DataModule.getInstance().getCookdetailurl() + bean.getId();
            } else if (foodCategory == R.string.food_material) {
                url = DataModule.getInstance().getFooddetailurl() + bean.getId();
            } else if (foodCategory == R.string.food_recipe) {
                url = DataModule.getInstance().getRecipedetailurl() + bean.getId();
            }
        }
        if (!CheckUtil.isEmpty(url))
            WebViewActivity2.startActivity(getContext(), url, bean.getName());
    }

    /**
     * The keyword is stored before loadData, so requests built from keyWord afterwards carry it.
     */
    public void doSearch(String key) {
        keyWord = key;
        MyUtil.showLog("com.fenrobex.user.module.food.presenter.FoodLibSearchResultListPresenter.doSearch.[key = " + key + "  keyWord = " + keyWord + " ; " + this);
        loadData();
    }

    @Override
    public boolean isLazyMode() {
        return true;
    }
}
