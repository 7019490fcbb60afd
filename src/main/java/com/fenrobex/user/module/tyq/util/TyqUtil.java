/*
 * Helpers for member lists. One checks whether an id appears in a list. Another builds a new list
 * that leaves out one id and gives each remaining member a one-letter sort key taken from the
 * pinyin of its nickname or name. A comparator then orders members by that key, so filledData must
 * run first to set the keys the comparator reads. MyComparator is a non-static inner class, so
 * creating one needs a TyqUtil instance.
 */
package com.fenrobex.user.module.tyq.util;

import android.text.TextUtils;

import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.view.CharacterParser;
import com.fenrobex.user.module.tyq.api.bean.MemberBean;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class TyqUtil {
	public class MyComparator implements Comparator<MemberBean> {  
		  
        @Override  
        public int compare(MemberBean myInfoBean1, MemberBean myInfoBean2) {  
            if (myInfoBean1.getSortLetters().equals(myInfoBean2.getSortLetters())) {
                return 0;
            } else if (myInfoBean1.getSortLetters().equals("@") || myInfoBean2.getSortLetters().equals("#")) {  
                return -1;  
            } else if (myInfoBean1.getSortLetters().equals("#") || myInfoBean2.getSortLetters().equals("@")) {  
  
                return 1;  
            } else {  
                return myInfoBean1.getSortLetters().compareTo(myInfoBean2.getSortLetters());  
            }  
        }  
    }
	/**
	 * 判断neteaseId是否在成员列表中
	 */
	public static boolean isInMemberList(String neteaseId,List<MemberBean> memberList){
		// Returns false for a null or empty list or an empty id; otherwise it stops at the first
		// member whose id matches.
		boolean result = false;
		if(memberList != null && !memberList.isEmpty()){
			if(!TextUtils.isEmpty(neteaseId)){
				for (MemberBean item : memberList) {
					if(TextUtils.equals(neteaseId, item.getNeteaseId())){
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}
	public static List<MemberBean> filledData(List<MemberBean> memberList,String neteaseId){
		
		List<MemberBean> returnList = new ArrayList<MemberBean>();
		// memberList must not be null. Members whose id equals neteaseId are skipped, and the kept
		// members are changed in place and added as the same objects.
		for (MemberBean  item: memberList) {
			if(TextUtils.equals(neteaseId, item.getNeteaseId())){
				continue;
			}
			String firstName = "#";  
	        
	        String name = StringUtil.StrTrim(item.getNickName());  
	        // A blank trimmed nickname falls back to the trimmed name.
	        if(StringUtil.isBlank(name)){
	        	name = StringUtil.StrTrim(item.getName());
	        }
	        if(StringUtil.isBlank(name)){
	        	item.setSortLetters("#");
	        }else{
	        	String pinyin = CharacterParser.getInstance().getSelling(name); 
	        	if(StringUtil.isBlank(pinyin)){
	        		item.setSortLetters("#");
	        	}else{
	        		// Only the first pinyin character counts: "zhang" gives "Z", while a digit or
	        		// symbol gives "#".
	        		firstName = pinyin.substring(0, 1).toUpperCase();
	        		if (firstName.matches("[A-Z]")) {  
	        			item.setSortLetters(firstName.toUpperCase());  
	        		} else {  
	        			item.setSortLetters("#");  
	        		} 
	        	}
	        }
			returnList.add(item);
		}
		return returnList;
	}
}
