/*
 * Retrofit interface with four POST calls, each sending its request bean as the body and returning
 * a Call the caller must execute or enqueue. Two calls share the /s path and return a
 * LoginResponseBean. Two use /s/v4: a login with a verification code, and a request for that code.
 */
package com.fenrobex.user.module.login.api;

import com.fenrobex.user.module.login.api.request.GetVerifyCodeRequestBean;
import com.fenrobex.user.module.login.api.request.LoginRegisterRequestBean;
import com.fenrobex.user.module.login.api.request.LoginRequestBean;
import com.fenrobex.user.module.login.api.request.QuickLoginRequestBean;
import com.fenrobex.user.module.login.api.response.LoginResponseBean;
import com.fenrobex.user.module.register.response.SendVerifyResponseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginAPI {
    /**
     * doLoginListRequest and quickLogin post to the same path, so only the request body separates
     * them.
     */
    @POST("/s")
    Call<LoginResponseBean> doLoginListRequest(@Body LoginRequestBean request);

    @POST("/s")
    Call<LoginResponseBean> quickLogin(@Body QuickLoginRequestBean request);

    @POST("/s/v4")
    Call<LoginResponseBean> loginWithVerifyCode(@Body LoginRegisterRequestBean request);

    @POST("/s/v4")
    Call<SendVerifyResponseBean> requestVerifyCode(@Body GetVerifyCodeRequestBean request);
}
