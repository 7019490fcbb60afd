/*
 * Carries display settings for a list item view (a type code, text and background colours, a
 * background resource, padding and margin arrays, width and height) as plain ints and int arrays.
 * Callers fill it through the setters, the all-argument constructor, or the nested Builder, whose
 * chained calls collect values that build() passes to the builder constructor. The arrays are
 * stored by reference at every step, so a view built from a builder holds the same padding and
 * margin arrays the caller handed to the builder.
 */
package com.fenrobex.user.common.bean;

import java.util.Arrays;

/**
 * 通用View作为Item 公用的布局
 */
public class CommonView {
    /**
     * An integer type code; nothing in this class reads or checks it.
     */
    private int type;
    private int textColor;
    private int backgroundColor;
    private int backgroundRes;
    /**
     * Neither array is copied or checked for length, so later changes to the caller's array show
     * through here and in toString.
     */
    private int[] paddings;
    private int[] margins;
    private int width; // 宽度
    private int height; //高度

    public CommonView() {
    }

    /**
     * Takes every field positionally; the padding and margin arrays are kept as the same objects
     * the caller passed.
     */
    public CommonView(int type, int textColor, int backgroundColor, int backgroundRes, int[] paddings, int[] margins, int width, int height) {
        this.type = type;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.backgroundRes = backgroundRes;
        this.paddings = paddings;
        this.margins = margins;
        this.width = width;
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public int[] getPaddings() {
        return paddings;
    }

    public void setPaddings(int[] paddings) {
        this.paddings = paddings;
    }

    public int[] getMargins() {
        return margins;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Prints every field except type; Arrays.toString renders a null padding or margin array as
     * "null".
     */
    @Override
    public String toString() {
        return "CommonView{" +
                "textColor=" + textColor +
                ", backgroundColor=" + backgroundColor +
                ", backgroundRes=" + backgroundRes +
                ", paddings=" + Arrays.toString(paddings) +
                ", margins=" + Arrays.toString(margins) +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    /**
     * Copies the builder's fields one by one; the two array fields end up shared between the
     * builder and this view.
     */
    public CommonView(Builder builder) {
        this.type = builder.type;
        this.textColor = builder.textColor;
        this.backgroundColor = builder.backgroundColor;
        this.backgroundRes = builder.backgroundRes;
        this.paddings = builder.paddings;
        this.margins = builder.margins;
        this.width = builder.width;
        this.height = builder.height;
    }

    /**
     * Fields left unset keep Java defaults, zero for ints and null for the arrays, and build()
     * copies them as they are.
     */
    public static final class Builder {
        private int type;
        private int textColor;
        private int backgroundColor;
        private int backgroundRes;
        private int[] paddings;
        private int[] margins;
        private int width; // 宽度
        private int height;

        public Builder() {
        }

        /**
         * Each with-method stores its value and returns this same builder, so calls can be chained
         * in any order and a later call for the same field overwrites the earlier one.
         */
        public Builder withType(int type) {
            this.type = type;
            return Builder.this;
        }

        /**
         * Sets textColor despite its spelling.
         */
        public Builder withTexTColor(int textColor) {
            this.textColor = textColor;
            return Builder.this;
        }

        public Builder withBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return Builder.this;
        }

        public Builder withBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return Builder.this;
        }

        public Builder withPaddings(int[] paddings) {
            this.paddings = paddings;
            return Builder.this;
        }

        public Builder withMargins(int[] margins) {
            this.margins = margins;
            return Builder.this;
        }

        public Builder withWidth(int width) {
            this.width = width;
            return Builder.this;
        }

        /**
         * Sets height despite its spelling.
         */
        public Builder withHeigHt(int height) {
            this.height = height;
            return Builder.this;
        }

        /**
         * Each call makes a new view from the builder's current values, so one builder can produce
         * several views, all sharing its array references.
         */
        public CommonView build() {
            return new CommonView(Builder.this);
        }
    }
}
