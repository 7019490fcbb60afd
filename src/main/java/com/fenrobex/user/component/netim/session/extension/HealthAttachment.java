/*
 * Packages a patient's health summary (name, sex, age, diabetes type and confirmation date) as a
 * chat attachment with type HEALTHDATA. Values are formatted when the object is built, either from
 * a PatientBean or from explicit arguments. They are then stored and sent as plain strings and
 * ints. parseData on the receiving side reads them back verbatim without reformatting.
 */
package com.fenrobex.user.component.netim.session.extension;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.IllnessBean;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.module.pub.util.PublicUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 健康数据消息
 *
 * 
 */
public class HealthAttachment extends MyCustomAttachment {
	private static final long serialVersionUID = 3663051197290910731L;
	
	private String name;
	private int sex;
	private int age;
	private String diabetesType;
	private String confirmDate;

	protected static final String KEY_NAME = "name";
	protected static final String KEY_SEX = "sex";
	protected static final String KEY_AGE = "age";
	protected static final String KEY_DIABETESTYPE = "diabetesType";
	protected static final String KEY_CONFIRMDATE = "confirmDate";
	
	
	public HealthAttachment(){
		super(CustomAttachmentType.HEALTHDATA);	
	}

	/**
	 * Takes senderId from the patient id and leaves userType at 0; the diabetes type is resolved
	 * to an illness name, which is null when no match is found.
	 */
	public HealthAttachment(PatientBean patient)
	{
		this();
		sex = patient.getSex();
		name = PublicUtil.formatPatientName(null, patient.getNickName());
		age = patient.getAge();
		confirmDate = TimeUtil.getInstance().formatDate2(patient.getConfirmed());
		diabetesType = parseDiabetesType(patient.getType());
		senderId = patient.getId();
	}
	
	
	/**
	 * Unlike the PatientBean constructor, diabetesType is stored as given, while name and
	 * confirmDate still pass through the same formatting helpers.
	 */
	public HealthAttachment(int senderId,int userType,String name,int sex,int age,String diabetesType,String confirmDate){
		this();
		this.senderId = senderId;
		this.userType = userType;
		this.name = PublicUtil.formatPatientName(null, name);
		this.sex = sex;
		this.age = age;
		this.diabetesType = diabetesType;
		this.confirmDate = TimeUtil.getInstance().formatDate2(confirmDate);
	}
	
	
	@Override
	protected void parseData(JSONObject data) {
		senderId = data.optInt(KEY_SENDERID);
		userType= data.optInt("userType");
		name = data.optString(KEY_NAME);
		sex =data.optInt(KEY_SEX);
		age =data.optInt(KEY_AGE);
		confirmDate = data.optString(KEY_CONFIRMDATE);
		diabetesType = data.optString(KEY_DIABETESTYPE);
	}

	@Override
	protected JSONObject packData() {
		JSONObject data = new JSONObject();
		try{
			data.put(KEY_SENDERID, senderId);
			data.put("userType", userType);
			data.put(KEY_NAME, name);
			data.put(KEY_SEX, sex);
			data.put(KEY_AGE, age);
			data.put(KEY_CONFIRMDATE, confirmDate);
			data.put(KEY_DIABETESTYPE, diabetesType);	
		}catch(Exception e){
			
		}
		return data;
	}

	/**
	 * Looks up the illness name for an id string. It scans the global illness list, skips entries
	 * whose type does not trim to 1 and compares each remaining entry's id as text, so "3" matches
	 * an entry with id 3. Returns null if the list is unavailable or nothing matches.
	 */
	private String parseDiabetesType(String diabetesType){
		List<IllnessBean> mList = GlobeConfig.getIllnessList();
		if(mList==null) 
			return null;
		for(IllnessBean illness : mList){
			if(1 != StringUtil.StrTrimInt(illness.getType()))
				continue;
			String id = String.valueOf(illness.getId());
			if(id.equals(diabetesType)){
				return illness.getName();
			}
		}
		return null;
	}
	
	
	public String getName() {
		return name;
	}

	public int getSex() {
		return sex;
	}

	public int getAge() {
		return age;
	}

	public String getDiabetesType() {
		return diabetesType;
	}

	public String getConfirmDate() {
		return confirmDate;
	}


}
