/*
 * View contract for a screen that displays one image given by URL.
 */
package com.fenrobex.user.module.pub.view;

import com.fenrobex.common.base.AbstractBaseView;

public interface IImageShareView extends AbstractBaseView {
    void showImage(String imgUrl) ;
}
