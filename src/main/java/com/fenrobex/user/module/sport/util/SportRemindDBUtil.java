/*
 * Reads and writes reminder rows in the local "sportremind" table by building SQL strings and
 * handing them to MyDBUtil, with text values passed through escapeSql first. Each row carries a
 * type, a time, a routing pattern and a parentid. Rows with parentid 0 are the ones looked up by
 * type. A row with a nonzero parentid points at another row's id, which shutSportAlarmById relies
 * on. The one shared instance refreshes userId from GlobeConfig at the start of the user-scoped
 * methods; inserts store it and the lookups filter on it. managerSportRemind keeps one row per
 * type by deleting before inserting.
 */
package com.fenrobex.user.module.sport.util;

import android.database.Cursor;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.data.MyDBUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.mine.util.MineUtil;
import com.fenrobex.user.module.sport.api.bean.SportRemindBean;

import java.util.ArrayList;

public class SportRemindDBUtil {

	/**
	 * Created lazily by getInstance; every caller shares this one object and its userId field.
	 */
	private static SportRemindDBUtil instance;

	private static final String SPORTREMIND = "sportremind";

	/**
	 * Patient id last read from GlobeConfig, overwritten at the start of each method that builds
	 * user-scoped SQL.
	 */
	private int userId;

	private SportRemindDBUtil() {
	}

	public static SportRemindDBUtil getInstance() {
		if (instance == null) {
			instance = new SportRemindDBUtil();
		}
		return instance;
	}

	/**
	 * 转义字符串中的单引号，用于拼接SQL字符串字面量
	 */
	private static String escapeSql(Object value) {
		// Doubles each single quote so the value can sit inside a '...' literal, e.g. it's becomes
		// it''s; a null value becomes the text null through String.valueOf.
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * 建议闹钟和计步器闹钟的管理器(暂时只有这两个,一个类型一次只允许存储一条记录)
	 * 先清空当前类型的所有记录，然后插入新的记录
	 * @param bean
	 * @return
	 */
	public boolean managerSportRemind(SportRemindBean bean){
		Integer type = bean.getType();
		// A null type, or one rejected by MineUtil.isValid with bounds 1.0 and 2.0, returns false
		// without touching the table; otherwise the delete runs first so the insert leaves a
		// single row of this type.
		if(type != null && MineUtil.isValid(type.intValue(), 1.0, 2.0, true, true)){
			//清空所有当前类型的记录
			deleteSportRemindByType(type);
			//存储新的记录
			return insertSportRemind(bean);
		}
		return false;
	}

	/**
	 * 插入数据
	 * 
	 * @param bean
	 * @return
	 */
	public boolean insertSportRemind(SportRemindBean bean) {
		// Type and parentid are written unquoted, so a null Integer becomes SQL NULL, while the
		// text fields go through escapeSql; the result is the boolean from MyDBUtil.execSQL.
		userId = GlobeConfig.getPatientId();
		String sql = "INSERT INTO " + SPORTREMIND
				+ " (userid ,type , content , time , routing , parentid,  remark) VALUES("
				+ userId + " , " + bean.getType() + ", '" + escapeSql(bean.getContent())
				+ "', '" + escapeSql(bean.getTime()) + "' , '" + escapeSql(bean.getRouting())
				+ "', " + bean.getParentid() + " , '" + escapeSql(bean.getRemark())
				+ "' );";
		return MyDBUtil.getInstance().execSQL(sql);
	}
	
	/**
	 *  
	 * 更新数据
	 * 
	 * @param bean
	 * @return
	 */

	public boolean updateSportRemind(SportRemindBean bean) {
		// Rewrites content, time, routing, parentid and remark on the row matching bean.getId();
		// type, userid and state keep their stored values.
		String sql = " update " + SPORTREMIND + " set " + " content = '"
				+ escapeSql(bean.getContent()) + "', time = '" + escapeSql(bean.getTime())
				+ "' , routing= '" + escapeSql(bean.getRouting()) + "', parentid = "
				+ bean.getParentid() + " , remark = '" + escapeSql(bean.getRemark()) + "'"
				+ " where id = " + bean.getId() + " ;";
		return MyDBUtil.getInstance().execSQL(sql);
	}
	
	private void deleteSportRemindByType(int type){
		// Matches on type alone, so rows of this type are removed for every userid; the execSQL
		// result is not checked.
		String sql = "DELETE FROM sportremind where type = " + type + ";";
		MyDBUtil.getInstance().execSQL(sql);
	}

	/**
	 * 根据类型获取提醒内容
	 * 
	 * @param type
	 * @return
	 */
	public String getSportContentByType(int type) {
		userId = GlobeConfig.getPatientId();
		// Only the top-level row (parentid 0) for this patient and type is read; the first column
		// of the first row is returned, or an empty string when the cursor is null or has no rows.
		String sql = " select content from " + SPORTREMIND + " where userid = "+ userId + " and type = " + type + " and parentid = 0 ;";
		MyUtil.showLog("SportDBUtil getWalkContent  " + sql);
		Cursor cursor = MyDBUtil.getInstance().querySQL(sql);
		String content;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			content = cursor.getString(cursor.getColumnIndex(cursor
					.getColumnName(0)));
			cursor.close();
		} else {
			content = "";
		}
		return content;
	}


