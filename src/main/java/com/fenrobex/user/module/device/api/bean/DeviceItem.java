/*
 * Describes one row of the device list: its category, an optional subtype, display name and
 * description, a picture given as a drawable resource or a URL, and a binding state. Nested
 * constant classes hold the allowed numbers for subtype, category and binding state. A builder
 * gathers values field by field, and build copies them into a new instance through the setters.
 * The list adapter reads the category name for header rows and the other display fields for device
 * rows.
 */
package com.fenrobex.user.module.device.api.bean;

import android.support.annotation.DrawableRes;

/**
 * 设备 每一项 bean
 */

public class DeviceItem {

    //设备类型id
    private int categoryId;

    //设备类型 名称
    private String categoryName;

    //设备名称
    private String deviceName;

    //设备描述
    private String devcieDesc;
    // 设备子类型
    private int subCategoryId;

    //设备图片
    @DrawableRes
    private int imgResId;

    //设备图片url
    private String imgUrl;

    //绑定状态
    private int bindState;

    /**
     * All ints start at 0, so bindState reads as BINDSTATE_UNKNOWN and subCategoryId matches none
     * of the DeviceSubCategory values.
     */
    public DeviceItem() {
    }

    /**
     * Leaves subCategoryId at 0; use the next constructor or the builder when a subtype is needed.
     */
    public DeviceItem(int categoryId, String categoryName, String deviceName, String devcieDesc, @DrawableRes int imgResId, String imgUrl, int bindState) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.deviceName = deviceName;
        this.devcieDesc = devcieDesc;
        this.imgResId = imgResId;
        this.imgUrl = imgUrl;
        this.bindState = bindState;
    }

    /**
     * Same as the previous constructor with subCategoryId inserted after categoryName; several
     * parameters share a type, so swapping deviceName and devcieDesc would still compile.
     */
    public DeviceItem(int categoryId, String categoryName, int subCategoryId, String deviceName, String devcieDesc, @DrawableRes int imgResId, String imgUrl, int bindState) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.subCategoryId = subCategoryId;
        this.deviceName = deviceName;
        this.devcieDesc = devcieDesc;
        this.imgResId = imgResId;
        this.imgUrl = imgUrl;
        this.bindState = bindState;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDevcieDesc() {
        return devcieDesc;
    }

    public void setDevcieDesc(String devcieDesc) {
        this.devcieDesc = devcieDesc;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(@DrawableRes int imgResId) {
        this.imgResId = imgResId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getBindState() {
        return bindState;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    public int getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(int subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    /**
     * Lists every field except subCategoryId.
     */
    @Override
    public String toString() {
        return "DeviceItem{" +
                "categoryId=" + categoryId +
                ", categoryName='" + categoryName + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", devcieDesc='" + devcieDesc + '\'' +
                ", imgResId=" + imgResId +
                ", imgUrl='" + imgUrl + '\'' +
                ", bindState=" + bindState +
                '}';
    }

    /**
     * 设备子类型
     */
    public final class DeviceSubCategory {
        /**
         * Values for subCategoryId; 0, the default, is not among them.
         */
        public static final int SC_YPSG = 1;
        public static final int SC_XTY = 2;
        public static final int SC_RBP = 3;
        //华为手环
        public static final int SC_HUAWEI_WRISTBAND = 4;
        //华为体脂秤
        public static final int SC_HUAWEI_BODYFAT_SCALE = 5;
        public static final int SC_BIOLAND = 6;
    }

    /**
     * 设备类型
     */
    public final class DeviceCategory {
        //血糖仪
        public static final int CATEGORY_GLUCOSEMETER = 1;
        //血压计
        public static final int CATEGORY_BLOODPRESSURE = 2;
        public static final int CATEGORY_ESLE = 3;

    }


    /**
     * 设备绑定状态
     */
    public final class DeviceBindState {
        /**
         * Values for bindState; the adapter hides the state icon for BINDSTATE_UNKNOWN and picks a
         * drawable for each of the other two.
         */
        public static final int BINDSTATE_UNKNOWN = 0;
        public static final int BINDSTATE_BINDED = 1;
        public static final int BINDSTATE_UNBIND = 2;
    }

    /**
     * 设备item 构建者
     */


    public static final class DeviceItemBuilder {
        /**
         * Unset builder fields keep Java defaults, so build yields 0 for the ids and bindState and
         * null for the strings.
         */
        private int categoryId;
        private String categoryName;
        private String deviceName;
        private String devcieDesc;
        private int imgResId;
        private String imgUrl;
        private int bindState;
        //设备子类型
        private int subCategoryId;

        /**
         * The private constructor makes getInstance the only way in, and each call returns a fresh
         * builder.
         */
        private DeviceItemBuilder() {
        }

        public static DeviceItemBuilder getInstance() {
            return new DeviceItemBuilder();
        }

        public DeviceItemBuilder withCategoryId(int categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public DeviceItemBuilder withCategoryName(String categoryName) {
            this.categoryName = categoryName;
            return this;
        }

        public DeviceItemBuilder withSubCategoryId(int subCategoryId) {
            this.subCategoryId = subCategoryId;
            return this;
        }

        public DeviceItemBuilder withDeviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        public DeviceItemBuilder withDevcieDesc(String devcieDesc) {
            this.devcieDesc = devcieDesc;
            return this;
        }

        public DeviceItemBuilder withImgResId(int imgResId) {
            this.imgResId = imgResId;
            return this;
        }

        public DeviceItemBuilder withImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public DeviceItemBuilder withBindState(int bindState) {
            this.bindState = bindState;
            return this;
        }

        /**
         * Each call creates a new DeviceItem from the current values, so one builder can produce
         * several items; for example getInstance().withCategoryId(1).withDeviceName(name).build()
         * gives categoryId 1, subCategoryId 0 and bindState 0.
         */
        public DeviceItem build() {
            DeviceItem deviceItem = new DeviceItem();
            deviceItem.setCategoryId(categoryId);
            deviceItem.setCategoryName(categoryName);
            deviceItem.setDeviceName(deviceName);
            deviceItem.setSubCategoryId(subCategoryId);
            deviceItem.setDevcieDesc(devcieDesc);
            deviceItem.setImgResId(imgResId);
            deviceItem.setImgUrl(imgUrl);
            deviceItem.setBindState(bindState);
            return deviceItem;
        }
    }
}
