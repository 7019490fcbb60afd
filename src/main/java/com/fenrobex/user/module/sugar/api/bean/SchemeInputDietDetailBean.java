/*
 * Passes one diet detail between Android components as a Parcelable. The Parcel constructor reads
 * the four fields in the same order writeToParcel writes them (id, foodId, foodName, foodAmount),
 * and CREATOR rebuilds an instance through that constructor. buildFromEmsFoodBean fills the food
 * fields from a food entry and returns the same object, so it can be chained right after new.
 */
package com.fenrobex.user.module.sugar.api.bean;

import com.fenrobex.user.module.food.api.bean.EmsFoodBean;

import android.os.Parcel;
import android.os.Parcelable;

/** One usual food of a scheme's diet: the food and its amount in grams. */
public class SchemeInputDietDetailBean implements Parcelable {
    private int id;
    private int foodId;
    private String foodName;
    private int foodAmount;

    public SchemeInputDietDetailBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a field added, removed or moved on one side
     * only makes every later value come from the wrong position.
     */
    protected SchemeInputDietDetailBean(Parcel in) {
        id = in.readInt();
        foodId = in.readInt();
        foodName = in.readString();
        foodAmount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(foodId);
        dest.writeString(foodName);
        dest.writeInt(foodAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SchemeInputDietDetailBean> CREATOR = new Creator<SchemeInputDietDetailBean>() {
        @Override
        public SchemeInputDietDetailBean createFromParcel(Parcel in) {
            return new SchemeInputDietDetailBean(in);
        }

        @Override
        public SchemeInputDietDetailBean[] newArray(int size) {
            return new SchemeInputDietDetailBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFoodId() {
        return foodId;
    }

    public void setFoodId(int foodId) {
        this.foodId = foodId;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public int getFoodAmount() {
        return foodAmount;
    }

    public void setFoodAmount(int foodAmount) {
        this.foodAmount = foodAmount;
    }

    /** This bean for the food chosen in the food list, with the food's weight as its amount. */
    public SchemeInputDietDetailBean buildFromEmsFoodBean(EmsFoodBean food) {
        // Overwrites only the food fields and leaves id as it was, so an existing detail keeps its
        // id when its food is replaced.
        foodId = food.getId();
        foodName = food.getFoodName();
        // The weight is narrowed by a cast to int; a floating weight loses its fraction this way,
        // so 150.7 becomes an amount of 150.
        foodAmount = (int) food.getFoodWeight();
        return this;
    }
}
