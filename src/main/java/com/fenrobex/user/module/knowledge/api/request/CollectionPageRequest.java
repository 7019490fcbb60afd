/*
 * Paged request for the favourites list, narrowed to one type of saved item.
 */
package com.fenrobex.user.module.knowledge.api.request;

import com.fenrobex.user.base.wapi.PageRequest;

/**
 * @Description 收藏列表(15041301)
 */
public class CollectionPageRequest extends PageRequest {

    /**
     * 收藏类别
     */
    private int type;

    /**
     * Binds the act number through PageRequest; the type stays 0 until setType is called.
     */
    public CollectionPageRequest() {
        super(15041301);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "CollectionPageRequest{" +
                "type=" + type +
                "} " + super.toString();
    }
}
