/*
 * Describes a divider line: float width and height, four margins, four paddings, a background
 * colour and a gravity, all primitives. Values come from one of several constructors, from
 * setters, or from the nested Builder, whose chained calls end in build(). The object can be sent
 * across Android components through Parcelable, where writeToParcel and the Parcel constructor
 * must handle fields in the same order, and it can be duplicated with clone().
 */
package com.fenrobex.user.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DividerBean implements Parcelable ,Cloneable{
    private float width;   //分割线宽度
    private float height; //分割线高度
    private int leftMargin;
    private int rightMargin;
    private int topMargin;
    private int bottomMargin;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    private int bgColor;
    private int gravity;

    public DividerBean() {
    }

    /**
     * Sets width, height, the four paddings and the colour; the margins and gravity keep their
     * default of 0. The int width and height are widened to float.
     */
    public DividerBean(int width, int height, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom, int bgColor) {
        this.width = width;
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.bgColor = bgColor;
    }

    /**
     * Adds the four margins to the fields of the shorter constructor; gravity stays 0.
     */
    public DividerBean(int width, int height, int leftMargin, int rightMargin, int topMargin, int bottomMargin, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom, int bgColor) {
        this.width = width;
        this.height = height;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.bgColor = bgColor;
    }

    /**
     * Sets all twelve fields, so it matches what a fully filled Builder produces.
     */
    public DividerBean(int width, int height, int leftMargin, int rightMargin, int topMargin, int bottomMargin, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom, int bgColor, int gravity) {
        this.width = width;
        this.height = height;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.bgColor = bgColor;
        this.gravity = gravity;
    }

    /**
     * Changes this instance's height to 1 and returns the same object rather than a copy, so any
     * other holder of this reference also sees the new height.
     */
    public DividerBean buildDivider1(){
        this.height = 1;
        return this;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    /**
     * Copies all twelve builder fields; since they are primitives, later changes to the builder do
     * not reach this divider.
     */
    public DividerBean(Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.leftMargin = builder.leftMargin;
        this.rightMargin = builder.rightMargin;
        this.topMargin = builder.topMargin;
        this.bottomMargin = builder.bottomMargin;
        this.paddingLeft = builder.paddingLeft;
        this.paddingRight = builder.paddingRight;
        this.paddingTop = builder.paddingTop;
        this.paddingBottom = builder.paddingBottom;
        this.bgColor = builder.bgColor;
        this.gravity = builder.gravity;
    }

    @Override
    public String toString() {
        return "DividerBean{" +
                "width=" + width +
                ", height=" + height +
                ", leftMargin=" + leftMargin +
                ", rightMargin=" + rightMargin +
                ", topMargin=" + topMargin +
                ", bottomMargin=" + bottomMargin +
                ", paddingLeft=" + paddingLeft +
                ", paddingRight=" + paddingRight +
                ", paddingTop=" + paddingTop +
                ", paddingBottom=" + paddingBottom +
                ", bgColor=" + bgColor +
                ", gravity=" + gravity +
                '}';
    }


    /**
     * Returns 0 because the object writes no file descriptors into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes width and height as floats, then ten ints in the order left, right, top, bottom
     * margin, left, right, top, bottom padding, colour, gravity. Adding a field means changing
     * this method and the Parcel constructor together, or every value read after the change will
     * shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.width);
        dest.writeFloat(this.height);
        dest.writeInt(this.leftMargin);
        dest.writeInt(this.rightMargin);
        dest.writeInt(this.topMargin);
        dest.writeInt(this.bottomMargin);
        dest.writeInt(this.paddingLeft);
        dest.writeInt(this.paddingRight);
        dest.writeInt(this.paddingTop);
        dest.writeInt(this.paddingBottom);
        dest.writeInt(this.bgColor);
        dest.writeInt(this.gravity);
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them; reading a float where an int
     * was written, or swapping two reads, would silently assign the wrong values.
     */
    protected DividerBean(Parcel in) {
        this.width = in.readFloat();
        this.height = in.readFloat();
        this.leftMargin = in.readInt();
        this.rightMargin = in.readInt();
        this.topMargin = in.readInt();
        this.bottomMargin = in.readInt();
        this.paddingLeft = in.readInt();
        this.paddingRight = in.readInt();
        this.paddingTop = in.readInt();
        this.paddingBottom = in.readInt();
        this.bgColor = in.readInt();
        this.gravity = in.readInt();
    }

    /**
     * Object.clone copies all twelve fields; since every field is a primitive, the copy shares no
     * mutable state with the original.
     */
    @Override
    public DividerBean clone() {
        try {
            return (DividerBean)super.clone();
        } catch (CloneNotSupportedException e) {
           return this;
        }
    }

    /**
     * Android finds this static field by name when rebuilding a DividerBean from a parcel;
     * createFromParcel goes through the Parcel constructor, and newArray only allocates an array
     * of nulls.
     */
    public static final Parcelable.Creator<DividerBean> CREATOR = new Parcelable.Creator<DividerBean>() {
        @Override
        public DividerBean createFromParcel(Parcel source) {
            return new DividerBean(source);
        }

        @Override
        public DividerBean[] newArray(int size) {
            return new DividerBean[size];
        }
    };

    /**
     * Fields left unset stay 0, and build() copies them as they are.
     */
    public static final class Builder {
        private float width;   //分割线宽度
        private float height; //分割线高度
        private int leftMargin;
        private int rightMargin;
        private int topMargin;
        private int bottomMargin;
        private int paddingLeft;
        private int paddingRight;
        private int paddingTop;
        private int paddingBottom;
        private int bgColor;
        private int gravity;

        public Builder() {
        }

        /**
         * Each with-method stores its value and returns this same builder so calls can be chained;
         * the last value set for a field wins.
         */
        public Builder withWidth(float width) {
            this.width = width;
            return Builder.this;
        }

        /**
         * Sets height despite its spelling.
         */
        public Builder withHeigHt(float height) {
            this.height = height;
            return Builder.this;
        }

        public Builder withLeftMargin(int leftMargin) {
            this.leftMargin = leftMargin;
            return Builder.this;
        }

        /**
         * Sets rightMargin despite its spelling.
         */
        public Builder withRightMaRgin(int rightMaRgin) {
            this.rightMargin = rightMaRgin;
            return Builder.this;
        }

        public Builder withTopMargin(int topMargin) {
            this.topMargin = topMargin;
            return Builder.this;
        }

        public Builder withBottomMargin(int bottomMargin) {
            this.bottomMargin = bottomMargin;
            return Builder.this;
        }

        public Builder withPaddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
            return Builder.this;
        }

        public Builder withPaddingRight(int paddingRight) {
            this.paddingRight = paddingRight;
            return Builder.this;
        }

        /**
         * Sets paddingTop despite its spelling.
         */
        public Builder withPaddingToP(int paddingToP) {
            this.paddingTop = paddingToP;
            return Builder.this;
        }

        public Builder withPaddingBottom(int paddingBottom) {
            this.paddingBottom = paddingBottom;
            return Builder.this;
        }

        public Builder withBgColor(int bgColor) {
            this.bgColor = bgColor;
            return Builder.this;
        }

        public Builder withGravity(int gravity) {
            this.gravity = gravity;
            return Builder.this;
        }
        /**
         * Each call makes a new DividerBean from the builder's current values, so one builder can
         * produce several independent dividers.
         */
        public DividerBean build() {
            return new DividerBean(Builder.this);
        }
    }
}
