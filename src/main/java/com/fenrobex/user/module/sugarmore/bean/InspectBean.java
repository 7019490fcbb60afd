/*
 * Holds an inspection-style record whose time, name, file, remark, type, recorder and patient ids
 * and doctor flag are all kept in its own fields. Unlike the sibling beans, it sorts by its own
 * recordTime rather than BaseBean's time, and it has no copy helpers. Its int fields default to 0
 * when never set. Sorting a list of these puts the largest recordTime string first.
 */
package com.fenrobex.user.module.sugarmore.bean;

import com.fenrobex.user.common.bean.BaseBean;

public class InspectBean
				extends BaseBean
				implements
				Comparable<InspectBean>
{
	/**
	 * Record identifier, kept apart from any id BaseBean may hold.
	 */
	private int	dataId;				//记录ID
	private String recordTime;		//记录日期
	private String recordName;		//记录名称
	private String recordFile;		//文件ID
	private String recordRemark;		//描述
	private int	recordType;			//记录类型
	private int recordRecorderId;	//记录者ID
	private int recordPatientId;			//病人ID
	private int recordIsDoctor;			//为病人值为0,为医生为1

	

	public int getDataId ()
	{
		return dataId;
	}

	public void setDataId (int dataId)
	{
		this.dataId = dataId;
	}

	public String getRecordName ()
	{
		return recordName;
	}

	public void setRecordName (String recordName)
	{
		this.recordName = recordName;
	}

	public String getRecordFile ()
	{
		return recordFile;
	}

	public void setRecordFile (String recordFile)
	{
		this.recordFile = recordFile;
	}

	public String getRecordRemark ()
	{
		return recordRemark;
	}

	public void setRecordRemark (String recordRemark)
	{
		this.recordRemark = recordRemark;
	}

	public int getRecordType ()
	{
		return recordType;
	}

	public void setRecordType (int recordType)
	{
		this.recordType = recordType;
	}

	public int getRecordRecorderId ()
	{
		return recordRecorderId;
	}

	public void setRecordRecorderId (int recordRecorderId)
	{
		this.recordRecorderId = recordRecorderId;
	}

	public int getRecordPatientId ()
	{
		return recordPatientId;
	}

	public void setRecordPatientId (int recordPatientId)
	{
		this.recordPatientId = recordPatientId;
	}

	public int getRecordIsDoctor ()
	{
		return recordIsDoctor;
	}

	public void setRecordIsDoctor (int recordIsDoctor)
	{
		this.recordIsDoctor = recordIsDoctor;
	}

	public String getRecordTime ()
	{
		return recordTime;
	}

	public void setRecordTime (String recordTime)
	{
		this.recordTime = recordTime;
	}

	/**
	 * Uses recordTime rather than the inherited time, so beans must have setRecordTime called
	 * before sorting; a null recordTime throws. The comparison is negated, so "b" sorts before
	 * "a".
	 */
	@Override
	public int compareTo (InspectBean another)
	{
		return 0 - getRecordTime().compareTo(another.getRecordTime());
	}

}
