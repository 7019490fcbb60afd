/*
 * Request body for a food keyword search, sending an id and a keyword along with the act id handed
 * to BaseRequest.
 */
package com.fenrobex.user.module.food.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Searches foods of one category (id) by keyword.
 */
public class FoodSearchRequest extends BaseRequest {

    private int id;
    private String keyword;

    /**
     * Leaves id 0 and keyword null until the setters run.
     */
    public FoodSearchRequest() {
    }

    public FoodSearchRequest(int actId, int id, String keyword) {
        super(actId);
        this.id = id;
        this.keyword = keyword;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String toString() {
        // The base request fields follow id and keyword, so one line shows the whole request.
        return "FoodSearchRequest{" +
                "id=" + id +
                ", keyword=" + keyword +
                "} " + super.toString();
    }
}
