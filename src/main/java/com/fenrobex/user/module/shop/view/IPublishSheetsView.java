/*
 * Adds no callbacks of its own and relies only on those inherited from IBaseImageDisplayView.
 */
package com.fenrobex.user.module.shop.view;

import com.fenrobex.user.base.view.IBaseImageDisplayView;

public interface IPublishSheetsView extends IBaseImageDisplayView {
}
