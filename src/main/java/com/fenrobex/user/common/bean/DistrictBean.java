/*
 * Models one node of the district tree, nesting further DistrictBean lists for the next level
 * down. The same class serves every level, and a list that was never set stays null, so walking
 * the tree needs null checks at each node.
 */
package com.fenrobex.user.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A province, city or area of the district dictionary. A province holds its cities in citys and a
 * city holds its areas in areas.
 */
public class DistrictBean implements Serializable {

    private int id;
    private String name;
    /**
     * Lists are stored and returned as the same references, without copying, so a change made to a
     * list from a getter changes this bean.
     */
    private List<DistrictBean> citys;
    private List<DistrictBean> areas;

    public DistrictBean() {
    }

    public DistrictBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DistrictBean> getCitys() {
        return citys;
    }

    public void setCitys(List<DistrictBean> citys) {
        this.citys = citys;
    }

    public List<DistrictBean> getAreas() {
        return areas;
    }

    public void setAreas(List<DistrictBean> areas) {
        this.areas = areas;
    }

    @Override
    public String toString() {
        // Prints only id and name and skips the nested lists, so a province does not dump its
        // whole subtree.
        return "DistrictBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
