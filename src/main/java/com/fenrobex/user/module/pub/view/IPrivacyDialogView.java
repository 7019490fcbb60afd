/*
 * View contract that shows privacy text passed as a CharSequence rather than a plain String.
 */
package com.fenrobex.user.module.pub.view;

import com.fenrobex.common.base.AbstractBaseView;

public interface IPrivacyDialogView extends AbstractBaseView  {

    void showPrivacyContent(CharSequence info) ;
}
