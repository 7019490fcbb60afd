/*
 * Serializable holder of shipping-tracking data: an id, a channel name and a tracking number.
 * copyFrom copies all three fields, and both setData and getData go through it.
 */
package com.fenrobex.user.module.shop.api.bean;

import java.io.Serializable;

public class ExpressBean implements Serializable {

    private Integer id;

    /*
     * name (type=String ,isUseful=true,desc=渠道)
	 */
    private String name;

    /*
     * expressNO (type=String ,isUseful=true,desc=快递编号)
	 */
    private String expressNO;

    public ExpressBean() {
        super();
    }

    public ExpressBean(Integer id, String name, String expressNO) {
        super();
        this.id = id;
        this.name = name;
        this.expressNO = expressNO;
    }

    /**
     * Copies the three references. String and Integer are immutable, so the copy cannot be altered
     * through the source. A null argument throws NullPointerException.
     */
    public void copyFrom(ExpressBean valueObj) {
        this.id = valueObj.id;
        this.name = valueObj.name;
        this.expressNO = valueObj.expressNO;
    }

    public void setData(ExpressBean valueObj) {
        this.copyFrom(valueObj);
    }

    /**
     * Builds a detached copy for callers that must not edit this instance.
     */
    public ExpressBean getData() {
        ExpressBean valueObj = new ExpressBean();
        valueObj.copyFrom(this);
        return valueObj;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExpressNO(String expressNO) {
        this.expressNO = expressNO;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getExpressNO() {
        return expressNO;
    }

}
