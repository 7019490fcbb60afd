/*
 * View contract for a consultation list that inherits its refresh and load-more behavior.
 */
package com.fenrobex.user.module.sugar.view;

import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;

public interface ISugarControlConsultationView extends IRefreshLoadMoreView {
}
