/*
 * Web view contract that adds control of a right-hand title button with text and color, share and
 * collect buttons, and the collected state.
 */
package com.fenrobex.user.module.pub.view;

import android.support.annotation.ColorRes;

import com.fenrobex.appcontainer.view.IWebView;

public interface ICommonWebView extends IWebView {
    void hideRightBtn() ;
    void showRightBTn(String rightBtnText, @ColorRes int textColor) ;
    void isShowShareButton(boolean show);
    void isShowCollectButton(boolean show);
    void updateCollectState(boolean isCollect);
}
