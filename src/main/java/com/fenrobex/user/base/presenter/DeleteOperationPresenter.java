/*
 * Same confirm-then-delete flow on a plain BasePresenter: deleteRecord shows the dialog, OK calls
 * doDeleteRecord, and cancel takes no action. cancelRequest and parseIntent are left empty, so
 * subclasses need only supply the delete.
 */
package com.fenrobex.user.base.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.common.base.AbstractBaseView;
import com.fenrobex.user.R;
import com.fenrobex.user.common.util.DialogUtil;

public abstract class DeleteOperationPresenter<V extends AbstractBaseView> extends BasePresenter<V>{
    public void deleteRecord() {
        DialogUtil.confirmDialog(getContext(), getContext().getString(R.string.basic_notice), "确认删除该记录？", getContext().getString(R.string.basic_confirm), getContext().getString(R.string.basic_cancel), new DialogUtil.ConfirmDialog() {
            @Override
            public void onOKClick(Bundle data) {
                doDeleteRecord();
            }
            
            @Override
            public void onCancleClick() {
                
            }
        }).show();
    }
    
    @Override
    public void cancelRequest() {
        
    }
    
    @Override
    public void parseIntent(Bundle bundle) {
        
    }
    
    /**
     * Protected here, so only subclasses and classes in this package can call it directly.
     */
    protected abstract void doDeleteRecord();
    
}
