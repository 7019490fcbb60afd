/*
 * Represents the request that adds an item to the user's favorites. The no-arg constructor passes
 * action id 15041302 to BaseRequest, and the fields carry the item's id, category, name, picture
 * and the user name. toString lists these fields and then appends BaseRequest's own text.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * @Description 收藏(15041302)，type 为收藏类别，businessId 为收藏对象的id
 */
public class Add2CollectionRequest extends BaseRequest {

    /**
     * businessId and type are ints, so a request sent without setting them carries 0 for both.
     */
    private int businessId;
    private int type;
    /**
     * The name, picture and user name strings stay null unless set.
     */
    private String businessName;
    private String businessPic;
    private String userName;

    public Add2CollectionRequest() {
        // The action id is fixed here; unlike DeliverAddressOperationRequest, this class has no
        // constructor that takes another one.
        super(15041302);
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

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessPic() {
        return businessPic;
    }

    public void setBusinessPic(String businessPic) {
        this.businessPic = businessPic;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "Add2CollectionRequest{" +
                "businessId=" + businessId +
                ", type=" + type +
                ", businessName='" + businessName + '\'' +
                ", businessPic='" + businessPic + '\'' +
                ", userName='" + userName + '\'' +
                "} " + super.toString();
    }
}
