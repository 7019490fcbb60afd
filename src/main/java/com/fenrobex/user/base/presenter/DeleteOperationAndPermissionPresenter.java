/*
 * Asks the user to confirm deleting a record and, only on OK, calls the subclass's doDeleteRecord;
 * cancel does nothing, and permission handling comes from PermissionCheckPresenter.
 */
package com.fenrobex.user.base.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.PermissionCheckPresenter;
import com.fenrobex.common.base.AbstractBaseView;
import com.fenrobex.user.R;
import com.fenrobex.user.common.util.DialogUtil;

public abstract class DeleteOperationAndPermissionPresenter<V extends AbstractBaseView> extends PermissionCheckPresenter<V>{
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
    
    /**
     * Runs only after the user confirms the dialog.
     */
    public abstract void doDeleteRecord();
    
}
