/*
 * Groups a medication reminder: an id, the owner's user id, a list of medicine entries, display
 * time, date, routing text, parent id, intake state and remark. The reminder moves between Android
 * components through a Parcel. The nested entries are written and rebuilt with MedicalRecordBean's
 * own parcel format, so any change there also changes this parcel's layout.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MedicalRemindBean implements Parcelable {
	private Integer id; //主键id
	private int userid; //用户id
	private List<MedicalRecordBean> dataList; //用药列表集合
	private String time; //提醒的具体时间，多个用逗号隔开，仅用于显示
	private String date;
	private String routing;
	private int parentId;
	private Integer state; //服药状态
	private String remark; //备注信息

	public MedicalRemindBean() {
		super();
	}

	/**
	 * Stores the given list itself rather than a copy, so later changes to that list show through
	 * getDataList.
	 */
	public MedicalRemindBean(Integer id, int userid, List<MedicalRecordBean> dataList,
			String time, String date, String routing, int parentId,
			Integer state, String remark) {
		super();
		this.id = id;
		this.userid = userid;
		this.dataList = dataList;
		this.time = time;
		this.date = date;
		this.routing = routing;
		this.parentId = parentId;
		this.state = state;
		this.remark = remark;
	}
	
	/**
	 * Mirrors writeToParcel field for field. id and state use readValue so a null survives, while
	 * userid and parentId are plain ints.
	 */
	protected MedicalRemindBean(Parcel in) {
		id = (Integer) in.readValue(Integer.class
				.getClassLoader());
		userid = in.readInt();
		// Rebuilds each entry through MedicalRecordBean.CREATOR; a list written as null comes back
		// as null, and an empty list comes back empty.
		dataList =in.createTypedArrayList(MedicalRecordBean.CREATOR);
		time = in.readString();
		date = in.readString();
		routing = in.readString();
		parentId = in.readInt();
		state = (Integer) in.readValue(Integer.class
				.getClassLoader());
		remark = in.readString();
	}
	

	@Override
	public int describeContents() {
		return 0;
	}

	public List<MedicalRecordBean> getDataList() {
		return dataList;
	}

	public String getDate() {
		return date;
	}

	public Integer getId() {
		return id;
	}
	
	public int getParentId() {
		return parentId;
	}
	
	public String getRemark() {
		return remark;
	}
	
	public String getRouting() {
		return routing;
	}
	
	public Integer getState() {
		return state;
	}

	public String getTime() {
		return time;
	}
	
	public int getUserid() {
		return userid;
	}

	public void setDataList(List<MedicalRecordBean> dataList) {
		this.dataList = dataList;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setId(Integer id) {
		this.id = id;
	}
	
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public void setRouting(String routing) {
		this.routing = routing;
	}
	
	public void setState(Integer state) {
		this.state = state;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	/**
	 * The list prints through each MedicalRecordBean's own toString.
	 */
	@Override
	public String toString() {
		return "MedicalRemindBean [id=" + id + ", userid=" + userid + ", dataList=" + dataList + ", time=" + time + ", date=" + date + ", routing=" + routing + ", parentId=" + parentId + ", state=" + state + ", remark=" + remark + "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeValue(id);
		dest.writeInt(userid);
		// Writes the entry count followed by each entry's writeToParcel output, the layout that
		// createTypedArrayList reads back.
		dest.writeTypedList(dataList);
		dest.writeString(time);
		dest.writeString(date);
		dest.writeString(routing);
		dest.writeInt(parentId);
		dest.writeValue(state);
		dest.writeString(remark);
	}

	public static final Creator<MedicalRemindBean> CREATOR = new Creator<MedicalRemindBean>() {

		@Override
		public MedicalRemindBean createFromParcel(Parcel in) {
			return new MedicalRemindBean(in);
		}

		@Override
		public MedicalRemindBean[] newArray(int size) {
			return new MedicalRemindBean[size];
		}
	};
}
