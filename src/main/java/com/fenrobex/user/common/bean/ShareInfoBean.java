/*
 * Carries a share link, title, description and image URL between Android components as a
 * Parcelable, and can be copied with clone. writeToParcel and the Parcel constructor handle the
 * four strings in the same order. The Parcel constructor reads them back by position, so any field
 * added to one must be added to the other at the same place.
 */
package com.fenrobex.user.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareInfoBean implements Parcelable, Cloneable {
    private String shareUrl;// 分享链接
    private String shareTitle;// 分享标题
    private String shareDesc;// 分享描述
    private String shareImgUrl;// 分享图片URL

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String url) {
        this.shareUrl = url;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String title) {
        this.shareTitle = title;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String desc) {
        this.shareDesc = desc;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String imgUrl) {
        this.shareImgUrl = imgUrl;
    }

    @Override
    public String toString() {
        return "ShareInfoBean{" +
                "shareUrl='" + shareUrl + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareDesc='" + shareDesc + '\'' +
                ", shareImgUrl='" + shareImgUrl + '\'' +
                '}';
    }

    @Override
    public ShareInfoBean clone() {
        ShareInfoBean cloneBean = null;
        try {
            cloneBean = (ShareInfoBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot occur while the class implements Cloneable. If it did, the caller would get
            // this same instance back rather than a copy.
            return this;
        }

        return cloneBean;
    }



    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order url, title, description, image URL. The Parcel constructor depends
        // on this order.
        dest.writeString(this.shareUrl);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareDesc);
        dest.writeString(this.shareImgUrl);
    }

    public ShareInfoBean() {
    }

    protected ShareInfoBean(Parcel in) {
        // Reads in exactly the order writeToParcel wrote. writeString and readString also
        // round-trip null.
        this.shareUrl = in.readString();
        this.shareTitle = in.readString();
        this.shareDesc = in.readString();
        this.shareImgUrl = in.readString();
    }

    /**
     * The framework calls this to rebuild beans, or arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<ShareInfoBean> CREATOR = new Parcelable.Creator<ShareInfoBean>() {
        @Override
        public ShareInfoBean createFromParcel(Parcel source) {
            return new ShareInfoBean(source);
        }

        @Override
        public ShareInfoBean[] newArray(int size) {
            return new ShareInfoBean[size];
        }
    };
}
