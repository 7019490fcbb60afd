/*
 * Holds one IM profile (account, name, image, sex) and exposes it through the NimUserInfo
 * interface, so the same object can go to code that expects the SDK's user info. The two static
 * copy methods build it from a DoctorBean or a FriendsBean and turn their looser sex values into
 * the int field. Only sex decides the gender the interface reports, and the avatar it reports is
 * the image field.
 */
package com.fenrobex.user.component.netim.bean;

import android.text.TextUtils;

import com.fenrobex.user.common.bean.DoctorBean;
import com.fenrobex.user.module.tyq.api.bean.FriendsBean;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;

/**
 * IM profile of a doctor or friend, keyed by the IM account. sex is 0 for man and 1 for woman.
 */
public class NimUserBaseBean implements NimUserInfo, Serializable {

    private static final long serialVersionUID = 1L;

    private String account;
    private String name;
    private String image;
    private int sex;

    /**
     * A sex that is not a number reads as 0 (man).
     */
    public static NimUserBaseBean copyFromDoctorBean(DoctorBean bean) {
        NimUserBaseBean user = new NimUserBaseBean();
        user.setAccount(bean.getAccount());
        user.setName(bean.getName());
        user.setImage(bean.getImage());
        try {
            // Trimming lets " 1 " read as 1; an empty sex gives 0 without parsing, and a value
            // such as "f" throws and lands in the catch below.
            user.setSex(TextUtils.isEmpty(bean.getSex()) ? 0 : Integer.parseInt(bean.getSex().trim()));
        } catch (NumberFormatException e) {
            user.setSex(0);
        }
        return user;
    }

    /**
     * The friend's nickname wins over the name when set; a null sex reads as 0.
     */
    public static NimUserBaseBean copyFromFriendBean(FriendsBean bean) {
        NimUserBaseBean user = new NimUserBaseBean();
        user.setAccount(bean.getAccid());
        user.setName(TextUtils.isEmpty(bean.getNickName()) ? bean.getName() : bean.getNickName());
        user.setImage(bean.getImage());
        // The null check avoids unboxing a null sex, which would throw.
        user.setSex(bean.getSex() == null ? 0 : bean.getSex());
        return user;
    }

    @Override
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    public String getAvatar() {
        return image;
    }

    @Override
    public String getSignature() {
        // Signature, email and extension are not kept, so these getters return null.
        return null;
    }

    @Override
    public GenderEnum getGenderEnum() {
        // Only 1 maps to FEMALE; 0 and any other value, such as 2, report MALE.
        return sex == 1 ? GenderEnum.FEMALE : GenderEnum.MALE;
    }

    @Override
    public String getEmail() {
        return null;
    }

    @Override
    public String getExtension() {
        return null;
    }
}
