/*
 * Loads a paged list of medication records from the V5 API and flattens it for a refreshable list
 * view. Each day becomes a header row followed by one row per drug record. doRequest sends the
 * inherited pageNum under a numeric code, and isTagMatch accepts callback tags ending in that same
 * code. hasData reports whether the response list is non-empty, and handleData builds the rows and
 * passes them to the view. Tapping a row opens the medicine screen for that row's record id.
 */
package com.fenrobex.user.module.medicine.presenter;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.base.wapi.PageRequest;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.medicine.activity.MedicineActivityV2;
import com.fenrobex.user.module.medicine.api.MedicineApi;
import com.fenrobex.user.module.medicine.api.bean.DailyMedicalRecordBeanV5;
import com.fenrobex.user.module.medicine.api.bean.DateGroupMedicalRecordBean;
import com.fenrobex.user.module.medicine.api.bean.MedicalRecordBeanV5;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

public class MedicalRecordListPrensenterV5 extends BasePullToRefreshPresenter<IRefreshLoadMoreView<DateGroupMedicalRecordBean>>{

    @Override
    protected <T> boolean hasData(T response) {
        // The cast assumes the response is a BaseResponseV5 wrapping a list of daily beans; any
        // other response type throws ClassCastException.
        List<DailyMedicalRecordBeanV5> list = ((BaseResponseV5<List<DailyMedicalRecordBeanV5>>) response).getData();
        return !CheckUtil.isEmpty(list);
    }

    @Override
    protected <T> void handleData(T response) {
        List<DailyMedicalRecordBeanV5> list = ((BaseResponseV5<List<DailyMedicalRecordBeanV5>>) response).getData();
        // The capacity of twice the day count fits one header plus one drug row per day. For
        // example, 3 days with 1 drug each fill exactly 6 slots, and the list grows when days hold
        // more drugs.
        List<DateGroupMedicalRecordBean> resultList = new ArrayList<>(list.size() * 2);
        for (DailyMedicalRecordBeanV5 dailyMedicalRecordBeanV5 : list) {
            List<MedicalRecordBeanV5> recordDrugList = dailyMedicalRecordBeanV5.getRecordDrugList();
            // A day with a null or empty drug list adds no header, so dates without records never
            // appear.
            if(!CheckUtil.isEmpty(recordDrugList)){
                DateGroupMedicalRecordBean recordBean = new DateGroupMedicalRecordBean();
                // Header rows carry only the layout type, date and week; they have no record id or
                // drug fields.
                recordBean.setLayoutType(RecordLayoutType.TYPE_CATEGORY);
                recordBean.setRecordDate(dailyMedicalRecordBeanV5.getRecordDate());
                recordBean.setRecordWeek(dailyMedicalRecordBeanV5.getRecordWeek());
                resultList.add(recordBean);
                for (MedicalRecordBeanV5 medicalRecordBeanV5 : recordDrugList) {
                    DateGroupMedicalRecordBean bean = new DateGroupMedicalRecordBean();
                    bean.setUseMode(medicalRecordBeanV5.getDrugUseMode());
                    bean.setRecordId(medicalRecordBeanV5.getRecordId());
                    // The row's date comes from the record itself, not from the day group it sits
                    // under.
                    bean.setRecordDate(medicalRecordBeanV5.getRecordDate());
                    bean.setMedicineName(medicalRecordBeanV5.getDrugName());
                    bean.setMedicineSpec(medicalRecordBeanV5.getDrugSpec());
                    bean.setLayoutType(RecordLayoutType.TYPE_VALUE);
                    resultList.add(bean);
                }
            }
        }
        // Only this page's rows are passed to the view; whether they replace or extend the list is
        // left to showLoadResult.
        mViewRef.get().showLoadResult(resultList);
    }

    @Override
    protected boolean isTagMatch(String tag) {
        // This code must match the one used in doRequest and cancelRequest; keep all three uses in
        // step.
        return tag.endsWith(String.valueOf(15030403));
    }

    @Override
    protected void doRequest() {
        PageRequest request = new PageRequest(15030403);
        // pageNum is inherited from the base presenter, which owns how it advances and resets.
        request.setPageNum(pageNum);
        RequestAPIUtil.getRestAPIV5(MedicineApi.class)
                .getMedicalRecordListV5(request)
                .enqueue(getCallBack(15030403));

    }

    @Override
    protected <T> void onItemClick(T item, int position) {
        MyUtil.showLog("com.fenrobex.user.module.medicine.presenter.MedicalRecordListPrensenterV5.onItemClick.[item = " + item + ", position = " + position);
        // Header rows are also items in the view, and handleData sets no record id on them.
        DateGroupMedicalRecordBean  bean = (DateGroupMedicalRecordBean ) item;
        MedicineActivityV2.start(getContext(), bean.getRecordId());
    }

    @Override
    public void cancelRequest() {
        // Releases the callback under the same code that doRequest registers with getCallBack.
        mCallBack.onDestroy(String.valueOf(15030403));
    }

    public void gotoMedicineActivity(boolean isFromAddMedicalActivity) {
        // Passes 0 rather than a record id taken from the list.
        MedicineActivityV2.start(getContext(), 0);
        // When this screen was opened from the add screen, it is also finished after starting the
        // medicine screen.
        if (isFromAddMedicalActivity) {
            mViewRef.get().finish();
        }
    }
}
