/*
 * Two overloads send a TSL request through the shared network layer. Each builds a
 * FenroBexTslRequestHttp for the expected response class, attaches the request body, callback,
 * loading-dialog flag and request code, then hands it to BaseManagment.perHttpJsonRequest. The
 * first overload uses the activity itself as the callback, and the second takes a separate
 * callback.
 */
package com.fenrobex.user.module.tsl.util;

import android.content.Context;

import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.FenroBexTslRequestHttp;
import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.Management.BaseManagment;

public class TslRequestAPIUtil
{
    
    public static void requestAPI(BaseActivity context, BaseRequest request, Class<?> classType, boolean showDialog,
            int requestCode)
    {
        
        FenroBexTslRequestHttp requestManager = new FenroBexTslRequestHttp(classType);
        requestManager.setJsonObject(request);
        requestManager.setCallBack(context);
        
        requestManager.setShowDialog(showDialog);
        // requestCode travels as the request's tag, which is the only per-call value set besides
        // the body and the dialog flag.
        requestManager.setTag(requestCode);
        BaseManagment.perHttpJsonRequest(requestManager, context);
    }
    
    /**
     * 使用单独指定的回调发起请求
     */
    public static void requestAPI(IHttpCallBack iHttpCallback, Context context, BaseRequest request, Class<?> classType,
            boolean showDialog, int requestCode)
    {
        FenroBexTslRequestHttp requestManager = new FenroBexTslRequestHttp(classType);
        requestManager.setJsonObject(request);
        requestManager.setCallBack(iHttpCallback);
        
        requestManager.setShowDialog(showDialog);
        requestManager.setTag(requestCode);
        BaseManagment.perHttpJsonRequest(requestManager, context);
    }
}
