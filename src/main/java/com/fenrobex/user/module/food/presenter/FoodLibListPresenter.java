/*
 * Drives the food library screen for one of three kinds: ingredients, cookbook dishes or recipes.
 * The kind is a string resource id passed as "type". parseIntent fetches that kind's categories.
 * The category reply is mapped to FoodLibCategoryBean items, which are shown with the first one
 * selected; its id is stored in category before doRequest loads a page of items. Item replies pass
 * through the base class hooks isTagMatch, hasData and handleData, which turn them into
 * FoodLibItemBean rows. Tapping a category restarts paging for it, and tapping an item opens its
 * detail page in a web view.
 */
package com.fenrobex.user.module.food.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.bean.eventbus.TabChangeEvent;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.food.api.FoodApi;
import com.fenrobex.user.module.food.api.bean.EmsCookbookCategoryBean;
import com.fenrobex.user.module.food.api.bean.EmsFoodCategoryBean;
import com.fenrobex.user.module.food.api.bean.EmsRecipeCategoryBean;
import com.fenrobex.user.module.food.api.bean.FoodLibCategoryBean;
import com.fenrobex.user.module.food.api.bean.FoodLibItemBean;
import com.fenrobex.user.module.food.api.bean.FoodOrCookBean;
import com.fenrobex.user.module.food.api.bean.RecipeBean;
import com.fenrobex.user.module.food.api.request.FoodOrCookListRequest;
import com.fenrobex.user.module.food.api.request.RecipeListRequest;
import com.fenrobex.user.module.food.api.response.GetCookBookCategoryResponseBean;
import com.fenrobex.user.module.food.api.response.GetFoodCategoryResponseBean;
import com.fenrobex.user.module.food.api.response.GetRecipeCategoryResponseBean;
import com.fenrobex.user.module.food.view.IFoodLibListView;
import com.fenrobex.user.module.pub.activity.WebViewActivity2;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FoodLibListPresenter extends BasePullToRefreshPresenter<IFoodLibListView<FoodLibItemBean>> {


    /**
     * Id of the current category. It stays 0 until a category reply or a category click sets it,
     * and doRequest sends nothing while it is 0 or less.
     */
    private int category;//分类id
    /**
     * Holds R.string.food_material, food_menu or food_recipe, and every switch below uses it to
     * pick the request, the reply cast and the detail URL. It stays 0 when the bundle is empty.
     */
    int foodLibCategory;//分类类型
    boolean goDetail = false;

    public void setCategory(int category) {
        this.category = category;
    }

    @Override
    public void parseIntent(Bundle bundle) {
        if (!isBundleEmpty(bundle)) {
            foodLibCategory = bundle.getInt("type");
            goDetail = bundle.getBoolean("falg", false);
        }

        // Runs even with an empty bundle. In that case foodLibCategory is 0, so the default branch
        // fetches ingredient categories. doRequest's switch has no case for 0, so no item page is
        // requested.
        doCategoryRequest(); //获取category
    }

    @Override
    public void cancelRequest() {

    }

    @Override
    protected <T> boolean hasData(T response) {
        // Starts true so that a kind outside the three cases counts as no data.
        boolean isEmpty = true;
        switch (foodLibCategory) {
            case R.string.food_material:
                // Ingredient and cookbook replies share the FoodOrCookBean list type because both
                // come from getFoodOrCookList.
                isEmpty = CheckUtil.isEmpty(((BaseResponseV5<List<FoodOrCookBean>>) response).getData());
                break;
            case R.string.food_menu:
                isEmpty = CheckUtil.isEmpty(((BaseResponseV5<List<FoodOrCookBean>>) response).getData());
                break;
            case R.string.food_recipe:
                isEmpty = CheckUtil.isEmpty(((BaseResponseV5<List<RecipeBean>>) response).getData());
                break;
            default:

                break;
        }
        return !isEmpty;
    }

    @Override
    protected <T> void handleData(T response) {
        Disposable disposable = null;
        switch (foodLibCategory) {
            case R.string.food_material:
                List<FoodOrCookBean> list1 = ((BaseResponseV5<List<FoodOrCookBean>>) response).getData();
                List<FoodLibItemBean> li1 = new ArrayList<>(list1.size());
                // The source is subscribed on the computation scheduler, but observeOn comes
                // before map. So the mapping, each add to li1 and the completion all run on the
                // main thread, and the view gets the whole page once, on completion.
                disposable = Observable.fromIterable(list1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.computation())
                        .map(bean -> new FoodLibItemBean().buildFromFoodOrCookBean(foodLibCategory, bean))
                        .subscribe(bean -> li1.add(bean), Throwable::printStackTrace, () -> {
                            getView().showLoadResult(li1);
                        });
                break;
            case R.string.food_recipe:
                List<RecipeBean> list2 = ((BaseResponseV5<List<RecipeBean>>) response).getData();
                List<FoodLibItemBean> li2 = new ArrayList<>(list2.size());
                Observable.fromIterable(list2)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.computation())
                        .map(bean -> new FoodLibItemBean().buildFromRecipeBean(foodLibCategory, bean))
                        .subscribe(bean -> li2.add(bean), Throwable::printStackTrace, () -> {
                            getView().showLoadResult(li2);
                        });
                break;
            case R.string.food_menu:
                List<FoodOrCookBean> list3 = ((BaseResponseV5<List<FoodOrCookBean>>) response).getData();
                List<FoodLibItemBean> li3 = new ArrayList<>(list3.size());
                disposable = Observable.fromIterable(list3)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.computation())
                        .map(bean -> new FoodLibItemBean().buildFromFoodOrCookBean(foodLibCategory, bean))
                        .subscribe(bean -> li3.add(bean), Throwable::printStackTrace, () -> {
                            getView().showLoadResult(li3);
                        });
                break;
            default:
                
                break;
        }
        add(disposable);
    }

    @Override
    protected boolean isTagMatch(String tag) {
        // Item requests pass the kind's string resource id to getCallBack. A reply counts as an
        // item page when its tag ends in the digits of one of those three ids.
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
    public <T> void onSuccessCallBack(T response, String tag) {
        super.onSuccessCallBack(response, tag);
        // Category replies are told apart by the request-code suffix: 100716 is cookbook, 100713
        // is recipe and 100710 is ingredient, matching the three fetch methods below.
        if (tag.endsWith(String.valueOf(100716))) {
            ArrayList<EmsCookbookCategoryBean> list = ((GetCookBookCategoryResponseBean) response).getRecordList();
            // With no categories, nothing is shown and this path never reaches doRequest, so no
            // item page is loaded.
            if (CheckUtil.isEmpty(list)) {
                return;
            }
            List<FoodLibCategoryBean> li1 = new ArrayList<>(list.size());
            add(Observable.fromIterable(list).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(bean -> new FoodLibCategoryBean().buildFromCookbookCategroyBean(bean))
                    .subscribe(bean -> {
                                li1.add(bean);
                            }, Throwable::printStackTrace, () -> {
                                // On completion the first category becomes current. category must
                                // be set before doRequest, which returns early while it is 0 or
                                // less.
                                getView().showCategories(li1);
                                category = li1.get(0).getId();
                                getView().setSelectedItem(0);
                                getView().showCategoryName(li1.get(0).getCategoryName());
                                doRequest();
                            }
                    ));
        } else if (tag.endsWith(String.valueOf(100713))) {
            ArrayList<EmsRecipeCategoryBean> list = ((GetRecipeCategoryResponseBean) response).getRecordList();
            if (CheckUtil.isEmpty(list)) {
                return;
            }
            List<FoodLibCategoryBean> li1 = new ArrayList<>(list.size());
            add(Observable.fromIterable(list).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(bean -> new FoodLibCategoryBean().buildFromRecipeCategroyBean(bean))
                    .subscribe(bean -> li1.add(bean),
                            Throwable::printStackTrace,
                            () -> {
                                getView().showCategories(li1);
                                category = li1.get(0).getId();
                                getView().setSelectedItem(0);
                                getView().showCategoryName(li1.get(0).getCategoryName());
                                doRequest();
                            }));
        } else if (tag.endsWith(String.valueOf(100710))) {
            ArrayList<EmsFoodCategoryBean> list = ((GetFoodCategoryResponseBean) response).getRecordList();
            if (CheckUtil.isEmpty(list)) {
                return;
            }
            List<FoodLibCategoryBean> li1 = new ArrayList<>(list.size());
            add(Observable.fromIterable(list).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(bean -> new FoodLibCategoryBean().buildFromFoodCategroyBean(bean))
                    .subscribe(bean -> li1.add(bean),
                            Throwable::printStackTrace,
                            () -> {
                                getView().showCategories(li1);
                                getView().setSelectedItem(0);
                                // Here the selection is set before the id, unlike the other
                                // branches. Only the assignment before doRequest affects the
                                // request.
                                category = li1.get(0).getId();
                                getView().showCategoryName(li1.get(0).getCategoryName());
                                doRequest();
                            }));
        }
    }

    /**
     * Maps the kind to its category fetch. Any other value, including 0, fetches ingredient
     * categories.
     */
    public void doCategoryRequest() {
        switch (foodLibCategory) {
            case R.string.food_material:
                getFoodCategory();
                break;
            case R.string.food_menu:
                getCookbookCategory();
                break;
            case R.string.food_recipe:
                getFoodRecipeCategory();
                break;
            default:
                getFoodCategory();
                break;
        }
    }

    /*菜谱分类 */
    private void getCookbookCategory() {
        BaseRequest request = new BaseRequest(100716);
        // The code given to getCallBack is the suffix onSuccessCallBack checks, so the two must
        // change together.
        RequestAPIUtil.getRestAPI(FoodApi.class).getCookbookCategory(request).enqueue(getCallBack(100716));
    }

    /*食谱分类列表*/
    private void getFoodRecipeCategory() {
        BaseRequest baseRequest = new BaseRequest(100713);
        RequestAPIUtil.getRestAPI(FoodApi.class).getRecipeCategory(baseRequest).enqueue(getCallBack(100713));
    }

    /* 食材分类列表 */
    private void getFoodCategory() {
        BaseRequest request = new BaseRequest(100710);
        RequestAPIUtil.getRestAPI(FoodApi.class).getFoodCategory(request).enqueue(getCallBack(100710));
    }

    @Override
    protected void doRequest() {
        MyUtil.showLog("com.fenrobex.user.module.food.presenter.FoodLibListPresenter.doRequest.[]");
        // Until a category reply or click sets an id, any call here sends nothing. Right after
        // parseIntent, for example, category is still 0.
        if (category <= 0) return;//分类id一定要有
        switch (foodLibCategory) {
            case R.string.food_material:
                getFoodListByCategory(category);
                break;
            case R.string.food_recipe:
                getRecipeListByCategory(category);
                break;
            case R.string.food_menu:
                getCookbookListByCategory(category);
                break;
            default:
                break;
        }
    }


    /**
     * Ingredient list: searchType 1 with setCategoryId. The cookbook fetch below uses the same
     * endpoint with searchType 2 and setCookCategory instead.
     */
    private void getFoodListByCategory(int category) {
        FoodOrCookListRequest foodOrCookListRequest = new FoodOrCookListRequest();
        // pageNum belongs to the base presenter; onItemClick resets it to 1 when the category
        // changes.
        foodOrCookListRequest.setPage(pageNum);
        foodOrCookListRequest.setSearchType(1);
        foodOrCookListRequest.setCategoryId(category);
        RequestAPIUtil.getRestAPIV5(FoodApi.class).getFoodOrCookList(foodOrCookListRequest).enqueue(getCallBack(R.string.food_material));
    }


    /**
     * Recipes use their own endpoint and request type, keyed by category and page.
     */
    private void getRecipeListByCategory(int categroy) {
        RecipeListRequest request = new RecipeListRequest();
        request.setPage(pageNum);
        request.setCategory(categroy);
        RequestAPIUtil.getRestAPIV5(FoodApi.class).getRecipeList(request).enqueue(getCallBack(R.string.food_recipe));
    }

    /*分类获取菜谱列表 */
    private void getCookbookListByCategory(int category) {
        FoodOrCookListRequest foodOrCookListRequest = new FoodOrCookListRequest();
        foodOrCookListRequest.setPage(pageNum);
        foodOrCookListRequest.setSearchType(2);
        foodOrCookListRequest.setCookCategory(category);
        RequestAPIUtil.getRestAPIV5(FoodApi.class).getFoodOrCookList(foodOrCookListRequest).enqueue(getCallBack(R.string.food_menu));
    }

    @Override
    protected <T> void onItemClick(T t, int position) {
        MyUtil.showLog("com.fenrobex.user.module.food.presenter.FoodLibListPresenter.onItemClick.[" + "position = " + position + " ; t= " + t);
        // A category row makes that category current, clears the shown items and resets pageNum to
        // 1. It then calls the kind's fetch directly, without doRequest's guard, so results start
        // from the first page of the new category.
        if (t instanceof FoodLibCategoryBean) {//初始化分类id
            FoodLibCategoryBean bean = ((FoodLibCategoryBean) t);
            category = bean.getId();
            getView().showCategoryName(bean.getCategoryName());
            getView().clearDataList();
            pageNum = 1;
            getView().setSelectedItem(position);
            switch (foodLibCategory) {
                case R.string.food_menu:
                    getCookbookListByCategory(category);
                    break;
                case R.string.food_material:
                    getFoodListByCategory(category);
                    break;
                case R.string.food_recipe:
                    getRecipeListByCategory(category);
                    break;
                default:
                    break;
            }
        } else {//食材、食谱或菜谱条目
            FoodLibItemBean bean = (FoodLibItemBean) t;
            String url = bean.getDetailUrl();
            // Without a detail URL, one is built from the kind's base URL and the item id; for
            // example, id 42 gives the base URL followed by "42". For a kind outside the three
            // cases the URL stays empty and nothing opens.
            if (CheckUtil.isEmpty(url)) {
                if (foodLibCategory == R.string.food_menu) {
                    url = DataModule.getInstance().getCookdetailurl() + bean.getId();
                } else if (foodLibCategory == R.string.food_material) {
                    url = DataModule.getInstance().getFooddetailurl() + bean.getId();
                } else if (foodLibCategory == R.string.food_recipe) {
                    url = DataModule.getInstance().getRecipedetailurl() + bean.getId();
                }
            }
            if (!CheckUtil.isEmpty(url)) {
                WebViewActivity2.startActivity(getContext(), url, bean.getName());
            }
        }
    }


    /**
     * Only logs the target kind; it neither changes foodLibCategory nor requests data. A null
     * event, or an event for the current kind, returns at once.
     */
    public void onTabChange(TabChangeEvent event) {
        if (event == null)
            return;
        int c = event.getEventCategory();
        if (c == foodLibCategory) {
            return;
        }
        switch (c) {
            case R.string.food_material:
                MyUtil.showLog("com.fenrobex.user.module.food.presenter.FoodLibListPresenter.onTabChange.[event] 切换至食材");
                break;
            case R.string.food_menu:
                MyUtil.showLog("com.fenrobex.user.module.food.presenter.FoodLibListPresenter.onTabChange.[event] 切换至菜谱");
                break;
            case R.string.food_recipe:
                MyUtil.showLog("com.fenrobex.user.module.food.presenter.FoodLibListPresenter.onTabChange.[event] 切换至食谱");
                break;
            default:

                break;
        }
    }
}
