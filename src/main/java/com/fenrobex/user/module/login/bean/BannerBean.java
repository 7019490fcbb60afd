/*
 * Serializable holder for one banner entry: id, name, description, image, link, sort order, type,
 * a needParams flag and hiddenTitleBar. getData returns a fresh copy built by copyFrom, and
 * setData overwrites this instance from another. Both copy field references, which for these
 * String and Integer fields amounts to copying values.
 */
package com.fenrobex.user.module.login.bean;

import java.io.Serializable;

public class BannerBean implements Serializable
{

    private Integer id;

    private String name;

    private String description;

    private String image;

    private String hyperlink;

    private Integer sort;

    private Integer type;

    private Integer needParams;

    /**
     * A primitive int, so unlike the other fields it defaults to 0 and can never be null.
     */
    private int hiddenTitleBar;

    public BannerBean()
    {

    }

    public BannerBean(Integer id, String name, String description, String image, String hyperlink,
            Integer sort, Integer type, Integer needParams, int hiddenTitleBar)
    {
        super();
        this.id = id;
        this.name = name;
        this.description = description;
        this.image = image;
        this.hyperlink = hyperlink;
        this.sort = sort;
        this.type = type;
        this.needParams = needParams;
        this.hiddenTitleBar = hiddenTitleBar;
    }

    /**
     * Copies all nine fields from ret; ret must not be null.
     */
    public void copyFrom(BannerBean ret)
    {
        this.id = ret.id;
        this.name = ret.name;
        this.description = ret.description;
        this.image = ret.image;
        this.hyperlink = ret.hyperlink;
        this.sort = ret.sort;
        this.type = ret.type;
        this.needParams = ret.needParams;
        this.hiddenTitleBar = ret.hiddenTitleBar;
    }

    public void setData(BannerBean ret)
    {
        copyFrom(ret);
    }

    /**
     * Returns a new instance, so changes to the copy do not affect this one.
     */
    public BannerBean getData()
    {
        BannerBean ret = new BannerBean();
        ret.copyFrom(this);
        return ret;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public String getHyperlink()
    {
        return hyperlink;
    }

    public void setHyperlink(String hyperlink)
    {
        this.hyperlink = hyperlink;
    }

    public Integer getSort()
    {
        return sort;
    }

    public void setSort(Integer sort)
    {
        this.sort = sort;
    }

    /**
     * A null type reads as 0, so callers can unbox the result without a NullPointerException.
     */
    public Integer getType()
    {
        return type == null ? 0 : type;
    }

    public void setType(Integer type)
    {
        this.type = type;
    }

    public Integer getId()
    {
        return id;
    }

    /**
     * A null needParams reads as 0, the same way as getType.
     */
    public Integer getNeedParams()
    {
        return needParams == null ? 0 : needParams;
    }

    public void setNeedParams(Integer needParams)
    {
        this.needParams = needParams;
    }

    public int getHiddenTitleBar() {
        return hiddenTitleBar;
    }

    public void setHiddenTitleBar(int hiddenTitleBar) {
        this.hiddenTitleBar = hiddenTitleBar;
    }

    /**
     * Lists id through type only; needParams and hiddenTitleBar are not included.
     */
    @Override
    public String toString()
    {
        return "BannerBean [id=" + id + ", name=" + name + ", description=" + description + ", image="
                + image + ", hyperlink=" + hyperlink + ", sort=" + sort + ", type=" + type + "]";
    }
}
