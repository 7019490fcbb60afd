/*
 * Contract for a splash screen: the presenter updates the countdown, shows an ad bitmap or a
 * default drawable, enables the ad image, and calls showJumpIn.
 */
package com.fenrobex.user.module.login.view;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;

import com.fenrobex.common.base.AbstractBaseView;

public interface ISplashView extends AbstractBaseView {
    void updateCountDown(String time, boolean status);
    void showSplashAdImg(Bitmap imgBmp);
    void enableAdImg(boolean flag);
    void showDefaultImg( @DrawableRes int resId);

    void showJumpIn();
}
