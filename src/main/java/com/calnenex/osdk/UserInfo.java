/*
 * Holds a user's profile for registration and validates it with checkParams, which returns the
 * first failing field's error code or UserInfoError_No.
 */
package com.calnenex.osdk;

import com.calnenex.util.text.StringChecker;

public class UserInfo {

	public enum SEX{
		SECRET("0"),
		MALE("1"),
		FAMALE("2");
		
		/**
		 * Code string chosen per constant through the constructor, readable within the package.
		 */
		String string = "";
		
		private SEX(String string){
			this.string = string;
		}
	}

	/**
	 * 人员心脏疾病信息
	 */
	public enum HEART_DISEASE{
		UNKNOW("0"),
		NO("1"),
		YES("2");
		
		String string = "";
		
		private HEART_DISEASE(String string){
			this.string = string;
		}
	}
	
	public static enum UserInfoError{
		UserInfoError_OpenId,
		UserInfoError_RealName,			//真实姓名参数错误
		UserInfoError_Phone,			//手机号码错误
		UserInfoError_Cid,				//身份证号码错误
		UserInfoError_Email,			//邮箱错误
		UserInfoError_Addr,				//现居地址
		UserInfoError_Age,				//年龄
		UserInfoError_MedicalHistory,	//病史
		UserInfoError_Appeal,			//主诉
		UserInfoError_Height,			//身高
		UserInfoError_Weight,			//体重
		UserInfoError_UserName,			//名称
		UserInfoError_No,				//无错误
	}
	
	public String openId;
	public String realName;
	public SEX sex = SEX.SECRET;
	public String phone;
	public String cid;
	public String email;
	public String addr;
	public int age = 0;
	public String medicalHistory;
	public String appeal;
	public int height = 0;
	public int	weight = 0;
	public String userName;
	public HEART_DISEASE haveHeartDisease = HEART_DISEASE.UNKNOW;
	
	private static final boolean enabled = true;

	/**
	 * Checks run in field order, so only the first failure is reported. For example, an empty
	 * realName together with a bad email returns UserInfoError_RealName. openId and realName are
	 * required; the other strings are checked only when non-empty.
	 */
	public UserInfoError checkParams(){
		if((enabled)){
			if(StringChecker.isEmpty(openId) || StringChecker.isLengthInvalid(openId, 45, true))
				return UserInfoError.UserInfoError_OpenId;
			if(StringChecker.isEmpty(realName) || StringChecker.isLengthInvalid(realName, 20, true))		//真实姓名参数错误
				return UserInfoError.UserInfoError_RealName;
			// A null sex is replaced with SECRET, so validation also mutates this object.
			if(sex==null){
				sex = SEX.SECRET;
			}
			// An empty phone passes; a non-empty one must satisfy isPhone.
			if(!(StringChecker.isEmpty(phone) || StringChecker.isPhone(phone))){		//手机号码错误
				return UserInfoError.UserInfoError_Phone;
			}
			if(!StringChecker.isEmpty(cid) && StringChecker.isLengthInvalid(cid, 19, true)){//身份证号码错误
				return UserInfoError.UserInfoError_Cid;
			}
			if(!StringChecker.isEmpty(email)){
				if(StringChecker.isLengthInvalid(email, 50, true))			//邮箱错误
					return UserInfoError.UserInfoError_Email;
				if(!StringChecker.isEmail(email))
					return UserInfoError.UserInfoError_Email;
			}
			if(!StringChecker.isEmpty(addr) && StringChecker.isLengthInvalid(addr, 30, true))
				return UserInfoError.UserInfoError_Addr;
			// Zero is accepted for age, height and weight; only negative values fail, matching the
			// >= 0 check in registerUser.
			if(age<0)
				return UserInfoError.UserInfoError_Age;
			if(!StringChecker.isEmpty(medicalHistory) && StringChecker.isLengthInvalid(medicalHistory, 10, true))
				return UserInfoError.UserInfoError_MedicalHistory;
			if(!StringChecker.isEmpty(appeal) && StringChecker.isLengthInvalid(appeal, 50, true))
				return UserInfoError.UserInfoError_Appeal;
			if(height<0)
				return UserInfoError.UserInfoError_Height;
			if(weight<0)
				return UserInfoError.UserInfoError_Weight;
			// A null value is reset to UNKNOW instead of being reported as an error.
			if(haveHeartDisease==null){
				haveHeartDisease = HEART_DISEASE.UNKNOW;
			}
			if(!StringChecker.isEmpty(userName) && StringChecker.isLengthInvalid(userName, 50, true))		
				return UserInfoError.UserInfoError_UserName;
		}
		
		return UserInfoError.UserInfoError_No;
	}	
}