	/**
	 * 根据类型获取提醒()
	 * 
	 * @param type
	 * @return
	 */
	public SportRemindBean selectSportRemindByType(int type) {
		userId = GlobeConfig.getPatientId();
		// Always returns a bean: when no row matches or reading throws, the exception is swallowed
		// and the caller gets a bean with nothing set from the cursor, never null.
		String sql = " select * from " + SPORTREMIND + " where userid = "+ userId + " and type = " + type + " and parentid = 0 ;";
		SportRemindBean bean = new SportRemindBean();
		Cursor cursor = MyDBUtil.getInstance().querySQL(sql);
		try {
			if (cursor != null && cursor.getCount() > 0) {
				// Only the first matching row is copied, even if several exist.
				cursor.moveToFirst();
				bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
				bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
				bean.setType(cursor.getInt(cursor.getColumnIndex("type")));
				bean.setContent(cursor.getString(cursor
						.getColumnIndex("content")));
				bean.setRouting(cursor.getString(cursor
						.getColumnIndex("routing")));
				bean.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				bean.setParentid(cursor.getInt(cursor.getColumnIndex("parentid")));
				bean.setState(cursor.getInt(cursor.getColumnIndex("state")));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bean;
	}

	/**
	 * 查找同一个提醒时间里面的所有的提醒记录
	 * 
	 * @param time
	 * @param routing
	 * @return
	 */
	public ArrayList<SportRemindBean> selectSportRemind(String time,
			String routing) {
		userId = GlobeConfig.getPatientId();
		ArrayList<SportRemindBean> dataList;
		// Time must match exactly, while routing is compared with LIKE, so % or _ in routing act
		// as wildcards; quotes are escaped but those characters are not, and rows of any parentid
		// are returned.
		String sql = "select * from " + SPORTREMIND + " where userid = "
				+ userId + " and time = '" + escapeSql(time)
				+ "' and routing like '" + escapeSql(routing) + "' ;";
		Cursor cursor = MyDBUtil.getInstance().querySQL(sql);
		dataList = new ArrayList<SportRemindBean>();
		try {
			if (cursor != null && cursor.getCount() > 0) {
				// A fresh cursor sits before the first row, so moveToNext visits every row
				// starting with the first; if reading fails part-way, the rows read so far are
				// returned.
				while (cursor.moveToNext()) {
					SportRemindBean bean = new SportRemindBean();
					bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
					bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
					bean.setType(cursor.getInt(cursor.getColumnIndex("type")));
					bean.setContent(cursor.getString(cursor.getColumnIndex("content")));
					bean.setRouting(cursor.getString(cursor.getColumnIndex("routing")));
					bean.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
					bean.setParentid(cursor.getInt(cursor.getColumnIndex("parentid")));
					bean.setState(cursor.getInt(cursor.getColumnIndex("state")));
					dataList.add(bean);
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return dataList;
	}

	/**
	 * 停用提醒
	 * 
	 * @param id
	 * @param parentid
	 */
	public void shutSportAlarmById(Integer id, Integer parentid) {
		userId = GlobeConfig.getPatientId();
		// A nonzero parentid marks a child row, which is deleted, and then the parent row is
		// switched off instead. Example: id 7 with parentid 3 deletes row 7 and sets state 0 on
		// row 3. On this path id is unboxed to int, so it must not be null.
		if (parentid != null && parentid != 0) {
			deleteSportRemindRecordById(id);
			id = parentid;
		}
		// With parentid null or 0, the row's own id gets state 0; the row itself is kept.
		String sql = " UPDATE " + SPORTREMIND + " SET state = 0 where id = "
				+ id + " ;";
		MyDBUtil.getInstance().execSQL(sql);
	}
	
	
	/**
	 * 删除某条记录
	 * @param recordId
	 */
	public void deleteSportRemindRecordById(int recordId) {
		// Deletes by primary id only, with no userid condition.
		String sql = " DELETE FROM " + SPORTREMIND + " WHERE id= " + recordId
				+ " ; ";
		MyDBUtil.getInstance().execSQL(sql);
	}
	
	
	
	/**
	 * 根据id更新时间
	 * @param time
	 * @param recordId
	 */
	public void updateSportRemindTimeById(String time, int recordId) {
		userId = GlobeConfig.getPatientId();
		// Only the time column of the row with this id changes.
		String sql = " update " + SPORTREMIND + " set time = '"+ escapeSql(time) + "' where id = " + recordId + " ;";
		MyDBUtil.getInstance().execSQL(sql);
	}
}
