/*
 * Drives the dialog shown after a coach or doctor service has been bought. parseIntent stores the
 * type, and loadData then sends the title and head image matching that type to the bound view.
 * call dials the service number kept in string resources.
 */
package com.fenrobex.user.module.sugar.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.sugar.view.ISugarControlCoachDoctorPurchaseLaterDialogView;

public class SugarControlCoachDoctorPurchaseLaterDialogPresenter extends
        BasePresenter<ISugarControlCoachDoctorPurchaseLaterDialogView> {

    /**
     * Holds TYPE_COACH or TYPE_DOCTOR. It starts at 0, which equals TYPE_COACH.
     */
    private int type;
    public static final int TYPE_COACH = 0;
    public static final int TYPE_DOCTOR = 1;

    /**
     * 参数：当前类型，0教练 1医生
     * @param bundle
     */
    @Override
    public void parseIntent(Bundle bundle) {
        if (isBundleEmpty(bundle))
            return;
        // A missing key falls back to TYPE_COACH. An empty bundle leaves the field at its default
        // of 0, which is also coach.
        type = bundle.getInt("id", TYPE_COACH);
    }

    @Override
    public void loadData() {
        // Any type other than the two constants sends nothing to the view.
        if( type == TYPE_COACH){
            MyUtil.showLog(SugarControlCoachDoctorPurchaseLaterDialogPresenter.class.getCanonicalName()
                    + ".loadData.[]");
            getView().showPurchaseTitle("您已购买糖医生服务~");
            // The raw type is passed so the view selects the image using the same 0/1 constants.
            getView().showHeadCoachOrDoctorImage(type);
        }else if(type == TYPE_DOCTOR){
            MyUtil.showLog(SugarControlCoachDoctorPurchaseLaterDialogPresenter.class.getCanonicalName()
                    + ".loadData.[]");
            getView().showPurchaseTitle("您已购买预约医生服务~");
            getView().showHeadCoachOrDoctorImage(type);
        }
    }


    @Override
    public <T> void onSuccessCallBack(T obj, String tag) {

    }

    @Override
    protected <T> void onFailureCallBack(String tag, T t) {

    }

    @Override
    protected boolean isResponseSuccess(int code) {
        return false;
    }

    @Override
    public void onFailureCallBack(int errorCode, String servermessage,
                                  String url) {

    }

    /**
     * 拨打服务电话
     */
    public void call() {
        // The number comes from the text_service_mobile string resource, not from any server
        // response.
        PublicUtil.makePhoneCall(getContext(),
                ResLoader.String(getContext(), R.string.text_service_mobile));
    }

    @Override
    public void bindView(ISugarControlCoachDoctorPurchaseLaterDialogView
                                 view) {
        super.bindView(view);

    }


}
