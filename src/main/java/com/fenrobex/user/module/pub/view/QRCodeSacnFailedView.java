/*
 * View contract that shows a text message when a QR code scan has failed.
 */
package com.fenrobex.user.module.pub.view;

import com.fenrobex.common.base.AbstractBaseView;

public interface QRCodeSacnFailedView extends AbstractBaseView {
    void showScanFailedTips(String tips) ;
}
