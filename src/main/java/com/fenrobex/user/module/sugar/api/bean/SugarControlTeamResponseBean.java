/*
 * Serializable holder of one team member's profile as four strings: name, profession, a
 * description text and headUrl, an image address. Each one stays null until it is set.
 */
package com.fenrobex.user.module.sugar.api.bean;

import java.io.Serializable;

/**
 * One member of the sugar control team.
 */
public class SugarControlTeamResponseBean implements Serializable {

    private String name;
    private String profession;
    private String description;
    private String headUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
