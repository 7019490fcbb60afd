/*
 * Request body for the recommendation lookup, carrying a single code given at construction.
 */
package com.fenrobex.user.module.pub.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

//通用接口
public class DoRecommendRequest extends BaseRequest {
    
    private int code;

    public DoRecommendRequest(int code) {
        super(10000101);
        // The field has no getter or setter, so it can only be set here.
        this.code = code;
    }

    @Override
    public String toString() {
        return "DoRecommendRequest{" +
                "code=" + code +
                '}';
    }
}
