/*
 * Sets up a POST request to the tsl path with the shared connect dialog and log switch, and wraps
 * every callback in HttpCallBackBase.
 */
package com.fenrobex.user.base.wapi;

import com.fenrobex.user.common.view.FenroBexConnectDialog;
import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.bean.HttpRequestBean;
import com.rh.android.network_common.constant.NetworkConstant;

/**
 * A request to the 糖示录 service, which has its own path (tsl) beside the "s" service.
 */
public class FenroBexTslRequestHttp extends HttpRequestBean<String> {

    public FenroBexTslRequestHttp(Class cls) {
        super(cls);

        // No separator is added between the WAPI url and "tsl".
        setUrl(WAPI.getApiUrl() + "tsl");
        setMethod(NetworkConstant.HttpMethod.POST);
        setType(101);
        // This is called on NetworkConstant, not on this request, so every construction resets a
        // dialog that lives at class level.
        NetworkConstant.setDialog(FenroBexConnectDialog.getInstanceDialog());
        setShowLog(WAPI.isShowLog());
    }

    @Override
    public void setCallBack(IHttpCallBack callBack) {
        // The superclass only ever stores the wrapper, never the caller's callback directly.
        super.setCallBack(new HttpCallBackBase(callBack));
    }

}
