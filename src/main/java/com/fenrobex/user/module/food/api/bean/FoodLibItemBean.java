/*
 * Builds one item shape from a food, cookbook or recipe entry. The builders fill in name, image,
 * id and a description, and also a detail link made of a DataModule base URL plus the id when that
 * base URL is present. Both builders mutate and return this, so a fresh instance can be built and
 * used in one expression.
 */
package com.fenrobex.user.module.food.api.bean;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.common.data.DataModule;

public class FoodLibItemBean {
    /**
     * COOKBOOK_PATTERN takes one %s value. FOODMATERIAL_PATERN takes %s and then %d, and %d needs
     * an integral argument, or String.format throws IllegalFormatConversionException.
     */
    public static final String COOKBOOK_PATTERN = "热量：%s千卡";
    public static final String FOODMATERIAL_PATERN = "%s千卡/%d克";

    private String imgUrl;
    private int id;
    private int foodCategory;
    private String name;
    private String desc;
    private String detailUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFoodCategory() {
        return foodCategory;
    }

    public void setFoodCategory(int foodCategory) {
        this.foodCategory = foodCategory;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    @Override
    public String toString() {
        return "FoodLibItemBean{" +
            "imgUrl='" + imgUrl + '\'' +
            ", id=" + id +
            ", foodCategory=" + foodCategory +
            ", name='" + name + '\'' +
            ", desc='" + desc + '\'' +
            ", detailUrl='" + detailUrl + '\'' +
            '}';
    }

    /**
     * category is compared with string resource ids, so callers pass R.string.food_material or
     * R.string.food_menu. Any other value sets only category, id, name and image, and leaves desc
     * and detailUrl as they were.
     */
    public FoodLibItemBean buildFromFoodOrCookBean (int category, FoodOrCookBean bean){
        this.setFoodCategory(category);
        this.setId(bean.getId());
        this.setName(bean.getName());
        this.setImgUrl(bean.getThumb());
        if (category == R.string.food_material) {
            // The base URL is read at build time and joined with the id, so base B and id 42 give
            // B42. When CheckUtil reports the base URL empty, detailUrl keeps its prior value,
            // which is null on a fresh item.
            String url = DataModule.getInstance().getFooddetailurl();
            if( !CheckUtil.isEmpty(url)) {
                this.setDetailUrl(url + bean.getId());
            }
            // With a calorie of 120 and an amount of 100, this yields 120千卡/100克.
            String desc = String.format(FOODMATERIAL_PATERN, bean.getCalorie(), bean.getAmount());
            this.setDesc(desc);

        } else if(category==R.string.food_menu){
            String url = DataModule.getInstance().getCookdetailurl();
            if( !CheckUtil.isEmpty(url)){
                this.setDetailUrl(url + bean.getId());
            }
            String desc = String.format(COOKBOOK_PATTERN, bean.getCalorie());
            this.setDesc(desc);
        }
        return this;
    }

    /**
     * Here category is only stored: desc comes straight from getFoodStr, and both the id and the
     * detail-link suffix come from getRecipeId.
     */
    public FoodLibItemBean buildFromRecipeBean(int category, RecipeBean recipeBean) {
        this.setFoodCategory(category);
        this.setId(recipeBean.getRecipeId());
        this.setName(recipeBean.getName());
        this.setImgUrl(recipeBean.getThumb());
        this.setDesc(recipeBean.getFoodStr());
        String url = DataModule.getInstance().getRecipedetailurl();
        if( !CheckUtil.isEmpty(url)){
            this.setDetailUrl(url +recipeBean.getRecipeId());
        }
        return this;
    }
}
