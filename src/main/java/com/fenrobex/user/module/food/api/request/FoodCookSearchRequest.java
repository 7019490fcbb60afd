/*
 * Request body for a cookbook keyword search, pairing a kind number and the keyword with the act
 * id given to BaseRequest.
 */
package com.fenrobex.user.module.food.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Searches cookbooks of one kind by keyword.
 */
public class FoodCookSearchRequest extends BaseRequest {

    private int kind;
    private String keyword;

    /**
     * Leaves kind 0 and keyword null until the setters run.
     */
    public FoodCookSearchRequest() {
    }

    public FoodCookSearchRequest(int actId, int kind, String keyword) {
        super(actId);
        this.kind = kind;
        this.keyword = keyword;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String toString() {
        // The base request fields are appended after kind and keyword, so one line shows the whole
        // request.
        return "FoodCookSearchRequest{" +
                "kind=" + kind +
                ", keyword=" + keyword +
                "} " + super.toString();
    }
}
