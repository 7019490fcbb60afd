/*
 * Carries the page settings for a shop web page from one screen to another as a Parcelable.
 * writeToParcel and the Parcel constructor mirror each other: the base class fields go first, then
 * the three right-button strings. CREATOR rebuilds instances on the receiving side. The nested
 * builder gathers both base and shop fields and copies them into a new object through the setters.
 */
package com.fenrobex.user.module.shop.api.bean;

import android.os.Parcel;

import com.fenrobex.appcontainer.bean.BaseWebViewParameters;

/**
 * 商城网页的页面参数：在 BaseWebViewParameters 之上加了标题栏右侧按钮的文字、链接和颜色。
 * 用 {@link ShopWebViewParametersBuilder} 构建。
 */
public class ShopWebViewParameters extends BaseWebViewParameters {

    /**
     * The three right-button fields are null unless set; writeString accepts null and readString
     * gives null back, so an unset value stays unset after parceling.
     */
    private String rightText;
    private String rightTextUrl;
    /**
     * The color is kept as text rather than an int color value.
     */
    private String rightTextColor;

    /**
     * build uses this public constructor; it leaves all three right-button fields null.
     */
    public ShopWebViewParameters() {
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public String getRightTextUrl() {
        return rightTextUrl;
    }

    public void setRightTextUrl(String rightTextUrl) {
        this.rightTextUrl = rightTextUrl;
    }

    public String getRightTextColor() {
        return rightTextColor;
    }

    public void setRightTextColor(String rightTextColor) {
        this.rightTextColor = rightTextColor;
    }

    /**
     * Prints the three shop fields and then appends the base class's own string.
     */
    @Override
    public String toString() {
        return "ShopWebViewParameters{" +
                "rightText='" + rightText + '\'' +
                ", rightTextUrl='" + rightTextUrl + '\'' +
                ", rightTextColor='" + rightTextColor + '\'' +
                "} " + super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields come first, then the three right button fields, in the read order of
        // the Parcel constructor below.
        super.writeToParcel(dest, flags);
        // Nothing in these strings marks which value is which, so a write order that differs from
        // the read order swaps values silently.
        dest.writeString(this.rightText);
        dest.writeString(this.rightTextUrl);
        dest.writeString(this.rightTextColor);
    }

    /**
     * super(in) must run first so the base fields are consumed; the three reads then follow the
     * write order above, and exchanging two of them would, for example, put the link into
     * rightText.
     */
    protected ShopWebViewParameters(Parcel in) {
        super(in);
        this.rightText = in.readString();
        this.rightTextUrl = in.readString();
        this.rightTextColor = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling, and it builds
     * objects through the protected Parcel constructor.
     */
    public static final Creator<ShopWebViewParameters> CREATOR = new Creator<ShopWebViewParameters>() {
        @Override
        public ShopWebViewParameters createFromParcel(Parcel source) {
            return new ShopWebViewParameters(source);
        }

        @Override
        public ShopWebViewParameters[] newArray(int size) {
            // Returns an array of the given size filled with nulls.
            return new ShopWebViewParameters[size];
        }
    };

    /**
     * Fills a new ShopWebViewParameters one field at a time; build returns it. Fields not given
     * keep their defaults (null strings, 0 ints, canGoback false).
     */
    public static final class ShopWebViewParametersBuilder {
        /**
         * These fields mirror every setter build calls; they keep their values after build, so one
         * builder can produce several objects that share the same String references.
         */
        private boolean canGoback;
        private String url;
        private String title;
        private String shareTitle;
        private String shareUrl;
        private String shareImgUrl;
        private String shareDesc;
        private int msgId;
        private int arg1;
        private String rightText;
        private String rightTextUrl;
        private String rightTextColor;

        /**
         * Private, so a builder can only be obtained through newInstance.
         */
        private ShopWebViewParametersBuilder() {
        }

        public static ShopWebViewParametersBuilder newInstance() {
            return new ShopWebViewParametersBuilder();
        }

        /**
         * Each with method overwrites its field and returns the same builder, so calls chain and
         * the last call wins: withTitle("a").withTitle("b") builds with title "b".
         */
        public ShopWebViewParametersBuilder withCanGoback(boolean canGoback) {
            this.canGoback = canGoback;
            return this;
        }

        public ShopWebViewParametersBuilder withUrl(String url) {
            this.url = url;
            return this;
        }

        public ShopWebViewParametersBuilder withTitle(String title) {
            this.title = title;
            return this;
        }

        public ShopWebViewParametersBuilder withShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
            return this;
        }

        public ShopWebViewParametersBuilder withShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }

        public ShopWebViewParametersBuilder withShareImgUrl(String shareImgUrl) {
            this.shareImgUrl = shareImgUrl;
            return this;
        }

        public ShopWebViewParametersBuilder withShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
            return this;
        }

        public ShopWebViewParametersBuilder withMsgId(int msgId) {
            this.msgId = msgId;
            return this;
        }

        public ShopWebViewParametersBuilder withArg1(int arg1) {
            this.arg1 = arg1;
            return this;
        }

        public ShopWebViewParametersBuilder withRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public ShopWebViewParametersBuilder withRightTextUrl(String rightTextUrl) {
            this.rightTextUrl = rightTextUrl;
            return this;
        }

        public ShopWebViewParametersBuilder withRightTextColor(String rightTextColor) {
            this.rightTextColor = rightTextColor;
            return this;
        }

        /**
         * Each call creates a new object, so changes to the builder after build do not touch
         * objects already returned.
         */
        public ShopWebViewParameters build() {
            ShopWebViewParameters parameters = new ShopWebViewParameters();
            parameters.setCanGoback(canGoback);
            parameters.setUrl(url);
            parameters.setTitle(title);
            parameters.setShareTitle(shareTitle);
            parameters.setShareUrl(shareUrl);
            parameters.setShareImgUrl(shareImgUrl);
            parameters.setShareDesc(shareDesc);
            parameters.setMsgId(msgId);
            parameters.setArg1(arg1);
            parameters.setRightText(rightText);
            parameters.setRightTextUrl(rightTextUrl);
            parameters.setRightTextColor(rightTextColor);
            return parameters;
        }
    }
}
