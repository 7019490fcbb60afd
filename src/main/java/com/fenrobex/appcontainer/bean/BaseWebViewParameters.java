/*
 * Holds the parameters for opening a web page: a back-navigation flag, the page URL and title,
 * four share fields and two integers, msgId and arg1. Fields are set through the constructors or
 * setters. They cross Android component boundaries as a Parcel. writeToParcel writes the fields in
 * a fixed order, and the protected Parcel constructor reads them back in that same order. CREATOR
 * is the entry point Android uses to rebuild an instance on the receiving side.
 */
package com.fenrobex.appcontainer.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseWebViewParameters implements Parcelable {

    /**
     * Parcelled as a single byte rather than a boolean.
     */
    private boolean canGoback;
    private String url;
    private String title;
    private String shareTitle;
    private String shareUrl;
    private String shareImgUrl;
    private String shareDesc;

    /**
     * Written after all six strings, with msgId first and arg1 second; both are 0 unless set.
     */
    private int msgId;
    private int arg1;

    /**
     * Leaves every string null, both ints 0 and the flag false; a null string written with
     * writeString is read back as null.
     */
    public BaseWebViewParameters() {
    }

    public BaseWebViewParameters(boolean canGoback, String url, String title, String shareTitle,
                                 String shareUrl, String shareImgUrl, String shareDesc,
                                 int msgId, int arg1) {
        this.canGoback = canGoback;
        this.url = url;
        this.title = title;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
        this.shareImgUrl = shareImgUrl;
        this.shareDesc = shareDesc;
        this.msgId = msgId;
        this.arg1 = arg1;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public boolean isCanGoback() {
        return canGoback;
    }

    public void setCanGoback(boolean canGoback) {
        this.canGoback = canGoback;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getArg1() {
        return arg1;
    }

    public void setArg1(int arg1) {
        this.arg1 = arg1;
    }

    @Override
    public String toString() {
        // Prints every field, including null strings, which appear as null inside the quotes.
        return "BaseWebViewParameters{" +
                "canGoback=" + canGoback +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareImgUrl='" + shareImgUrl + '\'' +
                ", shareDesc='" + shareDesc + '\'' +
                ", msgId=" + msgId +
                ", arg1=" + arg1 +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as 1 or 0; the reading constructor treats any non-zero byte as true.
        dest.writeByte(this.canGoback ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareUrl);
        dest.writeString(this.shareImgUrl);
        dest.writeString(this.shareDesc);
        dest.writeInt(this.msgId);
        dest.writeInt(this.arg1);
    }

    protected BaseWebViewParameters(Parcel in) {
        // Reads must follow the exact write order: one byte, the six strings, then msgId and arg1.
        // Swapping any two reads shifts every later field onto the wrong value.
        this.canGoback = in.readByte() != 0;
        this.url = in.readString();
        this.title = in.readString();
        this.shareTitle = in.readString();
        this.shareUrl = in.readString();
        this.shareImgUrl = in.readString();
        this.shareDesc = in.readString();
        this.msgId = in.readInt();
        this.arg1 = in.readInt();
    }

    /**
     * Android looks this field up by name to rebuild the object from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<BaseWebViewParameters> CREATOR = new Creator<BaseWebViewParameters>() {
        @Override
        public BaseWebViewParameters createFromParcel(Parcel source) {
            return new BaseWebViewParameters(source);
        }

        @Override
        public BaseWebViewParameters[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new BaseWebViewParameters[size];
        }
    };
}
