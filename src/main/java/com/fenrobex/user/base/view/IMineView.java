/*
 * Contract for the personal page header: VIP badge, avatar, name, counts given as strings, and the
 * complete-info tip.
 */
package com.fenrobex.user.base.view;

import com.fenrobex.common.base.AbstractBaseView;

public interface IMineView extends AbstractBaseView {

    void showVipLogo(boolean isHide);

    void showHeadImage(String headImageUrl);

    void showName(String name);

    void showCollects(String collects);

    void showDownload(String download);

    void showIntegral(String integral);

    /**
     * This flag means show, whereas the flag of showVipLogo means hide.
     */
    void showOrHideCompleteInfoTipLayout(boolean isShow);

}
