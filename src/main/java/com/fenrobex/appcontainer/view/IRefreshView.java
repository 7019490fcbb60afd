/*
 * View contract for a refreshable screen: it reports success or failure, shows an empty message,
 * and enables refresh.
 */
package com.fenrobex.appcontainer.view;

import com.fenrobex.common.base.AbstractBaseView;

public interface IRefreshView extends AbstractBaseView{
    void switchViewState(boolean isSuccess);

    void showNoResult(String msg);
    
    void enableRefresh();
}
