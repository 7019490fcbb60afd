/*
 * Asks whether an item is in the user's favorites, sending businessId and type under action id
 * 15041304 set by the constructor. The same two fields serve canceling once the action id is
 * switched, as the class comment describes.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * @Description 是否收藏(15041304)；设 actId 为15041303时为取消收藏
 */
public class CheckOrCancelCollectedRequest extends BaseRequest {

    /**
     * Both default to 0 until their setters are called.
     */
    private int businessId;
    private int type;

    public CheckOrCancelCollectedRequest() {
        super(15041304);
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "CheckOrCancelCollectedRequest{" +
                "businessId=" + businessId +
                ", type=" + type +
                "} " + super.toString();
    }
}
