/*
 * Refresh and load-more view contract whose loaded items are DailyMedicalRecordAdapterBean rows,
 * handed over as a list through showLoadResult.
 */
package com.fenrobex.user.module.medicine.view;

import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.user.module.medicine.api.bean.DailyMedicalRecordAdapterBean;

import java.util.List;

public interface IMedicalRecordView extends IRefreshLoadMoreView<DailyMedicalRecordAdapterBean>{

    /**
     *
     * @param list        电子服药记录课显示的实体
     */
    @Override
    void showLoadResult(List<DailyMedicalRecordAdapterBean> list);
}
