/*
 * Request bean preset for POST to the API base plus s, or s/v4 when isV4 is set, with WAPI's log
 * setting. Any callback set on it is wrapped in HttpCallBackBase, so the caller gets success only
 * for a success code.
 */
package com.fenrobex.user.base.wapi;

import com.fenrobex.user.common.view.FenroBexConnectDialog;
import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.bean.HttpRequestBean;
import com.rh.android.network_common.constant.NetworkConstant;

public class FenroBexRequestHttp extends HttpRequestBean<String> {

    public FenroBexRequestHttp(Class cls) {
        this(cls,false);
    }

    public FenroBexRequestHttp(Class cls, boolean isV4) {
        super(cls);

        setUrl(isV4 ? WAPI.getApiUrl() + "s/v4" : WAPI.getApiUrl() + "s");
        setMethod(NetworkConstant.HttpMethod.POST);
        setType(101);
        // Sets one global dialog on NetworkConstant on every construction, not a dialog per
        // request.
        NetworkConstant.setDialog(FenroBexConnectDialog.getInstanceDialog());
        setShowLog(WAPI.isShowLog());
    }

    @Override
    public void setCallBack(IHttpCallBack callBack) {
        super.setCallBack(new HttpCallBackBase(callBack));
    }

}
