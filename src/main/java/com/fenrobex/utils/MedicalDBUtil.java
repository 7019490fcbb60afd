/*
 * Keeps a logged-in user's medicine history and medication reminders in two local SQL tables,
 * building each statement as a string and running it through MyDBUtil. Before building SQL, nearly
 * every public method reloads the shared userId field from DataModule, so rows are always scoped
 * to whoever is logged in at call time. History saves check IsItemExist first, then either update
 * the date or insert a new row. Reading history also prunes old rows. Reminder rows store their
 * medicine list as Gson JSON in the content column, and rows with parentid 0 are parents while
 * others are children.
 */
package com.fenrobex.utils;

import android.database.Cursor;

import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.data.MyDBUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.module.medicine.api.bean.MedicalBean;
import com.fenrobex.user.wapi.bean.MedicalRecordBean;
import com.fenrobex.user.wapi.bean.MedicalRemindBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MedicalDBUtil {

	/**
	 * Created on the first getIntance call and shared by every caller after that.
	 */
	private static MedicalDBUtil instance = null;
	/**
	 * Overwritten by almost every method with the current login, so its value is only meaningful
	 * right after such a refresh.
	 */
	private int userId;

	private final static String MEDICALHISTORY = "medicalhistory";
	private final static String MEDICALREMIND = "medicalremind";

	private MedicalDBUtil() {

	}

	public static MedicalDBUtil getIntance() {
		if (instance == null) {
			instance = new MedicalDBUtil();
		}
		return instance;
	}

	/**
	 * 转义 SQL 字符串中的单引号
	 */
	private static String escape(Object value) {
		// Doubles each single quote so text can sit inside a quoted SQL literal, e.g. O'Neil
		// becomes O''Neil; String.valueOf makes a null value the text null.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * 判断某药品是否已经存在（用户之前已经选中过） userId ，medicalId
	 */
	public boolean IsItemExist(int medicalId) {
		boolean result = false;
		userId = DataModule.getInstance().getLoginedUserId();
		String sql = "select * from medicalhistory " + " where userid = " + userId + " and medicalid = "
				+ medicalId;

		Cursor cursor = MyDBUtil.getInstance().querySQL(sql);
		// Existence is decided only by row count, so a null cursor counts as absent.
		int row = 0;
		if (cursor != null) {
			row = cursor.getCount();
			cursor.close();
		}
		if (row > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * 删除 历史 图库
	 */
	public void deleteMedicalHistory(int id) {
		// Deletes by the table's own row id; the Integer overload below deletes by user and
		// medicine instead, and which one runs depends on whether the argument is int or Integer.
		String sql = "DELETE FROM medicalhistory where id=" + id + ";";
		MyDBUtil.getInstance().execSQL(sql);
	}
	
	/**
	 * 根据历史记录，删除
	 * userId , medicalId
	 */
	public void deleteMedicalHistory(Integer medicalId){
		userId = DataModule.getInstance().getLoginedUserId();
		String sql = "DELETE FROM medicalhistory where userid = "+ userId + " and medicalid = "+ medicalId + ";";
		MyDBUtil.getInstance().execSQL(sql);
	}

	/**
	 * 保存或更新 历史药品图库
	 * userId , date（创建时间） , medicalId,  medicalName , medicalUnit , medicalCount
	 */
	public void insertMedicalHistory(List<MedicalRecordBean> record) {
		
		userId = DataModule.getInstance().getLoginedUserId();
		
		for (int i = 0; i < record.size(); i++) {
			MedicalRecordBean bean = record.get(i);
			// An existing medicine only gets its date refreshed, so its name, unit and count keep
			// their earlier values.
			if (IsItemExist(bean.getMedicalId())) {
				updateMedicalHistory(bean.getDate(), bean.getMedicalId());
			} else {
				insertMedicalHistory(record.get(i));
			}
		}
	}
	/**
	 * 保存 历史药品图库
	 * userId , medicalId,  medicalName , medicalUnit , medicalCount
	 */
	public void insertMedicalHistory(MedicalRecordBean record) {
		userId = DataModule.getInstance().getLoginedUserId();
		// The date column is not set here, so a new row gets whatever the table supplies by
		// default.
		String sql = "insert into medicalhistory (userid,medicalid,name,unit,count)" + "VALUES("
				+ userId + "," + record.getMedicalId() + ", '" + escape(record.getName()) + "', '"
				+ escape(record.getUnit()) + "' , '" + escape(record.getCount()) + "')";
		MyDBUtil.getInstance().execSQL(sql);
	}
	
	/**
	 * 删除历史生成的闹钟
	 */
	public boolean deleteMedicalRemindRecordById(int id){
		String sql = " DELETE FROM medicalremind WHERE id= " + id +" ; " ;
		// Returns MyDBUtil's execSQL result, letting callers see whether the delete ran.
		return MyDBUtil.getInstance().execSQL(sql);
	}


	public void deleteMedicalHistory(List<MedicalRecordBean> record) {
		userId = DataModule.getInstance().getLoginedUserId();
		for (int i = 0; i < record.size(); i++) {
			deleteMedicalHistory(record.get(i).getMedicalId());
		}
	}

	public boolean insertMedicalRemind(MedicalRemindBean bean){
		userId = DataModule.getInstance().getLoginedUserId();
		
		
		// The whole medicine list is stored as one JSON text, and medicalsize keeps its length so
		// the weekly total can be summed in SQL without parsing content.
		String htmData = new Gson().toJson(bean.getDataList());
		String sql = "INSERT INTO medicalremind "  + 
				" (userid , content , medicalsize , time ,routing, parentid ,remark  ) " + 
				" VALUES( "+ userId +" , '"+ escape(htmData) + "', "+bean.getDataList().size() + " , '" +escape(bean.getTime())+ "' , '" + escape(bean.getRouting()) + "', "+ bean.getParentId() +", '"+  escape(bean.getRemark()) +"' );"   ;
		return MyDBUtil.getInstance().execSQL(sql);
		
	}
	/**
	 * 根据 id 更新提醒时间
	 */
	public void updateMedicalRemindTimeById(String time ,int id){
		userId = DataModule.getInstance().getLoginedUserId();
		String sql = " update medicalremind set time = '" + escape(time)  + "' where id = " +id + " ;" ;
		MyDBUtil.getInstance().execSQL(sql);
	}
	
	/**
	 * 读取全部图库，删除 30 天以前的记录
	 */
	public List<MedicalBean> selectMedicalHistory() {
		userId = DataModule.getInstance().getLoginedUserId();
		String sql = "select * from medicalhistory where userid = " + userId;
		Cursor cursor = MyDBUtil.getInstance().querySQL(sql);
		List<MedicalBean> result = new ArrayList<MedicalBean>();
		
		if(cursor != null){
			List<Integer> deleteId = new  ArrayList<Integer>();
			while (cursor.moveToNext()) {
				
				String date = cursor.getString(cursor.getColumnIndex("date"));
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				// Rows where compareTime reports 30 or more are only collected here and deleted
				// after the cursor is closed, so the table is not changed while it is being read.
				if(TimeUtil.getInstance().compareTime(date) >= 30){
					deleteId.add(id);
				}else{
					MedicalBean bean = new MedicalBean();

					bean.setId(cursor.getInt(cursor.getColumnIndex("medicalid")));
					bean.setName(cursor.getString(cursor.getColumnIndex("name")));
					bean.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
					result.add(bean);
				}
			}
			if(cursor != null){
				cursor.close();
			}
			
			if(deleteId.size() > 0){
				for(int i = 0 ; i < deleteId.size() ; i++){
					// intValue() yields an int, which picks the row-id overload of
					// deleteMedicalHistory rather than the user-and-medicine one.
					deleteMedicalHistory(deleteId.get(i).intValue());
				}
			}
		}
		return result;
	}
	
	public ArrayList<MedicalRemindBean> selectAllMedicalRemind(){
		userId = DataModule.getInstance().getLoginedUserId();
		// Only parent reminders are listed; children are left out.
		String sql = "select * from medicalremind where userid = " + userId + " and parentid = 0 ;";
		return  selectMedicalRemind(sql);
	}
	
	/**
	 * 用户最近一周吃药次数
	 */
	public int selectMedicalCountLatestWeek(){
		int count = 0;
		userId = DataModule.getInstance().getLoginedUserId();
		
		// SQLite's weekday 1 moves forward to the next Monday, or stays put on a Monday, and -7
		// day then steps back a week. On a Wednesday the bound is the Monday two days earlier; on
		// a Monday it is the Monday a week before. The bound is taken at local midnight.
		String sql = " select sum(medicalsize) from medicalremind where userid = " +userId  + " and createtime >= date(\"now\", \"localtime\", \"weekday 1\", \"-7 day\", \"start of day\");";
		Cursor cursor = MyDBUtil.getInstance().querySQL(sql);
		if(cursor != null  && cursor.getCount() >0 ){
			cursor.moveToFirst();
			// The sum column has no alias, so its index is looked up by the generated name of
			// column 0.
			int columnIndex = cursor.getColumnIndex(cursor.getColumnName(0));
			count  = cursor.getInt(columnIndex);
			cursor.close();
		}
		return count;
	}
	
	public ArrayList<MedicalRemindBean> selectMedicalRemindByTime(String time ,String routine){
		userId = DataModule.getInstance().getLoginedUserId();
		// routine goes to LIKE, so any % or _ it contains acts as a wildcard.
		String sql = "select * from medicalremind where userid = " + userId  + " and time = '" + escape(time) + "' and routing like '" + escape(routine) +"' ;";
		return  selectMedicalRemind(sql);
	}
	
	private ArrayList<MedicalRemindBean> selectMedicalRemind(String sql){
		userId = DataModule.getInstance().getLoginedUserId();
 		Cursor cursor = MyDBUtil.getInstance().querySQL(sql);
 		
 		ArrayList<MedicalRemindBean> result = new ArrayList<MedicalRemindBean>();
 		
 		if(cursor != null && cursor.getCount() > 0 ){
 			MedicalRemindBean bean = null;
 			Gson gson = new Gson();
 			// The TypeToken keeps the generic ArrayList<MedicalRecordBean> type so Gson can
 			// rebuild the list stored by insertMedicalRemind.
 			Type type = new TypeToken<ArrayList<MedicalRecordBean>>() {}.getType();
 			while(cursor.moveToNext()){
 				
 				bean = new MedicalRemindBean();
 				
 				bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
 				String htmData = cursor.getString(cursor.getColumnIndex("content"));
 				ArrayList<MedicalRecordBean> data = gson.fromJson(htmData, type);
 				bean.setDataList(data);
 				
 				bean.setUserid(cursor.getInt(cursor.getColumnIndex("userid")));
 				bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
 				bean.setRouting(cursor.getString(cursor.getColumnIndex("routing")));
 				bean.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
 				bean.setParentId(cursor.getInt(cursor.getColumnIndex("parentid")));
 				bean.setState(cursor.getInt(cursor.getColumnIndex("state")));
 				result.add(bean);
 			}
 			cursor.close();
 		}
 		return result;
	}
	/**
	 * 属于父类   canel状态 ， 子类 删除 
	 * 父类 关闭 ， 子类删除 
	 */
	public void shutMedicalAlarmById(Integer id , Integer parentId){
		userId = DataModule.getInstance().getLoginedUserId();
		
		MyUtils.showLog(" 关闭记录  id = "+ id  + "  parentId "+ parentId);
		
		String sql = "";
		// A null or 0 parentId marks a parent, which is only switched to state 0 below.
		if(parentId == null ||parentId == 0){
			//父类 
		}else{
			// A child row is removed and id is switched to its parent, so the UPDATE below closes
			// the parent instead.
			deleteMedicalRemindRecordById(id);
			id  = parentId;
		}
		
		sql = " UPDATE medicalremind SET state = 0 where id = " +id  +" ;"; 
		MyUtils.showLog("关闭记录  shutMedicalAlarm  " + sql );
		MyDBUtil.getInstance().execSQL(sql);
	}
	

	/**
	 * 更新历史 图库
	 */
	public void updateMedicalHistory(String date, int medicalId) {
		userId = DataModule.getInstance().getLoginedUserId();
		// The date string is stored unchanged, and selectMedicalHistory later passes it to
		// compareTime.
		String sql = "UPDATE medicalhistory SET date = '" + escape(date)
				+ "'" + " where userid=" + userId + " and medicalid ="
				+ medicalId + ";";
		MyDBUtil.getInstance().execSQL(sql);
	}

 
}
