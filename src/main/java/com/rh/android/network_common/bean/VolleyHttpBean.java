/*
 * Same as the base request bean, except its type is set to 100 on construction.
 */
package com.rh.android.network_common.bean;

public class VolleyHttpBean<T> extends HttpRequestBean<T> {

    public VolleyHttpBean(Class<T> responseClazz) {
        super(responseClazz);
        this.type = 100;
    }
}
