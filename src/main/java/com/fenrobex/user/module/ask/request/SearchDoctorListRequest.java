/*
 * Builds a paged doctor search by keyword and filters: province, city, district, hospital, level
 * and a sort type. Unlike the other requests here, it fixes its act id at 21206 instead of taking
 * one from the caller, and it passes the patient id to BaseRequest.
 */
package com.fenrobex.user.module.ask.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class SearchDoctorListRequest extends BaseRequest {

	private int page;
	/**
	 * The keyword is stored as given; there is no trimming or null check here.
	 */
	private String keyword;
	/**
	 * The place, hospital and level filters are plain ints stored as given; this class gives no
	 * value a special meaning.
	 */
	private int provinceId;
	private int cityId;
	private int districtId;
	private int hospitalId;
	private int levelId;
	/**
	 * sortType is also passed through unchanged.
	 */
	private int sortType;

	public SearchDoctorListRequest(int patientId, int page, String keyword, int provinceId, int cityId, int districtId, int hospitalId, int levelId, int sortType) {
		super();
		setActId(21206);
		setPatientId(patientId);
		setPage(page);
		setKeyword(keyword);
		setProvinceId(provinceId);
		setCityId(cityId);
		setDistrictId(districtId);
		setHospitalId(hospitalId);
		setLevelId(levelId);
		setSortType(sortType);
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getDistrictId() {
		return districtId;
	}

	public void setDistrictId(int districtId) {
		this.districtId = districtId;
	}

	public int getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(int hospitalId) {
		this.hospitalId = hospitalId;
	}

	public int getLevelId() {
		return levelId;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	public int getSortType() {
		return sortType;
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

}
