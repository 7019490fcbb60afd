/*
 * Shows the patient's medication records grouped by date on a pull-to-refresh, load-more screen.
 * Loading is left to MedicalRecordListPrensenterV5 and row drawing to MedicalRecordListAdapter.
 * The add operation is switched on, and triggering it asks the presenter to open the
 * medicine-entry screen.
 */
package com.fenrobex.user.module.medicine.activity;

import android.content.Context;
import android.content.Intent;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRefreshLoadMoreActivity;
import com.fenrobex.user.module.medicine.adapter.MedicalRecordListAdapter;
import com.fenrobex.user.module.medicine.api.bean.DateGroupMedicalRecordBean;
import com.fenrobex.user.module.medicine.presenter.MedicalRecordListPrensenterV5;

/**
 * 用药记录列表界面
 *
 */
public class MedicalRecordListActivityV5 extends AbstractRefreshLoadMoreActivity<MedicalRecordListPrensenterV5, DateGroupMedicalRecordBean> {

    /**
     * Puts the boolean into the intent under the key "falg". This class does not read it back.
     */
    public static void start(Context context, boolean falg) {
        Intent intent = new Intent(context, MedicalRecordListActivityV5.class);
        intent.putExtra("falg", falg);
        context.startActivity(intent);
    }

    @Override
    public int getTitleTextRes() {
        return R.string.medicine_record;
    }

    @Override
    protected int getAddTipTextRes() {
        return R.string.text_record_medicalrecord_add;
    }

    @Override
    protected void initAdapter() {
        // Gives the base class the adapter it fills with the date-grouped records.
        mAdapter = new MedicalRecordListAdapter(this);
    }

    @Override
    public void initTitleRight() {
        setTitleRight("添加+", R.color.default_titlebar);
    }

    @Override
    protected boolean isEnableAddOperation() {
        return true;
    }

    /**
     * Only reachable because isEnableAddOperation returns true. The call passes false to the
     * presenter.
     */
    @Override
    protected void doAddOperation() {
        mPresenter.gotoMedicineActivity(false);
    }
}
