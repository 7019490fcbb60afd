package com.fenrobex.user.module.mine.api.bean;

import java.io.Serializable;

/**
 * 关于我们bean
 */
public class AboutBean implements Serializable {

	private Integer id;
	private String info;
	private String copyright;
	private String pointrule;
	private Integer pointrate;
	private String service;

	public AboutBean() {
	}

	public AboutBean(Integer id, String info, String copyright,
			String pointrule, Integer pointrate, String service) {
		this.id = id;
		this.info = info;
		this.copyright = copyright;
		this.pointrule = pointrule;
		this.pointrate = pointrate;
		this.service = service;
	}

	/**
	 * Plain field assignment: Strings and Integers are immutable, so after the copy neither object
	 * can change the other. Passing null throws NullPointerException.
	 */
	public void copyFrom(AboutBean data) {
		this.id = data.id;
		this.info = data.info;
		this.copyright = data.copyright;
		this.pointrule = data.pointrule;
		this.pointrate = data.pointrate;
		this.service = data.service;
	}

	/**
	 * Overwrites every field, nulls included, so a source with missing values blanks those values
	 * here.
	 */
	public void setData(AboutBean data) {
		copyFrom(data);
	}

	/**
	 * Returns a new detached copy; edits made through its setters leave this instance as it was.
	 */
	public AboutBean getData() {
		AboutBean data = new AboutBean();
		data.copyFrom(this);
		return data;
	}


    public void setId(Integer id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setPointrule(String pointrule) {
        this.pointrule = pointrule;
    }

    public void setPointrate(Integer pointrate) {
        this.pointrate = pointrate;
    }

    public void setService(String service) {
        this.service = service;
    }

    public Integer getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getPointrule() {
        return pointrule;
    }

    public Integer getPointrate() {
        return pointrate;
    }

    public String getService() {
        return service;
    }
}
