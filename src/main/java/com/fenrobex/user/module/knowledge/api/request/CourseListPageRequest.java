/*
 * Paged request for the member course list, narrowed to one service pack type.
 */
package com.fenrobex.user.module.knowledge.api.request;

import com.fenrobex.user.base.wapi.PageRequest;

/**
 * @Description 会员课堂课程列表(15020108)
 */
public class CourseListPageRequest extends PageRequest {

    /**
     * 服务包类别
     */
    private int type;

    /**
     * Binds the act number through PageRequest; the type stays 0 until setType is called.
     */
    public CourseListPageRequest() {
        super(15020108);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "CourseListPageRequest{" +
                "type=" + type +
                "} " + super.toString();
    }
}
