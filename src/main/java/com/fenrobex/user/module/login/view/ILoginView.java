/*
 * Contract a login screen implements so its presenter can read the account and the password or
 * code, and set hints, countdown text, password length limits, login-way names, and visibility of
 * the code and forgot-password controls.
 */
package com.fenrobex.user.module.login.view;

import com.fenrobex.common.base.AbstractBaseView;

public interface ILoginView extends AbstractBaseView {
    /**
     * 账号
     *
     * @return
     */
    String getAccount();

    /**
     * 密码 or 验证码
     *
     * @return
     */
    String getPwdOrCode();

    void showPwdOrCode(String pwdOrCode);

    void showIdentificationCountDownText(String countDownText, boolean flag);

    void showPwdHintText(String passwordHintText, int minLenght, int maxLenght);

    void showAccountNumberHintText(String accountNumberHintText, boolean flag);

    void showOtherLoginWayName(String otherLoginWayName);

    void showLoginWayName(String loginWayName);

    void showOrHideGetIdentificationCode(boolean flag);

    void showOrHideForgetPassword(boolean flag);
}
