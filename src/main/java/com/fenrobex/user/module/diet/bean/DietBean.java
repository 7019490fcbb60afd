/*
 * Holds one meal as a plain Serializable record, so it can be passed in Intent or Bundle extras.
 * foodBeanList holds the foods as one flat list, while the eight category lists group them. The
 * category lists have getters but no setters, so they are filled only by a parser that writes
 * fields directly.
 */
package com.fenrobex.user.module.diet.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One diet record: meal type (1 breakfast, 2 lunch, 3 dinner, 4 extra meal) and name, time, total
 * heat, the foods, the remark and the photo addresses joined with "|".
 */
public class DietBean implements Serializable {

    /**
     * The record id, which is 0 until it is set.
     */
    private int id;
    private int type;
    private String name;
    private String time;
    private int heat;
    /**
     * Like heat, sugar is a whole number and defaults to 0.
     */
    private int sugar;
    private String remark;
    /**
     * The separator "|" is special in a regex, so splitting this string with String.split needs it
     * escaped.
     */
    private String file;
    /**
     * There is no default list, so this is null until set. The FoodBean elements must be
     * serializable too, or serializing the record fails.
     */
    private List<FoodBean> foodBeanList;
    /** The foods by category (grain, vegetable, fruit, soy, meat and egg, milk, nut, oil), as the list sends them. */
    private List<FoodBean> guShuList, shuCaiList, shuiGuoList, daDouList, rouDanList, ruList, yingGuoList, youZhiList;

    /**
     * A fixed serialVersionUID keeps serialized records readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public int getSugar() {
        return sugar;
    }

    public void setSugar(int sugar) {
        this.sugar = sugar;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public List<FoodBean> getFoodBeanList() {
        return foodBeanList;
    }

    public void setFoodBeanList(List<FoodBean> foodBeanList) {
        this.foodBeanList = foodBeanList;
    }

    /**
     * Leaves out the eight category lists, so a log of a record does not show them.
     */
    @Override
    public String toString() {
        return "DietBean{" +
                "id=" + id +
                ", type=" + type +
                ", name=" + name +
                ", time=" + time +
                ", heat=" + heat +
                ", sugar=" + sugar +
                ", remark=" + remark +
                ", file=" + file +
                ", foodBeanList=" + foodBeanList +
                '}';
    }

    /**
     * The category lists have no default, so each is null when the source did not send it.
     */
    public List<FoodBean> getGuShuList() {
        return guShuList;
    }

    public List<FoodBean> getShuCaiList() {
        return shuCaiList;
    }

    public List<FoodBean> getShuiGuoList() {
        return shuiGuoList;
    }

    public List<FoodBean> getDaDouList() {
        return daDouList;
    }

    public List<FoodBean> getRouDanList() {
        return rouDanList;
    }

    public List<FoodBean> getRuList() {
        return ruList;
    }

    public List<FoodBean> getYingGuoList() {
        return yingGuoList;
    }

    public List<FoodBean> getYouZhiList() {
        return youZhiList;
    }
}
