/*
 * Pairs a service pack's type number with its display name, so each pack can be shown as one
 * category of the member course list.
 */
package com.fenrobex.user.module.knowledge.api.bean;

/**
 * @Description:会员课堂的服务包，每个服务包对应课程列表的一个分类
 */
public class MemberServicePackBean {

    /**
     * The pack's type; CourseListPageRequest takes a type of the same kind to ask for that
     * category's courses.
     */
    private int type;
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "MemberServicePackBean{" +
                "type=" + type +
                ", name='" + name + '\'' +
                '}';
    }
}
