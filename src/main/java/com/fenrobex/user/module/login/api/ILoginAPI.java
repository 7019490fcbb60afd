/*
 * Retrofit interface with a single call: clientInit posts a ClientInitRequestBean as the request
 * body to /s/v4 and returns a ClientInitResponseBean.
 */
package com.fenrobex.user.module.login.api;

import com.fenrobex.user.module.login.api.request.ClientInitRequestBean;
import com.fenrobex.user.module.login.api.response.ClientInitResponseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ILoginAPI {
    @POST("/s/v4")
    Call<ClientInitResponseBean> clientInit(@Body ClientInitRequestBean request);
}
